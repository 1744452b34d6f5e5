/*
 * Shows one of three centred, full-width, non-cancelable dialogs chosen by the constructor: a
 * loading box, a no-internet prompt or a configurable wish message. The untyped target and payload
 * fields change meaning by mode, and each branch casts them to the type its constructor stored.
 * Clicks go to NoticeClickListener for the no-internet prompt and to WishClickListener for the
 * wish message, and both listeners read target and payload back from this dialog. On first display
 * show prepares the window and then lets Dialog.show run onCreate to build the content.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.priraren.lotterysambad.R;

import ads.manager.ConsentUpdateFailureListener;

import config.AppConfig;

import model.WishMessage;

public final class NoticeDialog extends Dialog {
    // 0: loading, 1: no internet, 2: wish message
    public final int mode;
    /**
     * In mode 1 this holds the NoticeCallback and in mode 2 the ConsentUpdateFailureListener. In
     * mode 0 it starts null and onCreate replaces it with the message TextView.
     */
    public Object target;
    /**
     * In mode 1 this holds the owning Activity and in mode 2 the WishMessage. In mode 0 the
     * constructor leaves it null, so a String message must be assigned before the dialog is
     * created for the text to be set.
     */
    public Object payload;

    /**
     * Builds the loading dialog (mode 0) with the dialog theme; target and payload start null.
     */
    public NoticeDialog(Context context) {
        super(context, R.style.Theme_Dialog);
        this.mode = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (this.mode) {
            case 0:
                super.onCreate(savedInstanceState);
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.setContentView(R.layout.loading_layout);
                this.setCancelable(false);
                this.setCanceledOnTouchOutside(false);
                // target is reused to hold the message view, so in this mode it no longer refers
                // to any callback.
                this.target = (TextView) this.findViewById(R.id.text_message);
                String message = (String)this.payload;
                if (message != null) {
                    ((TextView) this.target).setText(message);
                }
                return;
            case 1:
                super.onCreate(savedInstanceState);
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A uiMode of 1 selects no_internet_layout_dear, and any other value
                // selects no_internet_layout_in.
                this.setContentView(AppConfig.uiMode == 1 ? R.layout.no_internet_layout_dear : R.layout.no_internet_layout_in);
                ((CardView) this.findViewById(R.id.card_yes)).setOnClickListener(new NoticeClickListener(this, 0));
                ((CardView) this.findViewById(R.id.card_no)).setOnClickListener(new NoticeClickListener(this, 1));
                this.setCancelable(false);
                this.setCanceledOnTouchOutside(false);
                return;
            default:
                super.onCreate(savedInstanceState);
                this.requestWindowFeature( Window.FEATURE_NO_TITLE);
                this.setContentView(R.layout.wish_layout);
                // Each of the three cards is shown and wired only when its WishMessage text is
                // non-empty by AppConfig.isEmpty; otherwise it keeps the visibility set in
                // wish_layout.
                CardView imageYes = (CardView) this.findViewById(R.id.card_yes);
                CardView imageNo = (CardView) this.findViewById(R.id.card_no);
                CardView imageContinue = (CardView) this.findViewById(R.id.card_continue);
                if (!AppConfig.isEmpty(((WishMessage) this.payload).yesText)) {
                    ((TextView) this.findViewById(R.id.card_yes_text)).setText(((WishMessage) this.payload).yesText);
                    imageYes.setVisibility(View.VISIBLE);
                    // WishClickListener modes 0, 1 and 2 map to the yes, no and continue cards,
                    // and mode 3 maps to the close icon; only mode 2 runs the message action.
                    imageYes.setOnClickListener(new WishClickListener(this, 0));
                }
                if (!AppConfig.isEmpty(((WishMessage) this.payload).noText)) {
                    ((TextView) this.findViewById(R.id.card_no_text)).setText(((WishMessage) this.payload).noText);
                    imageNo.setVisibility(View.VISIBLE);
                    imageNo.setOnClickListener(new WishClickListener(this, 1));
                }
                if (!AppConfig.isEmpty(((WishMessage) this.payload).continueText)) {
                    ((TextView) this.findViewById(R.id.card_continue_text)).setText(((WishMessage) this.payload).continueText);
                    imageContinue.setVisibility(View.VISIBLE);
                    imageContinue.setOnClickListener(new WishClickListener(this, 2));
                }
                ImageView imageClose = (ImageView) this.findViewById(R.id.image_close);
                // When showClose is false the close icon is set to GONE, and since the dialog is
                // not cancelable the user can then close it only through a visible card.
                if (((WishMessage) this.payload).showClose) {
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.setOnClickListener(new WishClickListener(this, 3));
                } else {
                    imageClose.setVisibility(View.GONE);
                }
                ImageView imageWish = (ImageView) this.findViewById(R.id.image_wish);
                // A null bitmap sets the image view to GONE, so it takes no space.
                if (((WishMessage) this.payload).image != null) {
                    imageWish.setImageBitmap(((WishMessage) this.payload).image);
                    imageWish.setVisibility(View.VISIBLE);
                } else {
                    imageWish.setVisibility(View.GONE);
                }
                if (!AppConfig.isEmpty(((WishMessage) this.payload).message)) {
                    TextView textMessage = (TextView) this.findViewById(R.id.text_message);
                    textMessage.setText(((WishMessage) this.payload).message);
                    textMessage.setVisibility(View.VISIBLE);
                }
                this.setCancelable(false);
                this.setCanceledOnTouchOutside(false);
                return;
        }
    }

    /**
     * Every mode centres the window, clears FLAG_BLUR_BEHIND and uses full width with wrapped
     * height before super.show builds and displays it. Only mode 1 may skip the display.
     */
    @Override
    public final void show() {
        Window window;
        WindowManager.LayoutParams wl;
        switch (this.mode) {
            case 0:
                // A shown-again dialog already has its content, and a feature request would throw.
                if (getWindow().peekDecorView() == null) {
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                window = getWindow();
                wl = window.getAttributes();
                wl.gravity = Gravity.CENTER;
                wl.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wl);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                super.show();
                return;
            case 1:
                // payload is the Activity here, and its window can no longer host a dialog once it
                // is finishing or destroyed, so show then returns without displaying anything.
                if (!((Activity) this.payload).isFinishing() && !((Activity) this.payload).isDestroyed()) {
                    if (getWindow().peekDecorView() == null) {
                        requestWindowFeature(Window.FEATURE_NO_TITLE);
                    }
                    window = getWindow();
                    wl = window.getAttributes();
                    wl.gravity = Gravity.CENTER;
                    wl.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                    window.setAttributes(wl);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    super.show();
                }
                return;
            default:
                if (getWindow().peekDecorView() == null) {
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                window = getWindow();
                wl = window.getAttributes();
                wl.gravity = Gravity.CENTER;
                wl.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wl);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                super.show();
                return;
        }
    }

    /**
     * Builds the wish dialog (mode 2): payload is the WishMessage whose fields drive onCreate, and
     * target is the listener WishClickListener uses for the continue action.
     */
    public NoticeDialog(Activity activity, WishMessage wishMessage, ConsentUpdateFailureListener consentUpdateFailureListener) {
        super(activity, R.style.Theme_Dialog);
        this.mode = 2;
        this.payload = wishMessage;
        this.target = consentUpdateFailureListener;
    }

    /**
     * Builds the no-internet dialog (mode 1): payload keeps the activity so show can check its
     * state, and target is the callback NoticeClickListener invokes.
     */
    public NoticeDialog(Activity activity, NoticeCallback noticeCallback) {
        super(activity, R.style.Theme_Dialog);
        this.mode = 1;
        this.payload = activity;
        this.target = noticeCallback;
    }
}
