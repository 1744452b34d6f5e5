/*
 * Shows an adaptive anchored banner in a layout's ad container and passes the activity's pause,
 * resume and destroy on to the banner view. loadBannerAd checks the AdManager flags, sizes the
 * banner to the container width, picks a unit id in turn from a '|'-separated list, and builds a
 * request that is collapsible for at most two loads in a row. The view is not yet placed in the
 * container at this point: BannerAdListener with type 1 adds it on success or hides the container
 * on failure. collapsibleLoadCount and AdManager.interCounter are static, so their counts carry
 * over between banner screens.
 */
package app.base;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.priraren.lotterysambad.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.UUID;

import ads.manager.AdManager;

public abstract class BannerAdActivity extends app.base.BaseActivity {
    /**
     * Counts collapsible requests in a row across every banner screen. With showCollapsible on,
     * loads 1 and 2 are collapsible (count 0→1→2), load 3 is plain and resets the count to 0, and
     * load 4 is collapsible again.
     */
    public static int collapsibleLoadCount;
    public FrameLayout adContainer;
    public AdView adView;

    public BannerAdActivity() {
        super();
    }

    @Override
    public void onDestroy() {
        if(this.adView != null) {
            this.adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.initDefaults(this, null);
        if(this.adView != null) {
            this.adView.resume();
        }
    }

    /**
     * Call after setContentView, because it looks up R.id.ad_container. If the container is
     * missing, or any ad flag forbids banners, no request is made and the container is hidden.
     */
    public final void loadBannerAd() {
        this.adContainer = (FrameLayout)this.findViewById(R.id.ad_container);
        if(this.adContainer != null && (AdManager.showBannerAdsNew) && !(AdManager.isBlockedToday()) && AdManager.enabled) {
            if(this.adContainer.getVisibility() != View.VISIBLE) {
                this.adContainer.setVisibility(View.VISIBLE);
            }

            String adUnitId = null;

            this.adView = new AdView(this);
            FrameLayout container = this.adContainer;
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels = 0;
            // getWidth() returns 0 until the first layout pass, so the screen width is used then.
            float containerWidth = container.getWidth();
            if(containerWidth == 0.0f) {
                widthPixels = metrics.widthPixels;
            }
            else {
                widthPixels = ((int)containerWidth);
            }

            // The adaptive size takes a width in dp. For example, 1080 px at density 2.75 gives
            // 392 dp.
            this.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, ((int)(((float)widthPixels) / this.getResources().getDisplayMetrics().density))));
            AdView view = this.adView;
            // The split list is cached in AdManager, so later changes to bannerIds are read only
            // after bannerIdList is set back to null.
            if(AdManager.bannerIdList == null) {
                AdManager.bannerIdList = AdManager.bannerIds.split("\\|");
            }

            // Several unit ids are separated by '|' and used in turn.
            String[] unitIds = AdManager.bannerIdList;
            if(unitIds.length == 1) {
                adUnitId = unitIds[0];
            }
            else {
                // Advances the shared counter and wraps it. With 3 ids, a counter of 0 gives index
                // 1, and a counter of 2 gives 3, which is not below 3, so it wraps to 0.
                int next = AdManager.interCounter + 1;
                if (next < unitIds.length) {
                    AdManager.interCounter = next;
                } else {
                    AdManager.interCounter = 0;
                }
                adUnitId = unitIds[AdManager.interCounter];
            }

            view.setAdUnitId(adUnitId);
            AdRequest request = null;
            if((AdManager.showCollapsible) && app.base.BannerAdActivity.collapsibleLoadCount < 2) {
                Bundle extras = new Bundle();
                extras.putString("collapsible", "bottom");
                // Each collapsible request carries a fresh random request id.
                extras.putString("collapsible_request_id", UUID.randomUUID().toString());
                request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                ++app.base.BannerAdActivity.collapsibleLoadCount;
            }
            else {
                request = new AdRequest.Builder().build();
                app.base.BannerAdActivity.collapsibleLoadCount = 0;
            }

            // The type-1 listener decides whether the new view is shown (on load) or thrown away
            // (on failure).
            this.adView.setAdListener(new BannerAdListener(1, this));
            this.adView.loadAd(request);
            return;
        }

        if(this.adContainer != null) {
            this.adContainer.setVisibility(View.GONE);
        }
    }
}
