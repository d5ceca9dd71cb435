/*
 * Lays out a list row. The start side holds an optional icon, a title with an optional badge and
 * an optional subtitle; the end side holds a summary and one end view (arrow, switch or custom
 * widget). Every position is mirrored for right-to-left layouts. Measuring runs as a fixed chain:
 * onMeasure measures the visible children, getAvailableTextWidth subtracts everything that is not
 * text, adjustTextWidths splits the remaining width between the start text and the summary by
 * setting max widths, and updateItemHeight reads those max widths to pick the vertical padding and
 * a minimum height. onLayout places the children in an order where later steps read the bounds of
 * earlier ones. A ClickDrawable background holds the pressed and normal colors, which are
 * re-resolved after configuration changes.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.widget.about.ClickableSpanTextView;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vclickdrawable.ClickDrawable;

/**
 * VListContent控件，带标题内容项：左侧为图标、标题和副标题，右侧可以有指示箭头、summary、开关或自定义组件等。
 */
public class VListContent extends VListBase {

    private ClickDrawable selectorDrawable;// 支持选中态背景
    private float cardCornerRadius; // 卡片圆角半径
    /**
     * When true, onMeasure tries to force the height to fixedItemHeight. For an icon-less row on a
     * phone, updateItemHeight then uses the with-icon single-line minimum instead of the plain
     * one.
     */
    private boolean disableHeightAdjust = false; // 禁用高度自适应Item高度保持一致
    /**
     * Target height in pixels. onMeasure reads it only while disableHeightAdjust is true; it is 0
     * by default.
     */
    private int fixedItemHeight = 0; // 固定Item高度值
    /**
     * When true, updateItemHeight still computes the padding but leaves the view's top and bottom
     * padding untouched.
     */
    private boolean skipPaddingAdjust = false; // 跳过内边距自适应
    /**
     * When true, the minimum height computed by updateItemHeight is dropped.
     * getSuggestedMinimumHeight in onMeasure then sees whatever minimum was set before.
     */
    private boolean skipMinimumHeight = false; // 跳过最小高度设置
    /**
     * Color resource ids last passed to applySelectorColors. onConfigurationChanged resolves them
     * again so the selector picks up resources for the new configuration. Both stay 0 until a
     * caller sets them.
     */
    private int normalColorRes = 0;
    private int selectedColorRes = 0;
    /**
     * Bottom padding that onTitleChanged gives the title while both title and subtitle are
     * visible. It replaces the font padding that is switched off there.
     */
    private int titleSubtitleFontPadding = 0; // 标题副标题之间距离由fontPadding产生
    /**
     * Gates setSelectorColor and onItemLongClick: while false, they clear the background instead
     * of installing the selector drawable.
     */
    private boolean selectable = true; // 是否允许显示选中背景
    /**
     * Vertical padding chosen by updateItemHeight. It is applied to both top and bottom, so every
     * child-height check adds it twice.
     */
    private int multiLinePadding;// 多行下内边距
    private int singleLinePadding;// 单行下内边距
    private int singleLineMinHeight;// 单行模式最小高度
    private int singleLineWithIconMinHeight;// 有图标单行模式最小高度
    private int multiLineMinHeight;// 多行模式最小高度

    /**
     * Inflation entry point. It passes 0 for defStyleAttr and, through the next constructor, 0 for
     * defStyleRes.
     */
    public VListContent(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VListContent(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    /**
     * Resolves the pad-or-phone padding and height sizes first, then applies the XML attributes
     * one by one. setIcon, setSubtitle and setBadgeVisible create their child views only when
     * their attribute asks for them.
     */
    public VListContent(Context context, AttributeSet attributeSet, int defStyleAttr,
                        int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // These sizes feed updateItemHeight. The pad variants are chosen when isPad is true, and
        // the others on phones.
        multiLinePadding = VResUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vlistitem_content_muliline_padding_rom13_5);
        singleLinePadding = VResUtils.getDimensionPixelSize(context,
                isPad ? R.dimen.torviria_vlistitem_content_singleline_pad_padding_rom13_5
                        : R.dimen.torviria_vlistitem_content_singleline_padding_rom13_5);
        singleLineMinHeight = VResUtils.getDimensionPixelSize(context,
                isPad ? R.dimen.torviria_vlistitem_content_singleline_pad_min_height_rom13_5
                        : R.dimen.torviria_vlistitem_content_singleline_min_height_rom13_5);
        singleLineWithIconMinHeight = VResUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vlistitem_content_singleline_with_icon_min_height_rom13_5);
        multiLineMinHeight = VResUtils.getDimensionPixelSize(context,
                isPad ? R.dimen.torviria_vlistitem_content_multiline_pad_min_height_rom13_5
                        : R.dimen.torviria_vlistitem_content_multiline_min_height_rom13_5);
        titleSubtitleFontPadding = VResUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vlistitem_title_subtitle_font_padding_rom13_5);

        // Attributes are read with defStyleAttr but with 0 as defStyleRes, so the defStyleRes
        // given to this constructor only reaches the base class.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                R.styleable.VListContent, defStyleAttr, 0);

        int drawableId;
        int iconSize;

        // 设置图标
        if (typedArray.hasValue(R.styleable.VListContent_icon)) {
            drawableId = typedArray.getResourceId(R.styleable.VListContent_icon, 0);
            Drawable drawable = VResUtils.getDrawable(this.context, drawableId);
            setIcon(drawable);
        }

        // 设置图标尺寸
        if (typedArray.hasValue(R.styleable.VListContent_icon_size)) {
            // Read as a plain integer in dp, which setIconSize converts to pixels. Zero and
            // negative values, including the -1 default, are ignored.
            iconSize = typedArray.getInt(R.styleable.VListContent_icon_size, -1);
            if (iconSize > 0) {
                setIconSize(iconSize);
            }
        }

        // 设置标题文本
        if (typedArray.hasValue(R.styleable.VListContent_title)) {
            setTitle(typedArray.getText(R.styleable.VListContent_title));
        }

        // 设置子标题文本
        if (typedArray.hasValue(R.styleable.VListContent_subtitle)) {
            setSubtitle(typedArray.getText(R.styleable.VListContent_subtitle));
        }

        // 是否显示角标
        setBadgeVisible(typedArray.getBoolean(R.styleable.VListContent_showBadge, false));

        // 设置摘要文本
        if (typedArray.hasValue(R.styleable.VListContent_summary)) {
            setSummary(typedArray.getText(R.styleable.VListContent_summary));
        }

        // 设置右侧组件类型，类型 4 为自定义布局组件
        int widgetType;
        if (typedArray.hasValue(R.styleable.VListContent_contentWidgetType)) {
            widgetType = typedArray.getInt(R.styleable.VListContent_contentWidgetType, 1);
            // Type 4 needs a widgetLayout reference. Without one, nothing is inflated and
            // setWidgetType is not called either, so no widget type is set here at all.
            if (widgetType == 4) {
                int customLayoutResId;
                if (typedArray.hasValue(R.styleable.VListContent_widgetLayout)) {
                    customLayoutResId = typedArray.getResourceId(
                            R.styleable.VListContent_widgetLayout, 0);
                    inflateCustomWidget(widgetType, customLayoutResId);
                }
            } else {
                setWidgetType(widgetType);
            }
        }

        // 是否允许选中项
        if (typedArray.hasValue(R.styleable.VListContent_showItemSelector)) {
            // Only runs when the attribute is present. Otherwise selectable keeps its default of
            // true, but no selector is installed here.
            selectable = typedArray.getBoolean(R.styleable.VListContent_showItemSelector, false);

            // 设置选中项高亮
            if (selectable) {
                // For a selectable row, onItemLongClick installs the selector drawable through
                // setSelectorColor(-1).
                onItemLongClick();
            }
        }

        // 设置选中项颜色
        if (typedArray.hasValue(R.styleable.VListContent_showItemSelectorColor)) {
            // setSelectorColor treats -1 as "no explicit pressed color", so this default leaves
            // the drawable's own pressed color in place.
            setSelectorColor(typedArray.getColor(
                    R.styleable.VListContent_showItemSelectorColor, -1));// 0XFFFFFFFF
        }

