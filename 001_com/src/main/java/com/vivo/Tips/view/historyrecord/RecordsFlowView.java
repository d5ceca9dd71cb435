/*
 * Flow layout for history entries. onMeasure places children left to right, starts a new row when
 * the next child would pass the inner width, and sizes the view to the widest row and the summed
 * row heights; onLayout repeats the same wrapping to position the children. Rows are capped at
 * eight: when measuring reaches a ninth row, each RecordItemView from that point on is set GONE
 * and its text is passed to SearchHistory.addHistory with true. Both passes skip GONE children.
 * Every generateLayoutParams path returns MarginLayoutParams, which both passes cast to.
 */
package com.vivo.Tips.view.historyrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.history.SearchHistory;

import com.vivo.Tips.utils.ViewUtils;

public class RecordsFlowView extends ViewGroup {
    public RecordsFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public RecordsFlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * 行数超过八行，则隐藏掉后续记录并将其从缓存中处理
     *
     * @param totalCount 总记录数量
     * @param rowCount   当前已遍历到的行数
     * @param startIndex 隐藏的起始索引（从该索引开始隐藏）
     */
    private void hideExcessRecords(int totalCount, int rowCount, int startIndex) {
        // rowCount is the 1-based row that the current child starts, and rows up to 8 leave
        // everything as it is. Hiding walks from the last child back to startIndex, and children
        // that are not RecordItemView stay visible.
        if (rowCount <= 8) {
            return;
        }
        for (int i = totalCount - 1; i >= startIndex; i--) {
            View child = getChildAt(i);
            if (child instanceof RecordItemView) {
                ViewUtils.setVisibilitySafe(child, View.GONE);
                RecordItemView item = (RecordItemView) child;
                SearchHistory.addHistory(getContext(), item.getContent(), true);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows run from the start padding to the width minus the end padding. Children are placed
        // at their left margin but advanced by their start plus end margins.
        final int rightBound = getWidth() - getPaddingEnd();
        final int startX = getPaddingStart();
        int currentLeft = startX;
        int currentTop = getPaddingTop();
        int lineHeight = 0;
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childTotalWidth = childWidth + params.getMarginStart() + params.getMarginEnd();
            int childTotalHeight = childHeight + params.topMargin + params.bottomMargin;
            // Example: with a 1000 px inner width and entries 400, 400 and 300 px wide including
            // margins, the third one starts a new row at the start padding and the line height
            // restarts at its height. An entry wider than the row that arrives on an empty first
            // row also takes this branch, but lineHeight is still 0, so it stays at the top.
            if (currentLeft + childTotalWidth > rightBound) {
                // 换行：当前Item超出行边界，移至下一行
                currentLeft = startX;
                currentTop += lineHeight;
                lineHeight = childTotalHeight;
                child.layout(currentLeft + params.leftMargin, currentTop + params.topMargin,
                        currentLeft + params.leftMargin + childWidth, currentTop + params.topMargin + childHeight);
                currentLeft += childTotalWidth;
            } else {
                lineHeight = Math.max(lineHeight, childTotalHeight);
                child.layout(currentLeft + params.leftMargin, currentTop + params.topMargin,
                        currentLeft + params.leftMargin + childWidth, currentTop + params.topMargin + childHeight);
                currentLeft += childTotalWidth;
            }
        }
    }

    /**
     * 测量所有子View的宽高，并处理流式行宽限制
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int totalHeight = 0;
        int rowHeight = 0;
        int line = 1;
        int rowRight = 0;
        int rowRightMax = 0;
        int rowLeft = 0;
        int childCount = getChildCount();
        int horizontalPadding = getPaddingStart() + getPaddingEnd();

        // 计算每个子View占用的宽高，确定容器尺寸
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured with the parent's own specs, so their margins are not
            // subtracted from the width they may take.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.getMarginStart() + params.getMarginEnd();
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            rowRight = rowRight + childWidth;
            // The new row is counted before hideExcessRecords runs, so reaching row nine hides
            // this child and every RecordItemView after it.
            if (rowRight > sizeWidth - horizontalPadding) {
                // 换行：当前Item超出容器宽度，移至下一行
                rowRight = childWidth;
                line++;
                hideExcessRecords(childCount, line, i);
                totalHeight += rowHeight;
                rowHeight = childHeight;
                // A child that was just hidden adds nothing. The row values are zeroed, so the
                // last row height added after the loop is 0, and the later children, all GONE, are
                // skipped.
                if (child.getVisibility() == GONE) {
                    rowRight = 0;
                    rowHeight = 0;
                    continue;
                }
            } else {
                rowHeight = Math.max(rowHeight, childHeight);
            }
            // The width adds the horizontal padding to the widest row.
            rowLeft = rowRight;
            if (rowLeft > rowRightMax) {
                rowRightMax = rowLeft;
            }

        }
        // rowLeft is the last row's width and is already counted in rowRightMax, so the width is
        // the widest row plus padding; an EXACTLY spec overrides either dimension.
        width = Math.max(rowRightMax, rowLeft) + horizontalPadding;
        totalHeight += rowHeight + getPaddingTop() + getPaddingBottom();

        if (modeWidth == MeasureSpec.EXACTLY) {
            // 固定宽度
            width = sizeWidth;
        }
        if (modeHeight == MeasureSpec.EXACTLY) {
            // 固定高度
            totalHeight = sizeHeight;
        }
        setMeasuredDimension(width, totalHeight);
    }
}
