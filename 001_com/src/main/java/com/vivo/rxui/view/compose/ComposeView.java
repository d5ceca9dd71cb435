/*
 * FrameLayout-based atom container that resets its content on every accepted display update.
 * onDisplayUpdate calls resetAtomView, which removes all children and then calls initAtomView.
 * Layout and measure read each child's measured size and layout params. The plain addView(View,
 * LayoutParams) overload rejects every call.
 */
package com.vivo.rxui.view.compose;

import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import com.vivo.rxui.util.LogUtils;
import com.vivo.rxui.view.base.BaseView;

import v7.AtomView;

public class ComposeView extends BaseView {

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Every call through this overload fails with IllegalArgumentException, whatever type the
        // params object has.
        throw new IllegalArgumentException("ComposeView only accept AtomItemLayoutParams as layoutParams");
    }

    @Override
    public void onDisplayUpdate() {
        super.onDisplayUpdate();
        resetAtomView(null);
    }

    public final void initAtomView() {
        throw null;
    }

    public final void resetAtomView(AtomView atomView) {
        LogUtils.logDebugIfCtrl("ComposeView", "reset from :" + null + " , to : " + atomView);
        // Children are removed first, so nothing from the previous atom view remains when
        // initAtomView runs.
        removeAllViews();
        initAtomView();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        // The debug text records the laid-out size; for example, left 0 and right 1080 give "w =
        // 1080". The buffer is logged and cleared at the end.
        StringBuffer stringBuffer = new StringBuffer("layoutAtomViewChildren");
        stringBuffer.append(", w = " + (right - left));
        stringBuffer.append(", h = " + (bottom - top));
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.getMeasuredWidth();
                child.getMeasuredHeight();
                Objects.requireNonNull(child.getLayoutParams());
                throw null;
            }
        }

        LogUtils.logDebugIfCtrl("ComposeView", stringBuffer.toString());
        stringBuffer.setLength(0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the view takes exactly the spec sizes, whatever the spec mode; for
        // example, an AT_MOST 800 width spec measures as 800.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (getChildCount() > 0) {
            Objects.requireNonNull(getChildAt(0).getLayoutParams());
            throw null;
        }
        setMeasuredDimension(width, height);
    }
}
