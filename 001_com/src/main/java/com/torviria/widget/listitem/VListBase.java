/*
 * Abstract base for a list row ViewGroup that holds a title, subtitle, summary, icon, badge,
 * progress bar and at most one visible trailing widget: an arrow, a switch or a custom view. The
 * constructor reads dimension resources into margin fields and sets up the divider paint and an
 * optional themed divider view. It then calls the subclass's initViews and records the night-mode
 * bits of uiMode. Subclasses create and lay out the children. This class supplies the shared
 * measuring helpers, the trailing-widget width, the divider bounds that onDraw paints and the
 * alpha used for the enabled state. It also holds card-style corner flags, which are pushed into a
 * ClickDrawable background whenever one is set.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vclickdrawable.ClickDrawable;

import java.lang.reflect.Method;

import contextutils.ContextUtils;

/**
 * 列表项基类
 */
public abstract class VListBase extends ViewGroup implements ListItemActions {

    /**
     * Installs a layout resource as the custom trailing widget; type 4 is the custom kind, so the
     * arrow and the switch are hidden.
     */
    public void setCustomWidgetView(int resId) {
        inflateCustomWidget(4, resId);
    }

    /**
     * Same as above with a ready view; a null view makes applyWidgetView throw
     * IllegalArgumentException.
     */
    public void setCustomWidgetView(View view) {
        applyWidgetView(4, view);
    }

    protected static final boolean isDebugOn = VLogUtils.sIsDebugOn;
    /**
     * Reflected hidden measuring methods, looked up once and shared by every instance; see
     * measureTextWidth.
     */
    private static Method measureTextMethod = null, solvedMeasureMethod = null;
    /**
     * Static and rewritten by each constructor, so the rom version seen by the last item built
     * decides it for all items.
     */
    protected static boolean useFLayoutMeasure = false;
    protected Context context;
    protected int uiMode;
    /**
     * Divider rectangle edges, recomputed by updateDividerBounds and read by onDraw.
     */
    protected float contentStart, contentEnd, dividerTop, contentBottom;
    protected float dividerHeight;
    protected float fillet;
    protected Paint dividerPaint;
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView summaryView;
    protected ImageView iconView;
    protected ImageView badgeView;
    protected ImageView arrowView;
    protected ProgressBar progressBar;
    protected View cardDividerView;
    protected View customWidget;
    /**
     * Trailing widget kind: 2 is the arrow, 3 the switch and 4 a custom view; any other value, the
     * default 1 included, shows none of them.
     */
    protected int widgetType = 1;
    protected boolean globalTheme = false;
    private boolean alphaEnabled = true;
    protected int titleColorResId;
    protected int arrowResId;
    protected int marginStart, marginEnd;
    /**
     * Static fields that each constructor rewrites from resources, so every item shares the latest
     * values.
     */
    public static int marginStartEnd;
    public static int marginStartEndPad;
    protected static boolean isPad = false;
    protected int iconTitleMargin;
    protected int middleMargin;
    protected int summaryMarginEnd;
    protected int switchMarginEnd;
    protected int cardMarginStart;
    protected int cardMarginEnd;
    private int switchAdjust;
    /**
     * Initialized from fillet, which is still 0 when field initializers run; setFillet later
     * updates both.
     */
    protected float defaultFillet = fillet;
    protected int subtitleColorResId;
    protected int summaryColorResId;
    protected int arrowTintResId;
    protected Drawable dividerDrawable;
    protected View switchView;
    private boolean marginApplied;
    protected int dividerColorResId = R.color.torviria_vlistitem_divider_color;
    protected int cardStyle = 0;
    protected boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    protected boolean followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
    private int cardBleed = 0;
    protected boolean dividerEnabled = false;
    protected int defaultMarginStart = 0;
    private boolean nativeId;
    protected boolean needsRefresh = true;
    protected boolean skipThemeRefresh = false;
    /**
     * Gray level of the title color, computed on first use by applyEnabledAlpha under a global
     * theme and then cached; -1 means not yet computed.
     */
    private int textGrayLevel = -1;
    /**
     * When true, the divider starts at the text column instead of at the row edge.
     */
    private boolean alignToText = true;
    private final int arrowDownResId = R.drawable.torviria_vlistitem_icon_arrow_down_normal_rom14_0;
    private final int arrowUpResId = R.drawable.torviria_vlistitem_icon_arrow_up_normal_rom14_0;
    protected int titleBadgeMargin = 0, badgeSize = 0;
    private final int arrowRightResId = R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0;
    private boolean roundTopStart, roundTopEnd, roundBottomEnd, roundBottomStart;


