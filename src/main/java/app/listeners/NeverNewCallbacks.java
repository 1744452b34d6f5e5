package app.listeners;

import com.priraren.lotterysambad.ui.new_ui.NeverNewActivity;

import app.lottery.CompletionListener;
import adstate.AdStateListener;
import ui.dialog.NoticeCallback;

/**
 * Combined {@link NoticeCallback} and {@link CompletionListener} for the
 * NeverNewActivity: cancel finishes the screen, retry restarts loading and
 * completion loads the data.
 */
public final class NeverNewCallbacks implements NoticeCallback, CompletionListener {

    public final NeverNewActivity activity;

    public NeverNewCallbacks(NeverNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.showResult(new AdStateListener(20, this));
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
        activity.loadData();
    }
}
