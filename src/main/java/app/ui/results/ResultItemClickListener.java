package app.ui.results;

import android.view.View;

import model.BumperItem;

import lottery.ui.BumperCallback;

/**
 * Click handler for a bumper row's cards. Both kinds do the same thing: open the PDF for the item
 * at the bound position through the adapter's listener, which must be a BumperCallback.
 */
public final class ResultItemClickListener implements View.OnClickListener {
    public final int kind;
    public final PrizeAdapter adapter;
    public final int position;

    public ResultItemClickListener(PrizeAdapter prizeAdapter, int position,int kind) {
        this.kind = kind;
        this.adapter = prizeAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0:
                PrizeAdapter prizeAdapter = this.adapter;
                ((BumperCallback) prizeAdapter.listener).openPdf((BumperItem) prizeAdapter.items.get(this.position));
                return;
            default:
                PrizeAdapter prizeAdapter1 = this.adapter;
                ((BumperCallback) prizeAdapter1.listener).openPdf((BumperItem) prizeAdapter1.items.get(this.position));
                return;
        }
    }
}
