// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK (not served).
// Only the members the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
