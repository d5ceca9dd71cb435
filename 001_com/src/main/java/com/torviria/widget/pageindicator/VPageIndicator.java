/*
 * A LinearLayout shell around a single VPageIndicatorImp child, built from the same XML
 * attributes. Nearly every getter and setter, as well as touch handling, is forwarded to that
 * child, which holds the indicator's count, selection, colors and animation settings. The shell's
 * own job is the touch hot area: while long click is enabled, its padding equals the child's hot
 * padding, enlarging the touchable region around the child, and while it is disabled the padding
 * drops to zero. indicatorImp is assigned once during construction and never replaced.
 */
package com.torviria.widget.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.torviria.core.utils.TorviRiaDebugUtils;

public class VPageIndicator extends LinearLayout {
    /**
     * Set in initIndicator and used by nearly every method; it stays null until initIndicator runs
     * inside the constructor.
     */
    private VPageIndicatorImp indicatorImp;

    public interface PageChangeListener {
        void onDraggingChanged(boolean z);

        void onPageSelected(int i);

        void onPageScrolled(int i, float f);
    }

    public interface PageLongPressListener {
    }

    public VPageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initIndicator(context, attributeSet);
    }

    /**
     * Padding is chosen only after the child is built, because the hot padding values come from
     * the child. For example, with long click on, start/end 8px and top/bottom 4px, padding
     * becomes (8, 4, 8, 4).
     */
    private void initIndicator(Context context, AttributeSet attributeSet) {
        this.indicatorImp = new VPageIndicatorImp(context, attributeSet);
        // Hot-area padding only applies while long click is enabled
        if (!this.indicatorImp.isLongClickEnabled()) {
            setPadding(0, 0, 0, 0);
        } else {
            setPadding(this.indicatorImp.getIndicatorHotPaddingStartEnd(), this.indicatorImp.getIndicatorHotPaddingTopBottom(), this.indicatorImp.getIndicatorHotPaddingStartEnd(), this.indicatorImp.getIndicatorHotPaddingTopBottom());
        }
        addView(this.indicatorImp);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.0.2");
    }

    /**
     * Sets the child's flag first and then reads it back, so the padding follows the child's
     * resulting state. This mirrors the branch in initIndicator, and both must be kept in sync.
     */
    public void setHotAreaEnabled(boolean z) {
        this.indicatorImp.setLongClickEnabled(z);
        if (!this.indicatorImp.isLongClickEnabled()) {
            setPadding(0, 0, 0, 0);
        } else {
            setPadding(this.indicatorImp.getIndicatorHotPaddingStartEnd(), this.indicatorImp.getIndicatorHotPaddingTopBottom(), this.indicatorImp.getIndicatorHotPaddingStartEnd(), this.indicatorImp.getIndicatorHotPaddingTopBottom());
        }
    }

    /** Same as {@link #setSelectionAnimated(int, boolean)}. */
    public void c(int i, boolean z) {
        setSelectionAnimated(i, z);
    }

    public void setSelectionAnimated(int i, boolean z) {
        this.indicatorImp.setCurrentPosition(i, z);
    }

    public long getAnimationDuration() {
        return this.indicatorImp.getAnimationDuration();
    }

    public int getAnimationType() {
        return this.indicatorImp.getAnimationType();
    }

    public int getColorType() {
        return this.indicatorImp.getColorType();
    }

    public int getCount() {
        return this.indicatorImp.getCount();
    }

    public float getFlingDistance() {
        return this.indicatorImp.getFlingDistance();
    }

    public int getIndicatorSpacing() {
        return this.indicatorImp.getIndicatorSpacing();
    }

    public int getRadius() {
        return this.indicatorImp.getRadius();
    }

    public float getScaleFactor() {
        return this.indicatorImp.getScaleFactor();
    }

    public int getSelectedColor() {
        return this.indicatorImp.getSelectedColor();
    }

    public int getSelectedPosition() {
        return this.indicatorImp.getSelectedPosition();
    }

    public int getStrokeWidth() {
        return this.indicatorImp.getStrokeWidth();
    }

    public int getUnselectedColor() {
        return this.indicatorImp.getUnselectedColor();
    }

    /**
     * Touches that land in the padding, which the child does not cover, arrive here and are passed
     * to the child's handler. The handler's return value decides whether the event is consumed.
     */
    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.indicatorImp.handleTouchEvent(motionEvent);
    }

    public void setAnimationDuration(int i) {
        this.indicatorImp.setAnimationDuration(i);
    }

    public void setAnimationType(int i) {
        this.indicatorImp.setAnimationType(i);
    }

    public void setColorType(int i) {
        this.indicatorImp.setColorType(i);
    }

    public void setCount(int i) {
        this.indicatorImp.setCount(i);
    }

    public void setCustomLongClickBgColorId(int i) {
        this.indicatorImp.setCustomLongClickBgColorId(i);
    }

    public void setFlingDistance(float f) {
        this.indicatorImp.setFlingDistance(f);
    }

    public void setFollowSystemColor(boolean z) {
        this.indicatorImp.setFollowSystemColor(z);
    }

    public void setIndicatorSpacing(int i) {
        this.indicatorImp.setIndicatorSpacing(i);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.indicatorImp.setInterpolator(interpolator);
    }

    @Override // android.view.View
    public void setLongClickable(boolean z) {
        // Keeps the View's long-clickable flag and the hot area in step: enabling long click also
        // applies the hot padding, and disabling it removes the padding.
        super.setLongClickable(z);
        setHotAreaEnabled(z);
    }

    public void setOnPageLongPressListener(PageLongPressListener pageLongPressListener) {
        this.indicatorImp.setOnPageLongPressListener(pageLongPressListener);
    }

    /**
     * Forwards only to the child and never calls super, so this layout's own orientation never
     * changes. The null check lets calls made before initIndicator, such as during the superclass
     * constructor, return without a NullPointerException.
     */
    @Override // android.widget.LinearLayout
    public void setOrientation(int i) {
        if (this.indicatorImp == null) {
            return;
        }
        this.indicatorImp.setOrientation(i);
    }

    public void setRadius(int i) {
        this.indicatorImp.setRadius(i);
    }

    public void setScaleFactor(float f) {
        this.indicatorImp.setScaleFactor(f);
    }

    @Deprecated
    public void setSelectedColor(int i) {
        this.indicatorImp.setSelectedColor(i);
    }

    public void setSelection(int i) {
        this.indicatorImp.setSelection(i);
    }

    public void setStrokeWidth(int i) {
        this.indicatorImp.setStrokeWidth(i);
    }

    @Deprecated
    public void setUnselectedColor(int i) {
        this.indicatorImp.setUnselectedColor(i);
    }
}
