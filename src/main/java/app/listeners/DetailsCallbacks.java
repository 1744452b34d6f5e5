/*
 * Connects dialog and completion events to the details screen. An error shows a result wrapped in
 * an AdStateListener that holds this object, a cancel closes the screen, a retry runs the search
 * again and completion starts the search.
 */
package app.listeners;

import app.lottery.CompletionListener;

import adstate.AdStateListener;

import com.priraren.lotterysambad.ui.new_ui.DetailsNewActivity;

import ui.dialog.NoticeCallback;

/** Dialog and completion callbacks for the details screen. */
public final class DetailsCallbacks implements NoticeCallback, CompletionListener {

    private final DetailsNewActivity activity;
    public DetailsCallbacks(DetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.showResult(new AdStateListener(18, this));
    }


    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onRetry() {
        activity.runSearch();
    }

    @Override
    public void onComplete() {
        activity.startSearch();
    }
}
