package com.torviria.widget.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for the UI library's patched drag helper used by {@link VBottomSheetBehavior}: a thin
 * layer over androidx's {@link ViewDragHelper}. The settle calls with a speed or duration argument
 * settle at androidx's own pace; {@link #setDragState} only records the state asked for.
 */
public class DragHelper {

    /** The drag callbacks, the same set as androidx's. */
    public abstract static class DragCallback extends ViewDragHelper.Callback {
    }

    private final ViewDragHelper helper;
    private int requestedState;

    private DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    public static DragHelper create(ViewGroup forParent, DragCallback callback) {
        return new DragHelper(ViewDragHelper.create(forParent, callback));
    }

    public int getTouchSlop() {
        return helper.getTouchSlop();
    }

    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        return helper.shouldInterceptTouchEvent(event);
    }

    public void processTouchEvent(MotionEvent event) {
        helper.processTouchEvent(event);
    }

    public void captureChildView(View childView, int activePointerId) {
        helper.captureChildView(childView, activePointerId);
    }

    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }

    /** The state last asked for; the helper's own state still follows its gestures. */
    public void setDragState(int state) {
        requestedState = state;
    }

    /** Settles the released view at the given position with the release velocity. */
    public boolean settleTo(int finalLeft, int finalTop, int maxVelocity) {
        return settleCaptured(finalLeft, finalTop);
    }

    /** Settles the released view at the given position, also while it is being hidden. */
    public boolean forceSettleTo(int finalLeft, int finalTop, boolean hide) {
        return settleCaptured(finalLeft, finalTop);
    }

    public boolean settleView(View child, int finalLeft, int finalTop) {
        return helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }

    public boolean smoothSlideView(View child, int finalLeft, int finalTop, int duration) {
        return helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }

    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        return helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }

    /**
     * androidx settles a captured view with its release velocity only while it is being released;
     * outside a release the view slides there.
     */
    private boolean settleCaptured(int finalLeft, int finalTop) {
        View captured = helper.getCapturedView();
        try {
            return helper.settleCapturedViewAt(finalLeft, finalTop);
        } catch (IllegalStateException notReleasing) {
            return captured != null && helper.smoothSlideViewTo(captured, finalLeft, finalTop);
        }
    }
}
