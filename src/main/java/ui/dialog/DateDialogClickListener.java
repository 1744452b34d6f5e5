/*
 * Handles taps on the two cards of the date-warning PromptDialog. Mode 0 opens the system date
 * settings through the activity held by the dialog's TimeWarningDismissListener, and any other
 * mode only closes the dialog.
 */
package ui.dialog;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.base.TimeWarningDismissListener;

public final class DateDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final PromptDialog dialog;

    public DateDialogClickListener(PromptDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // mPromptListener holds a TimeWarningDismissListener only for PromptDialog mode 0,
                // which is where a listener with mode 0 is attached.
                TimeWarningDismissListener timeWarningDismissListener = (TimeWarningDismissListener) this.dialog.mPromptListener;
                if (timeWarningDismissListener != null) {
                    BaseActivity baseActivity = timeWarningDismissListener.activity;
                    baseActivity.startActivity(new Intent("android.settings.DATE_SETTINGS"));
                }
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
