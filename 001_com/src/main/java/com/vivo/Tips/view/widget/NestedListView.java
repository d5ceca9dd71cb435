/*
 * Measures the ListView at the full height of all its rows, so it can sit inside a scrolling
 * parent and show every row without scrolling by itself.
 */
package com.vivo.Tips.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 嵌套ListView，用于在ScrollView等容器中显示完整内容
 */
public class NestedListView extends ListView {

    /**
     * AT_MOST with a very large limit makes ListView measure each row and report their summed
     * height. The value is shifted right by two because a MeasureSpec keeps its mode in the top
     * two bits, leaving the rest for the size. The parent's height spec is ignored, so it never
     * clips the list.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置最大高度，允许完全展开
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 设置滚动状态改变监听器（不做任何处理）
    public void setScrollStateChangeListener(OnScrollStateChangeListener listener) {
    }

    protected NestedListView() {
        super(null);
    }

    public NestedListView(Context context) {
        super(context);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 滚动状态改变监听器接口
    public interface OnScrollStateChangeListener {
    }
}
