/*
 * Static color helpers: they resolve theme attributes to color ints through MaterialAttributes and
 * blend colors through ColorUtils.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;
import androidx.core.graphics.ColorUtils;

/**
 * 组件配色属性读取工具。
 */
public abstract class ThemeAttrs {

    /**
     * 将 context 中的指定属性解析为颜色值，未命中时使用默认色。
     */
    public static int getAttrColor(Context context, int value, int fallbackColor) {
        TypedValue typedValue = MaterialAttributes.resolve(context, value);
        return typedValue != null ? typedValue.data : fallbackColor;
    }

    /**
     * 读取 context 中的指定颜色属性。
     */
    public static int getAttrColorByName(Context context, int value, String alphaValue) {
        // Throws instead of falling back when the attribute cannot be resolved, and the string
        // goes into that error.
        return MaterialAttributes.resolveOrThrow(context, value, alphaValue);
    }

    /**
     * 读取 View 当前主题上下文中的颜色属性。
     */
    public static int getViewAttrColor(View value, int alphaValue) {
        return MaterialAttributes.resolveOrThrow(value, alphaValue);
    }

    /**
     * 读取指定颜色属性；解析失败时返回默认颜色。
     */
    public static int getViewAttrColorOrDefault(View value, int alphaValue, int defaultColor) {
        // Uses the view's own context, so a themed context set on the view applies.
        return getAttrColor(value.getContext(), alphaValue, defaultColor);
    }

    /**
     * 将叠加色合成到背景色之上。
     */
    public static int overlayColor(int backgroundColor, int overlayColor) {
        // The second argument is drawn over the first; ColorUtils takes the foreground first.
        return ColorUtils.compositeColors(overlayColor, backgroundColor);
    }

    /**
     * 按比例缩放第二个颜色的透明度，再将其叠加到第一个颜色之上。
     */
    public static int withScaledAlpha(int color, int backgroundColor, float overlayColor) {
        // Example: a second color with alpha 200 and a factor of 0.5 gets alpha 100 and is then
        // composited over the first color. The scaled alpha must stay within 0 to 255, which a
        // factor between 0 and 1 ensures.
        return overlayColor(color, ColorUtils.setAlphaComponent(backgroundColor, Math.round(Color.alpha(backgroundColor) * overlayColor)));
    }
}
