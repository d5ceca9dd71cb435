/*
 * Smooth scroller whose vertical and horizontal snap preferences are both -1,
 * LinearSmoothScroller.SNAP_TO_START, so a scrolled-to item ends aligned with the start edge on
 * both axes.
 */
package com.vivo.Tips.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class NonScrollingLayoutManager extends LinearSmoothScroller {
    public NonScrollingLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return -1;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return -1;
    }
}
