/*
 * Draws a row or column of dots for the pages of a ViewPager or ViewPager2, and lets the user
 * change page by long-press dragging or by accessibility scroll actions. When attached, it climbs
 * the parent chain looking for the pager ids given in XML and registers listeners on them. Every
 * pager callback goes into one shared PageChangeListener, which updates selectedPosition,
 * lastSelectedPosition, intentPosition and the fade colors, and then invalidates. onDraw picks a
 * drawing routine for each dot from animationType, the dragging flag and renderAnim. Colors come
 * from updateColors, which writes static defaults shared by every instance and then copies them
 * into this instance's fields.
 */
package com.torviria.widget.pageindicator;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.SeekBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

import androidx.core.graphics.ColorUtils;

public class VPageIndicatorImp extends View {
    /**
     * Gates the verbose logging done on every draw and every animation frame.
     */
    private static final boolean debugOn = VLogUtils.sIsDebugOn;

    /**
     * Static, so setInterpolator and initAttributes change it for every instance at once;
     * initAttributes puts it back to this default each time an indicator is constructed.
     */
    private static Interpolator defaultInterpolator = new PathInterpolator(.25F, .1F, .25F, 1.0F);

    private static Interpolator interpolator = defaultInterpolator;
    /**
     * Static and shared across instances: updateColors in any indicator overwrites both defaults,
     * and each instance then copies them into selectedColor and unselectedColor.
     */
    private static int defaultSelectedColor = 0x99000000;

    private static int defaultUnselectedColor = 0x4C000000;
    /**
     * Static fling threshold shared by all instances; setFlingDistance only accepts values greater
     * than zero and below the screen width.
     */
    private static float flingDistance = 50;
    /**
     * Curve used by the 150 ms fade-in and fade-out of the long-press background.
     */
    private static Interpolator fadeInterpolator = new PathInterpolator(0.33F, 0.0F, 0.36F, 1.0F);
    /**
     * Radius of the newly selected dot during the scale animation; it grows from radius *
     * scaleFactor back to radius.
     */
    private int scaleRadius;

    /**
     * Radius of the previously selected dot during the scale animation; it shrinks from radius to
     * radius * scaleFactor.
     */
    private int scaleReverseRadius;
    /**
     * Corner radius of the rounded background drawn behind the dots while a long press is active.
     */
    private int longClickCorner;
    /**
     * Base color of the long-press background; its alpha is the end value of the fade-in.
     */
    private int backgroundColor;
    /**
     * Current long select state.
     */
    private boolean longClickActive;
    /**
     * Selected position when the long press began.
     */
    private int pressedPosition;
    /**
     * Fade value animator.
     */
    private ValueAnimator fadeInAnimator;
    /**
     * Fades the long-press background alpha from its current value down to zero when the finger
     * lifts.
     */
    private ValueAnimator fadeOutAnimator;
    /**
     * backgroundColor with the alpha currently produced by the fade animators; onDraw paints it
     * only when a long press is active and animationType is 1.
     */
    private int currentLongClickBgColor;
    /**
     * Value passed to the last setCurrentPosition call that changed the selection; with fade type
     * it chooses drawFadeFinishIndicator over drawFadeIndicator.
     */
    private boolean smoothScroll;

    private Vibrator vibrator;
    /**
     * Orientation. 0 = horizontal, 1 = vertical.
     */
    private int orientation = 0;
    /**
     * ViewPager Id.
     */
    private int viewPagerId = -1;
    /**
     * ViewPager2 Id.
     */
    private int viewPager2Id = -1;
    /**
     * Color resource ids from XML; -1 means not set. The selected and unselected ids only take
     * effect when both are set.
     */
    private int customSelectedColorId = -1;
    private int customUnselectedColorId = -1;
    private int customLongClickBgColorId = -1;
    /**
     * Theme icon resource ids; used for the bitmaps only when both are set and the global theme
     * applies.
     */
    private int themeSelectedIconId = -1;
    private int themeUnselectedIconId = -1;
    /**
     * Pager currently bound; at most one of each kind is kept, and removeListeners clears the
     * reference.
     */
    private ViewPager vp = null;
    private ViewPager2 vp2 = null;
    /**
     * Position drawn as selected; lastSelectedPosition keeps the previous one so the fade, scale
     * and worm routines can animate both dots.
     */
    private int selectedPosition = 0;
    private int lastSelectedPosition = 0;
    /**
     * Number of dots; it drives both measurement and the draw loop, and a value of zero draws
     * nothing.
     */
    private int count = 0;
    /**
     * Indicator stroke width.
     */
    private int strokeWidth = 1;
    /**
     * Indicator continuous scale factor.
     */
    private float scaleFactor = 0.7f;
    /**
     * Selected color.
     */
    private int selectedColor = defaultSelectedColor;
    /**
     * Unselected color.
     */
    private int unselectedColor = defaultUnselectedColor;
    /**
     * Indicator animation duration.
     */
    private int animationDuration = 350;
    /**
     * Indicator animation type.
     */
    private int animationType = 1;
    /**
     * Shared paint; each draw routine sets the color again before drawing, and onDraw resets
     * style, antialiasing and stroke width on each pass.
     */
    private Paint paint = new Paint();
    /**
     * Color animator.
     */
    private ValueAnimator colorAnimator = null;
    /**
     * Fade color.
     */
    private int fadeColor = defaultSelectedColor;
    /**
     * Animated color of the previously selected dot during the scale animation.
     */
    private int fadeReverseColor = defaultUnselectedColor;
    /**
     * Built once and then reused; see createColorScaleAnimator.
     */
    private ValueAnimator scaleColorAnimator = null;
    /**
     * Animator set.
     */
    private AnimatorSet animatorSet = null;
    /**
     * Edges of the worm along the primary axis, in view pixels with padding included, moved by the
     * two worm animators.
     */
    private int wormRectStart = 0;
    private int wormRectEnd = 0;
    /**
     * True when the worm moves toward larger coordinates, which decides which edge each worm
     * animator moves.
     */
    private boolean wormRightSide = false;
    /**
     * Worm rect.
     */
    private RectF wormRect = new RectF();

    /**
     * Display size in pixels, read once; the width bounds setFlingDistance.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * touchRawX is the newest raw x, touchDownX is the raw x at ACTION_DOWN, and followFinger
     * takes diffX from the two.
     */
    private float touchRawX = 0;
    private float touchDownX = 0;
    private float diffX = 0;
    /**
     * Alpha of the selected color minus alpha of the unselected color; with the default colors
     * 0x99 and 0x4C this is 153 - 76 = 77.
     */
    private float colorDiff = 0;
    /**
     * Dot the pager is heading to while dragging or following a finger; the fade-while-dragging
     * routines color it.
     */
    private int intentPosition = selectedPosition;
    /**
     * Colors for the target dot and the current dot while dragging, recalculated from the scroll
     * offset in onPageScrolled2.
     */
    private int fadeStartColor = defaultSelectedColor;
    private int fadeReverseStartColor = defaultUnselectedColor;
    /**
     * True while the pager scroll state is not idle; onDraw then uses the dragging branch.
     */
    private boolean isMoving = false;
    private boolean hasPendingScroll = false;
    /**
     * Set when the selection really changed; createFadeHolder uses it to choose each holder's end
     * color.
     */
    private boolean needsAnimation = false;
    /**
     * Set when a page-selected callback repeats the current position; onDraw then draws the
     * selected and intent dots through the moving path.
     */
    private boolean renderAnim = false;
    /**
     * Default follows VReflectionUtils.isOverSeas(); updateColors only reads dynamic system colors
     * when both that check and this flag are true.
     */
    private boolean followSystemColor = VReflectionUtils.isOverSeas();
    /**
     * RTL mirroring needs both this XML flag and an RTL layout direction; see isFollowRtl.
     */
    private boolean followRtl = false;
    private boolean isRtl = false;

    /**
     * Recomputed at the start of each long press by updateHapticFeedback and read by vibrate.
     */
    private boolean hapticEnabled = false;
    /**
     * 0 or 1; picks which set of color and icon resources updateColors loads.
     */
    private int colorType = 0;
    /**
     * When true, dots are drawn from bitmaps and every selection animation is skipped.
     */
    private boolean applyGlobalTheme = false;

