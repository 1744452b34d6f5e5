package app.lottery;

import android.app.Dialog;
import android.os.Handler;

import app.dispatch.DispatchRunnable;

import network.Dialog2;
import network.ErrorListener;
import network.SuccessCallback;

import util.ResultData;

import ui.dialog.NoticeDialog;

/**
 * Serves as both the success and the failure handler of one download. The dialog is dismissed on
 * every path.
 */
public final class ResultCallback implements SuccessCallback, ErrorListener {

    public final LotteryActivity activity;

    public final String url;

    public final NoticeDialog dialog;

    public ResultCallback(LotteryActivity lotteryActivity, NoticeDialog noticeDialog, String str) {
        this.activity = lotteryActivity;
        this.dialog = noticeDialog;
        this.url = str;
    }

    @Override // network.ErrorListener
    public final void onFailure(Dialog2 error) {
        this.dialog.dismiss();
        this.activity.showError(this.url);
    }

    @Override // network.SuccessCallback
    public final void onSuccess(Object obj) {
        ResultData resultData = (ResultData) obj;
        LotteryActivity lotteryActivity = this.activity;
        String gunzip = LotteryActivity.gunzip(resultData.body);
        Dialog dialog = this.dialog;
        // A null result from gunzip, or any exception while importing, falls through to the error
        // path.
        if (gunzip != null) {
            try {
                LotteryActivity.importResults(gunzip);
                // The follow-up is posted to the main thread's queue.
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
