/*
 * Holds one set of responsive layout values for a view: sizes, margins, paddings, min sizes, text,
 * animation ids, column count, gravity and more. It also holds the ResponsiveCondition whose
 * isResponsive check against a DeviceInfo decides whether the set applies. Values are public
 * fields with getters and setters. Most setters return this so calls can be chained, while
 * setLayoutWeight, setTextColor, setTextSize, the default-height setters and setResponsiveState
 * return void. matches and hasResponsiveState both delegate to the condition, and RxuiAttrs and
 * RxuiStyle use them to pick or detect a set. toString builds a compact dump that leaves out
 * fields still at unset-looking values.
 */
package responsive.attr;

import app.responsive2.DeviceInfo;
import com.vivo.rxui.util.LogUtils;
import app.responsive3.ResponsiveCondition;

/**
 * 自适应数值处理类
 */
public class ResponseAttrs {

    public int getPaddingStart() {
        return paddingStart;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public ResponsiveCondition getResponsiveState() {
        return responsiveState;
    }

    public int layoutWidth;
    public int layoutHeight;
    public int layoutMargin;
    public int layoutMarginTop;
    public int layoutMarginBottom;
    public int layoutMarginStart;
    public int layoutMarginEnd;
    public int padding;
    public int paddingTop;
    public int paddingBottom;
    public int paddingStart;
    public int paddingEnd;
    public int background;
    public int orientation;
    public float layoutWeight;
    public int minWidth;
    public int minHeight;
    /**
     * Both indexes default to -1, unlike the other int fields, which start at 0. toString never
     * prints them.
     */
    public int startIndex = -1;
    public int endIndex = -1;
    public int appearAnim;
    public int disappearAnim;
    public boolean animated;
    public int textColor;
    public int textSize;
    public int textStyle;
    public float alpha;
    public int numColumns;
    /**
     * Null until setTransition is called. RxuiStyle.hasAnimation checks for null before calling
     * isAnimated on it.
     */
    public BannerAttrs transition;
    public float ratio;
    /**
     * Explicitly 0, the same value an int field gets without an initializer. toString does not
     * print it.
     */
    public int sizeMode = 0;
    public int gravity;
    public int offsetY;
    public boolean wrapContent;
    /**
     * Starts as a condition built from four zeros rather than null, so matches, hasResponsiveState
     * and setResponsiveState's logging can run on a freshly constructed object.
     */
    public ResponsiveCondition responsiveState = new ResponsiveCondition(0, 0, 0, 0);

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextStyle() {
        return textStyle;
    }

    /**
     * Leaves every field at its declared default. Callers fill the set through the setters or the
     * public fields.
     */
    public ResponseAttrs() {
    }

    /**
     * Delegates to the condition. RxuiAttrs.matchResponseAttrs and RxuiStyle.findMatching take the
     * first set for which this returns true.
     */
    public boolean matches(DeviceInfo deviceInfo) {
        return responsiveState.isResponsive(deviceInfo);
    }

    /**
     * Delegates to hasAnyRule. RxuiAttrs.hasResponsiveAttrs and RxuiStyle.hasResponsiveAttrs count
     * a set as responsive only when this is true.
     */
    public boolean hasResponsiveState() {
        return responsiveState.hasAnyRule();
    }

    /**
     * Setters that return this allow chains such as new
     * ResponseAttrs().setAnimated(true).setAppearAnim(id).setBackground(bg).
     */
    public ResponseAttrs setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public ResponseAttrs setAppearAnim(int appearAnim) {
        this.appearAnim = appearAnim;
        return this;
    }

    public ResponseAttrs setBackground(int background) {
        this.background = background;
        return this;
    }

    public ResponseAttrs setTransition(BannerAttrs transition) {
        this.transition = transition;
        return this;
    }

    public ResponseAttrs setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public ResponseAttrs setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ResponseAttrs setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public ResponseAttrs setEndIndex(int endIndex) {
        this.endIndex = endIndex;
        return this;
    }

    public ResponseAttrs setDisappearAnim(int disappearAnim) {
        this.disappearAnim = disappearAnim;
        return this;
    }

    public ResponseAttrs setSizeMode(int sizeMode) {
        this.sizeMode = sizeMode;
        return this;
    }

    public ResponseAttrs setRatio(float ratio) {
        this.ratio = ratio;
        return this;
    }

    public ResponseAttrs setWrapContent(boolean wrapContent) {
        this.wrapContent = wrapContent;
        return this;
    }

    public ResponseAttrs setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
        return this;
    }

