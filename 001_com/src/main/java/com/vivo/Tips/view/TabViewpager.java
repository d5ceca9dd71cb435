/*
 * ViewPager whose swiping can be turned off with setCanScroll. When it is off,
 * onInterceptTouchEvent never takes touches away from children, and onTouchEvent consumes touches
 * without paging. Exceptions thrown from the ViewPager's own touch handling are caught, and the
 * event is reported as not handled.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TabViewpager extends ViewPager {
    /**
     * Defaults to true, so paging behaves like a plain ViewPager until setCanScroll(false) is
     * called.
     */
    private boolean canScroll = true;

    public TabViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (!this.canScroll) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (this.canScroll) {
                return super.onTouchEvent(ev);
            }
            // Returning true consumes the gesture, so it does not reach the views behind the pager
            // while paging is off.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
