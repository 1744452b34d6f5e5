/*
 * Receives the outcome of the no-internet NoticeDialog: a retry once the device is connected, or a
 * cancel.
 */
package ui.dialog;

public interface NoticeCallback {
    void onRetry();

    void onCancel();
}
