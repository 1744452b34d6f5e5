/*
 * Click handler for the cards of one bumper row: on click it fetches the BumperItem at the stored
 * position from the adapter and passes it to openPdf on the adapter's listener, cast to
 * BumperCallback. Both kinds make the same call, and the item is read at click time, not at bind
 * time.
 */
package app.ui.results;

import android.view.View;

import model.BumperItem;

import lottery.ui.BumperCallback;

public final class ResultItemClickListener implements View.OnClickListener {
    public final int kind;
    public final PrizeAdapter adapter;
    public final int position;

    public ResultItemClickListener(PrizeAdapter adapter, int position,int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0:
                ((BumperCallback) adapter.listener).openPdf((BumperItem) adapter.items.get(this.position));
                return;
            default:
                ((BumperCallback) adapter.listener).openPdf((BumperItem) adapter.items.get(this.position));
                return;
        }
    }
}