        if (typedArray.hasValue(R.styleable.VListContent_vlistitem_card_style)) {
            int style = typedArray.getInt(
                    R.styleable.VListContent_vlistitem_card_style, 0);
            // A non-zero card style turns the divider off before setCardStyle runs. Style 0 leaves
            // both as they were.
            if (style != 0) {
                dividerEnabled=false;
                setCardStyle(style);
            }
        }

        // obtainStyledAttributes needs a matching recycle, and the array must not be read after
        // this.
        typedArray.recycle();
    }

    // 添加箭头视图
    private void addArrowView() {
        // Created once; later calls do nothing. The arrow starts GONE and copies the row's
        // disabled state, so a disabled row shows a disabled arrow.
        if (arrowView == null) {
            arrowView = new ImageView(context);
            arrowView.setId(R.id.arrow);
            arrowView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabled(arrowView, false);
            }

            // 设置箭头
            int arrowId = useFLayoutMeasure
                    ? R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_rom14_0
                    : R.drawable.torviria_vlistitem_icon_arrow_normal_rom13_0;
            // Under a global theme, or whenever useFLayoutMeasure is false, the arrow comes from a
            // themed identifier lookup and is set by resource id without a tint. Otherwise the
            // local drawable is tinted with the arrow color in SRC_IN mode, which keeps the
            // drawable's alpha shape and replaces its color.
            boolean forceRemoteRes = false;
            if (globalTheme || !useFLayoutMeasure) {
                forceRemoteRes = true;
                arrowResId = VGlobalThemeUtils.getGlobalIdentifier(context, arrowId, forceRemoteRes,
                        "vigour_ic_btn_arrow_light", "drawable", "vivo");
                arrowView.setImageResource(arrowResId);
            } else {
                arrowResId = arrowId;
                Drawable arrowDrawable = VResUtils.getDrawable(context, arrowId);
                arrowTintResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
                arrowDrawable = VViewUtils.tintDrawableColor(arrowDrawable,
                        ColorStateList.valueOf(VResUtils.getColor(context, arrowTintResId)), PorterDuff.Mode.SRC_IN);
                arrowView.setImageDrawable(arrowDrawable);
            }

            // Default params leave the sizing to measureChildWithSpec in measureChildViews. The
            // position is set later by layoutArrow.
            ViewGroup.LayoutParams layoutParams = this.generateDefaultLayoutParams();
            addView(arrowView, layoutParams);
        }
    }

    private void addTitleView() {
        // initViews calls this. updateItemHeight and several debug logs call titleView methods
        // without a null check, so the title must exist before the first measure.
        if (titleView == null) {
            titleView = new ClickableSpanTextView(context);

            // 安卓开发者选项开关控件text id兼容 - 开关
            if (isNativeId(context)) {
                titleView.setId(android.R.id.title);
            } else {
                titleView.setId(R.id.title);
            }

            titleView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabled(titleView, false);
            }

            // The text size is fixed in sp: 15 on pad and 16 elsewhere.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPad ? 15 : 16);
            int normalId = (isPad || useFLayoutMeasure)
                    ? R.color.torviria_vlistitem_content_title_color_rom14_0
                    : R.color.torviria_vlistitem_content_title_color_rom13_0;
            // Under a global theme, the color id can come from a themed identifier lookup.
            // Otherwise normalId is used, which depends on isPad and useFLayoutMeasure.
            titleColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, normalId, globalTheme,
                    "vigour_text_color_primary_light", "color", "vivo");
            titleView.setTextColor(VResUtils.getColor(context, titleColorResId));
            VTextWeightUtils.setTextWeight60(titleView);
            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            titleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);

            ViewGroup.LayoutParams layoutParams = this.generateDefaultLayoutParams();
            this.addView(titleView, layoutParams);
        }
    }

    /**
     * Runs after adjustTextWidths, because it reads the max widths set there. A two-line row
     * (title and subtitle both visible) starts from multiLineMinHeight and uses the multi-line
     * padding when the text needs the whole width or the subtitle contains a newline. A one-line
     * row uses the multi-line padding only when the title or summary overflows its max width;
     * otherwise its padding is 0.
     */
    private void updateItemHeight(int availableTextWidth, int leftTextWidth, int summaryWidth,
                                  int titleTextWidth) {
        int paddingAddHeight = 0;
        int minHeight = 0;
        // An icon counts as absent when it was never created or is GONE; an INVISIBLE icon counts
        // as present. Only widget types 1 and 2 qualify.
        boolean noIcon = ((iconView == null || (iconView != null && iconView.getVisibility() == View.GONE)))
                && (widgetType == 1 || widgetType == 2);
        if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE
                && titleView.getVisibility() == View.VISIBLE) {
            // 多行模式
            minHeight = multiLineMinHeight;
            // leftTextWidth and summaryWidth are the one-line widths from onMeasure, so this
            // compares what the text would need on a single line with the space left for text.
            if ((leftTextWidth + summaryWidth) >= availableTextWidth) {
                // 标题和摘要超过一行，使用多行内边距
                paddingAddHeight = multiLinePadding;
            } else {
                // The subtitle is known to be visible here, so a newline alone decides between the
                // multi-line and single-line padding.
                if (subtitleView.getVisibility() == View.VISIBLE) {
                    if (subtitleView.getText().toString().contains("\n")) {
                        paddingAddHeight = multiLinePadding;
                    } else {
                        paddingAddHeight = singleLinePadding;
                    }
                }
            }
        } else {
            // 单行模式
            if (isPad) {
                minHeight = singleLineMinHeight;
            } else if (noIcon && !disableHeightAdjust) {
                // 没有图标且右侧为类型 1 或 2 的组件时使用单行最小高度
                minHeight = singleLineMinHeight;
            } else {
                minHeight = singleLineWithIconMinHeight;
            }
            // 标题或摘要是否超过最大宽度
            boolean hasMultiLine = titleTextWidth > titleView.getMaxWidth()
                    || (summaryView != null && summaryWidth > summaryView.getMaxWidth());
            if (isDebugOn) {
                VLogUtils.i("vlistitem_5.1.1.1", "titleWidth:" + titleTextWidth + " title max:"
                        + titleView.getMaxWidth() + " summaryWidth:" + summaryWidth + " summary max:"
                        + (summaryView != null ? summaryView.getMaxWidth() : 0) + " hasMultiLine:"
                        + hasMultiLine);
            }
            if (hasMultiLine) {
                // 标题或摘要超过一行，使用多行内边距
                paddingAddHeight = multiLinePadding;
            }
        }

        // Only top and bottom change. Start and end padding pass through unchanged, and
        // getAvailableTextWidth reads them on the next pass.
        if (!skipPaddingAdjust) {
            this.setPaddingRelative(this.getPaddingStart(), paddingAddHeight, this.getPaddingEnd(), paddingAddHeight);
        }

        // 最小高度至少容纳各可见子控件及上下内边距
        int maxHeight = 0;
        // A title without a visible subtitle (missing or GONE) is checked on its own.
        if(titleView.getVisibility()!=View.GONE && (subtitleView == null || (subtitleView != null && subtitleView.getVisibility()==View.GONE))){
            maxHeight=titleView.getMeasuredHeight()+paddingAddHeight+paddingAddHeight;
            if(minHeight<maxHeight){
                minHeight = maxHeight;
            }
        }
        if(subtitleView!=null && subtitleView.getVisibility()!=View.GONE){
            if(titleView.getVisibility()!=View.GONE) {
                maxHeight = titleView.getMeasuredHeight() + subtitleView.getMeasuredHeight() + paddingAddHeight + paddingAddHeight;
                if (minHeight < maxHeight) {
                    minHeight = maxHeight;
                }
            }else{
                maxHeight = subtitleView.getMeasuredHeight()+paddingAddHeight+paddingAddHeight;
                if (minHeight < maxHeight) {
                    minHeight = maxHeight;
                }
            }
        }
        // Summary, icon and custom widget sit beside the text block, so each is checked on its own
        // and not added to it.
        if(summaryView!=null && summaryView.getVisibility()!=View.GONE){
            maxHeight = summaryView.getMeasuredHeight()+paddingAddHeight+paddingAddHeight;
            if (minHeight < maxHeight) {
                minHeight = maxHeight;
            }
        }
        if(iconView!=null && iconView.getVisibility()!=View.GONE) {
            maxHeight = iconView.getMeasuredHeight()+paddingAddHeight+paddingAddHeight;
            if (minHeight < maxHeight) {
                minHeight = maxHeight;
            }
        }
        if(customWidget!=null && customWidget.getVisibility()!=View.GONE) {
            maxHeight = customWidget.getMeasuredHeight()+paddingAddHeight+paddingAddHeight;
            if (minHeight < maxHeight) {
                minHeight = maxHeight;
            }
        }
        // Card margins are added after all the comparisons, so they lie outside the content
        // minimum; for example, 104 with card margins of 6 and 6 becomes 116. layoutChildView
        // centers the children inside the same margins.
        minHeight  = minHeight+cardMarginStart+cardMarginEnd;
        if (!skipMinimumHeight) {
            this.setMinimumHeight(minHeight);
        }
    }

    /**
     * Splits availableTextWidth between the start text (title, badge, subtitle) and the summary.
     * It sets max widths and then calls measureTextView with each new width. The first branch
     * covers a side that needs a full line on its own; the else branch covers text that fits, or
     * that only overflows when both sides are added. maxLength is 35% of the width (210 of 600)
     * and caps the side that would otherwise squeeze text wrapping past two lines.
     */
    private void adjustTextWidths(int availableTextWidth, int leftTextWidth, int summaryWidth) {
        // 固定子标题比例
        float maxPro = 0.35f;
        int maxLength = Math.round(availableTextWidth * maxPro);
        // Both tests are needed: the sum must overflow and at least one side alone must fill the
        // width. A sum that overflows while both sides are shorter goes to the half-split else
        // branch.
        if ((leftTextWidth + summaryWidth) > availableTextWidth
                && (leftTextWidth >= availableTextWidth || summaryWidth >= availableTextWidth)) {
            // 标题和摘要超过一行
            if (leftTextWidth >= availableTextWidth && summaryWidth >= availableTextWidth) {
                // 都超过一行，则各占50%
                int equallyWidth = Math.round(availableTextWidth * 0.5f);
                // The title, subtitle and summary all get the same cap; 600 px available gives 300
                // each.
                titleView.setMaxWidth(equallyWidth);
                measureTextView(titleView, equallyWidth);
                if (subtitleView != null) {
                    subtitleView.setMaxWidth(equallyWidth);
                    measureTextView(subtitleView, equallyWidth);
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(equallyWidth);
                    measureTextView(summaryView, equallyWidth);
                }
                if (isDebugOn) {
                    VLogUtils.d("vlistitem_5.1.1.1", "divide equally:" + equallyWidth + " summaryHeight:"
                            + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                }
            } else if (leftTextWidth >= availableTextWidth) {
                // 仅leftWidth超过，优先给摘要预留足够空间
                int recalculateWidth = availableTextWidth - summaryWidth;
                // recalculateWidth is positive here, because this branch is reached only when
                // summaryWidth is below availableTextWidth. line and mod count how many widths of
                // that size the title needs: line above 2, or exactly 2 with a remainder, means
                // more than two lines.
                int line = leftTextWidth / recalculateWidth;
                int mod = leftTextWidth % recalculateWidth;
                // 标题超过两行时，限制摘要宽度
                if ((line > 2) || (line == 2 && mod != 0)) {
                    // Example: available 600, leftTextWidth 1400, summary 300. That leaves 300 for
                    // the title, so line is 4; the summary is capped at maxLength 210 and the
                    // title gets 390. A 150 px summary would keep 150 and leave the title 450.
                    if (summaryWidth > maxLength) {
                        if (summaryView != null) {
                            summaryView.setMaxWidth(maxLength);
                            measureTextView(summaryView, maxLength);
                        }
                        recalculateWidth = availableTextWidth - maxLength;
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

                // The subtitle gets the title's max width, since both share the start column.
                titleView.setMaxWidth(recalculateWidth);
                measureTextView(titleView, recalculateWidth);
                if (subtitleView != null) {
                    subtitleView.setMaxWidth(recalculateWidth);
                    measureTextView(subtitleView, recalculateWidth);
                }
                if (isDebugOn) {
                    VLogUtils.d("vlistitem_5.1.1.1",
                            "leftTextWidth >= availableWidth line:" + line + " mod:" + mod
                                    + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength
                                    + " maxWidth:" + recalculateWidth + " summaryHeight:"
                                    + (summaryView != null ? summaryView.getMeasuredHeight() : 0)
                                    + " text:" + titleView.getText());
                }
            } else {
                // 仅summaryWidth超过，优先给标题预留足够空间
                int recalculateWidth = availableTextWidth - leftTextWidth;
                int line = summaryWidth / recalculateWidth;
                int mod = summaryWidth % recalculateWidth;
                // 摘要超过两行时，限制标题宽度
                if ((line > 2) || (line == 2 && mod != 0)) {
                    if (leftTextWidth > maxLength) {
                        titleView.setMaxWidth(maxLength);
                        measureTextView(titleView, maxLength);
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(maxLength);
                            measureTextView(subtitleView, maxLength);
                        }
                        recalculateWidth = availableTextWidth - maxLength;
                    } else {
                        titleView.setMaxWidth(leftTextWidth);
                        measureTextView(titleView, leftTextWidth);
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(leftTextWidth);
                            measureTextView(subtitleView, leftTextWidth);
                        }
                    }
                } else {
                    // The summary wraps to at most two lines at this width, so the start block
                    // keeps its full text width.
                    titleView.setMaxWidth(leftTextWidth);
                    measureTextView(titleView, leftTextWidth);
                    if (subtitleView != null) {
                        subtitleView.setMaxWidth(leftTextWidth);
                        measureTextView(subtitleView, leftTextWidth);
                    }
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(recalculateWidth);
                    measureTextView(summaryView, recalculateWidth);
                }
                if (isDebugOn) {
                    VLogUtils.d("vlistitem_5.1.1.1",
                            "summaryWidth >= availableWidth" + " line:" + line + " mod:" + mod
                                    + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength
                                    + " maxWidth:" + recalculateWidth + " summaryHeight:"
                                    + (summaryView != null ? summaryView.getMeasuredHeight() : 0)
                                    + " text:" + titleView.getText());
                }
            }
        } else {
            // 标题和摘要均未单独占满可用宽度
            boolean isTitleLayoutLonger = (leftTextWidth >= summaryWidth);
            // Reached when the two sides fit together, or when they overflow but neither alone
            // fills the width. The shorter side is held to half; the longer side is not capped and
            // takes whatever the shorter side leaves. Ties count as the title being longer.
            // Example: available 600, left 400, summary 350 gives the summary 300 and the title
            // 300; with a 200 px summary, the summary keeps 200 and the title gets 400.
            int equallyWidth = Math.round(availableTextWidth * 0.5f);
            // 长的一方最大可以占总长度的50%，剩余给文本较短的一方
            if (isTitleLayoutLonger) {
                int recalculateWidth;
                if (summaryWidth >= equallyWidth) {
                    if (summaryView != null) {
                        summaryView.setMaxWidth(equallyWidth);
                        measureTextView(summaryView, equallyWidth);
                    }
                    recalculateWidth = availableTextWidth - equallyWidth;
                } else {
                    recalculateWidth = availableTextWidth - summaryWidth;
                    if (summaryView != null) {
                        summaryView.setMaxWidth(summaryWidth);
                        measureTextView(summaryView, summaryWidth);
                    }
                }
                titleView.setMaxWidth(recalculateWidth);
                measureTextView(titleView, recalculateWidth);
                if (subtitleView != null) {
                    subtitleView.setMaxWidth(recalculateWidth);
                    measureTextView(subtitleView, recalculateWidth);
                }
                if (isDebugOn) {
                    VLogUtils.d("vlistitem_5.1.1.1",
                            "isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + equallyWidth
                                    + " maxWidth:" + recalculateWidth + " summaryHeight:"
                                    + (summaryView != null ? summaryView.getMeasuredHeight() : 0)
                                    + " text:" + titleView.getText());
                }
            } else {
                int recalculateWidth;
                // Uses > rather than >=, so a start block of exactly half keeps its own width.
                if (leftTextWidth > equallyWidth) {
                    titleView.setMaxWidth(equallyWidth);
                    measureTextView(titleView, equallyWidth);
                    if (subtitleView != null) {
                        subtitleView.setMaxWidth(equallyWidth);
                        measureTextView(subtitleView, equallyWidth);
                    }
                    recalculateWidth = availableTextWidth - equallyWidth;
                } else {
                    titleView.setMaxWidth(leftTextWidth);
                    measureTextView(titleView, leftTextWidth);
                    if (subtitleView != null) {
                        subtitleView.setMaxWidth(leftTextWidth);
                        measureTextView(subtitleView, leftTextWidth);
                    }
                    recalculateWidth = availableTextWidth - leftTextWidth;
                }
                // The summary gets all the width the start block left, which can be more than its
                // own text width.
                if (summaryView != null) {
                    summaryView.setMaxWidth(recalculateWidth);
                    measureTextView(summaryView, recalculateWidth);
                }
                if (isDebugOn) {
                    VLogUtils.d("vlistitem_5.1.1.1",
                            "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + equallyWidth
                                    + " maxWidth:" + recalculateWidth + " summaryHeight:"
                                    + (summaryView != null ? summaryView.getMeasuredHeight() : 0)
                                    + " text:" + titleView.getText());
                }
            }
        }
    }

    // 计算可用的文本宽度（View总宽度 - 其他组件宽度 - Margin）
    // important:这里是计算可用的文本宽度（整体文本）
    private int getAvailableTextWidth() {
        // Subtracts every non-text part of the row from the measured width: the icon with its
        // start margin, the title's start margin, getWidgetWidth, the summary's end gap, a
        // trailing gap and the badge, then both paddings. Example: width 1080, no padding, no
        // icon, marginStart 48, widget 60, a visible summary with a widget type other than 1 and
        // summaryMarginEnd 24, middleMargin 36, no badge: 1080 - (48 + 60 + 24 + 36) = 912.
        int iconViewWidth = 0;
        int summaryViewWidth = 0;

        // 获取 MarginEnd
        int mMarginEndCurrent = middleMargin;

        // 计算 ImageView 的宽度和 Margin
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            iconViewWidth = iconView.getMeasuredWidth() + marginStart;
        }

        int badgeWidth = 0;
        if (badgeView != null && badgeView.getVisibility() == View.VISIBLE) {
            // The badge and its titleBadgeMargin are reserved here. onMeasure also adds them to
            // leftTextWidth.
            badgeWidth = badgeView.getMeasuredWidth() + titleBadgeMargin;
        }

        // 标题起始间距
        int titleMargin;
        if (iconView != null && iconView.getVisibility() != View.GONE) {
            titleMargin = iconTitleMargin;
        } else {
            titleMargin = marginStart;
        }

        // 计算小部件宽度 Margin
        int widgetViewWidth = getWidgetWidth();

        // 计算 Summary 宽度 Margin
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            // For widget type 1, the summary's end gap is marginEnd; other types use
            // summaryMarginEnd. With no visible summary and type 1, the trailing gap changes from
            // middleMargin to marginEnd.
            if (widgetType == 1) {
                summaryViewWidth = marginEnd;
            } else {
                summaryViewWidth = summaryMarginEnd;
            }
        } else {
            if (widgetType == 1) {
                mMarginEndCurrent = marginEnd;
            }
        }

        // 计算可用宽度
        int unavailableWidth = iconViewWidth + titleMargin + widgetViewWidth + summaryViewWidth
                + mMarginEndCurrent + badgeWidth;
        int availableWidth = getMeasuredWidth() - unavailableWidth - getPaddingStart()
                - getPaddingEnd();

        if (isDebugOn) {
            VLogUtils.d("vlistitem_5.1.1.1",
                    "iconWidth:" + iconViewWidth + " titleMarginStart:" + titleMargin
                            + " widgetWidth:" + widgetViewWidth + " badgeWidth: " + badgeWidth
                            + " summaryMarginEnd:" + summaryViewWidth + " listContentWidth:"
                            + getMeasuredWidth() + " availableWidth:" + availableWidth + " text:"
                            + titleView.getText());
        }

        return availableWidth;
    }

    /**
     * Puts the arrow at the end edge, inset by the end padding plus marginEnd. In RTL the end edge
     * is the left side, so the arrow starts at paddingEnd + marginEnd. layoutChildView handles the
     * vertical centering.
     */
    private void layoutArrow() {
        int padding;
        int end;

        if (isLayoutRtl()) {
            // 阅读顺序从右到左的布局处理
            padding = getPaddingEnd();
            end = padding + marginEnd;
            layoutChildView(arrowView, end, end + arrowView.getMeasuredWidth(), getMeasuredHeight());
        } else {
            // 阅读顺序从左到右的布局处理
            end = getWidth() - getPaddingEnd() - marginEnd;
            layoutChildView(arrowView, end - arrowView.getMeasuredWidth(), end, getMeasuredHeight());
        }
    }

    /**
     * Places the badge titleBadgeMargin past the title's trailing edge and centers it on the
     * title's measured height. It reads the title's final bounds, so it must run after layoutTitle
     * and layoutTextBlock, which onLayout ensures. The size comes from the badgeSize layout
     * params, not from measuring; e.g. title top 40, title height 60 and badge 12 give y = 40 +
     * (60 - 12) / 2 = 64. Nothing is placed while the title is GONE.
     */
    private void layoutBadge() {
        ViewGroup.LayoutParams badgeLayoutParams = badgeView.getLayoutParams();
        int startVisibility;
        if (isLayoutRtl()) {
            if (titleView != null && titleView.getVisibility() != View.GONE) {
                startVisibility = titleView.getLeft() - titleBadgeMargin;
                int y = titleView.getTop() + (titleView.getMeasuredHeight() - badgeLayoutParams.height) / 2;
                badgeView.layout(startVisibility - badgeLayoutParams.width, y, startVisibility,
                        y + badgeLayoutParams.height);
            }
        } else {
            if (titleView != null && titleView.getVisibility() != View.GONE) {
                startVisibility = titleView.getRight() + titleBadgeMargin;
                int y = titleView.getTop() + (titleView.getMeasuredHeight() - badgeLayoutParams.height) / 2;
                badgeView.layout(startVisibility, y, startVisibility + badgeLayoutParams.width,
                        y + badgeLayoutParams.height);
            }
        }
    }

    /**
     * 调整子控件的垂直位置和高度，以在容器中居中显示。
     * <p>
     * 该方法通过计算子控件的测量高度和内边距，将子控件垂直居中放置在容器中。
     * 对于自定义组件的特殊处理，当组件高度为 MATCH_PARENT 时，调整位置和尺寸以适应容器。
     * </p>
     *
     * @param childView  要进行布局的子控件。
     * @param l          子控件的左边界。
     * @param r          子控件的右边界。
     * @param layoutHeight     容器布局的高度。
     * @return 子控件的测量宽度。
     */
    private int layoutChildView(View childView, int l, int r, int layoutHeight) {
        // 测量控件的高度和宽度
        int childViewHeight = childView.getMeasuredHeight();
        // offsetTop centers the child within the band between the two card margins; e.g. height
        // 120, child 40 and margins 8 and 8 give 8 + (120 - 40 - 16) / 2 = 40.
        int measuredWidth = childView.getMeasuredWidth();

        // 计算竖直居中所需的上边距
        int offsetTop = cardMarginStart+((layoutHeight - childViewHeight-cardMarginStart - cardMarginEnd) / 2);

        // 特殊处理自定义组件
        if (childView == customWidget && childView.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            // A MATCH_PARENT custom widget instead fills the height between the top and bottom
            // padding set by updateItemHeight, ignoring the card margins used above.
            offsetTop = getPaddingTop();
            // 调整高度以适应容器内边距
            childViewHeight = layoutHeight - getPaddingTop() - getPaddingBottom();
        }

        // 设置控件的最终位置和尺寸
        childView.layout(l, offsetTop, r, offsetTop + childViewHeight);

        // Callers in this class ignore the return value.
        return measuredWidth; // 返回控件的测量宽度
    }

    /**
     * Uses the same end inset as layoutArrow (paddingEnd plus marginEnd), mirrored in RTL.
     */
    private void layoutWidget() {
        int padding;
        int end;

        if (isLayoutRtl()) {
            // 阅读顺序从右到左的布局处理
            padding = getPaddingEnd();
            end = padding + marginEnd;
            layoutChildView(customWidget, end, end + customWidget.getMeasuredWidth(), getMeasuredHeight());
        } else {
            // 阅读顺序从左到右的布局处理
            end = getWidth() - getPaddingEnd() - marginEnd;
            layoutChildView(customWidget, end - customWidget.getMeasuredWidth(), end, getMeasuredHeight());
        }
    }

    // 布局 ImageView
    private void layoutIcon() {
        // The icon starts paddingStart + marginStart from the start edge. In RTL this is measured
        // from the right, so its right edge sits at width - paddingStart - marginStart.
        int start;
        if (isLayoutRtl()) {
            // 阅读顺序从右到左的布局处理
            start = getWidth() - getPaddingStart() - marginStart;
            layoutChildView(iconView, start - iconView.getMeasuredWidth(), start, getMeasuredHeight());
        } else {
            // 阅读顺序从左到右的布局处理
            start = getPaddingStart() + marginStart;
            layoutChildView(iconView, start, start + iconView.getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * 布局文本块：处理标题视图、子标题视图以及其他相关视图的布局和位置
     */
    private void layoutTextBlock() {
        // Runs only while the subtitle is not GONE, and after layoutTitle and the end-side views,
        // whose bounds it reads. With a title, it lays the title out again so that title and
        // subtitle stack as one block centered between the card margins, and the subtitle starts
        // at the title's start edge. Without a title, the subtitle starts after the icon or the
        // start margin and is centered alone. The subtitle's end edge is then clamped to stay
        // clear of each visible end-side view.
        int widthMostLeft;
        int widthMostRight;
        int minLeft;
        int minRight;

        // RTL mirror of the LTR branch below: edges are read from the right, and clamping raises
        // textLeft instead of lowering textRight.
        if (isLayoutRtl()) {
            // 阅读顺序从右到左的布局处理
            minRight = getPaddingEnd() + marginEnd;
            int textTop;

            if (titleView != null && titleView.getVisibility() != View.GONE) {
                // 设置标题视图的右边界
                widthMostLeft = titleView.getRight();
                int titleHeight = titleView.getMeasuredHeight();
                int subtitleHeight = subtitleView.getMeasuredHeight();
                int remainingSpace = getMeasuredHeight() - titleHeight - subtitleHeight;
                textTop = (remainingSpace - cardMarginStart-cardMarginEnd) / 2 + cardMarginStart;

                // 布局标题视图
                titleView.layout(titleView.getLeft(), textTop, widthMostLeft, textTop + titleView.getMeasuredHeight());
                textTop = titleView.getBottom();
            } else {
                // 设置子标题视图的右边界
                widthMostLeft = getWidth() - getPaddingStart();
                int titleEndMargin;

                if (iconView != null && iconView.getVisibility() != View.GONE) {
                    widthMostLeft = iconView.getLeft();
                    titleEndMargin = iconTitleMargin;
                } else {
                    titleEndMargin = marginStart;
                }

                widthMostLeft -= titleEndMargin;
                int subtitleHeight = subtitleView.getMeasuredHeight();
                int remainingSpace = getMeasuredHeight() - subtitleHeight;
                textTop = cardMarginStart+(remainingSpace - cardMarginStart-cardMarginEnd) / 2;
            }

            int measuredWidthWidthMax = subtitleView.getMeasuredWidth();
            int textLeft = widthMostLeft - measuredWidthWidthMax;

            // 调整子标题视图的左边界，确保不与其他视图重叠
            if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                minLeft = arrowView.getRight() + this.middleMargin;
                if (textLeft < minLeft) {
                    textLeft = minLeft;
                }
            }

            if (customWidget != null && customWidget.getVisibility() != View.GONE) {
                minLeft = customWidget.getRight() + this.middleMargin;
                if (textLeft < minLeft) {
                    textLeft = minLeft;
                }
            }

            if (summaryView != null && summaryView.getVisibility() != View.GONE) {
                minLeft = summaryView.getRight() + this.middleMargin;
                if (textLeft < minLeft) {
                    textLeft = minLeft;
                }
            }

            if (switchView != null && switchView.getVisibility() != View.GONE) {
                minLeft = switchView.getRight() + this.middleMargin;
                if (textLeft < minLeft) {
                    textLeft = minLeft;
                }
            }

            // Final clamp: the subtitle's left edge stays at least paddingEnd + marginEnd from the
            // view's left, even with no end-side view.
            if (textLeft < minRight) {
                textLeft = minRight;
            }

            // 布局子标题视图
            subtitleView.layout(textLeft, textTop, widthMostLeft, textTop + subtitleView.getMeasuredHeight());
        } else {
            // 阅读顺序从左到右的布局处理
            minLeft = getPaddingEnd() + marginEnd;
            int textTop;

            if (titleView != null && titleView.getVisibility() != View.GONE) {
                // 设置标题视图的左边界
                widthMostRight = titleView.getLeft();
                // The title height includes the bottom padding from onTitleChanged, so the gap
                // between the lines is part of the centered block. Example: height 200, title 60,
                // subtitle 40, no card margins: the title's top is (200 - 100) / 2 = 50 and the
                // subtitle starts at 110.
                int titleHeight = titleView.getMeasuredHeight();
                int subtitleHeight = subtitleView.getMeasuredHeight();
                int remainingSpace = getMeasuredHeight() - titleHeight - subtitleHeight;
                textTop = (remainingSpace - cardMarginStart-cardMarginEnd) / 2 + cardMarginStart;

                // 布局标题视图
                titleView.layout(widthMostRight, textTop, titleView.getRight(), textTop + titleView.getMeasuredHeight());
                textTop = titleView.getBottom();
            } else {
                // 设置子标题视图的左边界
                widthMostRight = getPaddingStart();
                int titleStartMargin;

                if (iconView != null && iconView.getVisibility() != View.GONE) {
                    widthMostRight = iconView.getRight();
                    titleStartMargin = iconTitleMargin;
                } else {
                    titleStartMargin = marginStart;
                }

                widthMostRight += titleStartMargin;
                int subtitleHeight = subtitleView.getMeasuredHeight();
                int remainingSpace = getMeasuredHeight() - subtitleHeight;
                textTop = cardMarginStart+(remainingSpace - cardMarginStart-cardMarginEnd) / 2;
            }

            int measuredWidthWidthMax = subtitleView.getMeasuredWidth();
            // Starts from the start edge plus the measured width. Each visible end-side view can
            // only pull the end edge in; e.g. start 100, width 700, summary left at 640 and
            // middleMargin 20 make the end 620.
            int textRight = widthMostRight + measuredWidthWidthMax;

            // 调整子标题视图的右边界，确保不与其他视图重叠
            if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                minRight = arrowView.getLeft() - this.middleMargin;
                if (textRight > minRight) {
                    textRight = minRight;
                }
            }

            if (customWidget != null && customWidget.getVisibility() != View.GONE) {
                minRight = customWidget.getLeft() - this.middleMargin;
                if (textRight > minRight) {
                    textRight = minRight;
                }
            }

            if (summaryView != null && summaryView.getVisibility() != View.GONE) {
                minRight = summaryView.getLeft() - this.middleMargin;
                if (textRight > minRight) {
                    textRight = minRight;
                }
            }

            if (switchView != null && switchView.getVisibility() != View.GONE) {
                minRight = switchView.getLeft() - this.middleMargin;
                if (textRight > minRight) {
                    textRight = minRight;
                }
            }

            // minLeft holds paddingEnd + marginEnd in this branch, so this keeps the end edge
            // inside the end padding even with no end-side view.
            if (textRight > getWidth() - minLeft) {
                textRight = getWidth() - minLeft;
            }

            // 布局子标题视图
            subtitleView.layout(widthMostRight, textTop, textRight, textTop + subtitleView.getMeasuredHeight());
        }
    }

    // 布局Summary
    private void layoutSummary() {
        // Anchors the summary's end edge to the first visible end view, checked in the order
        // arrow, custom widget, switch, with a gap of summaryMarginEnd. With none visible, it
        // anchors to the end padding with marginEnd. It reads those views' bounds, so onLayout
        // runs it after them. Example LTR: arrow left at 1000, summaryMarginEnd 16 and summary
        // width 200 give a span of 784 to 984.
        int start;
        int end;

        if (isLayoutRtl()) {
            // 阅读顺序从右到左的布局处理
            start = getPaddingEnd();
            if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                start = arrowView.getRight();
                end = summaryMarginEnd;
            } else if (customWidget != null && customWidget.getVisibility() != View.GONE) {
                start = customWidget.getRight();
                end = summaryMarginEnd;
            } else if (switchView != null && switchView.getVisibility() != View.GONE) {
                start = switchView.getRight();
                end = summaryMarginEnd;
            } else {
                end = marginEnd;
            }

            start += end;
            layoutChildView(summaryView, start, start + summaryView.getMeasuredWidth(), getMeasuredHeight());
        } else {
            // 阅读顺序从左到右的布局处理
            end = getWidth() - getPaddingEnd();
            if (arrowView != null && arrowView.getVisibility() != View.GONE) {
                end = arrowView.getLeft();
                start = summaryMarginEnd;
            } else if (customWidget != null && customWidget.getVisibility() != View.GONE) {
                end = customWidget.getLeft();
                start = summaryMarginEnd;
            } else if (switchView != null && switchView.getVisibility() != View.GONE) {
                end = switchView.getLeft();
                start = summaryMarginEnd;
            } else {
                start = marginEnd;
            }

            end -= start;
            layoutChildView(summaryView, end - summaryView.getMeasuredWidth(), end, getMeasuredHeight());
        }
    }

    /**
     * Uses the same end slot as the arrow, but inset by switchMarginEnd instead of marginEnd, and
     * mirrored in RTL.
     */
    private void layoutSwitch() {
        int start;
        if (isLayoutRtl()) {
            // 阅读顺序从右到左的布局处理
            start = getPaddingEnd() + switchMarginEnd;
            layoutChildView(switchView, start, start + switchView.getMeasuredWidth(), getMeasuredHeight());
        } else {
            // 阅读顺序从左到右的布局处理
            start = getWidth() - getPaddingEnd() - switchMarginEnd;
            layoutChildView(switchView, start - switchView.getMeasuredWidth(), start, getMeasuredHeight());
        }
    }

    // 布局标题
    private void layoutTitle() {
        // The title starts iconTitleMargin after a non-GONE icon, or marginStart after the start
        // padding, and spans its measured width. In RTL the same offsets are measured leftward
        // from the icon's left or from width - paddingStart. It reads the icon's bounds, so it
        // must follow layoutIcon; e.g. icon right at 140 and iconTitleMargin 24 start the title at
        // 164.
        int start;
        int end;

        if (isLayoutRtl()) {
            // 阅读顺序从右到左的布局处理
            end = getWidth() - getPaddingStart();
            if (iconView != null && iconView.getVisibility() != View.GONE) {
                end = iconView.getLeft();
                start = iconTitleMargin;
            } else {
                start = marginStart;
            }

            end -= start;
            layoutChildView(titleView, end - titleView.getMeasuredWidth(), end, getMeasuredHeight());
        } else {
            // 阅读顺序从左到右的布局处理
            end = getPaddingStart();
            if (iconView != null && iconView.getVisibility() != View.GONE) {
                end = iconView.getRight();
                start = iconTitleMargin;
            } else {
                start = marginStart;
            }

            end += start;
            layoutChildView(titleView, end, end + titleView.getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * Measures only VISIBLE children, using the parent's own measure specs. adjustTextWidths later
     * measures the text views again at their capped widths.
     */
    private void measureChildViews(int widthMeasureSpec, int heightMeasureSpec) {
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            measureChildWithSpec(summaryView, widthMeasureSpec, heightMeasureSpec);
        }

        if (arrowView != null && arrowView.getVisibility() == View.VISIBLE) {
            measureChildWithSpec(arrowView, widthMeasureSpec, heightMeasureSpec);
        }
        if (switchView != null && switchView.getVisibility() == View.VISIBLE) {
            measureChildWithSpec(switchView, widthMeasureSpec, heightMeasureSpec);
        }
        if (customWidget != null && customWidget.getVisibility() == View.VISIBLE) {
            measureChildWithSpec(customWidget, widthMeasureSpec, heightMeasureSpec);
        }

        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            measureChildWithSpec(iconView, widthMeasureSpec, heightMeasureSpec);
        }
        if (badgeView != null && badgeView.getVisibility() == View.VISIBLE) {
            measureChildWithSpec(badgeView, widthMeasureSpec, heightMeasureSpec);
        }
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            measureChildWithSpec(titleView, widthMeasureSpec, heightMeasureSpec);

        }
        if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) {
            measureChildWithSpec(subtitleView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 跟随系统圆角时，按系统圆角等级更新卡片圆角半径。
     */
    private void updateCardRadius() {
        // Does nothing unless the row follows the system fillet. From merged version 15 on, the
        // radius comes from getFilletByStyle. Earlier versions map system fillet levels 0, 2 and 3
        // to 4, 17 and 24 dp, and any other level to 12 dp.
        if (followSystemFillet) {
            int newRadius = 0;
            if(VRomVersionUtils.getMergedRomVersion(context)>=15.0f ){
                newRadius = VThemeIconUtils.getFilletByStyle(context, 100, followSystemFillet);
            }else{
                switch (VThemeIconUtils.getSystemFilletLevel()) {
                    case 0:
                        newRadius = VPixelUtils.dp2Px(4);
                        break;
                    case 2:
                        newRadius = VPixelUtils.dp2Px(17);
                        break;
                    case 3:
                        newRadius = VPixelUtils.dp2Px(24);
                        break;
                    default:
                        newRadius = VPixelUtils.dp2Px(12);
                        break;
                }
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_5.1.1.1", "newRadius:" + newRadius + " mCurrentRadius:"
                        + fillet + " mCardStyle:" + cardStyle);
            }
            // Corners are set again only when a card style is set and defaultFillet still equals
            // cardCornerRadius; initViews sets both to the same value. All four flags are true for
            // style 1, the first two for style 2 and the last two for style 3; e.g. style 2 passes
            // true, true, false, false.
            if (newRadius != fillet) {
                fillet = newRadius;
                if (cardStyle != 0 && defaultFillet == cardCornerRadius) {
                    setFilletCorners(fillet, (cardStyle == 2) || (cardStyle == 1), (cardStyle == 2) || (cardStyle == 1), (cardStyle==3)||(cardStyle==1), (cardStyle==3)||(cardStyle==1));
                }
            }
        }
    }

    /**
     * Adjusts the title's padding for the title-subtitle stack. When both are VISIBLE, the title
     * drops its font padding and gains titleSubtitleFontPadding at the bottom, which sets the gap
     * layoutTextBlock stacks. Otherwise font padding returns and the padding is zeroed; with
     * either view missing, only the title is reset. setSubtitle calls this after every change.
     */
    @Override
    protected void onTitleChanged() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_5.1.1.1", "updateTitlePosition " + titleView.getText()
                    + ",mSubtitleView=" + subtitleView);
        }
        if (titleView == null || subtitleView == null) {
            if (titleView != null) {
                titleView.setIncludeFontPadding(true);
                titleView.setPadding(0, 0, 0, 0);
            }
            return;
        }
        boolean allShow = titleView.getVisibility() == View.VISIBLE
                && subtitleView.getVisibility() == View.VISIBLE;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_5.1.1.1", "updateTitlePosition " + titleView.getText()
                    + " allShow");
        }
        if (allShow) {
            titleView.setIncludeFontPadding(false);
            titleView.setPadding(0, 0, 0, titleSubtitleFontPadding);
        } else {
            titleView.setIncludeFontPadding(true);
            titleView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Goes through applySelectorColors, passing the current selectable flag as the value that
     * enables selection.
     */
    public void setBackgroundColors(int normalRes, int selectedRes) {
        applySelectorColors(normalRes,selectedRes,selectable);
    }

    /**
     * Stores both resource ids for onConfigurationChanged, resolves them to colors and installs a
     * ClickDrawable as the background. The first call creates the drawable with the current card
     * style and makes the row clickable; later calls only update its corner mode. Explicit colors
     * are applied only outside the global theme and only when at least one color is non-zero, so
     * two zero colors keep what the drawable already has.
     */
    public void applySelectorColors(int normalRes, int selectedRes, boolean changeable) {
        this.normalColorRes = normalRes;
        this.selectedColorRes = selectedRes;
        int backgroundColorNormal = VResUtils.getColor(context, normalRes);
        int backgroundColorPressed = VResUtils.getColor(context, selectedColorRes);
        if (selectorDrawable == null) {
            this.setClickable(true);
            selectorDrawable = new ClickDrawable(context,cardStyle,changeable);
        }else{
            selectorDrawable.setCornerMode(cardStyle);
        }
        if (!globalTheme && (backgroundColorNormal != 0 || backgroundColorPressed != 0)) {
            selectorDrawable.setPressColor(ColorStateList.valueOf(backgroundColorPressed));
            selectorDrawable.setBackgroundColor(ColorStateList.valueOf(backgroundColorNormal));
        }
        selectorDrawable.setSelectorEnabled(changeable);
        this.setBackground(selectorDrawable);
    }

    // 设置选中时的背景颜色
    public void setSelectorColor(int color) {
        // With selectable false, the whole background is removed, including any selector installed
        // earlier.
        if (selectable) {
            this.setClickable(true);
            if (selectorDrawable == null) {
                // -1 means no explicit color: a new drawable uses the one-argument constructor,
                // and an existing one keeps its pressed color. The global theme also blocks
                // recoloring an existing drawable.
                selectorDrawable = color == -1 ? new ClickDrawable(context)
                        : new ClickDrawable(context, color);
            } else {
                if (!globalTheme && color != -1) {
                    selectorDrawable.setPressColor(ColorStateList.valueOf(color));
                }
            }
            selectorDrawable.setBackgroundColor(ColorStateList.valueOf(VResUtils.getColor(context, -1)));
            this.setBackground(selectorDrawable);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_5.1.1.1", "showListItemSelector, but mIsSelectable is false");
            }
            setBackground(null);
        }
    }

    /**
     * Builds the selector again through setBackgroundColors with -1 for both resource ids.
     * setSelectable relies on this to refresh the background after the flag changes.
     */
    @Override
    public void onItemClick() {
        this.setBackgroundColors(-1, -1);
    }

    /**
     * 显示选中项背景
     */
    @Override
    public void onItemLongClick() {
        // 设置选中项颜色
        if (selectable) {
            // setSelectorColor with -1 installs or reuses the drawable without setting a pressed
            // color.
            this.setSelectorColor(-1);
        } else {
            setBackground(null);
        }
    }

    /**
     * 添加 Badge 视图
     */
    @Override
    protected void onBadgeRequested() {
        // Creates the badge once and keeps it GONE until setBadgeVisible shows it. The square
        // badgeSize layout params set here are what layoutBadge reads for the badge's size.
        if (badgeView == null) {
            badgeView = new ImageView(context);
            badgeView.setId(R.id.badge);
            badgeView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabled(badgeView, false);
            }

            // The drawable is cast to GradientDrawable so that it can be recolored. If the cast or
            // recolor throws, the error is logged and the drawable is used without the color.
            try {
                GradientDrawable drawable = (GradientDrawable) VResUtils.getDrawable(
                        context, R.drawable.torviria_vlistitem_badge_background_rom13_0);
                drawable.setColor(VResUtils.getColor(context,
                        R.color.torviria_vlistitem_badge_color_rom13_0));
                badgeView.setImageDrawable(drawable);
            } catch (Exception e) {
                VLogUtils.e("vlistitem_5.1.1.1", "addBadgeView error:", e);
                badgeView.setImageDrawable(VResUtils.getDrawable(
                        context, R.drawable.torviria_vlistitem_badge_background_rom13_0));
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(badgeSize, badgeSize);
            this.addView(badgeView, layoutParams);
        }
    }

    @Override
    protected void onIconRequested() {
        // Created once with the platform icon id and GONE. setIcon, setIconSize and
        // setCustomIconView call this first, so iconView is non-null afterwards.
        if (iconView == null) {
            this.iconView = new ImageView(context);
            iconView.setId(android.R.id.icon);
            iconView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabled(iconView, false);
            }
            final ViewGroup.LayoutParams layoutParams = this.generateDefaultLayoutParams();
            this.addView(this.iconView, layoutParams);
        }
    }

    @Override
    protected void onSubtitleRequested() {
        // Created once and GONE. setSubtitle creates it only for non-empty text.
        if (subtitleView == null) {
            subtitleView = new ClickableSpanTextView(context);
            subtitleView.setId(R.id.subtitle);
            subtitleView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabled(subtitleView, false);
            }

            // 11sp text, weight 55, start gravity and locale text direction.
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            subtitleColorResId = VGlobalThemeUtils.getGlobalIdentifier(context,
                    R.color.torviria_vlistitem_subtitle_color_rom13_0, globalTheme,
                    "vigour_preference_summary_ex_text_color", "color", "vivo");
            subtitleView.setTextColor(VResUtils.getColor(context, subtitleColorResId));
            VTextWeightUtils.setTextWeight55(subtitleView);
            subtitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            subtitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);

            ViewGroup.LayoutParams layoutParams = this.generateDefaultLayoutParams();
            this.addView(subtitleView, layoutParams);
        }
    }

    @Override
    protected void onSummaryRequested() {
        // Created once and GONE. END gravity keeps the summary text against its end edge, which
        // layoutSummary anchors to the nearest end-side view; the size is 12sp on pad and 13sp
        // elsewhere.
        if (summaryView == null) {
            summaryView = new ClickableSpanTextView(context);
            summaryView.setId(R.id.summary);
            summaryView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabled(summaryView, false);
            }
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPad ? 12 : 13);
            int textColorId = isPad ? R.color.torviria_vlistitem_summary_color_pad_rom13_0
                    : R.color.torviria_vlistitem_summary_color_rom13_0;
            int summaryColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, textColorId,
                    globalTheme, "preference_summary_text_color", "color", "vivo");
            summaryView.setTextColor(VResUtils.getColor(context, summaryColorResId));
            VTextWeightUtils.setTextWeight55(summaryView);
            summaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            summaryView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams layoutParams = this.generateDefaultLayoutParams();
            this.addView(summaryView, layoutParams);
        }
    }

    @Override
    public View getSwitchView() {
        return switchView;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // needsRefresh is cleared before the skipThemeRefresh check, so a skipped refresh is not
        // retried on a later change. The stored resource ids are resolved again, so the colors
        // follow the new configuration.
        if (needsRefresh) {
            needsRefresh = false;
            if (skipThemeRefresh) {
                return;
            }
            if (selectorDrawable != null) {
                int newNormalColor = VResUtils.getColor(context, normalColorRes);
                int newPressedColor = VResUtils.getColor(context, selectedColorRes);
                // Under a global theme, or when both stored ids resolve to 0, the custom colors
                // are not applied again. Only a card-styled row outside the global theme, where
                // supportsCardStyle holds, gets the card click and default colors from
                // ListItemViewFactory.
                if (globalTheme || (newNormalColor == 0 && newPressedColor == 0)) {
                    if (!globalTheme && supportsCardStyle(context)) {
                        if (cardStyle != 0) {
                            selectorDrawable.setPressColor(
                                    ColorStateList.valueOf(VResUtils.getColor(context, ListItemViewFactory.getCardClickBackgroundColor())));
                            selectorDrawable.setBackgroundColor(
                                    ColorStateList.valueOf(VResUtils.getColor(context, ListItemViewFactory.getCardDefaultBackgroundColor())));
                        }
                    }
                } else {
                    selectorDrawable.setPressColor(ColorStateList.valueOf(newPressedColor));
                    selectorDrawable.setBackgroundColor(ColorStateList.valueOf(newNormalColor));
                }
                // initSystemColor and setBackground run in every branch once a selector exists.
                selectorDrawable.initSystemColor(context);
                this.setBackground(selectorDrawable);
            }
            if (dividerEnabled) {
                // The divider color is resolved again only while the divider is enabled, which a
                // non-zero card style turns off in the constructor.
                dividerPaint.setColor(VResUtils.getColor(context, dividerColorResId));
            }
        }
    }

    /**
     * The order matters. The icon comes first, then the arrow, custom widget and switch. Next come
     * the summary, which reads those three, the title, which reads the icon, the text block, which
     * reads the title and all end-side views, and the badge, which reads the final title. Each
     * step runs only for non-GONE views, so INVISIBLE children still take their place.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 布局 ImageView
        if (iconView != null && iconView.getVisibility() != GONE) {
            layoutIcon();
        }

        // 布局 ArrowView
        if (arrowView != null && arrowView.getVisibility() != GONE) {
            layoutArrow();
        }

        // 布局自定义组件
        if (customWidget != null && customWidget.getVisibility() != GONE) {
            layoutWidget();
        }

        // 布局 Switch
        if (switchView != null && switchView.getVisibility() != GONE) {
            layoutSwitch();
        }

        // 布局 Summary
        if (summaryView != null && summaryView.getVisibility() != GONE) {
            layoutSummary();
        }

        // 布局 Title
        if (titleView != null && titleView.getVisibility() != GONE) {
            layoutTitle();
        }

        // 布局文本块：处理标题视图、子标题视图以及其他相关视图的布局和位置
        if (subtitleView != null && subtitleView.getVisibility() != GONE) {
            layoutTextBlock();
        }

        // 布局 Badge
        if (badgeView != null && badgeView.getVisibility() != GONE) {
            layoutBadge();
        }

        updateDividerBounds();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured width that getAvailableTextWidth reads. The children
        // are then measured, the text widths split, and the minimum height updated before the
        // final dimension is set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureChildViews(widthMeasureSpec, heightMeasureSpec);

        // 计算总标题宽度、副标题宽度，考虑Badge宽度，从而得到整体文本宽度
        int badgeWidth = 0;
        if (badgeView != null && badgeView.getVisibility() == View.VISIBLE) {
            badgeWidth = badgeView.getMeasuredWidth() + titleBadgeMargin;
        }
        int titleTextWidth = 0;
        int widthMostLeft = 0;
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleTextWidth = (int) measureTextWidth(titleView);
            widthMostLeft = titleTextWidth + badgeWidth;
        }
        int subtitleWidth = 0;
        if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) {
            subtitleWidth = (int) measureTextWidth(subtitleView);
        }
        // 计算摘要宽度，额外 +1dp 兜底
        int summaryWidth = 0;
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            summaryWidth = (int) measureTextWidth(summaryView) + VPixelUtils.dp2Px(1);
        }
        // leftTextWidth is the wider of title-plus-badge and the subtitle, plus 1 dp. Example:
        // title 200, badge 8 with titleBadgeMargin 4, subtitle 180 give max(212, 180) = 212, and
        // adding 1 dp (3 px at density 3) gives 215.
        int leftTextWidth = Math.max(widthMostLeft, subtitleWidth);
        // 额外 +1dp 兜底
        leftTextWidth += VPixelUtils.dp2Px(1);
        if (isDebugOn) {
            VLogUtils.d("vlistitem_5.1.1.1",
                    "badgeWidth:" + badgeWidth + " titleAndBadgeWidth:" + widthMostLeft
                            + " subtitleWidth:"
                            + subtitleWidth + " summaryWidth:" + summaryWidth + " leftTextWidth:"
                            + leftTextWidth + " text:" + titleView.getText());
        }

        // 获取可用文本宽度
        int availableTextWidth = getAvailableTextWidth();
        // adjustTextWidths must run before updateItemHeight, which reads the max widths it sets.
        adjustTextWidths(availableTextWidth, leftTextWidth, summaryWidth);

        // 根据条件更新 minHeight
        updateItemHeight(availableTextWidth, leftTextWidth, summaryWidth, titleTextWidth);
        int heightMeasureSpecTemp = 0;
        // With disableHeightAdjust on, a measured height other than fixedItemHeight makes
        // heightMeasureSpecTemp non-zero. That value then goes to setMeasuredDimension instead of
        // the suggested minimum; a 0 value keeps the normal path.
        if (disableHeightAdjust) {
            int currentHeight = getMeasuredHeight();
            if (currentHeight != fixedItemHeight) {
                heightMeasureSpecTemp = MeasureSpec.makeMeasureSpec(fixedItemHeight,
                        MeasureSpec.EXACTLY);
            }

            if (isDebugOn) {
                VLogUtils.i("vlistitem_5.1.1.1", "getminHeight:" + getMinimumHeight()
                        + " mDisableHeightAdjust:" + disableHeightAdjust + " fixItemHeight:"
                        + fixedItemHeight + " currentHeight:" + currentHeight + " title:"
                        + titleView.getText());
            }
        }

        // The width follows widthMeasureSpec through getDefaultSize. The normal height path starts
        // from getSuggestedMinimumHeight, which includes the minimum set by updateItemHeight
        // unless skipMinimumHeight is on.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                heightMeasureSpecTemp == 0 ? getDefaultSize(getSuggestedMinimumHeight(),
                        -2) : heightMeasureSpecTemp);
        
        // 测量分隔线
        if (cardDividerView != null) {
            // The card divider is measured last, with the original specs.
            measureChildWithSpec(cardDividerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // When the row becomes visible, the corner radius is refreshed, so a system fillet change
        // made while it was hidden is picked up. A selected, selectable row with a background also
        // marks its selector active.
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            updateCardRadius();
            if (isSelected() && this.getBackground() != null && selectorDrawable != null && selectable) {
                selectorDrawable.setSelectorActive(this.isSelected());
            }
        }
    }

    /**
     * Sets cardCornerRadius, fillet and defaultFillet to the same dimension, which
     * updateCardRadius later compares. It also adds the title and arrow views at once; the other
     * children are created on demand.
     */
    @Override
    protected void initViews() {
        cardCornerRadius=VResUtils.getDimensionPixelSize(
                context, R.dimen.torviria_vlistitem_card_style_corner);
        fillet = cardCornerRadius;
        defaultFillet=fillet;
        addTitleView();
        addArrowView();
    }

    /**
     * Only showing the badge creates it. Hiding a badge that was never created does nothing.
     */
    @Override
    public void setBadgeVisible(boolean visible) {
        if (visible)
            onBadgeRequested();
        if (badgeView != null)
            badgeView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Makes sure the default icon exists, then swaps it out: the old view is removed and the
     * custom one added with default layout params, replacing any params it had. A custom view
     * without an id (-1) gets the platform icon id, and the view is always made VISIBLE.
     */
    @Override
    public void setCustomIconView(ImageView customIconView) {
        onIconRequested();
        if (iconView != null) {
            this.removeView(iconView);
            iconView = customIconView;
            iconView.setId(iconView.getId() == -1 ? android.R.id.icon : iconView.getId());
            iconView.setVisibility(VISIBLE);
            final ViewGroup.LayoutParams layoutParams = this.generateDefaultLayoutParams();
            this.addView(this.iconView, layoutParams);
        }
    }

    /**
     * Refreshes the radius only when the flag actually changes.
     */
    @Override
    public void setFollowFillet(boolean followSystemFillet) {
        if (this.followSystemFillet != followSystemFillet) {
            this.followSystemFillet = followSystemFillet;
            updateCardRadius();
        }
    }

    /**
     * A null drawable hides the icon but still creates it; any other drawable makes it VISIBLE.
     */
    @Override
    public void setIcon(Drawable drawable) {
        onIconRequested();
        iconView.setVisibility(drawable == null ? GONE : VISIBLE);
        iconView.setImageDrawable(drawable);
    }

    /**
     * size is in dp: 24 becomes dp2Px(24) for both width and height, and FIT_CENTER scales the
     * drawable to fit that square. The params exist because onIconRequested added the view with
     * default params.
     */
    @Override
    public void setIconSize(int size) {
        onIconRequested();
        if (iconView != null) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.width = VResUtils.dp2Px(size);
            layoutParams.height = layoutParams.width;
            iconView.setLayoutParams(layoutParams);
            // 图片按比例居中缩放
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * The background is rebuilt only when the flag changes, through onItemClick.
     */
    public void setSelectable(boolean selectable) {
        if (this.selectable != selectable) {
            this.selectable = selectable;
            onItemClick();// 重置选中背景
        }
    }

    /**
     * Empty text never creates the subtitle view; an existing one is hidden and its text cleared.
     * onTitleChanged then switches the title's padding between the stacked and single layouts.
     */
    @Override
    public void setSubtitle(CharSequence subtitle) {
        if (!TextUtils.isEmpty(subtitle))
            onSubtitleRequested();
        if (subtitleView != null) {
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
            subtitleView.setText(subtitle);
            onTitleChanged();
        }
    }

    /**
     * Forces the title to a single line so the chosen truncation applies. Nothing happens before
     * the title view exists.
     */
    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt where) {
        if (titleView != null) {
            titleView.setMaxLines(1);
            titleView.setEllipsize(where);
        }
    }
}
