/*
 * Chains the screen's guide prompts. Dismissing the first prompt (mode 0) shows the help-menu
 * prompt, anchored on the help menu item. Dismissing that one is handled by a new listener with
 * mode 1, which records "Special_4_help" through markDismissed.
 */
package app.listeners;

import android.view.View;
import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.new_ui.Special4Activity;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * {@link GuideListener} that {@code mode} selects: 0 shows the help-menu prompt,
 * any other value marks the help prompt as shown.
 */
public final class Special4HelpListener implements GuideListener {

    public final int mode;
    public final Special4Activity activity;

    public Special4HelpListener(Special4Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onDismiss(View view) {
        Special4Activity a = activity;
        switch (mode) {
            case 0: {
                // The follow-up listener uses mode 1, so the next dismissal ends the chain instead
                // of showing this prompt again.
                a.showPrompt(R.string.show_help_menu_header, R.string.show_help_menu_info, a.findViewById(R.id.menu_help), new Special4HelpListener(a, 1));
                break;
            }
            default: {
                a.markDismissed("Special_4_help");
                break;
            }
        }
    }
}
