package app.callbacks;

import android.view.View;



import ads.manager.AdCloseCallback;



import com.android.volley.Response;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import util.DateUtils;


/**
 * One instance serves many callback interfaces at once. Its methods behave the same for every
 * kind.
 */
public final class MultiCallback implements AdCloseCallback, Response.Listener, Response.ErrorListener, GuideListener {

    public final int kind;

    public MultiCallback(int kind) { this.kind = kind; }

    @Override
    public void onResponse(Object serverTime) {
        // This cast sits outside the try, so a non-String argument throws to the caller and leaves
        // serverTimeChecked unchanged.
        final String serverDate = (String) serverTime;
        try {
            // The pattern uses a 12-hour clock with an AM/PM marker. Locale.US keeps "AM" and "PM"
            // parseable whatever the device language is. The text is read in the device's default
            // time zone.
            final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US);
            final Date date = format.parse(serverDate);
            Objects.requireNonNull(date);
            // The offset is server time minus device time. For example, a server time of 10:00:05
            // against a device time of 10:00:00 gives +5000 ms, and adding it to device time
            // yields server time.
            DateUtils.serverTimeOffset = date.getTime() - System.currentTimeMillis();
            DateUtils.serverTimeChecked = true;
        } catch (Exception exception) {
            // Malformed or null input lands here and marks the clock as unsynced. serverTimeOffset
            // keeps its previous value.
            DateUtils.serverTimeChecked = false;
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onDismiss(View view) {
    }

    /**
     * Any reported error clears the sync flag. The error argument is not read.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        DateUtils.serverTimeChecked = false;
    }
}
