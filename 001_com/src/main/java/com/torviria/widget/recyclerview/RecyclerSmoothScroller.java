/*
 * Smooth scroller for RecyclerView that replaces the default deceleration with a caller-supplied
 * interpolator, slows the scroll to about 100 ms per inch of travel, and shifts where the target
 * view stops by a pixel offset. The owner sets the offset, the reverse-layout flag and the target
 * position before passing it to a layout manager. When the target view is found, onTargetFound
 * measures the distance using both snap preferences and the offset-adjusted calculateDtToFit, then
 * turns that distance into a duration.
 */
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VDisplayUtils;

public class RecyclerSmoothScroller extends LinearSmoothScroller {
    /**
     * Easing for the final scroll; when it is null, onTargetFound leaves the action untouched.
     */
    private Interpolator interpolator;
    /**
     * Pixels subtracted from every calculateDtToFit result, so the target view stops this far past
     * its snap position.
     */
    private int scrollOffset;
    private boolean reverseLayout;

    // This controls the direction of the smooth scrolling.
    @Override
    public int getVerticalSnapPreference() {
        // The x component of the target vector sets the vertical preference: a positive x gives 1
        // (snap to end) and a negative x gives -1 (snap to start). The layout direction decides
        // only when the vector is missing or x is 0.
        PointF vectorForEndPosition = mTargetVector;
        if (vectorForEndPosition != null && vectorForEndPosition.x != 0) {
            return vectorForEndPosition.x > 0 ? 1 : -1;
        }
        if (reverseLayout) {
            return 1;
        }
        return -1;
    }

    public RecyclerSmoothScroller(Context context, Interpolator interpolator) {
        super(context);
        this.interpolator = interpolator;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setReverseLayout(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        // Duration follows the straight-line distance; for example, dx 30 and dy 40 give 50 px.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForScrolling(distance);
        // With no positive time or no interpolator, the action is not updated.
        if (time > 0 && interpolator != null) {
            // Negated because the dt values are how far the view must move, while the action takes
            // how far the content scrolls.
            action.update(-dx, -dy, time, interpolator);
        }
    }

    @Override
    public int calculateDtToFit(int dx, int dy, int snapPreference, int startAnchor, int endAnchor) {
        int target = super.calculateDtToFit(dx, dy, snapPreference, startAnchor, endAnchor);
        // For example, super gives -300 for a view 300 px below the start edge; with offset 20 the
        // result is -320, the action scrolls by 320, and the view stops 20 px above the start.
        return target - scrollOffset;
    }

    // This determines the speed of the smooth scrolling.
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: at 480 dpi this is about 0.208, so a 1000 px scroll takes about
        // 209 ms.
        return (float) 100 / displayMetrics.densityDpi;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // Mirrors getVerticalSnapPreference but uses the y component; without it, right-to-left
        // layouts snap to the end (1) and others to the start (-1).
        PointF vectorForEndPosition = mTargetVector;
        if (vectorForEndPosition != null && vectorForEndPosition.y != 0) {
            return vectorForEndPosition.y > 0 ? 1 : -1;
        }
        if (VDisplayUtils.isRtl()) {
            return 1;
        }
        return -1;
    }
}
