/*
 * Relays dialog and load events back to DetailsActivity. An error shows a result through a
 * DelayedAction built with 15 and this object, cancel finishes the activity, retry restarts the
 * search, and completion fetches details.
 */
package app.details.ui;

import actions.DelayedAction;

import ui.dialog.NoticeCallback;

import app.lottery.CompletionListener;

/**
 * Forwards notice and completion events to the activity. closeOnDone is passed unchanged to
 * startSearch and to fetchDetails.
 */
public final class DetailsLifecycleCallbacks implements NoticeCallback, CompletionListener {
    public final com.priraren.lotterysambad.ui.search.DetailsActivity activity;
    /**
     * Kept so that every retry and completion repeats the caller's original choice.
     */
    public final boolean closeOnDone;

    public DetailsLifecycleCallbacks(com.priraren.lotterysambad.ui.search.DetailsActivity activity, boolean closeOnDone) {
        this.activity = activity;
        this.closeOnDone = closeOnDone;
    }

    @Override
    public final void onError() {
        DelayedAction delayedAction = new DelayedAction(15, this);
        activity.showResult(delayedAction);
    }

    @Override
    public final void onCancel() {
        activity.finish();
    }

    @Override
    public final void onRetry() {
        activity.startSearch(closeOnDone);
    }

    @Override
    public final void onComplete() {
        activity.fetchDetails(closeOnDone);
    }
}
