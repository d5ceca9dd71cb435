/*
 * RecyclerView that joins a responsive grid through a GridDelegate, tracks its own cumulative
 * scroll offsets, and offers scroll-to-top built on those offsets. onScrolled adds every delta
 * into scrolledDx and scrolledDy. smoothScrollToTop turns those sums plus padding into a reverse
 * smoothScrollBy; without animation it instead jumps to item 50 when further down, then
 * smooth-scrolls to item 0 through RecyclerSmoothScroller using the shared scrollInterpolator. It
 * also resolves a highlight color, and lets each translation axis be switched off while the value
 * still reaches dispatchTranslation.
 */
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.responsive.GridContainer;
import app.responsive.GridContainerDelegate;
import app.responsive.GridDelegate;

import java.util.HashSet;
import java.util.Set;

public class VRecyclerView extends RecyclerView implements GridContainerDelegate {
    private long duration = 600L;
    private long reboundDuration = 350L;
    private long resetDuration = 350L;
    private Drawable background = null;
    private boolean springEffect;
    private int paddingIndent = 0;
    private int lastVisiblePosition = 0;
    private int scrolledDx = 0;
    private int scrolledDy = 0;
    /**
     * Read once in the constructor; because it is final, later theme changes are not reflected.
     */
    private final boolean applyGlobalTheme;
    /**
     * Written by the dynamic color callbacks in getDefaultHightColor and returned from there; it
     * starts at 0.
     */
    private int highlightColor = 0;
    private ColorDrawable highlightDrawable = null;
    private View targetView = null;

    private Set scrollListeners = new HashSet();
    private GridDelegate gridHelper;


