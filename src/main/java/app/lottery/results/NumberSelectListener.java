/*
 * Callback that receives one selected number as a String.
 */
package app.lottery.results;

public interface NumberSelectListener {
    void onItemSelected(String number);
}