    private boolean nightModeEnabled = false;
    /**
     * Runnables posted on this view's handler during touch handling; keeping one instance of each
     * lets removeCallbacks cancel a pending run.
     */
    private final LongPressChecker longPressChecker = new LongPressChecker();
    private LongClickExitChecker longClickExitChecker = new LongClickExitChecker();
    private int radius;
    private int spacing;
    private Bitmap selectedBitmap;
    private Bitmap unselectedBitmap;
    /**
     * Extra touch area reported through getters; paddingStartEnd and paddingTopBottom are applied
     * as real padding in initAttributes.
     */
    private int hotPaddingStartEnd;
    private int hotPaddingTopBottom;
    private int paddingStartEnd;
    private int paddingTopBottom;
    /**
     * Counts onPageSelect calls since dragging last stopped; announcePosition speaks only when it
     * is at most 1, and onDraggingChanged(false) resets it.
     */
    private int selectedTime;
    /**
     * Field initializers, including the long-press checker and the page listener declared below,
     * run after super() and before initAttributes.
     */
    public VPageIndicatorImp(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private ViewPager.OnPageChangeListener viewPagerListener = null;
    private ViewPager.OnAdapterChangeListener legacyViewPagerListener = null;
    private ViewPager2.OnPageChangeCallback viewPager2Callback = null;
    /**
     * Single sink for both pager kinds; the ViewPager and ViewPager2 adapters below forward to it.
     */
    private final VPageIndicator.PageChangeListener pageListener = new VPageIndicator.PageChangeListener() {
        public void onPageSelected(int position) {
            VPageIndicatorImp.this.onPageSelect(position);
        }

        public void onPageScrolled(int position, float positionOffset) {
            VPageIndicatorImp.this.onPageScrolled2(position, positionOffset);
        }

        // Dragging ends when the pager reports idle; clearing selectedTime lets the next selection
        // be announced.
        public void onDraggingChanged(boolean isDragging) {
            VPageIndicatorImp.this.isMoving = isDragging;
            if (!isDragging) {
                VPageIndicatorImp.this.selectedTime = 0;
            }
        }
    };

    /**
     * Callbacks that arrive before the first measure pass are dropped, so the positions stay as
     * set by updateState.
     */
    private void onPageSelect(int position) {
        if (isMeasured()) {
            selectedTime ++;
            VLogUtils.d("vpageindicator_5.0.0.2", "onPageSelect, position = " + position + " , selectedTime : " + selectedTime);
            this.setPositionForViewPager(position);
        }

    }

    /**
     * Clamps alpha into 0..255 before ColorUtils.setAlphaComponent; for example 300 becomes 255
     * and -5 becomes 0.
     */
    private int applyAlpha(int color, int alpha) {
        if (alpha < 0) {
            VLogUtils.d("setAlphaComponent alpha < 0 , : " + alpha);
            alpha = 0;
        } else if (alpha > 255) {
            VLogUtils.d("setAlphaComponent alpha > 255 , : " + alpha);
            alpha = 255;
        }
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /**
     * With the global theme only a redraw happens; types 0 and 1 redraw too, 2 starts the scale
     * animator and 3 the worm, and any other value does nothing.
     */
    private void animateIndicator() {

        if (this.applyGlobalTheme) {
            this.invalidateIndicator();
        } else {
            switch (this.animationType) {
                case 0:
                case 1:
                    this.invalidateIndicator();
                    break;
                case 2:
                    this.startScaleAnimator();
                    break;
                case 3:
                    this.startWormAnimator();
                    break;
            }
        }

    }

    private void invalidateIndicator() {
        this.invalidate();
    }

    /**
     * The animator is created only on the first call, so the holder start and end values computed
     * then are the ones each later start replays.
     */
    private void startScaleAnimator() {
        this.createColorScaleAnimator();
        if (this.scaleColorAnimator != null) {
            this.scaleColorAnimator.start();
        }

    }

    /**
     * Rebuilt on every call from the current last and selected positions, so each worm starts at
     * the dot being left.
     */
    private void startWormAnimator() {
        this.createWormAnimation();
        if (this.animatorSet != null) {
            this.animatorSet.start();
        }
    }

    /**
     * Calling end() moves a running animator to its final values at once, so no half-finished
     * frame stays on screen.
     */
    private void cancelAnimator() {
        switch (this.animationType) {
            case 0:
            case 1:
                this.idleAnimator();
                break;
            case 2:
                this.endScaleAnimator();
                break;
            case 3:
                this.endWormAnimator();
                break;
        }
    }

    private void idleAnimator() {
    }

    private void endScaleAnimator() {
        if (this.scaleColorAnimator != null) {
            this.scaleColorAnimator.end();
        }

    }

    private void endWormAnimator() {
        if (this.animatorSet != null) {
            this.animatorSet.end();
        }
    }

    /**
     * Skipped when more than one selection arrived since dragging stopped. Otherwise current
     * speech is interrupted and a 1-based position is announced; position 2 of 5 passes 3 and 5
     * into the format string. Any exception is only logged.
     */
    private void announcePosition(int position) {
        if (selectedTime > 1) {
            return;
        }
        selectedTime = 0;

        try {
            AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            am.interrupt();
            announceForAccessibility(VResUtils.getString(getContext(), R.string.torviria_page_indicator_accessibility_click, position + 1, this.getCount()));
        } catch (Exception e) {
            VLogUtils.e("vpageindicator_5.0.0.2", "accessibilityAction exception = " + e.getMessage());
        }

    }

    /**
     * When the view sits inside a VPageIndicator wrapper, the wrapper's bounds are tested so its
     * hot padding counts as inside. The event's screen x/y are moved into window coordinates
     * before they are compared against the global visible rect, whichever view received it.
     */
    private boolean isTouchInView(MotionEvent event) {
        View touchView = getParent() instanceof VPageIndicator ? (VPageIndicator) getParent() : this;
        int[] loc = new int[2];
        int[] screenLoc = new int[2];
        touchView.getLocationInWindow(loc);
        touchView.getLocationOnScreen(screenLoc);
        Rect rect = new Rect();
        touchView.getGlobalVisibleRect(rect);
        // Raw coordinates are relative to the screen; subtracting the screen location and adding
        // the window location gives window coordinates. For a view at screen x 100 and window x
        // 40, a raw x of 130 becomes 70.
        int x = (int) event.getRawX() - screenLoc[0] + loc[0];
        int y = (int) event.getRawY() - screenLoc[1] + loc[1];
        VLogUtils.i("vpageindicator_5.0.0.2", "touchInView loc:" + Arrays.toString(loc) + " rect:" + rect + "  contain:" + rect.contains(x, y) + " clickX:" + x + " clickY:" + y);
        return rect.contains(x, y);
    }

    /**
     * Both fade pairs return to the base colors and colorDiff is recomputed from their alphas, so
     * the drag fade starts from a clean state.
     */
    private void resetFadeColors() {
        int fadeColor = this.selectedColor;
        this.fadeColor = fadeColor;
        int fadeReverseColor = this.unselectedColor;
        this.fadeReverseColor = fadeReverseColor;
        this.fadeStartColor = fadeColor;
        this.fadeReverseStartColor = fadeReverseColor;
        this.colorDiff = (float) Color.alpha(fadeColor) - (float) Color.alpha(fadeReverseColor);
    }

    /**
     * Reads the current item and item count from the bound pager's adapter. With no pager or
     * adapter the selection falls back to 0 and count is left unchanged. Setting last and selected
     * to the same value means no transition is drawn, and requestLayout is needed because a new
     * count changes the width.
     */
    private void updateState(boolean isViewPager2) {
        int selectedPos = 0;
        if (isViewPager2) {
            if (this.vp2 != null && this.vp2.getAdapter() != null) {
                selectedPos = this.vp2.getCurrentItem();
                this.count = this.vp2.getAdapter().getItemCount();
            }
        } else if (this.vp != null && this.vp.getAdapter() != null) {
            selectedPos = this.vp.getCurrentItem();
            this.count = this.vp.getAdapter().getCount();
        }

        this.selectedPosition = selectedPos;
        this.lastSelectedPosition = selectedPos;
        this.cancelAnimator();
        VLogUtils.d("vpageindicator_5.0.0.2", "updateState, selectedPos = " + selectedPos + ", mCount = " + this.count);
        this.requestLayout();
    }

    /**
     * Haptics need three things: a system property equal to "1", a vibrator, and the system
     * haptic-feedback setting not being 0 (a missing setting counts as 1).
     */
    private void updateHapticFeedback() {
        String str = VSystemPropertiesUtils.get("persist.vivo.support.lra", "0");
        boolean lra = "1".equals(str);
        if (vibrator != null && lra) {
            if (Settings.System.getInt(this.getContext().getContentResolver(), "haptic_feedback_enabled", 1) != 0) {
                this.hapticEnabled = true;
            } else {
                this.hapticEnabled = false;
            }

        } else {
            this.hapticEnabled = false;
        }

    }

    /**
     * Ignores moves up to one radius, then moves one position per full dot pitch (two radii plus
     * spacing) away from the position held when the long press began. With radius 6 and spacing 10
     * the pitch is 22, so diffX 50 gives 2 steps and a press on 1 aims at 3, limited to count - 1.
     * Rightward moves advance unless RTL is followed, in which case leftward moves advance.
     */
    private void followFinger() {
        diffX = touchRawX - touchDownX;
        int touchWidth = spacing + radius * 2;
        if (Math.abs(diffX) > radius) {
            int moveCount = (int) Math.abs(diffX) / touchWidth;
            int newPos = 0;
            if (moveCount >= 0) {
                if (diffX > 0 && !isFollowRtl() || diffX < 0 && isFollowRtl()) {
                    newPos = Math.min(moveCount + pressedPosition, this.count - 1);
                } else {
                    newPos = Math.max(0, pressedPosition - moveCount);
                }
                scrollToPosition(newPos);
            }
        }
    }

    /**
     * Calls a vibrator method by reflection with fixed arguments; a missing method or a failed
     * call is only logged. hapticEnabled is true only when a vibrator was found.
     */
    private void vibrate() {
        if (hapticEnabled) {
            Class<? extends Vibrator> clazz = vibrator.getClass();
            try {
                Method method = clazz.getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
                if (method != null) {
                    method.invoke(vibrator, 108, -1, -1);
                }
            } catch (Exception e) {
                VLogUtils.e(e.getMessage());
            }
        }
    }

    /**
     * Each bitmap is scaled into a square 2 * radius wide centred on the dot; if either bitmap is
     * missing nothing is drawn.
     */
    private void drawBitmapIndicator(Canvas canvas, int position) {
        if (selectedBitmap != null && unselectedBitmap != null) {
            int xPos = this.getCenterX(position);
            int yPos = this.getCenterY(position);
            Rect srcRect = new Rect(xPos - this.radius, yPos - this.radius, xPos + this.radius, yPos + this.radius);
            if (position == this.selectedPosition) {
                canvas.drawBitmap(this.selectedBitmap, (Rect) null, srcRect, (Paint) null);
            } else {
                canvas.drawBitmap(this.unselectedBitmap, (Rect) null, srcRect, (Paint) null);
            }

        }
    }

    /**
     * Selected dot uses fadeColor and the previous one fadeReverseColor; any other index falls
     * back to selectedColor, though onDraw only sends these two indices here.
     */
    private void drawFadeIndicator(Canvas canvas, int position) {
        int color = this.selectedColor;
        if (position == this.selectedPosition) {
            color = this.fadeColor;
        } else if (position == this.lastSelectedPosition) {
            color = this.fadeReverseColor;
        }

        this.drawIndicatorCircle(canvas, position, color);
    }

    /**
     * During a long press both dots take the plain selected color. Otherwise they keep the start
     * colors left by the last drag offset, so a smooth scroll ends on the colors the drag reached.
     */
    private void drawFadeFinishIndicator(Canvas canvas, int position) {
        int color = this.selectedColor;
        if (!this.longClickActive) {
            if (position == this.selectedPosition) {
                color = this.fadeStartColor;
            } else if (position == this.lastSelectedPosition) {
                color = this.fadeReverseStartColor;
            }
        }

        this.drawIndicatorCircle(canvas, position, color);
    }

    /**
     * Shared final step for the fade routines: fill one circle of full radius at the dot's centre.
     */
    private void drawIndicatorCircle(Canvas canvas, int position, int color) {
        this.paint.setColor(color);
        canvas.drawCircle((float) this.getCenterX(position), (float) this.getCenterY(position), (float) this.radius, this.paint);
        if (debugOn) {
            VLogUtils.d("vpageindicator_5.0.0.2", "drawTypeFadeFinish, pos = " + position + ", x = " + this.getCenterX(position) + ", y = " + this.getCenterY(position) + ", mRadius = " + this.radius + ", color = " + Integer.toHexString(this.paint.getColor()) + ", mSelectedPosition = " + this.selectedPosition + ", mLastSelectedPosition = " + this.lastSelectedPosition + (new RuntimeException(" test : ")).getStackTrace().toString());
        }

    }

    /**
     * Used while dragging: the current dot takes fadeReverseStartColor and the target dot takes
     * fadeStartColor. Both move toward each other as the pager offset grows.
     */
    private void drawFadeReverseIndicator(Canvas canvas, int position) {
        int color = this.selectedColor;
        if (!this.longClickActive) {
            if (position == this.selectedPosition) {
                color = this.fadeReverseStartColor;
            } else if (position == this.intentPosition) {
                color = this.fadeStartColor;
            }
        }

        this.drawIndicatorCircle(canvas, position, color);
    }

    /**
     * Only reached for the selected or intent dot; the intent dot is drawn unselected, so only the
     * real selection looks selected.
     */
    private void drawMovingIndicator(Canvas canvas, int position) {
        int color = this.selectedColor;
        if (position != this.selectedPosition && position == this.intentPosition) {
            color = this.unselectedColor;
        }

        this.drawIndicatorCircle(canvas, position, color);
    }

    /**
     * In scale mode dots other than the current and previous selection are drawn at radius *
     * scaleFactor; radius 6 with factor 0.7 gives 4.
     */
    private void drawNoneIndicator(Canvas canvas, int position) {
        int radius = this.radius;
        if (this.animationType == 2 && position != this.selectedPosition && position != this.lastSelectedPosition) {
            radius = (int) ((float) radius * this.scaleFactor);
        }

        this.paint.setColor(position == this.selectedPosition ? this.selectedColor : this.unselectedColor);
        canvas.drawCircle((float) this.getCenterX(position), (float) this.getCenterY(position), (float) radius, this.paint);
        if (debugOn) {
            VLogUtils.d("vpageindicator_5.0.0.2", "drawTypeNone, pos = " + position + ", x = " + this.getCenterX(position) + ", y = " + this.getCenterY(position) + ", radius = " + radius + ", color = " + Integer.toHexString(this.paint.getColor()) + ", mStrokeWidth = " + this.strokeWidth + ", mSelectedPosition = " + this.selectedPosition);
        }

    }

    /**
     * Current and previous selection take the animated radius and color from the scale animator,
     * and other indices keep the full radius.
     */
    private void drawScaleIndicator(Canvas canvas, int position) {
        int radius = this.radius;
        int color = this.selectedColor;
        if (position == this.selectedPosition) {
            radius = this.scaleRadius;
            color = this.fadeColor;
        } else if (position == this.lastSelectedPosition) {
            radius = this.scaleReverseRadius;
            color = this.fadeReverseColor;
        }

        this.paint.setColor(color);
        canvas.drawCircle((float) this.getCenterX(position), (float) this.getCenterY(position), (float) radius, this.paint);
        if (debugOn) {
            VLogUtils.d("vpageindicator_5.0.0.2", "drawTypeScale, pos = " + position + ", x = " + this.getCenterX(position) + ", y = " + this.getCenterY(position) + ", radius = " + radius + ", color = " + Integer.toHexString(this.paint.getColor()) + ", mSelectedPosition = " + this.selectedPosition + ", mLastSelectedPosition = " + this.lastSelectedPosition);
        }

    }

    /**
     * Draws the dot as unselected and then lays the worm over it as a selected rounded rect. The
     * rect spans the animated edges on the primary axis and the dot's diameter on the cross axis.
     * It is called for both the old and new dots, and both calls draw the same rect.
     */
    private void drawWormIndicator(Canvas canvas, int position) {
        int xPos = this.getCenterX(position);
        int yPos = this.getCenterY(position);
        if (this.orientation == 0) {
            this.wormRect.left = (float) this.wormRectStart;
            this.wormRect.right = (float) this.wormRectEnd;
            this.wormRect.top = (float) (yPos - this.radius);
            this.wormRect.bottom = (float) (yPos + this.radius);
        } else {
            this.wormRect.left = (float) (xPos - this.radius);
            this.wormRect.right = (float) (xPos + this.radius);
            this.wormRect.top = (float) this.wormRectStart;
            this.wormRect.bottom = (float) this.wormRectEnd;
        }

        this.paint.setColor(this.unselectedColor);
        canvas.drawCircle((float) xPos, (float) yPos, (float) this.radius, this.paint);
        this.paint.setColor(this.selectedColor);
        canvas.drawRoundRect(this.wormRect, (float) this.radius, (float) this.radius, this.paint);
        if (debugOn) {
            VLogUtils.d("vpageindicator_5.0.0.2", "drawTypeWorm, pos = " + position + ", xPos = " + xPos + ", yPos = " + yPos + ", mRadius = " + this.radius + ", mWormRect = " + this.wormRect);
        }

    }

    /**
     * Returns null for an unset id (-1), an empty group, or a view whose type does not match the
     * requested pager kind.
     */
    private View findViewPager(ViewGroup viewGroup, int id, boolean isViewPager2) {
        if (-1 == id) {
            return null;
        }

        if (viewGroup.getChildCount() > 0) {
            View view = viewGroup.findViewById(id);
            if (view != null) {
                if (isViewPager2 && view instanceof ViewPager2) {
                    return view;
                }

                if (!isViewPager2 && view instanceof ViewPager) {
                    return view;
                }
            }
        }

        return null;
    }

    /**
     * Cross-axis centre before padding: the dots sit one radius in from the edge.
     */
    private int getVerticalPos() {
        return this.radius;
    }

    /**
     * Primary-axis centre before padding. Each dot adds radius + strokeWidth/2 to reach its
     * centre, then the same plus spacing to reach the next dot. With radius 6, stroke 2 and
     * spacing 10, dot 0 is at 7 and dot 1 at 31. With RTL followed the index is mirrored, and a
     * position past the last dot returns the end of the whole run.
     */
    private int getCoordinate(int position) {
        int loopCount;
        if (this.isFollowRtl() && position <= this.count - 1) {
            loopCount = this.count - 1 - position;
        } else {
            loopCount = position;
        }

        int moveDistanceSum = 0;
        for (int i = 0; i < this.count; ++i) {
            moveDistanceSum += this.radius + this.strokeWidth / 2;
            if (loopCount == i) {
                return moveDistanceSum;
            }

            moveDistanceSum += this.radius + this.spacing + this.strokeWidth / 2;
        }

        return moveDistanceSum;
    }

    private int getPrimaryPos(int position) {
        return this.orientation == 0 ? this.getCenterX(position) : this.getCenterY(position);
    }

    /**
     * Searches each ancestor for the configured ids and binds any match. It keeps climbing while a
     * configured id is still unmatched, and stops at a parent that is not a ViewGroup or has no
     * children.
     */
    private void bindParentViewPager(ViewParent parent) {
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            if (group.getChildCount() > 0) {
                View viewPager = this.findViewPager(group, this.viewPagerId, false);
                View viewPager2 = this.findViewPager(group, this.viewPager2Id, true);
                if (viewPager != null) {
                    this.bindViewPager((ViewGroup) viewPager, false);
                }

                if (viewPager2 != null) {
                    this.bindViewPager((ViewGroup) viewPager2, true);
                }

                // keep searching upwards while a configured pager has not been found yet
                if (-1 != this.viewPagerId && viewPager == null || -1 != this.viewPager2Id && viewPager2 == null) {
                    ViewParent grandParent = parent.getParent();
                    this.bindParentViewPager(grandParent);
                }
            }
        }

    }

    /**
     * Adds left padding to the layout offset; getCenterY does the same with top padding.
     */
    private int getCenterX(int position) {
        int xPos = this.orientation == 0 ? this.getCoordinate(position) : this.getVerticalPos();
        return xPos + this.getPaddingLeft();
    }

    private int getCenterY(int position) {
        int yPos = this.orientation == 0 ? this.getVerticalPos() : this.getCoordinate(position);
        return yPos + this.getPaddingTop();
    }

    /**
     * Built lazily and then reused, so removeOnAdapterChangeListener gets the same instance that
     * was added. An adapter swap reloads count and position.
     */
    private ViewPager.OnAdapterChangeListener getPageChangeListener() {
        if (this.legacyViewPagerListener == null) {
            this.legacyViewPagerListener = new ViewPager.OnAdapterChangeListener() {
                public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                    VPageIndicatorImp.this.updateState(false);
                }
            };
        }

        return this.legacyViewPagerListener;
    }

