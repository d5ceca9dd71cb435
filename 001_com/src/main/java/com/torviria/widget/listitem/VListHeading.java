/*
 * Lays out a list section heading row: a title on the start side, plus an optional summary,
 * loading spinner, built-in arrow and one end-side widget (a text button, a blue, up or down
 * arrow, or an inflated custom layout). Most children are built on demand and added to this view
 * group; onMeasure then splits the width left after margins, spinner and widget between title and
 * summary, and sets the minimum height from their measured heights. onLayout places children from
 * the end edge inward, because each later child reads the edges of the ones placed before it. The
 * blue arrow's tint follows the system color and is reapplied when the row becomes visible or its
 * color is set.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torviria.widget.about.ClickableSpanTextView;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

/**
 * 分组标题View
 */
public class VListHeading extends VListBase {
    private int titlePaddingTop;
    private int arrowPaddingTop;
    private int loadPaddingTop;
    private int blueArrowPaddingTop;
    private ImageView blueArrowView;
    private ImageView upArrowView;
    private ImageView downArrowView;
    /**
     * Holds the type last passed to createWidgetView, even when that call built nothing;
     * layoutWidget reads it to choose the horizontal offset and top margin of the end widget.
     */
    private int headWidgetType; //右侧控件类型
    private View textWidgetView;
    /**
     * Tint restored by the default-color callback in onFollowSystemColorChanged;
     * setArrowBlueWidgetColor replaces it, and a null argument there resets it to the theme main
     * color.
     */
    private ColorStateList arrowBlueColor;
    private int blueArrowResId;
    private int upArrowResId;
    private int downArrowResId;
    /**
     * Base minimum row height, with a separate dimension on tablets; it is also the height given
     * to every end widget built in createWidgetView, and card margins are added to it in
     * onMeasure.
     */
    private int minItemHeight = VResUtils.getDimensionPixelSize(context, isPad ? R.dimen.torviria_vlistitem_heading_min_height_pad_rom13_5 : R.dimen.torviria_vlistitem_heading_min_height_rom13_5); //原始最小高度
    private int arrowSize = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_heading_arrow_size_rom13_5);
    private int loadingSize = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_heading_loading_size_rom13_5);
    /**
     * Initial cap on the summary width; onMeasure overwrites the summary's max width on each pass,
     * so this applies only until the first measure.
     */
    private int summaryMaxWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_heading_summary_max_width_rom13_5);
    /**
     * Added with minHeightPaddingBottom around the title or summary height when onMeasure computes
     * the minimum row height.
     */
    private int minHeightPaddingTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_heading_min_height_padding_top_rom13_5);
    private int minHeightPaddingBottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_heading_min_height_padding_bottom_rom13_5);

    public VListHeading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListHeading(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Reads the heading attributes after the base constructor has run. Widget types 16 to 19 are
     * built here and attached as a custom widget of type 4. Type 4 itself inflates the
     * widgetLayout resource when one is given, and any other type goes to setWidgetType. The typed
     * array is recycled only after every attribute has been read.
     */
    public VListHeading(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Applied before any attribute is read, so a heading with no title still gets the base
        // height; onMeasure raises it later from the measured content.
        setMinimumHeight(minItemHeight);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VListHeading, defStyleAttr, 0);
        if (a.hasValue(R.styleable.VListHeading_title)) {
            setTitle(a.getString(R.styleable.VListHeading_title));
        }
        if (a.hasValue(R.styleable.VListHeading_showLoading)) {
            setLoadingVisible(a.getBoolean(R.styleable.VListHeading_showLoading, false));
        }
        if (a.hasValue(R.styleable.VListHeading_summary)) {
            setSummary(a.getString(R.styleable.VListHeading_summary));
        }
        if (a.hasValue(R.styleable.VListHeading_headWidgetType)) {
            // Defaults to 1 only if the attribute cannot be read as an int, since this line runs
            // only when hasValue is true.
            int curType = a.getInt(R.styleable.VListHeading_headWidgetType, 1);
            // createWidgetView records curType in headWidgetType even when it returns null, so
            // layoutWidget always sees the declared type.
            View widgetView = createWidgetView(curType, a);
            if (widgetView != null) {
                applyWidgetView(4, widgetView);
            } else if (curType == 4) {
                if (a.hasValue(R.styleable.VListHeading_widgetLayout)) {
                    int customResId = a.getResourceId(R.styleable.VListHeading_widgetLayout, 0);
                    inflateCustomWidget(curType, customResId);
                }
            } else {
                // Dispatches to this class's setWidgetType, which calls createWidgetView again
                // with no attributes; for types outside 16 to 19 that returns null and the base
                // class handles the type.
                setWidgetType(curType);
            }
        }
        // Captured after the widget is created, so even an XML-built blue arrow has a default
        // color ready for the default-color callback.
        arrowBlueColor = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(this.context)); //箭头初始蓝色，恢复默认颜色时使用
        // View.setAccessibilityHeading exists only from API 28, so older platforms skip marking
        // the row as a heading.
        if (Build.VERSION.SDK_INT >= 28) {
            setAccessibilityHeading(true);
        }
        a.recycle();
    }

    @Override
    protected void initViews() {
        // These four top offsets feed layoutChildVertically as its topMargin argument, shifting
        // title, arrow, spinner and blue arrow within the centered band.
        titlePaddingTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_heading_title_padding_top);
        arrowPaddingTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_heading_arrow_padding_top);
        loadPaddingTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_heading_load_padding_top);
        blueArrowPaddingTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_heading_arrow_blue_padding_top);
        initTitleView();
        initArrowView();
    }

    /**
     * 创建标题text
     */
    private void initTitleView() {
        // Builds the title only once; the null check keeps repeated initViews calls from adding a
        // second title child.
        if (titleView == null) {
            titleView = new ClickableSpanTextView(context);
            // The id is android.R.id.title or this library's R.id.title, depending on what
            // isNativeId reports for the context.
            if (isNativeId(context)) {
                titleView.setId(android.R.id.title);
            } else {
                titleView.setId(R.id.title);
            }
            titleView.setVisibility(View.GONE);
            // Title text is 12sp on tablets and 13sp elsewhere.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPad ? 12 : 13);
            if (!isEnabled()) {
                setViewEnabled(titleView, false);
            }
            // Resolves the title color resource id through the global-theme helper, with
            // globalTheme passed in, and stores it in titleColorResId before applying the color.
            titleColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vlistitem_heading_title_color_rom13_0, globalTheme, "vigour_text_color_primary_light", "color", "vivo");
            titleView.setTextColor(VResUtils.getColor(context, titleColorResId));
            VTextWeightUtils.setTextWeight65(titleView);
            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ViewGroup.LayoutParams mLayoutParams = generateDefaultLayoutParams();
            // Width 0 is only a starting value; onMeasure sets the title's max width and measures
            // it explicitly on every pass.
            mLayoutParams.width = 0;
            addView(titleView, mLayoutParams);
        }
    }

    /**
     * 创建箭头
     */
    private void initArrowView() {
        // Built once, like the title. It starts GONE, so onMeasure and onLayout skip it until
        // something makes it visible.
        if (arrowView == null) {
            arrowView = new ImageView(context);
            arrowView.setId(R.id.arrow);
            arrowView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabled(arrowView, false);
            }
            // The right-pointing drawable is used when useFLayoutMeasure is set; otherwise the
            // rom13 arrow drawable is the base resource.
            int curResId = useFLayoutMeasure ? R.drawable.torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 : R.drawable.torviria_vlistitem_icon_arrow_normal_rom13_0;
            // With no global theme and a merged ROM version of at least 13, the drawable is tinted
            // with the list arrow color using SRC_IN. Otherwise the id is resolved through the
            // global-theme helper and set untinted.
            if (!globalTheme && !(VRomVersionUtils.getMergedRomVersion(context) < 13F)) {
                arrowResId = curResId;
                Drawable drawable = VResUtils.getDrawable(context, curResId);
                arrowTintResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
                ColorStateList iconColor = ColorStateList.valueOf(VResUtils.getColor(context, arrowTintResId));
                arrowView.setImageDrawable(VViewUtils.tintDrawableColor(drawable, iconColor, PorterDuff.Mode.SRC_IN));
            } else {
                arrowResId = VGlobalThemeUtils.getGlobalIdentifier(context, curResId, true, "vigour_ic_btn_arrow_light", "drawable", "vivo");
                arrowView.setImageResource(arrowResId);
            }
            ViewGroup.LayoutParams mLayoutParams = generateDefaultLayoutParams();
            addView(arrowView, mLayoutParams);
        }
    }

    /**
     * 创建进度条
     */
    private void initLoadingView() {
        // Created lazily, only the first time setLoadingVisible(true) runs; hiding the spinner
        // before then leaves it null.
        if (progressBar == null) {
            progressBar = ListItemViewFactory.createProgressBar(context);
            progressBar.setId(R.id.loading);
            progressBar.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabled(progressBar, false);
            }
            // Fixed square loadingSize layout params; onMeasure measures it with the parent specs
            // and lays it out at its measured width.
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(loadingSize, loadingSize);
            addView(progressBar, mLayoutParams);
        }
    }

    /**
     * 创建右侧自定义views
     *
     * @param widgetType    右侧自定义的类型
     * @param typedArray    应用到现有的typedArray
     */
    private View createWidgetView(int widgetType, TypedArray typedArray) {
        // Built for types 16 to 19 only; every other value returns null so callers fall back to
        // the base widget handling. Each built view gets the row's minimum height as its layout
        // height, so it is centered across the whole row.
        View view = null;
        ViewGroup.LayoutParams params = generateDefaultLayoutParams();
        // Set before the switch, so it also changes when no view is built.
        headWidgetType = widgetType;
        switch (widgetType) {
            case 19: //文本
                textWidgetView = ListItemViewFactory.createButton(context);
                textWidgetView.setClickable(true);
                // The typed array is null when this is reached from setWidgetType, so the button
                // text can then only come from setTextWidgetStr.
                if (typedArray != null && typedArray.hasValue(R.styleable.VListHeading_textWidgetStr)) {
                    ListItemViewFactory.setButtonText(textWidgetView, typedArray.getString(R.styleable.VListHeading_textWidgetStr));
                }
                params.height = minItemHeight;
                textWidgetView.setLayoutParams(params);
                view = textWidgetView;
                break;
            case 16: //蓝色箭头
                blueArrowView = new ImageView(context);
                blueArrowResId = R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5;
                Drawable drawable = VResUtils.getDrawable(context, blueArrowResId);
                blueArrowView.setImageDrawable(drawable);
                blueArrowView.setClickable(true);
                VViewUtils.setClickAnimByTouchListener(blueArrowView);
                blueArrowView.setScaleType(ImageView.ScaleType.CENTER);
                params.height = minItemHeight;
                // The blue arrow is a fixed arrowSize box with the drawable centered in it. It is
                // clickable but not focusable and hidden from accessibility, so touch works while
                // focus and screen readers pass over it.
                params.width = arrowSize;
                blueArrowView.setLayoutParams(params);
                view = blueArrowView;
                blueArrowView.setFocusableInTouchMode(false);
                blueArrowView.setFocusable(false);
                blueArrowView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                break;
            case 17: //向上箭头
                upArrowView = new ImageView(context);
                upArrowResId = R.drawable.torviria_vlistitem_icon_arrow_up_normal_rom13_5;
                // The up and down arrows overwrite the shared arrowTintResId;
                // onConfigurationChanged reads it back when it re-tints them.
                arrowTintResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
                ColorStateList iconColor = ColorStateList.valueOf(VResUtils.getColor(context, arrowTintResId));
                upArrowView.setImageDrawable(VViewUtils.tintDrawableColor(VResUtils.getDrawable(context, upArrowResId), iconColor, PorterDuff.Mode.SRC_IN));
                upArrowView.setClickable(true);
                upArrowView.setScaleType(ImageView.ScaleType.CENTER);
                params.height = minItemHeight;
                params.width = arrowSize;
                upArrowView.setLayoutParams(params);
                view = upArrowView;
                upArrowView.setFocusableInTouchMode(false);
                upArrowView.setFocusable(false);
                upArrowView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                break;
            case 18: //向下箭头
                downArrowView = new ImageView(context);
                downArrowView.setClickable(true);
                downArrowView.setScaleType(ImageView.ScaleType.CENTER);
                downArrowResId = R.drawable.torviria_vlistitem_icon_arrow_down_normal_rom13_5;
                arrowTintResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
                ColorStateList mIconColor = ColorStateList.valueOf(VResUtils.getColor(context, arrowTintResId));
                downArrowView.setImageDrawable(VViewUtils.tintDrawableColor(VResUtils.getDrawable(context, downArrowResId), mIconColor, PorterDuff.Mode.SRC_IN));
                params.height = minItemHeight;
                params.width = arrowSize;
                downArrowView.setLayoutParams(params);
                view = downArrowView;
                downArrowView.setFocusableInTouchMode(false);
                downArrowView.setFocusable(false);
                downArrowView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                break;
        }
        return view;
    }

    @Override
    protected void onSummaryRequested() {
        // Builds the summary the first time one is requested; later requests reuse it. It uses end
        // gravity so short text hugs the end side, next to the arrow or widget.
        if (summaryView == null) {
            summaryView = new ClickableSpanTextView(context);
            summaryView.setId(R.id.summary);
            summaryView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabled(summaryView, false);
            }
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Summary color is resolved through the global-theme helper like the title color and
            // kept in summaryColorResId.
            summaryColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vlistitem_summary_color_rom13_0, globalTheme, "preference_summary_text_color", "color", "vivo");
            summaryView.setTextColor(VResUtils.getColor(context, summaryColorResId));
            VTextWeightUtils.setTextWeight55(summaryView); //常规字重
            summaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            summaryView.setMaxWidth(summaryMaxWidth);
            ViewGroup.LayoutParams mLayoutParams = generateDefaultLayoutParams();
            addView(summaryView, mLayoutParams);
        }
    }

    /**
     * Deliberately left empty: title changes need no extra work here, because onMeasure re-splits
     * the width on every pass.
     */
    @Override
    protected void onTitleChanged() {
    }

    /**
     * needsRefresh is cleared before anything else, so one configuration change triggers at most
     * one redraw, and nothing is redrawn when skipThemeRefresh is set. Only visible arrows are
     * reloaded. The blue arrow is reset to its plain resource, while the up and down arrows are
     * tinted again unless globalTheme is set.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (needsRefresh) {
            needsRefresh = false;
            if (!skipThemeRefresh) {
                if (blueArrowView != null && blueArrowView.getVisibility() == View.VISIBLE) {
                    blueArrowView.setImageResource(blueArrowResId);
                }
                if (upArrowView != null && upArrowView.getVisibility() == View.VISIBLE) {
                    Drawable upDrawable = VResUtils.getDrawable(context, upArrowResId);
                    if (!globalTheme) {
                        ColorStateList upArrowColor = ColorStateList.valueOf(VResUtils.getColor(context, arrowTintResId));
                        Drawable tintDrawable = VViewUtils.tintDrawableColor(upDrawable, upArrowColor, PorterDuff.Mode.SRC_IN);
                        upArrowView.setImageDrawable(tintDrawable);
                    } else {
                        upArrowView.setImageDrawable(upDrawable);
                    }
                }
                if (downArrowView != null && downArrowView.getVisibility() == View.VISIBLE) {
                    Drawable downDrawable = VResUtils.getDrawable(context, downArrowResId);
                    if (!globalTheme) {
                        ColorStateList downArrowColor = ColorStateList.valueOf(VResUtils.getColor(context, arrowTintResId));
                        Drawable tintDrawable = VViewUtils.tintDrawableColor(downDrawable, downArrowColor, PorterDuff.Mode.SRC_IN);
                        downArrowView.setImageDrawable(tintDrawable);
                    } else {
                        downArrowView.setImageDrawable(downDrawable);
                    }
                }
            }
        }
    }

    /**
     * Order matters: arrow and widget are placed first at the end edge, the summary reads their
     * edges, the title reads the summary or widget edge, and the spinner reads the title edge when
     * useFLayoutMeasure is off. The parent bounds l, t, r and b are not used.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (arrowView != null && arrowView.getVisibility() != View.GONE) {
            layoutArrow();
        }
        if (customWidget != null && customWidget.getVisibility() != View.GONE) {
            layoutWidget();
        }
        if (summaryView != null && summaryView.getVisibility() != View.GONE) {
            layoutSummary();
        }
        if (titleView != null && titleView.getVisibility() != View.GONE) {
            layoutTitle();
        }
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            layoutLoading();
        }
    }

    /**
     * Places the title from the start edge and clips its far edge so it stops middleMargin before
     * the summary, or iconTitleMargin before the widget when there is no summary. In RTL the start
     * edge is on the right, so the left bound is the one pushed inward.
     */
    private void layoutTitle() {
        final boolean isRtl = isLayoutRtl();
        int leftBound;
        if (isRtl) {
            int rightBound = getWidth() - getPaddingStart() - marginStart;
            leftBound = rightBound - titleView.getMeasuredWidth();
            if (summaryView!= null && summaryView.getVisibility() != View.GONE) {
                int summaryRightBound = summaryView.getRight() + middleMargin;
                if (leftBound < summaryRightBound) {
                    leftBound = summaryRightBound;
                }
            } else if (customWidget != null && customWidget.getVisibility() != View.GONE) {
                int summaryRightBound = customWidget.getRight() + iconTitleMargin;
                if (leftBound < summaryRightBound) {
                    leftBound = summaryRightBound;
                }
            }
            layoutChildVertically(titleView, leftBound, rightBound, getMeasuredHeight(), titlePaddingTop);
        } else {
            leftBound = getPaddingStart() + marginStart;
            // Starts from the title's measured width, capped at the content's end edge, before the
            // summary or widget clip is applied.
            int rightBound = Math.min(leftBound + titleView.getMeasuredWidth(), getWidth() - getPaddingEnd() - marginEnd);
            if (summaryView != null && summaryView.getVisibility() != View.GONE) {
                int summaryLeftBound = summaryView.getLeft() - middleMargin;
                if (rightBound > summaryLeftBound) {
                    rightBound = summaryLeftBound;
                }
            } else if (customWidget != null && customWidget.getVisibility() != View.GONE) {
                int summaryLeftBound = customWidget.getLeft() - iconTitleMargin;
                if (rightBound > summaryLeftBound) {
                    rightBound = summaryLeftBound;
                }
            }
            layoutChildVertically(titleView, leftBound, rightBound, getMeasuredHeight(), titlePaddingTop);
        }
    }

    /**
     * Puts the summary against the end side: summaryMarginEnd away from the arrow if the arrow is
     * shown, otherwise away from the widget, otherwise marginEnd from the padding edge. In RTL the
     * same bound acts as the summary's left edge.
     */
    private void layoutSummary() {
        final boolean isRtl = isLayoutRtl();
        int rightBound;
        if (isRtl) {
            // In RTL the end padding sits on the left, so this variable holds a left coordinate
            // despite its name.
            rightBound = getPaddingEnd();
            if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                rightBound = arrowView.getRight() + summaryMarginEnd;
            } else if (customWidget != null && customWidget.getVisibility() != View.GONE) {
                rightBound = customWidget.getRight() + summaryMarginEnd;
            } else {
                rightBound = rightBound + marginEnd;
            }
            layoutChildVertically(summaryView, rightBound, rightBound + summaryView.getMeasuredWidth(), getMeasuredHeight(), titlePaddingTop);
        } else {
            rightBound = getWidth() - getPaddingEnd();
            if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                rightBound = arrowView.getLeft() - summaryMarginEnd;
            } else if (customWidget != null && customWidget.getVisibility() != View.GONE) {
                rightBound = customWidget.getLeft() - summaryMarginEnd;
            } else {
                rightBound = rightBound - marginEnd;
            }
            layoutChildVertically(summaryView, rightBound - summaryView.getMeasuredWidth(), rightBound, getMeasuredHeight(), titlePaddingTop);
        }
    }

    /**
     * 自定义控件处于不同的位置情况，其长度占用都不同
     */
    private void layoutWidget() {
        int t = 0;
        final boolean isRtl = isLayoutRtl();
        if (isRtl) {
            int leftBound = getPaddingEnd() + marginEnd;
            if (headWidgetType == 16) {
                t = blueArrowPaddingTop;
                // The arrow's box is wider than its drawable, so shrinking the margin lines the
                // visible glyph up with the row's end margin.
                int arrowStart = Math.max(0, marginEnd - VPixelUtils.dp2Px(14));
                leftBound = getPaddingEnd() + arrowStart;
            } else if (headWidgetType == 18) {
                int arrowStart = Math.max(0, marginEnd - VPixelUtils.dp2Px(18));
                leftBound = getPaddingEnd() + arrowStart;
            } else if (headWidgetType == 17) {
                int arrowStart = Math.max(0, marginEnd - VPixelUtils.dp2Px(18));
                leftBound = getPaddingEnd() + arrowStart;
            } else if (headWidgetType == 19) {
                t = titlePaddingTop;
            }
            layoutChildVertically(customWidget, leftBound, leftBound + customWidget.getMeasuredWidth(), getMeasuredHeight(), t);
        } else {
            int rightBound = getWidth() - getPaddingEnd() - marginEnd;
            if (headWidgetType == 16) {
                t = blueArrowPaddingTop;
                int arrowEnd = Math.max(0, marginEnd - VPixelUtils.dp2Px(14));
                rightBound = getWidth() - getPaddingEnd() - arrowEnd;
            } else if (headWidgetType == 18) {
                int arrowEnd = Math.max(0, marginEnd - VPixelUtils.dp2Px(18));
                rightBound = getWidth() - getPaddingEnd() - arrowEnd;
            } else if (headWidgetType == 17) {
                int arrowEnd = Math.max(0, marginEnd - VPixelUtils.dp2Px(18));
                rightBound = getWidth() - getPaddingEnd() - arrowEnd;
            } else if (headWidgetType == 19) {
                t = titlePaddingTop;
            }
            layoutChildVertically(customWidget, rightBound - customWidget.getMeasuredWidth(), rightBound,
                    getMeasuredHeight(), t);
        }
    }

    /**
     * The built-in arrow sits marginEnd from the padding edge on the end side, with
     * arrowPaddingTop as its vertical offset.
     */
    private void layoutArrow() {
        final boolean isRtl = isLayoutRtl();
        int rightBound;
        if (isRtl) {
            rightBound = getPaddingEnd() + marginEnd;
            layoutChildVertically(arrowView, rightBound, rightBound + arrowView.getMeasuredWidth(), getMeasuredHeight(), arrowPaddingTop);
        } else {
            rightBound = getWidth() - getPaddingEnd() - marginEnd;
            layoutChildVertically(arrowView, rightBound - arrowView.getMeasuredWidth(), rightBound, getMeasuredHeight(), arrowPaddingTop);
        }
    }

    /**
     * With useFLayoutMeasure the spinner takes the end slot like the arrow. Otherwise it follows
     * the title, summaryMarginEnd past the title's end edge, so it moves with the title text.
     */
    private void layoutLoading() {
        final boolean isRtl = isLayoutRtl();
        int rightBound;
        if (isRtl) {
            if (useFLayoutMeasure) {
                rightBound = getPaddingEnd() + marginEnd;
                layoutChildVertically(progressBar, rightBound, rightBound + progressBar.getMeasuredWidth(), getMeasuredHeight(), loadPaddingTop);
            } else {
                rightBound = titleView.getLeft() - summaryMarginEnd;
                layoutChildVertically(progressBar, rightBound - progressBar.getMeasuredWidth(), rightBound, getMeasuredHeight(), loadPaddingTop);
            }
        } else {
            if (useFLayoutMeasure) {
                rightBound = getWidth() - getPaddingEnd() - marginEnd;
                layoutChildVertically(progressBar, rightBound - progressBar.getMeasuredWidth(), rightBound, getMeasuredHeight(), loadPaddingTop);
            } else {
                rightBound = titleView.getRight() + summaryMarginEnd;
                layoutChildVertically(progressBar, rightBound, rightBound + progressBar.getMeasuredWidth(), getMeasuredHeight(), loadPaddingTop);
            }
        }
    }

    /**
     * Centers the child in the band between cardMarginStart plus topMargin and parentHeight minus
     * cardMarginEnd. For example, with parent 100, child 40, card margins 10 and 10 and topMargin
     * 4, the band is 14 to 90, so childTop is (100-40-20-4)/2+10+4 = 32. It returns the child's
     * measured width.
     */
    private int layoutChildVertically(View child, int left, int right, int parentHeight, int topMargin) {
        int childHeight = child.getMeasuredHeight();
        int thisWidth = child.getMeasuredWidth();
        int childTop = (parentHeight - childHeight - cardMarginStart - cardMarginEnd - topMargin) / 2 + cardMarginStart + topMargin;
        child.layout(left, childTop, right, childTop + childHeight);
        return thisWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure runs first, so getMeasuredWidth is available below for the width
        // budget.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Summary and arrow are measured only when VISIBLE, while the widget, spinner and title
        // are also measured when INVISIBLE, since they count as long as they are not GONE.
        if (summaryView!= null && summaryView.getVisibility() == View.VISIBLE) {
            measureChildWithSpec(summaryView, widthMeasureSpec, heightMeasureSpec);
        }
        if (arrowView != null && arrowView.getVisibility() == View.VISIBLE) {
            measureChildWithSpec(arrowView, widthMeasureSpec, heightMeasureSpec);
        }
        if (customWidget != null && customWidget.getVisibility() != View.GONE) {
            measureChildWithSpec(customWidget, widthMeasureSpec, heightMeasureSpec);
        }
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            measureChildWithSpec(progressBar, widthMeasureSpec, heightMeasureSpec);
        }
        if (titleView != null && titleView.getVisibility() != View.GONE) {
            measureChildWithSpec(titleView, widthMeasureSpec, heightMeasureSpec);
        }

        // usedTotalWidth collects everything that is neither title nor summary: spinner, start and
        // end margins, widget width, the summary gap and one middleMargin. What remains of the
        // measured width is shared between the two texts.
        int usedTotalWidth = 0;
        int leftTextWidth = 0;
        int summaryWidth = 0;
        if (titleView != null && titleView.getVisibility() != View.GONE) {
            // Single-line text widths, measured before any max width is applied; they decide which
            // sharing case runs below.
            leftTextWidth = (int) measureTextWidth(titleView);
        }
        if (summaryView!= null && summaryView.getVisibility() != View.GONE) {
            summaryWidth = (int) measureTextWidth(summaryView);
        }
        if (isDebugOn) {
            VLogUtils.d("vlistitem_5.1.1.1", " leftTextWidth:" + leftTextWidth + " summaryWidth:" + summaryWidth + " text:" + titleView.getText());
        }
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            // Without useFLayoutMeasure the spinner sits beside the title, so its gap of
            // summaryMarginEnd is charged as well.
            usedTotalWidth += useFLayoutMeasure ? progressBar.getMeasuredWidth() : progressBar.getMeasuredWidth()+summaryMarginEnd;
        }
        usedTotalWidth += (marginStart + marginEnd) + getWidgetWidth();
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            // No summary gap is charged when widgetType is 1.
            usedTotalWidth += widgetType == 1 ? 0 : summaryMarginEnd;
        }
        // Only one middleMargin is added, whichever of spinner, widget or summary is present,
        // since a single gap separates the title from the end-side group.
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            usedTotalWidth += middleMargin;
        } else if (customWidget != null && customWidget.getVisibility() != View.GONE) {
            usedTotalWidth += middleMargin;
        } else if (summaryView != null && summaryView.getVisibility() != View.GONE) {
            usedTotalWidth += middleMargin;
        }
        int listContentWidth = getMeasuredWidth();
        int availableWidth = listContentWidth - usedTotalWidth;
        if (isDebugOn) {
            VLogUtils.d("vlistitem_5.1.1.1", "usedWidth:" + usedTotalWidth + " listContentWidth:" + listContentWidth + " availableWidth:" + availableWidth + " text:" + titleView.getText());
        }
        // A 35% cap used when one text alone is wider than the row. For example, an available
        // width of 600 gives 210.
        int maxLength = Math.round(availableWidth * 0.35f);
        // Sharing is needed only when the texts do not fit together and at least one alone fills
        // the row. If the texts overflow together but neither reaches the full width, the else
        // branch below still splits them with 50% caps.
        if (leftTextWidth + summaryWidth > availableWidth && (leftTextWidth >= availableWidth || summaryWidth >= availableWidth)) {
            if (leftTextWidth >= availableWidth && summaryWidth >= availableWidth) {
                //平分宽度
                int currentMaxLength = Math.round(availableWidth * 0.5f);
                titleView.setMaxWidth(currentMaxLength);
                measureTextView(titleView, currentMaxLength);
                if (summaryView != null) {
                    summaryView.setMaxWidth(currentMaxLength);
                    measureTextView(summaryView, currentMaxLength);
                }
                if (isDebugOn) {
                    VLogUtils.d("vlistitem_5.1.1.1", "divide equally:" + currentMaxLength + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                }
            } else if (leftTextWidth >= availableWidth) {
                //title的值长度超过一行的判断
                int multiLineWidth = availableWidth - summaryWidth;
                // Estimates the title's line count at the width left beside the full summary. For
                // example, with title 700, summary 300 and available 600: line = 700/300 = 2 and
                // mod = 100, so the title would need more than two lines. The summary, which is
                // wider than the cap of 210, is then capped at 210 and the title gets 390.
                int line = leftTextWidth / multiLineWidth;
                int mod = leftTextWidth % multiLineWidth;
                if ((line > 2 || (line == 2 && mod != 0))) {
                    if (summaryWidth > maxLength) {
                        if (summaryView != null) {
                            summaryView.setMaxWidth(maxLength);
                            measureTextView(summaryView, maxLength);
                        }
                        multiLineWidth = availableWidth - maxLength;
                    } else {
                        if (summaryView != null) {
                            summaryView.setMaxWidth(summaryWidth);
                            measureTextView(summaryView, summaryWidth);
                        }
                    }
                } else {
                    if (summaryView != null) {
                        summaryView.setMaxWidth(summaryWidth);
                        measureTextView(summaryView, summaryWidth);
                    }
                }
                titleView.setMaxWidth(multiLineWidth);
                measureTextView(titleView, multiLineWidth);
                if (isDebugOn) {
                    VLogUtils.d("vlistitem_5.1.1.1", "leftTextWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + multiLineWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                }
            } else {
                //summary的值长度超过一行的判断
                int multiLineWidth = availableWidth - leftTextWidth;
                // Mirror of the title case with the roles swapped. If the summary would need more
                // than two lines beside the full title, a title wider than the 35% cap is limited
                // to it and the summary gets the rest; otherwise the title keeps its full width.
                int line = summaryWidth / multiLineWidth;
                int mod = summaryWidth % multiLineWidth;
                if ((line > 2 || (line == 2 && mod != 0))) {
                    if (leftTextWidth > maxLength) {
                        titleView.setMaxWidth(maxLength);
                        measureTextView(titleView, maxLength);
                        multiLineWidth = availableWidth - maxLength;
                    } else {
                        titleView.setMaxWidth(leftTextWidth);
                        measureTextView(titleView, leftTextWidth);
                    }
                } else {
                    titleView.setMaxWidth(leftTextWidth);
                    measureTextView(titleView, leftTextWidth);
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(multiLineWidth);
                    measureTextView(summaryView, multiLineWidth);
                }
                if (isDebugOn) {
                    VLogUtils.d("vlistitem_5.1.1.1", "summaryWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + multiLineWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                }
            }
        } else {
            //判断不重叠场景
            boolean isTitleLayoutLonger = leftTextWidth >= summaryWidth ? true : false; //title控件部分是否比summary控件部分长
            // In this case the shorter text is capped at half the available width and the longer
            // one takes whatever is left. For example, with available 600, title 200 and summary
            // 350, the title keeps 200 and the summary may use 400.
            maxLength = Math.round(availableWidth * 0.5f);
            if (isTitleLayoutLonger) {
                int multiLineWidth;
                if (summaryWidth > maxLength) {
                    if (summaryView != null) {
                        summaryView.setMaxWidth(maxLength);
                        measureTextView(summaryView, maxLength);
                    }
                    multiLineWidth = availableWidth - maxLength;
                } else {
                    if (summaryView != null) {
                        summaryView.setMaxWidth(summaryWidth);
                        measureTextView(summaryView, summaryWidth);
                    }
                    multiLineWidth = availableWidth - summaryWidth;
                }
                titleView.setMaxWidth(multiLineWidth);
                measureTextView(titleView, multiLineWidth);
                if (isDebugOn) {
                    VLogUtils.d("vlistitem_5.1.1.1", "isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + multiLineWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                }
            } else {
                int multiLineWidth;
                if (leftTextWidth > maxLength) {
                    titleView.setMaxWidth(maxLength);
                    measureTextView(titleView, maxLength);
                    multiLineWidth = availableWidth - maxLength;
                } else {
                    titleView.setMaxWidth(leftTextWidth);
                    measureTextView(titleView, leftTextWidth);
                    multiLineWidth = availableWidth - leftTextWidth;
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(multiLineWidth);
                    measureTextView(summaryView, multiLineWidth);
                }
                if (isDebugOn) {
                    VLogUtils.d("vlistitem_5.1.1.1", "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + maxLength + " maxWidth:" + multiLineWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText() + " titleWidth:" + titleView.getMeasuredWidth());
                }
            }
        }
        // Card margins add to the base height, so the inner area stays at least minItemHeight.
        if (cardMarginStart != 0 || cardMarginEnd != 0) {
            setMinimumHeight(minItemHeight + cardMarginStart + cardMarginEnd);
            if (isDebugOn) {
                VLogUtils.i("vlistitem_5.1.1.1", "increasePaddingTop: " + VPixelUtils.px2dp(cardMarginStart) + "mItemIncreasePaddingBottom: " + VPixelUtils.px2dp(cardMarginEnd) + " getMinimumHeight:" + VPixelUtils.px2dp(getMinimumHeight()));
            }
        }
        // This replaces, not maxes, the minimum height set above. For example, a 40px title with
        // no padding or card margins and 8px vertical min-height paddings gives 56. titleView is
        // dereferenced without a null check, so the title must exist by now.
        if (titleView.getVisibility() != View.GONE) {
            int titleHeight = titleView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom() + cardMarginStart + cardMarginEnd + minHeightPaddingTop + minHeightPaddingBottom;
            VLogUtils.d("vlistitem_5.1.1.1", "titleHeight=" + titleHeight + ",mTitleView.getMeasuredHeight()=" + titleView.getMeasuredHeight());
            setMinimumHeight(titleHeight);
        }
        if (summaryView != null && summaryView.getVisibility() != View.GONE) {
            // The summary can only raise the minimum height, so a summary that wraps to more lines
            // than the title sets the row height.
            setMinimumHeight(Math.max(summaryView.getMeasuredHeight() + cardMarginStart + cardMarginEnd + minHeightPaddingTop + minHeightPaddingBottom, getMinimumHeight()));
        }
        // WRAP_CONTENT passed as a spec matches none of the three measure modes, so getDefaultSize
        // returns the suggested minimum height. The row's height therefore follows the minimum
        // heights set above, whatever height the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Re-tints whatever drawable the blue arrow currently shows, with SRC_IN; it does nothing if
     * no blue arrow was built.
     */
    private void tintBlueArrow(ColorStateList colorStateList) {
        if (blueArrowView != null) {
            blueArrowView.setImageDrawable(VViewUtils.tintDrawableColor(blueArrowView.getDrawable(), colorStateList, PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * 按系统颜色为蓝色箭头着色
     */
    @Override
    protected void onFollowSystemColorChanged() {
        // The helper picks one callback from followSystemColor and the system state: the system
        // primary color, index 1 of the color array for night mode, index 2 for day mode, or the
        // stored default color.
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, new VThemeIconUtils.ISystemColorRom14() {

            @Override
            public void setSystemColorRom13AndLess(float alpha) {
                tintBlueArrow(buildTextColorList(VThemeIconUtils.getSystemPrimaryColor()));
            }

            @Override
            public void setSystemColorNightModeRom14(int[] colorArr) {
                tintBlueArrow(buildTextColorList(colorArr[1]));
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] colorArr) {
                tintBlueArrow(buildTextColorList(colorArr[2]));
            }

            @Override
            public void setViewDefaultColor() {
                tintBlueArrow(arrowBlueColor);
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reapplies the system-following tint each time the row becomes visible, so a system color
        // change made while it was hidden is picked up.
        if (visibility == VISIBLE) {
            onFollowSystemColorChanged();
        }
    }

    /**
     * The first matching state wins, so enabled plus pressed gets the color at alpha 77 of 255,
     * about 30%. The empty second state matches every other state and gets the full color.
     */
    private ColorStateList buildTextColorList(int color) {
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
        states[1] = new int[]{};
        int[] colors = new int[2];
        colors[0] = VResUtils.setAlphaComponent(color, 77);
        colors[1] = color;
        return new ColorStateList(states, colors);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only arrow-type widgets, types 2 and 16 to 18, get the disabled alpha here; the text
        // button of type 19 is not dimmed by this path.
        int curType = getWidgetType();
        //设置右侧控件enabled透明度
        if (customWidget != null) {
            if (curType == 2 || curType == 16 || curType == 17 || curType == 18) {
                applyEnabledAlpha(customWidget, enabled);
            }
        }
    }

    /**
     * 显示或隐藏加载进度条
     */
    @Override
    public void setLoadingVisible(boolean visibility) {
        // Showing creates the spinner on first use; hiding before it exists does nothing because
        // progressBar is still null.
        if (visibility) {
            initLoadingView();
        }
        if (progressBar != null) {
            progressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置text类型的custom文字颜色
     */
    @Override
    public void setTextWidgetColor (ColorStateList color) {
        // Acts on whatever customWidget is present; it holds the text button only after type 19
        // was applied.
        if (customWidget != null) {
            ListItemViewFactory.setButtonTextColor(customWidget, color);
        }
    }

    /**
     * 设置text类型的custom文字内容
     */
    @Override
    public void setTextWidgetStr(String str) {
        if (customWidget != null) {
            ListItemViewFactory.setButtonText(customWidget, str);
        }
    }

    /**
     * 设置蓝色右箭头ViewBlue颜色
     */
    @Override
    public void setArrowBlueWidgetColor(ColorStateList colorStateList) {
        // Ignored when no blue arrow exists, so the color is not stored for one created later.
        if (blueArrowView != null) {
            // A null argument resets to the theme main color, and the new color is then applied
            // through the system-color path, whose default branch uses arrowBlueColor.
            arrowBlueColor = colorStateList == null ? ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(context)) : colorStateList;
            onFollowSystemColorChanged();
        }
    }

    /**
     * 卡片样式化
     *
     * @param postion 卡片样式显示的位置
     */
    @Override
    public void setCardStyle(int postion) {
        // Only position 500 is handled here. Without card-style support it restores the default
        // side margins; with it the margins become 0.
        if (postion == 500) {
           if (!supportsCardStyle(context)) {
                setMarginStartAndEnd(defaultMarginStart);
            } else {
                setMarginStartAndEnd(0);
            }
        }
    }

    @Override
    public void setWidgetType(int type) {
        // This local hides the customWidget field; the field itself is used further down, when the
        // disabled alpha is applied.
        View customWidget = createWidgetView(type, null);
        if (customWidget != null) {
            super.applyWidgetView(4, customWidget);
        } else {
            super.setWidgetType(type);
        }
        // Arrow widgets, types 2 and 16, switch the title to the content title color unless a
        // global theme is active. A disabled row also has its widget dimmed here.
        if (type == 2 || type == 16) {
            //箭头类型时使用内容标题颜色
            if (titleView != null && !globalTheme) {
                titleView.setTextColor(VResUtils.getColor(context, R.color.torviria_vlistitem_heading_content_title_color_rom13_0));
                if (!isEnabled()) {
                    applyEnabledAlpha(this.customWidget, false);
                }
            }
        }
    }

    @Override
    public void applyWidgetView(int type, View widget) {
        super.applyWidgetView(type, widget);
    }
}
