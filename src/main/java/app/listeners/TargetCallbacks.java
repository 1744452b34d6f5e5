package app.listeners;

import com.priraren.lotterysambad.ui.new_ui.TargetActivity;

import app.lottery.CompletionListener;
import adstate.AdStateListener;
import ui.dialog.NoticeCallback;

/**
 * Combined {@link NoticeCallback} and {@link CompletionListener} for
 * TargetActivity: cancel finishes the screen, retry restarts loading and
 * completion loads the cached data.
 */
public final class TargetCallbacks implements NoticeCallback, CompletionListener {

    public final TargetActivity activity;

    public TargetCallbacks(TargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.showResult(new AdStateListener(22, this));
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onRetry() {
        activity.startLoad();
    }

    @Override
    public void onComplete() {
        activity.loadCached();
    }
}
