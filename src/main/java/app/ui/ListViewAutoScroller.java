/*
 * Scrolls a ListView by itself while a touch rests near its top or bottom edge. For each touch,
 * computeScrollDelta turns the position within each axis's edge band into a signed speed, which is
 * stored as the ScrollState target velocity. The first time the list can move that way, a
 * ScrollTask starts, after the tap timeout unless this gesture has already waited. Lifting or
 * cancelling the touch calls requestStop, which records how far the ramp got so the speed can ease
 * down. Nothing happens until enabled is set, and touches are never consumed.
 */
package app.ui;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import java.util.WeakHashMap;

import app.dispatch.ScrollTask;
import viewsupport.ViewPoster;
import viewsupport.ViewRegistry;

public final class ListViewAutoScroller implements View.OnTouchListener {
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();

    public final View target;

    public final ListView listView;

    /**
     * 0 and 1 act only inside the edge band, 1 also counts a pointer past the edge as full pull
     * while animating, and 2 acts only outside the view.
     */
    public int edgeType;

    /**
     * Per-axis settings, index 0 for x and index 1 for y.
     */
    public final float[] relativeEdges;

    public final float[] maximumEdges;

    public final float[] relativeVelocity;

    public final float[] minimumVelocity;

    public final float[] maximumVelocity;

    public final ScrollState scrollState;

    public ScrollTask scrollTask;

    public boolean needsReset;

    public boolean animating;

    public boolean needsCancel;

    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();

    /**
     * Wait before the first scroll of a gesture; the system tap timeout by default.
     */
    public int activationDelay = tapTimeout;

    /**
     * Off by default, so handleTouch ignores every event until this is set.
     */
    public boolean enabled = false;

    public boolean alreadyDelayed = false;

    public ListViewAutoScroller(ListView listView) {
        float[] edges = {0.0f, 0.0f};
        this.relativeEdges = edges;
        float[] maxEdges = {Float.MAX_VALUE, Float.MAX_VALUE};
        this.maximumEdges = maxEdges;
        float[] velocities = {0.0f, 0.0f};
        this.relativeVelocity = velocities;
        float[] minVelocities = {0.0f, 0.0f};
        this.minimumVelocity = minVelocities;
        float[] maxVelocities = {Float.MAX_VALUE, Float.MAX_VALUE};
        this.maximumVelocity = maxVelocities;
        this.scrollState = new ScrollState();
        this.target = listView;
        // Speeds are in pixels per millisecond: 1575 and 315 density-independent pixels per second
        // are rounded to pixels and divided by 1000, so density 2 gives a maximum of 3.15 and a
        // minimum of 0.63.
        float density = Resources.getSystem().getDisplayMetrics().density;
        float maxVelocityValue = ((int) ((1575.0f * density) + 0.5f)) / 1000.0f;
        maxVelocities[0] = maxVelocityValue;
        maxVelocities[1] = maxVelocityValue;
        float minVelocityValue = ((int) ((density * 315.0f) + 0.5f)) / 1000.0f;
        minVelocities[0] = minVelocityValue;
        minVelocities[1] = minVelocityValue;
        this.edgeType = 1;
        maxEdges[0] = Float.MAX_VALUE;
        maxEdges[1] = Float.MAX_VALUE;
        // Each edge band spans 20% of the view's size with no upper cap, and a full pull asks for
        // 0.001 of the target size per millisecond before the clamp to the minimum and maximum.
        edges[0] = 0.2f;
        edges[1] = 0.2f;
        velocities[0] = 0.001f;
        velocities[1] = 0.001f;
        ScrollState state = this.scrollState;
        // Ramp-up and ramp-down each take 500 ms.
        state.rampUpDuration = 500;
        state.rampDownDuration = 500;
        this.listView = listView;
    }

    public static float clamp(float value, float min, float max) {
        return value > max ? max : value < min ? min : value;
    }

    /**
     * Returns the signed scroll speed for one axis, or 0 when the position lies outside both edge
     * bands. Example: size 1000 gives a 200 px band; position 950 is 50 from the trailing edge, so
     * the factor is 1 - 50/200 = 0.75, the interpolator squares it to 0.5625, scaling by 0.001 ×
     * 1000 keeps 0.5625, and at density 2 the minimum lifts it to 0.63.
     */
    public final float computeScrollDelta(float position, float size, float targetSize, int axis) {
        float interpolated;
        float relativeEdge = this.relativeEdges[axis];
        float maximumEdge = this.maximumEdges[axis];
        float edgeSize = clamp(size * relativeEdge, 0.0f, maximumEdge);
        // Trailing edge pull minus leading edge pull.
        float edgeFactor = computeEdgeFactor(size - position, edgeSize) - computeEdgeFactor(position, edgeSize);
        if (edgeFactor < 0.0f) {
            interpolated = -this.interpolator.getInterpolation(-edgeFactor);
        } else {
            if (!(edgeFactor > 0.0f)) {
                return 0.0f;
            }
            interpolated = this.interpolator.getInterpolation(edgeFactor);
        }
        float acceleration = this.relativeVelocity[axis];
        float minVelocity = this.minimumVelocity[axis];
        float maxVelocity = this.maximumVelocity[axis];
        float clampedValue = clamp(interpolated, -1.0f, 1.0f);
        if (clampedValue == 0.0f) {
            return 0.0f;
        }
        float scaled = acceleration * targetSize;
        // Negative pulls are clamped by magnitude and the sign restored, so the minimum speed
        // applies in both directions.
        return clampedValue > 0.0f ? clamp(clampedValue * scaled, minVelocity, maxVelocity) : -clamp((-clampedValue) * scaled, minVelocity, maxVelocity);
    }

