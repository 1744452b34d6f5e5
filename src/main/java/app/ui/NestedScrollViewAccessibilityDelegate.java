/*
 * Supplies accessibility data and scroll actions for a NestedScrollView. The no-argument
 * constructor selects variant 0, which reports the view as a ScrollView with its vertical range
 * and scrolls it one page per forward or backward action. The constructor taking a delegate
 * selects variant 1, which passes everything to the base class and only clears the node detail.
 * The variant is fixed at construction.
 */
package app.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import accessibility.NodeAction;
import accessibility.NodeInfo;
import accessibility.RecordHelper;
import viewsupport.ViewAccessibilityDelegate;

public final class NestedScrollViewAccessibilityDelegate extends ViewAccessibilityDelegate {
    /**
     * 0 from the no-argument constructor, 1 from the delegating one.
     */
    public final int variant;

    public NestedScrollViewAccessibilityDelegate() {
        super();
        this.variant = 0;
    }

    @Override // viewsupport.ViewAccessibilityDelegate
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.variant) {
            case 0:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                accessibilityEvent.setClassName(ScrollView.class.getName());
                // Scrollable only when the scroll range is above 0; max x equals the current x, so
                // no horizontal range is reported.
                accessibilityEvent.setScrollable(nestedScrollView.getScrollRange() > 0);
                accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
                RecordHelper.setMaxScrollX(accessibilityEvent, nestedScrollView.getScrollX());
                RecordHelper.setMaxScrollY(accessibilityEvent, nestedScrollView.getScrollRange());
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override // viewsupport.ViewAccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfo info) {
        switch (this.variant) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, info);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                info.setClassName(ScrollView.class.getName());
                // A disabled view, or one with no scroll range, gets no scroll actions; backward
                // and up appear only when scrolled away from the top, forward and down only before
                // the end of the range.
                if (nestedScrollView.isEnabled()) {
                    int scrollRange = nestedScrollView.getScrollRange();
                    if (scrollRange > 0) {
                        info.nodeInfo.setScrollable(true);
                        if (nestedScrollView.getScrollY() > 0) {
                            info.addAction(NodeAction.ACTION_SCROLL_BACKWARD);
                            info.addAction(NodeAction.ACTION_SCROLL_UP);
                        }
                        if (nestedScrollView.getScrollY() < scrollRange) {
                            info.addAction(NodeAction.ACTION_SCROLL_FORWARD);
                            info.addAction(NodeAction.ACTION_SCROLL_DOWN);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, info);
                // Variant 1 clears the detail after the base class has filled the node.
                info.setDetail(null);
                return;
        }
    }

    @Override // viewsupport.ViewAccessibilityDelegate
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        switch (this.variant) {
            case 0:
                // The base delegate gets the first chance at every action.
                if (super.performAccessibilityAction(view, action, bundle)) {
                    return true;
                }
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                if (!nestedScrollView.isEnabled()) {
                    return false;
                }
                // The page is the view height, or its visible height when the view has an identity
                // matrix and getGlobalVisibleRect succeeds, less top and bottom padding.
                int height = nestedScrollView.getHeight();
                Rect rect = new Rect();
                if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                    height = rect.height();
                }
                // 4096 and 8192 are the framework's scroll forward and scroll backward action ids;
                // scroll up joins backward, scroll down falls through to the forward branch, and
                // any other action returns false.
                if (action != 4096) {
                    if (action != 8192 && action != android.R.id.accessibilityActionScrollUp) {
                        if (action != android.R.id.accessibilityActionScrollDown) {
                            return false;
                        }
                    } else {
                        // Backward aims one page up and stops at 0, returning false when the view
                        // is already there; with a page of 1000 and scrollY 300 the target is 0,
                        // so n receives the offsets -scrollX and -300.
                        int viewportHeight = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                        int max = Math.max(nestedScrollView.getScrollY() - viewportHeight, 0);
                        if (max == nestedScrollView.getScrollY()) {
                            return false;
                        }
                        nestedScrollView.n(0 - nestedScrollView.getScrollX(), max - nestedScrollView.getScrollY(), true);
                        return true;
                    }
                }
                // Scroll forward by one viewport.
                int viewportHeight2 = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                // Forward stops at the scroll range: scrollY 300, a page of 1000 and a range of
                // 2000 give a target of 1300, an offset of 1000; at the range it returns false.
                int min = Math.min(nestedScrollView.getScrollY() + viewportHeight2, nestedScrollView.getScrollRange());
                if (min == nestedScrollView.getScrollY()) {
                    return false;
                }
                // The x offset always brings scrollX back to 0.
                nestedScrollView.n(0 - nestedScrollView.getScrollX(), min - nestedScrollView.getScrollY(), true);
                return true;
            default:
                return super.performAccessibilityAction(view, action, bundle);
        }
    }

    public NestedScrollViewAccessibilityDelegate(View.AccessibilityDelegate accessibilityDelegate) {
        super(accessibilityDelegate);
        this.variant = 1;
    }
}
