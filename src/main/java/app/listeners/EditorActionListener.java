/*
 * Turns an editor action on a text field into a search by casting the stored LotteryActivity to
 * the screen its kind names. Neither the action id nor the key event is checked, so every action
 * counts.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import app.lottery.LotteryActivity;

import com.priraren.lotterysambad.ui.new_ui.DetailsNewActivity;
import com.priraren.lotterysambad.ui.premium.CheckActivity;
import com.priraren.lotterysambad.ui.search.DetailsActivity;

/**
 * Triggers a search on any editor action of the number input field.
 * kind 0 → DetailsNewActivity, 2 → premium/CheckActivity's code field, any other kind →
 * DetailsActivity.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    private final int kind;
    private final LotteryActivity target;

    public EditorActionListener(LotteryActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // A target of the wrong class for its kind throws ClassCastException on the first action,
        // not when the listener is built.
        switch (kind) {
            case 0:
                ((DetailsNewActivity) target).searchNumber(true);
                break;
            case 2:
                ((CheckActivity) target).validateAndSubmit();
                break;
            default:
                ((DetailsActivity) target).submitSearch(true);
                break;
        }
        // Returning true marks the action as consumed, so the TextView skips its default handling.
        return true;
    }
}
