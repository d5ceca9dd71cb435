/*
 * NestedScrollView that scrolls a top area out of view before a nested scrolling child gets the
 * drag, and scrolls it back once that child is at its top. setTopViewHeight must be called with
 * the height of that area. An optional ScrollListener is told about every scroll change of this
 * view.
 */
package com.vivo.Tips.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.Tips.utils.LogUtils2;

public class NestedSubjectCatView extends NestedScrollView {
    public interface ScrollListener{
        void onScrolled(int l, int t, int oldl, int oldt);
    }
    private ScrollListener scrollListener;

    public void setScrollListen(ScrollListener listen){
        scrollListener = listen;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null){
            scrollListener.onScrolled(l,t,oldl,oldt);
        }
    }


    public NestedSubjectCatView(Context context) {
        this(context, null);
    }

    public NestedSubjectCatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedSubjectCatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zero until set, so hiding the top can never start before setTopViewHeight is called.
     */
    private int topViewHeight;

    public void setTopViewHeight(int topViewHeight) {
        this.topViewHeight = topViewHeight;
    }

    /**
     * Accepts only vertical nested scrolls, so a horizontal drag stays with the child.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes, int type) {
        LogUtils2.print("NestedSubjectCatView","onStartNestedScroll: ");
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Runs before the child scrolls. A drag with dy > 0 is taken while scrollY is below
     * topViewHeight. A drag with dy < 0 is taken only when the child can no longer scroll up.
     * Example: topViewHeight 300, scrollY 100, dy 20 scrolls this view by 20 and reports all 20 px
     * as consumed, so the child does not move.
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        boolean hiddenTop = dy > 0 && getScrollY() < topViewHeight;
        boolean showTop = dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target,-1);
        LogUtils2.print("NestedSubjectCatView","dy: "+dy+" getScrollY() "+getScrollY()+" hiddenTop "+hiddenTop+" showTop "+showTop);
        if (hiddenTop || showTop){
            LogUtils2.print("NestedSubjectCatView","scrollBy: ");
            scrollBy(0,dy);
            consumed[1] = dy;
        }
    }
}
