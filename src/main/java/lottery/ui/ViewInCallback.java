/*
 * Serves ViewInActivity as network listener, guide listener and ad-close callback, with mode
 * choosing the help step. Dismissing in mode 2 shows the next-result prompt with a mode 4
 * callback, and dismissing in any other mode shows the refresh prompt with MultiCallback(18), so
 * the help sequence runs back, then next, then refresh. A string response is shown as HTML only
 * when it holds the lottery header, and every response and error path re-enables navigation.
 */
package lottery.ui;

import android.view.View;
import com.priraren.lotterysambad.R;
import com.priraren.lotterysambad.ui.view.ViewInActivity;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;

import config.AppConfig;

import app.callbacks.MultiCallback;

import ads.manager.AdCloseCallback;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public final class ViewInCallback implements Response.Listener, Response.ErrorListener, GuideListener, AdCloseCallback {
    public final int mode;
    public final ViewInActivity activity;

    public ViewInCallback(ViewInActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onDismiss(View view) {
        switch (this.mode) {
            case 2: {
                final ViewInActivity activity = this.activity;
                activity.showPrompt(
                        R.string.next_result_menu_help_header, R.string.next_result_menu_help_info,
                        activity.findViewById(R.id.menu_next), new ViewInCallback(activity, 4)
                );
                break;
            }
            default: {
                final ViewInActivity activity = this.activity;
                activity.showPrompt(
                        R.string.refresh_menu_help_header, R.string.refresh_menu_help_info,
                        activity.findViewById(R.id.menu_refresh), new MultiCallback(18)
                );
                break;
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // A non-string response throws ClassCastException here, outside the try, so it is not
        // turned into a message.
        final String result = (String) response;
        final ViewInActivity activity = this.activity;
        // A null result throws on contains inside the try and shows server-not-found.
        try {
            // The page only counts as a result once the lottery header appears in it.
            if (result.contains(AppConfig.uiMode == 2 ? "NAGALAND STATE LOTTERIES" : "NAGALAND STATE LOTTERY")) {
                activity.showHtml(result);
            } else {
                activity.showMessage(activity.getString(R.string.result_not_declared));
            }
            // Navigation is re-enabled whether the HTML or the not-declared message was shown.
            activity.setNavEnabled(true);
        } catch (Exception e) {
            activity.showMessage(activity.getString(R.string.server_not_found));
            activity.setNavEnabled(true);
        }
    }

    @Override
    public void onRetry() {
        final ViewInActivity activity = this.activity;
        activity.loadResult();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        final ViewInActivity activity = this.activity;
        // Specific Volley errors are checked first, and any other error type shows
        // server-not-found.
        if (error instanceof NoConnectionError) {
            activity.showMessage(activity.getString(R.string.no_internet));
        } else if (error instanceof TimeoutError) {
            activity.showMessage(activity.getString(R.string.server_is_busy));
        } else {
            activity.showMessage(activity.getString(R.string.server_not_found));
        }
        activity.setNavEnabled(true);
    }
}
