package app.base;

import h3.p_2;
import h3.t_2;

import util.DateUtils;

public final class TimeWarningDismissListener implements p_2 {
    public final BaseActivity activity;

    public TimeWarningDismissListener(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * On request error, clears both flags so the next resume can start the time check again.
     */
    @Override
    public final void d(t_2 error) {
        BaseActivity activity = this.activity;
        DateUtils.serverTimeChecked = false;
        activity.checkingTime = false;
    }
}
