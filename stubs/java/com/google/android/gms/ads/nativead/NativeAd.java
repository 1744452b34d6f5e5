// Stand-in for com.google.android.gms.ads.nativead.NativeAd of the Google Mobile Ads SDK (not
// served). Only the members the app calls; AdLoader creates it.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public NativeAd() {
    }

    /** The stand-in ad holds no assets, so there is nothing to release. */
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
