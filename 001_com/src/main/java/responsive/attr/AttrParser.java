/*
 * Turns view XML attributes into ResponseAttrs objects. parseLayoutAttrs reads standard android
 * layout attributes through a styled TypedArray. parseResponseAttrs reads the responsive_*,
 * response_* and banner_* attributes straight from a raw AttributeSet and attaches a
 * ResponsiveCondition and a BannerAttrs. readResponseAttrs reads that same set from a TypedArray
 * the caller obtained for the ResponseAttr styleable. Dimension text in parseResponseAttrs goes
 * through resolveDimensionAttr, which uses parseFloatAttr to turn dp, dip, sp or px text into
 * pixels. All three paths mark absence the same way: -3 for width or height, -1 for orientation,
 * and 0, -1 or false elsewhere.
 */
package responsive.attr;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.vivo.libresponsive.R;
import com.vivo.rxui.util.LogUtils;
import app.responsive3.ResponsiveCondition;

public abstract class AttrParser {
    /**
     * Namespace parseResponseAttrs uses for every attribute except the four responsive_status,
     * device, os and model integers, which come from res-auto. parseLayoutAttrs spells out the
     * same string for its last numColumns fallback.
     */
    private static final String NAMESPACE_RXUI = "http://schemas.android.com/apk/rxui";

    /**
     * Returns -1 whenever parsing fails, including null text, because Float.parseFloat throws and
     * the Throwable is caught and logged. Callers accept only results >= 0, so a real negative
     * number is dropped the same way, and so is NaN, since NaN >= 0 is false. Float.parseFloat
     * ignores surrounding whitespace, so " 16" still gives 16.0.
     */
    public static float parseFloatAttr(String floatAttrStr) {
        float value = -1;
        try {
            value = Float.parseFloat(floatAttrStr);
        } catch (Throwable t) {
            LogUtils.logError("ParseAttrs", "parseInt t :" + t.getMessage());
        }
        return value;
    }

    public static int resolveDimensionAttr(AttributeSet attributeSet, Context context,
            String namespace, String attributeName, int defaultValue) {
        int resId = attributeSet.getAttributeResourceValue(namespace, attributeName, defaultValue);
        // getAttributeResourceValue hands back defaultValue both for a missing attribute and for
        // one holding no reference, so both cases reach the text branch.
        if (resId == defaultValue) {
            // 非资源引用时，按 dp/dip/sp/px 后缀解析文本尺寸
            String dimension = attributeSet.getAttributeValue(namespace, attributeName);
            // A missing attribute arrives as null and, like empty text, keeps defaultValue. Text
            // with any other ending, such as match_parent, also passes every branch below and
            // keeps it.
            if (!TextUtils.isEmpty(dimension)) {
                float value = -1;
                float densityFactor = -1;
                // None of the four suffixes can end another, so their test order never changes the
                // result. replace strips every occurrence of the suffix, not only the trailing
                // one, so 1dp2dp becomes 12 before parsing.
                if (dimension.endsWith("dp")) {
                    value = parseFloatAttr(dimension.replace("dp", ""));
                    if (value >= 0) {
                        densityFactor = context.getResources().getDisplayMetrics().density;
                        // Adding 0.5 before the int cast rounds to the nearest pixel. 16dp at
                        // density 2.0 gives 32.5, cast to 32, and 10.5dp at density 3.0 gives 31.5
                        // + 0.5 = 32. Huge values saturate at Integer.MAX_VALUE under Java's
                        // float-to-int cast rather than wrapping.
                        resId = (int) (densityFactor * value + 0.5f);
                    }
                } else if (dimension.endsWith("dip")) {
                    value = parseFloatAttr(dimension.replace("dip", ""));
                    if (value >= 0) {
                        densityFactor = context.getResources().getDisplayMetrics().density;
                        // dip is converted exactly like dp.
                        resId = (int) (densityFactor * value + 0.5f);
                    }
                } else if (dimension.endsWith("sp")) {
                    float spValue = parseFloatAttr(dimension.replace("sp", ""));
                    if (spValue >= 0) {
                        // sp scales by scaledDensity, so the result follows the user's font size
                        // setting as well as screen density. For example, 14sp at scaledDensity
                        // 3.3 gives 46.2 + 0.5 = 46.7, cast to 46.
                        densityFactor = context.getResources().getDisplayMetrics().scaledDensity;
                        resId = (int) (densityFactor * spValue + 0.5f);
                    }
                } else if (dimension.endsWith("px")) {
                    float pxValue = parseFloatAttr(dimension.replace("px", ""));
                    if (pxValue >= 0) {
                        // px text is truncated, not rounded, and no density applies: 3.7px gives
                        // 3.
                        resId = (int) pxValue;
                    }
                }
            }
        }
        return resId;
    }

