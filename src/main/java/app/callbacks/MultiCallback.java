package app.callbacks;

import android.view.View;



import ads.manager.AdCloseCallback;

import com.priraren.lotterysambad.ui.new_ui.AnalysisActivity;
import com.priraren.lotterysambad.ui.new_ui.DetailsNewActivity;
import com.priraren.lotterysambad.ui.new_ui.NeverNewActivity;
import com.priraren.lotterysambad.ui.new_ui.Special4Activity;
import com.priraren.lotterysambad.ui.new_ui.SpecialMiddleActivity;
import com.priraren.lotterysambad.ui.search.DetailsActivity;
import com.priraren.lotterysambad.ui.view.ViewActivity;
import com.priraren.lotterysambad.ui.view.ViewInActivity;


import com.android.volley.Response;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import util.DateUtils;


/**
 * One instance serves many callback interfaces at once, and kind picks the target only in the
 * methods that switch on it. The other methods behave the same for every kind.
 */
public final class MultiCallback implements AdCloseCallback, Response.Listener, Response.ErrorListener, GuideListener {

    public final int kind;

    public MultiCallback(int kind) { this.kind = kind; }

    @Override
    public void onResponse(Object serverTime) {
        // This cast sits outside the try, so a non-String argument throws to the caller and leaves
        // TIME_SYNCED unchanged.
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
            // Malformed or null input lands here and marks the clock as unsynced. TIME_OFFSET
            // keeps its previous value.
            DateUtils.serverTimeChecked = false;
        }
    }

    @Override
    public void onRetry() {
        // Each case only reads a static field, which makes sure its class is initialized.
        switch (kind) {
            // Any kind not listed falls here, including 1 to 6. Kinds 8 and 9 share a target, as
            // do kinds 12 and 13.
            default: {
                final int value = ViewInActivity.INITIAL_INDEX;
                break;
            }
            case 0: {
                break;
            }
            case 7: {
                final int value = AnalysisActivity.INITIAL_VALUE;
                break;
            }
            case 8: {
                final int value = DetailsNewActivity.INITIAL_VALUE;
                break;
            }
            case 9: {
                final int value = DetailsNewActivity.INITIAL_VALUE;
                break;
            }
            case 10: {
                final int value = NeverNewActivity.DEFAULT_INDEX;
                break;
            }
            case 11: {
                final int value = Special4Activity.DEFAULT_INDEX;
                break;
            }
            case 12: {
                final int value = SpecialMiddleActivity.DEFAULT_INDEX;
                break;
            }
            case 13: {
                final int value = SpecialMiddleActivity.DEFAULT_INDEX;
                break;
            }
            case 14: {
                final int value = DetailsActivity.DEFAULT_FILTER;
                break;
            }
            case 15: {
                final int value = ViewActivity.INITIAL_INDEX;
                break;
            }
        }
    }

    @Override
    public void onDismiss(View view) {
        // Each case only reads a static field, which makes sure its class is initialized.
        switch (kind) {
            // Any kind not listed falls here, including 0 to 2 and 7 to 15. Kinds 4 and 5 share a
            // target.
            default: {
                final int value = ViewInActivity.INITIAL_INDEX;
                break;
            }
            case 3: {
                break;
            }
            case 4: {
                break;
            }
            case 5: {
                break;
            }
            case 6: {
                final int value = AnalysisActivity.INITIAL_VALUE;
                break;
            }
            case 16: {
                final int value = ViewActivity.INITIAL_INDEX;
                break;
            }
        }
    }

    /**
     * Any reported error clears the sync flag. The dialog argument is not read.
     */
    @Override
    public void onErrorResponse(VolleyError dialog2) {
        DateUtils.serverTimeChecked = false;
    }
}