    /**
     * Order matters here. colorType, the custom ids and applyGlobalTheme must be read before
     * updateColors so the right colors and bitmaps load, and resetRadius must run after
     * updateColors so the fade colors and colorDiff match the final colors.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.VPageIndicator);
        this.orientation = mTypeArray.getInt(R.styleable.VPageIndicator_indicatorOrientation,
                0);
        this.viewPagerId = mTypeArray.getResourceId(R.styleable.VPageIndicator_indicatorViewPager, -1);
        this.viewPager2Id = mTypeArray.getResourceId(R.styleable.VPageIndicator_indicatorViewPager2, -1);

        this.selectedPosition = mTypeArray.getInt(R.styleable.VPageIndicator_indicatorSelect, 0);
        this.count = mTypeArray.getInt(R.styleable.VPageIndicator_indicatorCount, 0);
        this.radius = (int) mTypeArray.getDimension(R.styleable.VPageIndicator_indicatorRadius, (float) context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_radius_rom13_0));
        this.spacing = (int) mTypeArray.getDimension(R.styleable.VPageIndicator_indicatorSpacing, (float) context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_spacing_rom13_0));
        this.followRtl = mTypeArray.getBoolean(R.styleable.VPageIndicator_followRtl, false);
        this.strokeWidth = (int) mTypeArray.getDimension(R.styleable.VPageIndicator_indicatorStrokeWidth, (float) context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_stroke_width_rom13_0));
        this.scaleFactor = mTypeArray.getFloat(R.styleable.VPageIndicator_indicatorScaleFactor, 0.7F);

        this.paddingStartEnd = (int) mTypeArray.getDimension(R.styleable.VPageIndicator_indicatorPaddingStartEnd, (float) context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_padding_start_end_rom14_0));
        this.paddingTopBottom = (int) mTypeArray.getDimension(R.styleable.VPageIndicator_indicatorPaddingTopBottom, (float) context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_padding_top_bottom_rom14_0));

        // With no XML value, the hot padding defaults to a dimension when
        // VReflectionUtils.isOverSeas() is true and to 0 otherwise.
        this.hotPaddingStartEnd = (int) mTypeArray.getDimension(R.styleable.VPageIndicator_indicatorHotPaddingStartEnd, VReflectionUtils.isOverSeas() ? context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_hot_padding_start_end) : 0);
        this.hotPaddingTopBottom = (int) mTypeArray.getDimension(R.styleable.VPageIndicator_indicatorHotPaddingTopBottom, VReflectionUtils.isOverSeas() ? context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_hot_padding_top_bottom) : 0);

        // Padding from the attributes replaces any padding set through the standard view
        // attributes.
        this.setPadding(this.paddingStartEnd, this.paddingTopBottom, this.paddingStartEnd, this.paddingTopBottom);
        this.applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context) && VRomVersionUtils.getMergedRomVersion(context) >= 14.0F;
        this.longClickCorner = (int) mTypeArray.getDimension(R.styleable.VPageIndicator_indicatorLongClickCorner, (float) context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_corner_rom14_0));
        // Both scale radii start at full size, so the first scale frame has no visible jump.
        this.scaleRadius = this.scaleReverseRadius = this.radius;
        this.colorType = mTypeArray.getInt(R.styleable.VPageIndicator_indicatorSelectedColorType, 0);
        this.customSelectedColorId = mTypeArray.getResourceId(R.styleable.VPageIndicator_customSelectedColor, -1);
        this.customUnselectedColorId = mTypeArray.getResourceId(R.styleable.VPageIndicator_customUnselectedColor, -1);
        this.customLongClickBgColorId = mTypeArray.getResourceId(R.styleable.VPageIndicator_customLongClickBgColor, -1);
        this.themeSelectedIconId = mTypeArray.getResourceId(R.styleable.VPageIndicator_themeSelectedIcon, -1);
        this.themeUnselectedIconId = mTypeArray.getResourceId(R.styleable.VPageIndicator_themeUnselectedIcon, -1);

        this.backgroundColor = getResources().getColor((R.color.torviria_vpageindicator_BackgroundColor_rom14_0));
        updateColors();

        VReflectionUtils.setNightMode(this, 0);
        this.animationDuration = mTypeArray.getInt(R.styleable.VPageIndicator_indicatorAnimationDuration, 350);
        this.animationType = mTypeArray.getInt(R.styleable.VPageIndicator_indicatorAnimationType, 1);
        // Static, so constructing any indicator resets the interpolator for every instance.
        interpolator = defaultInterpolator;
        mTypeArray.recycle();
        this.resetRadius();
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        this.setNightModeEnabled(false);
        this.setClickable(true);
        this.isRtl = VDisplayUtils.isRtl();
        VLogUtils.d("vpageindicator_5.0.0.2", "initAttributeSet, mOrientation = " + this.orientation + ", mViewPagerId = " + this.viewPagerId + ", mViewPagerId2 = " + this.viewPager2Id + ", mSelectedPosition = " + this.selectedPosition + ", mCount = " + this.count + ", isFollowRtl = " + this.isFollowRtl() + ", mRadius = " + this.radius + ", mIndicatorSpacing = " + this.spacing + ", mStrokeWidth = " + this.strokeWidth + ", mScaleFactor = " + this.scaleFactor + ", mSelectedColor = " + Integer.toHexString(this.selectedColor) + ", mUnselectedColor = " + Integer.toHexString(this.unselectedColor) + ", mAnimationDuration = " + this.animationDuration
                + ", mAnimationType = " + this.animationType + ", mScreenWidth = " + this.screenWidth + ", mScreenHeight = " + this.screenHeight + ", mIndicatorLongClickCorner = " + this.longClickCorner + ", indicatorPaddingStartEnd = " + this.paddingStartEnd + ", indicatorPaddingTopBottom = " + this.paddingTopBottom + ", isApplyGlobalTheme = " + this.applyGlobalTheme + ", defaultSelectedBitmap = " + this.selectedBitmap + ", defaultUnselectedBitmap = " + this.unselectedBitmap + ", mThemeSelectedIcon = " + this.themeSelectedIconId + ", mThemeUnselectedIcon = " + this.themeUnselectedIconId);
        // May be null; updateHapticFeedback then leaves haptics off.
        this.vibrator = (Vibrator) this.getContext().getSystemService(Vibrator.class);
    }

    /**
     * Created on the first long press and reused afterwards. The range is reset on every call to 0
     * up to the background's alpha; for an alpha of 26 it animates 0..26 and sets
     * currentLongClickBgColor on each frame.
     */
    private void initFadeInAnimator() {
        if (this.fadeInAnimator == null) {
            this.fadeInAnimator = new ValueAnimator();
            this.fadeInAnimator.setDuration(150L);
            this.fadeInAnimator.setInterpolator(fadeInterpolator);
            this.fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    VPageIndicatorImp.this.currentLongClickBgColor = VPageIndicatorImp.this.applyAlpha(VPageIndicatorImp.this.backgroundColor, (Integer) animation.getAnimatedValue());
                    VPageIndicatorImp.this.invalidate();
                }
            });
        }

        this.fadeInAnimator.setIntValues(0, Color.alpha(this.backgroundColor));
    }

    /**
     * Starts from the current alpha, so a fade-in cut short by an early release fades out from
     * where it stopped rather than jumping to full alpha.
     */
    private void initFadeOutAnimator() {
        if (this.fadeOutAnimator == null) {
            this.fadeOutAnimator = new ValueAnimator();
            this.fadeOutAnimator.setDuration(150L);
            this.fadeOutAnimator.setInterpolator(fadeInterpolator);
            this.fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    VPageIndicatorImp.this.currentLongClickBgColor = VPageIndicatorImp.this.applyAlpha(VPageIndicatorImp.this.backgroundColor, (Integer) animation.getAnimatedValue());
                    VPageIndicatorImp.this.invalidate();
                }
            });
        }

        this.fadeOutAnimator.setIntValues(Color.alpha(this.currentLongClickBgColor), 0);
    }

    /**
     * Adapts the ViewPager2 callback to the shared listener. Any state other than idle (0) counts
     * as dragging, so settling also keeps isMoving true.
     */
    private ViewPager2.OnPageChangeCallback getViewPager2Listener() {
        if (this.viewPager2Callback == null) {
            this.viewPager2Callback = new ViewPager2.OnPageChangeCallback() {
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    VPageIndicatorImp.this.pageListener.onPageScrolled(position, positionOffset);
                }

                public void onPageSelected(int position) {
                    VPageIndicatorImp.this.pageListener.onPageSelected(position);
                }

                public void onPageScrollStateChanged(int state) {
                    VPageIndicatorImp.this.pageListener.onDraggingChanged(state != 0);
                }
            };
        }

        return this.viewPager2Callback;
    }

    /**
     * Same adaptation for the classic ViewPager, reused across rebinding so
     * removeOnPageChangeListener finds it.
     */
    private ViewPager.OnPageChangeListener getViewPagerListener() {
        if (this.viewPagerListener == null) {
            this.viewPagerListener = new ViewPager.OnPageChangeListener() {
                public void onPageSelected(int position) {
                    VPageIndicatorImp.this.pageListener.onPageSelected(position);
                }

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    VPageIndicatorImp.this.pageListener.onPageScrolled(position, positionOffset);
                }

                public void onPageScrollStateChanged(int state) {
                    VPageIndicatorImp.this.pageListener.onDraggingChanged(state != 0);
                }
            };
        }

        return this.viewPagerListener;
    }

    /**
     * Restores the fade colors and both scale radii to their resting values.
     */
    private void resetRadius() {
        this.resetFadeColors();
        this.scaleReverseRadius = this.scaleRadius = this.radius;
    }

    private void setCanvasNightMode(Canvas canvas) {
        if (this.nightModeEnabled) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
        }

    }

    public void setOnPageLongPressListener(VPageIndicator.PageLongPressListener listener) {
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        super.setOnTouchListener(onTouchListener);
    }

    /**
     * A real change records the previous selection and starts the animation. A repeat of the
     * current position sets renderAnim instead, and onDraw then draws the selected and intent dots
     * through the moving path.
     */
    private void setPositionForViewPager(int position) {
        if (this.selectedPosition != position) {
            this.lastSelectedPosition = this.selectedPosition;
            this.selectedPosition = position;
            this.needsAnimation = true;
            this.renderAnim = false;
            this.animateIndicator();
        } else {
            this.renderAnim = true;
            this.needsAnimation = false;
        }

    }

    /**
     * Four holders share one animator, and the listener reads each back by name: FADE and SCALE
     * for the new dot, FADE_REVERSE and SCALE_REVERSE for the old one. Duration is fixed at 350 ms
     * and does not follow animationDuration.
     */
    private void createColorScaleAnimator() {
        if (this.scaleColorAnimator == null) {
            this.scaleColorAnimator = new ValueAnimator();
            this.scaleColorAnimator.setDuration(350);
            this.scaleColorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            PropertyValuesHolder fadeHolder = this.createFadeHolder(false);
            PropertyValuesHolder fadeReverseHolder = this.createFadeHolder(true);
            PropertyValuesHolder scaleHolder = this.createScaleHolder(false);
            PropertyValuesHolder scaleReverseHolder = this.createScaleHolder(true);
            this.scaleColorAnimator.setValues(new PropertyValuesHolder[]{fadeHolder, fadeReverseHolder, scaleHolder, scaleReverseHolder});
            this.scaleColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    VPageIndicatorImp.this.fadeColor = (Integer) valueAnimator.getAnimatedValue("FADE");
                    VPageIndicatorImp.this.fadeReverseColor = (Integer) valueAnimator.getAnimatedValue("FADE_REVERSE");
                    VPageIndicatorImp.this.scaleRadius = (Integer) valueAnimator.getAnimatedValue("SCALE");
                    VPageIndicatorImp.this.scaleReverseRadius = (Integer) valueAnimator.getAnimatedValue("SCALE_REVERSE");
                    VPageIndicatorImp.this.invalidate();
                    if (debugOn) {
                        VLogUtils.d("vpageindicator_5.0.0.2", "mScaleValueAnimator, onAnimationUpdate, mFadeColor = " + Integer.toHexString(VPageIndicatorImp.this.fadeColor) + ", mFadeReverseColor = " + Integer.toHexString(VPageIndicatorImp.this.fadeReverseColor) + ", mScaleRadius = " + VPageIndicatorImp.this.scaleRadius + ", mScaleReverseRadius = " + VPageIndicatorImp.this.scaleReverseRadius);
                    }

                }
            });
        }

    }

    /**
     * Each leg lasts half of animationDuration and the legs play one after the other: the leading
     * edge stretches to the far side of the target dot, then the trailing edge catches up. Moving
     * from centre 31 to 79 with radius 6, the rect starts at 25..37, the end edge goes 37→85, then
     * the start edge goes 25→73.
     */
    private void createWormAnimation() {
        int radius = this.radius;
        long duration = this.animationDuration >> 1;
        final int fromPos = this.getPrimaryPos(this.lastSelectedPosition);
        int toPos = this.getPrimaryPos(this.selectedPosition);
        this.wormRightSide = toPos > fromPos;
        this.wormRectStart = fromPos - radius;
        this.wormRectEnd = fromPos + radius;
        int start;
        int endValue;
        int value1;
        ValueAnimator rightAnimator;
        ValueAnimator leftAnimator;
        if (this.wormRightSide) {
            endValue = toPos + radius;
            start = toPos - radius;
            value1 = this.wormRectStart;
            rightAnimator = this.createWormAnimator(this.wormRectEnd, endValue, duration, false);
            leftAnimator = this.createWormAnimator(value1, start, duration, true);
        } else {
            endValue = toPos - radius;
            start = toPos + radius;
            value1 = this.wormRectEnd;
            rightAnimator = this.createWormAnimator(this.wormRectStart, endValue, duration, false);
            leftAnimator = this.createWormAnimator(value1, start, duration, true);
        }

        this.animatorSet = new AnimatorSet();
        this.animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        if (this.animatorSet != null && rightAnimator != null && leftAnimator != null) {
            this.animatorSet.playSequentially(rightAnimator, leftAnimator);
        }

    }

    private boolean isFollowRtl() {
        return this.isRtl && this.followRtl;
    }

    /**
     * Treated as measured once either dimension is non-zero.
     */
    private boolean isMeasured() {
        return this.getMeasuredHeight() != 0 || this.getMeasuredWidth() != 0;
    }

    /**
     * Limits a position to 0..count-1. With count 0 every non-negative input becomes -1.
     */
    private int clampPosition(int position) {
        int newPos = position;
        if (position < 0) {
            newPos = 0;
        } else if (position > this.count - 1) {
            newPos = this.count - 1;
        }

        return newPos;
    }

    /**
     * Offset is the fraction of the way to the next page. When the reported position is not the
     * selection the drag runs back toward it, so the offset is flipped. With colorDiff 77 and
     * offset 0.5, alpha = 38: the current dot goes to 153-38 = 115 and the target to 76+38 = 114,
     * both on the selected color's RGB.
     */
    private void onPageScrolled2(int position, float positionOffset) {
        if (this.selectedPosition != position) {
            positionOffset = 1.0F - positionOffset;
        }

        int alpha = (int) (Math.abs(this.colorDiff) * positionOffset);
        this.intentPosition = position;
        if (this.selectedPosition == position) {
            this.intentPosition = position + 1;
        }


        if (this.colorDiff > 0.0F) {
            this.fadeReverseStartColor = this.applyAlpha(this.selectedColor, Color.alpha(this.selectedColor) - alpha);
            this.fadeStartColor = this.applyAlpha(this.selectedColor, Color.alpha(this.unselectedColor) + alpha);
        } else {
            this.fadeReverseStartColor = this.applyAlpha(this.selectedColor, Color.alpha(this.selectedColor) + alpha);
            this.fadeStartColor = this.applyAlpha(this.selectedColor, Color.alpha(this.unselectedColor) - alpha);
        }

        this.invalidate();
    }

    /**
     * Only detaches the requested pager kind and leaves the other bound.
     */
    public void removeListeners(boolean isViewPager2) {
        if (isViewPager2) {
            if (this.vp2 != null) {
                if (this.viewPager2Callback != null) {
                    this.vp2.unregisterOnPageChangeCallback(this.viewPager2Callback);
                }

                this.vp2 = null;
            }
        } else if (this.vp != null) {
            if (this.viewPagerListener != null) {
                this.vp.removeOnPageChangeListener(this.viewPagerListener);
            }

            if (this.legacyViewPagerListener != null) {
                this.vp.removeOnAdapterChangeListener(this.legacyViewPagerListener);
            }

            this.vp = null;
        }

    }

    /**
     * Old listeners are removed first so rebinding never registers twice. The pager's id replaces
     * the XML id, and updateState runs even for a null group, which resets the positions.
     */
    public void bindViewPager(ViewGroup viewGroup, boolean isViewPager2) {
        this.removeListeners(isViewPager2);
        if (viewGroup != null) {
            if (isViewPager2) {
                this.vp2 = (ViewPager2) viewGroup;
                this.vp2.registerOnPageChangeCallback(this.getViewPager2Listener());
                this.viewPager2Id = this.vp2.getId();
            } else {
                this.vp = (ViewPager) viewGroup;
                this.vp.addOnPageChangeListener(this.getViewPagerListener());
                this.vp.addOnAdapterChangeListener(this.getPageChangeListener());
                this.viewPagerId = this.vp.getId();
            }
            this.longPressChecker.updateLongClickable();
        }
        this.updateState(isViewPager2);
    }

    /**
     * Calls View.setNightMode by reflection and logs any failure. The flag stored is the negation
     * of enabled, and setCanvasNightMode reads it.
     */
    public void setNightModeEnabled(boolean enabled) {
        try {
            this.nightModeEnabled = !enabled;
            View.class.getMethod("setNightMode", int.class).invoke(this, enabled ? 1 : 0);
            this.invalidate();
        } catch (Exception e) {
            VLogUtils.e("vpageindicator_5.0.0.2", "VPageIndicator supportVivoNightMode Exception: msg = " + e.getMessage());
        }
    }


    /**
     * Only the worm animation reads this; the scale animator keeps its fixed 350 ms.
     */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * Set animation type: 0 none, 1 fade, 2 scale, 3 worm.
     *
     * @param animationType value from 0 to 3
     */
    public void setAnimationType(int animationType) {
        // Values outside 0..3 are ignored, but the view is still invalidated.
        if (animationType >= 0 && animationType <= 3) {
            this.animationType = animationType;
        }
        invalidate();
    }

    /**
     * Accepts only 0 or 1; a new type reloads colors, then resets the fade state from them.
     */
    public void setColorType(int type) {
        if (type != 0 && type != 1) {
            return;
        }

        if (this.colorType != type) {
            this.colorType = type;
            this.updateColors();
            resetRadius();
            invalidate();
        }

    }

    /**
     * Zero or negative counts are ignored; the current selection is not re-clamped to the new
     * count.
     */
    public void setCount(int count) {
        if (count > 0) {
            this.count = count;
            this.requestLayout();
        }

    }

    /**
     * Any set id (not -1) makes updateColors report a change every time it runs.
     */
    public void setCustomLongClickBgColorId(int color) {
        this.customLongClickBgColorId = color;
        this.updateColors();
        this.resetRadius();
        this.invalidate();
    }

    /**
     * Writes the static field, so every indicator sees the new value.
     */
    public void setFlingDistance(float flingDistance) {
        if (flingDistance > 0.0F && flingDistance < (float) this.screenWidth) {
            VPageIndicatorImp.flingDistance = flingDistance;
        }

    }

    /**
     * Only takes effect in updateColors when VReflectionUtils.isOverSeas() is also true.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (this.followSystemColor != followSystemColor) {
            VLogUtils.d("setFollowSystemColor followSystemColor: " + this.followSystemColor + " , to : " + followSystemColor);
            this.followSystemColor = followSystemColor;
            this.updateColors();
            this.invalidate();
        }

    }

    /**
     * Non-positive spacing is ignored.
     */
    public void setIndicatorSpacing(int spacing) {
        if (spacing > 0) {
            this.spacing = spacing;
            this.invalidate();
        }

    }

    /**
     * Set animation interpolator based on Interpolator {@link Interpolator}.
     *
     * @param interpolator {@link Interpolator}
     */
    public void setInterpolator(Interpolator interpolator) {
        // Null is ignored; the value is static and shared by every instance.
        if (interpolator != null) {
            VPageIndicatorImp.interpolator = interpolator;
        }

    }

    /**
     * Only 0 (horizontal) and 1 (vertical) are accepted; layout is requested because width and
     * height swap.
     */
    public void setOrientation(int type) {
        if (type == 0 || type == 1) {
            this.orientation = type;
            this.requestLayout();
        }
    }

    /**
     * Non-positive radius is ignored; the scale radii are not reset here.
     */
    public void setRadius(int radius) {
        if (radius > 0) {
            this.radius = radius;
            this.invalidate();
        }

    }

    /**
     * Set the scale factor used by the scale animation.
     *
     * @param scaleFactor  [0.3,1]
     */
    public void setScaleFactor(float scaleFactor) {
        // Out-of-range factors are clamped rather than rejected: 0.1 becomes 0.3 and 1.5 becomes
        // 1.0.
        if ((double) scaleFactor > 1.0D) {
            this.scaleFactor = 1.0F;
        } else if ((double) scaleFactor < 0.3D) {
            this.scaleFactor = 0.3F;
        } else {
            this.scaleFactor = scaleFactor;
        }
    }

    /**
     * Set color of selected indicators based on {@link Color}.
     *
     * @param selectedColor {@link Color}
     */
    @Deprecated
    public void setSelectedColor(int selectedColor) {
        // A later updateColors call replaces this with the default whenever the two differ.
        this.selectedColor = selectedColor;
        this.resetRadius();
        this.invalidate();
    }

    /**
     * Set current selected position of indicator.
     */
    public void setSelection(int position) {
        // Moves only the indicator, with no smooth scroll; the bound pager is not changed.
        this.setCurrentPosition(position, false);
    }

    /**
     * Set stroke width of indicator.
     *
     * @param strokeWidth
     */
    public void setStrokeWidth(int strokeWidth) {
        // Non-positive widths are ignored.
        if (strokeWidth > 0) {
            this.strokeWidth = strokeWidth;
            this.invalidate();
        }

    }

    /**
     * Set color of unselected indicators based on {@link Color}.
     *
     * @param unselectedColor {@link Color}
     */
    @Deprecated
    public void setUnselectedColor(int unselectedColor) {
        // Also replaced by the default on the next updateColors call that finds a difference.
        this.unselectedColor = unselectedColor;
        this.resetRadius();
        this.invalidate();
    }

    public long getAnimationDuration() {
        return this.animationDuration;
    }

    /**
     * Returns current animation type.
     *
     * @return Current animation type.
     */
    public int getAnimationType() {
        return this.animationType;
    }

    public int getColorType() {
        return this.colorType;
    }

    /**
     * Returns indicator count.
     *
     * @return Indicator count.
     */
    public int getCount() {
        return this.count;
    }

    public float getFlingDistance() {
        return flingDistance;
    }

    public int getIndicatorHotPaddingStartEnd() {
        return this.hotPaddingStartEnd;
    }

    public int getIndicatorHotPaddingTopBottom() {
        return this.hotPaddingTopBottom;
    }

    public int getIndicatorSpacing() {
        return this.spacing;
    }

    public int getRadius() {
        return this.radius;
    }

    /**
     * Returns current scale factor.
     *
     * @return Scale factor.
     */
    public float getScaleFactor() {
        return this.scaleFactor;
    }

    /**
     * Returns current selected color.
     *
     * @return Selected color.
     */
    public int getSelectedColor() {
        return this.selectedColor;
    }

    /**
     * Returns current selected position of indicator.
     */
    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Returns current stroke width of indicator
     *
     * @return Stroke width.
     */
    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * Returns current Unselected color.
     *
     * @return Unselected color.
     */
    public int getUnselectedColor() {
        return this.unselectedColor;
    }

    /**
     * Binding happens on every attach, so a pager declared by id is found once the hierarchy is in
     * place.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.bindParentViewPager(this.getParent());
    }

    /**
     * Posted to the view's message queue so it runs after the configuration change is dispatched.
     * Colors are reloaded and the RTL flag refreshed, and each causes a redraw only if it changed.
     */
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.post(new Runnable() {
            public void run() {
                if (VPageIndicatorImp.this.updateColors()) {
                    VLogUtils.d("onConfigurationChanged : " + Integer.toHexString(VPageIndicatorImp.defaultSelectedColor) + " , " + Integer.toHexString(VPageIndicatorImp.defaultUnselectedColor));
                    VPageIndicatorImp.this.invalidate();
                }

                boolean isNewRtl = VDisplayUtils.isRtl();
                if (VPageIndicatorImp.this.isRtl != isNewRtl) {
                    VLogUtils.d("onConfigurationChanged isRtl : " + VPageIndicatorImp.this.isRtl + " to " + isNewRtl);
                    VPageIndicatorImp.this.isRtl = isNewRtl;
                    VPageIndicatorImp.this.invalidate();
                }

            }
        });
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The long-press background is painted first so the dots sit on top. When idle, the two
     * changing dots use the animation routine and the rest use the plain routine. The renderAnim
     * path handles a repeated selection, and the dragging path colors only the current and target
     * dots.
     */
    protected void onDraw(Canvas canvas) {
        if (debugOn) {
            VLogUtils.d("vpageindicator_5.0.0.2", "onDraw, mCount = " + this.count + " mSelectedColor: " + Integer.toHexString(this.selectedColor) + " mUnselectedColor: " + Integer.toHexString(this.unselectedColor) + " mSelectedPosition: " + this.selectedPosition + " mLastSelectedPosition: " + this.lastSelectedPosition + " mIntentPosition: " + this.intentPosition + " isMoving: " + this.isMoving + " renderAnim: " + this.renderAnim + " mFadeColor: " + Integer.toHexString(this.fadeColor) + " mFadeReverseColor: " + Integer.toHexString(this.fadeReverseColor));
        }

        this.setCanvasNightMode(canvas);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth((float) this.strokeWidth);
        int index;
        // The background appears only for the fade type, so long presses in the other animation
        // types show no backdrop.
        if (this.longClickActive && this.animationType == 1) {
            this.paint.setColor(this.currentLongClickBgColor);
            canvas.drawRoundRect(0, 0, this.getWidth(), this.getHeight(), this.longClickCorner, this.longClickCorner, this.paint);
        }

        // The global theme skips every animation path and draws bitmaps only.
        if (this.applyGlobalTheme) {
            for (index = 0; index < this.count; ++index) {
                this.drawBitmapIndicator(canvas, index);
            }
        } else {
            for (index = 0; index < this.count; ++index) {
                // Not dragging: a dot that is the current or previous selection animates unless
                // renderAnim is set.
                if (!this.isMoving) {
                    if ((index == this.selectedPosition || index == this.lastSelectedPosition) && !this.renderAnim) {
                        switch (this.animationType) {
                            case 0:
                                this.drawNoneIndicator(canvas, index);
                                break;
                            case 1:
                                if (this.smoothScroll) {
                                    this.drawFadeFinishIndicator(canvas, index);
                                } else {
                                    this.drawFadeIndicator(canvas, index);
                                }
                                break;
                            case 2:
                                this.drawScaleIndicator(canvas, index);
                                break;
                            case 3:
                                this.drawWormIndicator(canvas, index);
                                break;
                        }
                    } else if ((index == this.selectedPosition || index == this.intentPosition) && this.renderAnim) {
                        if (this.animationType == 1) {
                            this.drawMovingIndicator(canvas, index);
                        } else {
                            this.drawNoneIndicator(canvas, index);
                        }
                    } else {
                        this.drawNoneIndicator(canvas, index);
                    }
                } else if (index != this.selectedPosition && index != this.intentPosition) {
                    this.drawNoneIndicator(canvas, index);
                } else if (this.animationType == 1) {
                    this.drawFadeReverseIndicator(canvas, index);
                } else {
                    this.drawNoneIndicator(canvas, index);
                }
            }
        }

    }

    /**
     * Loads the base colors and bitmaps for colorType, then custom resource colors, then dynamic
     * system colors. The results go into the static defaults and are copied into this instance.
     * Returns true when any copied color changed or a custom background id is set, which callers
     * use to decide on a redraw.
     */
    public boolean updateColors() {
        if (this.colorType == 1) {
            defaultSelectedColor = getResources().getColor((R.color.torviria_indicatorSelectedColor_black_rom13_0));
            defaultUnselectedColor =  getResources().getColor((R.color.torviria_indicatorUnselectedColor_black_rom13_0));
            if (this.applyGlobalTheme) {
                if (this.themeSelectedIconId != -1 && this.themeUnselectedIconId != -1) {
                    this.selectedBitmap = this.drawableToBitmap(this.getResources().getDrawable(this.themeSelectedIconId));
                    this.unselectedBitmap = this.drawableToBitmap(this.getResources().getDrawable(this.themeUnselectedIconId));
                } else {
                    this.selectedBitmap = this.drawableToBitmap(this.getResources().getDrawable(R.drawable.torviria_vpageindicator_black_indicator_selected));
                    this.unselectedBitmap = this.drawableToBitmap(this.getResources().getDrawable(R.drawable.torviria_vpageindicator_black_indicator_unselected));
                }
            }
            this.backgroundColor = getResources().getColor((R.color.torviria_vpageindicator_BackgroundColor_rom14_0));
        } else if (this.colorType == 0) {
            defaultSelectedColor = getResources().getColor((R.color.torviria_indicatorSelectedColor_white_rom13_0));
            defaultUnselectedColor =  getResources().getColor((R.color.torviria_indicatorUnselectedColor_white_rom13_0));
            if (this.applyGlobalTheme) {
                if (this.themeSelectedIconId != -1 && this.themeUnselectedIconId != -1) {
                    this.selectedBitmap = this.drawableToBitmap(this.getResources().getDrawable(this.themeSelectedIconId));
                    this.unselectedBitmap = this.drawableToBitmap(this.getResources().getDrawable(this.themeUnselectedIconId));
                } else {
                    this.selectedBitmap = this.drawableToBitmap(this.getResources().getDrawable(R.drawable.torviria_vpageindicator_white_indicator_selected));
                    this.unselectedBitmap = this.drawableToBitmap(this.getResources().getDrawable(R.drawable.torviria_vpageindicator_white_indicator_unselected));
                }
            }
            this.backgroundColor = getResources().getColor((R.color.torviria_vpageindicator_BackgroundColor_rom14_0));
        }

        if (this.customSelectedColorId != -1 && this.customUnselectedColorId != -1) {
            defaultSelectedColor = getResources().getColor((this.customSelectedColorId));
            defaultUnselectedColor = getResources().getColor((this.customUnselectedColorId));
        }

        if (this.customLongClickBgColorId != -1) {
            this.backgroundColor = getResources().getColor((this.customLongClickBgColorId));
        }

        if (VReflectionUtils.isOverSeas() && this.followSystemColor) {
            VThemeIconUtils.setSystemColorOS4(this.getContext(), true, new VThemeIconUtils.ISystemColorRom14() {
                @Override
                public void setMyDynamicColor() {
                    int colorint = VThemeIconUtils.getMyDynamicColorByType(VPageIndicatorImp.this.getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                    // Masking with 0xFFFFFF keeps only RGB. Because << binds tighter than |, the
                    // scaled alpha is shifted into the top byte before the OR. An alpha of 255
                    // gives 153 (0x99) for selected, 76 for unselected and 12 for the background.
                    int color = colorint & 16777215;
                    VPageIndicatorImp.defaultSelectedColor = color | (int) ((float) Color.alpha(colorint) * 0.6f) << 24;
                    VPageIndicatorImp.defaultUnselectedColor = color | (int) ((float) Color.alpha(colorint) * 0.3f) << 24;
                    VPageIndicatorImp.this.backgroundColor = color | (int) ((float) Color.alpha(colorint) * 0.05f) << 24;
                }

                @Override
                public void setViewDefaultColor() {

                }

                @Override
                public void setMyDynamicColorNightMode() {
                    // Night mode keeps the dynamic color as it is for the selected dot and scales
                    // the alpha to 45% and 20% for the unselected dot and the background.
                    int colorint = VThemeIconUtils.getMyDynamicColorByType(VPageIndicatorImp.this.getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                    VPageIndicatorImp.defaultSelectedColor = colorint;
                    int color = colorint & 16777215;
                    VPageIndicatorImp.defaultUnselectedColor = color | (int) ((float) Color.alpha(colorint) * 0.45f) << 24;
                    VPageIndicatorImp.this.backgroundColor = color | (int) ((float) Color.alpha(colorint) * 0.2f) << 24;
                }
            });
        }

        // Copies the defaults into all six color fields whenever any of them differs, so the fade
        // state never keeps stale colors.
        if (this.selectedColor != defaultSelectedColor || this.unselectedColor != defaultUnselectedColor || this.fadeColor != defaultSelectedColor || this.fadeReverseColor != defaultUnselectedColor || this.fadeStartColor != defaultSelectedColor || this.fadeReverseStartColor != defaultUnselectedColor || this.customLongClickBgColorId != -1) {
            this.selectedColor = defaultSelectedColor;
            this.unselectedColor = defaultUnselectedColor;
            this.fadeColor = defaultSelectedColor;
            this.fadeReverseColor = defaultUnselectedColor;
            this.fadeStartColor = defaultSelectedColor;
            this.fadeReverseStartColor = defaultUnselectedColor;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports the view as a SeekBar so accessibility services treat it as adjustable. The
     * description gives the 1-based position and count, and both scroll actions use the same
     * label.
     */
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setContentDescription(VResUtils.getString(this.getContext(), R.string.torviria_page_indicator_accessibility_click, this.getSelectedPosition() + 1, this.getCount()));
        String backward = this.getResources().getString(R.string.torviria_page_indicator_accessibility_label);
        String indicatorName = this.getResources().getString(R.string.torviria_page_indicator_accessibility_name);
        String roleName = indicatorName;
        if (this.isLongClickEnabled()) {
            roleName = this.getResources().getString(R.string.torviria_page_indicator_accessibility_name_long);
        }
        info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleName);
        info.setClassName(SeekBar.class.getName());
        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(8192, backward));
        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(4096, backward));
    }

    /**
     * Desired length is 2r*count + 2*stroke*count + spacing*(count-1), and the thickness is 2r.
     * With radius 6, stroke 2, spacing 10 and 3 dots that is 68 by 12 before padding. Vertical
     * orientation swaps the two. AT_MOST takes the smaller of desired and offered, and UNSPECIFIED
     * takes the desired size.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;
        if (this.count > 0) {
            int desiredWidth = this.radius * 2 * this.count + this.strokeWidth * 2 * this.count + this.spacing * (this.count - 1);
            int desiredHeight = this.radius * 2;
            if (this.orientation == 0) {
                width = desiredWidth;
                height = desiredHeight;
            } else {
                height = desiredWidth;
                width = desiredHeight;
            }
        }

        int totalWidth = width + (this.getPaddingLeft() + this.getPaddingRight());
        int totalHeight = height + (this.getPaddingTop() + this.getPaddingBottom());

        if (specWidthMode != 1073741824) {//MeasureSpec.EXACTLY
            if (specWidthMode == -2147483648) {//MeasureSpec.AT_MOST
                specWidthSize = Math.min(totalWidth, specWidthSize);
            } else {
                specWidthSize = totalWidth;
            }
        }

        if (specHeightMode != 1073741824) {//MeasureSpec.EXACTLY
            if (specHeightMode == -2147483648) {//MeasureSpec.AT_MOST
                specHeightSize = Math.min(totalHeight, specHeightSize);
            } else {
                specHeightSize = totalHeight;
            }
        }

        this.setMeasuredDimension(Math.max(specWidthSize, 0), Math.max(specHeightSize, 0));
    }

    public boolean onTouchEvent(MotionEvent event) {
        return this.handleTouchEvent(event);
    }

    /**
     * 8192 is ACTION_SCROLL_BACKWARD and moves to the next dot, and 4096 is ACTION_SCROLL_FORWARD
     * and moves to the previous one. Both return true even at the ends, where nothing changes.
     */
    public boolean performAccessibilityAction(int action, Bundle args) {
        int newPos;
        if (action == 8192) {
            newPos = this.selectedPosition;
            if (newPos < this.count - 1) {
                newPos++;
                VLogUtils.d("vpageindicator_5.0.0.2", "ACTION_SCROLL_BACKWARD");
                this.announcePosition(newPos);
                this.scrollToPosition(newPos);
            }

            return true;
        } else if (action == 4096) {
            newPos = this.selectedPosition;
            if (newPos > 0) {
                newPos--;
                VLogUtils.d("vpageindicator_5.0.0.2", "ACTION_SCROLL_FORWARD");
                this.announcePosition(newPos);
                this.scrollToPosition(newPos);
            }

            return true;
        } else {
            return super.performAccessibilityAction(action, args);
        }
    }

    /**
     * When the selection changed, the new dot fades toward selected and the old toward unselected;
     * otherwise the two targets swap. ArgbEvaluator blends each channel, so the hue follows along
     * with the alpha.
     */
    PropertyValuesHolder createFadeHolder(boolean isReverse) {
        int startColorValue;
        int endColorValue;
        String fadeName;
        if (isReverse) {
            if (!this.needsAnimation) {
                startColorValue = this.fadeReverseStartColor;
                endColorValue = this.selectedColor;
            } else {
                startColorValue = this.fadeReverseStartColor;
                endColorValue = this.unselectedColor;
            }

            fadeName = "FADE_REVERSE";
        } else {
            if (!this.needsAnimation) {
                startColorValue = this.fadeStartColor;
                endColorValue = this.unselectedColor;
            } else {
                startColorValue = this.fadeStartColor;
                endColorValue = this.selectedColor;
            }

            fadeName = "FADE";
        }

        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofInt(fadeName, new int[]{startColorValue, endColorValue});
        propertyValuesHolder.setEvaluator(new ArgbEvaluator());
        return propertyValuesHolder;
    }

    /**
     * With radius 6 and factor 0.7, SCALE grows 4→6 for the new dot and SCALE_REVERSE shrinks 6→4
     * for the old one; the int cast rounds the scaled value down.
     */
    protected PropertyValuesHolder createScaleHolder(boolean isReverse) {
        String scaleName;
        int startValue;
        int endValue;
        if (isReverse) {
            startValue = this.radius;
            endValue = (int) ((float) this.radius * this.scaleFactor);
            scaleName = "SCALE_REVERSE";
        } else {
            endValue = this.radius;
            startValue = (int) ((float) this.radius * this.scaleFactor);
            scaleName = "SCALE";
        }

        PropertyValuesHolder scale = PropertyValuesHolder.ofInt(scaleName, new int[]{startValue, endValue});
        scale.setEvaluator(new IntEvaluator());
        return scale;
    }

    /**
     * isReverse marks the second, trailing leg. Going right, the first leg moves the end edge and
     * the trailing leg the start edge; going left, it is the other way round.
     */
    ValueAnimator createWormAnimator(int start, int end, long duration, final boolean isReverse) {
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{start, end});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                if (VPageIndicatorImp.this.wormRightSide) {
                    if (isReverse) {
                        VPageIndicatorImp.this.wormRectStart = value;
                    } else {
                        VPageIndicatorImp.this.wormRectEnd = value;
                    }
                } else if (isReverse) {
                    VPageIndicatorImp.this.wormRectEnd = value;
                } else {
                    VPageIndicatorImp.this.wormRectStart = value;
                }

                VPageIndicatorImp.this.invalidate();
                if (debugOn) {
                    VLogUtils.d("vpageindicator_5.0.0.2", "createWormAnimator, onAnimationUpdate, rectValue = " + value + ", isWormRightSide = " + VPageIndicatorImp.this.wormRightSide + ", isReverse = " + isReverse + ", mWormRectStart = " + VPageIndicatorImp.this.wormRectStart + ", mWormRectEnd = " + VPageIndicatorImp.this.wormRectEnd);
                }

            }
        });
        return animator;
    }

    /**
     * Sets only intentPosition and moves the pager without smooth scroll. The indicator's
     * selection changes when the pager reports the new page through the registered listener; with
     * no pager bound, only the redraw happens.
     */
    public void scrollToPosition(int newPosition) {
        if (newPosition != this.selectedPosition) {
            VLogUtils.d("vpageindicator_5.0.0.2", "doFollowFingerMove mDiffX:" + this.diffX + "  mIndicatorSpacing:" + this.spacing + "   mSelectedPosition:" + this.selectedPosition + " mCount:" + this.count + " newPosition:" + newPosition);
            this.vibrate();
            this.intentPosition = newPosition;
            if (this.vp != null) {
                this.vp.setCurrentItem(newPosition, false);
            }

            if (this.vp2 != null) {
                this.vp2.setCurrentItem(newPosition, false);
            }

            this.invalidate();
        }

    }

    /**
     * Clamps first and changes nothing if the clamped position is already selected; the pager
     * itself is not moved.
     */
    public void setCurrentPosition(int newPosition, boolean smoothScroll) {
        newPosition = this.clampPosition(newPosition);
        if (newPosition != this.selectedPosition) {
            this.smoothScroll = smoothScroll;
            this.lastSelectedPosition = this.selectedPosition;
            this.selectedPosition = newPosition;
            this.needsAnimation = true;
            this.renderAnim = false;
            this.animateIndicator();
        }

    }

    /**
     * Down posts the long-press check at half the system long-press timeout. Up and cancel remove
     * it and, if a long press was active, fade the background out and end the mode 150 ms later,
     * matching the fade. Move follows the finger only while the long press is active. Every event
     * still reaches super.onTouchEvent for normal click handling.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        int action = event.getAction();
        this.touchRawX = event.getRawX();
        switch (action) {
            case 0:
                VLogUtils.d("vpageindicator_5.0.0.2", " ACTION_DOWN :  , event : " + event + " , isLongClickable : " + this.isLongClickable()+",time:"+ ViewConfiguration.getLongPressTimeout());
                this.touchDownX = this.touchRawX;
                if (this.longPressChecker.isLongClickEnabled()) {
                    this.removeCallbacks(this.longPressChecker);
                    this.longPressChecker.saveDownEvent(event);
                    this.postDelayed(this.longPressChecker, (long) (ViewConfiguration.getLongPressTimeout() / 2));
                }
                break;
            case 1:
            case 3:
                VLogUtils.d("vpageindicator_5.0.0.2", " ACTION_UP or ACTION_CANCEL :  , event : " + event + " , mCurrentLongClickBgColor : " + Integer.toHexString(this.currentLongClickBgColor));
                if (this.longPressChecker.isLongClickEnabled()) {
                    this.removeCallbacks(this.longPressChecker);
                    if (this.longClickActive) {
                        if (this.fadeInAnimator != null) {
                            this.fadeInAnimator.cancel();
                        }

                        this.initFadeOutAnimator();
                        if (this.fadeOutAnimator != null) {
                            this.fadeOutAnimator.cancel();
                            this.fadeOutAnimator.start();
                        }

                        this.postDelayed(this.longClickExitChecker, 150L);
                    }
                }
                break;
            case 2:
                if (this.longClickActive) {
                    this.followFinger();
                }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Draws the drawable at its intrinsic size and picks RGB_565 only for opaque drawables.
     * Bitmap.createBitmap rejects sizes of zero or less, so the drawable needs a positive
     * intrinsic width and height.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        setCanvasNightMode(canvas);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longPressChecker.setLongClickEnabled(longClickEnabled);
    }

    public boolean isLongClickEnabled() {
        return this.longPressChecker.isLongClickEnabled();
    }

    /**
     * Posted 150 ms after release so the background finishes fading before the long-press state is
     * cleared; a new long press removes it.
     */
    private class LongClickExitChecker implements Runnable {
        @Override
        public void run() {
            VLogUtils.i("vpageindicator_5.0.0.2", "CheckLongClickExit : " + VPageIndicatorImp.this.longClickActive);
            if (VPageIndicatorImp.this.longClickActive) {
                VPageIndicatorImp.this.longClickActive = false;
                VPageIndicatorImp.this.invalidate();
            }
        }
    }

    /**
     * Default enabling depends on VReflectionUtils.isOverSeas(): ROM 14 or newer is needed when it
     * is false, and 5 or newer when it is true.
     */
    private class LongPressChecker implements Runnable {
        MotionEvent downEvent;
        private boolean longClickable = false;

        /**
         * Keeps the view's own long-clickable flag in step with this checker's setting.
         */
        private void updateLongClickable() {
            VPageIndicatorImp.this.setLongClickable(isLongClickEnabled());
        }

        private LongPressChecker() {
            boolean isPhoneOS = !VReflectionUtils.isOverSeas();
            float romversion = VRomVersionUtils.getMergedRomVersion(VPageIndicatorImp.this.getContext());
            this.longClickable = isPhoneOS ? romversion >= 14.0f : romversion >= 5.0f;
        }

        private boolean isLongClickEnabled() {
            return this.longClickable;
        }

        private void setLongClickEnabled(boolean enable) {
            this.longClickable = enable;
            updateLongClickable();
        }

        public void saveDownEvent(MotionEvent motionEvent) {
            downEvent = motionEvent;
        }

        /**
         * Fires only if the saved down point is still inside the view or its wrapper. It stops any
         * fade-out and pending exit, records the anchor position for followFinger, fades the
         * background in, then refreshes the haptic setting and vibrates.
         */
        public void run() {
            if (VPageIndicatorImp.this.isTouchInView(downEvent)) {
                if (VPageIndicatorImp.this.fadeOutAnimator != null) {
                    VPageIndicatorImp.this.fadeOutAnimator.cancel();
                }

                VPageIndicatorImp.this.removeCallbacks(VPageIndicatorImp.this.longClickExitChecker);
                VPageIndicatorImp.this.longClickActive = true;
                VPageIndicatorImp.this.pressedPosition = VPageIndicatorImp.this.selectedPosition;
                VPageIndicatorImp.this.initFadeInAnimator();
                if (VPageIndicatorImp.this.fadeInAnimator != null) {
                    if(VPageIndicatorImp.this.fadeInAnimator.isRunning()) {
                        VPageIndicatorImp.this.fadeInAnimator.cancel();
                    }
                    VPageIndicatorImp.this.fadeInAnimator.start();
                }

                VPageIndicatorImp.this.updateHapticFeedback();
                VPageIndicatorImp.this.vibrate();
            }

        }
    }
}
