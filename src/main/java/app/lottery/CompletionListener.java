/*
 * Callback pair reporting whether a results update failed or finished.
 */
package app.lottery;

public interface CompletionListener {
    void onError();

    void onComplete();
}
