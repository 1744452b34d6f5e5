package tasks;

import android.view.View;

import app.lottery.ui.NumberFragment;

/**
 * Kind 3: scrolls the number tab to the top of a card.
 */
public final class ViewTask implements Runnable {
    public final int kind;
    public final NumberFragment fragment;
    public final View view;

    public ViewTask(int kind, NumberFragment fragment, View view) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.scrollView.smoothScrollTo(0, view.getTop());
    }
}
