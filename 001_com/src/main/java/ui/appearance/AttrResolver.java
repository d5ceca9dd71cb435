/*
 * Resolves single styled attributes for view styling code. Colour lists and drawables go through
 * AppCompatResources when the attribute holds a resource ID; dimensions that point at a theme
 * attribute are resolved against the context's theme; text appearances are built only from a
 * resource ID. No method recycles the array it is given, so that stays with the caller.
 */
package ui.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Static helpers that read one styled attribute, preferring an AppCompatResources lookup by resource ID
 * over the TypedArray's own value.
 */
public abstract class AttrResolver {

    /**
     * primaryIndex 有值时返回 primaryIndex，否则返回 fallbackIndex。
     */
    static int selectIndex(TypedArray a, int primaryIndex, int fallbackIndex) {
        // Used where one attribute has two indices, such as the AppCompat and android fontFamily;
        // the primary wins whenever it holds any value at all.
        if (a.hasValue(primaryIndex)) {
            return primaryIndex;
        }
        return fallbackIndex;
    }

    /**
     * 属性有值且为资源 ID 时据此创建 TextAppearance，否则返回 null。
     */
    public static TextAppearance resolveTextAppearance(Context ctx, TypedArray attrs, int attrIndex) {
        if (!attrs.hasValue(attrIndex)) {
            return null;
        }
        int resId = attrs.getResourceId(attrIndex, 0);
        // A set value that is not a resource reference, such as a literal, gives ID 0 and
        // therefore null.
        if (resId == 0) {
            return null;
        }
        return new TextAppearance(ctx, resId);
    }

    /**
     * 解析颜色状态列表：优先通过 {@link AppCompatResources} 按资源 ID 加载，
     * 失败时直接从 TypedArray 读取。
     */
    public static ColorStateList resolveColorStateList(Context ctx, TypedArray a, int attrIndex) {
        if (a.hasValue(attrIndex)) {
            int resId = a.getResourceId(attrIndex, 0);
            // Literal colours have no resource ID and go straight to the TypedArray read; a null
            // from AppCompatResources also falls through to it.
            if (resId != 0) {
                ColorStateList csl = AppCompatResources.getColorStateList(ctx, resId);
                if (csl != null) {
                    return csl;
                }
            }
        }
        // For an unset attribute the TypedArray read returns null.
        return a.getColorStateList(attrIndex);
    }

    /**
     * 与上一方法相同，但读取的是 AppCompat 的 {@link TintTypedArray}。
     */
    public static ColorStateList resolveColorStateList(Context ctx, TintTypedArray a, int attrIndex) {
        // Same order of lookups as the TypedArray overload, so both array types resolve a given
        // attribute the same way.
        if (a.hasValue(attrIndex)) {
            int resId = a.getResourceId(attrIndex, 0);
            if (resId != 0) {
                ColorStateList csl = AppCompatResources.getColorStateList(ctx, resId);
                if (csl != null) {
                    return csl;
                }
            }
        }
        return a.getColorStateList(attrIndex);
    }

    /**
     * 解析尺寸属性；若值为主题属性引用，则从当前主题中读取其尺寸。
     */
    public static int resolveDimensionPixelSize(Context ctx, TypedArray a, int attrIndex, int defaultValue) {
        TypedValue tv = new TypedValue();
        // Type 2 marks a reference to another theme attribute; tv.data then holds that attribute's
        // ID, which is looked up in the context's theme.
        if (a.getValue(attrIndex, tv) && tv.type == 2 /* TYPE_ATTRIBUTE */) {
            TypedArray dummy = ctx.getTheme().obtainStyledAttributes(new int[]{tv.data});
            int result = dummy.getDimensionPixelSize(0, defaultValue);
            // The temporary array is created by this method, so it is recycled here, unlike a.
            dummy.recycle();
            return result;
        }
        // Plain dimensions are read directly; an unset attribute gives defaultValue.
        return a.getDimensionPixelSize(attrIndex, defaultValue);
    }

    /**
     * 解析可绘制对象：优先通过 {@link AppCompatResources} 按资源 ID 加载，
     * 失败时直接从 TypedArray 读取。
     */
    public static Drawable resolveDrawable(Context ctx, TypedArray a, int attrIndex) {
        if (a.hasValue(attrIndex)) {
            int resId = a.getResourceId(attrIndex, 0);
            if (resId != 0) {
                Drawable d = AppCompatResources.getDrawable(ctx, resId);
                if (d != null) {
                    return d;
                }
            }
        }
        // An unset attribute yields null here.
        return a.getDrawable(attrIndex);
    }
}
