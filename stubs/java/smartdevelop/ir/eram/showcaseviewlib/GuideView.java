// Stand-in for smartdevelop.ir.eram.showcaseviewlib.GuideView of the GuideView tap-target library
// (not served). Only the members the app calls: a full-window overlay over the activity that dims
// everything but the target, outlines the target and shows a title and text in a box near it.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {
    private final View target;
    private final LinearLayout box;
    private final TextView titleView;
    private final TextView contentView;
    private final RectF targetRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Gravity gravity = Gravity.auto;
    private DismissType dismissType = DismissType.targetView;
    private PointerType pointerType = PointerType.circle;
    private GuideListener listener;
    private boolean showing;
    private boolean dismissed;

    public GuideView(Context context, View targetView) {
        super(context);
        this.target = targetView;
        this.density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        dimPaint.setColor(0xB3000000);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(3 * density);
        markPaint.setStyle(Paint.Style.STROKE);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.addView(titleView);
        box.addView(contentView);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(pad, pad, pad, pad);
        addView(box, params);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setTitleTextSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setContentTextSize(int sp) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }

    public void setDismissType(DismissType dismissType) {
        this.dismissType = dismissType;
    }

    public void setPointerType(PointerType pointerType) {
        this.pointerType = pointerType;
    }

    public void setGuideListener(GuideListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Lays itself over the whole window of the target's activity. */
    public void show() {
        if (showing) {
            return;
        }
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    /** Removes the overlay; the listener hears of the first dismissal only. */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        showing = false;
        if (!dismissed) {
            dismissed = true;
            if (listener != null) {
                listener.onDismiss(target);
            }
        }
    }

    /** Places the box below the target when the target is in the upper half, else above it. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] own = new int[2];
        int[] at = new int[2];
        getLocationOnScreen(own);
        target.getLocationOnScreen(at);
        float x = at[0] - own[0];
        float y = at[1] - own[1];
        targetRect.set(x, y, x + target.getWidth(), y + target.getHeight());
        int width = box.getMeasuredWidth();
        int height = box.getMeasuredHeight();
        int gap = Math.round(16 * density);
        int boxLeft = gravity == Gravity.center ? (getWidth() - width) / 2
                : Math.max(gap, Math.min(getWidth() - width - gap, Math.round(targetRect.centerX() - width / 2f)));
        int boxTop = targetRect.centerY() < getHeight() / 2f ? Math.round(targetRect.bottom) + 2 * gap
                : Math.round(targetRect.top) - 2 * gap - height;
        box.layout(boxLeft, boxTop, boxLeft + width, boxTop + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = targetRect;
        canvas.drawRect(0, 0, getWidth(), r.top, dimPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, dimPaint);
        canvas.drawRect(r, markPaint);
        if (pointerType != PointerType.none) {
            boolean below = box.getTop() >= r.bottom;
            float fromY = below ? box.getTop() : box.getBottom();
            float toY = below ? r.bottom : r.top;
            canvas.drawLine(r.centerX(), fromY, r.centerX(), toY, markPaint);
            if (pointerType == PointerType.circle) {
                canvas.drawCircle(r.centerX(), toY, 4 * density, markPaint);
            }
        }
    }

    /** Every touch stays on the overlay; the dismiss type picks the tap that closes it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts when the finger lifts (ACTION_UP); the library reacts on ACTION_DOWN instead and
        // returns false for every other action, while this stub returns true for all of them.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            boolean inBox = x >= box.getLeft() && x <= box.getRight() && y >= box.getTop() && y <= box.getBottom();
            if (dismissType == DismissType.anywhere
                    || (dismissType == DismissType.outside && !inBox)
                    || (dismissType == DismissType.targetView && targetRect.contains(x, y))) {
                // Clicks the overlay itself, not the target, so a tap on the target never reaches
                // the target's own click listener here; for targetView the library calls
                // target.performClick() before it dismisses.
                performClick();
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
