/*
 * Answers the notice dialog's buttons for the middle-number screen. Cancel finishes the activity
 * whatever the mode, and retry applies the stored value again through setDays when mode is 0, or
 * through setSort otherwise.
 */
package app.listeners;

import com.priraren.lotterysambad.ui.new_ui.SpecialMiddleActivity;

import ui.dialog.NoticeCallback;

/**
 * {@link NoticeCallback} for SpecialMiddleActivity. Cancel finishes the
 * screen; retry re-applies {@code value} as days (mode 0) or as sort order
 * (any other mode).
 */
public final class SpecialMiddleCallbacks implements NoticeCallback {

    /**
     * A days index in mode 0 or a sort value in other modes, kept so that retry repeats exactly
     * the same request.
     */
    public final int value;
    public final int mode;
    public final SpecialMiddleActivity activity;

    public SpecialMiddleCallbacks(SpecialMiddleActivity activity, int value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onCancel() {
        SpecialMiddleActivity a = activity;
        switch (mode) {
            case 0: {
                a.finish();
                break;
            }
            default: {
                a.finish();
                break;
            }
        }
    }

    @Override
    public void onRetry() {
        SpecialMiddleActivity a = activity;
        switch (mode) {
            case 0: {
                a.setDays(value);
                break;
            }
            default: {
                a.setSort(value);
                break;
            }
        }
    }
}
