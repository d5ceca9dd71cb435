package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UI library's title bar: a plain bar with a navigation button at the start, a
 * centred title and a row of menu icons at the end, over a background with a bottom divider.
 * Icons are given as the library's icon types; the stand-in shows a platform/appcompat icon for
 * the types the app uses (back, close, share, more) and a blank button for the rest.
 * Menu edits are batched: {@link #i0()} starts an edit, {@link #T(int)} removes an item,
 * {@link #k(int, int)} adds one, {@link #s()} lays the items out.
 */
public class VToolbar extends FrameLayout {

    /** Icon types used by the app. */
    public static final int ICON_BACK = 3859;
    /** The back arrow of the app's own toolbar (TipsToolbar) and its loading screen. */
    public static final int ICON_BACK_TIPS = 3909;
    public static final int ICON_SHARE = 3860;
    public static final int ICON_MORE = 3865;
    public static final int ICON_CLOSE = 3913;

    /** Listener told when the bar's height (and so the offset content needs) changes. */
    public interface OnToolbarOffsetListener {
        void onOffsetChanged(int offset, int offsetPadding);
    }

    /** Listener for menu item clicks. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    /** Told by the bar's edit-mode layout when its centre title changes. */
    public interface TitleCallBack {
        void onTitleTextChanged(CharSequence text);

        void onTitleAlphaChanged(float alpha);

        void onTitleColorChanged(ColorStateList colors);
    }

    private final ImageButton navButton;
    private final TextView titleView;
    private final LinearLayout menuLayout;
    private final Paint dividerPaint = new Paint();
    private final MenuBuilder menu;
    private final List<int[]> menuItems = new ArrayList<>();
    private final SparseArray<View> menuViews = new SparseArray<>();
    private final SparseArray<CharSequence> menuDescriptions = new SparseArray<>();
    private final List<OnToolbarOffsetListener> offsetListeners = new ArrayList<>();
    private OnMenuItemClickListener menuItemClickListener;
    private final int defaultHeight;
    private int titleDividerAlpha;
    private boolean titleDividerVisible = true;
    private boolean useOsBackground = true;
    private float blurAlpha = 1f;
    private Drawable customBackground;
    private int lastHeight = -1;
    private final app.responsive.ResponsiveState responsiveState = new app.responsive.ResponsiveState();
    private final TitleCallBack titleCallBack = new TitleCallBack() {
        @Override
        public void onTitleTextChanged(CharSequence text) {
            setContentDescription(text);
        }

        @Override
        public void onTitleAlphaChanged(float alpha) {
        }

        @Override
        public void onTitleColorChanged(ColorStateList colors) {
        }
    };

    public VToolbar(Context context) {
        this(context, null);
    }

    public VToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        defaultHeight = VPixelUtils.dp2Px(context, 56f);
        int buttonSize = VPixelUtils.dp2Px(context, 48f);
        int edge = VPixelUtils.dp2Px(context, 8f);

        navButton = new ImageButton(context);
        navButton.setBackground(null);
        navButton.setVisibility(GONE);
        LayoutParams navLp = new LayoutParams(buttonSize, buttonSize, Gravity.START | Gravity.CENTER_VERTICAL);
        navLp.setMarginStart(edge);
        addView(navButton, navLp);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        titleView.setSingleLine(true);
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleLp.setMarginStart(buttonSize + edge);
        titleLp.setMarginEnd(buttonSize + edge);
        addView(titleView, titleLp);

        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams menuLp = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize, Gravity.END | Gravity.CENTER_VERTICAL);
        menuLp.setMarginEnd(edge);
        addView(menuLayout, menuLp);

        menu = new MenuBuilder(context);
        dividerPaint.setColor(0x1F000000);
        dividerPaint.setStrokeWidth(Math.max(1, VPixelUtils.dp2Px(context, 0.5f)));
    }

    // ---- navigation ----

    public void setNavigationIcon(int iconType) {
        navButton.setImageDrawable(iconFor(iconType));
        navButton.setVisibility(VISIBLE);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        navButton.setOnClickListener(listener);
    }

    public void setNavigationContentDescription(CharSequence description) {
        navButton.setContentDescription(description);
    }

    public View getNavButtonView() {
        return navButton.getVisibility() == VISIBLE ? navButton : null;
    }

    // ---- title ----

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitleViewText() {
        return titleView.getText();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    // ---- divider, background ----

    public void setTitleDividerAlpha(int alpha) {
        titleDividerAlpha = Math.max(0, Math.min(255, alpha));
        invalidate();
    }

    /** Alpha as a fraction 0..1. */
    public void setTitleDividerAlpha(float alpha) {
        setTitleDividerAlpha(Math.round(255 * alpha));
    }

    public void setTitleDividerVisibility(boolean visible) {
        titleDividerVisible = visible;
        invalidate();
    }

    public void setUseVToolbarOSBackground(boolean use) {
        useOsBackground = use;
    }

    public boolean isUseVToolbarOSBackground() {
        return useOsBackground;
    }

    public Drawable getCustomVToolBarBackground() {
        return customBackground;
    }

    public float getVToolbarBlureAlpha() {
        return blurAlpha;
    }

    public void setCustomVToolBarBackground(Drawable background) {
        customBackground = background;
        setBackground(background);
    }

    public void setVToolBarBackgroundAlpha(float alpha) {
        Drawable bg = getBackground();
        if (bg != null) {
            bg.mutate().setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, alpha))));
        }
    }

    /** Blur alpha as a fraction 0..1; with no blur the background alpha follows it. */
    public void setVToolbarBlureAlpha(float alpha) {
        blurAlpha = alpha;
        setVToolBarBackgroundAlpha(alpha);
    }

    public void setVToolbarBlureAlpha(int alpha) {
        setVToolbarBlureAlpha(alpha / 255f);
    }

    /** Whether the bar is in its blurred-background mode; there is no blur here. */
    public boolean A() {
        return false;
    }

    public boolean isBlurEnabled() {
        return false;
    }

    public boolean isUseDarkTheme() {
        return false;
    }

    public boolean isFollowSystemColor() {
        return VThemeIconUtils.getFollowSystemColor();
    }

    public boolean isGlobalThemeEnabled() {
        return false;
    }

    public boolean isNightModeFollowSystem() {
        return true;
    }

    public boolean isUseDefaultTitleColor() {
        return true;
    }

    /**
     * The callback the edit-mode layout reports its centre title to; the bar keeps the last text
     * as its accessibility title while in edit mode.
     */
    public TitleCallBack getTitleCallBack() {
        return titleCallBack;
    }

    /** Window state of the bar for responsive layouts: this stand-in has one plain state. */
    public app.responsive.ResponsiveState getResponsiveState() {
        return responsiveState;
    }

    /** UI mode of the menu items' material background; this stand-in draws none (0). */
    public int getMaterialUIMode() {
        return 0;
    }

    public float getRomVersion() {
        return VRomVersionUtils.getMergedRomVersion(getContext());
    }

    public int getVToolbarMeasureHeight() {
        int h = getMeasuredHeight();
        return h > 0 ? h : defaultHeight;
    }

    /** Adds a listener told of the bar height; {@code notifyNow} tells it the current height at once. */
    public void n(OnToolbarOffsetListener listener, boolean notifyNow) {
        if (listener == null) {
            return;
        }
        offsetListeners.add(listener);
        if (notifyNow) {
            int h = getVToolbarMeasureHeight();
            listener.onOffsetChanged(h, h);
        }
    }

    // ---- menu ----

    public void setMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /** Starts a menu edit. */
    public void i0() {
        // edits are collected in menuItems and laid out by s()
    }

    /** Removes the menu item with this id. */
    public void T(int itemId) {
        for (int i = menuItems.size() - 1; i >= 0; i--) {
            if (menuItems.get(i)[1] == itemId) {
                menuItems.remove(i);
            }
        }
        menu.removeItem(itemId);
        menuDescriptions.remove(itemId);
    }

    /** Adds a menu item with the given icon type and id; returns the id. */
    public int k(int iconType, int itemId) {
        T(itemId);
        menuItems.add(new int[]{iconType, itemId});
        menu.add(0, itemId, menuItems.size(), "");
        return itemId;
    }

    /** Ends a menu edit: builds the item views. */
    public void s() {
        menuLayout.removeAllViews();
        menuViews.clear();
        int size = VPixelUtils.dp2Px(getContext(), 48f);
        for (int[] item : menuItems) {
            final int itemId = item[1];
            ImageButton button = new ImageButton(getContext());
            button.setBackground(null);
            button.setImageDrawable(iconFor(item[0]));
            CharSequence des = menuDescriptions.get(itemId);
            if (des != null) {
                button.setContentDescription(des);
            }
            button.setOnClickListener(v -> {
                MenuItem menuItem = menu.findItem(itemId);
                if (menuItemClickListener != null && menuItem != null) {
                    menuItemClickListener.onMenuItemClick(menuItem);
                }
            });
            menuLayout.addView(button, new LinearLayout.LayoutParams(size, size));
            menuViews.put(itemId, button);
        }
        // The centred title keeps clear of the wider end: the navigation button or the menu row.
        LayoutParams titleLp = (LayoutParams) titleView.getLayoutParams();
        int side = Math.max(1, menuItems.size()) * size + VPixelUtils.dp2Px(getContext(), 8f);
        titleLp.setMarginStart(side);
        titleLp.setMarginEnd(side);
        titleView.setLayoutParams(titleLp);
    }

    /** The view of the menu item with this id, or null. */
    public View v(int itemId) {
        return menuViews.get(itemId);
    }

    /** Sets the content description of a menu item. */
    public void Z(int itemId, String description) {
        menuDescriptions.put(itemId, description);
        View view = menuViews.get(itemId);
        if (view != null) {
            view.setContentDescription(description);
        }
    }

    /** Shows or hides a menu item. */
    public void a0(int itemId, boolean visible) {
        View view = menuViews.get(itemId);
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    /** Enables or disables a menu item. */
    public void c0(int itemId, boolean enabled) {
        View view = menuViews.get(itemId);
        if (view != null) {
            view.setEnabled(enabled);
        }
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    private Drawable iconFor(int iconType) {
        String name;
        switch (iconType) {
            case ICON_BACK:
            case ICON_BACK_TIPS:
                name = "abc_ic_ab_back_material";
                break;
            case ICON_CLOSE:
                name = "abc_ic_clear_material";
                break;
            case ICON_SHARE:
                name = "abc_ic_menu_share_mtrl_alpha";
                break;
            case ICON_MORE:
                name = "abc_ic_menu_overflow_material";
                break;
            default:
                return null;
        }
        Context context = getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        Drawable d = VResUtils.getDrawable(context, id, true);
        if (d != null) {
            d.setTintList(ColorStateList.valueOf(titleView.getCurrentTextColor()));
        }
        return d;
    }

    // ---- layout, drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(defaultHeight + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != lastHeight) {
            lastHeight = h;
            for (OnToolbarOffsetListener l : new ArrayList<>(offsetListeners)) {
                l.onOffsetChanged(h, h);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titleDividerVisible && titleDividerAlpha > 0) {
            int alpha = dividerPaint.getAlpha();
            dividerPaint.setAlpha(Math.round(alpha * titleDividerAlpha / 255f));
            float y = getHeight() - dividerPaint.getStrokeWidth() / 2f;
            canvas.drawLine(0, y, getWidth(), y, dividerPaint);
            dividerPaint.setAlpha(alpha);
        }
    }
}
