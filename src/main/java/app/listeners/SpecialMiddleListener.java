/*
 * Drives the screen's guide prompts and item taps. Each dismissal in mode 0 or 1 shows the next
 * prompt with a listener of the next mode, so the chain runs: sort prompt, then help-menu prompt,
 * then markDismissed with "Special_middle_help". Item selection ignores mode and opens the details
 * screen.
 */
package app.listeners;

import android.view.View;
import android.content.Intent;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.new_ui.DetailsNewActivity;
import com.priraren.lotterysambad.ui.new_ui.SpecialMiddleActivity;

import app.ui.results.ItemSelectionListener;
import app.model.NumberItem;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * {@link GuideListener} that {@code mode} selects: 0 shows the sort prompt, 1 shows
 * the help-menu prompt, any other value marks the help prompt as shown.
 * A selected item opens its details.
 */
public final class SpecialMiddleListener implements GuideListener, ItemSelectionListener {

    public final int mode;
    public final SpecialMiddleActivity activity;

    public SpecialMiddleListener(SpecialMiddleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onDismiss(View view) {
        SpecialMiddleActivity a = activity;
        switch (mode) {
            case 0: {
                // Anchored on the sort filter text; the new listener's mode 1 makes its dismissal
                // show the help-menu prompt.
                a.showPrompt(R.string.special_middle_sort_header, R.string.special_middle_sort_info, a.filterSortText, new SpecialMiddleListener(a, 1));
                break;
            }
            case 1: {
                a.showPrompt(R.string.show_help_menu_header, R.string.show_help_menu_info, a.findViewById(R.id.menu_help), new SpecialMiddleListener(a, 2));
                break;
            }
            default: {
                a.markDismissed("Special_middle_help");
                break;
            }
        }
    }

    @Override
    public void onItemSelected(NumberItem item) {
        SpecialMiddleActivity a = activity;
        // The details screen gets the chosen number under "num" and "1" under "type", and is
        // started through showAdThenStart rather than started directly.
        Intent intent = new Intent(a, DetailsNewActivity.class);
        intent.putExtra("num", item.number);
        intent.putExtra("type", "1");
        a.showAdThenStart(intent);
    }
}
