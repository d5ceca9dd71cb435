/*
 * Runs an overlay fast-scroll scrollbar for a scrolling ViewGroup: a thin thumb, an optional
 * draggable thumb, and two popup text views that show an index label beside the drag thumb.
 * ScrollInfo supplies the vertical and horizontal range, extent and offset, and calls
 * updateScrollbar on every scroll change. updateScrollbar decides visibility, shows the views
 * through the ScrollbarAnimator, schedules an auto-hide and lays everything out via refreshThumbs.
 * Touches arrive through the matcher installed on ScrollInfo: a press on the drag thumb sets the
 * pressed state, and later moves call dragThumbTo, which scrolls the content in one of three ways
 * chosen by host type. All four views sit in the ScrollInfo overlay, and fields such as thumbTop,
 * verticalThumbTop, dragOffset and scrollVelocity carry state from one layout pass to the next.
 */
package com.torviria.widget.scrollbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.IntProperty;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.core.util.Consumer;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;

import java.util.Objects;

import contextutils.ContextUtils;
import app.view.ObjectMatcher;
import app.view.ViewUtils;

public class FastScroller {
    /**
     * IntProperty wrappers over a view's left, top, right and bottom, filled in the static block;
     * createPopupAnimator uses them to animate all four popup edges at once.
     */
    private static Property<View, Integer> bottomProperty;
    private static Property<View, Integer> leftProperty;
    private static Property<View, Integer> rightProperty;
    private static Property<View, Integer> topProperty;
    private int animationDuration;
    private final ViewGroup hostView;
    /**
     * False until the popup has been laid out once for the current track height and host width;
     * while true, updatePopup only translates the popup and animates its bounds instead of laying
     * it out again.
     */
    boolean popupPositioned;
    private Rect paddingRect;
    private final ScrollInfo scrollInfo;
    private final View thumbView;
    private Drawable thumbDrawable;
    private Drawable dragThumbDrawable;
    private final View dragThumbView;
    private final int touchSlop;
    private int thumbWidth;
    private int thumbHeight;
    private int thumbMinHeight;
    private final int dragThumbWidth;
    private final int dragThumbHeight;
    /**
     * Last top of the drag thumb before the host scroll offset is added, or -1 before the first
     * layout. Drags start from it, and layoutDragThumbView uses it to hold the thumb still against
     * the scroll direction.
     */
    private int thumbTop = -1;
    /**
     * Y of the previous drag step; dragThumbTo measures each movement from here and then
     * overwrites it with the current y.
     */
    private float dragStartPosition;
    private int dragStartOffset;
    private boolean pressed;
    private final VPopupTextView indexTextView;
    private final VPopupTextView popupTextView;
    private float prevY;
    private float downX;
    private float downY;
    private int topPadding;
    private int bottomPadding;
    private AnimatorSet currentAnimator;
    private final int minTouchTargetSize;
    private final ScrollbarAnimator animator;
    private int lastTrackHeight = -1;
    private int lastViewWidth = -1;
    /**
     * scheduleAutoHide posts this single instance on the host, and cancelAutoHide removes it;
     * reusing one instance is what lets removeCallbacks cancel a pending hide.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            FastScroller.this.hideThumbs();
        }
    };
    /**
     * Shared buffer returned by getPaddingRect; every call overwrites it, so a caller must not
     * keep the result across another call.
     */
    private final Rect tempRect = new Rect();
    /**
     * Over-scroll amount set by setDragOffset, already scaled down. Its sign decides how the
     * layout methods shorten the thumbs and whether they shift them.
     */
    private int dragOffset;
    private int scrollDelta;
    /**
     * Set by setScrollDelta. A positive value stops a thumb from moving up and a negative value
     * stops it from moving down; layoutVerticalThumb resets it to 0 when the max offset changes.
     */
    private int scrollVelocity;
    /**
     * Set to true by layoutThumb once a range exceeds its extent; once the horizontal flag is set,
     * the horizontal thumb takes precedence over the vertical one.
     */
    boolean verticalScrollable = false;
    boolean horizontalScrollable = false;
    private boolean dragEnabled = false;
    private boolean thumbEnabled = true;
    private boolean useCustomScroll = false;
    private boolean forceAbsoluteScroll = false;
    private boolean popupEnabled = false;
    private boolean scrollbarShow;
    private boolean dragThumbBackgroundSet = false;
    private boolean thumbBackgroundSet = false;
    /**
     * Last top of the thin vertical thumb, with -1 before the first layout; layoutVerticalThumb
     * clamps against it when scrollVelocity is non-zero.
     */
    private int verticalThumbTop = -1;
    /**
     * Last getMaxOffset value seen; when it changes, the cached thumb length and the velocity are
     * reset.
     */
    private int lastScrollSize = -1;
    private String logTag = "VFastScroller";
    private long lastUpdateTime = 0;
    /**
     * True only when the system property reads exactly "1"; an absent property defaults to "0" and
     * gives false.
     */
    private boolean lraSupported = "1".equals(VSystemPropertiesUtils.get("persist.vivo.support.lra", "0"));
    private int defaultThumbColor;
    /**
     * A value of 0 means no custom color is set, and updateThumbColorAndBackground then falls back
     * to defaultThumbColor; thumbColor holds whichever color is in effect.
     */
    private int customThumbColor;
    private int thumbColor;
    /**
     * Reused buffer returned by getTrackRange: index 0 is the track start and index 1 is the track
     * end.
     */
    private final int[] trackRange = new int[2];
    /**
     * Last bounds of the thin thumb with the host scroll offset already added. When fixedLayout is
     * set, left and right are reused and only top and bottom are recomputed.
     */
    private int cachedTop;
    private int cachedBottom;
    private int cachedLeft;
    private int cachedRight;
    /**
     * Vertical thumb length kept while the content scrolls, so the visible length stays steady; 0
     * means take the current length on the next layout.
     */
    private int cachedThumbLength = 0;
    private boolean fixedLayout;
    /**
     * If new popup text is longer than the old text by more than this many characters, the popup
     * jumps to its new bounds instead of animating, for example "A" to "ABCDEFG" is 6 longer than
     * 5.
     */
    private int textLengthThreshold = 5;
    private Context context;
    private boolean globalThemeApplied;
    private Vibrator vibrator;

    /**
     * Cancels first so at most one hide is pending; when auto-hide is disabled, the cancel still
     * runs and the thumbs stay visible until hidden some other way.
     */
    private void scheduleAutoHide() {
        cancelAutoHide();
        if (this.animator.isAutoHideEnabled()) {
            this.hostView.postDelayed(this.hideRunnable, this.animator.getAutoHideDelay());
        }
    }

    /**
     * Runs once, guarded by the flag. Layout direction 1 is right-to-left, and in that case the
     * drag drawable is mirrored horizontally before it is applied.
     */
    private void applyDragThumbBackground() {
        if (this.dragThumbBackgroundSet) {
            return;
        }
        this.dragThumbBackgroundSet = true;
        if (this.hostView.getLayoutDirection() == 1) {
            BitmapDrawable flipHorizontal = ViewUtils.flipHorizontal(this.hostView.getContext(), this.dragThumbDrawable);
            this.dragThumbView.setBackground(flipHorizontal);
        } else {
            this.dragThumbView.setBackground(this.dragThumbDrawable);
        }
    }