    public VRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.1.0.5");

        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);

        // Grid state for this view, created with the GridLayout style as its default. Every grid
        // method in this class, and onConfigurationChanged, goes through this delegate.
        gridHelper = new GridDelegate(this, context, attrs, defStyleAttr, R.style.GridLayout);
    }

    /**
     * Receives each translation setter's value and axis code (1 for X, 2 for Y, 3 for Z). It
     * returns at once for any other code or a null listener set, and does nothing while the set is
     * empty.
     */
    private void dispatchTranslation(float keep, int i) {
        if (!isInvalidTranslationType(i) && scrollListeners != null) {
            if (!scrollListeners.isEmpty()) {
                for (Object listener : scrollListeners) {
                    java.util.Objects.requireNonNull(listener);
                    if (i == 1) {
                        throw null;
                    } else if (i == 2) {
                        throw null;
                    } else if (i == 3) {
                        throw null;
                    }
                }
            }

        }
    }

    /**
     * True for any code outside 1 to 3, the only codes the translation setters pass.
     */
    private static boolean isInvalidTranslationType(int type) {
        if (type != 1 && type != 2 && type != 3) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isSplitScreen() {
        return getGridContainer().isSplitScreen();
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams params) {
        super.addView(view, index, params);
    }

    /**
     * Returns -1 when no layout manager is set or it is neither linear nor staggered;
     * GridLayoutManager counts as linear because it extends LinearLayoutManager. For a staggered
     * grid, entry 0 of the per-span first positions is read, with -1 as the fallback.
     */
    protected int getFirstVisibleItemPosition() {
        int firstItem = -1;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            firstItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            firstItem = VCollectionUtils.getItem(((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null), 0, firstItem);
        }
        return firstItem;
    }

    /** Same as {@link #scrollToTop(boolean)}. */
    public void g(boolean hasAnim) {
        scrollToTop(hasAnim);
    }

    /**
     * Passes a fixed 1000 ms duration, which only the animated path uses.
     */
    public void scrollToTop(boolean hasAnim) {
        smoothScrollToTop(hasAnim, 1000);
    }

    /**
     * Resolution order: when isOverSeas() holds, dynamic system colors set through callbacks.
     * Otherwise, a highlight color looked up by name in the global theme when that color is
     * available. Otherwise, a bundled color chosen by the merged ROM version.
     */
    protected int getDefaultHightColor() {
        if (VReflectionUtils.isOverSeas()) {
            VThemeIconUtils.setSystemColorOS4(getContext(), true, new VThemeIconUtils.ISystemColorRom14() {
                @Override
                public void setMyDynamicColor() {
                    int primaryColor = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                    int alpha = Color.alpha(primaryColor);
                    // Keeps the primary RGB and scales its alpha to 15%; for example, alpha 255
                    // becomes 38 (0x26) in the top byte.
                    highlightColor = (((int) (alpha * 0.15f)) << 24) | (0x00ffffff & primaryColor);
                }

                @Override
                public void setMyDynamicColorNightMode() {
                    int primaryColor = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    int alpha = Color.alpha(primaryColor);
                    // Same as the day variant but at 20%, so alpha 255 becomes 51 (0x33).
                    highlightColor = (((int) (alpha * 0.2f)) << 24) | (0x00ffffff & primaryColor);
                }

                @Override
                public void setViewDefaultColor() {
                    highlightColor = VResUtils.getColor(getContext(), R.color.torviria_vrecyclerview_item_high_light_background_rom13_5);
                }
            });
            // Returns whatever a callback stored in highlightColor; if none has run, the previous
            // value (initially 0) is returned.
            return highlightColor;
        }

        int colorResId = 0;
        if (applyGlobalTheme) {
            // The lookup by name happens only with the global theme on; otherwise colorResId stays
            // 0 and goes to the availability check.
            colorResId = VResUtils.getIdentifier(getContext(), "color_list_item_background_highlight", "color", "vivo");
        }
        if (VResUtils.isAvailableResId(colorResId)) {
            return VResUtils.getColor(getContext(), colorResId);
        }

        // ROM 15.0 and above use the newer bundled color; anything lower, such as 14.0, uses the
        // 13.5 color.
        if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 15.0f) {
            colorResId = R.color.torviria_vrecyclerview_item_high_light_background_rom15_0;
        } else {
            colorResId = R.color.torviria_vrecyclerview_item_high_light_background_rom13_5;
        }

        return VResUtils.getColor(getContext(), colorResId);
    }

    @Override
    public GridContainer getGridContainer() {
        return gridHelper;
    }

    /**
     * False when no layout manager is set or it is neither linear nor staggered.
     */
    protected boolean getReverseLayout() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getReverseLayout();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
        }
        return false;
    }

    public int getScrolledDx() {
        return scrolledDx;
    }

    public int getScrolledDy() {
        return scrolledDy;
    }

    public void smoothScrollToTop(boolean hasAnim, int duration) {
        // Nothing happens when the vertical offset plus top padding is zero; the horizontal offset
        // is not checked, so a list scrolled only sideways stays put.
        if ((getScrolledDy() + getPaddingTop()) == 0) {
            return;
        }
        // For example, scrolledDy 1200 with paddingTop 24 gives dy 1224, which scrollBackToTop
        // applies as -1224 when animating.
        final int dx = (scrolledDx + getPaddingStart());
        final int dy = (getScrolledDy() + getPaddingTop());
        scrollBackToTop(hasAnim, dx, dy, duration);
    }

    public void scrollBackToTop(boolean hasAnim, int dx, int dy, int duration) {
        this.springEffect = hasAnim;

        if (hasAnim) {
            // Negated because the offsets measure how far the content has moved from the start.
            smoothScrollBy(-dx, -dy, scrollInterpolator, duration);
        } else {
            // Jump near the top first when the list is far down
            if (getFirstVisibleItemPosition() > 50) {
                scrollToPosition(50);
            }
            // Then smooth-scrolls to position 0 with no extra offset; dx, dy and duration are
            // ignored on this path, and a first visible position of -1 or up to 50 skips the jump.
            startReboundScroll(0, 0);
        }

    }

    /**
     * The first argument becomes the target adapter position and the second the pixel offset
     * passed to setScrollOffset. A layout manager must be set, and the reverse flag is read from
     * it at call time.
     */
    public void startReboundScroll(int offset, int position) {
        RecyclerSmoothScroller linearSmoothScroller = new RecyclerSmoothScroller(getContext(), scrollInterpolator);
        linearSmoothScroller.setScrollOffset(position);
        linearSmoothScroller.setReverseLayout(getReverseLayout());
        linearSmoothScroller.setTargetPosition(offset);
        LayoutManager layoutManager = getLayoutManager();
        layoutManager.startSmoothScroll(linearSmoothScroller);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The grid delegate receives every configuration change after the view itself has handled
        // it.
        gridHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Running totals of every reported delta since construction; nothing in this class resets
        // them except the near-zero snap below.
        scrolledDx += dx;
        scrolledDy += dy;

        // Offsets within one pixel of zero count as zero when scrolling back toward the start
        if (dx < 0 && scrolledDx >= -1 && scrolledDx <= 1) {
            // For example, scrolledDx 5 followed by dx -4 leaves 1, which is stored as 0; a
            // rightward scroll ending at 1 keeps the 1.
            scrolledDx = 0;
        }
        if (dy < 0 && scrolledDy >= -1 && scrolledDy <= 1) {
            scrolledDy = 0;
        }
    }

    @Override
    public void setCardStyle(boolean isCardStyle) {
        // Card style and grid indent both go straight to the grid delegate.
        getGridContainer().setCardStyle(isCardStyle);
    }

    @Override
    public void setGridIndent(boolean hasIndent) {
        getGridContainer().setGridIndent(hasIndent);
    }

    public void setIsSpringEffect(boolean isSpringEffect) {
        springEffect = isSpringEffect;
    }

    /**
     * All three axes start enabled; each translation setter checks only its own flag.
     */
    private boolean translationXEnabled = true;
    private boolean translationYEnabled = true;
    private boolean translationZEnabled = true;

    @Override
    public void setTranslationX(float keep) {
        // When X translation is disabled the view does not move, but the value still goes to
        // dispatchTranslation.
        if (translationXEnabled) {
            super.setTranslationX(keep);
        }
        dispatchTranslation(keep, 1);
    }

    public void setTranslationXEnable(boolean enabled) {
        translationXEnabled = enabled;
    }

    @Override
    public void setTranslationY(float keep) {
        // Same gating as setTranslationX, with axis code 2.
        if (translationYEnabled) {
            super.setTranslationY(keep);
        }
        dispatchTranslation(keep, 2);
    }

    public void setTranslationYEnable(boolean enabled) {
        translationYEnabled = enabled;
    }

    @Override
    public void setTranslationZ(float keep) {
        // Same gating as setTranslationX, with axis code 3.
        if (translationZEnabled) {
            super.setTranslationZ(keep);
        }
        dispatchTranslation(keep, 3);
    }

    public void setTranslationZEnable(boolean enabled) {
        translationZEnabled = enabled;
    }

    private boolean animateEnabled = true;

    private boolean clipEnabled = true;

    /**
     * Cubic curve with control points (0.2, 0.9) and (0.1, 1.0) that moves quickly at first and
     * eases out; shared by animated scroll-to-top and startReboundScroll.
     */
    private Interpolator scrollInterpolator = new PathInterpolator(0.2f, 0.9f, 0.1F, 1.0F);
}
