/*
 * Handles the outcome of a results download started by downloadResults and serves as both its
 * success and error listener. Either way the notice dialog is dismissed, and errors, bodies that
 * fail to inflate and imports that throw all end in showError with the requested url.
 */
package app.lottery;

import android.app.Dialog;
import android.os.Handler;

import app.dispatch.DispatchRunnable;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import model.ResultData;

import ui.dialog.NoticeDialog;

public final class ResultCallback implements Response.Listener, Response.ErrorListener {

    public final LotteryActivity activity;

    public final String url;

    public final NoticeDialog dialog;

    public ResultCallback(LotteryActivity activity, NoticeDialog dialog, String url) {
        this.activity = activity;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.dialog.dismiss();
        this.activity.showError(this.url);
    }

    @Override
    public final void onResponse(Object response) {
        // The response is cast to ResultData and its gzip body inflated and imported; a
        // DispatchRunnable is then posted to the activity's main looper before the notice is
        // dismissed.
        ResultData resultData = (ResultData) response;
        LotteryActivity lotteryActivity = this.activity;
        String text = LotteryActivity.gunzip(resultData.body);
        Dialog dialog = this.dialog;
        if (text != null) {
            try {
                LotteryActivity.importResults(text);
                new Handler(lotteryActivity.getMainLooper()).post(new DispatchRunnable(8, lotteryActivity));
                dialog.dismiss();
                return;
            } catch (Exception unused) {
            }
        }
        dialog.dismiss();
        lotteryActivity.showError(this.url);
    }
}
