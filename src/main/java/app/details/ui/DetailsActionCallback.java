/*
 * Two jobs share this class. openResult turns a tapped PrizeItem into an Intent for a result
 * screen, picking the screen and the draw type from AppConfig.uiMode and the item's time slot,
 * then hands it to the activity's ad-then-start path. onDismiss runs when a guide prompt closes
 * and uses kind to show the next prompt. Each prompt gets a new callback with the following kind,
 * so the prompts form a chain that ends by marking helpKey dismissed.
 */
package app.details.ui;

import android.view.View;
import android.content.Intent;

import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.search.DetailsActivity;
import com.priraren.lotterysambad.ui.view.ViewActivity;
import com.priraren.lotterysambad.ui.view.ViewInActivity;

import config.AppConfig;

import model.PrizeItem;

import draw.DrawTypes;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public final class DetailsActionCallback implements GuideListener {

    /**
     * Selects the step of the guide chain in onDismiss; openResult ignores it.
     */
    public final int kind;
    public final DetailsActivity activity;

    public DetailsActionCallback(DetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Example: with uiMode 1 and time "Noon", the lowercased "noon" gives type 5. With any other
     * uiMode, "day" gives 2, "mor" keeps the starting 1 and every other time gives 3. A null time
     * throws at toLowerCase.
     */
    public final void openResult(PrizeItem item) {
        int variant = AppConfig.uiMode;
        // Default that survives only in the non-1 variant when the time is "mor".
        int type = 1;
        Intent intent;
        if (variant == 1) {
            intent = new Intent(activity, ViewActivity.class);
        } else {
            intent = new Intent(activity, ViewInActivity.class);
        }
        intent.putExtra("date", item.date);
        // Map the draw time to its draw type for the selected variant
        if (AppConfig.uiMode == 1) {
            String time = item.time.toLowerCase();
            if (!time.equals("evening")) {
                if (!time.equals("noon")) {
                    type = 7;
                } else {
                    type = 5;
                }
            } else {
                type = 6;
            }
        } else {
            String time = item.time.toLowerCase();
            if (!time.equals("day")) {
                if (!time.equals("mor")) {
                    type = 3;
                }
            } else {
                type = 2;
            }
        }
        // The id travels as a String, and the numeric type is sent both as a type name and as a
        // raw type from DrawTypes.
        intent.putExtra("ID", String.valueOf(item.id));
        intent.putExtra("type", DrawTypes.typeName(type));
        intent.putExtra("raw_type", DrawTypes.rawType(type));
        intent.putExtra("redirect", false);
        activity.showAdThenStart(intent);
    }

    @Override
    public final void onDismiss(View view) {
        DetailsActivity activity = this.activity;
        // Each prompt hands on to the next kind: 0 leads to the search card and then 2, 2 to the
        // filter card and then 3, 3 to the help menu and then 4. Kind 4, and also 1 or any
        // unlisted kind, marks helpKey dismissed, which ends the chain.
        switch (kind) {
            case 0:
                activity.showPrompt(
                        R.string.four_details_search_header,
                        R.string.four_details_search_info,
                        activity.searchCard,
                        new DetailsActionCallback(activity, 2)
                );
                break;
            case 2:
                activity.showPrompt(
                        R.string.four_details_filter_header,
                        R.string.four_details_filter_info,
                        activity.filterCard,
                        new DetailsActionCallback(activity, 3)
                );
                break;
            case 3:
                // Unlike the earlier steps, this prompt anchors on a view looked up by
                // R.id.menu_help when the dismiss happens, not on a stored field.
                activity.showPrompt(
                        R.string.show_help_menu_header,
                        R.string.show_help_menu_info,
                        activity.findViewById(R.id.menu_help),
                        new DetailsActionCallback(activity, 4)
                );
                break;
            default:
                activity.markDismissed(activity.helpKey);
                break;
        }
    }
}
