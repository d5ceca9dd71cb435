/*
 * Holds text styling read once from a text appearance style resource and applies it to a
 * TextPaint. The constructor reads every attribute and recycles the array, while fonts are
 * resolved lazily into the shared font and fontLoaded fields. ensureTypeface builds a system
 * typeface from fontFamily or the typeface value, loadTypeface tries the font resource
 * synchronously, and requestFont loads it asynchronously and reports through FontCallback.
 * updateDrawState is the usual entry: applyFont picks the synchronous or callback path from
 * TextAppearanceConfig, then colour and shadow are set for the paint's drawableState.
 */
package ui.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.R;

public class TextAppearance {

    // 文本大小
    public final float textSize;

    // 文本颜色状态列表
    public final ColorStateList textColor;

    // 提示文本颜色状态列表
    public final ColorStateList textColorHint;

    // 链接文本颜色状态列表
    public final ColorStateList textColorLink;

    // 文本样式 (BOLD, ITALIC, etc.)
    public final int textStyle;

    // 内置字体类型（sans/serif/monospace）
    public final int typeface;

    // 字体资源 ID
    private final int fontId;

    // 字体家族名称
    public final String fontFamily;

    // 是否全部大写
    public final boolean allCaps;

    // 阴影颜色状态列表
    public final ColorStateList shadowColor;

    // 阴影偏移量
    public final float shadowDx;
    public final float shadowDy;

    // 阴影半径
    public final float shadowRadius;

    // 字体加载完成标志
    private boolean fontLoaded = false;

    // 已加载的字体
    private Typeface font;

    /**
     * 从资源ID创建文本外观
     */
    public TextAppearance(Context ctx, int resId) {
        super();

        // 获取文本外观的所有属性
        TypedArray a = ctx.obtainStyledAttributes(resId, R.styleable.TextAppearance);

        // 读取文本大小
        this.textSize = a.getDimension(
                R.styleable.TextAppearance_android_textSize, 0.0f);

        // 使用 ResourceCache 解析颜色
        this.textColor = AttrResolver.resolveColorStateList(ctx, a,
                R.styleable.TextAppearance_android_textColor);

        this.textColorHint = AttrResolver.resolveColorStateList(ctx, a,
                R.styleable.TextAppearance_android_textColorHint);

        this.textColorLink = AttrResolver.resolveColorStateList(ctx, a,
                R.styleable.TextAppearance_android_textColorLink);

        // 读取文本样式
        this.textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, 0);

        // 读取字体（可能是内置字体或自定义字体）
        this.typeface = a.getInt(R.styleable.TextAppearance_android_typeface, 1);
        // The AppCompat fontFamily attribute takes precedence over android:fontFamily; the chosen
        // index feeds both fontId and fontFamily.
        int fontFamilyIndex = AttrResolver.selectIndex(a,
                R.styleable.TextAppearance_fontFamily,
                R.styleable.TextAppearance_android_fontFamily);
        // fontId stays 0 when the family is not a font resource; requestFont then treats the font
        // as final without fetching.
        this.fontId = a.getResourceId(fontFamilyIndex, 0);
        // Null when neither fontFamily attribute is set, which makes ensureTypeface use the
        // typeface value.
        this.fontFamily = a.getString(fontFamilyIndex);
        this.allCaps = a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

        // 使用 ResourceCache 解析阴影颜色
        this.shadowColor = AttrResolver.resolveColorStateList(ctx, a,
                R.styleable.TextAppearance_android_shadowColor);

