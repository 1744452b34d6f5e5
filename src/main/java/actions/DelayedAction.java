package actions;

import com.priraren.lotterysambad.ui.view.BumperActivity;
import com.priraren.lotterysambad.ui.view.ViewActivity;
import com.priraren.lotterysambad.ui.view.ViewInActivity;

import ui.dialog.NoticeCallback;
import ui.dialog.RetryCallback;

/**
 * Retry and cancel adapter. Kind 15 forwards to the wrapped callbacks; 16, 17 and 18 reload the
 * bumper list, the result image or the result page, and finish the screen on cancel.
 */
public final class DelayedAction implements NoticeCallback, RetryCallback {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRetry() {
        switch (kind) {
            case 16:
                ((BumperActivity) target).load();
                return;
            case 17:
                ((ViewActivity) target).loadResult();
                return;
            case 18:
                ((ViewInActivity) target).loadResult();
                return;
            default:
                ((NoticeCallback) target).onRetry();
        }
    }

    @Override
    public void onCancel() {
        switch (kind) {
            case 16:
            case 17:
            case 18:
                ((android.app.Activity) target).finish();
                return;
            default:
                ((NoticeCallback) target).onCancel();
        }
    }
}
