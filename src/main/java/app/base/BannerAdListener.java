/*
 * Serves two roles in one AdListener, chosen by type. Type 1 is set by loadBannerAd with the
 * activity as target and handles the first load. On success it replaces itself with a type-0
 * listener whose target is the type-1 listener, so later events take the default paths. Clicks are
 * recorded through AdManager.recordClick in both roles.
 */
package app.base;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ads.manager.AdManager;

public final class BannerAdListener extends AdListener {
    public final Object target;
    public final int type;

    public BannerAdListener(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override  // com.google.android.gms.ads.AdListener
    public final void onAdClicked() {
        switch(this.type) {
            case 0: {
                // For type 0 the target is the type-1 listener, so the activity is reached by
                // unwrapping its target.
                AdManager.recordClick(((BannerAdActivity)((BannerAdListener)this.target).target));
                return;
            }
            default: {
                super.onAdClicked();
                AdManager.recordClick(((BannerAdActivity)this.target));
            }
        }
    }

    @Override  // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError error) {
        switch(this.type) {
            case 1: {
                BannerAdActivity activity = (BannerAdActivity) this.target;
                // Hides the container and frees the view. Setting adView to null makes the
                // activity's pause, resume and destroy skip it.
                activity.adContainer.setVisibility(View.GONE);
                activity.adView.destroy();
                activity.adView = null;
                return;
            }
            default: {
                super.onAdFailedToLoad(error);
                return;
            }
        }
    }

    @Override  // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        switch(this.type) {
            case 1: {
                super.onAdLoaded();
                BannerAdActivity activity = (BannerAdActivity) this.target;
                // From now on, failures fall to the default branch, so a later failed refresh
                // leaves the banner already shown in place.
                activity.adView.setAdListener(new BannerAdListener(0, this));
                // Clearing first leaves only the new banner in the container.
                activity.adContainer.removeAllViews();
                activity.adContainer.addView(activity.adView);
                return;
            }
            default: {
                super.onAdLoaded();
            }
        }
    }
}
