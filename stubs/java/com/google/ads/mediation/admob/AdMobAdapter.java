// Stand-in for com.google.ads.mediation.admob.AdMobAdapter of the Google Mobile Ads SDK (not
// served). The app only names the class, as the key of a request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
