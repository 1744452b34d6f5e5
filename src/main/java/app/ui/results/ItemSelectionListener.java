/*
 * Callback that receives the NumberItem of a clicked number row.
 */
package app.ui.results;

import app.model.NumberItem;

public interface ItemSelectionListener {
    void onItemSelected(NumberItem numberItem);
}
