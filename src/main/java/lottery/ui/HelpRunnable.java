/*
 * Runs one of two UI steps on a ViewInActivity, chosen by mode. Mode 0 shows the first help
 * prompt, on the back menu when showButton is set or on the refresh menu otherwise, and then marks
 * the activity's helpKey as dismissed. Any other mode hides the overlay.
 */
package lottery.ui;

import android.view.View;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.view.ViewInActivity;

import app.callbacks.MultiCallback;

public final class HelpRunnable implements Runnable {
    public final int mode;
    public final ViewInActivity activity;

    public HelpRunnable(ViewInActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                final ViewInActivity activity = this.activity;
                if (activity.showButton) {
                    // Its ViewInCallback in mode 2 continues the chain when dismissed, next with
                    // the next-result prompt, then the refresh prompt.
                    activity.showPrompt(
                            R.string.previous_result_menu_help_header, R.string.previous_result_menu_help_info,
                            activity.findViewById(R.id.menu_back), new ViewInCallback(activity, 2)
                    );
                } else {
                    activity.showPrompt(
                            R.string.refresh_menu_help_header, R.string.refresh_menu_help_info,
                            activity.findViewById(R.id.menu_refresh), new MultiCallback(18)
                    );
                }
                // The key is marked right after the prompt is shown, not when the user closes it.
                activity.markDismissed(activity.helpKey);
                break;
            }
            // Every mode other than 0, not only 1, hides the overlay.
            default: {
                final ViewInActivity activity = this.activity;
                activity.overlay.setVisibility(View.GONE);
                break;
            }
        }
    }
}
