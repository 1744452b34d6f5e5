/*
 * One click listener class serves three DetailsActivity controls, chosen by kind. Kind 0 submits a
 * search with true, kind 1 opens the filter menu, and any other kind clears the number input.
 */
package app.details.ui;

import android.view.View;

public final class DetailsClickListener implements View.OnClickListener {

    public final int kind;
    public final com.priraren.lotterysambad.ui.search.DetailsActivity activity;

    public DetailsClickListener(com.priraren.lotterysambad.ui.search.DetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        com.priraren.lotterysambad.ui.search.DetailsActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.submitSearch(true);
                break;
            case 1:
                activity.filterMenu.show();
                break;
            default:
                activity.numberInput.setText("");
                break;
        }
    }
}
