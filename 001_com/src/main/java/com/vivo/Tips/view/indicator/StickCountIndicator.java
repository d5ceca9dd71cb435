/*
 * Shows the current level as a row of equal-width cells, each styled past, current or future by
 * comparing its index with the level. canChangeLevel and setTotalLevel add or remove cells at the
 * end so the row holds count cells, then setLevel restyles every cell. applyLevel and
 * setDotDrawable do nothing.
 */
package com.vivo.Tips.view.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.level.LevelController;

public class StickCountIndicator extends LinearLayout implements LevelController{
    private Context context = null;

    private int count = 0;

    /**
     * 当前所处的level：从0开始计算
     */
    private int level = 0;

    /**
     * 指示器圆点
     */
    private ImageView dotView = null;

    /**
     * 构造函数
     */
    public StickCountIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts dp to pixels with rounding, e.g. 12 dp at density 2.625 is 31.5, which rounds to 32
     * px.
     */
    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 初始化指示器
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        if (level >= count) {
            level = count - 1;
        }
        if (level < 0) {
            level = 0;
        }
        if (count > 6) {
            count = 6;
        }
        for (int i = 0; i < count; i++) {
            StickIndicatorCell cell = new StickIndicatorCell(this.context);
            if (i < level) {
                cell.setPast();
            } else if (i > level) {
                cell.setFuture();
            } else {
                cell.setCurrent();
            }
            LayoutParams params = new LayoutParams(dpToPx(12), dpToPx(4));
            params.weight = 1.0f;
            params.gravity = Gravity.CENTER;
            addView(cell, params);

        }
    }

    public void setDotDrawable(Drawable drawable) {
    }

    @Override
    public boolean canChangeLevel(int newMaxLevel, int newStandardLevel) {
        // Negative sizes are rejected with false. Cells are appended or removed at the end so the
        // row holds newMaxLevel cells; going from 3 to 5 adds 2 cells, and setLevel then styles
        // them all.
        if (newMaxLevel < 0) {
            return false;
        }
        if (newStandardLevel >= newMaxLevel) { // 判断level的合法性
            newStandardLevel = newMaxLevel - 1;
        }
        if (newStandardLevel < 0) {
            newStandardLevel = 0;
        }
        if (newMaxLevel > count) {
            for (int i = 0; i < newMaxLevel - count; i++) {
                StickIndicatorCell cell = new StickIndicatorCell(this.context);
                LayoutParams params = new LayoutParams(dpToPx(12), dpToPx(4));
                params.weight = 1.0f;
                params.gravity = Gravity.CENTER;
                addView(cell, params);
            }
        } else if (newMaxLevel < count) {
            removeViews(newMaxLevel, count - newMaxLevel);
        }
        count = newMaxLevel;
        setLevel(newStandardLevel);
        return true;
    }

    /**
     * @param distance : 相邻两个level之间的间距
     * @see LevelController#applyLevel(int, int)
     */
    @Override
    public void applyLevel(int progress, int distance) {

    }

    @Override
    public void setLevel(int standardLevel) {
        if (standardLevel >= count) {
            // 判断level的合法性
            standardLevel = count - 1;
        }
        if (standardLevel < 0) {
            standardLevel = 0;
        }
        // Null children are skipped; cells before the level show as past and cells after it as
        // future.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            StickIndicatorCell cell = (StickIndicatorCell) getChildAt(i);
            if (cell == null) {
                continue;
            }

            if (i < standardLevel) {
                cell.setPast();
            } else if (i > standardLevel) {
                cell.setFuture();
            } else {
                cell.setCurrent();
            }
        }
        level = standardLevel;
    }

    /**
     * 需要设置多少个level
     */
    public void setTotalLevel(int totalLevel) {
        if (totalLevel > count) {
            for (int i = 0; i < totalLevel - count; i++) {
                StickIndicatorCell cell = new StickIndicatorCell(this.context);
                LayoutParams params = new LayoutParams(dpToPx(12), dpToPx(4));
                params.weight = 1.0f;
                params.gravity = Gravity.CENTER;
                addView(cell, params);
            }
        } else if (totalLevel < count) {
            removeViews(totalLevel, count - totalLevel);
        }
        count = totalLevel;
        setLevel(level);
    }


}
