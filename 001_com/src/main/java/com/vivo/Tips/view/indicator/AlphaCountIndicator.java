/*
 * Shows a position among count levels, as a row of dots when count is at most 10 and as one-based
 * "level/count" text above that. canChangeLevel resizes the dot row and picks a level, and
 * setLevel marks the settled level. applyLevel cross-fades the current dot and its neighbour as
 * progress moves between two levels, without changing level itself.
 */
package com.vivo.Tips.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.level.LevelController;

import com.vivo.Tips.R;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;

public class AlphaCountIndicator extends LinearLayout implements LevelController {

    private Context context = null;

    private int count = 0;

    /**
     * 当前所处的level：从0开始计算
     */
    private int level = 0;

    /**
     * 指示器圆点的容器
     */
    private LinearLayout dotContainer = null;

    /**
     * 包含"level/count"文字的TextView
     */
    private TextView countText = null;
    /**
     * 指示器点的样式
     */
    private Drawable dotDrawable = null;
    /**
     * True while the dot row, not the text, is the visible indicator; setLevel uses it to choose
     * what to update.
     */
    private boolean useDots = true;

    public AlphaCountIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 添加指示点
     */
    private void addDots(int dotCount) {
        for (int i = 0; i < dotCount; i++) {
            ImageView iv = new ImageView(context);
            iv.setImageDrawable(dotDrawable);
            iv.setAlpha(0.5f);
            LayoutParams params = new LayoutParams(ViewUtils.dpToPxByContext(context, 6), ViewUtils.dpToPx(6));
            params.weight = 1.0f;
            params.gravity = Gravity.CENTER;
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.main_indicator_dot_distance);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.main_indicator_dot_distance);
            dotContainer.addView(iv, params);
        }

        // 高亮当前level的圆点
        ImageView dotImageView = (ImageView) dotContainer.getChildAt(level);
        if (dotImageView != null) {
            dotImageView.setAlpha(1.0f);
        }
    }

    /**
     * At construction count is 0, so level clamps to 0, the dot branch runs and no dots are added;
     * real sizes come later through canChangeLevel.
     */
    private void init(Context context) {
        this.context = context;
        dotDrawable = getResources().getDrawable(R.drawable.ic_launcher_selected_point_new);

        // 初始化圆点容器
        dotContainer = new LinearLayout(context);
        // Copies the orientation this layout read from its attributes.
        dotContainer.setOrientation(getOrientation());
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(dotContainer, dotsParams);

        // 初始化数字标记
        countText = new TextView(context);
        countText.setTextColor(Color.WHITE);
        countText.setShadowLayer(1.5f, 0, 1.5f, Color.BLACK);
        countText.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(countText, textParams);

        if (level >= count) { // 判断level的合法性
            level = count - 1;
        }
        if (level < 0) {
            level = 0;
        }

        LogUtils2.logVerbose("AlphaCountIndicator", "init: " + count);
        if (count <= 10) {
            ViewUtils.setVisibilitySafe(dotContainer, View.VISIBLE);
            ViewUtils.setVisibilitySafe(countText, View.GONE);
            useDots = true;
            addDots(count);
        } else {
            ViewUtils.setVisibilitySafe(dotContainer, View.GONE);
            ViewUtils.setVisibilitySafe(countText, View.VISIBLE);
            useDots = false;
            String str = String.valueOf((level + 1)) + "/" + String.valueOf(count);
            countText.setText(str);
        }
    }

    /**
     * @see LevelController#canChangeLevel(int, int)
     */
    @Override
    public boolean canChangeLevel(int newMaxLevel, int newStandardLevel) {
        if (newMaxLevel < 0) {
            return false;
        }

        // Example: newMaxLevel 5 with newStandardLevel 7 gives 4; newMaxLevel 0 gives -1, then 0.
        if (newStandardLevel >= newMaxLevel) { // 判断level的合法性
            newStandardLevel = newMaxLevel - 1;
        }
        if (newStandardLevel < 0) {
            newStandardLevel = 0;
        }

        if (newMaxLevel <= 10) {
            ViewUtils.setVisibilitySafe(dotContainer, View.VISIBLE);
            ViewUtils.setVisibilitySafe(countText, View.GONE);
            useDots = true;

            // 判断添加还是需要移除一些dot
            int dotCount = dotContainer.getChildCount();
            // Resizes by the difference from the dots already present: 3 dots and newMaxLevel 5
            // adds 2, while 7 dots and newMaxLevel 4 removes the last 3.
            int distance = Math.abs(dotCount - newMaxLevel);
            if (distance != 0) {
                if (dotCount < newMaxLevel) { // 添加
                    addDots(distance);
                } else { // 移除
                    dotContainer.removeViews(dotContainer.getChildCount() - distance, distance);
                }
            }
        } else {
            // Dots are only hidden here, so if the size later drops to 10 or fewer, the dot count
            // is corrected by difference from those kept dots.
            ViewUtils.setVisibilitySafe(dotContainer, View.GONE);
            ViewUtils.setVisibilitySafe(countText, View.VISIBLE);
            useDots = false;
        }
        this.count = newMaxLevel;
        setLevel(newStandardLevel);
        return true;
    }

    /**
     * 可以根据 progress 和 distance 两个参数实时的控制指示器 <br>
     */
    @Override
    public void applyLevel(int progress, int distance) {
        if (progress <= 0 || progress >= count * distance) {
            return;
        }

        // 当count 大于 10 时不执行
        if (count > 10) {
            return;
        }

        if (distance == 0) {
            return;
        }

        int level = progress / distance;

        if (progress % distance == 0) {
            return;
        }

        // 取得当前level的圆点，再计算动画的下一个level
        ImageView levelImageView = (ImageView) dotContainer.getChildAt(this.level);
        float startPositionX2 = dotContainer.getChildAt(this.level).getX();
        boolean toZeroLevel = false;
        boolean toLastLevel = false;
        // Equal means progress lies past the current level, so the target is the next one;
        // otherwise the target is the computed lower level.
        if (level == this.level) {
            level = level + 1;
        } else {
            toLastLevel = true;
        }
        if (level == count) {
            level = 0;
            toZeroLevel = true;
        } else if (level > count) {
            return;
        }
        // 判断是否从第一个点滚向最后一个点
        boolean fromLastToZero = false;
        if (this.level == 0 && level == count - 1 && toLastLevel) {
            fromLastToZero = true;
        }
        ImageView nextDotImageView = (ImageView) dotContainer.getChildAt(level);
        float startPositionX1 = nextDotImageView.getX();
        // Fraction of the way between the two levels, from 0 up to just under 1.
        float sub = progress * 1.0f % distance / distance;

        // 下一个点的alpha值
        float nextDotAlpha;
        nextDotAlpha = sub * 0.5f;
        // Example: count 4, distance 100, level 1, progress 130 gives target 2 and sub 0.3; dot 2
        // is to the right, so it gets 0.65 and dot 1 gets 0.85. At progress 70 the target is dot 0
        // to the left with sub 0.7, giving the same 0.65 and 0.85.
        if (startPositionX1 > startPositionX2) {
            nextDotAlpha += 0.5f;
        } else {
            nextDotAlpha = 1 - nextDotAlpha;
        }

        // 当前点的alpha值
        float levelImageViewAlpha;
        levelImageViewAlpha = sub * 0.5f;
        if (startPositionX1 > startPositionX2) {
            levelImageViewAlpha = 1 - levelImageViewAlpha;
        } else {
            levelImageViewAlpha += 0.5f;
        }

        // In the two wrap cases the target sits at the far end of the row, so the alphas are
        // swapped to keep the target brightening as progress approaches it.
        if (fromLastToZero == false && toZeroLevel == false) {
            levelImageView.setAlpha(levelImageViewAlpha);
            nextDotImageView.setAlpha(nextDotAlpha);
        } else {
            levelImageView.setAlpha(nextDotAlpha);
            nextDotImageView.setAlpha(levelImageViewAlpha);
        }

    }

    /**
     * 设置指示器的样式
     */
    public void setDotDrawable(Drawable drawable) {
        dotDrawable = drawable;
    }

    /**
     * @see LevelController#setLevel(int)
     */
    @Override
    public void setLevel(int standardLevel) {

        if (standardLevel >= count) { // 判断level的合法性
            standardLevel = count - 1;
        }
        if (standardLevel < 0) {
            standardLevel = 0;
        }

        if (useDots) { // 如果是用圆点做的指示器
            int childCount = dotContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ImageView dotImageView = (ImageView) dotContainer.getChildAt(i);
                if (i == standardLevel) {// 选中的圆点
                    dotImageView.setAlpha(1.0f);
                } else {
                    dotImageView.setAlpha(0.5f);
                }
            }
        } else { // 如果是用文字关键的指示器
            String str = String.valueOf((standardLevel + 1)) + "/" + String.valueOf(count);
            countText.setText(str);
        }

        level = standardLevel;
    }
}
