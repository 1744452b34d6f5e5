/*
 * Handles clicks on the Never screen with a kind fixed at construction: kind 0 starts loading and
 * every other kind opens the days popup menu.
 */
package app.listeners;

import android.view.View;

import com.priraren.lotterysambad.ui.new_ui.NeverNewActivity;

public final class NeverClickListener implements View.OnClickListener {

    private final int kind;
    private final NeverNewActivity activity;

    public NeverClickListener(NeverNewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startLoad();
                break;
            // Kind 1 does the same as the default branch.
            case 1:
                activity.daysMenu.show();
                break;
            default:
                activity.daysMenu.show();
                break;
        }
    }
}
