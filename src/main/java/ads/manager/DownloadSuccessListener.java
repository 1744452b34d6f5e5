package ads.manager;

import android.app.ProgressDialog;

import com.android.volley.Response;

import app.dispatch.DispatchRunnable;
import app.lottery.CompletionListener;
import app.lottery.LotteryActivity;

import model.ResultData;

/**
 * Kind 1: the results download of updateIfNeeded arrived. It is imported like ResultCallback
 * does, and the target cache is cleared before the listener reads it; a body that does not unzip
 * or import reports an error.
 */
public final class DownloadSuccessListener implements Response.Listener {
    public final int kind;
    public final LotteryActivity activity;
    public final CompletionListener listener;
    public final ProgressDialog dialog;

    public DownloadSuccessListener(int kind, LotteryActivity activity, CompletionListener listener, ProgressDialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        String text = LotteryActivity.gunzip(((ResultData) response).body);
        if (text != null) {
            try {
                LotteryActivity.importResults(text);
                new DispatchRunnable(8, activity).run();
                dialog.dismiss();
                listener.onComplete();
                return;
            } catch (Exception ignored) {
            }
        }
        dialog.dismiss();
        listener.onError();
    }
}
