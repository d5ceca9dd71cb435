/*
 * Positions and animates a bottom sheet inside a CoordinatorLayout. onMeasureChild reads
 * system-bar insets, decides whether the sheet floats above the bottom edge, caps its width and
 * height, and reserves topInset. onLayoutChild then derives expandedOffset, halfExpandedOffset and
 * collapsedTop, in that order, and moves the sheet to the top that belongs to the current state.
 * Direct touches reach a DragHelper whose dragCallback damps and clamps the drag and picks a
 * target state on release; nested scrolls from the scrolling child play the same role through
 * onNestedPreScroll and onStopNestedScroll. animateSettle starts the movement and one reused
 * SettleRunnable steps it each frame until setStateInternal records the final state and notifies
 * the registered BehaviorCallbacks.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.customview.view.AbsSavedState;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.responsive.ResponsiveState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Bottom Sheet 交互行为，支持折叠（collapsed，4）、半展开（half-expanded，6）、展开（expanded，3）三种停靠状态，
 * 另有隐藏（5）、拖拽（1）、停靠动画中（2）。
 */
public class VBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Holds the scaled maximum fling velocity from ViewConfiguration. computeYVelocity passes it
     * as the cap, so one very fast move cannot report more than the platform fling limit.
     */
    private float unusedFloat;
    private Context context;
    private ResponsiveState windowInfo;
    /**
     * When true, getPeekHeightValue ignores peekHeightHint and uses peekHeight plus extraHeight.
     */
    private boolean fixedPeekFlag;
    /**
     * Set by setPeekHeight(-1). The collapsed peek then equals the measured sheetHeight plus
     * extraHeight instead of the stored peekHeight.
     */
    private boolean peekHeightAuto;
    private int peekHeight;
    private int peekHeightMin;
    private int peekHeightHint;
    private int extraHeight;
    /**
     * Used only when matchMaxHeight is false: onLayoutChild shrinks sheetHeight so that at least
     * this gap stays above the sheet, and getExpandedOffset uses it as a floor in non-fit mode.
     */
    private int fallbackTop;
    /**
     * Tallest visible height for the half-expanded stop, 370dp on pads and 340dp elsewhere.
     * updateHalfExpandedOffset measures the stop from the parent bottom by this amount, heightMode
     * 1 measures the sheet to it, and animateSettle chooses the longer hide slide when the travel
     * exceeds it.
     */
    private int maxPeekHeight = VResUtils.dp2Px(VDeviceUtils.isPad() ? 370 : 340);
    private boolean fitToContents = true;

    /**
     * Top of the fully expanded sheet in parent pixels, set in onLayoutChild to max(topInset,
     * parentHeight - sheetHeight - floatingInset).
     */
    int expandedOffset;

    /**
     * Top of the collapsed sheet, recomputed by updateCollapsedOffset from the peek height. Every
     * branch there takes a max with expandedOffset, so this is never above the expanded top.
     */
    int collapsedTop;
    private boolean skipCollapsed;
    /**
     * Gates the hidden state 5: setState, setStateInternal and settleToState accept 5 only while
     * this is true, and the vertical drag range then reaches parentHeight.
     */
    boolean hideable;//是否隐藏
    /**
     * Result of shouldUseFloatingStyle, refreshed on every measure. When true the sheet is lifted
     * by floatingInset, loses its bottom padding and gets a fully rounded outline.
     */
    private boolean isFloating;
    /**
     * Value that shouldUseFloatingStyle returns once setFloatingFlag has turned on
     * hasInsetsOverride.
     */
    private boolean isFloatingFlag = false;
    /**
     * When true, shouldUseFloatingStyle answers false unless the override from setFloatingFlag is
     * active.
     */
    private boolean noFloating = false;
    private boolean roundCornersEnabled = true;
    /**
     * Corner radius in pixels for the outlines. It comes from dimens at construction and is
     * replaced at measure time by getSystemRadius when the sheet is a VCustomRoundRectLayout.
     */
    private int cornerRadius;

    /**
     * When true, releases and nested-scroll ends snap back to lastStableState instead of the
     * nearest stop, upward nested scrolls are not consumed, and touches and nested scrolls are
     * refused while settling.
     */
    private boolean isFoldLandscape = false;
    /**
     * Gap in pixels kept between a floating sheet and the bottom edge. onMeasureChild adds the
     * navigation bar height to it to form floatingInset.
     */
    private int edgeMargin = VResUtils.dp2Px(VDeviceUtils.isPad() ? 30 : 12);

    /**
     * Distance a floating sheet is lifted off the parent bottom, 0 when docked. It is subtracted
     * from expandedOffset, from the floating outline height and, with a nonzero settleMode, from
     * collapsedTop.
     */
    private int floatingInset = 0;
    /**
     * Space reserved above the sheet. onMeasureChild derives it from the status bar inset, the
     * content height and extraOffset; it floors expandedOffset and is taken off the measured child
     * height.
     */
    private int topInset = 0;

    /**
     * Inset edges cached by the last measure on API 30 and later. onApplyWindowInsets compares
     * navigationBarBottom with fresh insets to decide whether a new layout is needed.
     */
    private int statusBarBottom = 0;
    private int navigationBarBottom = 0;
    private int navigationBarLeft = 0;
    private int navigationBarRight = 0;

    /**
     * When true, getPeekHeightValue ignores peekHeightHint just as fixedPeekFlag does.
     */
    private boolean skipHalfExpanded;
    private boolean topInsetsChange;
    private boolean wasInsetsSet;
    /**
     * Chooses how a sheet taller than the room left by fallbackTop is fitted: true stretches
     * sheetHeight to the whole parent and bases the non-fit expanded top on maxHeight, false keeps
     * fallbackTop free above the sheet.
     */
    private boolean matchMaxHeight;
    /**
     * Last dy handled by onNestedPreScroll in the current gesture. onStopNestedScroll reads its
     * sign, positive meaning the content was pushed upward, to choose a stop. onStartNestedScroll
     * resets it to 0.
     */
    private int lastNestedDy;
    /**
     * Set once onNestedPreScroll finishes moving or pinning the sheet. onStopNestedScroll settles
     * only when it is set and clears it afterwards.
     */
    private boolean nestedScrolled;
    /**
     * Top of the half-expanded stop, derived in updateHalfExpandedOffset.
     */
    int halfExpandedOffset;
    float halfExpandedRatio = 0.5F;

    /**
     * Extra distance for the non-fit expanded stop: getExpandedOffset keeps the expanded top at
     * least offset plus topInset.
     */
    int offset;

    /**
     * Size of the CoordinatorLayout from the last layout. parentHeight is the bottom reference for
     * every stop and the top of a hidden sheet.
     */
    int parentWidth;
    int parentHeight;
    /**
     * Measured sheet height from the last layout, possibly stretched or shrunk to respect
     * fallbackTop; it feeds expandedOffset and the automatic peek height.
     */
    private int sheetHeight;

    /**
     * Width cap passed to getWidthMeasureSpec; -1 means no cap.
     */
    private int maxWidth = -1;
    /**
     * Height cap refreshed by updateMaxHeight on every measure.
     */
    private int maxHeight = -1;
    /**
     * When not -1, getHeightMeasureSpec measures the sheet exactly to this height, bounded by the
     * parent size. heightMode, when not -1, selects a size through getMaxHeightForState instead.
     */
    private int fixedSheetHeight = -1;
    private int heightMode = -1;

    /**
     * Set on the first onLayoutChild and cleared on attach or detach. A null reference means no
     * layout has happened yet, which setState, animateToState and several setters use to defer
     * work to onLayoutChild.
     */
    WeakReference<View> viewRef;//sheet控件弱引用持有，防止内存泄漏


    /**
     * Only setFloatingFlag sets this, and nothing in this class clears it.
     */
    private boolean hasInsetsOverride = false;//标识是否要强制控制sheet浮动状态
    private boolean navigationInsetsCheck = false;//底部导航栏，不改变浮动状态，只是sheetview布局时考虑底部导航栏高度

    //在对话框定制左边或右边inset边距时用，默认为false
    private boolean navigationSidesInset = false;

    /**
     * Weak reference to the first nested-scrolling descendant found at the first layout; nested
     * scrolls and pre-flings are honoured only for this target. It may wrap null when the sheet
     * has no such view.
     */
    WeakReference<View> nestedScrollingChildRef;

    /**
     * When true, a docked sheet gets the navigation bar height as bottom padding so its content
     * stays above the bar.
     */
    private boolean applyBottomPadding = true;

    /**
     * Lets clampViewPositionVertical pull the sheet above the expanded top, by 35px in most cases
     * and 350px when a non-hideable sheet is dragged below collapsed.
     */
    private boolean allowOverDrag = true;

    /**
     * Height cap set through setMaxHeight; -1 lets updateMaxHeight derive the cap from the window.
     */
    private int maxHeightOverride = -1;

    /**
     * Set when a hide animation starts and cleared by setStateInternal for any state other than 2.
     * While set, both touch handlers and onStartNestedScroll refuse new input.
     */
    private boolean settling = false;

    /**
     * Created on first layout and dropped on attach or detach. While null, isDraggable is false
     * and animateSettle starts no movement.
     */
    DragHelper viewDragHelper;
    /**
     * Set when a gesture begins outside the sheet or while touches are refused. onTouchEvent then
     * reports the event as not handled, and ACTION_UP or ACTION_CANCEL in onInterceptTouchEvent
     * clears it.
     */
    private boolean ignoreEvents;
    /**
     * Last resting state among 3, 4, 6 and, when hideable, 5. animateSettle compares against it to
     * choose the settle call, and fold-landscape releases snap back to it.
     */
    int lastStableState = 5;

    /**
     * Current state code, starting collapsed; see the class comment for the codes.
     */
    int state = 4;
    /**
     * Turns user dragging on or off. isDraggable still lets a drag that is already in progress,
     * state 1, continue.
     */
    private boolean draggable = true;
    /**
     * When false, shouldHide always refuses, so neither a drag nor a nested scroll can hide the
     * sheet.
     */
    private boolean cancelable = true;

    /**
     * 0 by default. A nonzero value lifts collapsedTop by floatingInset while floating, and 2
     * makes manual settles in animateSettle pass 4000 instead of 6500.
     */
    private int settleMode = 0;

    /**
     * Bit mask read by applySavedFlags; see setSavedFlags for the bits.
     */
    private int savedFlags = 0;


    /**
     * Listeners called in insertion order for state, slide, layout, hide and scroll events;
     * addBottomSheetCallback keeps entries unique.
     */
    private final ArrayList<BehaviorCallback> callbacks = new ArrayList<>();

    /**
     * One runnable reused for every settle, so a single frame loop drives the DragHelper.
     * animateSettle creates it lazily with the first view it settles.
     */
    private SettleRunnable settleRunnable = null;

    /**
     * Last state passed to setStateInternal, written even when it equals the current one.
     * animateSettle checks for 1 so a hide released from a drag continues with settleView.
     */
    int lastState = 5;

    /**
     * Pointer remembered when a down lands on the scrolling child, otherwise INVALID_POINTER_ID.
     * computeYVelocity also reads velocity for this pointer.
     */
    int activePointerId;
    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent, the reference for the touch-slop
     * tests in both touch handlers.
     */
    private int initialY;
    /**
     * True when the current gesture began over the scrolling child. tryCaptureView then refuses,
     * so nested scrolling moves the sheet instead of the DragHelper.
     */
    boolean touchingScrollingChild;

    private boolean unusedFlag = false;
    private int unusedFlagPointer = -1;

    /**
     * Tracker for velocity.
     */
    private VelocityTracker velocityTracker;

    /**
     * When nonzero, replaces the 30dp or 8dp reserve in the topInset calculation of
     * onMeasureChild.
     */
    int extraOffset = 0;

    /**
     * Set by animateToState and cleared when a non-manual settle toward a new stop starts.
     */
    private boolean settleRequested = false;

    private boolean unusedSheetFlag = false;

    private boolean blockedSettle = false;

    /**
     * Minimum size of the accessible touch target, in pixels.
     */
    private int minTouchTargetSize;

    /**
     * Obtained in the context constructor or lazily in onMeasureChild; updateMaxHeight reads
     * display metrics through it.
     */
    private WindowManager windowManager;

    /**
     * Leaves context and windowManager null until onMeasureChild fills them from the parent, and
     * keeps the field defaults, such as maxWidth -1 and cornerRadius 0.
     */
    public VBottomSheetBehavior() {
    }

    /**
     * @param context
     * @param attrs
     */
    public VBottomSheetBehavior(Context context, AttributeSet attrs) {
        // The defaults go through the public setters while viewRef is still null, so none of them
        // does layout work: setPeekHeight(-1) only switches to the automatic peek, and
        // setFitToContents(true) and setHideable(false) return at once because the fields already
        // hold those values.
        super(context, attrs);
        this.context = context;

        minTouchTargetSize = context.getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The width cap comes from a pad or phone dimension; the height override of -1 leaves the
        // cap to updateMaxHeight.
        setMaxWidth(VDeviceUtils.isPad()
                ? context.getResources().getDimensionPixelOffset(R.dimen.bottom_sheet_dialog_max_width_pad)
                : context.getResources().getDimensionPixelOffset(R.dimen.bottom_sheet_dialog_max_width));
        setMaxHeight(-1);
        setPeekHeight(-1);
        setHideable(false);
        setPeekHeightFixed(false);
        setFitToContents(true);
        setSkipCollapsed(false);
        setDraggable(true);
        setSavedFlags(0);
        setHalfExpandedRatio(0.5f);
        setOffset(0);
        // Must run after context is stored because resolveCornerRadius reads resources through it.
        cornerRadius = resolveCornerRadius();
        skipHalfExpanded = false;
        topInsetsChange = false;
        wasInsetsSet = false;
        matchMaxHeight = true;

        unusedFloat = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    /**
     * Places the half-expanded top at parentHeight minus maxPeekHeight, floored by topInset and
     * lifted by floatingInset when floating, or at expandedOffset when the sheet is too short for
     * that. Example: parentHeight 2000, maxPeekHeight 1020, topInset 0 and expandedOffset 500 give
     * 980, or 932 when floating with floatingInset 48; expandedOffset 1200 gives 1200.
     */
    private void updateHalfExpandedOffset() {
        // Each branch below overwrites the value written here.
        halfExpandedOffset = Math.max(Math.max(topInset, this.parentHeight - this.maxPeekHeight), this.expandedOffset);
        int maxOffset = Math.max(topInset, this.parentHeight - this.maxPeekHeight);
        if (maxOffset > this.expandedOffset) {
            halfExpandedOffset = Math.max(topInset, this.parentHeight - this.maxPeekHeight);
            if(isFloating){
                halfExpandedOffset = halfExpandedOffset - floatingInset;
            }
        } else {
            halfExpandedOffset = this.expandedOffset;
        }
    }

    /**
     * Uses the override when one is set, otherwise 75% of a window height, so a 2400px window
     * gives a cap of 1800px.
     */
    private void updateMaxHeight() {
        if (maxHeightOverride != -1) {
            this.maxHeight = maxHeightOverride;
        } else {
            int windowHeight;
            DisplayMetrics metrics = new DisplayMetrics();
            if (windowInfo != null) {
                // For window value 256 the height comes from getMetrics; for device values 8 and 2
                // it is the real display height in the current orientation; in the other case, and
                // without responsive state, the longer real side is used, so the cap does not
                // shrink when the display is landscape.
                if (windowInfo.getWindow() == 256) {
                    android.view.Display defaultDisplay = windowManager.getDefaultDisplay();
                    defaultDisplay.getMetrics(metrics);
                    windowHeight = metrics.heightPixels;
                } else if (windowInfo.matchesDevice(8)
                        || windowInfo.matchesDevice(2)) {
                    windowManager.getDefaultDisplay().getRealMetrics(metrics);
                    windowHeight = metrics.heightPixels;
                } else {
                    windowManager.getDefaultDisplay().getRealMetrics(metrics);
                    windowHeight = Math.max(metrics.heightPixels, metrics.widthPixels);
                }
            } else {
                windowManager.getDefaultDisplay().getRealMetrics(metrics);
                windowHeight = Math.max(metrics.heightPixels, metrics.widthPixels);
            }
            this.maxHeight = (int) (windowHeight * 0.75f);
        }
    }

    /**
     * Registered once, on the first layout; every inset dispatch to the sheet then reaches
     * onApplyWindowInsets.
     */
    private void installInsetsListener(View view) {
        final View coreParent = view;
        ViewCompat.setOnApplyWindowInsetsListener(view,
                (v, insets) -> onApplyWindowInsets(coreParent, v, insets));
    }

    // 超出折叠位置后的阻尼位移：越接近350px的距离，位移越小
    private int computeFlingOffset(float dy, float distance) {
        // Example: dy 20 with distance 175 gives (1 - 0.5) * 20 * 0.3 = 3, distance 0 gives 6, and
        // 350 or more gives 0. The cast truncates toward zero, so small moves can yield 0.
        float dx = 0;
        if (distance == 0) {
            dx = dy * 0.3f;
        } else if (Math.abs(distance) < 350) {
            float innerY = (1 - Math.abs(distance) / 350) * dy * 0.3f;
            dx = innerY;
        }
        return (int) dx;
    }

    /**
     * Auto mode uses sheetHeight; a fixed peek, skipped half-expansion or a missing hint uses
     * peekHeight; both of these add extraHeight. Otherwise the result is the larger of peekHeight
     * and peekHeightHint plus the minimum touch target size, without extraHeight.
     */
    private int getPeekHeightValue() {
        if (peekHeightAuto){
            return sheetHeight + extraHeight;
        } else if((fixedPeekFlag || skipHalfExpanded) || peekHeightHint <= 0){
            return peekHeight + extraHeight;
        }
        return Math.max(peekHeight, peekHeightHint + minTouchTargetSize);
    }

    /**
     * Runs settleToState at once, or posts it when the parent has a layout pending and the sheet
     * was already laid out, so the stops read by settleToState are the ones onLayoutChild
     * recomputes. Callers check viewRef for null first; a collected sheet makes this return
     * quietly.
     */
    private void postSetState(int state) {
        final int earlyState = state;
        View sheet = viewRef.get();
        if (sheet == null) {
            return;
        }
        ViewParent parent = sheet.getParent();
        if (parent != null && parent.isLayoutRequested() && ViewCompat.isLaidOut(sheet)) {
            final View sheetCalc = sheet;
            sheet.post(new Runnable() {
                @Override
                public void run() {
                    settleToState(sheetCalc, earlyState);
                }
            });
        } else {
            settleToState(sheet, earlyState);
        }
    }

    /**
     * A drag already in progress stays draggable after setDraggable(false), so the sheet is not
     * abandoned mid-gesture.
     */
    private boolean isDraggable() {
        return viewDragHelper != null && (draggable || state == 1);
    }

    /**
     * Retrieves the {@code VBottomSheetBehavior} associated with the given {@code view}.
     *
     * @throws IllegalArgumentException if {@code view} is not associated with {@code VBottomSheetBehavior} or if {@code view} is not a child of {@code CoordinatorLayout}.
     */
    public static VBottomSheetBehavior from(View view) {
        // Both checks throw IllegalArgumentException rather than returning null, so callers get a
        // non-null behavior or an exception.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof VBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with VBottomSheetBehavior behavior=" + behavior);
        }
        return (VBottomSheetBehavior) behavior;
    }


    /**
     * Recomputes collapsedTop, then moves the sheet only when it is collapsed: animated through
     * postSetState, or snapped by a layout request that lets onLayoutChild offset it to the new
     * collapsedTop.
     */
    private void updateSheetLayout(boolean animation) {
        if (viewRef == null) {
            return;
        }
        updateCollapsedOffset();
        if (state == 4) {
            View bottomSheet = viewRef.get();
            if (bottomSheet != null) {
                if (animation) {
                    postSetState(state);
                } else {
                    bottomSheet.requestLayout();
                }
            }
        }
    }

    /**
     * Three cases in priority order: fixedSheetHeight set measures exactly to it within the parent
     * size; heightMode unset takes the standard child spec capped by maxSize, keeping AT_MOST for
     * non-exact specs and using maxSize when the size is 0; otherwise measures exactly to
     * getMaxHeightForState within the parent. Example: a 2400px parent, wrap_content and maxSize
     * 1800 give AT_MOST 1800.
     */
    private int getHeightMeasureSpec(int parentHeightMeasureSpec, int heightPadding, int maxSize, int childDimension) {
        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        if (fixedSheetHeight != -1) {
            availableHeight = Math.min(fixedSheetHeight, availableHeight);
            return View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.EXACTLY);
        } else if (heightMode == -1) {
            int childHeightMeasureSpec1 = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec, heightPadding, childDimension);
            if (maxSize == -1) {
                return childHeightMeasureSpec1;
            } else {
                int heightSpecMode = View.MeasureSpec.getMode(childHeightMeasureSpec1);
                int heightSize = View.MeasureSpec.getSize(childHeightMeasureSpec1);
                if (heightSpecMode != View.MeasureSpec.EXACTLY) {
                    return View.MeasureSpec.makeMeasureSpec(heightSize != 0 ? Math.min(heightSize, maxSize) : maxSize, View.MeasureSpec.AT_MOST);
                } else {
                    return View.MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxSize), View.MeasureSpec.EXACTLY);
                }
            }
        } else {
            return View.MeasureSpec.makeMeasureSpec(Math.min(getMaxHeightForState(), availableHeight), View.MeasureSpec.EXACTLY);
        }
    }

    /**
     * Same capping rule as the height path without the fixed cases. Example: match_parent in an
     * exact 1080px parent with a 900px cap gives EXACTLY 900; a size of 0 gives AT_MOST the cap;
     * -1 returns the standard spec unchanged.
     */
    private int getWidthMeasureSpec(int parentWidthMeasureSpec, int widthPadding, int maxSize, int childDimension) {
        int childWidthMeasureSpec1 = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, widthPadding, childDimension);
        if (maxSize == -1) {
            return childWidthMeasureSpec1;
        } else {
            int widthMode = View.MeasureSpec.getMode(childWidthMeasureSpec1);
            int widthSize = View.MeasureSpec.getSize(childWidthMeasureSpec1);
            if (widthMode != View.MeasureSpec.EXACTLY) {
                return View.MeasureSpec.makeMeasureSpec(widthSize != 0 ? Math.min(widthSize, maxSize) : maxSize, View.MeasureSpec.AT_MOST);
            } else {
                return View.MeasureSpec.makeMeasureSpec(Math.min(widthSize, maxSize), View.MeasureSpec.EXACTLY);
            }
        }
    }

    /**
     * heightMode 0 gives 150dp, 1 gives maxPeekHeight, any other value gives maxHeight.
     */
    private int getMaxHeightForState() {
        switch (heightMode) {
            case 0:
                return VResUtils.dp2Px(150);
            case 1:
                return maxPeekHeight;
        }
        return maxHeight;
    }

    /**
     * Starts from the level-1 dimension. Only with rounding enabled and a merged ROM version of at
     * least 14 does the system fillet level 0, 2 or 3 select another dimension; any other level
     * keeps level 1.
     */
    private int resolveCornerRadius() {
        int radius = context.getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1_rom13_5);
        if (roundCornersEnabled && VRomVersionUtils.getMergedRomVersion(context) >= 14.0f) {
            int cornerLevel = VThemeIconUtils.getSystemFilletLevel();
            switch (cornerLevel) {
                case 0:
                    radius = context.getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve0_rom13_5);
                    break;
                case 2:
                    radius = context.getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve2_rom13_5);
                    break;
                case 3:
                    radius = context.getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve3_rom13_5);
                    break;
                default:
                    break;
            }
        }
        return radius;
    }

    /**
     * Velocity in pixels per second, units 1000, for activePointerId and capped by unusedFloat; 0
     * when no tracker has been obtained.
     */
    private float computeYVelocity() {
        if (velocityTracker == null) {
            return 0;
        } else {
            velocityTracker.computeCurrentVelocity(1000, unusedFloat);
            return velocityTracker.getYVelocity(activePointerId);
        }
    }

    /**
     * A missing or unparsable setting throws inside the try and leaves the result false, so
     * settling stays animated. Only a scale of exactly 0 counts as disabled.
     */
    private boolean isAnimationDisabled() {
        String animatorScaleDescription = Settings.Global.getString(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE);
        boolean animatorDisabled = false;
        try {
            float scale = Float.parseFloat(animatorScaleDescription);
            if (scale == 0) {
                animatorDisabled = true;
            }
        } catch (Exception e) {
        }
        return animatorDisabled;
    }

    /**
     * True only on fold devices whose configuration text contains "multi-landscape" and whose
     * width-to-height ratio is below 0.7; 600dp by 900dp gives 0.67 and passes. A zero
     * screenHeightDp yields an infinite or NaN ratio, which fails the test.
     */
    private boolean isFoldMultiLandscape(Context context) {
        if (!VDeviceUtils.isFold()) {
            return false;
        }
        if (context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        String configStr = config.toString();
        float ratio = (config.screenWidthDp * 1.f) / config.screenHeightDp;

        // 折叠屏多窗口横屏，且宽高比小于0.7
        if (configStr.contains("multi-landscape") && ratio < 0.7f) {
            return true;
        }
        return false;
    }

    /**
     * On API 30 and later a change in the system-bar bottom inset triggers a layout so
     * onMeasureChild reads fresh insets. The insets are returned unchanged, so they are not
     * consumed here.
     */
    @Nullable
    private WindowInsetsCompat onApplyWindowInsets(
            View view, View v, @Nullable WindowInsetsCompat insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int bottom = view.getRootWindowInsets().getInsets(WindowInsets.Type.systemBars()).bottom;
            if (navigationBarBottom != bottom) {
                view.requestLayout();
            }
        }
        return insets;
    }

    /**
     * Used by clampViewPositionVertical for the damping past the collapsed stop.
     */
    private int computeSlideOffset(int dy, int distance) {
        return computeFlingOffset(dy, distance);
    }

    /**
     * Also clears activePointerId, so a new ACTION_DOWN starts with no remembered pointer.
     */
    private void resetVelocityTracker() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Mask 0 restores nothing and -1 restores all four fields; otherwise bit 1 restores
     * peekHeight, 2 fitToContents, 4 hideable and 8 skipCollapsed, so mask 5 restores peekHeight
     * and hideable. Fields are written directly and the stops are recomputed at the next layout.
     */
    private void applySavedFlags(@Nullable SavedState ss) {
        if (savedFlags == 0) {
            return;
        }
        if (savedFlags == -1 || (savedFlags & 1) == 1) {
            peekHeight = ss.peekHeight;
        }
        if (savedFlags == -1 || (savedFlags & 2) == 2) {
            fitToContents = ss.fitToContents;
        }
        if (savedFlags == -1 || (savedFlags & 4) == 4) {
            hideable = ss.hideable;
        }
        if (savedFlags == -1 || (savedFlags & 8) == 8) {
            skipCollapsed = ss.skipCollapsed;
        }
    }

    /**
     * Resets the per-gesture tracking, then accepts vertical nested scrolls unless the sheet is
     * settling, or is in state 2 in fold-landscape mode.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        lastNestedDy = 0;
        nestedScrolled = false;
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && !settling && !(state == 2 && isFoldLandscape);
    }

    /**
     * Sets the offset of the expanded state.
     *
     * @param offset the offset, must be greater than or equal to 0
     */
    public void setOffset(int offset) {
        // Read by getExpandedOffset only in non-fit mode, and used as the target top when
        // onViewReleased expands after a skipped fling. Nothing is recomputed here.
        if (offset < 0) {
            throw new IllegalArgumentException("offset must be greater than or equal to 0");
        }
        this.offset = offset;
    }

    /**
     * Turning fit-to-contents off enables the half-expanded stop; turning it on promotes a
     * half-expanded state to expanded through setStateInternal, which notifies callbacks but does
     * not move the view.
     */
    public void setFitToContents(boolean fitToContents) {
        if (this.fitToContents == fitToContents) {
            return;
        }
        this.fitToContents = fitToContents;
        if (viewRef != null) {
            updateCollapsedOffset();
        }
        setStateInternal(this.fitToContents && state == 6 ? 3 : state);
    }

    /**
     * Sets the height of the bottom sheet when it is collapsed.
     *
     * @param peekHeight The height of the collapsed bottom sheet in pixels, or -1 to use the height of the sheet itself.
     */
    public void setPeekHeight(int peekHeight) {
        setPeekHeight(peekHeight, false);
    }

    /**
     * -1 selects the automatic peek; other values are clamped to at least 0, so -5 stores 0 and
     * leaves auto mode. Layout work happens only when something changed, so repeating the same
     * value does nothing.
     */
    public final void setPeekHeight(int peekHeight, boolean animate) {
        boolean layout = false;
        if (peekHeight == -1) {
            if (!peekHeightAuto) {
                peekHeightAuto = true;
                layout = true;
            }
        } else if (peekHeightAuto || this.peekHeight != peekHeight) {
            peekHeightAuto = false;
            this.peekHeight = Math.max(0, peekHeight);
            layout = true;
        }
        // If sheet is already laid out, recalculate the collapsed offset based on new setting. Otherwise, let onLayoutChild handle this later.
        if (layout) {
            updateSheetLayout(animate);
        }
    }

    /**
     * @param maxHeightOverride
     */
    public void setMaxHeight(int maxHeightOverride) {
        // Takes effect at the next measure, where updateMaxHeight copies it into maxHeight.
        this.maxHeightOverride = maxHeightOverride;
    }

    /**
     * @param maxWidth
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * Sets whether the collapsed height ignores the peek height hint.
     *
     * @param fixedPeekHeight {@code true} to always use the configured peek height
     */
    public void setPeekHeightFixed(boolean fixedPeekHeight) {
        fixedPeekFlag = fixedPeekHeight;
    }


    /**
     * Supplies the device and window values read by updateMaxHeight, isMultiWindowMode and
     * shouldUseFloatingStyle. With null the sheet stays docked and the height cap uses real
     * display metrics.
     */
    public void setResponsiveState(ResponsiveState info) {
        windowInfo = info;
    }

    /**
     * Determines what and how much of the BottomSheetBehavior state to be restored.
     *
     * @param flags 0 for none, -1 for all, or a combination of 1 (peek height), 2 (fit to contents),
     *              4 (hideable) and 8 (skip collapsed).
     */
    public void setSavedFlags(int flags) {
        // Only onRestoreInstanceState consults these flags, through applySavedFlags.
        savedFlags = flags;
    }

    /**
     * Sets whether this bottom sheet always hides when released below the collapsed position.
     *
     * @param skipCollapsed {@code true} to hide instead of collapsing
     */
    public void setSkipCollapsed(boolean skipCollapsed) {
        // Makes shouldHide answer true whenever the sheet is cancelable, regardless of position or
        // velocity.
        this.skipCollapsed = skipCollapsed;
    }


    /**
     * A hide request during settling is dropped. Before the first layout only stable states are
     * stored, hidden only when hideable, and onLayoutChild positions the sheet from them; other
     * codes are ignored. After layout every request, even for the current state, goes through
     * postSetState.
     */
    public void setState(final int state) {
        if (this.state == 2 && state == 5) {
            return;
        }

        if (viewRef == null) {
            // The view is not laid out yet; modify mState and let onLayoutChild handle it later
            if (state == 4 || state == 3 || state == 6
                    || (hideable && state == 5)) {
                this.state = state;
                lastStableState = state;
            }
            return;
        }
        postSetState(state);
    }

    /**
     * @param callback
     */
    public void addBottomSheetCallback(@NonNull BehaviorCallback callback) {
        // Entries equal to an existing one are skipped, so a callback is not notified twice.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Unlike setState, a request for the current state is ignored, but settleRequested is set in
     * either case and stays set until a non-manual settle toward a new stop clears it.
     */
    public void animateToState(final int state) {
        settleRequested = true;
        if (state == this.state) {
            return;
        }

        if (viewRef == null) {
            // The view is not laid out yet; modify mState and let onLayoutChild handle it later
            if (state == 4 || state == 3 || state == 6
                    || (hideable && state == 5)) {
                this.state = state;
                lastStableState = state;
            }
            return;
        }
        postSetState(state);
    }

    /**
     * Any state other than 2 clears settling. lastState is written before the equality check so
     * repeated states are still recorded, and callbacks fire only for a real change while the
     * sheet view is alive.
     */
    void setStateInternal(int state) {
        if (state != 2) {
            settling = false;
        }
        lastState = state;
        if (this.state == state) {
            return;
        }

        this.state = state;
        if (state == 4 || state == 3 || state == 6
                || (hideable && state == 5)) {
            lastStableState = state;
        }
        View bottomSheet = viewRef == null ? null : viewRef.get();
        if (bottomSheet == null) {
            return;
        }
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onStateChanged(bottomSheet, state);
        }
    }

    /**
     * Example: parentHeight 2000, peek 600 and expandedOffset 500 give 1400; floating with a
     * nonzero settleMode and floatingInset 48 gives 1352. In fit mode a stored peekHeight of 0 or
     * less, including the default in auto mode, makes collapsed equal expanded unless the floating
     * rule applies.
     */
    public void updateCollapsedOffset() {
        int peek = getPeekHeightValue();
        if(fitToContents){
            if(peekHeight<=0){
                collapsedTop = expandedOffset;//折叠位置恰好等于展开位置
            }else{
                collapsedTop = Math.max(parentHeight - peek, expandedOffset);
            }
        }else{
            collapsedTop = Math.max(parentHeight - peek, expandedOffset);
        }
        if (isFloating && settleMode != 0) {
            collapsedTop = Math.max(this.parentHeight - peek - floatingInset, this.expandedOffset);
        }
    }

    /**
     * After this call onMeasureChild reads the navigation bar bottom inset and uses it for bottom
     * padding or the floating lift.
     */
    public void enableNavigationInsets() {
        this.navigationInsetsCheck = true;
    }

    /**
     * Maps the state to a target top: half-expanded turns into expanded when fit mode puts its
     * stop at or above the expanded one; hidden needs hideable; other codes are logged and
     * dropped. With animations off the sheet jumps, state is written directly and callbacks are
     * notified, stopping once the view is gone; otherwise animateSettle runs with manually false.
     */
    void settleToState(@NonNull View child, int state) {
        int top;
        if (state == 4) {
            top = collapsedTop;
        } else if (state == 6) {
            top = halfExpandedOffset;
            if (fitToContents && top <= expandedOffset) {
                state = 3;
                top = expandedOffset;
            }
        } else if (state == 3) {
            top = getExpandedOffset();
        } else if (hideable && state == 5) {
            top = parentHeight;
        } else {
            VLogUtils.w("BottomSheetBehavior","The bottom sheet may be in an invalid state. Ensure `hideable` is true when using `STATE_HIDDEN`.");
            return;
        }

        boolean animationDisabled = isAnimationDisabled();
        if (animationDisabled) {
            ViewCompat.offsetTopAndBottom(child, top - child.getTop());
            updateCornerOutline(top,child);
            this.state = state;
            for (int i = 0; i < callbacks.size(); i++) {
                View bottomSheet = viewRef.get();
                if (bottomSheet == null) {
                    return;
                }
                callbacks.get(i).onStateChanged(bottomSheet, state);
            }
        } else {
            animateSettle(child, state, top, false);
        }
    }

    /**
     * Repeats the current state to every callback; nothing happens before the first layout or
     * after the sheet is collected.
     */
    void onShowFinished() {
        if (viewRef == null) {
            return;
        }
        View bottomSheet = viewRef.get();
        if (bottomSheet == null) {
            return;
        }
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onStateChanged(bottomSheet, state);
        }
    }

    /**
     * Consulted only when isHalfExpandedAllowed is true. Returning false here makes such an upward
     * release collapse instead of expanding to offset.
     */
    public boolean shouldSkipFling(long duration, float distance) {
        return false;
    }

    /**
     * A docked sheet uses a path from G2CornerUtil on API 33 and later, or on older versions a
     * round rect extended by cornerRadius below the view so its lower corners fall outside and
     * stay square; a zero-size view gets a plain rect. A floating sheet gets all corners rounded
     * with height parentHeight minus the top, clamped to collapsedTop, minus floatingInset: 2000,
     * 1400 and 48 give 552. Those values are captured now.
     */
    void updateOutline(int offset,@NonNull View bottomSheet){
        if(bottomSheet != null){
            if (!isFloating) {
                bottomSheet.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        int width = view.getWidth();
                        int height = view.getHeight();
                        if (width > 0 && height > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                outline.setPath(
                                        G2CornerUtil.getG2RoundConerPath(
                                        null,
                                        0.0F,
                                        0.0F,
                                        view.getWidth(),
                                        view.getHeight(),
                                        VBottomSheetBehavior.this.cornerRadius,
                                        true,
                                        true,
                                        false,
                                        false));
                            } else {
                                outline.setRoundRect(0, 0, width, VBottomSheetBehavior.this.cornerRadius + height, VBottomSheetBehavior.this.cornerRadius);
                            }
                        } else {
                            outline.setRect(0, 0, width, height);
                        }
                    }
                });
            } else {
                int offsetFinal = Math.min(offset, collapsedTop);
                int radius = cornerRadius;
                bottomSheet.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        int width = view.getWidth();
                        outline.setRoundRect(0, 0, width, parentHeight - offsetFinal - floatingInset, radius);
                    }
                });
            }
            // Blur clipping follows the floating state, matching the fully rounded outline set
            // above.
            if (bottomSheet instanceof VCustomRoundRectLayout) {
                ((VCustomRoundRectLayout)bottomSheet).setBlurClip(isFloating);
            }
            // The outline clips the sheet only once clipping to it is enabled.
            bottomSheet.setClipToOutline(true);
        }
    }

    /**
     * Refreshes the floating outline during drags; a top below collapsedTop counts as
     * collapsedTop, so the outline stops shrinking past the collapsed stop, e.g. top 1600 with
     * collapsedTop 1400 uses 1400. Docked sheets keep the provider set by updateOutline.
     * cornerRadius is read when the outline is queried.
     */
    void updateCornerOutline(int top, @NonNull View child){
        if (child != null) {
            if (isFloating) {
                int offsetFinal = top > collapsedTop ? collapsedTop : top;
                child.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        int width = view.getWidth();
                        outline.setRoundRect(0, 0, width, parentHeight - offsetFinal - floatingInset, cornerRadius);
                    }
                });
            }
            child.setClipToOutline(true);
        }
    }

    /**
     * @param child
     * @param yvel
     * @return
     */
    boolean shouldHide(@NonNull View child, float yvel) {
        // Checks run in order: a sheet that is not cancelable never hides, skipCollapsed always
        // hides, and a top above collapsed never hides. Otherwise the top is projected 0.1s ahead
        // and the sheet hides when the projected distance from collapsedTop exceeds half the peek:
        // collapsedTop 1400, top 1450, yvel 3000 and peek 600 give 1750, 350/600 = 0.58, so it
        // hides.
        if (!cancelable) {
            return false;
        }
        if (skipCollapsed) {
            return true;
        }
        if (child.getTop() < collapsedTop) {
            // It should not hide, but collapse.
            return false;
        }
        int peek = getPeekHeightValue();
        final float newTop = child.getTop() + yvel * 0.1f;
        final float distanceToCollapsedRatio =
                Math.abs(newTop - collapsedTop) / peek;
        final boolean isMostlyVisibleAtCollapsedState = distanceToCollapsedRatio > 0.5f;
        return isMostlyVisibleAtCollapsedState;
    }

    /**
     * slideOffset is 0 at collapsed, 1 at expanded and falls toward -1 at the parent bottom.
     * Example: collapsed 1400, expanded 500 and top 950 give 0.5; parentHeight 2000 and top 1700
     * give -0.5. When collapsed equals expanded the lower-range formula is used for every top,
     * which avoids dividing by a zero span.
     */
    void dispatchSlide(int top) {
        if (viewRef == null) {
            return;
        }
        View bottomSheet = viewRef.get();
        if (bottomSheet == null || callbacks.isEmpty()) {
            return;
        }
        float slideOffset = (top > collapsedTop || collapsedTop == getExpandedOffset())
                ? (float) (collapsedTop - top) / (parentHeight - collapsedTop)
                : (float) (collapsedTop - top) / (collapsedTop - getExpandedOffset());
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onSlide(bottomSheet, slideOffset, top, parentHeight - top);
        }
    }

    /**
     * Forwards the code to onDragStateChanged of each callback.
     */
    void dispatchDragStateChanged(int state) {
        if (callbacks.isEmpty()) {
            return;
        }
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onDragStateChanged(state);
        }
    }

    /**
     * Scans the child hierarchy of <code>view</code> for a scrolling view and returns it.
     *
     * @return the best available scrolling child
     */
    @Nullable
    View findScrollingChild(@Nullable View view) {
        // Depth-first search that returns the first nested-scrolling-enabled view, the root
        // included, or null when there is none.
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    /**
     * manually is true for finger releases from onViewReleased and false for nested-scroll ends
     * and programmatic settles. Hide paths set settling and call onHideStarted on each callback
     * once the sheet view is alive; other paths leave settling alone.
     */
    void animateSettle(@NonNull View releasedChild,
                       int targetState, int top, boolean manually) {
        boolean settlingStarted = false;
        if (viewDragHelper != null) {
            if (manually) {
                // A manual hide uses forceSettleTo; a manual move to a new stop uses settleView
                // after setDragState(1) when the sheet is over-dragged above the expanded top,
                // otherwise settleTo with 4000 for settleMode 2 or 6500; a return to the same stop
                // passes 0.
                if (targetState == 5) {
                    settlingStarted = viewDragHelper.forceSettleTo(releasedChild.getLeft(), top, true);
                    settling = true;
                    View bottomSheet = viewRef == null ? null : viewRef.get();
                    if (!(bottomSheet == null || callbacks.isEmpty())) {
                        for (int i = 0; i < callbacks.size(); i++) {
                            callbacks.get(i).onHideStarted();
                        }
                    }
                } else if (targetState != lastStableState) {
                    if (releasedChild.getTop() < getExpandedOffset()) {
                        viewDragHelper.setDragState(1);
                        settlingStarted = viewDragHelper.settleView(releasedChild, releasedChild.getLeft(), top);
                    } else {
                        settlingStarted = settleMode == 2
                                ? viewDragHelper.settleTo(releasedChild.getLeft(), top, 4000)
                                : viewDragHelper.settleTo(releasedChild.getLeft(), top, 6500);
                    }
                } else {
                    settlingStarted = viewDragHelper.settleTo(releasedChild.getLeft(), top, 0);
                }
            } else if (targetState == 5) {
                if (lastState == 1) {
                    settlingStarted = viewDragHelper.settleView(releasedChild, releasedChild.getLeft(), top);
                    settling = true;
                    View bottomSheet = viewRef == null ? null : viewRef.get();
                    if (!(bottomSheet == null || callbacks.isEmpty())) {
                        for (int i = 0; i < callbacks.size(); i++) {
                            callbacks.get(i).onHideStarted();
                        }
                    }
                } else {
                    viewDragHelper.setDragState(5);
                    if(Math.abs(top - releasedChild.getTop()) > maxPeekHeight){
                        settlingStarted = viewDragHelper.smoothSlideView(releasedChild, releasedChild.getLeft(), top, 300);
                    } else {
                        settlingStarted = viewDragHelper.smoothSlideView(releasedChild, releasedChild.getLeft(), top, 250);
                    }
                    settling = true;
                    View bottomSheet = viewRef == null ? null : viewRef.get();
                    if (!(bottomSheet == null || callbacks.isEmpty())) {
                        for (int i = 0; i < callbacks.size(); i++) {
                            callbacks.get(i).onHideStarted();
                        }
                    }
                }
            } else if (targetState != lastStableState) {
                if (settleRequested) {
                    settlingStarted = viewDragHelper.smoothSlideViewTo(releasedChild, releasedChild.getLeft(), top);
                    settleRequested = false;
                } else {
                    settlingStarted = viewDragHelper.smoothSlideViewTo(releasedChild, releasedChild.getLeft(), top);
                }
            } else {
                settlingStarted = viewDragHelper.smoothSlideViewTo(releasedChild, releasedChild.getLeft(), top);
            }
        }
        // When movement started, the state becomes settling and the single runnable carries the
        // target; if it is already posted only its target changes. When nothing started, because
        // there is no helper or the sheet is already there, the target state is applied at once.
        if (settlingStarted) {
            setStateInternal(2);
            if (this.settleRunnable == null) {
                // If the singleton SettleRunnable instance has not been instantiated, create a new one.
                this.settleRunnable = new SettleRunnable(releasedChild, targetState);
            }
            if (!this.settleRunnable.isPosted) {
                // If the SettleRunnable has not been posted, post it with the correct state.
                SettleRunnable pendingRunnable = this.settleRunnable;
                pendingRunnable.targetState = targetState;
                ViewCompat.postOnAnimation(releasedChild, pendingRunnable);
                this.settleRunnable.isPosted = true;
            } else {
                // Otherwise, if the SettleRunnable has already been posted, just set a new target state
                // for it.
                this.settleRunnable.targetState = targetState;
            }
        } else {
            setStateInternal(targetState);
        }
    }

    /**
     * Drops the sheet and helper so the next onLayoutChild rebuilds them for whatever view now
     * uses this behavior.
     */
    @Override
    public void onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams();
        viewRef = null;
        viewDragHelper = null;
    }

    /**
     * Fit mode returns expandedOffset. Otherwise the largest of offset plus topInset, the
     * max-height line (parentHeight - maxHeight - floatingInset + topInset) or fallbackTop, and
     * expandedOffset. Example: parentHeight 2400, maxHeight 1800, zero insets and offset,
     * expandedOffset 900 give 900; expandedOffset 300 gives 600.
     */
    public int getExpandedOffset() {
        return fitToContents ? expandedOffset : Math.max(
                Math.max(this.offset + this.topInset, matchMaxHeight ? parentHeight - maxHeight - floatingInset + topInset : fallbackTop),
                expandedOffset);
    }

    public int getState() {
        return state;
    }

    public boolean isDragging() {
        return state == 1;
    }

    /** The sheet's blur is clipped to its outline while it floats. */
    public boolean isBlurAutoClip() {
        return isFloating;
    }

    /** A sheet that is not cancelable is not hidden by a drag; it may still be hidden by code. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Does nothing before the first layout or after the sheet is collected.
     */
    public void setSheetVisibility(int visibility) {
        View sheet = viewRef == null ? null : viewRef.get();
        if (sheet != null) {
            sheet.setVisibility(visibility);
        }
    }

    @Override
    public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams layoutParams) {
        super.onAttachedToLayoutParams(layoutParams);
        viewRef = null;
        viewDragHelper = null;
    }

    /**
     * Touches are refused, and marked to ignore, when the sheet is not shown, not draggable,
     * settling, or in state 2 in fold-landscape mode.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown() || !draggable || settling ||
                (state == 2 && isFoldLandscape)) {
            ignoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            // Resetting here also clears activePointerId, so the ignore test below reflects only
            // the current gesture.
            resetVelocityTracker();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the scrolling-child flags so the next gesture starts fresh; an ignored
                // gesture ends here without interception.
                touchingScrollingChild = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // Reset the ignore flag
                if (ignoreEvents) {
                    ignoreEvents = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                int initialX = (int) event.getX();
                initialY = (int) event.getY();

                // Only intercept nested scrolling events here if the view is not being settled.
                View scroll = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
                // A down on the scrolling child while not settling remembers the pointer and sets
                // the flag that makes tryCaptureView leave the move to nested scrolling.
                if (state != 2 && scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchingScrollingChild = true;
                }
                // The gesture is ignored when it began neither on the scrolling child nor on the
                // sheet.
                ignoreEvents = activePointerId == MotionEvent.INVALID_POINTER_ID && !parent.isPointInChildBounds(child, initialX, initialY);
                break;
            default: // fall out
        }
        if (!ignoreEvents && viewDragHelper != null && viewDragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        // We have to handle cases that the DragHelper does not capture the bottom sheet because
        // it is not the top most view of its parent. This is not necessary when the touch event is
        // happening over the scrolling content as nested scrolling logic handles that case.
        View scroll = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
        // Intercepts a move outside the scrolling child once it passes the touch slop, unless a
        // drag is already running, because the DragHelper captures only the top-most view.
        return action == MotionEvent.ACTION_MOVE && scroll != null && !ignoreEvents && state != 1 && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY()) && viewDragHelper != null && Math.abs((float) initialY - event.getY()) > (float) viewDragHelper.getTouchSlop();
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // Propagates fitsSystemWindows so the sheet receives the same inset handling as its
        // parent.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        // First layout only: reads the minimum peek, installs the inset listener, keeps the sheet
        // weakly, and makes it important for accessibility when that was left on auto.
        if (viewRef == null) {
            peekHeightMin = parent.getResources().getDimensionPixelSize(R.dimen.design_bottom_sheet_peek_height_min);
            installInsetsListener(child);
            viewRef = new WeakReference<>(child);
            if (ViewCompat.getImportantForAccessibility(child) == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
                ViewCompat.setImportantForAccessibility(child, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
        if (viewDragHelper == null) {
            viewDragHelper = DragHelper.create(parent, dragCallback);
        }
        // Top before the parent lays the child out again; dragging and settling sheets are moved
        // back to it so a layout during a gesture does not make the sheet jump.
        int savedTop = child.getTop();
        // First let the parent lay it out
        parent.onLayoutChild(child, layoutDirection);
        // Offset the bottom sheet
        parentWidth = parent.getWidth();
        parentHeight = parent.getHeight();
        sheetHeight = child.getHeight();
        // Example: parentHeight 2000, measured 1950 and fallbackTop 100: matchMaxHeight stretches
        // sheetHeight to 2000, otherwise it becomes 1900.
        if (parentHeight - sheetHeight < fallbackTop) {
            if (matchMaxHeight) {
                sheetHeight = parentHeight;
            } else {
                sheetHeight = parentHeight - fallbackTop;
            }
        }

        // The order matters: halfExpandedOffset reads expandedOffset and collapsedTop is floored
        // by it. Example: parentHeight 2000, sheetHeight 1200, floatingInset 48 and topInset 0
        // give 752.
        expandedOffset = Math.max(this.topInset, parentHeight - this.sheetHeight - floatingInset);
        updateHalfExpandedOffset();
        updateCollapsedOffset();

        // A sheet counts as expandable only when it is draggable and its expanded top lies above
        // the collapsed one.
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onLayoutChanged(
                    viewRef.get(), draggable && expandedOffset<collapsedTop);
        }
        // offsetTopAndBottom moves the freshly laid-out child down by the given amount; a hidden
        // sheet gets no outline update.
        if (state == 3) {
            ViewCompat.offsetTopAndBottom(child, getExpandedOffset());
            updateOutline(getExpandedOffset(),child);
        } else if (state == 6) {
            ViewCompat.offsetTopAndBottom(child, halfExpandedOffset);
            updateOutline(halfExpandedOffset,child);
        } else if (hideable && state == 5) {
            ViewCompat.offsetTopAndBottom(child, parentHeight);
        } else if (state == 4) {
            ViewCompat.offsetTopAndBottom(child, collapsedTop);
            lastStableState = 4;
            updateOutline(collapsedTop,child);
        } else if (state == 1 || state == 2) {
            // Moves the child back to its pre-layout top; a docked sheet pulled above the expanded
            // top is stretched so its bottom stays on the parent bottom.
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
            if (child.getTop() < getExpandedOffset() && !isFloating) {
                //非浮动时，高于展开位置则底边贴着父容器底部
                child.layout(child.getLeft(),child.getTop(),child.getRight(), parentHeight);
            }
        }

        // Reports the visual top, translation included, so listeners match what is drawn.
        if (child.getVisibility() == View.VISIBLE) {
            dispatchSlide(child.getTop() + (int) child.getTranslationY());
        }

        // The scrolling child is searched only once; later hierarchy changes are not picked up.
        if (nestedScrollingChildRef == null) {
            nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        }

        View scrollingChild = nestedScrollingChildRef == null ? null : nestedScrollingChildRef.get();
        // Removing before adding keeps one registration of the listener across repeated layouts.
        if (scrollingChild != null) {
            scrollingChild.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            scrollingChild.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
        return true;
    }

    /**
     * Called by the {@link CoordinatorLayout} when a measurement is needed.
     */
    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull V child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // These locals stay 0 unless API 30 insets are available, so the fields keep their last
        // values on older versions.
        int statusBarBottom = 0;
        int navigationBarBottom = 0;
        int navigationBarLeft = 0;
        int navigationBarRight = 0;
        // A behavior built with the no-argument constructor gets its context and window manager
        // here.
        if (context == null) {
            context = parent.getContext();
        }
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && child.getRootWindowInsets() != null) {
            statusBarBottom = child.getRootWindowInsets().getInsets(WindowInsets.Type.statusBars()).bottom;
            this.statusBarBottom = statusBarBottom;
            // In multi-window mode navigation insets are treated as 0, so neither padding nor
            // floating lift accounts for the bar.
            if (isMultiWindowMode()) {
                navigationBarBottom = 0;
                navigationBarLeft = 0;
                navigationBarRight = 0;
            } else {
                if (navigationInsetsCheck) {
                    navigationBarBottom = child.getRootWindowInsets().getInsets(WindowInsets.Type.navigationBars()).bottom;
                }
                if (navigationSidesInset) {
                    navigationBarBottom = child.getRootWindowInsets().getInsets(WindowInsets.Type.navigationBars()).bottom;
                    navigationBarLeft = child.getRootWindowInsets().getInsets(WindowInsets.Type.navigationBars()).left;
                    navigationBarRight = child.getRootWindowInsets().getInsets(WindowInsets.Type.navigationBars()).right;
                }
            }
            this.navigationBarLeft = navigationBarLeft;
            this.navigationBarRight = navigationBarRight;
            this.navigationBarBottom = navigationBarBottom;

        }
        // Floating lifts the sheet by edgeMargin plus the bar height and drops padding; docked
        // sheets pad their bottom by the bar height when applyBottomPadding is set.
        isFloating = shouldUseFloatingStyle();
        if (isFloating) {
            floatingInset = edgeMargin + this.navigationBarBottom;
            child.setPadding(0, 0, 0, 0);
        } else {
            floatingInset = 0;
            child.setPadding(0, 0, 0, this.applyBottomPadding ? this.navigationBarBottom : 0);
        }
        // Side navigation bars pad the parent so the sheet is measured between them.
        parent.setPadding(this.navigationBarLeft, 0, this.navigationBarRight, 0);
        if(child instanceof VCustomRoundRectLayout){
            cornerRadius = ((VCustomRoundRectLayout)child).getSystemRadius();
        }

        // The cap must be fresh before the height spec reads maxHeight.
        updateMaxHeight();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

        // Margins of the child and padding of the parent are treated as used space in both measure
        // specs.
        int horizontalMargin = layoutParams.leftMargin + layoutParams.rightMargin + parent.getPaddingLeft() + parent.getPaddingRight();

        int childWidthMeasureSpec = getWidthMeasureSpec(parentWidthMeasureSpec, widthUsed + horizontalMargin, this.maxWidth, layoutParams.width);

        int verticalMargin = layoutParams.topMargin + layoutParams.bottomMargin + parent.getPaddingTop() + parent.getPaddingBottom();

        int childHeightMeasureSpec = getHeightMeasureSpec(parentHeightMeasureSpec, heightUsed + verticalMargin, this.maxHeight, layoutParams.height);

        int contentHeight = View.MeasureSpec.getSize(childHeightMeasureSpec);

        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);

        // The reserve is 30dp without a status-bar bottom inset and 8dp with one; topInset is 0
        // when content plus reserve fits. Example with the 30dp reserve at 90px: available 2400
        // and content 2390 give 90 - 10 = 80.
        if (this.statusBarBottom == 0) {
            this.topInset = VResUtils.dp2Px(30) + contentHeight < availableHeight ? 0 : VResUtils.dp2Px(30) - (availableHeight - contentHeight);
        } else {
            this.topInset = VResUtils.dp2Px(8) + contentHeight < availableHeight ? 0 : VResUtils.dp2Px(8) - (availableHeight - contentHeight);
        }

        // extraOffset replaces the reserve computed above. The measure call then subtracts
        // topInset from the packed spec, which lowers its size part and keeps the mode as long as
        // the size is at least topInset.
        if (this.extraOffset != 0) {
            this.topInset = contentHeight + this.extraOffset < availableHeight ? 0 : this.extraOffset - (availableHeight - contentHeight);
        }
        //上面的逻辑都是为了计算topInset值，给控件预留顶部空间

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec - this.topInset);//此处需要扣掉预留的顶部空间

        return true;
    }

    public boolean getFitToContents() {
        return this.fitToContents;
    }

    public boolean isSettling() {
        return this.settling;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        // Claims the pre-fling for the tracked scrolling child unless the sheet is expanded, so a
        // fling while collapsed or half-expanded does not scroll the content; when expanded the
        // decision is left to the base behavior.
        return isNestedScrollEnabled() && nestedScrollingChildRef != null && target == nestedScrollingChildRef.get() && (state != 3 || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
    }


    /**
     * @return 是否开启嵌套滚动
     */
    public boolean isNestedScrollEnabled() {
        // Hook kept true here; when it returns false, onNestedPreScroll and onStopNestedScroll
        // stop filtering by the tracked scrolling child.
        return true;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Non-touch scrolls, such as the content's own fling, are ignored so the sheet only
        // follows the finger.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // Ignore fling here. The DragHelper handles it.
            return;
        }
        View scrollingChild = nestedScrollingChildRef == null ? null : nestedScrollingChildRef.get();
        // Scrolls from views other than the tracked scrolling child do not move the sheet.
        if (isNestedScrollEnabled() && target != scrollingChild) {
            return;
        }
        // Listeners learn whether the content can still scroll up before the sheet moves.
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onChildScrollStateChanged(target.canScrollVertically(-1));
        }
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        if (dy > 0) { // Upward
            if(isFoldLandscape){
                return;
            } else if (newTop < getExpandedOffset()) {//即将冲出展开的位置
                consumed[1] = currentTop - getExpandedOffset();
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);//直接移动到展开位置
                setStateInternal(3);
                childCanScrollUp = target.canScrollVertically(-1);
            } else {
                if (!draggable) {
                    // Prevent dragging
                    return;
                }
                // The whole dy moves the sheet up, so the content does not scroll until the sheet
                // is expanded.
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setStateInternal(1);
            }
        } else if (dy < 0) { // Downward
            // The sheet moves down only once the content is scrolled to its top. Example:
            // collapsedTop 1400, top 1390 and dy -30 give newTop 1420, so consumed is -10 and the
            // sheet stops at 1400.
            if (!target.canScrollVertically(-1)) {
                if (newTop > collapsedTop && !hideable) {
                    //即将冲出折叠的位置并且不可以隐藏
                    if(isFoldLandscape){
                        return;
                    }
                    consumed[1] = currentTop - collapsedTop;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setStateInternal(4);
                } else {
                    if (!draggable) {
                        // Prevent dragging
                        return;
                    }
                    // An expanded sheet whose content could scroll up leaves this downward scroll
                    // to the content.
                    if(currentTop == getExpandedOffset() && state == 3 && childCanScrollUp){
                        return;
                    }
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);

                    setStateInternal(1);
                }
            }
        }
        // Early returns above skip this, so nestedScrolled stays false and onStopNestedScroll does
        // not settle for those gestures.
        int top = child.getTop();
        dispatchSlide(top);
        updateCornerOutline(top,child);
        lastNestedDy = dy;
        nestedScrolled = true;
    }

    /**
     * True for device value 2 unless the window value is 1 or 16.
     */
    public boolean isMultiWindowMode() {
        return windowInfo != null && windowInfo.matchesDevice(2)
                && windowInfo.getWindow() != 1 &&
                windowInfo.getWindow() != 16;
    }

    /**
     * setFloatingFlag overrides everything, then noFloating and fold multi-landscape force
     * docking; otherwise floating depends on specific device and window value pairs from the
     * responsive state, and with no state the sheet stays docked.
     */
    public boolean shouldUseFloatingStyle(){
        if(hasInsetsOverride){
            return isFloatingFlag;
        }
        if (noFloating) {
            return false;
        }
        if (isFoldMultiLandscape(context)) {
            return false;
        }

        return windowInfo != null
                && ((windowInfo.matchesDevice(2) && (windowInfo.getWindow() == 1 || windowInfo.getWindow() == 2
                || windowInfo.getWindow() == 16 || windowInfo.getWindow() == 32 || windowInfo.getWindow() == 64))
                  || (windowInfo.matchesDevice(8) && (windowInfo.getWindow() == 1 || windowInfo.getWindow() == 16)));
    }

    /**
     * 嵌套滚动结束时，根据当前位置和滚动方向决定停靠状态
     */
    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {
        int currentTop;
        int targetState;
        // Listeners get the final scroll ability of the content at the end of each nested scroll.
        childCanScrollUp = target.canScrollVertically(-1);
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onChildScrollStateChanged(childCanScrollUp);
        }

        // A sheet already at the expanded top just records the expanded state without animating.
        if (child.getTop() == this.getExpandedOffset()) {
            this.setStateInternal(3);
            return;
        }
        //nestedScrolled：本次是否发生过嵌套滚动
        if (this.isNestedScrollEnabled()) {
            // Only a gesture that moved the tracked scrolling child's sheet through
            // onNestedPreScroll leads to a settle.
            if (this.nestedScrollingChildRef == null || target != this.nestedScrollingChildRef.get() || !this.nestedScrolled) {
                return;
            }
        }
        // Fold-landscape mode hides when allowed, otherwise returns to the last stable stop.
        if (this.isFoldLandscape) {
            if (this.hideable && this.shouldHide(child, this.computeYVelocity())) {
                currentTop = this.parentHeight;
                targetState = 5;
            } else if (this.lastStableState == 4) {
                currentTop = this.collapsedTop;
                targetState = 4;
            } else if (this.lastStableState == 6) {
                currentTop = this.halfExpandedOffset;
                targetState = 6;
            } else {
                currentTop = this.getExpandedOffset();
                targetState = 3;
            }
        } else if (this.lastNestedDy > 0) {  //拖拽移动手势向上
            // The last scroll pushed the content upward: fit mode expands; otherwise a top below
            // the half stop settles there and a higher one expands.
            if (this.fitToContents) {
                currentTop = this.expandedOffset;
                targetState = 3;
            } else {
                int top = child.getTop();
                if (top > this.halfExpandedOffset) {
                    currentTop = this.halfExpandedOffset;
                    targetState = 6;
                } else {
                    currentTop = this.getExpandedOffset();
                    targetState = 3;
                }
            }
        } else if (this.hideable && this.shouldHide(child, this.computeYVelocity())) { //隐藏
            // Hide check uses the touch velocity tracker, which reads 0 when no tracker exists.
            currentTop = this.parentHeight;
            targetState = 5;
        } else if (this.lastNestedDy == 0) {
            // Without a last direction the nearest stop wins. Example in fit mode: expanded 500,
            // collapsed 1400 and top 900 give distances 400 and 500, so it expands.
            int top = child.getTop();
            if (this.fitToContents) {
                if (Math.abs(top - this.expandedOffset) < Math.abs(top - this.collapsedTop)) {
                    currentTop = this.expandedOffset;
                    targetState = 3;
                } else {
                    currentTop = this.collapsedTop;
                    targetState = 4;
                }
            } else if (top < this.halfExpandedOffset) {
                // Above the half stop the sheet expands when its top is smaller than its distance
                // to collapsedTop; isHalfExpandedAllowed is false here, so otherwise it goes to
                // the half stop.
                if (top < Math.abs(top - this.collapsedTop)) {
                    currentTop = this.getExpandedOffset();
                    targetState = 3;
                } else if (this.isHalfExpandedAllowed()) {
                    currentTop = this.collapsedTop;
                    targetState = 4;
                }else {
                    currentTop = this.halfExpandedOffset;
                    targetState = 6;
                }
            } else if (Math.abs(top - this.halfExpandedOffset) < Math.abs(top - this.collapsedTop)) {
                currentTop = this.halfExpandedOffset;
                targetState = 6;
            } else {
                currentTop = this.collapsedTop;
                targetState = 4;
            }
        } else if (this.fitToContents) {
            // The last scroll moved the sheet downward: fit mode collapses, otherwise the nearer
            // of the half and collapsed stops is used.
            currentTop = this.collapsedTop;
            targetState = 4;
        } else {
            int prevTop = child.getTop();
            if (Math.abs(prevTop - this.halfExpandedOffset) < Math.abs(prevTop - this.collapsedTop)) {
                currentTop = this.halfExpandedOffset;
                targetState = 6;
            } else {
                currentTop = this.collapsedTop;
                targetState = 4;
            }
        }
        // Nested-scroll ends always settle with manually false, so they use the smooth slide paths
        // of animateSettle.
        this.animateSettle(child, targetState, currentTop, false);
        this.nestedScrolled = false;
    }

    /**
     * From now on shouldUseFloatingStyle returns this flag, starting with the next measure.
     */
    public void setFloatingFlag(boolean floating) {
        this.isFloatingFlag = floating;
        this.hasInsetsOverride = true;
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // Hidden or settling sheets do not take touches, and neither does a fold-landscape sheet
        // in state 2.
        if (!child.isShown() || settling || (state == 2 && isFoldLandscape)) {
            return false;
        }
        int action = event.getActionMasked();
        // A new down during an ongoing drag is consumed without feeding the helper.
        if (state == 1 && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (isDraggable()) {
            viewDragHelper.processTouchEvent(event);
        }
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            resetVelocityTracker();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // The DragHelper tries to capture only the top-most View. We have to explicitly tell it
        // to capture the bottom sheet in case it is not captured and the touch slop is passed.
        if (isDraggable() && action == MotionEvent.ACTION_MOVE && !ignoreEvents) {
            // Past the touch slop the sheet is captured explicitly, because the helper only
            // captures the top-most view on its own.
            if (Math.abs(initialY - event.getY()) > viewDragHelper.getTouchSlop()) {
                viewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
            }
        }
        return !ignoreEvents;
    }

    public void setEdgeMargin(int margin) {
        edgeMargin = margin;
    }

    public void setRoundCornersEnabled(boolean enabled) {
        roundCornersEnabled = enabled;
    }

    /**
     * Both bounds are exclusive, so 0 and 1 throw IllegalArgumentException. The stored ratio does
     * not enter the half-expanded offset computed afterwards.
     */
    public void setHalfExpandedRatio(@FloatRange(from = 0.0, to = 1.0, fromInclusive = false, toInclusive = false) float ratio) {
        if (ratio <= 0 || ratio >= 1) {
            throw new IllegalArgumentException("ratio must be a float value between 0 and 1");

        }
        halfExpandedRatio = ratio;
        // If sheet is already laid out, recalculate the half expanded offset based on new setting.
        // Otherwise, let onLayoutChild handle this later.
        if (viewRef != null) {
            updateHalfExpandedOffset();
        }
    }

    public boolean isHalfExpandedAllowed() {
        return false;
    }

    /**
     * Turning hiding off while hidden moves the sheet back to collapsed through setState.
     */
    public void setHideable(boolean hideable) {
        if (this.hideable != hideable) {
            this.hideable = hideable;
            if (!hideable && state == 5) {
                setState(4);
            }
        }
    }

    /**
     * Read at the next measure, only for docked sheets.
     */
    public void setApplyBottomPadding(boolean bottomPadding) {
        this.applyBottomPadding = bottomPadding;
    }

    public boolean isSettleAnimated() {
        return true;
    }

    /**
     * Read by updateCollapsedOffset and animateSettle; call before the next layout for
     * collapsedTop to follow.
     */
    public void setSettleMode(int majorMode) {
        this.settleMode = majorMode;
    }

    /**
     * With this set, onMeasureChild also reads left and right navigation insets and pads the
     * parent by them.
     */
    public void setNavigationSidesInset(boolean inset) {
        this.navigationSidesInset = inset;
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState(@NonNull CoordinatorLayout parent, @NonNull V child) {
        // Captures state, peek height and the three flags; applySavedFlags decides on restore
        // which of them return.
        return new SavedState(super.onSaveInstanceState(parent, child), this);
    }

    /**
     * @param logicallyDraggable
     */
    public void setDraggable(boolean logicallyDraggable) {
        // Checked by both touch handlers, onNestedPreScroll and onViewDragStateChanged.
        draggable = logicallyDraggable;
    }

    /**
     * Scroll left over by the content is not applied to the sheet; all sheet movement happens in
     * onNestedPreScroll.
     */
    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
    }

    /**
     * Changes the recorded state without callbacks or movement; the next layout places the sheet
     * for it. Codes 1, 2 and 5 without hideable are ignored.
     */
    public void setStateSilently(int mode) {
        if (mode == 4 || mode == 3 ||
                mode == 6 || (hideable && mode == 5)) {
            state = mode;
            lastStableState = mode;
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull Parcelable state) {
        // The state is a SavedState written by onSaveInstanceState; the flags restore selected
        // fields first.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());
        applySavedFlags(ss);
        // Intermediate states are restored as collapsed state
        if (ss.state == 1 || ss.state == 2) {
            // A drag or settle cannot be resumed, so both come back as collapsed.
            this.state = 4;
            lastStableState = 4;
        } else {
            this.state = ss.state;
            lastStableState = ss.state;
        }
    }

    /**
     * Parcel layout after the super state: state, peekHeight, then the three flags as ints 1 or 0.
     */
    protected static class SavedState extends AbsSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @NonNull
            @Override
            public SavedState createFromParcel(@NonNull Parcel in, @Nullable ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Nullable
            @Override
            public SavedState createFromParcel(@NonNull Parcel in) {
                return new SavedState(in, null);
            }

            @NonNull
            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        final int state;
        int peekHeight;
        boolean fitToContents;
        boolean hideable;
        boolean skipCollapsed;

        /**
         * Reads in the exact order writeToParcel writes; changing one side without the other
         * corrupts restored values.
         */
        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            state = source.readInt();
            peekHeight = source.readInt();
            fitToContents = source.readInt() == 1;
            hideable = source.readInt() == 1;
            skipCollapsed = source.readInt() == 1;
        }

        /**
         * Only the state is set; peekHeight stays 0 and the flags stay false.
         */
        @Deprecated
        public SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        public SavedState(Parcel source) {
            this(source, null);
        }

        /**
         * Copies the current values so they can be written to the parcel later.
         */
        public SavedState(Parcelable superState, VBottomSheetBehavior<?> behavior) {
            super(superState);
            state = behavior.state;
            peekHeight = behavior.peekHeight;
            fitToContents = behavior.fitToContents;
            hideable = behavior.hideable;
            skipCollapsed = behavior.skipCollapsed;
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            // The super state is written first so AbsSavedState can read it back before these
            // fields.
            super.writeToParcel(out, flags);
            out.writeInt(state);
            out.writeInt(peekHeight);
            out.writeInt(fitToContents ? 1 : 0);
            out.writeInt(hideable ? 1 : 0);
            out.writeInt(skipCollapsed ? 1 : 0);
        }
    }

    /**
     * Callback for monitoring events about bottom sheets.
     */
    public abstract static class BehaviorCallback {

        /**
         * Called when the bottom sheet changes its state.
         *
         * @param bottomSheet The bottom sheet view.
         * @param newState    The new state: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden or 6 half-expanded.
         */
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        /**
         * Called when the bottom sheet is being moved.
         *
         * @param bottomSheet   The bottom sheet view.
         * @param slideOffset   The offset of this bottom sheet relative to its collapsed position.
         * @param topOffset     The y value of bottom sheet.
         * @param visibleHeight The distance from the top of the bottom sheet to the bottom of its parent.
         */
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset, int topOffset, int visibleHeight);
        /**
         * Invoked when the bottom sheet starts moving to the hidden state.
         */
        public abstract void onHideStarted();
        /**
         * Optional hook with an empty body; subclasses override it only when they need drag-state
         * codes.
         */
        public void onDragStateChanged(int state) {
        }

        /**
         * Called after the parent CoordinatorLayout laid out the bottom sheet.
         *
         * @param bottomSheet The bottom sheet view.
         * @param expandable  true, if the sheet is draggable and its expanded position is above the collapsed one.
         */
        public abstract void onLayoutChanged(@NonNull View bottomSheet, boolean expandable);

        /**
         * 目前为止，触发机制来源于： 嵌套滚动式滑动子view
         *
         * @param canScrollUp
         */
        public abstract void onChildScrollStateChanged(boolean canScrollUp);
    }

    /**
     * Reports the content's ability to scroll up whenever any scroll in the view tree changes, so
     * listeners stay current between nested-scroll callbacks.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View scrollingChild = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
            if (scrollingChild != null) {
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onChildScrollStateChanged(scrollingChild.canScrollVertically(-1));
                }
            }
        }
    };

    /**
     * Updated when a nested scroll ends or pins the sheet at expanded, and read in
     * onNestedPreScroll to leave downward scrolls to content that can still scroll up.
     */
    boolean childCanScrollUp = false;

    /**
     * Each run advances the DragHelper one step and reposts itself while the helper reports more
     * settling, then applies targetState; animateSettle may change targetState between frames.
     */
    private class SettleRunnable implements Runnable {
        private final View view;
        int targetState;
        private boolean isPosted;

        SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            // The final state is applied only after the helper stops, so callbacks see state 2 for
            // the whole animation.
            if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                setStateInternal(targetState);
            }
            isPosted = false;
        }
    }

    /**
     * DragHelper callbacks that decide capture, keep outlines current, damp and clamp the drag,
     * and choose the stop when the finger lifts.
     */
    private final DragHelper.DragCallback dragCallback = new DragHelper.DragCallback() {

        private long captureTime;

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Refuses a new capture during a drag or when the touch began on the scrolling child.
            if (state == 1) {
                return false;
            }
            if (touchingScrollingChild) {
                return false;
            }
            // An expanded sheet whose content can scroll up leaves the gesture to the content.
            if (state == 3 && activePointerId == pointerId) {
                View scroll = nestedScrollingChildRef == null ? null : nestedScrollingChildRef.get();
                if (scroll != null && scroll.canScrollVertically(-1)) {
                    // Let the content scroll up
                    return false;
                }
            }
            // Capture time feeds the gesture duration passed to shouldSkipFling on release.
            captureTime = System.currentTimeMillis();
            return viewRef != null && viewRef.get() == child;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int pLeft, int pTop, int pDx, int pDy) {
            // Above the expanded top a floating sheet keeps the expanded outline, while a docked
            // sheet is stretched so no gap shows under it.
            dispatchSlide(pTop);
            if(pTop<getExpandedOffset()){
                if(isFloating){
                    updateCornerOutline(getExpandedOffset(),changedView);
                } else {
                    changedView.layout(changedView.getLeft(),changedView.getTop(),changedView.getRight(),parentHeight);
                }
            }else {
                // Outlines are not refreshed during a hide animation.
                if (!settling) {
                    updateCornerOutline(pTop,changedView);
                }
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Only the dragging code is forwarded, and only while dragging is allowed; other
            // helper states are left to animateSettle and SettleRunnable.
            if (state == 1) {
                if (draggable) {
                    setStateInternal(1);
                }
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float pXvel, float pYvel) {
            // Velocities come from the DragHelper; a negative pYvel means an upward fling. Each
            // branch sets a target top and state for animateSettle.
            int currentTop;
            int targetState;
            // Fold-landscape mode hides when allowed, otherwise returns to the last stable stop.
            if(isFoldLandscape){
                if (hideable && shouldHide(releasedChild, pYvel)) {
                    currentTop = parentHeight;
                    targetState = 5;
                } else {
                    if (lastStableState == 4) {
                        currentTop = collapsedTop;
                        targetState = 4;
                    } else if(lastStableState == 6) {
                        currentTop = halfExpandedOffset;
                        targetState = 6;
                    }else {
                        currentTop = getExpandedOffset();
                        targetState = 3;
                    }
                }
            } else if (pYvel < 0) {//拖拽移动手势向上
                // Fit mode expands; otherwise isHalfExpandedAllowed is false in this class, so a
                // release below the half stop settles there and a higher one expands.
                if (fitToContents) {
                    currentTop = expandedOffset;
                    targetState = 3;
                } else {
                    int nTopDiff = releasedChild.getTop();
                    long duration = System.currentTimeMillis()-captureTime;
                    if(isHalfExpandedAllowed()){
                        if (shouldSkipFling(duration, nTopDiff * 100.F / parentHeight)) {
                            currentTop = offset;
                            targetState = 3;
                        } else {
                            currentTop = collapsedTop;
                            targetState = 4;
                        }
                    }else{
                        currentTop = nTopDiff > halfExpandedOffset
                                ? halfExpandedOffset
                                : getExpandedOffset();
                        targetState = nTopDiff > halfExpandedOffset ? 6 : 3;
                    }
                }
            } else if (hideable && shouldHide(releasedChild, pYvel)) { //隐藏
                // A fast, mostly vertical downward fling above 500 or a top below the halfway line
                // hides; otherwise the sheet goes back up to expanded, or to the nearer of
                // expanded and half.
                if (Math.abs(pXvel) < Math.abs(pYvel) && pYvel > 500 || isBeyondHalfway(releasedChild)) {
                    currentTop = parentHeight;
                    targetState = 5;
                } else if (fitToContents){
                    currentTop = expandedOffset;
                    targetState = 3;
                } else if (Math.abs(releasedChild.getTop() - getExpandedOffset()) >= Math.abs(
                        releasedChild.getTop() - halfExpandedOffset)) {
                    currentTop = halfExpandedOffset;
                    targetState = 6;
                } else {
                    currentTop = getExpandedOffset();
                    targetState = 3;
                }
            } else if (pYvel != 0 && !(Math.abs(pXvel) > Math.abs(pYvel))) {
                // A downward, mostly vertical fling collapses in fit mode, or goes to the nearer
                // of the half and collapsed stops.
                if (fitToContents) {
                    currentTop = collapsedTop;
                    targetState = 4;
                } else {
                    int topDiff = releasedChild.getTop();
                    if (Math.abs(topDiff - halfExpandedOffset) < Math.abs(topDiff - collapsedTop)) {
                        if (!isHalfExpandedAllowed()) {
                            currentTop = halfExpandedOffset;
                            targetState = 6;
                        } else {
                            currentTop = collapsedTop;
                            targetState = 4;
                        }
                    } else {
                        currentTop = collapsedTop;
                        targetState = 4;
                    }
                }
            } else {
                // No usable vertical velocity: the nearest stop wins. Example in fit mode:
                // expanded 500, collapsed 1400 and top 1000 give 500 and 400, so it collapses.
                int nTopDiff = releasedChild.getTop();
                if (fitToContents) {
                    if (Math.abs(nTopDiff - expandedOffset) < Math
                            .abs(nTopDiff - collapsedTop)) {
                        currentTop = expandedOffset;
                        targetState = 3;
                    } else {
                        currentTop = collapsedTop;
                        targetState = 4;
                    }
                } else if (nTopDiff >= halfExpandedOffset) {
                    if (Math.abs(nTopDiff - halfExpandedOffset) < Math
                            .abs(nTopDiff - collapsedTop)) {
                        if(isHalfExpandedAllowed()){
                            currentTop = collapsedTop;
                            targetState = 4;
                        }else{
                            currentTop = halfExpandedOffset;
                            targetState = 6;
                        }
                    } else {
                        currentTop = collapsedTop;
                        targetState = 4;
                    }
                } else {
                    // Above the half stop the sheet expands when its top is smaller than its
                    // distance to collapsedTop, otherwise it settles at the half stop.
                    if (nTopDiff < Math.abs(nTopDiff - collapsedTop)) {
                        currentTop = getExpandedOffset();
                        targetState = 3;
                    } else if(isHalfExpandedAllowed()) {
                        currentTop = collapsedTop;
                        targetState = 4;
                    }else{
                        currentTop = halfExpandedOffset;
                        targetState = 6;
                    }
                }
            }
            // isSettleAnimated is true here, so releases take the manual paths of animateSettle.
            animateSettle(releasedChild, targetState, currentTop, isSettleAnimated());
        }

        // Halfway between the expanded top and the parent bottom: parentHeight 2000 and expanded
        // 500 give 1250.
        private boolean isBeyondHalfway(@NonNull View child) {
            return child.getTop() > (parentHeight + getExpandedOffset()) / 2;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // The range lets the helper scale settle speed over the full height when hiding is
            // possible.
            if (hideable) {
                return parentHeight;
            } else {
                return collapsedTop;
            }
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // In fold-landscape mode a collapsed sheet can rise only 35px above collapsedTop, and
            // over-drag above it or above the expanded top is damped.
            if(isFoldLandscape){
                if(lastStableState == 4){//拖拽手指拖动，回折叠态
                    int collapsedCurrentTop = child.getTop();
                    if(collapsedCurrentTop<=collapsedTop){
                        //控制后拉消耗力度
                        int effectOffset  = dy/(5+Math.abs(collapsedTop-top)/4);
                        // The move is replaced by dy / (5 + distance / 4) in integer arithmetic.
                        // Example: dy -20, collapsedTop 1400 and top 1380 give -20 / 10 = -2, so
                        // the sheet reaches 1398.
                        top=top-dy+effectOffset;
                        return MathUtils
                                .clamp(top, collapsedTop-35, hideable ? parentHeight : collapsedTop);
                    }else {
                        return MathUtils.clamp(top, collapsedTop-35, hideable ? parentHeight : collapsedTop);
                    }
                }
                // The same damping applies above the expanded top, with a 35px over-drag only when
                // allowOverDrag is set.
                if (child.getTop() <= getExpandedOffset()) {//拖拽手指拖动，回展开态
                    //控制后拉消耗力度
                    int effectOffset  = dy/(5+Math.abs(getExpandedOffset()-top)/4);
                    top=top-dy+effectOffset;
                    return MathUtils
                            .clamp(top, getExpandedOffset() - (allowOverDrag ? 35 :0), hideable ? parentHeight : collapsedTop);
                }
                return MathUtils
                        .clamp(top, getExpandedOffset() - (allowOverDrag ? 35 :0), hideable ? parentHeight : collapsedTop);
            }else{
                // Above the expanded top the move is damped; example: dy -20 with the proposed top
                // 20px above gives -2.
                if (child.getTop() <= getExpandedOffset()) {//拖拽手指拖动，回展开态
                    //控制后拉消耗力度
                    int effectOffset  = dy/(5+Math.abs(getExpandedOffset()-top)/4);
                    top=top-dy+effectOffset;
                    return MathUtils
                            .clamp(top, getExpandedOffset() - (allowOverDrag ? 35 :0), hideable ? parentHeight : collapsedTop);
                }
                if(!hideable && child.getTop() >= collapsedTop){//拖拽手指拖动，回折叠态
                    //控制后拉消耗力度
                    int effectOffset  = computeSlideOffset(dy,child.getTop()-collapsedTop);
                    // A non-hideable sheet below collapsed moves by the computeFlingOffset damping
                    // and may go up to 350px past collapsedTop; dy 20 at collapsedTop moves it
                    // 6px.
                    top=top-dy+effectOffset;
                    return MathUtils
                            .clamp(top, getExpandedOffset() - (allowOverDrag ? 350 :0), collapsedTop + 350);
                }
                // In the remaining cases the sheet may move 35px past collapsed, or to the parent
                // bottom when hideable.
                return MathUtils
                        .clamp(top, getExpandedOffset() - (allowOverDrag ? 35 :0), hideable ? parentHeight : collapsedTop + 35);
            }
        }

        // Returning the current left keeps every drag vertical.
        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Only allow dragging vertically
            return child.getLeft();
        }
    };
}