    public ResponseAttrs setLayoutMargin(int layoutMargin) {
        this.layoutMargin = layoutMargin;
        return this;
    }

    public ResponseAttrs setLayoutMarginBottom(int layoutMarginBottom) {
        this.layoutMarginBottom = layoutMarginBottom;
        return this;
    }

    public ResponseAttrs setLayoutMarginEnd(int layoutMarginEnd) {
        this.layoutMarginEnd = layoutMarginEnd;
        return this;
    }

    public ResponseAttrs setLayoutMarginStart(int layoutMarginStart) {
        this.layoutMarginStart = layoutMarginStart;
        return this;
    }

    public ResponseAttrs setLayoutMarginTop(int layoutMarginTop) {
        this.layoutMarginTop = layoutMarginTop;
        return this;
    }

    public boolean getAnimated() {
        return animated;
    }

    /**
     * Returns void, so unlike most setters here it ends a chain of calls.
     */
    public void setLayoutWeight(float weight) {
        this.layoutWeight = weight;
    }

    public int getAppearAnim() {
        return appearAnim;
    }

    public ResponseAttrs setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
        return this;
    }

    public int getBackground() {
        return background;
    }

    public ResponseAttrs setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    /**
     * May return null when no transition was set, so callers must check before using the result.
     */
    public BannerAttrs getTransition() {
        return transition;
    }

    public ResponseAttrs setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public ResponseAttrs setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public ResponseAttrs setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public ResponseAttrs setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public ResponseAttrs setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        return this;
    }

    public int getDisappearAnim() {
        return disappearAnim;
    }

    public ResponseAttrs setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
        return this;
    }

    public int getSizeMode() {
        return sizeMode;
    }

    public ResponseAttrs setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
        return this;
    }

    public boolean getWrapContent() {
        return wrapContent;
    }

    /**
     * Heights measured before a hover change, kept so the change can be undone; -1 until measured.
     */
    public int contentDefaultHeight = -1;
    public int controllerDefaultHeight = -1;
    /**
     * Defaults to 0, not -1 like the two heights above, so an unmeasured value cannot be told
     * apart from a measured height of 0.
     */
    public int firstChildHeight;

    public int getContentDefaultHeight() {
        return contentDefaultHeight;
    }

    /**
     * Passing -1 puts the value back to its not-measured default.
     */
    public void setContentDefaultHeight(int contentDefaultHeight) {
        this.contentDefaultHeight = contentDefaultHeight;
    }

    public int getControllerDefaultHeight() {
        return controllerDefaultHeight;
    }

    public void setControllerDefaultHeight(int controllerDefaultHeight) {
        this.controllerDefaultHeight = controllerDefaultHeight;
    }

    public int getFirstChildHeight() {
        return firstChildHeight;
    }

    public void setFirstChildHeight(int firstChildHeight) {
        this.firstChildHeight = firstChildHeight;
    }

    public ResponseAttrs setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    /**
     * The argument must be non-null, because hasResponsiveState dereferences it right after the
     * assignment. The debug string is built only when the new condition has a rule and logging is
     * enabled, so the concatenation and toString call are skipped otherwise.
     */
    public void setResponsiveState(ResponsiveCondition responsiveState) {
        this.responsiveState = responsiveState;
        if (hasResponsiveState() && LogUtils.isLogEnabled()) {
            LogUtils.logDebugIfEnabled("ResponseAttrs", "setResponsiveState : " + responsiveState.toString());
        }
    }


    /**
     * layout_margin
     */
    public int getLayoutMargin() {
        return layoutMargin;
    }

    /**
     * Returns void like setTextSize, so it cannot be chained, whereas setTextStyle below can.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * layout_margin_bottom
     */
    public int getLayoutMarginBottom() {
        return layoutMarginBottom;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * layout_margin_end
     */
    public int getLayoutMarginEnd() {
        return layoutMarginEnd;
    }

    public ResponseAttrs setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        return this;
    }

    /**
     * layout_margin_start
     */
    public int getLayoutMarginStart() {
        return layoutMarginStart;
    }

    public ResponseAttrs setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * layout_margin_top
     */
    public int getLayoutMarginTop() {
        return layoutMarginTop;
    }

    /**
     * layout_weight
     */
    public float getLayoutWeight() {
        return layoutWeight;
    }


    /**
     * layout_width
     */
    public int getLayoutWidth() {
        return layoutWidth;
    }

    /**
     * minHeight
     */
    public int getMinHeight() {
        return minHeight;
    }

    /**
     * minWidth.
     */
    public int getMinWidth() {
        return minWidth;
    }

    /**
     * numColumns
     */
    public int getNumColumns() {
        return numColumns;
    }

    /**
     * orientation
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * padding
     */
    public int getPadding() {
        return padding;
    }

    /**
     * paddingBottom
     */
    public int getPaddingBottom() {
        return paddingBottom;
    }

    /**
     * paddingEnd
     */
    public int getPaddingEnd() {
        return paddingEnd;
    }


    /**
     * Wraps the output in braces, with the condition first when it has a rule, then only fields
     * that look set. Most numbers must be positive, orientation must be at least 0, and layout
     * width and height are printed unless they are exactly -3. With no rule and all fields at
     * their defaults the result is {, layoutWidth=0, layoutHeight=0, orientation=0}. Gravity,
     * offsetY, alpha, ratio, sizeMode, textStyle, the indexes, transition, the flags and the
     * default heights are never printed.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        if (responsiveState != null && responsiveState.hasAnyRule()) {
            buffer.append("responsiveState=" + responsiveState.toString());
        }
        if (numColumns > 0) {
            buffer.append("numColumns=" + numColumns);
        }
        // Width and height are compared with -3 rather than 0, so 0 and any negative size other
        // than -3 are still printed.
        if (layoutWidth != -3) {
            buffer.append(", layoutWidth=" + layoutWidth);
        }
        if (layoutHeight != -3) {
            buffer.append(", layoutHeight=" + layoutHeight);
        }
        if (layoutWeight > 0) {
            buffer.append(", layoutWeight=" + layoutWeight);
        }
        if (minWidth > 0) {
            buffer.append(", minWidth=" + minWidth);
        }
        if (minHeight > 0) {
            buffer.append(", minHeight=" + minHeight);
        }
        if (layoutMargin > 0) {
            buffer.append(", layoutMargin=" + layoutMargin);
        }
        if (layoutMarginTop > 0) {
            buffer.append(", layoutMarginTop=" + layoutMarginTop);
        }
        if (layoutMarginBottom > 0) {
            buffer.append(", layoutMarginBottom=" + layoutMarginBottom);
        }
        if (layoutMarginStart > 0) {
            buffer.append(", layoutMarginStart=" + layoutMarginStart);
        }
        if (layoutMarginEnd > 0) {
            buffer.append(", layoutMarginEnd=" + layoutMarginEnd);
        }
        if (padding > 0) {
            buffer.append(", padding=" + padding);
        }
        if (paddingTop > 0) {
            buffer.append(", paddingTop=" + paddingTop);
        }
        if (paddingBottom > 0) {
            buffer.append(", paddingBottom=" + paddingBottom);
        }
        if (paddingStart > 0) {
            buffer.append(", paddingStart=" + paddingStart);
        }
        if (paddingEnd > 0) {
            buffer.append(", paddingEnd=" + paddingEnd);
        }

        if (background > 0) {
            buffer.append(", background=" + background);
        }

        // Uses >= 0, so the default orientation of 0 always appears in the dump.
        if (orientation >= 0) {
            buffer.append(", orientation=" + orientation);
        }

        if (appearAnim > 0) {
            buffer.append(", appearAnim=" + appearAnim);
        }

        if (disappearAnim > 0) {
            buffer.append(", disappearAnim=" + disappearAnim);
        }

        if (textColor > 0) {
            buffer.append(", textColor=" + textColor);
        }

        if (textSize > 0) {
            buffer.append(", textSize=" + textSize);
        }

        buffer.append("}");

        String result = buffer.toString();
        buffer.setLength(0);
        return result;
    }


}
