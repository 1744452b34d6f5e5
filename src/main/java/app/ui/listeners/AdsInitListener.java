/*
 * Forwards the mobile ads SDK's initialization-complete callback to
 * ChooseActivity.onAdsInitialized, so the activity learns when ads can be used.
 */
package app.ui.listeners;

import com.priraren.lotterysambad.ui.main.ChooseActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {

    public final ChooseActivity activity;

    public AdsInitListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The initialization status is never inspected; completion alone triggers the activity.
        this.activity.onAdsInitialized();
    }
}
