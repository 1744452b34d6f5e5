/*
 * Handles a failed server-time request by clearing the checked and in-flight flags, so the next
 * resume retries. No offset is stored.
 */
package app.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import util.DateUtils;

public final class TimeWarningDismissListener implements Response.ErrorListener {
    public final BaseActivity activity;

    public TimeWarningDismissListener(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        DateUtils.serverTimeChecked = false;
        activity.checkingTime = false;
    }
}
