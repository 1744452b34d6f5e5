package retry;

import com.priraren.lotterysambad.ui.new_ui.Special4Activity;

import ui.dialog.NoticeCallback;

/**
 * No-internet dialog of the Special4 range choice: retry applies the range again, cancel closes
 * the screen.
 */
public final class ConsentFormCallback implements NoticeCallback {
    public final Special4Activity activity;
    public final int value;
    public final boolean loadInterstitial;

    public ConsentFormCallback(Special4Activity activity, int value, boolean loadInterstitial) {
        this.activity = activity;
        this.value = value;
        this.loadInterstitial = loadInterstitial;
    }

    @Override
    public void onRetry() {
        activity.setDays(value, loadInterstitial);
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