        // Shadow offsets and radius default to 0 when the style omits them.
        this.shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f);
        this.shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f);

        this.shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f);

        // Recycled only after every field is read, since the array must not be used afterwards.
        a.recycle();
    }

    /**
     * 尚无字体时按优先级构建：
     * 1. fontFamily 名称
     * 2. typeface 枚举（sans/serif/mono），带 textStyle
     * 结果保存在 font 字段中。
     */
    private void ensureTypeface() {
        // Once font is set, later calls change nothing, so a font stored by loadTypeface or
        // requestFont is kept.
        if (this.font == null) {
            if (this.fontFamily != null) {
                this.font = Typeface.create(this.fontFamily, this.textStyle);
            }

            // With no family name, or if create gave null, the typeface value below decides.
            if (this.font == null) {
                // 1, which is also the constructor's default when the attribute is unset, maps to
                // SANS_SERIF; values outside 1 to 3 give DEFAULT.
                switch (this.typeface) {
                    // SANS_SERIF
                    case 1:
                        this.font = Typeface.SANS_SERIF;
                        break;
                    // SERIF
                    case 2:
                        this.font = Typeface.SERIF;
                        break;
                    // MONOSPACE
                    case 3:
                        this.font = Typeface.MONOSPACE;
                        break;
                    // DEFAULT
                    default:
                        this.font = Typeface.DEFAULT;
                        break;
                }

                // The chosen system family is restyled with textStyle; for example SERIF with
                // style 1 (BOLD) gives bold serif.
                this.font = Typeface.create(this.font, this.textStyle);
            }
        }
    }

    /**
     * 同步获取以此对象创建的 Typeface。
     */
    public Typeface getTypeface() {
        // Never loads the font resource: it returns the family-name or fallback typeface unless a
        // loaded font is already stored.
        ensureTypeface();
        return this.font;
    }

    /**
     * 同步加载字体资源；失败时回退到 ensureTypeface() 的结果。
     * 加载一次后直接返回已保存的字体。
     */
    public Typeface loadTypeface(Context ctx) {
        // After the first call, or once requestFont has finished, the stored font is returned
        // without reloading.
        if (this.fontLoaded) {
            return this.font;
        }

        // Restricted contexts skip the resource lookup and use only ensureTypeface.
        if (!ctx.isRestricted()) {
            try {
                Typeface loaded = androidx.core.content.res.ResourcesCompat.getFont(ctx, this.fontId);
                this.font = loaded;
                // A null from getFont leaves font null, so ensureTypeface below fills it.
                if (this.font != null) {
                    // A resource font is restyled with textStyle, just as in ensureTypeface.
                    this.font = Typeface.create(this.font, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // 不支持或找不到字体资源时沿用默认字体
            } catch (Exception e) {
                // Other failures are only logged; font may still be null, so ensureTypeface
                // supplies the fallback.
                android.util.Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            }
        }

        ensureTypeface();
        // Set even when loading failed, so later calls do not retry.
        this.fontLoaded = true;
        return this.font;
    }

    /**
     * 先把当前字体应用到画笔，再请求字体；字体返回后重新应用到同一画笔
     * 并转发给 callback。
     */
    public void fetchTypeface(Context ctx, TextPaint paint, FontCallback callback) {
        // The paint first gets the typeface available now; if the font arrives later, the same
        // paint is updated again.
        applyTypefaceToPaint(paint, getTypeface());
        requestFont(ctx, new FontCallback() {
            @Override
            public void onLoaded(Typeface typeface, boolean fromCache) {
                applyTypefaceToPaint(paint, typeface);
                // callback is called without a null check, so it must not be null on this path.
                callback.onLoaded(typeface, fromCache);
            }
            @Override
            public void onFailed(int reason) {
                callback.onFailed(reason);
            }
        });
    }

    /**
     * 请求字体：已有结果或没有字体资源时立即回调，否则异步加载字体资源。
     */
    public void requestFont(Context ctx, FontCallback callback) {
        // In synchronous mode loadTypeface already sets fontLoaded, so the callback below fires at
        // once.
        if (com.google.android.material.resources.TextAppearanceConfig.shouldLoadFontSynchronously()) {
            loadTypeface(ctx);
        } else {
            this.ensureTypeface();
        }
        // With no font resource there is nothing to fetch, so the current typeface counts as
        // final.
        if (this.fontId == 0) {
            this.fontLoaded = true;
        }
        // Resolved fonts are reported immediately with true and no asynchronous request is made.
        if (this.fontLoaded) {
            callback.onLoaded(this.font, true);
            return;
        }
        try {
            androidx.core.content.res.ResourcesCompat.getFont(ctx, this.fontId, new androidx.core.content.res.ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrievalFailed(int reason) {
                    // Failure also sets fontLoaded, so later calls stop retrying and keep the
                    // fallback font already in font.
                    fontLoaded = true;
                    callback.onFailed(reason);
                }
                @Override
                public void onFontRetrieved(Typeface tf) {
                    // The fetched font replaces the fallback in the shared field, restyled with
                    // textStyle, and is reported with false.
                    font = Typeface.create(tf, textStyle);
                    fontLoaded = true;
                    callback.onLoaded(font, false);
                }
            }, null);
        } catch (Resources.NotFoundException e) {
            // A missing font resource is reported with reason 1; any other exception is logged and
            // reported with -3.
            fontLoaded = true;
            callback.onFailed(1);
        } catch (Exception e) {
            android.util.Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            fontLoaded = true;
            callback.onFailed(-3);
        }
    }

    /**
     * 把字体、文本颜色和阴影应用到画笔。
     */
    public void updateDrawState(Context ctx, TextPaint paint, FontCallback callback) {
        // Typeface and size are applied first; in asynchronous mode the typeface may change on the
        // paint later through the callback.
        applyFont(ctx, paint, callback);

        ColorStateList cl = this.textColor;
        // The colour is picked for the paint's drawableState, falling back to the list's default;
        // with no textColor the fixed value -16777216 is used.
        paint.setColor(cl != null
                ? cl.getColorForState(paint.drawableState, cl.getDefaultColor())
                : -16777216);

        float rad = this.shadowRadius;
        float dx = this.shadowDx;
        float dy = this.shadowDy;

        ColorStateList csl = this.shadowColor;
        int shadowColor = (csl != null)
                ? csl.getColorForState(paint.drawableState, csl.getDefaultColor())
                : 0;

        // A radius of 0, the default, removes any shadow layer from the paint.
        paint.setShadowLayer(rad, dx, dy, shadowColor);
    }

    /**
     * TextAppearanceConfig.shouldLoadFontSynchronously() 时同步加载字体并应用，否则走 fetchTypeface()。
     */
    public void applyFont(Context ctx, TextPaint paint, FontCallback callback) {
        // The synchronous path applies the loaded typeface directly and never calls callback.
        if (com.google.android.material.resources.TextAppearanceConfig.shouldLoadFontSynchronously()) {
            Typeface tf = this.loadTypeface(ctx);
            this.applyTypefaceToPaint(paint, tf);
        } else {
            this.fetchTypeface(ctx, paint, callback);
        }
    }

    /**
     * 应用字体，字体本身不具备的粗体/斜体用假粗体和倾斜补上，并设置文本大小。
     */
    public void applyTypefaceToPaint(TextPaint paint, Typeface tf) {
        // tf must not be null, because its style is read on the next line.
        paint.setTypeface(tf);

        // Keeps the styles textStyle asks for that tf lacks: textStyle 3 (BOLD_ITALIC) on a
        // style-0 typeface gives 3, so fake bold and skew are both set; on a bold typeface it
        // gives 2, skew only.
        int fakeStyle = this.textStyle & ~tf.getStyle();

        paint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        // A skew of -0.25 slants the glyphs to imitate italic; 0 clears any earlier skew.
        paint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);

        paint.setTextSize(this.textSize);
    }
}
