/*
 * Lays out children left to right and wraps to a new row when the next child's width plus
 * horizontal margins would pass the width inside the start and end padding. onMeasure measures
 * each visible child and sizes the view from the widest row and the summed row heights. onLayout
 * repeats the same wrapping with those measured sizes, records each row in the list fields, then
 * places the rows top to bottom with the alignment that direction selects. Both passes cast child
 * params to MarginLayoutParams, which the three generateLayoutParams overrides supply.
 */
package com.vivo.Tips.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;

import com.vivo.Tips.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FlowLayout extends ViewGroup {
    /**
     * -1 aligns rows to the start, 0 centers them and 1 aligns them to the end with the row order
     * reversed; it is read from the FlowLayout attributes with -1 as the default.
     */
    private int direction;

    /**
     * Rebuilt from scratch on every onLayout; entry i of rows, rowHeights and rowWidths describes
     * the same row.
     */
    private List<List<View>> rows = new ArrayList<>();

    private List<Integer> rowHeights = new ArrayList<>();

    private List<Integer> rowWidths = new ArrayList<>();

    /**
     * Holds the row being filled during wrapping, then serves as the loop variable while rows are
     * placed.
     */
    private List<View> currentRow = new ArrayList<>();

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        direction = typedArray.getInt(3, -1);
        // RTL 布局下翻转对齐方向
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())==1) {
            // In RTL, -1 becomes 1 and any other value becomes -1, so a centered layout (0) turns
            // start-aligned under RTL.
            direction = direction == -1 ? 1: -1;
        }

        typedArray.recycle();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int ll, int tt, int rr, int bb) {
        // Layout can run many times, so the state from the previous pass is dropped first.
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();

        int flowWidth = getWidth();

        int childCount = getChildCount();

        int lineWidth = 0;
        int lineHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // Row width includes margins. For example, with a width of 300 and 10 of padding on
            // each side, 280 is available, and a row at 200 plus a 90-wide child with no margins
            // makes 290 and wraps.
            if (lineWidth + width + layoutParams.leftMargin + layoutParams.rightMargin > flowWidth - getPaddingStart() - getPaddingEnd()) {
                rowHeights.add(lineHeight);
                rows.add(currentRow);
                rowWidths.add(lineWidth);

                // The new row starts with this child's height, and its width is added just below.
                lineHeight = height + layoutParams.topMargin + layoutParams.bottomMargin;
                lineWidth = 0;
                currentRow = new ArrayList<>();
            }

            lineWidth += width + layoutParams.leftMargin + layoutParams.rightMargin;
            lineHeight = Math.max(lineHeight, height + layoutParams.topMargin + layoutParams.bottomMargin);

            currentRow.add(child);
        }

        // The last row is closed after the loop; with no visible children this yields a single
        // empty row with width and height 0.
        rowHeights.add(lineHeight);
        rowWidths.add(lineWidth);
        rows.add(currentRow);

        int childLeft = getPaddingStart();
        int childTop = getPaddingTop();
        int rowsCount = rows.size();

        for (int i = 0; i < rowsCount; i++) {
            currentRow = rows.get(i);
            lineHeight = rowHeights.get(i);
            lineWidth = rowWidths.get(i);

            // With a width of 300, a row of 200 and padding of 10: case 0 gives (300-200)/2+10 =
            // 60, and case 1 gives 300-(200+10)-10 = 80, so the row ends at 280.
            switch (direction) {
                case -1:
                    childLeft = getPaddingStart();
                    break;
                case 0:
                    childLeft = (flowWidth - lineWidth) / 2 + getPaddingStart();
                    break;
                case 1:
                    childLeft = flowWidth - (lineWidth + getPaddingStart()) - getPaddingEnd();
                    // This reverses the stored row list in place, which is harmless because rows
                    // are rebuilt on the next layout.
                    Collections.reverse(currentRow);
            }
            for (int j = 0; j < currentRow.size(); j++) {
                View child = currentRow.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
                int left = childLeft + layoutParams.leftMargin;
                int top = childTop + layoutParams.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                childLeft += child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            }

            // Rows stack with no gap beyond the children's own vertical margins.
            childTop += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();

        int lineWidth = 0;
        int lineHeight = 0;
        int flowWidth = 0;
        int flowHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                // When the last child is GONE, the final row is closed here, because the check at
                // the end of the loop never runs for it.
                if (i == childCount - 1) {
                    flowWidth = Math.max(lineWidth, flowWidth);
                    flowHeight += lineHeight;
                }

                continue;
            }

            // ViewGroup.measureChild accounts for the parent's padding but not the child's
            // margins; margins are added by hand below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

            // This is the same wrap rule as onLayout, applied to the spec size; a spec size of 0
            // puts every visible child on its own row.
            if (lineWidth + childWidth > width - getPaddingStart() - getPaddingEnd()) {
                flowWidth = Math.max(flowWidth, lineWidth);
                flowHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            if (i == childCount - 1) {
                flowWidth = Math.max(lineWidth, flowWidth);
                flowHeight += lineHeight;
            }
        }

        // An EXACTLY spec takes the given size; otherwise the content size plus padding is used.
        flowWidth = widthMode == MeasureSpec.EXACTLY ? width : flowWidth + getPaddingStart() + getPaddingEnd();
        flowHeight = heightMode == MeasureSpec.EXACTLY ? height : flowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(flowWidth, flowHeight);
    }
}