    /**
     * Unlike the other two parsers, this one never returns null. With a null attributeSet or
     * context it returns a fresh ResponseAttrs left at whatever values that class starts with. It
     * reads standard android attributes plus a column count, and sets no responsive condition or
     * banner settings.
     */
    public static ResponseAttrs parseLayoutAttrs(AttributeSet attributeSet, Context context) {
        ResponseAttrs attrs = new ResponseAttrs();
        if (attributeSet == null || context == null) {
            return attrs;
        }

        // Passing 0 for defStyleAttr and defStyleRes means no default style is applied. Values
        // written on the element or in its style= reference are resolved into pixels and ids.
        TypedArray pa = context.obtainStyledAttributes(attributeSet, R.styleable.AndroidAttrs, 0, 0);
        // -3 marks an unset width or height. getLayoutDimension returns MATCH_PARENT as -1 and
        // WRAP_CONTENT as -2, so 0 or -1 could not tell absence apart. Every other size here
        // defaults to 0.
        attrs.setLayoutWidth(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_layout_width, -3));
        attrs.setLayoutHeight(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_layout_height, -3));
        attrs.setMinHeight(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_minHeight, 0));
        attrs.setMinWidth(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_minWidth, 0));
        attrs.setLayoutMargin(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_layout_margin, 0));
        attrs.setLayoutMarginTop(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_layout_marginTop, 0));
        attrs.setLayoutMarginBottom(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_layout_marginBottom, 0));
        attrs.setLayoutMarginStart(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_layout_marginStart, 0));
        attrs.setLayoutMarginEnd(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_layout_marginEnd, 0));
        attrs.setPadding(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_padding, 0));
        attrs.setPaddingTop(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_paddingTop, 0));
        attrs.setPaddingBottom(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_paddingBottom, 0));
        attrs.setPaddingStart(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_paddingStart, 0));
        attrs.setPaddingEnd(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_paddingEnd, 0));
        // Weight stays a float here, while the two response parsers read their own weight
        // attribute as an int.
        attrs.setLayoutWeight(pa.getFloat(
                R.styleable.AndroidAttrs_android_layout_weight, 0));
        // Background and text color are kept as resource ids, 0 when absent. A literal value such
        // as #fff has no resource id and also gives 0.
        attrs.setBackground(pa.getResourceId(
                R.styleable.AndroidAttrs_android_background, 0));
        attrs.setTextColor(pa.getResourceId(
                R.styleable.AndroidAttrs_android_textColor, 0));
        attrs.setTextSize(pa.getLayoutDimension(
                R.styleable.AndroidAttrs_android_textSize, 0));
        // -1 means no orientation, since LinearLayout uses 0 for horizontal and 1 for vertical.
        attrs.setOrientation(pa.getInt(R.styleable.AndroidAttrs_android_orientation, -1));
        attrs.setTextStyle(pa.getInt(R.styleable.AndroidAttrs_android_visibility, 0));
        // The column count tries android:numColumns, then spanCount in res-auto, then num_columns
        // in rxui, keeping the first non-zero value, so an explicit 0 counts as absent. These
        // three are raw reads from attributeSet, so a value set only in a style is not seen.
        int num_columns = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "numColumns", 0);
        if (num_columns == 0) {
            num_columns = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto",
                    "spanCount", 0);
        }
        if (num_columns == 0) {
            num_columns = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/rxui",
                    "num_columns", 0);
        }
        attrs.setNumColumns(num_columns);

        // The TypedArray goes back to the framework for reuse, so this call must follow the last
        // pa read. The numColumns reads above use attributeSet and are unaffected.
        pa.recycle();
        return attrs;
    }

    /**
     * Every value comes straight from the AttributeSet, so only what is written on the element
     * itself counts; styles and themes are not merged, unlike readResponseAttrs. Returns null for
     * a null attributeSet and otherwise a ResponseAttrs with a condition and banner settings
     * attached. context is used only when a size is written as dp, dip or sp text, where
     * resolveDimensionAttr reads display metrics from it, so it must be non-null then.
     */
    public static ResponseAttrs parseResponseAttrs(AttributeSet attributeSet,
            Context context) {
        ResponseAttrs attrs = null;
        if (attributeSet != null) {
            // The four condition integers come from res-auto and default to 0. Everything after
            // them, including the condition's size bounds, comes from NAMESPACE_RXUI, so an
            // attribute written under the other prefix is not found.
            int responsiveStatus = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto",
                    "responsive_status", 0);
            int responsiveDevice = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto",
                    "responsive_device", 0);
            int responsiveOs = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto",
                    "responsive_os", 0);
            int responsiveModel = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto",
                    "responsive_model", 0);

            attrs = new ResponseAttrs();
            ResponsiveCondition responsiveCondition = new ResponsiveCondition(responsiveStatus,
                    responsiveDevice, responsiveOs, responsiveModel);
            attrs.setResponsiveState(responsiveCondition);

            // Bounds default to 0 and accept dp, dip, sp or px text. A resource reference arrives
            // as its id rather than pixels, because resolveDimensionAttr returns it unresolved.
            int responsiveMinHeight = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "responsive_minHeight", 0);
            responsiveCondition.setMinHeight(responsiveMinHeight);

            int responsiveMaxHeight = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "responsive_maxHeight", 0);
            responsiveCondition.setMaxHeight(responsiveMaxHeight);

            int responsiveMaxWidth = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "responsive_maxWidth", 0);
            responsiveCondition.setMaxWidth(responsiveMaxWidth);

            int responsiveMinWidth = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "responsive_minWidth", 0);
            responsiveCondition.setMinWidth(responsiveMinWidth);

            // -3 表示未解析出尺寸，再按文本值判断
            int layoutWidth = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_layout_width", -3);
            // match_parent or fill_parent gives MATCH_PARENT (-1), wrap_content gives WRAP_CONTENT
            // (-2), and other or missing text keeps -3 as unset. For example, "fill_parent"
            // becomes -1, while "24dp" at density 2.0 resolves to 48 and skips this block.
            if (layoutWidth == -3) {
                String layoutWidthText = attributeSet.getAttributeValue(NAMESPACE_RXUI,
                        "response_layout_width");
                if (TextUtils.equals(layoutWidthText, "match_parent")
                        || TextUtils.equals(layoutWidthText, "fill_parent")) {
                    layoutWidth = LayoutParams.MATCH_PARENT;
                } else if (TextUtils.equals(layoutWidthText, "wrap_content")) {
                    layoutWidth = LayoutParams.WRAP_CONTENT;
                }
            }
            attrs.setLayoutWidth(layoutWidth);

            int layoutHeight = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_layout_height", -3);
            // Same fallback as the width above, applied to the height.
            if (layoutHeight == -3) {
                String layoutHeightText = attributeSet.getAttributeValue(NAMESPACE_RXUI,
                        "response_layout_height");
                if (TextUtils.equals(layoutHeightText, "match_parent")
                        || TextUtils.equals(layoutHeightText, "fill_parent")) {
                    layoutHeight = LayoutParams.MATCH_PARENT;
                } else if (TextUtils.equals(layoutHeightText, "wrap_content")) {
                    layoutHeight = LayoutParams.WRAP_CONTENT;
                }
            }
            attrs.setLayoutHeight(layoutHeight);

            // These sizes default to 0, so an absent value and an explicit 0 give the same result.
            int minHeight = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_minHeight", 0);
            attrs.setMinHeight(minHeight);

            int minWidth = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_minWidth", 0);
            attrs.setMinWidth(minWidth);

            int marginAll = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_layout_margin", 0);
            attrs.setLayoutMargin(marginAll);

            int marginTop = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_layout_marginTop", 0);
            attrs.setLayoutMarginTop(marginTop);

            int marginBottom = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_layout_marginBottom", 0);
            attrs.setLayoutMarginBottom(marginBottom);

            int marginStart = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_layout_marginStart", 0);
            attrs.setLayoutMarginStart(marginStart);

            int marginEnd = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_layout_marginEnd", 0);
            attrs.setLayoutMarginEnd(marginEnd);

            int padding = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_padding", 0);
            attrs.setPadding(padding);

            int paddingTop = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_paddingTop", 0);
            attrs.setPaddingTop(paddingTop);

            int paddingBottom = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_paddingBottom", 0);
            attrs.setPaddingBottom(paddingBottom);

            int paddingStart = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_paddingStart", 0);
            attrs.setPaddingStart(paddingStart);

            int paddingEnd = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_paddingEnd", 0);
            attrs.setPaddingEnd(paddingEnd);

            // Background and text color must be resource references. getAttributeResourceValue
            // returns 0 for a literal value such as #fff, the same as for a missing attribute.
            int bg = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "response_background", 0);
            attrs.setBackground(bg);

            int txtColor = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "response_textColor", 0);
            attrs.setTextColor(txtColor);

            // Text size goes through the same conversion, so "14sp" scales by scaledDensity and an
            // @dimen reference arrives as its id.
            int txtSize = resolveDimensionAttr(attributeSet, context, NAMESPACE_RXUI,
                    "response_textSize", 0);
            attrs.setTextSize(txtSize);

            // Only the rxui response_num_columns attribute is read here; there is no fallback
            // chain as in parseLayoutAttrs.
            int columns = attributeSet.getAttributeIntValue(NAMESPACE_RXUI,
                    "response_num_columns", 0);
            attrs.setNumColumns(columns);

            float alpha = attributeSet.getAttributeFloatValue(NAMESPACE_RXUI,
                    "width_proportion", 0);
            attrs.setAlpha(alpha);

            float ratio = attributeSet.getAttributeFloatValue(NAMESPACE_RXUI,
                    "height_proportion", 0);
            attrs.setRatio(ratio);

            boolean isAnimated = attributeSet.getAttributeBooleanValue(NAMESPACE_RXUI,
                    "response_hover_ab_synchronized", false);
            attrs.setAnimated(isAnimated);

            // -1 means no integer was read. The raw text is then matched, with vertical giving 1
            // and horizontal giving 0; any other text leaves -1.
            int orientation = attributeSet.getAttributeIntValue(NAMESPACE_RXUI,
                    "response_orientation", -1);
            if (orientation == -1) {
                String orientationText = attributeSet.getAttributeValue(NAMESPACE_RXUI,
                        "response_orientation");
                if (TextUtils.equals(orientationText, "vertical")) {
                    orientation = LinearLayout.VERTICAL;
                } else if (TextUtils.equals(orientationText, "horizontal")) {
                    orientation = LinearLayout.HORIZONTAL;
                }
            }
            attrs.setOrientation(orientation);

            // Weight is read as an int here, so it cannot carry a fractional value; it is 0 when
            // absent.
            int weight = attributeSet.getAttributeIntValue(NAMESPACE_RXUI, "response_layout_weight", 0);
            attrs.setLayoutWeight(weight);

            int hoverContent = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "hover_content", 0);
            attrs.setGravity(hoverContent);

            int hoverController = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "hover_controller", 0);
            attrs.setOffsetY(hoverController);

            boolean isAsync = attributeSet.getAttributeBooleanValue(NAMESPACE_RXUI,
                    "response_hover_ab_async", false);
            attrs.setWrapContent(isAsync);

            // Animation resources are stored as ids, 0 when absent.
            int appearAnim = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "appear_anim", 0);
            attrs.setAppearAnim(appearAnim);

            int disappearAnim = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "disappear_anim", 0);
            attrs.setDisappearAnim(disappearAnim);

            int visible = attributeSet.getAttributeIntValue(NAMESPACE_RXUI,
                    "response_visible", 0);
            attrs.setTextStyle(visible);

            // 封装成bannerAttrs
            BannerAttrs bannerAttrs = new BannerAttrs();
            // In the banner block, -1 marks an absent count, type, id, size or duration, while
            // margins default to 0 and flags to false.
            boolean isAutoFit = attributeSet.getAttributeBooleanValue(NAMESPACE_RXUI, "banner_adapt", false);
            bannerAttrs.setBannerAdapt(isAutoFit);

            // banner_item_num is a float, so a fractional count such as 1.5 is kept as is.
            float num = attributeSet.getAttributeFloatValue(NAMESPACE_RXUI,
                    "banner_item_num", -1);
            bannerAttrs.setBannerItemNum(num);

            // Item and dot sizes and margins are taken only as resource references such as
            // @dimen/x and stored as ids, not pixels. Literal text like 12dp is not a reference
            // and leaves the default, because these never pass through resolveDimensionAttr.
            int width = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "banner_item_width", -1);
            bannerAttrs.setBannerItemWidth(width);

            int height = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "banner_item_height", -1);
            bannerAttrs.setBannerItemHeight(height);

            int margin = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "banner_item_margin", 0);
            bannerAttrs.setBannerItemMargin(margin);

            int defaultType = attributeSet.getAttributeIntValue(NAMESPACE_RXUI,
                    "banner_default_type", -1);
            bannerAttrs.setDefaultType(defaultType);

            boolean isShowDots = attributeSet.getAttributeBooleanValue(NAMESPACE_RXUI,
                    "banner_show_dots", false);
            bannerAttrs.setShowDots(isShowDots);

            int dotCount = attributeSet.getAttributeIntValue(NAMESPACE_RXUI, "banner_dots_count", -1);
            bannerAttrs.setDotsCount(dotCount);

            int focusDotRef = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "banner_focus_dot", -1);
            bannerAttrs.setFocusDot(focusDotRef);

            int normalDotRef = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "banner_normal_dot", -1);
            bannerAttrs.setNormalDot(normalDotRef);

            int dotMargin = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "banner_dot_margin", 0);
            bannerAttrs.setDotMargin(dotMargin);

            int dotWidth = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "banner_dot_width", -1);
            bannerAttrs.setDotWidth(dotWidth);

            int dotHeight = attributeSet.getAttributeResourceValue(NAMESPACE_RXUI,
                    "banner_dot_height", -1);
            bannerAttrs.setDotHeight(dotHeight);

            boolean isLoop = attributeSet.getAttributeBooleanValue(NAMESPACE_RXUI,
                    "banner_auto_loop", false);
            bannerAttrs.setAutoLoop(isLoop);

            // The duration is read independently of banner_auto_loop, so it can be set while
            // looping is off.
            int loop = attributeSet.getAttributeIntValue(NAMESPACE_RXUI, "banner_loop_duration", -1);
            bannerAttrs.setLoopDuration(loop);

            // All fifteen BannerAttrs fields have been assigned by this point, and the object is
            // handed to the result through setTransition.
            attrs.setTransition(bannerAttrs);
        }
        return attrs;
    }

    /**
     * Reads the same attributes as parseResponseAttrs from a TypedArray that must have been
     * obtained for R.styleable.ResponseAttr, since every index used comes from that styleable.
     * Sizes therefore arrive in pixels, and style or theme values are already resolved. Returns
     * null for a null array or one holding no values. It never recycles typedArray, so the caller
     * keeps ownership and must recycle it afterwards.
     */
    public static ResponseAttrs readResponseAttrs(Context context,
            TypedArray typedArray) {
        ResponseAttrs ret = null;
        // getIndexCount counts only attributes that hold values, so an element with none of the
        // ResponseAttr attributes yields null rather than an all-default object.
        if (typedArray == null || typedArray.getIndexCount() <= 0) {
            return ret;
        }
        ret = new ResponseAttrs();

        int responsiveStatus = typedArray.getInt(
                R.styleable.ResponseAttr_responsive_status, 0);
        int responsiveDevice = typedArray.getInt(
                R.styleable.ResponseAttr_responsive_device, 0);
        int responsiveOs = typedArray.getInt(
                R.styleable.ResponseAttr_responsive_os, 0);
        int responsiveModel = typedArray.getInt(
                R.styleable.ResponseAttr_responsive_model, 0);
        ResponsiveCondition responsiveCondition = new ResponsiveCondition(responsiveStatus,
                responsiveDevice, responsiveOs, responsiveModel);
        // getLayoutDimension converts dimension values to pixels here, whereas parseResponseAttrs
        // leaves a reference as its id.
        int responsiveMinHeight = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_responsive_minHeight, 0);
        responsiveCondition.setMinHeight(responsiveMinHeight);
        int responsiveMaxHeight = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_responsive_maxHeight, 0);
        responsiveCondition.setMaxHeight(responsiveMaxHeight);
        int responsiveMaxWidth = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_responsive_maxWidth, 0);
        responsiveCondition.setMaxWidth(responsiveMaxWidth);
        int responsiveMinWidth = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_responsive_minWidth, 0);
        responsiveCondition.setMinWidth(responsiveMinWidth);

        // rxui_style_responsive may name a style resource carrying a whole condition. It is read
        // through the theme only when the id is positive and context is non-null; otherwise the
        // inline values above stand.
        int responsiveResId = typedArray.getResourceId(R.styleable.ResponseAttr_rxui_style_responsive, 0);
        if (responsiveResId > 0 && context != null) {
            TypedArray responseTa = context.getTheme().obtainStyledAttributes(responsiveResId,
                    R.styleable.ResponseAttr);
            if (responseTa != null) {
                // A style is applied only if it defines at least one ResponseAttr attribute. All
                // four bounds are then replaced, with 0 for any the style omits. For example, an
                // inline responsive_minWidth of 600px plus a style giving only responsive_maxWidth
                // leaves minWidth at 0. The style's four integers go to the mask setters, not the
                // constructor.
                if (responseTa.getIndexCount() > 0) {
                    responsiveCondition.setStatusMask(responseTa.getInt(R.styleable.ResponseAttr_responsive_status, 0));
                    responsiveCondition.setDeviceMask(responseTa.getInt(R.styleable.ResponseAttr_responsive_device, 0));
                    responsiveCondition.setOsMask(responseTa.getInt(R.styleable.ResponseAttr_responsive_os, 0));
                    responsiveCondition.setModelMask(responseTa.getInt(R.styleable.ResponseAttr_responsive_model, 0));
                    responsiveCondition.setMinHeight(responseTa.getLayoutDimension(
                            R.styleable.ResponseAttr_responsive_minHeight, 0));
                    responsiveCondition.setMaxHeight(responseTa.getLayoutDimension(
                            R.styleable.ResponseAttr_responsive_maxHeight, 0));
                    responsiveCondition.setMaxWidth(responseTa.getLayoutDimension(
                            R.styleable.ResponseAttr_responsive_maxWidth, 0));
                    responsiveCondition.setMinWidth(responseTa.getLayoutDimension(
                            R.styleable.ResponseAttr_responsive_minWidth, 0));
                }
                // The style array is recycled whether or not it was applied; typedArray itself
                // stays with the caller.
                responseTa.recycle();
            }
        }

        ret.setResponsiveState(responsiveCondition);

        // getLayoutDimension passes MATCH_PARENT (-1) and WRAP_CONTENT (-2) through and converts
        // dimensions to pixels, so -3 alone marks an unset width or height. Unlike
        // parseResponseAttrs, no text matching follows.
        int layoutWidth = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_layout_width, -3);
        ret.setLayoutWidth(layoutWidth);
        int layoutHeight = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_layout_height, -3);
        ret.setLayoutHeight(layoutHeight);
        int minHeight = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_minHeight, 0);
        ret.setMinHeight(minHeight);
        int minWidth = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_minWidth, 0);
        ret.setMinWidth(minWidth);
        int marginAll = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_layout_margin, 0);
        ret.setLayoutMargin(marginAll);
        int marginTop = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_layout_marginTop, 0);
        ret.setLayoutMarginTop(marginTop);
        int marginBottom = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_layout_marginBottom, 0);
        ret.setLayoutMarginBottom(marginBottom);
        int marginStart = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_layout_marginStart, 0);
        ret.setLayoutMarginStart(marginStart);
        int marginEnd = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_layout_marginEnd, 0);
        ret.setLayoutMarginEnd(marginEnd);

        int padding = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_padding, 0);
        ret.setPadding(padding);
        int paddingTop = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_paddingTop, 0);
        ret.setPaddingTop(paddingTop);
        int paddingBottom = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_paddingBottom, 0);
        ret.setPaddingBottom(paddingBottom);
        int paddingStart = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_paddingStart, 0);
        ret.setPaddingStart(paddingStart);
        int paddingEnd = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_paddingEnd, 0);
        ret.setPaddingEnd(paddingEnd);
        // Background and text color stay resource ids, 0 when absent or when a literal value with
        // no resource id is given.
        int bg = typedArray.getResourceId(
                R.styleable.ResponseAttr_response_background, 0);
        ret.setBackground(bg);

        int txtColor = typedArray.getResourceId(
                R.styleable.ResponseAttr_response_textColor,
                0);
        ret.setTextColor(txtColor);

        int txtSize = typedArray.getLayoutDimension(
                R.styleable.ResponseAttr_response_textSize, 0);
        ret.setTextSize(txtSize);

        int columns = typedArray.getInt(
                R.styleable.ResponseAttr_response_num_columns, 0);
        ret.setNumColumns(columns);

        int attrTextStyle = typedArray.getInt(
                R.styleable.ResponseAttr_response_visible, 0);
        ret.setTextStyle(attrTextStyle);

        // Weight is read as an int, 0 when absent, as in parseResponseAttrs.
        int layoutWeight = typedArray.getInt(
                R.styleable.ResponseAttr_response_layout_weight, 0);
        ret.setLayoutWeight(layoutWeight);

        // -1 means no integer was stored. The string form is then matched, with vertical giving 1
        // and horizontal giving 0; any other text keeps -1.
        int orientation = typedArray.getInt(R.styleable.ResponseAttr_response_orientation, -1);
        if (orientation == -1) {
            String orientationText = typedArray.getString(R.styleable.ResponseAttr_response_orientation);
            if (TextUtils.equals(orientationText, "vertical")) {
                orientation = LinearLayout.VERTICAL;
            } else if (TextUtils.equals(orientationText, "horizontal")) {
                orientation = LinearLayout.HORIZONTAL;
            }
        }
        ret.setOrientation(orientation);

        float ratio = typedArray.getFloat(R.styleable.ResponseAttr_width_proportion, 0);
        ret.setAlpha(ratio);

        float ration = typedArray.getFloat(R.styleable.ResponseAttr_height_proportion, 0);
        ret.setRatio(ration);

        boolean isAsync = typedArray.getBoolean(R.styleable.ResponseAttr_response_hover_ab_async, false);
        ret.setWrapContent(isAsync);

        boolean isAnim = typedArray.getBoolean(R.styleable.ResponseAttr_response_hover_ab_synchronized, false);
        ret.setAnimated(isAnim);

        int hoverContent = typedArray.getResourceId(R.styleable.ResponseAttr_hover_content, 0);
        ret.setGravity(hoverContent);

        int hoverController = typedArray.getResourceId(R.styleable.ResponseAttr_hover_controller, 0);
        ret.setOffsetY(hoverController);

        // Animation resources stay ids, 0 when absent.
        int appearAnim = typedArray.getResourceId(R.styleable.ResponseAttr_appear_anim, 0);
        ret.setAppearAnim(appearAnim);

        int disappearAnim = typedArray.getResourceId(R.styleable.ResponseAttr_disappear_anim, 0);
        ret.setDisappearAnim(disappearAnim);

        // 封装成bannerAttrs
        BannerAttrs bannerAttrs = new BannerAttrs();
        // Banner defaults match parseResponseAttrs: -1 for absent counts, types, ids, sizes and
        // durations, 0 for margins, and false for flags.
        boolean isAutoFit = typedArray.getBoolean(R.styleable.ResponseAttr_banner_adapt, false);
        bannerAttrs.setBannerAdapt(isAutoFit);
        float num = typedArray.getFloat(R.styleable.ResponseAttr_banner_item_num, -1);
        bannerAttrs.setBannerItemNum(num);
        // Item and dot sizes stay resource ids. getResourceId returns the default when the value
        // is a literal dimension rather than a reference, so 12dp written directly leaves -1 here.
        int width = typedArray.getResourceId(R.styleable.ResponseAttr_banner_item_width, -1);
        bannerAttrs.setBannerItemWidth(width);
        int height = typedArray.getResourceId(R.styleable.ResponseAttr_banner_item_height, -1);
        bannerAttrs.setBannerItemHeight(height);
        int margin = typedArray.getResourceId(R.styleable.ResponseAttr_banner_item_margin, 0);
        bannerAttrs.setBannerItemMargin(margin);
        int defaultType = typedArray.getInt(R.styleable.ResponseAttr_banner_default_type, -1);
        bannerAttrs.setDefaultType(defaultType);
        boolean isShowDots = typedArray.getBoolean(R.styleable.ResponseAttr_banner_show_dots,
                false);
        bannerAttrs.setShowDots(isShowDots);
        int dotCount = typedArray.getInt(R.styleable.ResponseAttr_banner_dots_count, -1);
        bannerAttrs.setDotsCount(dotCount);
        int focusDotRef = typedArray.getResourceId(R.styleable.ResponseAttr_banner_focus_dot, -1);
        bannerAttrs.setFocusDot(focusDotRef);
        int normalDotRef = typedArray.getResourceId(R.styleable.ResponseAttr_banner_normal_dot, -1);
        bannerAttrs.setNormalDot(normalDotRef);
        int dotMargin = typedArray.getResourceId(R.styleable.ResponseAttr_banner_dot_margin, 0);
        bannerAttrs.setDotMargin(dotMargin);
        int dotWidth = typedArray.getResourceId(R.styleable.ResponseAttr_banner_dot_width, -1);
        bannerAttrs.setDotWidth(dotWidth);
        int dotHeight = typedArray.getResourceId(R.styleable.ResponseAttr_banner_dot_height, -1);
        bannerAttrs.setDotHeight(dotHeight);
        boolean isLoop = typedArray.getBoolean(R.styleable.ResponseAttr_banner_auto_loop, false);
        bannerAttrs.setAutoLoop(isLoop);
        int loop = typedArray.getInt(R.styleable.ResponseAttr_banner_loop_duration, -1);
        bannerAttrs.setLoopDuration(loop);

        ret.setTransition(bannerAttrs);

        return ret;
    }
}