    /**
     * Order matters here: the dimensions read first feed initMargins, and isPad must be known
     * before middleMargin and initDivider pick their pad variants. initViews runs only after the
     * margins and the divider are ready, and uiMode is read after the children exist.
     */
    public VListBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Resource lookups below use the wrapped context, but the rom-version check for
        // useFLayoutMeasure uses the raw argument.
        this.context = ContextUtils.wrapContext(context);
        globalTheme = VGlobalThemeUtils.isApplyGlobalTheme((this.context));
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.1.1.1");
        iconTitleMargin = VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_vlistitem_icon_title_margin_rom13_5);
        marginStartEnd = VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_vlistitem_margin_start_end_rom13_5);
        marginStartEndPad = VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_vlistitem_margin_start_end_pad_rom13_5);
        useFLayoutMeasure = VRomVersionUtils.getMergedRomVersion(context) >= 14;
        isPad = VDeviceUtils.isPad();
        middleMargin = VResUtils.getDimensionPixelSize(this.context,isPad ? R.dimen.torviria_vlistitem_middle_margin_pad_rom13_5 :R.dimen.torviria_vlistitem_middle_margin_rom13_5);
        summaryMarginEnd = VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_vlistitem_summary_margin_end_rom13_5);
        switchAdjust = VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_vlistitem_switch_adjust_rom13_5);
        titleBadgeMargin = VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_vlistitem_title_badge_margin_rom13_5);
        badgeSize = VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_vlistitem_badge_size_rom13_5);
        initMargins();
        initDivider();
        initCardBleed();
        // Subclass hook that creates the child views; titleView and the others stay null until it
        // runs.
        initViews();
        // A ViewGroup skips onDraw by default; this turns drawing on so the divider rectangle can
        // be painted.
        setWillNotDraw(false);

        // Only the night-mode bits are kept, so onConfigurationChanged reacts to day/night
        // switches and ignores other uiMode changes.
        uiMode = this.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Passes 0 to the reflective night-mode helper for this view; onDraw does the same for its
        // canvas before painting the divider.
        VReflectionUtils.setNightMode(this, 0);
        VLogUtils.d("VListBase","vlistitem_5.1.1.1");
    }

    @Override
    public boolean isLayoutRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    protected abstract void initViews();

    private void initCardBleed() {
        // Side inset used by card styles 1 to 3 through setCardMarginStart and setCardMarginEnd.
        cardBleed = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_card_style_bleed);
    }

    private void initDivider() {
        // Divider painting starts enabled only on merged rom version 15 or later; setAlignDivider
        // and setCardStyle can change it later.
        dividerEnabled = VRomVersionUtils.getMergedRomVersion(context) >= 15;
        dividerHeight = isPad ? context.getResources().getDimension(R.dimen.torviria_vlistitem_divider_line_height_pad_rom15_0) : context.getResources().getDimension(R.dimen.torviria_vlistitem_divider_line_height_rom13_5);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Under a global theme the divider is a child view with a themed drawable, placed by
        // updateDividerBounds, and onDraw skips its own rectangle. If the identifier lookup
        // returns 0, no view is added and cardDividerView stays null.
        if (globalTheme) {
            int dividerResId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_linear_view_divider_light",
                "drawable", "vivo");
            if (dividerResId != 0) {
                cardDividerView = LayoutInflater.from(context).inflate(R.layout.torviria_card_theme_divider_rom15_0,null);
                addView(cardDividerView);
                // A failure to load the drawable is only logged; the divider view stays attached
                // with the background from its layout.
                try {
                    dividerDrawable = VResUtils.getDrawable(getContext(), dividerResId);
                    if(dividerDrawable !=null){
                        cardDividerView.findViewById(R.id.card_divider).setBackground(dividerDrawable);
                    }
                } catch (Exception e) {
                    VLogUtils.e("vlistitem_5.1.1.1","GlobalTheme getDrawable error:",e);
                }
            }
        }
        // The paint is set up even under a global theme so setDividerLineColor can change it. The
        // ANTI_ALIAS_FLAG passed to the constructor is cleared again at the end, so the rectangle
        // is drawn without anti-aliasing.
        dividerPaint.setColor(VResUtils.getColor(context, dividerColorResId));
        dividerPaint.setStrokeWidth(dividerHeight);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(false);
    }

    private void initMargins() {
        // Phones and pads use different start/end margins, and the switch gets the end margin
        // minus switchAdjust; for example, a margin of 24 and an adjust of 6 give a
        // switchMarginEnd of 18. defaultMarginStart keeps the initial start value for the fallback
        // in setCardStyle.
        if (isPad) {
            marginStart = marginStartEndPad;
            marginEnd = marginStartEndPad;
            switchMarginEnd = marginStartEndPad - switchAdjust;
        } else {
            marginStart = marginStartEnd;
            marginEnd = marginStartEnd;
            switchMarginEnd = marginStartEnd - switchAdjust;
        }
        defaultMarginStart = marginStart;
    }

    /**
     * Reloads colors from the stored resource ids after a night-mode change so the values for the
     * new mode are used. Views that are not VISIBLE are skipped and keep their old colors until
     * the next change.
     */
    private void refreshTextColors() {
        if (titleView != null && titleView.getVisibility() == VISIBLE) {
            titleView.setTextColor(VResUtils.getColor(context, titleColorResId));
        }
        if (subtitleView != null && subtitleView.getVisibility() == VISIBLE) {
            subtitleView.setTextColor(VResUtils.getColor(context, subtitleColorResId));
        }
        if (summaryView != null && summaryView.getVisibility() == VISIBLE) {
            summaryView.setTextColor(VResUtils.getColor(context, summaryColorResId));
        }
        if (arrowView != null && arrowView.getVisibility() == VISIBLE) {
            // The arrow is re-tinted with arrowTintResId only without a global theme; under a
            // theme the drawable keeps its own colors.
            Drawable arrowDrawable = VResUtils.getDrawable(context, arrowResId);
            if (!globalTheme){
                arrowDrawable = VViewUtils.tintDrawableColor(arrowDrawable, ColorStateList.valueOf(VResUtils.getColor(context, arrowTintResId)), PorterDuff.Mode.SRC_IN);
                arrowView.setImageDrawable(arrowDrawable);
            }else {
                arrowView.setImageDrawable(arrowDrawable);
            }
        }
    }

    /**
     * Sets divider painting and whether the divider starts at the text. No invalidate or layout is
     * requested here, so the change shows on the next updateDividerBounds and draw.
     */
    public void setAlignDivider(boolean enable, boolean alignToText) {
        this.dividerEnabled = enable;
        this.alignToText = alignToText;
    }

    /**
     * Hook called by setFollowSystemColor after the flag changes; the default does nothing.
     */
    protected void onFollowSystemColorChanged() {
    }

    protected abstract void onTitleChanged();

    /**
     * Lazy-creation hooks: the getters call them before returning the view, letting a subclass
     * create that view on demand. The defaults do nothing, so the getter may return null.
     */
    protected void onSubtitleRequested() {}

    protected abstract void onSummaryRequested();

    protected void onIconRequested() {}

    protected void onBadgeRequested() {}

    public ImageView getArrowView() {
        return arrowView;
    }

    public ImageView getBadgeView() {
        // The hook runs first, so the returned badge may have just been created.
        onBadgeRequested();
        return badgeView;
    }

    public View getCustomWidget() {
        return customWidget;
    }

    public ImageView getIconView() {
        onIconRequested();
        return iconView;
    }

    public TextView getSubtitleView() {
        onSubtitleRequested();
        return subtitleView;
    }

    public TextView getSummaryView() {
        onSummaryRequested();
        return summaryView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public int getWidgetType() {
        return widgetType;
    }

    /**
     * Width the trailing widget takes at the end of the row, including its end gap; for example, a
     * 40px arrow with a marginEnd of 24 gives 64. The switch adds switchMarginEnd instead of
     * marginEnd, and a missing or GONE widget counts as 0.
     */
    protected int getWidgetWidth() {
        // 2:箭头 3:开关 4:自定义
        switch (widgetType) {
            case 2:
                return (arrowView != null && arrowView.getVisibility() != View.GONE) ? arrowView.getMeasuredWidth() + marginEnd : 0;
            case 3:
                return (switchView != null && switchView.getVisibility() != View.GONE) ? switchView.getMeasuredWidth() + switchMarginEnd : 0;
            case 4:
                return (customWidget != null && customWidget.getVisibility() != View.GONE) ? customWidget.getMeasuredWidth() + marginEnd : 0;
            default:
                return 0;
        }
    }

    /**
     * Measures a child against this view's padded size. A MATCH_PARENT dimension gets an EXACTLY
     * spec equal to the measured size minus padding; other sizes go through getChildMeasureSpec
     * with the parent spec. getMeasuredWidth and getMeasuredHeight must already be set, or a
     * MATCH_PARENT child gets 0.
     */
    protected void measureChildWithSpec(View child, int parentWidthSpec, int parentHeightSpec) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        // Without layout params, the child gets AT_MOST the padded size in both directions.
        // Math.max keeps that size at 0 when padding exceeds the measured size; for example, a
        // width of 20 with 16 + 16 padding gives 0.
        if (layoutParams == null) {
            VLogUtils.d("vlistitem_5.1.1.1","getLayoutParams is null , childMeasure error");
            child.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST));
            return;
        }
        int childWidthSpec = layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT ?
            MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY) :
            getChildMeasureSpec(parentWidthSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width);
        int childHeightSpec = layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT ?
            MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY) :
            getChildMeasureSpec(parentHeightSpec, getPaddingTop() + getPaddingBottom(), layoutParams.height);
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Only stores the value; no layout is requested here.
     */
    public void setCardMarginEnd(int cardMarginEnd) {
        this.cardMarginEnd = cardMarginEnd;
    }

    public void setCardMarginStart(int cardMarginStart) {
        this.cardMarginStart = cardMarginStart;
    }

    /**
     * Computes the divider's horizontal span and bottom strip from the current child positions, so
     * it must run after the title and subtitle are laid out. In LTR the span ends at the full
     * width and starts at the title's left edge, or at the subtitle's if the title is GONE; in RTL
     * it starts at 0 and ends at the title's or subtitle's right edge. With alignToText false the
     * span is the full width. If both text views are gone, the previous start and end values are
     * kept.
     */
    protected void updateDividerBounds() {
        if (isLayoutRtl()) {
            contentStart = 0;
            if (alignToText) {
                if (titleView != null && titleView.getVisibility() != GONE) {
                    contentEnd = titleView.getRight();
                } else if (subtitleView != null && subtitleView.getVisibility() != GONE) {
                    contentEnd = subtitleView.getRight();
                }
            } else {
                contentEnd = getMeasuredWidth();
            }
        } else {
            contentEnd = getMeasuredWidth();
            if (alignToText) {
                if (titleView != null && titleView.getVisibility() != GONE) {
                    contentStart = titleView.getLeft();
                } else if (subtitleView != null && subtitleView.getVisibility() != GONE) {
                    contentStart = subtitleView.getLeft();
                }
            } else {
                contentStart = 0;
            }
        }
        // The strip is the bottom dividerHeight pixels; for example, a height of 64 and a divider
        // of 1 give the band from 63 to 64.
        dividerTop = getMeasuredHeight() - dividerHeight;
        contentBottom = getMeasuredHeight();
        // The themed divider view takes the same span at its own measured height. Padding clipping
        // is turned off while the view is shown and turned back on when it is hidden.
        if (dividerEnabled && cardDividerView != null) {
            setClipToPadding(false);
            cardDividerView.setVisibility(View.VISIBLE);
            cardDividerView.layout((int) contentStart, getMeasuredHeight() - (int)cardDividerView.getMeasuredHeight(), (int) contentEnd, getMeasuredHeight());
        } else if (cardDividerView != null) {
            setClipToPadding(true);
            cardDividerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change in the night-mode bits triggers work. needsRefresh is set even when
        // skipThemeRefresh suppresses the color reload.
        int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mode != uiMode) {
            uiMode = mode;
            needsRefresh = true;
            if (!skipThemeRefresh) {
                refreshTextColors();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is painted only without a global theme; with one, the divider view from
        // initDivider shows instead.
        if (dividerEnabled && !globalTheme) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            canvas.drawRect(contentStart, dividerTop, contentEnd, contentBottom, dividerPaint);
        }
    }

    /**
     * Reads a boolean meta-data flag from the app's manifest. A true result is cached in nativeId
     * and returned at once on later calls, while a false result is looked up again each time.
     * Missing meta-data, an empty value or any exception returns the current field value.
     */
    protected boolean isNativeId(Context context) {
        if (nativeId) {
            return nativeId;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object value = appInfo.metaData.get("torviria.listitem.nativeId");
                if (value != null) {
                    String nativeIdValue = value.toString();
                    if (!TextUtils.isEmpty(nativeIdValue)) {
                        // Boolean.parseBoolean gives true only for the text true, ignoring case;
                        // any other text gives false.
                        nativeId = Boolean.parseBoolean(nativeIdValue);
                        VLogUtils.i("getIsNativeID mIsNativeID : " + nativeId);
                        return nativeId;
                    }
                }
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("vlistitem_5.1.1.1", "getIsNativeID error = ", e);
            }
        }
        return nativeId;
    }

    /**
     * Lets the text wrap within parentWidth while its height is unconstrained, so the measured
     * height follows the wrapped line count.
     */
    protected void measureTextView(TextView textView, int parentWidth) {
        textView.measure(
            MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    public void setBackground(Drawable background) {
        // Both background setters push the current fillet and corner flags into a ClickDrawable
        // before installing it; other drawables are set unchanged.
        updateBackgroundCorners(background);
        super.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        updateBackgroundCorners(background);
        super.setBackgroundDrawable(background);
    }

    /**
     * Returns whether corners were applied; the shown callers ignore the result.
     */
    private boolean updateBackgroundCorners(Drawable background) {
        if (background instanceof ClickDrawable) {
            ((ClickDrawable) background).setCorners( (int)fillet, roundTopStart, roundTopEnd, roundBottomStart, roundBottomEnd);
            return true;
        }
        return false;
    }

    /**
     * Card styles are gated on merged rom version 15 or later.
     */
    public static boolean supportsCardStyle(Context context) {
        return VRomVersionUtils.getMergedRomVersion(context) >= 15;
    }

    /**
     * Style 1 rounds all corners, uses the bleed on both sides and turns the divider off. Style 2
     * rounds only the top corners, uses the bleed at start only and keeps the divider. Style 3
     * rounds only the bottom corners, uses the bleed at end only and turns the divider off. Any
     * other style is square with the divider on. The corner flags reach the background only at its
     * next setBackground.
     */
    public void setCardStyle(int style) {
        if (supportsCardStyle(context)) {
            this.cardStyle = style;
            switch (style) {
            case 1:
                setCardMarginStart(cardBleed);
                setCardMarginEnd(cardBleed);
                setAlignDivider(false, true);
                roundTopStart = roundTopEnd = roundBottomEnd = roundBottomStart = true;
                break;
            case 2:
                setCardMarginStart(cardBleed);
                setCardMarginEnd(0);
                setAlignDivider(true, true);
                roundTopStart = roundTopEnd = true;
                roundBottomEnd = roundBottomStart = false;
                break;
            case 3:
                setCardMarginStart(0);
                setCardMarginEnd(cardBleed);
                setAlignDivider(false, true);
                roundTopStart = roundTopEnd = false;
                roundBottomEnd = roundBottomStart = true;
                break;
            default:
                setCardMarginStart(0);
                setCardMarginEnd(0);
                setAlignDivider(true, true);
                roundTopStart = roundTopEnd = roundBottomEnd = roundBottomStart = false;
                break;
            }
            // The card margin is applied only once, guarded by marginApplied, so a later
            // setCardStyle call does not reset a margin set after it.
            if (!marginApplied) {
                setMarginStartAndEnd(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_card_margin_start_end_rom15_0));
                marginApplied = true;
            }
            onItemClick();
        } else {
            if (!marginApplied) {
                setMarginStartAndEnd(defaultMarginStart);
                onItemLongClick();
                marginApplied = true;
            }
        }
    }

    /**
     * Only a ViewGroup custom widget has its direct children toggled; deeper descendants are not
     * touched, and setEnabled handles the widget itself.
     */
    protected void setCustomWidgetEnable(boolean enable) {
        if (!(customWidget instanceof ViewGroup)) {
            return;
        }
        ViewGroup customWidgetViewGroup = (ViewGroup) customWidget;
        int childNum = customWidgetViewGroup.getChildCount();
        if (childNum > 0) {
            for (int childIndex = 0; childIndex < childNum; ++childIndex) {
                View childView = customWidgetViewGroup.getChildAt(childIndex);
                childView.setEnabled(enable);
                if (alphaEnabled) {
                    applyEnabledAlpha(childView, enable);
                }
            }
        }
    }

    public void setDividerLineColor(int colorResId) {
        dividerColorResId = colorResId;
        dividerPaint.setColor(VResUtils.getColor(context, colorResId));
    }

    /**
     * Passes the enabled state and dimming alpha to each part. The custom widget itself is only
     * re-enabled here, while its children follow in both directions; the switch changes its
     * enabled flag but not its alpha.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setViewEnabled(titleView, enabled);
        setViewEnabled(subtitleView, enabled);
        setViewEnabled(summaryView, enabled);
        setViewEnabled(iconView, enabled);
        setViewEnabled(badgeView, enabled);
        setViewEnabled(progressBar, enabled);
        setViewEnabled(arrowView, enabled);
        setCustomWidgetEnable(enabled);
        if (enabled && customWidget != null) {
            customWidget.setEnabled(true);
            if (alphaEnabled) {
                applyEnabledAlpha(customWidget, true);
            }
        }
        if (switchView != null) {
            switchView.setEnabled(enabled);
        }
    }

    public void setFillet(float radius, boolean topStart, boolean topEnd, boolean bottomStart, boolean bottomEnd) {
        // Stores the radius as both the current and the default fillet, then applies the corners.
        fillet = radius;
        defaultFillet = radius;
        setFilletCorners(radius, topStart, topEnd, bottomStart, bottomEnd);
    }

    /**
     * Setting the existing background again makes setBackground push the new corners into a
     * ClickDrawable; with no background, the values wait for the next one.
     */
    protected void setFilletCorners(float radius, boolean topStart, boolean topEnd, boolean bottomStart, boolean bottomEnd) {
        fillet = radius;
        roundTopStart = topStart;
        roundTopEnd = topEnd;
        roundBottomStart = bottomStart;
        roundBottomEnd = bottomEnd;
        Drawable background = getBackground();
        if (background != null) {
            setBackground(background);
        }
    }

    protected void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            applyEnabledAlpha(view, enabled);
            view.setEnabled(enabled);
        }
    }

    /**
     * The enabled alpha is always 1. The disabled alpha depends on the theme. Under a global theme
     * it is 0.45 when the title's gray level is above DrawableThemeConfig.grayThreshold and 0.4
     * otherwise. In night mode it is 0.4, and otherwise 0.3. The gray level is read once from
     * titleView and cached, so titleView must exist the first time this runs under a global theme.
     */
    protected void applyEnabledAlpha(View view, boolean enabled) {
        if (globalTheme) {
            if (textGrayLevel == -1) {
                textGrayLevel = (int) VColorUtils.getColorGray(titleView.getCurrentTextColor());
            }
            if (textGrayLevel > com.torviria.widget.vclickdrawable.DrawableThemeConfig.grayThreshold){
                view.setAlpha(enabled ? 1.0f : 0.45f);
            }else{
                view.setAlpha(enabled ? 1.0f : 0.4f);
            }
        } else if (VThemeIconUtils.isNightMode(context)) {
            view.setAlpha(enabled ? 1.0f : 0.4f);
        } else {
            view.setAlpha(enabled ? 1.0f : 0.3f);
        }
    }

    /**
     * Inflates with no parent, so the root's XML layout params are not generated;
     * addCustomWidgetView then falls back to default params.
     */
    public void inflateCustomWidget(int type, int layoutResId) {
        View view = LayoutInflater.from(this.context).inflate(layoutResId, null);
        if (view == null) {
            return;
        }
        applyWidgetView(type, view);
    }

    /**
     * Switches the trailing widget. Re-selecting the current non-custom type does nothing, while
     * type 4 always rebuilds so that a new view can replace the old one. Afterwards at most one of
     * the arrow, the switch and the custom view is VISIBLE, and the others are GONE. Unknown types
     * hide all three, and for types 2 and 3 the view argument is ignored.
     */
    public void applyWidgetView(int type, View view) {
        if (type == 4 && view == null) {
            throw new IllegalArgumentException("custom view can't be null");
        }
        if (widgetType == type && type != 4) {
            return;
        }
        widgetType = type;
        int arrowVisibility = View.GONE, switchVisibility = View.GONE;
        int customVisibility = View.GONE;
        // 2:箭头 3:开关 4:自定义，其余类型不显示微件
        switch (type) {
        case 2:
            arrowVisibility = View.VISIBLE;
            break;
        case 3:
            ensureSwitchView();
            switchVisibility = View.VISIBLE;
            break;
        case 4:
            // The previous custom view is detached before its reference is replaced, so it does
            // not stay in the hierarchy.
            if (this.customWidget != null && this.customWidget.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.customWidget.getParent()).removeView(this.customWidget);
            }
            this.customWidget = view;
            customVisibility = View.VISIBLE;
            // A new custom view takes on the row's disabled state and dimming.
            if (!isEnabled()) {
                if (alphaEnabled) {
                    applyEnabledAlpha(this.customWidget, false);
                }
                this.customWidget.setEnabled(false);
            }
            // The view keeps its own id; a view with no id gets R.id.widget.
            addCustomWidgetView(this.customWidget.getId() != View.NO_ID ? this.customWidget.getId() : R.id.widget);
            break;
        default:
            break;
        }
        if (switchView != null) {
            switchView.setVisibility(switchVisibility);
        }
        if (arrowView != null) {
            arrowView.setVisibility(arrowVisibility);
        }
        if (customWidget != null) {
            customWidget.setVisibility(customVisibility);
        }
    }

    /** 添加自定义微件 */
    private void addCustomWidgetView(int viewId) {
        // The widget is detached from any current parent, because addView throws if the child
        // already has one. It is then added with its own layout params, or default ones if it has
        // none.
        if (customWidget == null) {
            return;
        }
        if (customWidget.getParent() instanceof ViewGroup) {
            ((ViewGroup) customWidget.getParent()).removeView(customWidget);
        }
        customWidget.setId(viewId);
        LayoutParams lp;
        if (customWidget.getLayoutParams() != null) {
            lp = customWidget.getLayoutParams();
        } else {
            lp = generateDefaultLayoutParams();
        }
        addView(customWidget, lp);
    }

    /**
     * Creates the switch only once, in the row's current enabled state and color mode. It is added
     * hidden, and applyWidgetView makes it visible.
     */
    private void ensureSwitchView() {
        View view = switchView;
        if (view == null) {
            view = ListItemViewFactory.createLoadingMoveButton(this.context);
            switchView = view;
            if (!isEnabled()) {
                view.setEnabled(false);
            }
            ListItemViewFactory.setLoadingMoveState(switchView, followSystemColor);
            switchView.setId(R.id.switch_btn);
            switchView.setVisibility(View.GONE);
            LayoutParams lp = generateDefaultLayoutParams();
            addView(switchView, lp);
        }
    }

    public void setFollowFillet(boolean follow) {
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        // Only a real change calls the subclass hook and updates the switch's color state.
        if (this.followSystemColor != followSystemColor) {
            this.followSystemColor = followSystemColor;
            onFollowSystemColorChanged();
            if (switchView != null) {
                ListItemViewFactory.setLoadingMoveState(switchView, this.followSystemColor);
            }
        }
    }

    /**
     * 列表项设置后面的间距
     * @param marginEnd 间距
     */
    public void setMarginEnd(int marginEnd) {
        this.marginEnd = marginEnd;
        // The switch end margin follows the new value minus switchAdjust.
        this.switchMarginEnd = marginEnd - switchAdjust;
        requestLayout();
    }

    /**
     * 列表项设置前面的间距
     * @param marginStart 间距
     */
    public void setMarginStart(int marginStart) {
        this.marginStart = marginStart;
        requestLayout();
    }

    /**
     * 列表项可以同时设置前面和后面的间距
     * @param margin 间距
     * @see #setMarginStart(int)
     * @see #setMarginEnd(int)
     */
    public void setMarginStartAndEnd(int margin) {
        this.marginStart = margin;
        this.marginEnd = margin;
        this.switchMarginEnd = margin - this.switchAdjust;
        requestLayout();
    }

    /**
     * 设置列表项副标题字体颜色
     * @param colorResId 颜色资源ID
     */
    public void setSubTitleColorResId(int colorResId) {
        if (subtitleView != null) {
            subtitleColorResId = colorResId;
            subtitleView.setTextColor(VResUtils.getColorStateList(context, colorResId));
        } else if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_5.1.1.1","setSubTitleColorResId mSubtitleView is null");
        }
    }

    /**
     * 设置列表项小部件的简介内容。内容为空时隐藏简介。
     * @param text 简介内容
     */
    public void setSummary(CharSequence text) {
        // The summary view is requested only for non-empty text, so clearing the text never
        // creates it; empty or null text hides an existing view.
        if (!TextUtils.isEmpty(text)) {
            onSummaryRequested();
        }
        if (summaryView != null) {
            summaryView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            summaryView.setText(text);
        }
    }

    /**
     * 设置列表项小部件摘要颜色id
     * @param colorResId 颜色id
     */
    public void setSummaryColorResId(int colorResId) {
        if (summaryView != null) {
            summaryColorResId = colorResId;
            summaryView.setTextColor(VResUtils.getColorStateList(context, colorResId));
        } else if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_5.1.1.1","setSummaryColorResId mSummaryView is null");
        }
    }

    /**
     * 设置列表项小部件标题
     * @param text 标题的内容
     */
    public void setTitle(CharSequence text) {
        // titleView must already exist. Empty text hides it before the subclass is notified.
        titleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        titleView.setText(text);
        onTitleChanged();
    }

    /**
     * 设置列表项小部件的标题颜色
     * @param colorResId 颜色id
     */
    public void setTitleColorResId(int colorResId) {
        if (titleView != null) {
            titleColorResId = colorResId;
            titleView.setTextColor(VResUtils.getColorStateList(context, colorResId));
        } else if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_5.1.1.1","setTitleColorResId mTitleView is null");
        }
    }

    /***
     * 设置列表项尾部的微件类型，自定义类型(4)不能通过此接口设置
     * @param model 微件类型
     */
    public void setWidgetType(int model) {
        // The custom type needs a view, so it is refused here; setCustomWidgetView supplies one
        // instead.
        if (model == 4) {
            throw new IllegalArgumentException("this interface can only pass default types");
        }
        applyWidgetView(model, null);
    }

    /**
     * Returns the single-line width of the text plus any left and right compound drawables with
     * their padding; for example, 100px of text with a 24px left icon and a padding of 8 gives
     * 132. From merged rom 14 on, it tries a hidden Paint method by reflection, and on API 33 only
     * when the TextView's hidden check returns true. Any failure falls back to Paint.measureText.
     */
    protected float measureTextWidth(TextView textView) {
        float titleWidth = 0F;
        Paint textPaint = textView.getPaint();
        String text = textView.getText().toString();
        if (useFLayoutMeasure) {
            // 通过反射调用系统隐藏的测量方法，失败时回退到普通测量
            try {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                    if (solvedMeasureMethod == null) {
                        solvedMeasureMethod = TextView.class.getDeclaredMethod("isSolvedMeasureTextUseFLayoutNE");
                        solvedMeasureMethod.setAccessible(true);
                    }
                    // When the check returns false and no method has been cached yet, the invoke
                    // below fails and the catch block measures normally.
                    if ((Boolean) solvedMeasureMethod.invoke(textView)) {
                        if (measureTextMethod == null) {
                            measureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", String.class);
                            measureTextMethod.setAccessible(true);
                        }
                    }
                } else {
                    if (measureTextMethod == null) {
                        measureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", String.class);
                        measureTextMethod.setAccessible(true);
                    }
                }
                // The reflected result is converted through its string form into a float.
                titleWidth = Float.parseFloat(measureTextMethod.invoke(textPaint, text).toString());
            } catch (Exception e) {
                titleWidth = textPaint.measureText(text);
                if (isDebugOn) {
                    VLogUtils.e("VListBase", "measureTextUseFLayout error:" + e.getMessage());
                }
            }
        } else {
            titleWidth = textPaint.measureText(text);
        }
        // getCompoundDrawables returns left, top, right and bottom in that order, so only indexes
        // 0 and 2 add width.
        Drawable[] drawables = textView.getCompoundDrawables();
        int drawablePadding = textView.getCompoundDrawablePadding();
        Drawable drawableLeft = drawables[0];
        if (drawableLeft != null) {
            titleWidth += (drawableLeft.getIntrinsicWidth() + drawablePadding);
        }
        Drawable drawableRight = drawables[2];
        if (drawableRight != null) {
            titleWidth += (drawableRight.getIntrinsicWidth() + drawablePadding);
        }
        return titleWidth;
    }
}