    /**
     * Returns how strongly value, a distance from one edge, pulls toward that edge; a zero-size
     * band never pulls. In types 0 and 1 the pull falls linearly from 1 at the edge to 0 at
     * edgeSize, e.g. 50 into a 200 band gives 0.75. In type 2 only positions past the edge count,
     * e.g. -50 with a 200 band gives 0.25, uncapped here until computeScrollDelta clamps it.
     */
    public final float computeEdgeFactor(float value, float edgeSize) {
        if (edgeSize == 0.0f) {
            return 0.0f;
        }
        int type = this.edgeType;
        if (type == 0 || type == 1) {
            if (value < edgeSize) {
                if (value >= 0.0f) {
                    return 1.0f - (value / edgeSize);
                }
                if (this.animating && type == 1) {
                    return 1.0f;
                }
            }
        } else if (type == 2 && value < 0.0f) {
            return value / (-edgeSize);
        }
        return 0.0f;
    }

    public final boolean handleTouch(View view, MotionEvent motionEvent) {
        if (!this.enabled) {
            return false;
        }
        // Masked actions 0, 1, 2 and 3 are down, up, move and cancel: up and cancel stop the
        // scroll, other actions are ignored, and down and move go on to update the target speeds.
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked == 1) {
                requestStop();
                return false;
            }
            if (actionMasked != 2) {
                if (actionMasked != 3) {
                    return false;
                }
                requestStop();
                return false;
            }
        } else {
            // Down sets needsCancel and clears alreadyDelayed, so each new gesture waits the
            // activation delay again.
            this.needsCancel = true;
            this.alreadyDelayed = false;
        }
        View targetView = this.target;
        float velocityX = computeScrollDelta(motionEvent.getX(), view.getWidth(), targetView.getWidth(), 0);
        float velocityY = computeScrollDelta(motionEvent.getY(), view.getHeight(), targetView.getHeight(), 1);
        ScrollState scrollState = this.scrollState;
        scrollState.targetVelocityX = velocityX;
        scrollState.targetVelocityY = velocityY;
        // A start needs both an idle scroller and a list that can move in the y direction; the x
        // speed is stored but does not gate the start.
        if (!this.animating && canScrollList()) {
            if (this.scrollTask == null) {
                this.scrollTask = new ScrollTask(3, this);
            }
            this.animating = true;
            this.needsReset = true;
            int delay;
            // The first start of a gesture is posted on the list's animation timeline after
            // activationDelay; later starts, or a delay of zero or less, run the task at once.
            if (this.alreadyDelayed || (delay = this.activationDelay) <= 0) {
                this.scrollTask.run();
            } else {
                ScrollTask scrollTask = this.scrollTask;
                WeakHashMap weakHashMap = ViewRegistry.views;
                ViewPoster.postOnAnimationDelayed(targetView, scrollTask, delay);
            }
            this.alreadyDelayed = true;
        }
        // Always false, so the list still receives the touch.
        return false;
    }

    /**
     * While needsReset is still set, only animating is cleared. Otherwise the ramp-down length
     * becomes the time since startTime clamped to 0..rampDownDuration, e.g. 200 ms into a 500 ms
     * ramp gives 200, and the current ramp value and time are saved as the stop point.
     */
    public final void requestStop() {
        if (this.needsReset) {
            this.animating = false;
            return;
        }
        ScrollState scrollState = this.scrollState;
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        int elapsed = (int) (currentAnimationTimeMillis - scrollState.startTime);
        int rampDown = scrollState.rampDownDuration;
        int effectiveRampDown = 0;
        if (elapsed > rampDown) {
            effectiveRampDown = rampDown;
        } else if (elapsed >= 0) {
            effectiveRampDown = elapsed;
        }
        scrollState.effectiveRampDown = effectiveRampDown;
        scrollState.stopValue = scrollState.valueAt(currentAnimationTimeMillis);
        scrollState.stopTime = currentAnimationTimeMillis;
    }

    /**
     * True when the y speed points toward content not fully shown: forward needs items past the
     * last visible one or a last child ending below the list, and backward needs a first visible
     * position above 0 or a first child starting above the top. An empty list gives false, and so
     * does a zero y speed, since 0/0 is NaN and casts to direction 0.
     */
    public final boolean canScrollList() {
        ScrollState scrollState = this.scrollState;
        float velocityY = scrollState.targetVelocityY;
        int direction = (int) (velocityY / Math.abs(velocityY));
        Math.abs(scrollState.targetVelocityX);
        if (direction != 0) {
            ListView listView = this.listView;
            int count = listView.getCount();
            boolean canScroll = false;
            if (count != 0) {
                int childCount = listView.getChildCount();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                if (direction > 0) {
                    if (firstVisiblePosition + childCount < count || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()) {
                        canScroll = true;
                    }
                } else if (direction < 0 && (firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0)) {
                    canScroll = true;
                }
            }
            if (canScroll) {
                return true;
            }
        }
        return false;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        handleTouch(view, motionEvent);
        return false;
    }
}
