/*
 * Click handler for one prize row: on click it fetches the PrizeItem at the stored position from
 * the adapter's list and passes it to openResult on the adapter's listener, cast to
 * DetailsActionCallback. Both kind values make the same call, and the item is read at click time,
 * so a list replaced since binding yields whatever now sits at that position.
 */
package app.ui.results;

import android.view.View;

import app.details.ui.DetailsActionCallback;
import model.PrizeItem;

public final class PrizeClickListener implements View.OnClickListener {
    public final int kind;
    public final PrizeAdapter adapter;
    public final int position;

    public PrizeClickListener(PrizeAdapter adapter, int position,int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0:
                ((DetailsActionCallback) adapter.listener).openResult((PrizeItem) adapter.items.get(this.position));
                return;
            default:
                ((DetailsActionCallback) adapter.listener).openResult((PrizeItem) adapter.items.get(this.position));
        }
    }
}
