package actions;

import com.priraren.lotterysambad.ui.main.MainActivity;

import app.base.MainActivityFragment;

/**
 * Kind 4: once the fragment transaction is committed, the fragment becomes MainActivity's current
 * one.
 */
public final class CommitAction implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final MainActivityFragment fragment;

    public CommitAction(int kind, MainActivity activity, MainActivityFragment fragment) {
        this.kind = kind;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        activity.currentFragment = fragment;
    }
}
