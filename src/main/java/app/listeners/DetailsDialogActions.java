package app.listeners;

import android.view.View;
import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.new_ui.DetailsNewActivity;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/** Handles tutorial steps and the final dismiss action for the details screen. */
public final class DetailsDialogActions implements GuideListener {

    private final int kind;
    public final DetailsNewActivity activity;

    public DetailsDialogActions(DetailsNewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(View view) {
        // Tutorial chain. Kind 0 points at the search card, 2 at the filter view and 3 at the help
        // menu item, and each step queues the next kind. Kind 1 and any other kind end the chain
        // by recording helpKey.
        switch (kind) {
            case 0:
                activity.showPrompt(
                        R.string.four_details_search_header,
                        R.string.four_details_search_info,
                        activity.searchCard,
                        new DetailsDialogActions(activity, 2)
                );
                break;
            case 2:
                // Text depends on type: "0" uses the four-details strings, and any other type uses
                // the middle-details ones.
                activity.showPrompt(
                        activity.type.equals("0")
                                ? R.string.four_details_menu_header : R.string.middle_details_menu_header,
                        activity.type.equals("0")
                                ? R.string.four_details_menu_info : R.string.middle_details_menu_info,
                        activity.filterView,
                        new DetailsDialogActions(activity, 3)
                );
                break;
            case 3:
                activity.showPrompt(
                        R.string.show_help_menu_header,
                        R.string.show_help_menu_info,
                        activity.findViewById(R.id.menu_help),
                        new DetailsDialogActions(activity, 4)
                );
                break;
            default:
                activity.markDismissed(activity.helpKey);
                break;
        }
    }
}
