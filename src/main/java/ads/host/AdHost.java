package ads.host;

import android.content.Intent;

import app.base.BaseActivity;
import app.lottery.LotteryActivity;

import ui.dialog.NoticeCallback;
import ui.dialog.RetryCallback;

/**
 * Retry adapter of the no-internet and error dialogs. Kind 11 opens the intent once online, 16
 * downloads the results URL again, 17 forwards to a RetryCallback.
 */
public final class AdHost implements NoticeCallback, RetryCallback {
    public final BaseActivity activity;
    public final Object argument;
    public final int kind;

    public AdHost(BaseActivity activity, Object argument, int kind) {
        this.activity = activity;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void onRetry() {
        switch (kind) {
            case 11:
                activity.openIntentIfConnected((Intent) argument);
                return;
            case 16:
                ((LotteryActivity) activity).downloadResults((String) argument);
                return;
            default:
                ((RetryCallback) argument).onRetry();
        }
    }

    @Override
    public void onCancel() {
        if (kind == 17) {
            ((RetryCallback) argument).onCancel();
        }
    }
}
