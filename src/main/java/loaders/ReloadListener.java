package loaders;

import com.priraren.lotterysambad.ui.new_ui.Special4Activity;

import app.lottery.CompletionListener;

import ui.dialog.RetryCallback;

/**
 * Special4 results sync: done loads the chosen range; a failure offers a retry of the sync, and
 * cancel closes the screen.
 */
public final class ReloadListener implements CompletionListener, RetryCallback {
    public final Special4Activity activity;
    public final boolean loadInterstitial;

    public ReloadListener(Special4Activity activity, boolean loadInterstitial) {
        this.activity = activity;
        this.loadInterstitial = loadInterstitial;
    }

    @Override
    public void onComplete() {
        activity.loadData(loadInterstitial);
    }

    @Override
    public void onError() {
        activity.showResult(this);
    }

    @Override
    public void onRetry() {
        activity.updateIfNeeded(this);
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
