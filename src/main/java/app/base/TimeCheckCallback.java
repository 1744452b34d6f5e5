/*
 * Handles a successful server-time response from checkServerTime. It parses the text as a
 * US-locale 12-hour date, stores the server-minus-device offset in DateUtils, marks the time as
 * checked, clears checkingTime and calls onTimeValid. Any parse failure resets the checked flag,
 * so the next resume requests again.
 */
package app.base;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import ui.dialog.PromptDialog;
import util.DateUtils;

public final class TimeCheckCallback implements Response.Listener<String> {
    public final BaseActivity activity;
    public final boolean showWarning;

    public TimeCheckCallback(BaseActivity activity) {
        super();
        this.showWarning = false;
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            // A response that does not match the pattern throws ParseException, which the catch
            // below handles.
            Date serverDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US).parse(response);
            Objects.requireNonNull(serverDate);
            long serverTime = serverDate.getTime();
            long now = System.currentTimeMillis();
            // For example, server 1,000,000 ms and device 940,000 ms give an offset of +60,000. A
            // negative offset means the device clock is ahead.
            DateUtils.serverTimeOffset = serverTime - now;
            DateUtils.serverTimeChecked = true;
            long drift;
            // drift is the absolute difference between the clocks. 60,000 ms is not above
            // maxDrift, so it counts as within range.
            if(serverTime > now) {
                drift = DateUtils.serverTimeOffset;
            }
            else {
                drift = now - serverTime;
            }

            long maxDrift = 60000;
            if(drift > maxDrift) {
                if(showWarning) {
                    new PromptDialog(activity, new TimeWarningDismissListener(activity)).show();
                }
            }

            activity.checkingTime = false;
            activity.onTimeValid();
        }
        catch(Exception e) {
            // onTimeValid is not called, and both flags let the next checkServerTime send a new
            // request.
            DateUtils.serverTimeChecked = false;
            activity.checkingTime = false;
        }
    }
}
