/*
 * Handles item taps from NumberActivity for two kinds: kind 0 checks lowCard and any other kind
 * checks highCard. If the card for that kind is visible, the tap only hides it. Otherwise the tap
 * builds an Intent for DetailsActivity with the tapped number under "num" and the activity's
 * numberType under "type", and starts it through showAdThenStart. The kinds differ only in which
 * card they test.
 */
package app.details.ui;

import android.content.Intent;
import android.view.View;

import com.priraren.lotterysambad.ui.search.NumberActivity;

import app.ui.results.ItemSelectionListener;

import app.model.NumberItem;

public final class NumberItemClickListener implements ItemSelectionListener {

    public final int kind;
    public final NumberActivity activity;

    public NumberItemClickListener(NumberActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(NumberItem item) {
        NumberActivity activity = this.activity;
        switch (kind) {
            case 0:
                // While the card is showing, the first tap only dismisses it, and a second tap is
                // needed to open the details.
                if (activity.lowCard.getVisibility() == View.VISIBLE) {
                    activity.lowCard.setVisibility(View.GONE);
                } else {
                    Intent intent = new Intent(activity, com.priraren.lotterysambad.ui.search.DetailsActivity.class);
                    intent.putExtra("num", item.number);
                    intent.putExtra("type", activity.numberType);
                    activity.showAdThenStart(intent);
                }
                break;
            default:
                if (activity.highCard.getVisibility() == View.VISIBLE) {
                    activity.highCard.setVisibility(View.GONE);
                } else {
                    Intent intent = new Intent(activity, com.priraren.lotterysambad.ui.search.DetailsActivity.class);
                    intent.putExtra("num", item.number);
                    intent.putExtra("type", activity.numberType);
                    activity.showAdThenStart(intent);
                }
                break;
        }
    }
}