    /**
     * Runs once. Only in right-to-left layout is the thumb drawable rebuilt as an inset drawable
     * for that direction; left-to-right keeps the drawable set in the constructor.
     */
    private void applyThumbBackground() {
        if (this.thumbBackgroundSet) {
            return;
        }
        this.thumbBackgroundSet = true;
        int layoutDirection = this.hostView.getLayoutDirection();
        if (layoutDirection == 1) {
            Drawable createInsetDrawable = ViewUtils.createInsetDrawable(this.context, layoutDirection, this.thumbColor);
            this.thumbDrawable = createInsetDrawable;
            this.thumbView.setBackground(createInsetDrawable);
        }
    }

    /**
     * Builds the views, attaches them to the ScrollInfo overlay and hooks the scroll and touch
     * callbacks. A null thumb drawable is replaced by a default inset drawable in the theme color.
     * The drag drawable must not be null and must report non-negative intrinsic sizes, or an
     * exception is thrown. The consumer sees the popup text view before it is added to the
     * overlay, so it can style it there.
     */
    public FastScroller(ViewGroup viewGroup, ScrollInfo scrollInfo, Rect rect, Drawable drawable, Drawable drawable2, Consumer<VPopupTextView> consumer, ScrollbarAnimator scrollbarAnimator) {
        VLogUtils.d(this.logTag, "vscrollbar_5.1.0.2");
        this.minTouchTargetSize = viewGroup.getResources().getDimensionPixelSize(R.dimen.vfastscroll_min_touch_target_size);
        Context context = viewGroup.getContext();
        this.context = context;
        boolean isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        this.globalThemeApplied = isApplyGlobalTheme;
        // The wrapped context is used only when no global theme is applied; views and resources
        // use this.context, while the popups also receive the host's own context.
        if (!isApplyGlobalTheme) {
            this.context = ContextUtils.wrapContext(this.context);
        }
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.hostView = viewGroup;
        this.scrollInfo = scrollInfo;
        this.paddingRect = rect;
        this.animator = scrollbarAnimator;
        int color = this.context.getResources().getColor(R.color.torviria_vscrollbar_thumbDrawable_color_rom13_5);
        this.defaultThumbColor = color;
        this.thumbColor = color;
        if (drawable == null) {
            this.thumbDrawable = ViewUtils.createInsetDrawable(this.context, 0, color);
        } else {
            this.thumbDrawable = drawable;
        }
        View view = new View(this.context);
        this.thumbView = view;
        VReflectionUtils.setNightMode(view, 0);
        if (Build.VERSION.SDK_INT >= 29) {
            view.setForceDarkAllowed(false);
        }
        this.thumbWidth = this.thumbDrawable.getIntrinsicWidth();
        this.thumbHeight = this.thumbDrawable.getIntrinsicHeight();
        view.setBackground(this.thumbDrawable);
        // A drawable with no intrinsic height reports -1, so the height falls back to the width.
        // For example, a width of 6 gives a height of 6 and a minimum thumb length of 12.
        if (this.thumbHeight < 0) {
            this.thumbHeight = this.thumbWidth;
        }
        this.thumbMinHeight = this.thumbWidth * 2;
        // A negative intrinsic width or height of the drag drawable throws
        // IllegalArgumentException with the given message, before any view is added to the
        // overlay.
        this.dragThumbWidth = checkNonNegative(drawable2.getIntrinsicWidth(), "dragThumbDrawable.getIntrinsicWidth() < 0");
        this.dragThumbHeight = checkNonNegative(drawable2.getIntrinsicHeight(), "dragThumbDrawable.getIntrinsicHeight() < 0");
        this.dragThumbView = new View(this.context);
        this.dragThumbDrawable = drawable2;
        this.indexTextView = createIndexTextView(this.context, viewGroup.getContext());
        VPopupTextView vPopupTextView = new VPopupTextView(this.context, viewGroup.getContext(), 2);
        this.popupTextView = vPopupTextView;
        vPopupTextView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        consumer.accept(this.popupTextView);
        this.popupPositioned = false;
        ViewGroupOverlay overlay = scrollInfo.getOverlay();
        overlay.add(this.thumbView);
        overlay.add(this.dragThumbView);
        overlay.add(this.popupTextView);
        overlay.add(this.indexTextView);
        // The first hide is queued before anything is shown, so thumbs made visible by an early
        // scroll still fade after the delay.
        scheduleAutoHide();
        // Both popups start fully transparent; setPressedState later shows and hides them through
        // the animator.
        this.indexTextView.setAlpha(0.0f);
        this.popupTextView.setAlpha(0.0f);
        // Every scroll change reported by ScrollInfo runs the whole update and layout path.
        scrollInfo.setOnScrollChangedCallback(new Runnable() {
            @Override
            public void run() {
                FastScroller.this.updateScrollbar();
            }
        });
        // ScrollInfo hands events over as plain Objects; they are cast to MotionEvent, and the
        // match result is exactly what onTouchEvent returns.
        scrollInfo.setTouchMatcher(new ObjectMatcher() {
            @Override
            public boolean matches(Object obj) {
                return onTouch((MotionEvent) obj);
            }

            public boolean onTouch(MotionEvent motionEvent) {
                return FastScroller.this.onTouchEvent(motionEvent);
            }
        });
        // A ScrollOffsetHandler gets a back reference to this scroller; dragThumbTo and
        // setDragOffset treat such hosts differently.
        if (scrollInfo instanceof ScrollOffsetHandler) {
            ((ScrollOffsetHandler) scrollInfo).setFastScroller(this);
        }
        // Posted so it runs on a later pass of the host's message queue. It hides the drag thumb
        // always, and hides the thin thumb only if it is still enabled when the post runs.
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                if (FastScroller.this.thumbEnabled) {
                    FastScroller.this.animator.hideThumb(FastScroller.this.thumbView);
                }
                FastScroller.this.animator.hideDragThumb(FastScroller.this.dragThumbView);
            }
        });
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this.thumbView, "5.1.0.2");
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this.dragThumbView, "5.1.0.2");
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this.popupTextView, "5.1.0.2");
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this.indexTextView, "5.1.0.2");
        this.vibrator = this.context.getSystemService(Vibrator.class);
    }

    /**
     * Returns i unchanged when it is zero or more; otherwise it throws IllegalArgumentException
     * carrying str.
     */
    private static int checkNonNegative(int i, String str) {
        if (i < 0) {
            throw new IllegalArgumentException(str);
        }
        return i;
    }

    /**
     * Maps a finger movement from fromY to toY into a content scroll delta, clamped so the
     * resulting offset currentOffset + delta stays within [0, maxScroll]. Returns 0 when the
     * current offset is already outside that range.
     */
    private int computeScrollDelta(float fromY, float toY, int[] trackBounds, int verticalRange, int currentOffset, int viewHeight) {
        // trackLength is how far the drag thumb can travel inside the paddings; when it is 0, the
        // method returns 0 rather than dividing by it.
        int trackLength = trackBounds[1] - trackBounds[0] - this.dragThumbHeight - this.topPadding - this.bottomPadding;
        if (trackLength == 0) {
            return 0;
        }
        int maxScroll = verticalRange - this.scrollInfo.getVerticalExtent();
        // Example: track [0, 1000], drag thumb 100 and no paddings give trackLength 900; range
        // 5000 and extent 1000 give maxScroll 4000; a 45 px move gives 45 / 900 * 4000 = 200.
        int delta = (int) ((toY - fromY) / trackLength * maxScroll);
        int newOffset = currentOffset + delta;
        if (currentOffset >= 0 && currentOffset <= maxScroll) {
            if (newOffset < maxScroll && newOffset > 0) {
                return delta;
            }
            // Example: with currentOffset 3900 and delta 200, newOffset 4100 passes maxScroll
            // 4000, so the result is 100 and the scroll stops exactly at the end.
            if (newOffset >= maxScroll) {
                return maxScroll - currentOffset;
            }
            return -currentOffset;
        }
        return 0;
    }

    /**
     * Moves the content for a drag to y. A ListView moves the thumb by the finger delta and lays
     * it out here. A custom-scroll ScrollOffsetHandler maps y to an absolute offset and also lays
     * the thumb out here. Every other host clamps y and scrolls by a proportional delta, and the
     * thumb then follows through the scroll callback.
     */
    private void dragThumbTo(float y) {
        View view = this.hostView;
        if (view instanceof ListView) {
            // Direction 1 is right-to-left: the thumb sits at the left padding; otherwise it sits
            // at the right edge, inside the right padding and its own width.
            boolean isRtl = view.getLayoutDirection() == 1;
            int width = this.hostView.getWidth();
            Rect paddingRect = getPaddingRect();
            int newTop = Math.round(this.dragThumbView.getTop() + (y - this.dragStartPosition));
            int thumbLeft = isRtl ? paddingRect.left : width - paddingRect.right - this.dragThumbWidth;
            // Clamp example: host height 1000, drag thumb 100, top padding 10 and bottom padding
            // 20 keep newTop within [10, 880].
            int minTop = this.topPadding;
            if (newTop < minTop) {
                newTop = minTop;
            } else if (newTop > this.hostView.getHeight() - this.dragThumbHeight - this.bottomPadding) {
                newTop = this.hostView.getHeight() - this.dragThumbHeight - this.bottomPadding;
            }
            this.scrollInfo.scrollBy(0, newTop);
            // Resetting the start position makes the next move event measure only its own
            // movement.
            this.dragStartPosition = y;
            layoutWithScroll(this.dragThumbView, thumbLeft, newTop, thumbLeft + this.dragThumbWidth, newTop + this.dragThumbHeight);
            this.thumbTop = newTop;
            if (this.popupEnabled) {
                updatePopup(newTop);
            }
            return;
        }
        if (this.useCustomScroll && (this.scrollInfo instanceof ScrollOffsetHandler)) {
            // In absolute mode the raw y is passed as the vertical scroll amount, without the
            // padding handling below.
            if (this.forceAbsoluteScroll) {
                this.scrollInfo.scrollBy(0, (int) y);
            } else if (y <= this.topPadding) {
                ((ScrollOffsetHandler) this.scrollInfo).scrollToOffset(0);
            } else {
                // Example: y 510 and top padding 10 give trackOffset 500; host 1000, drag thumb
                // height 100 and both paddings 10 give a divisor of 880; a max offset of 8800 then
                // gives an offset of 5000. getDragThumbHeight is the laid-out height, not the
                // intrinsic one.
                int trackOffset = (int) y - this.topPadding;
                // With a zero divisor no scroll is made, but the thumb below is still laid out at
                // the finger.
                if (view.getHeight() - getDragThumbHeight() - this.topPadding - this.bottomPadding != 0) {
                    int offset = trackOffset * this.scrollInfo.getMaxOffset() / (this.hostView.getHeight() - getDragThumbHeight() - this.topPadding - this.bottomPadding);
                    ((ScrollOffsetHandler) this.scrollInfo).scrollToOffset(offset);
                }
            }
            boolean isRtl = this.hostView.getLayoutDirection() == 1;
            int width = this.hostView.getWidth();
            Rect paddingRect = getPaddingRect();
            // Here the thumb follows the finger directly: its top is the padding top plus y,
            // clamped to the same range as in the ListView case.
            int newTop = (int) (paddingRect.top + y);
            int thumbLeft = isRtl ? paddingRect.left : width - paddingRect.right - this.dragThumbWidth;
            int minTop = this.topPadding;
            if (newTop < minTop) {
                newTop = minTop;
            } else if (newTop > this.hostView.getHeight() - this.dragThumbHeight - this.bottomPadding) {
                newTop = this.hostView.getHeight() - this.dragThumbHeight - this.bottomPadding;
            }
            layoutWithScroll(this.dragThumbView, thumbLeft, newTop, thumbLeft + this.dragThumbWidth, newTop + this.dragThumbHeight);
            this.thumbTop = newTop;
            if (this.popupEnabled) {
                updatePopup(newTop);
            }
            return;
        }
        // getTrackRange is [0, host height], so y is clamped to the host before the delta is
        // computed; the thumb is laid out later by the scroll callback, because refreshThumbs
        // still lays it out for this kind of host while pressed.
        int[] trackBounds = getTrackRange();
        float clampedY = Math.max(trackBounds[0], Math.min(trackBounds[1], y));
        int scrollOffset = this.scrollInfo.getVerticalOffset();
        int delta = computeScrollDelta(this.dragStartPosition, clampedY, trackBounds, this.scrollInfo.getVerticalRange(), scrollOffset, this.hostView.getHeight());
        if (delta != 0) {
            this.scrollInfo.scrollBy(0, delta);
        }
        this.dragStartPosition = clampedY;
    }

    /**
     * Does nothing if the state is unchanged. Pressing asks the parent not to intercept touches,
     * cancels the auto-hide and shows every enabled view; releasing schedules the auto-hide and
     * hides both popups.
     */
    private void setPressedState(boolean z) {
        if (this.pressed == z) {
            return;
        }
        this.pressed = z;
        if (z) {
            this.hostView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        this.dragThumbView.setPressed(this.pressed);
        if (this.pressed) {
            cancelAutoHide();
            if (this.thumbEnabled) {
                this.animator.showThumb(this.thumbView);
            }
            if (this.dragEnabled) {
                this.animator.showDragThumb(this.dragThumbView);
            }
            if (this.popupEnabled) {
                this.animator.showPopups(this.indexTextView, this.popupTextView);
            }
            return;
        }
        scheduleAutoHide();
        this.animator.hidePopups(this.indexTextView, this.popupTextView);
    }

    /**
     * Cancels the running popup animation first so two animations never drive the bounds at once;
     * the duration comes from updatePopup and is 100 ms, or 0 for a large text jump.
     */
    private void animatePopupTo(Rect rect) {
        AnimatorSet animatorSet = this.currentAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        Animator createPopupAnimator = createPopupAnimator(this.popupTextView, rect);
        createPopupAnimator.setDuration(this.animationDuration);
        AnimatorSet animatorSet2 = new AnimatorSet();
        this.currentAnimator = animatorSet2;
        animatorSet2.play(createPopupAnimator);
        this.currentAnimator.start();
    }

    static {
        // Each property reads and writes one edge through the View position setters, which change
        // the bounds directly, so the animation moves the popup without a layout pass.
        leftProperty = new IntProperty<View>("left") {
            public Integer readValue(View view) {
                return view.getLeft();
            }

            public void writeValue(View view, int i) {
                view.setLeft(i);
            }

            @Override
            public Integer get(View view) {
                return readValue(view);
            }

            @Override
            public void setValue(View view, int i) {
                writeValue(view, i);
            }
        };
        topProperty = new IntProperty<View>("top") {
            public Integer readValue(View view) {
                return view.getTop();
            }

            public void writeValue(View view, int i) {
                view.setTop(i);
            }

            @Override
            public Integer get(View view) {
                return readValue(view);
            }

            @Override
            public void setValue(View view, int i) {
                writeValue(view, i);
            }
        };
        rightProperty = new IntProperty<View>("right") {
            public Integer readValue(View view) {
                return view.getRight();
            }

            public void writeValue(View view, int i) {
                view.setRight(i);
            }

            @Override
            public Integer get(View view) {
                return readValue(view);
            }

            @Override
            public void setValue(View view, int i) {
                writeValue(view, i);
            }
        };
        bottomProperty = new IntProperty<View>("bottom") {
            public Integer readValue(View view) {
                return view.getBottom();
            }

            public void writeValue(View view, int i) {
                view.setBottom(i);
            }

            @Override
            public Integer get(View view) {
                return readValue(view);
            }

            @Override
            public void setValue(View view, int i) {
                writeValue(view, i);
            }
        };
    }

    /**
     * A single animator drives all four edges together from the view's current bounds to the
     * target rect.
     */
    private static Animator createPopupAnimator(View view, Rect rect) {
        return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofInt(leftProperty, rect.left), PropertyValuesHolder.ofInt(topProperty, rect.top), PropertyValuesHolder.ofInt(rightProperty, rect.right), PropertyValuesHolder.ofInt(bottomProperty, rect.bottom));
    }

    /**
     * Skipped while pressed, so a pending auto-hide cannot hide the thumb under the finger; the
     * popups are not hidden here.
     */
    public void hideThumbs() {
        if (this.pressed) {
            return;
        }
        if (this.thumbEnabled) {
            this.animator.hideThumb(this.thumbView);
        }
        if (this.dragEnabled) {
            this.animator.hideDragThumb(this.dragThumbView);
        }
    }

    private void cancelAutoHide() {
        this.hostView.removeCallbacks(this.hideRunnable);
    }

    /**
     * The index label wraps its content (-2 is WRAP_CONTENT), and its text is aligned right
     * (gravity 5 is RIGHT).
     */
    private VPopupTextView createIndexTextView(Context context, Context context2) {
        VPopupTextView vPopupTextView = new VPopupTextView(context, context2, 1);
        vPopupTextView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        vPopupTextView.setGravity(5);
        return vPopupTextView;
    }

    /**
     * Uses the padding rect given to the constructor when there is one; otherwise it uses the
     * host's own padding. Left, top, right and bottom here are insets, not coordinates.
     */
    private Rect getPaddingRect() {
        Rect rect = this.paddingRect;
        if (rect != null) {
            this.tempRect.set(rect);
        } else {
            this.tempRect.set(this.hostView.getPaddingLeft(), this.hostView.getPaddingTop(), this.hostView.getPaddingRight(), this.hostView.getPaddingBottom());
        }
        return this.tempRect;
    }

    /**
     * The track always spans the full host height from 0, ignoring the paddings; the shared array
     * is overwritten on each call.
     */
    private int[] getTrackRange() {
        int[] iArr = this.trackRange;
        iArr[0] = 0;
        iArr[1] = this.hostView.getHeight();
        return this.trackRange;
    }

    // The touch area is widened to at least minTouchTargetSize, kept within [min, max).
    private boolean isHit(float position, int start, int end, int min, int max) {
        // Example: a thumb spanning 100 to 120 (size 20) with a minimum size of 48 gets a hit
        // range of 86 to 134. If max is 125, the end becomes 125 and the start moves back to 77,
        // so the width stays 48 where the bounds allow it.
        int size = end - start;
        int minSize = this.minTouchTargetSize;
        boolean hit = false;
        if (size >= minSize) {
            return position >= start && position < end;
        }
        int hitStart = start - ((minSize - size) / 2);
        if (hitStart < min) {
            hitStart = min;
        }
        int hitEnd = hitStart + minSize;
        if (hitEnd > max) {
            hitEnd = max;
            hitStart = hitEnd - minSize;
            if (hitStart < min) {
                hitStart = min;
            }
        }
        if (position >= hitStart && position < hitEnd) {
            hit = true;
        }
        return hit;
    }

    /**
     * Views are laid out with the host scroll added, so it is subtracted here. For an
     * InvertedScrollInfo, y is also shifted by the vertical offset. Both axes must hit, each
     * limited to the host's width or height.
     */
    private boolean isViewTouched(View view, float f, float f2) {
        int scrollX = this.hostView.getScrollX();
        int scrollY = this.hostView.getScrollY();
        if (this.scrollInfo instanceof InvertedScrollInfo) {
            f2 -= this.scrollInfo.getVerticalOffset();
        }
        return isHit(f, view.getLeft() - scrollX, view.getRight() - scrollX, 0, this.hostView.getWidth()) && isHit(f2, view.getTop() - scrollY, view.getBottom() - scrollY, 0, this.hostView.getHeight());
    }

    /**
     * Places the index label beside the drag thumb at dragThumbTop and positions the popup behind
     * it. Null or empty popup text returns at once and leaves both views as they were. The label
     * is measured again only when its text changes, with exact specs (1073741824 is EXACTLY) for
     * the host width minus the drag thumb and for the host height.
     */
    private void updatePopup(int dragThumbTop) {
        CharSequence text = this.scrollInfo.getPopupText();
        Rect paddingRect = getPaddingRect();
        boolean isRtl = this.hostView.getLayoutDirection() == 1;
        int width = this.hostView.getWidth();
        int height = this.hostView.getHeight();
        boolean textChanged = !this.indexTextView.getText().equals(text);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.indexTextView.getLayoutParams();
        if (!Objects.equals(this.indexTextView.getText(), text)) {
            this.animationDuration = 100;
            if (text != null && this.indexTextView.getText() != null && text.length() - this.indexTextView.getText().length() > this.textLengthThreshold) {
                this.animationDuration = 0;
            }
            this.indexTextView.setText(text);
            this.indexTextView.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width - this.dragThumbView.getWidth(), 1073741824), paddingRect.left + paddingRect.right + this.dragThumbWidth + layoutParams.leftMargin + layoutParams.rightMargin, layoutParams.width), ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(height, 1073741824), paddingRect.top + paddingRect.bottom + layoutParams.topMargin + layoutParams.bottomMargin, layoutParams.height));
        }
        int measuredWidth = this.indexTextView.getMeasuredWidth();
        int measuredHeight = this.indexTextView.getMeasuredHeight();
        int left;
        // The horizontal base is 0 or the host's left edge. With the host's own overlay,
        // right-to-left uses 0 and left-to-right uses the host left; a different overlay reverses
        // that choice.
        if (this.scrollInfo.getOverlay() != this.hostView.getOverlay() ? !isRtl : isRtl) {
            left = 0;
        } else {
            left = this.hostView.getLeft();
        }
        int indexLeft;
        // Left-to-right example: host right 1080, no right padding or margin, base 0, drag thumb
        // 60, label 100 wide and popup left padding 20 give indexLeft = 1080 - 60 - 100 - 20 =
        // 900.
        if (isRtl) {
            indexLeft = paddingRect.left + left + this.dragThumbWidth + layoutParams.leftMargin + this.popupTextView.getPaddingRight();
        } else {
            indexLeft = this.hostView.getRight() - paddingRect.right - left - this.dragThumbWidth - layoutParams.rightMargin - measuredWidth - this.popupTextView.getPaddingLeft();
        }
        // Centers the label on the drag thumb: a thumb 100 tall and a label 40 tall put the label
        // 30 px below the thumb top.
        int indexTop = dragThumbTop + ((this.dragThumbHeight - measuredHeight) / 2);
        layoutWithScroll(this.indexTextView, indexLeft, indexTop, indexLeft + measuredWidth, measuredHeight + indexTop + this.popupTextView.getPaddingTop());
        int popupLeft = indexLeft - this.popupTextView.getPaddingRight();
        int popupRight = measuredWidth + popupLeft + this.popupTextView.getPaddingRight() + this.popupTextView.getPaddingLeft();
        int popupBottom = dragThumbTop + this.dragThumbHeight;
        // A change in track height or host width forces a fresh popup layout. layoutVerticalThumb
        // writes lastTrackHeight with the same formula, so the field is shared between the two.
        if (this.lastTrackHeight != height - this.topPadding - this.bottomPadding || this.lastViewWidth != width) {
            this.popupPositioned = false;
            this.lastTrackHeight = height - this.topPadding - this.bottomPadding;
            this.lastViewWidth = width;
        }
        // Once positioned, the popup follows the thumb by translation only; its bounds are
        // animated to the new width only when the label text changed in this call.
        if (this.popupPositioned) {
            this.popupTextView.setTranslationY(dragThumbTop - this.popupTextView.getTop());
            if (textChanged) {
                animatePopupTo(new Rect(popupLeft, this.popupTextView.getTop(), popupRight, this.popupTextView.getBottom()));
            }
        } else {
            layoutWithScroll(this.popupTextView, popupLeft, dragThumbTop, popupRight, popupBottom);
            this.popupPositioned = true;
        }
    }

    /**
     * Lays out the drag thumb from the scroll position and returns its new top; a vertical range
     * of 0 returns 0 without any layout. Example: host 1000, no paddings, offset 2000, range 5000
     * and extent 1000 give thumbOffset 400 and thumbLength 200.
     */
    private int layoutDragThumbView() {
        int verticalRange = this.scrollInfo.getVerticalRange();
        int scrollOffset = this.scrollInfo.getVerticalOffset();
        boolean isRtl = this.hostView.getLayoutDirection() == 1;
        int alignShift = 0;
        Rect paddingRect = getPaddingRect();
        if (verticalRange == 0) {
            return 0;
        }
        int left;
        if (this.scrollInfo.getOverlay() != this.hostView.getOverlay() ? !isRtl : isRtl) {
            left = 0;
        } else {
            left = this.hostView.getLeft();
        }
        int thumbLeft = isRtl ? paddingRect.left + left : this.hostView.getRight() - paddingRect.right - left - this.dragThumbWidth;
        // The product is widened to long so a tall host times a large offset does not overflow int
        // before the division.
        int thumbOffset = Math.round((long) (this.hostView.getHeight() - this.bottomPadding - this.topPadding) * scrollOffset / verticalRange);
        int thumbLength = (this.hostView.getHeight() - this.bottomPadding - this.topPadding) * this.scrollInfo.getVerticalExtent() / verticalRange;
        int dragOffset = this.dragOffset;
        int scrollThumbLength;
        // A positive dragOffset (over-scroll) shortens the thumb but never below thumbMinHeight. A
        // negative dragOffset also shortens it, because scrollThumbLength = thumbLength +
        // dragOffset with dragOffset < 0, and additionally shifts it down.
        if (dragOffset > 0) {
            scrollThumbLength = thumbLength - dragOffset;
            if (scrollThumbLength < this.thumbMinHeight) {
                scrollThumbLength = this.thumbMinHeight;
            }
        } else {
            scrollThumbLength = thumbLength + dragOffset;
            if (scrollThumbLength < this.thumbMinHeight) {
                scrollThumbLength = this.thumbMinHeight;
            }
            thumbOffset -= dragOffset;
            int maxThumbOffset = this.hostView.getHeight() - scrollThumbLength - this.bottomPadding - this.topPadding;
            if (thumbOffset > maxThumbOffset) {
                thumbOffset = maxThumbOffset;
            }
        }
        // alignShift spreads the size difference between the scroll thumb and the drag thumb over
        // the travel. In the example, (200 - 100) * 400 / 800 = 50 gives a top of 450, and at
        // offset 4000 it gives 800 + 100 = 900, so the drag thumb reaches the bottom exactly at
        // the end.
        if (this.hostView.getHeight() - scrollThumbLength - this.bottomPadding - this.topPadding != 0) {
            alignShift = (scrollThumbLength - this.dragThumbHeight) * thumbOffset / (this.hostView.getHeight() - scrollThumbLength - this.bottomPadding - this.topPadding);
        }
        int clampedTop = this.topPadding;
        int rawTop = paddingRect.top + thumbOffset + alignShift + clampedTop;
        // Clamps the top into [topPadding, height - dragThumbHeight - bottomPadding]. A value
        // below topPadding keeps clampedTop at topPadding.
        if (rawTop >= clampedTop) {
            if (rawTop > this.hostView.getHeight() - this.dragThumbHeight - this.bottomPadding) {
                clampedTop = this.hostView.getHeight() - this.dragThumbHeight - this.bottomPadding;
            } else {
                clampedTop = rawTop;
            }
        }
        // While the content scrolls, the thumb is not allowed to move against the scroll
        // direction. With thumbTop still -1 before the first layout, a positive velocity never
        // lifts the top, and a negative one pins it to -1.
        if (this.scrollVelocity > 0) {
            if (clampedTop < this.thumbTop) {
                clampedTop = this.thumbTop;
            }
        } else if (this.scrollVelocity < 0) {
            if (clampedTop > this.thumbTop) {
                clampedTop = this.thumbTop;
            }
        }
        // For an InvertedScrollInfo, the top is shifted back by the scroll offset.
        int newThumbTop = this.scrollInfo instanceof InvertedScrollInfo ? clampedTop - scrollOffset : clampedTop;
        ViewUtils.debugLog(this.logTag, "layoutDragThumbView... mThumbMinHeight=" + this.thumbMinHeight + ", mTopPadding=" + this.topPadding + ", mBottomPadding=" + this.bottomPadding + ", srollHeight=" + scrollThumbLength + ", mFastThumbHeight=" + this.dragThumbHeight + ", dy=" + alignShift + ", mThumbOffset=" + thumbOffset + " thumbTop=" + newThumbTop + ", scrollRange=" + verticalRange + ", mViewHeight=" + this.hostView.getHeight() + " scrollOffset=" + scrollOffset + ", isLayoutRtl=" + isRtl + " viewLeft=" + left + " thumbLeft=" + thumbLeft);
        layoutWithScroll(this.dragThumbView, thumbLeft, newThumbTop, thumbLeft + this.dragThumbWidth, newThumbTop + this.dragThumbHeight);
        this.thumbTop = newThumbTop;
        return newThumbTop;
    }

    /**
     * Chooses the thin thumb's axis. Horizontal overflow wins, and it also turns off the drag
     * thumb and the popup. With no overflow on either axis nothing is laid out; otherwise the
     * horizontal thumb is placed here or the vertical one in layoutVerticalThumb.
     */
    private void layoutThumb() {
        this.scrollInfo.getVerticalRange();
        this.scrollInfo.getVerticalOffset();
        boolean z2 = this.hostView.getLayoutDirection() == 1;
        Rect paddingRect = getPaddingRect();
        if (this.scrollInfo.getOverlay() != this.hostView.getOverlay() ? z2 : !z2) {
            this.hostView.getLeft();
        }
        if (!z2) {
            this.hostView.getRight();
        }
        if (this.scrollInfo.getVerticalRange() > this.scrollInfo.getVerticalExtent()) {
            this.verticalScrollable = true;
        }
        int horizontalRange = this.scrollInfo.getHorizontalRange();
        if (horizontalRange > this.scrollInfo.getHorizontalExtent()) {
            this.horizontalScrollable = true;
            this.dragEnabled = false;
            this.popupEnabled = false;
        }
        if (!this.verticalScrollable && !this.horizontalScrollable) {
            return;
        }
        if (this.horizontalScrollable) {
            int horizontalOffset = this.scrollInfo.getHorizontalOffset();
            // The horizontal thumb sits along the bottom edge of the host, offset by the top inset
            // of the padding rect.
            int top = paddingRect.top + this.hostView.getHeight() - this.thumbHeight;
            if (horizontalRange == 0) {
                return;
            }
            int length;
            int round;
            if (this.dragOffset >= 0) {
                // Thumb length is width * width / range, shortened by over-scroll and floored at
                // thumbMinHeight. Example: width 1000 and range 4000 give 250, and offset 2000
                // gives a start of 500.
                length = this.hostView.getWidth() * this.hostView.getWidth() / horizontalRange - this.dragOffset;
                if (length < this.thumbMinHeight) {
                    length = this.thumbMinHeight;
                }
                round = Math.round((long) this.hostView.getWidth() * horizontalOffset / horizontalRange);
            } else {
                length = this.hostView.getWidth() * this.hostView.getWidth() / horizontalRange + this.dragOffset;
                if (length < this.thumbMinHeight) {
                    length = this.thumbMinHeight;
                }
                // A negative dragOffset lengthens nothing but moves the start right, capped so the
                // thumb ends at the host width.
                round = Math.round((long) this.hostView.getWidth() * horizontalOffset / horizontalRange - this.dragOffset);
                if (round > this.hostView.getWidth() - length) {
                    round = this.hostView.getWidth() - length;
                }
            }
            int left = paddingRect.left + round;
            // The drawn width is the length minus the horizontal insets, starting after the left
            // inset.
            int width = length - (paddingRect.left + paddingRect.right);
            layoutWithScroll(this.thumbView, left, top, left + width, top + this.thumbHeight);
        } else {
            layoutVerticalThumb();
        }
    }

    /**
     * Lays out the thin vertical thumb. Example: track 1000, extent 1000, range 5000 and offset
     * 2000 give a length of 200, and thumbOffset = 800 * 2000 / 4000 = 400. With no drag offset
     * and a zero padding rect, alignShift is 0 and the top is 400.
     */
    private void layoutVerticalThumb() {
        int verticalRange = this.scrollInfo.getVerticalRange();
        int scrollOffset = this.scrollInfo.getVerticalOffset();
        boolean isRtl = this.hostView.getLayoutDirection() == 1;
        Rect paddingRect = getPaddingRect();
        if (verticalRange == 0) {
            return;
        }
        int viewLeft;
        if (this.scrollInfo.getOverlay() != this.hostView.getOverlay() ? !isRtl : isRtl) {
            viewLeft = 0;
        } else {
            viewLeft = this.hostView.getLeft();
        }
        int thumbLeft;
        if (isRtl) {
            thumbLeft = paddingRect.left + viewLeft;
        } else {
            thumbLeft = this.hostView.getRight() - paddingRect.right - viewLeft - this.thumbWidth;
        }
        int verticalExtent = this.scrollInfo.getVerticalExtent();
        int trackHeight = this.hostView.getHeight() - this.topPadding - this.bottomPadding;
        int roundedThumbLength = Math.round((long) trackHeight * verticalExtent / verticalRange);
        int thumbLength = trackHeight * verticalExtent / verticalRange;
        // A new track height invalidates the cached length and also updates the height shared with
        // updatePopup.
        if (this.lastTrackHeight != trackHeight) {
            this.cachedThumbLength = 0;
            this.lastTrackHeight = trackHeight;
        }
        // AbstractMethodError is caught so a ScrollInfo that lacks getMaxOffset at runtime only
        // skips this reset instead of crashing the layout.
        try {
            if (this.lastScrollSize != this.scrollInfo.getMaxOffset()) {
                this.cachedThumbLength = 0;
                this.lastScrollSize = this.scrollInfo.getMaxOffset();
                this.scrollVelocity = 0;
            }
        } catch (AbstractMethodError ignored) {
        }
        // The length is captured once and then kept while the content scrolls; any reset above
        // sets it back to 0 so the current length is taken.
        if (this.cachedThumbLength == 0) {
            this.cachedThumbLength = thumbLength;
        }
        int cachedLength = this.cachedThumbLength;
        int thumbOffset = Math.round((long) (trackHeight - roundedThumbLength) * scrollOffset / (verticalRange - verticalExtent));
        int dragOffset = this.dragOffset;
        int scrollThumbLength;
        int displayLength;
        // displayLength, taken from the cached length, sets the drawn size, while
        // scrollThumbLength, taken from the fresh length, sets the travel; both are floored at
        // thumbMinHeight. Example: cached 200 with dragOffset 50 gives 150, and with dragOffset
        // 190 it gives 10, raised to a minimum of 12.
        if (dragOffset > 0) {
            scrollThumbLength = thumbLength - dragOffset;
            if (scrollThumbLength < this.thumbMinHeight) {
                scrollThumbLength = this.thumbMinHeight;
            }
            displayLength = this.cachedThumbLength - dragOffset;
            if (displayLength < this.thumbMinHeight) {
                displayLength = this.thumbMinHeight;
            }
        } else {
            displayLength = cachedLength + dragOffset;
            if (displayLength < this.thumbMinHeight) {
                displayLength = this.thumbMinHeight;
            }
            scrollThumbLength = thumbLength + dragOffset;
            if (scrollThumbLength < this.thumbMinHeight) {
                scrollThumbLength = this.thumbMinHeight;
            }
            // Subtracting a negative dragOffset pushes the thumb down, capped so it still fits
            // within the track.
            thumbOffset -= dragOffset;
            int maxThumbOffset = trackHeight - scrollThumbLength;
            if (thumbOffset > maxThumbOffset) {
                thumbOffset = maxThumbOffset;
            }
        }
        // The drawn height excludes the padding rect's top and bottom insets, so those insets
        // shrink the visible thumb.
        int drawnHeight = displayLength - (paddingRect.top + paddingRect.bottom);
        int availableTravel = this.hostView.getHeight() - scrollThumbLength - this.bottomPadding - this.topPadding;
        int alignShift;
        if (availableTravel == 0) {
            alignShift = 0;
        } else {
            alignShift = (scrollThumbLength - drawnHeight) * thumbOffset / availableTravel;
        }
        int rawTop = paddingRect.top + thumbOffset + alignShift + this.topPadding;
        // Unlike the drag thumb, the velocity clamp runs before the bounds clamp here, so the
        // bounds below always win; verticalThumbTop is -1 before the first layout.
        if (this.scrollVelocity > 0) {
            if (rawTop <= this.verticalThumbTop) {
                rawTop = this.verticalThumbTop;
            }
        } else if (this.scrollVelocity < 0) {
            if (rawTop >= this.verticalThumbTop) {
                rawTop = this.verticalThumbTop;
            }
        }
        int clampedTop = this.topPadding;
        if (rawTop >= clampedTop) {
            if (rawTop > this.hostView.getHeight() - drawnHeight - this.bottomPadding) {
                clampedTop = this.hostView.getHeight() - drawnHeight - this.bottomPadding;
            } else {
                clampedTop = rawTop;
            }
        }
        if (this.scrollInfo instanceof InvertedScrollInfo) {
            clampedTop -= scrollOffset;
        }
        ViewUtils.debugLog(this.logTag, "layoutVerticalThumbView... mThumbMinHeight=" + this.thumbMinHeight + ", mTopPadding=" + this.topPadding + ", mBottomPadding=" + this.bottomPadding + ", srollHeight=" + scrollThumbLength + ", realHeight=" + drawnHeight + ", dy=" + alignShift + ", thumbViewAvailableOffset" + availableTravel + ", mThumbOffset=" + thumbOffset + " thumbTop=" + clampedTop + ", scrollRange=" + verticalRange + ", mViewHeight=" + this.hostView.getHeight() + " extent=" + verticalExtent + ", isLayoutRtl=" + isRtl + " viewLeft=" + viewLeft + " thumbLeft=" + thumbLeft);
        // With fixedLayout, the cached left and right are reused and layout is called directly,
        // because the cached values already include the host scroll.
        if (this.fixedLayout) {
            this.cachedTop = this.hostView.getScrollY() + clampedTop;
            this.cachedBottom = this.hostView.getScrollY() + clampedTop + drawnHeight;
            this.thumbView.layout(this.cachedLeft, this.cachedTop, this.cachedRight, this.cachedBottom);
        } else {
            this.cachedLeft = this.hostView.getScrollX() + thumbLeft;
            this.cachedRight = this.hostView.getScrollX() + thumbLeft + this.thumbWidth;
            this.cachedTop = this.hostView.getScrollY() + clampedTop;
            this.cachedBottom = this.hostView.getScrollY() + clampedTop + drawnHeight;
            layoutWithScroll(this.thumbView, thumbLeft, clampedTop, thumbLeft + this.thumbWidth, clampedTop + drawnHeight);
        }
        // The unscrolled top is stored for the velocity clamp on the next pass.
        this.verticalThumbTop = clampedTop;
    }

    /**
     * Positions are computed relative to the visible area; adding the host's scrollX and scrollY
     * gives the coordinates the overlay views are laid out in, and isViewTouched subtracts the
     * same offsets.
     */
    private void layoutWithScroll(View view, int left, int top, int right, int bottom) {
        int scrollX = this.hostView.getScrollX();
        int scrollY = this.hostView.getScrollY();
        view.layout(left + scrollX, top + scrollY, scrollX + right, scrollY + bottom);
    }

    /**
     * When nothing overflows, only the popups are made INVISIBLE (4) and the thumbs are left
     * alone. For a ListView, the thin thumb is skipped when fixedLayout is set. For a ListView or
     * a custom-scroll handler, the drag thumb is not laid out again while pressed, because
     * dragThumbTo places it; other hosts always relay it.
     */
    private void refreshThumbs() {
        updateScrollbarVisibility();
        if (!this.scrollbarShow) {
            this.indexTextView.setVisibility(4);
            this.popupTextView.setVisibility(4);
            return;
        }
        if (this.thumbEnabled) {
            if (this.hostView instanceof ListView) {
                if (!this.fixedLayout) {
                    layoutThumb();
                }
            } else {
                layoutThumb();
            }
        }
        if (!this.dragEnabled) {
            return;
        }
        if (this.hostView instanceof ListView) {
            if (!this.pressed) {
                int layoutDragThumbView = layoutDragThumbView();
                if (this.popupEnabled) {
                    updatePopup(layoutDragThumbView);
                }
            }
        } else if (this.useCustomScroll && this.scrollInfo instanceof ScrollOffsetHandler) {
            if (!this.pressed) {
                int layoutDragThumbView2 = layoutDragThumbView();
                if (this.popupEnabled) {
                    updatePopup(layoutDragThumbView2);
                }
            }
        } else {
            int layoutDragThumbView3 = layoutDragThumbView();
            if (this.popupEnabled) {
                updatePopup(layoutDragThumbView3);
            }
        }
    }

    /**
     * Reloads the default theme color, lets a non-zero custom color win, and rebuilds the inset
     * drawable for the current layout direction. The popups are refreshed only when they are
     * enabled.
     */
    public void updateThumbColorAndBackground() {
        if (this.popupEnabled && this.popupTextView != null) {
            this.popupTextView.updateColors();
            this.indexTextView.updateColors();
        }
        if (this.thumbEnabled && this.thumbView != null) {
            this.defaultThumbColor = this.context.getResources().getColor(R.color.torviria_vscrollbar_thumbDrawable_color_rom13_5);
            int i = this.customThumbColor;
            if (i != 0) {
                this.thumbColor = i;
            } else {
                this.thumbColor = this.defaultThumbColor;
            }
            Drawable createInsetDrawable = ViewUtils.createInsetDrawable(this.hostView.getContext(), this.hostView.getLayoutDirection(), this.thumbColor);
            this.thumbDrawable = createInsetDrawable;
            this.thumbView.setBackground(createInsetDrawable);
        }
    }

    /**
     * Disabling hides the drag thumb at once; enabling only sets the flag, and the thumb appears
     * on the next updateScrollbar.
     */
    public void setDragEnabled(boolean z) {
        this.dragEnabled = z;
        if (!z) {
            this.animator.hideDragThumb(this.dragThumbView);
        }
    }

    /**
     * Enabling shows the drag thumb only when the content overflows, then queues the auto-hide and
     * lays out the views at once.
     */
    public void setDragEnabledAnimated(boolean z) {
        this.dragEnabled = z;
        if (!z) {
            this.animator.hideDragThumb(this.dragThumbView);
            return;
        }
        updateScrollbarVisibility();
        if (!this.scrollbarShow) {
            return;
        }
        this.animator.showDragThumb(this.dragThumbView);
        scheduleAutoHide();
        refreshThumbs();
    }

    public void setTextLengthThreshold(int i) {
        this.textLengthThreshold = i;
    }

    /**
     * Takes effect immediately. Passing 0 builds the drawable with color 0 now, and a later
     * updateThumbColorAndBackground treats 0 as no custom color and uses the default.
     */
    public void setCustomThumbColor(int i) {
        this.customThumbColor = i;
        this.thumbColor = i;
        Drawable createInsetDrawable = ViewUtils.createInsetDrawable(this.hostView.getContext(), this.hostView.getLayoutDirection(), i);
        this.thumbDrawable = createInsetDrawable;
        this.thumbView.setBackground(createInsetDrawable);
    }

    /**
     * The bar is shown when either axis overflows; a range equal to its extent counts as no
     * overflow.
     */
    private void updateScrollbarVisibility() {
        if (this.scrollInfo.getVerticalRange() <= this.scrollInfo.getVerticalExtent() && this.scrollInfo.getHorizontalRange() <= this.scrollInfo.getHorizontalExtent()) {
            this.scrollbarShow = false;
        } else {
            this.scrollbarShow = true;
        }
        ViewUtils.debugLog(this.logTag, "mScrollbarShow = " + this.scrollbarShow + " verticalScrollRange = " + this.scrollInfo.getVerticalRange() + " verticalScrollExtent = " + this.scrollInfo.getVerticalExtent());
    }

    /**
     * Disabling hides the thin thumb at once; enabling waits for the next update to show it.
     */
    public void setThumbEnabled(boolean z) {
        this.thumbEnabled = z;
        if (!z) {
            this.animator.hideThumb(this.thumbView);
        }
    }

    public void setThumbEnabledAnimated(boolean z) {
        this.thumbEnabled = z;
        if (!z) {
            this.animator.hideThumb(this.thumbView);
            return;
        }
        updateScrollbarVisibility();
        if (!this.scrollbarShow) {
            return;
        }
        this.animator.showThumb(this.thumbView);
        scheduleAutoHide();
        refreshThumbs();
    }

    /**
     * Top and bottom insets of the track in pixels, read by every layout and clamp; setting them
     * does not trigger a new layout.
     */
    public void setPadding(int i, int i2) {
        this.topPadding = i;
        this.bottomPadding = i2;
    }

    /**
     * Takes effect on the next refresh; layoutThumb switches it back off whenever horizontal
     * overflow is found.
     */
    public void setPopupEnabled(boolean z) {
        this.popupEnabled = z;
    }

    /**
     * Returns the laid-out height, which is 0 before the first layout, unlike the intrinsic
     * dragThumbHeight field.
     */
    public int getDragThumbHeight() {
        View view = this.dragThumbView;
        if (view != null) {
            return view.getHeight();
        }
        return 0;
    }

    public int getBottomPadding() {
        return this.bottomPadding;
    }

    public int getTopPadding() {
        return this.topPadding;
    }

    /**
     * Backgrounds are applied here, on the first visible update, and only once. If nothing
     * overflows, enabled thumbs are made transparent immediately and then also passed to the
     * animator's hide, unless pressed.
     */
    public void updateScrollbar() {
        updateScrollbarVisibility();
        if (this.scrollbarShow) {
            if (this.thumbEnabled) {
                applyThumbBackground();
                this.animator.showThumb(this.thumbView);
            }
            if (this.dragEnabled) {
                applyDragThumbBackground();
                this.animator.showDragThumb(this.dragThumbView);
            }
            scheduleAutoHide();
            refreshThumbs();
            return;
        }
        if (this.thumbEnabled) {
            this.thumbView.setAlpha(0.0f);
        }
        if (this.dragEnabled) {
            this.dragThumbView.setAlpha(0.0f);
        }
        hideThumbs();
    }

    // Over-scroll distance shortens the thumb; only applied at the ends of the content.
    public void setDragOffset(float f) {
        int i;
        // For a ScrollOffsetHandler, over-scroll is ignored while the offset is strictly between
        // the start and the end of the content.
        if (this.scrollInfo instanceof ScrollOffsetHandler) {
            if (this.scrollInfo.getVerticalOffset() != 0 && this.scrollInfo.getVerticalOffset() + this.scrollInfo.getVerticalExtent() < this.scrollInfo.getVerticalRange()) {
                return;
            }
            // Over-scroll is scaled to 15% and truncated: 100 gives 15, and -40 gives -6.
            i = (int) (f * 0.15f);
        } else {
            i = (int) (f * 0.15f);
        }
        this.dragOffset = i;
        updateScrollbar();
    }

    /**
     * The second argument becomes scrollVelocity, whose sign drives the direction clamps in both
     * layout methods; the update runs immediately.
     */
    public void setScrollDelta(int i, int i2) {
        this.scrollVelocity = i2;
        this.scrollDelta = i;
        updateScrollbar();
    }

    /**
     * Only active while the bar is shown and dragging is enabled. Action 0 (DOWN) records the
     * point and presses when the visible drag thumb is hit; 2 (MOVE) drags while pressed; 1 (UP)
     * and 3 (CANCEL) release. prevY is updated on every handled event.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.scrollbarShow && this.dragEnabled) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            Rect paddingRect = getPaddingRect();
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action != 1) {
                    if (action == 2) {
                        // When the down point hit the thumb but no press was set, movement past
                        // the touch slop resets the drag origin to the previous y and the current
                        // thumb top.
                        if (!this.pressed && isViewTouched(this.dragThumbView, this.downX, this.downY) && Math.abs(y - this.downY) > this.touchSlop) {
                            if (isViewTouched(this.dragThumbView, this.downX, this.downY)) {
                                this.dragStartPosition = this.prevY;
                                this.dragStartOffset = this.thumbTop;
                            } else {
                                this.dragStartPosition = y;
                                this.dragStartOffset = (int) (y - paddingRect.top - this.dragThumbHeight / 2.0f);
                                dragThumbTo(this.dragStartOffset);
                            }
                        }
                        if (this.pressed) {
                            dragThumbTo(y);
                        }
                    } else if (action == 3) {
                        setPressedState(false);
                    }
                } else {
                    setPressedState(false);
                }
            } else {
                this.downX = x;
                this.downY = y;
                if (this.dragThumbView.getAlpha() > 0.0f && isViewTouched(this.dragThumbView, x, y)) {
                    this.dragStartPosition = y;
                    this.dragStartOffset = this.thumbTop;
                    setPressedState(true);
                    // For hosts that are not a ScrollOffsetHandler, the DOWN is not claimed even
                    // after pressing, so the host still receives it; later events return the
                    // pressed state.
                    if (!(this.scrollInfo instanceof ScrollOffsetHandler)) {
                        return false;
                    }
                }
            }
            this.prevY = y;
            // True while a drag is in progress, which is what the touch matcher reports back to
            // ScrollInfo.
            return this.pressed;
        }
        return false;
    }

    /**
     * Scroll metrics and hooks for the host. Range, extent and offset share one unit, and an axis
     * overflows when its range exceeds its extent. getMaxOffset feeds the custom-scroll mapping
     * and the cache reset. getOverlay holds all four views. The scroll callback must run on each
     * scroll change, and the matcher receives MotionEvents.
     */
    public interface ScrollInfo {
        CharSequence getPopupText();

        int getVerticalExtent();

        void scrollBy(int dx, int dy);

        void setTouchMatcher(ObjectMatcher objectMatcher);

        int getHorizontalOffset();

        ViewGroupOverlay getOverlay();

        int getVerticalOffset();

        void setOnScrollChangedCallback(Runnable runnable);

        int getMaxOffset();

        int getHorizontalExtent();

        int getVerticalRange();

        int getHorizontalRange();
    }

    /**
     * Shows and hides each view. The popup pair is always passed as the index label first and the
     * popup second, and the auto-hide delay is in milliseconds because it is passed to
     * postDelayed.
     */
    public interface ScrollbarAnimator {
        void showDragThumb(View view);

        void hidePopups(View view, View view2);

        void showThumb(View view);

        void hideThumb(View view);

        void showPopups(View view, View view2);

        void hideDragThumb(View view);

        boolean isAutoHideEnabled();

        int getAutoHideDelay();
    }
}
