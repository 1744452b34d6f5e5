/*
 * Links help prompts and retries for ViewActivity: when a guide is dismissed it shows the
 * next-result menu prompt, chained to MultiCallback(16), and onRetry reloads the current result.
 */
package lottery.ui;

import android.view.View;
import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.view.ViewActivity;

import app.callbacks.MultiCallback;

import ads.manager.AdCloseCallback;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public final class ViewHelpCallback implements GuideListener, AdCloseCallback {
    public final ViewActivity activity;

    public ViewHelpCallback(ViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(View view) {
        ViewActivity activity = this.activity;
        // The prompt points at the menu_next view, so that view must exist in the activity's
        // layout.
        activity.showPrompt(
                R.string.next_result_menu_help_header, R.string.next_result_menu_help_info, activity.findViewById(R.id.menu_next), new MultiCallback(16)
        );
    }

    @Override
    public void onRetry() {
        ViewActivity activity = this.activity;
        activity.loadResult();
    }
}
