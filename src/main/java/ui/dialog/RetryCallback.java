/*
 * Receives the outcome of the error PromptDialog: a retry once the device is connected, or a
 * cancel.
 */
package ui.dialog;

public interface RetryCallback {
    void onCancel();

    void onRetry();
}
