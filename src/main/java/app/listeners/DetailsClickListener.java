/*
 * Handles clicks on the details screen with a kind fixed at construction: kind 0 searches the
 * typed number, kind 1 opens the filter popup and any other kind empties the number input.
 */
package app.listeners;

import android.view.View;

import com.priraren.lotterysambad.ui.new_ui.DetailsNewActivity;

public final class DetailsClickListener implements View.OnClickListener {

    private final int kind;
    private final DetailsNewActivity activity;

    public DetailsClickListener(DetailsNewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.searchNumber(true);
                break;
            case 1:
                activity.filterMenu.show();
                break;
            default:
                // Reached by every kind other than 0 and 1.
                activity.numberInput.setText("");
                break;
        }
    }
}
