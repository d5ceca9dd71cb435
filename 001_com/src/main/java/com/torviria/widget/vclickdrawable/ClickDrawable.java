/*
 * Paints a fading press, hover or selection highlight over two layers: onStateChange turns the
 * state set into an active flag, and setSelectorActive fades an OpacityEffect in when the flag
 * turns on and moves it into a ten-slot list of fading-out effects when it turns off. draw paints
 * the layers, prunes finished fades, then paints every live effect with one shared press paint.
 * Effects are drawn as rectangles or as a rounded path from the same radius and corner flags that
 * shape the layers through refreshDrawables. The press color and its alpha come from
 * setPressColor, fed by the theme callbacks in initSystemColor. Hiding the drawable or calling
 * jumpToCurrentState ends all effects at once.
 */
package com.torviria.widget.vclickdrawable;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;

import java.io.IOException;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ClickDrawable extends LayerDrawable {
    private static final boolean DEBUG = VLogUtils.sIsDebugOn;

    /**
     * When true, selected, active and activated states count as active in onStateChange; pressed
     * and hovered count whether or not it is set.
     */
    private boolean selectedActivates = true;
    /**
     * Last value given to setSelectorActive; only a change starts or hides an effect, so repeating
     * the same state does nothing.
     */
    private boolean selectorActive = false;
    private boolean animateIn = false;
    private Paint paint;

    ColorStateList pressColor = ColorStateList.valueOf(0xFFF2F2F2);
    private ColorStateList baseColor;
    private ColorStateList backgroundColor = ColorStateList.valueOf(0x00000000);
    /**
     * Alpha of the press color in the pressed state, taken in setPressColor; OpacityEffect fades
     * from 0 to this value and back, so while it is 0 the highlight draws nothing.
     */
    private int pressAlpha = 0x00;
    /**
     * Effect that is fading in or held; it is set to null once handed to the fading list or reset.
     */
    private OpacityEffect opacityEffect;
    /**
     * Effects fading out, packed into slots 0 to finishingCount - 1 in hide order; 10 slots are
     * allocated on the first hide, and showEffect starts nothing while all 10 are taken.
     */
    private ClickEffect[] finishingEffects;
    private int finishingCount = 0;

    private int cornerRadius;
    private boolean cornerTopLeft;
    private boolean cornerTopRight;
    private boolean cornerBottomRight;
    private boolean cornerBottomLeft;

    private int enterDuration = 0;
    private int exitDuration = 0;
    private PathInterpolator enterInterpolator;
    private PathInterpolator exitInterpolator;
    private int effectType = 0;
    private final long showDuration = 350;
    private final long hideDuration = 350;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    private boolean selectorEnabled = true;
    /**
     * Recomputed only by the card constructor; other constructors keep true. When true, highlights
     * are filled rectangles even if corners are set, and bindGlobalTheme uses the rom13_5 fallback
     * color.
     */
    private boolean isOs4 = true;
    /**
     * Decoded on the first bindGlobalTheme call that decodes successfully and reused afterwards;
     * it stays null if decoding fails, so the next call tries again.
     */
    private Bitmap backgroundBitmap;
    private int reservedState = 0;
    private int reservedMode = 0;
    protected boolean cardMode;
    protected boolean applyGlobalTheme;
    /**
     * Zero except in card mode; when nonzero, setViewDefaultColor reads the press color from this
     * resource instead of using baseColor.
     */
    private int clickBackgroundColorRes;

    private VRoundedCornerDrawable emptyCornerDrawable = new VRoundedCornerDrawable(0, 0);

    public ClickDrawable(Context context) {
        this(context, VResUtils.getColor(context,
                VRomVersionUtils.isOS4_0(VRomVersionUtils.getMergedRomVersion(context))
                        ? R.color.torviria_vclickdrawable_background_rom13_5
                        : R.color.torviria_vclickdrawable_background_rom15_0));
    }

    /**
     *
     * @param context
     * @param color 颜色
     */
    public ClickDrawable(Context context, @ColorInt int color) {
        this(context, ColorStateList.valueOf(color), new ColorDrawable());
    }

    /**
     * Layer 0 is the given content and layer 1 a rounded drawable with radius 0 and color 0; the
     * corner flags stay false here, so draw fills plain rectangles.
     */
    public ClickDrawable(Context context,  ColorStateList color, Drawable content) {
        super(new Drawable[]{content, new VRoundedCornerDrawable(0, 0)});
        this.context = context;

        if (color == null) {
            throw new IllegalArgumentException("VivoListViewSelectorDrawable requires a non-null color");
        }
        this.baseColor = color;
        this.cardMode = false;
        initSystemColor(context);
        VLogUtils.d("vclickdrawable_5.0.1.3", "vclickdrawable_5.0.1.3");
    }

    /**
     *
     * @param context
     * @param cornerMode 0直角，1四圆角，2上圆角，3下圆角
     * @param isClickable 是否可点击
     */
    public ClickDrawable(Context context, int cornerMode, boolean isClickable) {
        // createLayer is static because it runs inside the super call, before any field exists;
        // both layers start as the default card background with the same corners.
        super(new Drawable[]{createLayer(context, cornerMode), createLayer(context, cornerMode)});
        this.context = context;
        this.selectorEnabled = isClickable;
        this.cardMode = true;

        this.cornerRadius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vclickdrawable_radius);
        applyCornerMode(cornerMode);
        this.isOs4 = VRomVersionUtils.isOS4_0(VRomVersionUtils.getMergedRomVersion(context));
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);

        clickBackgroundColorRes = R.color.torviria_vclickdrawable_card_click_background;
        @ColorInt int pressColor = VResUtils.getColor(context, clickBackgroundColorRes);
        @ColorInt  int backgroundColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_default_background);
        if(applyGlobalTheme) {
            backgroundColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background_global_theme);
            // A global theme resource that resolves to 0 falls back to a color derived from the
            // theme's primary text color.
            if(backgroundColor == 0) {
                backgroundColor = ClickColorUtils.deriveCardBackgroundColor(context,VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_text_color_primary_light", "color", "vivo")));
            }
        }
        this.backgroundColor = ColorStateList.valueOf(backgroundColor);
        if (applyGlobalTheme) {
            refreshDrawables();
        }
        this.baseColor = ColorStateList.valueOf(pressColor);
        initSystemColor(context);
        VLogUtils.d("vclickdrawable_5.0.1.3", "vclickdrawable_5.0.1.3");
    }

    /**
     * Reuses the current effect if there is one, copies the enter settings onto it, then refreshes
     * it and fades it in from alpha 0. With ten fade-outs pending it returns early, leaving
     * selectorActive true with no effect.
     */
    private void showEffect() {
        if (finishingCount >= 10) {
            return;
        }

        if (opacityEffect == null) {
            opacityEffect = new OpacityEffect(this, animateIn);
        }

        opacityEffect.setEnterDuration(enterDuration);
        opacityEffect.setEnterInterpolator(enterInterpolator);
        opacityEffect.setEffectType(effectType);
        opacityEffect.restart();
        opacityEffect.startFadeIn();
    }

    /**
     * Moves the current effect into the next finishing slot, applies the exit settings, starts its
     * fade-out and drops the reference, so the next showEffect builds a fresh effect.
     */
    private void hideEffect() {
        if (opacityEffect == null) {
            return;
        }

        if (finishingEffects == null) {
            finishingEffects = new ClickEffect[10];
        }

        finishingEffects[finishingCount++] = opacityEffect;

        if (opacityEffect != null) {
            opacityEffect.setExitDuration(exitDuration);
            opacityEffect.setExitInterpolator(exitInterpolator);
            opacityEffect.setEffectType(effectType);
        }

        opacityEffect.startFadeOut();
        opacityEffect = null;
    }

    /**
     * Rebuilds both layers from the current radius, corner flags and background color, then
     * redraws; layer 0 may become null.
     */
    private void refreshDrawables() {
        setDrawable(0, createBaseLayer());
        setDrawable(1, createOverlayLayer());
        invalidateSelf();
    }

    private void applyCornerMode(int cornerMode) {
        switch (cornerMode) {
            case 1:
                cornerTopLeft = true;
                cornerTopRight = true;
                cornerBottomRight = true;
                cornerBottomLeft = true;
                break;
            case 2:
                cornerTopLeft = true;
                cornerTopRight = true;
                cornerBottomRight = false;
                cornerBottomLeft = false;
                break;
            case 3:
                cornerTopLeft = false;
                cornerTopRight = false;
                cornerBottomRight = true;
                cornerBottomLeft = true;
                break;
            default:
                cornerTopLeft = false;
                cornerTopRight = false;
                cornerBottomRight = false;
                cornerBottomLeft = false;
        }
    }

    /**
     * Only the default color of backgroundColor is used. On API 29 and above a fully transparent
     * one returns null, so setBackgroundColor(ColorStateList.valueOf(0)) removes layer 0;
     * otherwise an existing rounded layer 0 is updated in place.
     */
    private Drawable createBaseLayer() {
        if (backgroundColor.getDefaultColor() == Color.TRANSPARENT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }
        VRoundedCornerDrawable layer = getBaseLayer();
        if (layer == null) {
            layer = new VRoundedCornerDrawable(cornerRadius, backgroundColor.getDefaultColor());
            layer.setCorner(cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
        } else {
            layer.setRadius(cornerRadius);
            layer.setColor(backgroundColor.getDefaultColor());
            layer.setCorner(cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
        }
        return layer;
    }

    private VRoundedCornerDrawable getBaseLayer() {
        Drawable drawable = getDrawable(0);
        return drawable instanceof VRoundedCornerDrawable ? (VRoundedCornerDrawable) drawable : null;
    }

    private Drawable createOverlayLayer() {
        VRoundedCornerDrawable layer = getOverlayLayer();
        if (layer == null) {
            layer = new VRoundedCornerDrawable(cornerRadius, 0x00000000);
            layer.setCorner(cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
        } else {
            layer.setRadius(cornerRadius);
            layer.setColor(0x00000000);
            layer.setCorner(cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
        }
        return layer;
    }

    private VRoundedCornerDrawable getOverlayLayer() {
        Drawable drawable = getDrawable(1);
        return drawable instanceof VRoundedCornerDrawable ? (VRoundedCornerDrawable) drawable : null;
    }

    /**
     * Mode 1 rounds all four corners, 2 the top pair and 3 the bottom pair with the dimension
     * radius; any other mode gets radius 0.
     */
    private static Drawable createLayer(Context context, int cornerMode) {
        int radiusPx = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vclickdrawable_radius);
        int defaultColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_default_background);
        VRoundedCornerDrawable layer;
        if (cornerMode == 1) {
            layer = new VRoundedCornerDrawable(radiusPx, defaultColor);
        } else if (cornerMode == 2) {
            layer = new VRoundedCornerDrawable(radiusPx, defaultColor);
            layer.setCorner(true, true, false, false);
        } else if (cornerMode == 3) {
            layer = new VRoundedCornerDrawable(radiusPx, defaultColor);
            layer.setCorner(false, false, true, true);
        } else {
            layer = new VRoundedCornerDrawable(0, defaultColor);
            layer.setCorner(false, false, true, true);
        }
        return layer;
    }

    @SuppressLint("Override")
    private void readAttributes(TypedArray array) {
        final ColorStateList pressColor = array.getColorStateList(R.styleable.ColorDrawable_click_color);
        if (pressColor != null) {
            this.pressColor = pressColor;
        }
    }

    /**
     * Forces all finishing effects to end immediately.
     */
    private void clearFinishingEffects() {
        // cancel2 jumps each pending animator to its final value before the slots are nulled and
        // the count reset; with no array yet the count is 0.
        final int count = finishingCount;
        final ClickEffect[] effects = finishingEffects;
        for (int i = 0; i < count; i++) {
            effects[i].cancel2();
        }
        if (effects != null) {
            Arrays.fill(effects, 0, count, null);
        }
        finishingCount = 0;
        invalidateSelf(false);
    }
  //取消所有的动画
    private void resetEffects() {
        if (opacityEffect != null) {
            opacityEffect.cancel2();
            opacityEffect = null;
            selectorActive = false;
        }
        clearFinishingEffects();
    }

    public void setSelectorActive(boolean active) {
        if(VLogUtils.sIsDebugOn) {
            VLogUtils.d("vclickdrawable_5.0.1.3", this+" setSelectorActive active="+active+",mSelectorActive="+selectorActive);
        }
        if (selectorActive != active) {
            selectorActive = active;
            if (active) {
                showEffect();
            } else {
                hideEffect();
            }
        }
    }

    @Override
    public void inflate(Resources resources, XmlPullParser parser, AttributeSet attrs, Theme theme) throws IOException, XmlPullParserException {
        // Attributes are obtained before super.inflate and read after it, so a click_color from
        // XML is applied once the layers are in place; stack padding is set before the layers
        // inflate.
        TypedArray array = obtainAttributes(resources, theme, attrs, R.styleable.ColorDrawable);
        this.setPaddingMode(LayerDrawable.PADDING_MODE_STACK);
        super.inflate(resources, parser, attrs, theme);
        this.readAttributes(array);
        array.recycle();
    }

    protected static TypedArray obtainAttributes(@NonNull Resources res, @Nullable Theme t, @NonNull AttributeSet set, @NonNull int[] attrs) {
        return t == null ? res.obtainAttributes(set, attrs) : t.obtainStyledAttributes(set, attrs, 0, 0);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean enabled = false;
        boolean focused = false;
        boolean pressed = false;
        boolean hovered = false;
        boolean selected = false;
        boolean activated = false;

        for (int val : state) {
            if (val == android.R.attr.state_enabled) {
                enabled = true;
            } else if (val == android.R.attr.state_focused) {
                focused = true;
            } else if (val == android.R.attr.state_pressed) {
                pressed = true;
            } else if (val == android.R.attr.state_hovered) {
                hovered = true;
            } else if (val == android.R.attr.state_selected || val == android.R.attr.state_active) {
                selected = true;
            } else if (val == android.R.attr.state_activated) {
                activated = true;
            }
        }
        if(DEBUG) {
            VLogUtils.d("vclickdrawable_5.0.1.3", "enabled:" + enabled + " focused:" + focused + " pressed:" + pressed + " hovered:" + hovered + " selected:" + selected + " activated:" + activated + " color:" + Integer.toHexString(pressColor.getColorForState(getState(),0xFFF2F2F2)));
        }
        // While disabled, state changes leave any running effect as it is.
        if(selectorEnabled) {
            // && binds tighter than ||, so every term needs enabled: {enabled, pressed} is active,
            // {pressed} alone is not, and {enabled, selected} is active only while
            // selectedActivates is true.
            boolean active = enabled && pressed || enabled && hovered || enabled && selected && selectedActivates || enabled && activated && selectedActivates;
            setSelectorActive(active);
        }
        return super.onStateChange(state);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        if (opacityEffect != null) {
            opacityEffect.updateBounds();
        }

        final int count = finishingCount;
        if (count > 0) {
            ClickEffect [] effects = finishingEffects;
            for (int i = 0; i < count; i++) {
                effects[i].updateBounds();
            }
        }
        invalidateSelf();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // On becoming visible with selectorActive still set, showEffect starts a fade-in that
        // jumpToCurrentState ends at once, so the highlight appears at full press alpha without
        // animating.
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            this.resetEffects();
        } else if (changed) {
            if (selectorActive) {
                this.showEffect();
            }
            this.jumpToCurrentState();
        }
        return changed;
    }

    @Override
    public void jumpToCurrentState() {
        // The current effect's animators end at their final values and it stays current, so a
        // fade-in snaps to press alpha; every fading-out effect ends and is dropped.
        super.jumpToCurrentState();
        if (opacityEffect != null) {
            opacityEffect.cancel2();
        }
        clearFinishingEffects();
    }
//做一些条件判断显示颜色
    @Override
    public void draw(Canvas canvas) {
        // Layers draw first; then the remaining effects are painted over them, fading ones before
        // the current one so the current highlight ends on top.
        super.draw(canvas);

        removeFinished();
        final int finishingCount = this.finishingCount;
        if (opacityEffect == null && finishingCount <= 0) {
            return;
        }
        Paint paint = getPressPaint();
        if (finishingCount > 0) {
            final ClickEffect[] effects = finishingEffects;
            for (int i = 0; i < finishingCount; i++) {
                // Rectangles when no corner is rounded or isOs4 is true; otherwise the rounded
                // path with the stored radius and corners.
                if (hasNoCorners() || isOs4) {
                    effects[i].drawFill(canvas, paint);
                } else {
                    effects[i].drawRounded(canvas, paint, cornerRadius, cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
                }
            }
        }

        if (opacityEffect != null) {
            if (hasNoCorners() || isOs4) {
                opacityEffect.drawFill(canvas, paint);
            } else {
                opacityEffect.drawRounded(canvas, paint, cornerRadius, cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
            }
        }
    }

    private boolean hasNoCorners() {
        return !cornerTopLeft && !cornerTopRight && !cornerBottomRight && !cornerBottomLeft;
    }

    /**
     * Compacts live effects to the front in order: [A finished, B, C finished] with count 3
     * becomes [B, null, null] with count 1.
     */
    private void removeFinished() {
        ClickEffect[] effects = finishingEffects;
        final int count = finishingCount;
        int offset = 0;
        for (int i = 0; i < count; i++) {
            final ClickEffect hotspot = effects[i];
            if (!hotspot.isFinished()) {
                effects[offset++] = hotspot;
            }
        }
        for (int i = offset; i < count; i++) {
            effects[i] = null;
        }
        finishingCount = offset;
    }

    @Override
    public void setAlpha(int alpha) {
        // Not supported.
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter goes to the layers through super and to the press paint; setColor in
        // getPressPaint leaves it in place.
        super.setColorFilter(colorFilter);
        getPressPaint().setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void getOutline(@NonNull Outline outline) {
        // The outline is the full bounds rectangle even when corners are rounded; alpha maps
        // 0..255 to 0..1, so 255 gives 1.0.
        outline.setRect(getBounds());
        float alpha = getAlpha() / 255.0f;
        outline.setAlpha(alpha);
    }

    @Override
    public void invalidateSelf() {
        invalidateSelf(true);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean setDrawableByLayerId(int id, Drawable drawable) {
        return super.setDrawableByLayerId(id, drawable);
    }

    @Override
    public void setPaddingMode(int mode) {
        super.setPaddingMode(mode);
    }

    public int getPressAlpha() {
        return pressAlpha;
    }

    /**
     * One anti-aliased fill paint is shared by all effects; each effect then overwrites its alpha,
     * so only the state color's RGB shows and pressAlpha sets transparency.
     */
    public Paint getPressPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
        }

        final int color = pressColor.getColorForState(getState(), 0xFFF2F2F2);
        paint.setColor(color);
        return paint;
    }

    @SuppressLint("RestrictedApi")
    void invalidateSelf(boolean fromDrawable) {
        super.invalidateSelf();
    }

    @TargetApi(21)
    private int getCentralPixelColor(Bitmap bitmap) {
        int pixelValue = getPixelSafe(bitmap, Math.round(bitmap.getWidth() / 2f), Math.round(bitmap.getHeight() / 2f));
        VLogUtils.i("vclickdrawable_5.0.1.3", "getCentralPixelColorFromBitmap title pixelValue:" + Integer.toHexString(pixelValue));
        return pixelValue;
    }

    /**
     * Any failure reading the pixel comes out as a RuntimeException, which bindGlobalTheme catches
     * to use its fallback.
     */
    private int getPixelSafe(Bitmap bitmap, int x, int y) {
        try {
            return bitmap.getPixel(x, y);
        } catch (Exception e) {

            throw new RuntimeException("Failed to read pixel color from bitmap");
        }
    }

    /**
     * The alpha comes from the color for state_pressed, else the default:
     * ColorStateList.valueOf(0x1A000000) gives pressAlpha 26. Running fades keep the target they
     * started with.
     */
    public void setPressColor(@NonNull ColorStateList color) {
        if (color == null) {
            throw new IllegalArgumentException("color cannot be null");
        }

        pressColor = color;
        final int defaultValue = pressColor.getDefaultColor();
        final int colorValue = color.getColorForState(new int[]{android.R.attr.state_pressed}, defaultValue);
        pressAlpha = Color.alpha(colorValue); // 保持透明度
        if(DEBUG) {
            VLogUtils.d("vclickdrawable_5.0.1.3", "pressColor:" + Integer.toHexString(colorValue) + "  mPressAlpha:" + pressAlpha + " this:" + this);
        }

        invalidateSelf();
    }

    public void setBackgroundColor(@NonNull ColorStateList color) {
        this.backgroundColor = color;
        refreshDrawables();
    }

    /**
     * The layers take the new shape at once; the highlight follows on the next draw unless isOs4
     * forces rectangles.
     */
    public void setCorners(int cornerRadiusPx, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        this.cornerRadius = cornerRadiusPx;
        this.cornerTopLeft = topLeft;
        this.cornerTopRight = topRight;
        this.cornerBottomRight = bottomRight;
        this.cornerBottomLeft = bottomLeft;
        refreshDrawables();
    }

    public void setCornerMode(int cornerMode) {
        applyCornerMode(cornerMode);
        refreshDrawables();
    }

    public void setSelectorEnabled(boolean enabled) {
        this.selectorEnabled = enabled;
    }

    @TargetApi(21)
    public void initSystemColor(Context context) {
        //使用动态颜色
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorByDayModeRom14(int[] systemColor) {
                setPressColor(ColorStateList.valueOf(systemColor[12]));
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColor) {
                setPressColor(ColorStateList.valueOf(systemColor[6]));
            }

            @Override
            public void setSystemColorRom13AndLess(float colorValue) {
                setPressColor(baseColor);
            }

            @Override
            public void setViewDefaultColor() {
                if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
                    bindGlobalTheme(context);
                } else {
                    if (clickBackgroundColorRes != 0) {
                        setPressColor(ColorStateList.valueOf(VResUtils.getColor(context, clickBackgroundColorRes)));
                    } else {
                        setPressColor(baseColor);
                    }
                }
            }

        });
    }

    //点击灰色边框
    private void bindGlobalTheme(Context context) {
        // isOs4 is computed only by the card constructor, so other constructors always fall back
        // to the rom13_5 color.
        int defColorRes = isOs4 ? R.color.torviria_vclickdrawable_background_rom13_5 : R.color.torviria_vclickdrawable_background_rom15_0;

        // The press color is the center pixel of the themed selected-background drawable; any
        // exception, including a null bitmap from a failed decode, switches to the theme's
        // selector color list.
        try {
            if(backgroundBitmap == null) {
                backgroundBitmap = BitmapFactory.decodeResource(this.context.getResources(), VGlobalThemeUtils.getGlobalIdentifier(this.context, R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_preference_unround_bg_selected_light", "drawable", "vivo"));
            }
            setPressColor(ColorStateList.valueOf(getCentralPixelColor(backgroundBitmap)));
        } catch (Exception e) {
            VLogUtils.e("vclickdrawable_5.0.1.3", "vigour_preference_unround_light not found:", e);
            setPressColor(VResUtils.getColorStateList(context, VGlobalThemeUtils.getGlobalIdentifier(context, defColorRes, true, "vigour_color_list_selector_background")));
        }
    }
}
