/*
 * Connects dialog and completion events to the analysis screen. An error shows a result wrapped in
 * an AdStateListener that holds this object, a cancel closes the screen, a retry reloads the
 * analysis data and completion starts the search.
 */
package app.listeners;

import app.lottery.CompletionListener;

import adstate.AdStateListener;

import com.priraren.lotterysambad.ui.new_ui.AnalysisActivity;

import ui.dialog.NoticeCallback;

/** Dialog and completion callbacks for the analysis screen. */
public final class AnalysisCallbacks implements NoticeCallback, CompletionListener {
    private final AnalysisActivity activity;
    public AnalysisCallbacks(AnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.showResult(new AdStateListener(16, this));
    }


    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onRetry() {
        activity.loadAnalysisData();
    }

    @Override
    public void onComplete() {
        activity.startSearch();
    }
}
