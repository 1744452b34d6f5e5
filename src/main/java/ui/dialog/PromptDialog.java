/*
 * Shows one of three prompts chosen by the constructor: a date warning, an error with retry or an
 * update offer. mPromptListener holds a different object per mode, and the click listeners
 * attached in onCreate cast it back: DateDialogClickListener to TimeWarningDismissListener,
 * RetryClickListener to RetryCallback and UpdateClickListener to Context. The first two modes are
 * non-cancelable and are centred at full width. The update prompt keeps the plain Dialog theme,
 * its window layout and its cancel behaviour.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BaseActivity;
import app.base.TimeWarningDismissListener;

import com.priraren.lotterysambad.R;

import ads.host.AdHost;

public final class PromptDialog extends Dialog {
    // 0: date warning, 1: error with retry, 2: update prompt
    public final int mode;
    public final Object mPromptListener;

    /**
     * Builds the update prompt (mode 2) on the plain Dialog theme; the activity is stored so
     * UpdateClickListener can launch the playUrl intent from it.
     */
    public PromptDialog(Activity activity) {
        super(activity);
        this.mode = 2;
        this.mPromptListener = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (this.mode) {
            case 0:
                super.onCreate(savedInstanceState);
                requestWindowFeature( Window.FEATURE_NO_TITLE);
                setContentView(R.layout.date_layout);
                CardView imageNo = (CardView) findViewById(R.id.card_no);
                CardView imageYes = (CardView) findViewById(R.id.card_yes);
                // The yes card opens date settings, and the no card only dismisses the dialog.
                imageYes.setOnClickListener(new DateDialogClickListener(this, 0));
                imageNo.setOnClickListener(new DateDialogClickListener(this, 1));
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                return;
            case 1:
                super.onCreate(savedInstanceState);
                requestWindowFeature( Window.FEATURE_NO_TITLE);
                // The yes card gets RetryClickListener mode 0, which retries only when connected,
                // and the no card gets mode 1, which cancels.
                setContentView(R.layout.error_layout);
                ((CardView) findViewById(R.id.card_yes)).setOnClickListener(new RetryClickListener(this, 0));
                ((CardView) findViewById(R.id.card_no)).setOnClickListener(new RetryClickListener(this, 1));
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                return;
            default:
                super.onCreate(savedInstanceState);
                requestWindowFeature( Window.FEATURE_NO_TITLE);
                // This mode never calls setCancelable(false), so the dialog stays cancelable by
                // the back key. The Later text dismisses it, and the update card launches playUrl
                // without closing it.
                setContentView(R.layout.update_layout);
                ((CardView) findViewById(R.id.card_update)).setOnClickListener(new UpdateClickListener(this, 0));
                ((TextView) findViewById(R.id.textLater)).setOnClickListener(new UpdateClickListener(this, 1));
                return;
        }
    }

    @Override
    public final void show() {
        switch (this.mode) {
            case 0:
                // A shown-again dialog already has its content, and a feature request would throw.
                if (getWindow().peekDecorView() == null) {
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                Window window = getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(layoutParams);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                super.show();
                return;
            case 1:
                if (getWindow().peekDecorView() == null) {
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                Window window2 = getWindow();
                WindowManager.LayoutParams layoutParams2 = window2.getAttributes();
                layoutParams2.gravity = Gravity.CENTER;
                layoutParams2.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window2.setAttributes(layoutParams2);
                window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                super.show();
                return;
            // The update prompt keeps the window attributes of its default theme.
            default:
                super.show();
                return;
        }
    }

    /**
     * Builds the date warning (mode 0); the listener supplies the activity that opens date
     * settings.
     */
    public PromptDialog(BaseActivity activity, TimeWarningDismissListener timeWarningDismissListener) {
        super(activity, R.style.Theme_Dialog);
        this.mode = 0;
        this.mPromptListener = timeWarningDismissListener;
    }

    /**
     * Builds the error prompt (mode 1). RetryClickListener later casts adHost to RetryCallback, so
     * the object passed in must implement that interface.
     */
    public PromptDialog(Activity activity, AdHost adHost) {
        super(activity, R.style.Theme_Dialog);
        this.mode = 1;
        this.mPromptListener = adHost;
    }
}
