/*
 * A toolbar edit button that shows either a text label or an image drawable, and can cross-fade
 * from one to the other. Plain setImageDrawable clears the text, and setting non-empty text clears
 * the image. setImageDrawableByAnim and setTextByAnim drive the two phases of one shared
 * ResponseTransition, whose listeners fade the text color, the background alpha and the drawable
 * alpha. The image is placed by a matrix that updateDrawableMatrix computes from the scale type,
 * the effective drawable size and the padding, and only after setFrame has run. Attach state and
 * visibility feed setActiveState, which shows or hides the drawable and pauses or resumes its
 * animation.
 */
package com.torviria.widget.toolbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.RemotableViewMethod;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.TextView;

import background.ButtonBackground;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.HashMap;

/**
 * <declare-styleable name="VEditLayoutButton">
 *          <attr name="android:paddingStart"/>
 *          <attr name="vtextColorViewModeBgSolid" format="reference"/>
 *     </declare-styleable>
 */
public class VEditLayoutButton extends TextView implements VThemeIconUtils.ISystemColorRom14 {
    /**
     * Shared by both phases of the image transition, for every range in them.
     */
    private static final Interpolator interpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    /**
     * The drawable drawn over the text in onDraw; it is registered as this view's drawable
     * callback while installed.
     */
    private Drawable imageDrawable = null;
    /**
     * When greater than zero, imageWidth and imageHeight replace the drawable's intrinsic size on
     * that axis in getDrawableSize.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Resource id of the text colors used in view mode 3; it comes from the
     * vtextColorViewModeBgSolid attribute or a default color.
     */
    private int bgSolidColorRes;
    /**
     * True for apps targeting below Android N; the drawable's visibility then follows only
     * getVisibility, and setActiveState leaves it alone.
     */
    private boolean legacyDrawableVisibility = false;
    /**
     * Text colors applied in view modes 1 and 2 while followSystemColor is true; they are rebuilt
     * from the theme on a night-mode change.
     */
    private ColorStateList editTextColors;
    /**
     * Last colors set through the public setTextColor methods; setTextAlpha fades from its default
     * color and restores the full list afterwards.
     */
    private ColorStateList textColors;
    /**
     * Holds only the night-mode bits, so onConfigurationChanged reacts to day/night switches and
     * not to other uiMode changes.
     */
    private int uiMode;
    private boolean laidOut = false;//是否触发了布局后的标志变量，区分XML中控件填充和动态设置，XML设置控件图片，执行比较早，该方法里面使用比较晚
    private final Context context;
    private final VToolbar toolbar;
    private final float romVersion;
    /**
     * Records the resulting list after every public color change, so a later fade can restore
     * exactly these colors.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // Read back through getTextColors so that a single int color is also stored as a
        // ColorStateList.
        this.textColors = getTextColors();
    }

    @Override
    public void setTextColor(ColorStateList color) {
        super.setTextColor(color);
        this.textColors = getTextColors();
    }

    /**
     * Variables for image
     */
    private Matrix imageMatrix = null;
    /**
     * Reused for every matrix calculation; imageMatrix is either null, meaning draw untransformed,
     * or refers to this matrix.
     */
    private Matrix drawMatrix;

    /**
     * Defaults to FIT_CENTER in initScaleState.
     */
    private ScaleType scaleType;
    /**
     * srcRect and dstRect are reused by the fit branches of updateDrawableMatrix, so no rectangles
     * are allocated on each layout.
     */
    private final RectF srcRect = new RectF();
    private final RectF dstRect = new RectF();
    /**
     * Created lazily; its first phase runs text-to-image and its second phase runs image-to-text.
     */
    private ResponseTransition imageAnimator;
    private ResponseTransition.Listener textAnimListener;
    private ResponseTransition.Listener drawableFadeAnimListener;
    private ResponseTransition.Listener drawableAlphaAnimListener;
    private ResponseTransition.Listener textColorAnimListener;
    private CharSequence pendingAnimText;
    private final int maxAlpha;
    private final boolean filterEnabled;
    private final ColorFilter colorFilter;
    private final boolean hasTint;
    private final ColorStateList tintList;
    private final PorterDuff.Mode tintMode;
    private boolean hasTintColor;
    private boolean hasTintMode;
    private final int[] drawableStates;
    private final boolean wrapped;
    /**
     * The mode 2 and mode 3 backgrounds are each built on the first switch to that mode, then
     * cached; color updates reach both even when neither is shown.
     */
    private ButtonBackground mode2Background;
    private ButtonBackground mode3Background;
    /**
     * Effective drawable size from getDrawableSize, or -1 on both axes when there is no drawable;
     * it is used by measure, layout and draw.
     */
    private int intrinsicWidth;
    private int intrinsicHeight;
    /**
     * The drawable's own alpha captured before a fade-in; setDrawableAlpha scales it and restores
     * it.
     */
    private int imageAlpha = 255;
    private final int fullAlpha = 256;
    /**
     * When false, refreshTextColors and setTextColorByFollowSystemColor do nothing;
     * setButtonAppearance clears it and setTextColorAndFollow sets it.
     */
    private boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * Cleared by setButtonBackground, after which setButtonViewUIMode no longer replaces the
     * background.
     */
    private boolean backgroundManaged = true;
    private boolean useDarkTheme = false;
    /**
     * Horizontal content padding from the paddingStart attribute, the same value on both sides;
     * top and bottom stay zero.
     */
    private final Rect paddingRect = new Rect();
    /**
     * Passed to the mode backgrounds, with left and top stored negated and right and bottom
     * positive.
     */
    private final Rect bgPaddingRect = new Rect();
    private final Rect tempRect = new Rect();
    /**
     * Starts at 1; modes 2 and 3 get their own backgrounds, and mode 3 also uses bgSolidColorRes
     * for the text.
     */
    private int editButtonViewMode = 1;
    private ColorStateList viewModeColors;
    private int circleColor;
    private int pointColor;
    /**
     * Colors captured by initColors; setViewDefaultColor and setSystemColorRom13AndLess restore
     * circleColor and pointColor from them.
     */
    private int defaultCircleColor;
    private int defaultPointColor;
    /**
     * Keys that updateSvgColors matches against path names inside the animated vector drawable.
     */
    private String circlePathName = "_R_G_L_1_G_D_0_P_0";
    private String pointPathName = "_R_G_L_0_G_L_0_G_D_0_P_0";
    /**
     * Combined with visibility by refreshVisibleState to work out whether the drawable should be
     * active.
     */
    private boolean attachedToWindow = false;
    /**
     * Holds whichever visibility arrived last, from setVisibility, onVisibilityChanged or
     * onWindowVisibilityChanged.
     */
    private int visibility = GONE;
    /**
     * Last value passed to setActiveState, so repeated calls with the same value return early.
     */
    private boolean visibleState = false;
    /**
     * Set when a drawable animation starts and cleared when one stops; setActiveState resumes the
     * animation only while it is set.
     */
    private boolean animRunning = false;

    /**
     * The toolbar must not be null, because its dark-theme flag, version and material mode are
     * read at once. context, useDarkTheme and toolbar are assigned before initColors and
     * readAttributes, since both use them.
     */
    public VEditLayoutButton(Context context, AttributeSet attrs, final int defStyleAttr, final int defStyleRes, VToolbar toolbar) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.maxAlpha = fullAlpha - 1;
        this.filterEnabled = false;
        this.colorFilter = null;
        this.tintList = null;
        this.tintMode = null;
        this.hasTint = false;
        this.hasTintColor = false;
        this.hasTintMode = false;
        this.drawableStates = null;
        this.wrapped = false;
        this.context = context;
        this.useDarkTheme = toolbar.isUseDarkTheme();
        this.toolbar = toolbar;
        this.romVersion = toolbar.getRomVersion();
        // Baseline night bits for the comparison in onConfigurationChanged.
        this.uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // initTextStyle runs last, so its colors, gravity and weight are applied after attributes
        // and scale state are set up.
        initColors();
        readAttributes(attrs);
        initScaleState();
        initTextStyle();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.1.0.2");
    }

    private void initTintState() {

    }

    private void initBoundsState() {

    }

    /**
     * Acts only after setTintInternal has set the flags. It mutates first so the tint does not
     * reach other users of the same drawable state, then re-applies the view's state to a stateful
     * drawable.
     */
    private void applyTint() {
        if (imageDrawable != null) {
            if (hasTintColor || hasTintMode) {
                imageDrawable = imageDrawable.mutate();
                setTintInternal(tintList, tintMode);
                if(imageDrawable.isStateful()){
                    imageDrawable.setState(getDrawableState());
                }
            }
        }
    }

    /**
     * Computes drawable bounds and imageMatrix for the content box, which is the width minus
     * paddingRect and the height minus the real top and bottom padding. Example with FIT_CENTER: a
     * 48x24 drawable in a 100x40 box scales by min(100/48, 40/24) = 1.667 to 80x40 and is offset
     * 10 pixels right.
     */
    private void updateDrawableMatrix() {
        // Before the first setFrame the view size is not final, so nothing is computed; setFrame
        // calls this again.
        if (imageDrawable != null && laidOut) {
            final int dwidth = intrinsicWidth;
            final int dheight = intrinsicHeight;
            final int vwidth = getWidth() - (paddingRect.left + paddingRect.right);
            final int vheight = getHeight() - getPaddingTop() - getPaddingBottom();
            // A negative intrinsic dimension counts as matching on that axis.
            final boolean fits = (dwidth < 0 || vwidth == dwidth) && (dheight < 0 || vheight == dheight);
            // With an unknown or zero size, or FIT_XY, the drawable is stretched over the content
            // box through its bounds alone, with no matrix.
            if (dwidth <= 0 || dheight <= 0 || ScaleType.FIT_XY == scaleType) {
                imageDrawable.setBounds(0, 0, vwidth, vheight);
                imageMatrix = null;
                return;
            }

            // From here on the bounds keep the drawable's own size, and the matrix does all
            // placement.
            imageDrawable.setBounds(0, 0, dwidth, dheight);

            // MATRIX uses drawMatrix as it stands; an identity matrix becomes null so onDraw can
            // skip the concat.
            if(ScaleType.MATRIX == scaleType) {
                if (drawMatrix.isIdentity()) {
                    imageMatrix = null;
                } else {
                    imageMatrix = drawMatrix;
                }
            } else if (fits) {
                imageMatrix = null;
            } else if (ScaleType.CENTER_NOSCALE == scaleType) {
                // Centers without scaling; a 24x24 drawable in a 100x40 box is translated by (38,
                // 8).
                drawMatrix.setTranslate(Math.round((vwidth - dwidth) * 0.5f), Math.round((vheight - dheight) * 0.5f));
                imageMatrix = drawMatrix;
            } else if (ScaleType.CENTER_CROP == scaleType) {
                final float scale;
                float dx = 0, dy = 0;
                // Compares aspect ratios by cross-multiplying, so there is no division. With 48x24
                // in 100x40, 1920 is not greater than 2400, so scale = 100/48 = 2.083 and dy = (40
                // - 50)/2 = -5, cropping top and bottom.
                if (dwidth * vheight > vwidth * dheight) {
                    scale = (float) vheight / (float) dheight;
                    dx = (vwidth - dwidth * scale) * 0.5f;
                } else {
                    scale = (float) vwidth / (float) dwidth;
                    dy = (vheight - dheight * scale) * 0.5f;
                }

                drawMatrix.setScale(scale, scale);
                drawMatrix.postTranslate(Math.round(dx), Math.round(dy));
                imageMatrix = drawMatrix;
            } else if (ScaleType.CENTER_INSIDE == scaleType) {
                imageMatrix = drawMatrix;
                final float scale;
                // Never scales up; only a drawable larger than the box on some axis is shrunk, by
                // the smaller ratio, and then centered.
                if (dwidth <= vwidth && dheight <= vheight) {
                    scale = 1.0f;
                } else {
                    scale = Math.min((float) vwidth / (float) dwidth, (float) vheight / (float) dheight);
                }
                float tx = Math.round((vwidth - dwidth * scale) * 0.5f);
                float ty = Math.round((vheight - dheight * scale) * 0.5f);
                drawMatrix.setScale(scale, scale);
                drawMatrix.postTranslate(tx, ty);
            } else{
                imageMatrix = drawMatrix;
                Matrix.ScaleToFit mScaleToFit = Matrix.ScaleToFit.FILL;
                if (scaleType == ScaleType.FIT_XY) {
                    mScaleToFit = Matrix.ScaleToFit.FILL;
                } else if (scaleType == ScaleType.FIT_START || scaleType == ScaleType.FIT_START_CENTER_NOSCALE) {
                    mScaleToFit = Matrix.ScaleToFit.START;
                } else if (scaleType == ScaleType.FIT_CENTER) {
                    mScaleToFit = Matrix.ScaleToFit.CENTER;
                } else if (scaleType == ScaleType.FIT_END || scaleType == ScaleType.FIT_END_CENTER_NOSCALE) {
                    mScaleToFit = Matrix.ScaleToFit.END;
                }
                srcRect.set(0, 0, dwidth, dheight);
                dstRect.set(0, 0, vwidth, vheight);
                // The NOSCALE fit variants use a destination the drawable's own size, so
                // setRectToRect only aligns it to one edge and centers it vertically; 24 high in
                // 40 gives top 8 and bottom 32.
                if(scaleType == ScaleType.FIT_START_CENTER_NOSCALE){
                    dstRect.set(0,(int)((vheight - dheight) * 0.5f), dwidth,(int)((vheight + dheight) * 0.5f));
                }else if(scaleType == ScaleType.FIT_END_CENTER_NOSCALE){
                    dstRect.set(vwidth - dwidth, (int)((vheight - dheight) * 0.5f), vwidth, (int)((vheight + dheight) * 0.5f));
                }
                imageMatrix.setRectToRect(srcRect, dstRect, mScaleToFit);
            }
        }
    }

    /**
     * Builds the transition once; both phases get the same ranges and the shared interpolator.
     */
    private void initImageAnimator() {
        if (null != imageAnimator) {
            return;
        }

        ResponseTransition.Builder builder = new ResponseTransition.Builder();
        builder.setFirstRange(0, 0, 250, 250);
        builder.setFirstInterpolators(interpolator, interpolator);
        builder.setSecondRange(0, 0, 250, 250);
        builder.setSecondInterpolators(interpolator, interpolator);
        imageAnimator = new ResponseTransition(builder);
    }

    /**
     * Example: with imageWidth 32, imageHeight 0 and a 24x24 drawable, the result is {32, 24}.
     */
    private int[] getDrawableSize(Drawable drawable) {
        int[] ret = new int[2];
        if(imageWidth > 0) {
            ret[0] = imageWidth;
        } else {
            ret[0] = drawable.getIntrinsicWidth();
        }

        if(imageHeight > 0) {
            ret[1] = imageHeight;
        } else {
            ret[1] = drawable.getIntrinsicHeight();
        }
        return ret;
    }

    /**
     * Resolves attributes against the vToolBarEditButtonStyle default style. paddingStart is read
     * as a dimension resource id, falling back to a default dimen, and its pixel size pads both
     * sides.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.VEditLayoutButton, R.attr.vToolBarEditButtonStyle, 0);
        bgSolidColorRes=ta.getResourceId(R.styleable.VEditLayoutButton_vtextColorViewModeBgSolid,R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);
        int stheightId = ta.getResourceId(R.styleable.VEditLayoutButton_android_paddingStart, R.dimen.torviria_vtoolbar_edit_start_padding_rom13_5);
        int stWidth = VResUtils.getDimensionPixelSize(context, stheightId);
        paddingRect.set(stWidth, 0, stWidth, 0);
        int bgPaddingX=VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_startend_rom14_0);
        int bgPaddingTop=VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_top_rom14_0);
        int bgPaddingBottom=VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_bottom_rom14_0);
        bgPaddingRect.set(-bgPaddingX, -bgPaddingTop, bgPaddingX, bgPaddingBottom);
        ta.recycle();
    }

    /**
     * Must run before any drawable is set, because updateDrawableMatrix uses drawMatrix and
     * setDrawableInternal reads legacyDrawableVisibility.
     */
    private void initScaleState(){
        drawMatrix = new Matrix();
        scaleType = ScaleType.FIT_CENTER;
        if (getContext().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.N) {
            legacyDrawableVisibility = true;
        }
    }

    /**
     * The helper returns the circle color id at index 0 and the point color id at index 1. A dark
     * theme uses the resolved resources directly; otherwise the theme colors win, with the
     * resources as fallback.
     */
    private void initColors() {
        int[] textColorDark = ToolbarColorHelper.getLoadingColorResIds(context, toolbar.getRomVersion(), toolbar.getMaterialUIMode());
        int circleColorResId= VGlobalThemeUtils.getGlobalIdentifier(context, textColorDark[0], useDarkTheme, "torviria_progressbar_circle_color_rom14_0", "color", context.getPackageName());
        int pointColorResId= VGlobalThemeUtils.getGlobalIdentifier(context, textColorDark[1], useDarkTheme, "torviria_progressbar_circle_color_rom14_0", "color", context.getPackageName());

        if (useDarkTheme) {
            circleColor = defaultCircleColor = VResUtils.getColor(context,circleColorResId);
            pointColor = defaultPointColor = VResUtils.getColor(context,pointColorResId);
        } else {
            circleColor = defaultCircleColor = VThemeIconUtils.getThemeColor(context, "torviria.progressbar.loading_circle_color",VResUtils.getColor(context,circleColorResId));
            pointColor = defaultPointColor = VThemeIconUtils.getThemeColor(context, "torviria.progressbar.loading_point_color",VResUtils.getColor(context,pointColorResId));
        }
    }

    /**
     * Under a dark theme a global color is tried first. A result of 0 falls back to the theme's
     * edit-button color, which itself defaults to the theme main color. The result becomes
     * editTextColors and the applied text color.
     */
    private void initTextStyle(){
        int defaultTextColor = 0;
        if(useDarkTheme){
            int day = VGlobalThemeUtils.getGlobalIdentifier(context,-1, true,
                    "title_btn_text_defualt_normal_light");
            defaultTextColor = VResUtils.getColor(context, day);
        }
        if(defaultTextColor == 0){
            defaultTextColor = VThemeIconUtils.getThemeColor(context,"torviria.toolbar.edit_button_text_color", VThemeIconUtils.getThemeMainColor(context));
        }
        this.editTextColors = VViewUtils.generateStateListColorsByColor(defaultTextColor);
        VViewUtils.setTextColor(this,this.editTextColors);
        this.setGravity(Gravity.CENTER);
        VTextWeightUtils.setTextWeight75(this);
        VViewUtils.setClickAnimByTouchListener(this);
    }

    /**
     * Repaints the two named paths in the drawable with the current circleColor and pointColor; it
     * is called after every color change and before a fade-in.
     */
    private void updateSvgColors(Drawable drawable){
        HashMap<String, Integer> svgColorMap = new HashMap<>();
        svgColorMap.put(circlePathName, circleColor);
        svgColorMap.put(pointPathName, pointColor);
        VSvgColorUtils.updateAnimVectorDrawableColorByPathName(drawable,svgColorMap,1);
    }

    /**
     * Takes a signal value. A negative value ends a fade-out: the animation stops, the drawable is
     * detached and its saved alpha is restored so it can be reused. 0 starts a fade-in and its
     * animation. Any other value scales imageAlpha, so 255 at 0.4 gives 102.
     */
    private void setDrawableAlpha(float alpha) {
        if(imageDrawable == null) {
            return;
        }

        if(alpha < 0) {
            stopDrawableAnimation();
            Drawable drawable = imageDrawable;
            setImageDrawable(null);
            drawable.setAlpha(imageAlpha);
        } else {
            if(alpha == 0) {
                startDrawableAnimation();
            }
            imageDrawable.setAlpha((int)(imageAlpha * alpha));
        }
    }

    /**
     * Installs the drawable without touching the text, which lets the image fade in while the old
     * text fades out. Layout is requested only when the effective size changed.
     */
    private void setImageDrawableOnly(Drawable d) {
        if(imageDrawable == d) {
            return;
        }

        stopDrawableAnimation();
        int oldWidth = intrinsicWidth;
        int oldHeight = intrinsicHeight;
        setDrawableInternal(d);
        if (oldWidth != intrinsicWidth || oldHeight != intrinsicHeight) {
            requestLayout();
        }
        invalidate();
    }

    /**
     * Mode 3 uses the bgSolidColorRes colors for the text; other modes use editTextColors. Both
     * cached backgrounds get viewModeColors, not the text colors.
     */
    private void refreshTextColors() {
        if(!followSystemColor) {
            return;
        }
        int mode = editButtonViewMode;
        ColorStateList colorStateList = editTextColors;
        if(mode == 1 || mode == 2) {
            colorStateList = editTextColors;
        }else if(mode == 3) {
            colorStateList = VViewUtils.generateStateListColorsByColorResId(context,bgSolidColorRes);
        }

        VViewUtils.setTextColor(this,colorStateList);
        ButtonBackground.setColorStates(mode3Background,viewModeColors);
        ButtonBackground.setColorStates(mode2Background,viewModeColors);
    }

    /**
     * Skips the setText override, so the image is not cleared while the text fades in over the
     * fading-out image.
     */
    private void setTextInternal(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    /**
     * -1 ends a fade by clearing the text and restoring textColors; 1 or more restores the full
     * list; values in between apply the default color with that alpha. super.setTextColor is used
     * so textColors keeps the unfaded colors.
     */
    private void setTextAlpha(float alpha) {
        int color = textColors.getDefaultColor();

        if(alpha < 0) {
            // Goes through the setText override, but empty text leaves the image in place.
            setText(null);
            super.setTextColor(textColors);
        } else if(alpha >= 1){
            super.setTextColor(textColors);
        } else {
            super.setTextColor(VViewUtils.colorPlusAlpha(color, alpha));
        }
        // The background fades together with the text.
        VViewUtils.setDrawableAlpha(getBackground(), alpha);
    }

    /**
     * Swaps the drawable. The old one is unhooked from callbacks and scheduling and hidden, unless
     * it is the same drawable or legacy rules apply. The new one gets the callback, layout
     * direction, state, visibility, effective size, tint and matrix.
     */
    private void setDrawableInternal(Drawable newDrawable) {
        Drawable oldDrawable = imageDrawable;
        boolean sameDrawable = false;
        if (oldDrawable != null) {
            sameDrawable = (oldDrawable == newDrawable);
            oldDrawable.setCallback(null);
            // imageDrawable still refers to the old drawable here; it is replaced just below.
            unscheduleDrawable(imageDrawable);
            if (!legacyDrawableVisibility && !sameDrawable && isAttachedToWindow()) {
                imageDrawable.setVisible(false, false);
            }
        }
        imageDrawable = newDrawable;
        if (newDrawable != null) {
            newDrawable.setCallback(this);
            VReflectionUtils.invokeMethod(newDrawable,"setLayoutDirection",new Class[]{int.class},new Object[]{getLayoutDirection()});
            if (newDrawable.isStateful()) {
                newDrawable.setState(getDrawableState());
            }
            if (!sameDrawable || legacyDrawableVisibility) {
                // Legacy apps tie visibility to getVisibility alone; otherwise the drawable is
                // visible only while attached, in a visible window, and shown.
                newDrawable.setVisible(legacyDrawableVisibility ? getVisibility() == View.VISIBLE : (isAttachedToWindow() && getWindowVisibility() == View.VISIBLE && isShown()), true);
            }
            int[] sz = getDrawableSize(newDrawable);
            intrinsicWidth = sz[0];
            intrinsicHeight = sz[1];
            applyTint();
            initBoundsState();
            initTintState();
            updateDrawableMatrix();
        } else {
            // -1 marks no drawable, so onMeasure adds no width.
            intrinsicWidth = intrinsicHeight = -1;
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (imageDrawable != null) {
            imageDrawable.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        final Drawable imgDrawable = imageDrawable;
        if (imgDrawable != null && imgDrawable.isStateful()) {
            if (imgDrawable.setState(getDrawableState())) {
                invalidateDrawable(imgDrawable);
            }
        }
    }

    /**
     * Active means attached and the last recorded visibility is VISIBLE.
     */
    protected void refreshVisibleState() {
        setActiveState(attachedToWindow && visibility == View.VISIBLE);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }

    public String getCirclePathName() {
        return circlePathName;
    }

    public int getCurEditButtonViewMode() {
        return editButtonViewMode;
    }

    /**
     * Starts from paddingRect, then lets a ButtonBackground fill the rect through getPadding; any
     * other background leaves the configured padding.
     */
    public Rect getFinalPadding(){
        Rect ret = new Rect(paddingRect);
        Drawable mBackground = getBackground();
        if(!(mBackground instanceof ButtonBackground)){
            return ret;
        }
        mBackground.getPadding(ret);
        return ret;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public String getPointPathName() {
        return pointPathName;
    }

    /**
     * Horizontal padding that onMeasure adds to the drawable width.
     */
    public int getViewPaddingLeftRight(){
        return paddingRect.left + paddingRect.right;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return getBackground() != null && getBackground().getCurrent() != null;
    }

    @Override
    public void invalidateDrawable(Drawable d) {
        if (d != imageDrawable) {
            super.invalidateDrawable(d);
        } else {
            if (d != null) {
                final int[] sz = getDrawableSize(d);
                final int w = sz[0];
                final int h = sz[1];
                if (w != intrinsicWidth || h != intrinsicHeight) {
                    intrinsicWidth = w;
                    intrinsicHeight = h;
                    updateDrawableMatrix();
                }
            }
            invalidate();
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if(imageDrawable != null){
            imageDrawable.jumpToCurrentState();
        }
    }

    /**
     * Returns early when nothing changed. The drawable's animation resumes or pauses only while
     * animRunning is set; the flag is set true again afterwards, so a pause here does not stop the
     * next resume.
     */
    protected synchronized void setActiveState(boolean active) {
        if(visibleState == active) {
            return;
        }
        visibleState = active;
        if(imageDrawable != null && !legacyDrawableVisibility){
            imageDrawable.setVisible(active, false);
        }
        if(animRunning && imageDrawable instanceof Animatable) {
            if(active) {
                startDrawableAnimation();
            } else {
                stopDrawableAnimation();
            }
            animRunning = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The font size is capped through VFontSizeLimitUtils, with a limit of 5 instead of 6 when
        // isMaxDisplay reports true.
        super.onAttachedToWindow();
        attachedToWindow = true;
        refreshVisibleState();
        boolean isSmallWindow = VFontSizeLimitUtils.isMaxDisplay(this.context,6);
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, this, isSmallWindow ? 5 : 6);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newUIMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (toolbar.isNightModeFollowSystem() && uiMode != newUIMode) {
            uiMode = newUIMode;
            if(followSystemColor == true) {
                editTextColors = VViewUtils.generateStateListColorsByColor(VThemeIconUtils.getThemeColor(context, "torviria.toolbar.edit_button_text_color", VThemeIconUtils.getThemeMainColor(context)));
            }
            EditButtonStyleHelper.refreshButtonStyle(context, toolbar, this);
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = drawableStates;
        if (drawableState == null) {
            return super.onCreateDrawableState(extraSpace);
        } else {
            return drawableState;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        refreshVisibleState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageDrawable == null) {
            return;
        }
        if (intrinsicWidth == 0 || intrinsicHeight == 0) {
            return;
        }
        if (imageMatrix == null && 0 == getPaddingTop() && 0 == getPaddingLeft()) {
            imageDrawable.draw(canvas);
        } else {
            final int saveCount = canvas.getSaveCount();
            canvas.save();
            canvas.translate(paddingRect.left, getPaddingTop());
            if (imageMatrix != null) {
                canvas.concat(imageMatrix);
            }
            imageDrawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (TextUtils.isEmpty(getText())) {
            final int iWidth = intrinsicWidth;
            if (iWidth > 0) {
                int extraWidth = iWidth + getViewPaddingLeftRight();
                int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                int measuredWidth = getMeasuredWidth();

                int newWidth = extraWidth;
                if (widthMode == MeasureSpec.AT_MOST) {
                    newWidth = Math.min(widthSize, extraWidth);
                }

                // EXACTLY widths are never changed, and the width only grows.
                if (widthMode != MeasureSpec.EXACTLY && extraWidth > 0 && (measuredWidth < newWidth)) {
                    int wms = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
                    super.onMeasure(wms, heightMeasureSpec);
                }
            }
        }
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);

        if (imageDrawable != null) {
            VReflectionUtils.invokeMethod(imageDrawable,"setLayoutDirection",new Class[]{int.class},new Object[]{layoutDirection});
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        refreshVisibleState();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.visibility = visibility;
        refreshVisibleState();
        VToolbar toolbarL = toolbar;
        if(toolbarL != null) {
            EditButtonStyleHelper.refreshButtonStyle(context, toolbarL, this);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.visibility = visibility;
        refreshVisibleState();
    }

    /**
     * Animated vector drawables are queried through VViewUtils; other Animatable drawables through
     * isRunning.
     */
    public boolean isDrawableAnimating() {
        if (imageDrawable instanceof Animatable) {
            if(VViewUtils.isAnimatedvectorDrawable(imageDrawable)){
                return VViewUtils.isAnimatedVectorDrawableRunning(this,imageDrawable, true);
            }else{
                return ((Animatable)imageDrawable).isRunning();
            }
        } else {
            return false;
        }
    }

    /**
     * Does nothing when the drawable is already running or cannot animate.
     */
    public void startDrawableAnimation() {
        if (!isDrawableAnimating() && imageDrawable instanceof Animatable) {
            animRunning = true;
            if(VViewUtils.isAnimatedvectorDrawable(imageDrawable)){
                VViewUtils.startAnimatedVectorDrawable(this,imageDrawable, true);
            }else{
                ((Animatable)imageDrawable).start();
            }
        }
    }

    /**
     * The list always becomes the text color, and becomes editTextColors only when following is
     * on, so later theme refreshes reuse it.
     */
    public void setTextColorAndFollow(ColorStateList colorStateList,boolean followSystemColor) {
        setTextColor(colorStateList);
        this.followSystemColor = followSystemColor;
        if(followSystemColor == false) {
        } else {
            this.editTextColors = colorStateList;
        }
    }

    /**
     * Turns off following first, so theme or system color callbacks do not overwrite the
     * appearance's colors.
     */
    public void setButtonAppearance(int id) {
        this.followSystemColor = false;
        setTextAppearance(context, id);
    }

    /**
     * Marks the background as owned by the caller, so view-mode switches keep it.
     */
    public void setButtonBackground(int id) {
        this.backgroundManaged = false;
        this.setBackgroundResource(id);
    }

    /**
     * Same-mode calls return at once, so mode 1, the default, is a no-op at first. viewModeColors
     * is built once. Modes 2 and 3 use their cached backgrounds; any other mode gives null, which
     * removes a managed background. Horizontal padding comes from getFinalPadding and vertical
     * padding is cleared before the button is restyled.
     */
    public void setButtonViewUIMode(int viewUIMode) {
        if(editButtonViewMode == viewUIMode) {
            return;
        }
        editButtonViewMode = viewUIMode;
        if(viewModeColors == null) {
            int mainColor = EditButtonStyleHelper.getViewModeBgColor(context, useDarkTheme);
            viewModeColors = VViewUtils.generateStateListColorsByColor(mainColor);
        }

        ButtonBackground drawable = null;
        if(editButtonViewMode == 3) {
            if(mode3Background == null) {
                mode3Background = EditButtonStyleHelper.createViewModeBackground(context,romVersion,useDarkTheme, toolbar.getResponsiveState(),editButtonViewMode, viewModeColors,bgPaddingRect);
                mode3Background.setContentPadding(paddingRect);
            }
            drawable = mode3Background;
        } else if(editButtonViewMode == 2) {
            if(mode2Background == null) {
                mode2Background = EditButtonStyleHelper.createViewModeBackground(context,romVersion,useDarkTheme, toolbar.getResponsiveState(),editButtonViewMode, viewModeColors,bgPaddingRect);
                mode2Background.setContentPadding(paddingRect);
            }
            drawable = mode2Background;
        }

        if(backgroundManaged == true) {
            VViewUtils.setBackground(this,drawable);
        }

        Rect finalPadding = getFinalPadding();
        VViewUtils.setPadding(this, finalPadding.left, 0, finalPadding.right, 0);
        EditButtonStyleHelper.refreshButtonStyle(context, toolbar, this);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        laidOut = true;
        updateDrawableMatrix();
        return changed;
    }

    public void setImageDrawable(Drawable d) {
        // A non-null image replaces the text; passing null removes the image and keeps the text.
        if (d != null) {
            setText(null);
        }
        setImageDrawableOnly(d);
    }

    /**
     * Null removes the image without animating. Otherwise the drawable is recolored and installed
     * at alpha 0, keeping its own alpha for later. The first phase then fades the text, ending by
     * clearing it, and fades the drawable to full alpha. Listeners are made once and reused.
     */
    public void setImageDrawableByAnim(Drawable d) {
        if (d == null) {
            setImageDrawable(null);
            return;
        }
        updateSvgColors(d);
        imageAlpha = d.getAlpha();
        d.setAlpha(0);
        setImageDrawableOnly(d);
        if(textColorAnimListener == null) {
            textColorAnimListener = new ResponseTransition.Listener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setTextAlpha(-1);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    setTextAlpha(1);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (Float) animation.getAnimatedValue("alpha");
                    setTextAlpha(alpha);
                }
            };
        }
        if(drawableAlphaAnimListener == null) {
            drawableAlphaAnimListener = new ResponseTransition.Listener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setDrawableAlpha(1);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    setDrawableAlpha(0);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (Float) animation.getAnimatedValue("alpha");
                    setDrawableAlpha(alpha);
                }
            };
        }
        initImageAnimator();
        imageAnimator.playFirst(textColorAnimListener, drawableAlphaAnimListener);
        imageAnimator.startFirst();
    }

    /**
     * Requests layout and re-reads the effective size through invalidateDrawable so the matrix
     * follows the new override.
     */
    public void setImageDrawableHeight(int height) {
        if(this.imageHeight == height) {
            return;
        }
        this.imageHeight = height;
        requestLayout();
        invalidateDrawable(imageDrawable);
    }

    public void setImageDrawableWidth(int width) {
        if(imageWidth == width) {
            return;
        }
        imageWidth = width;
        requestLayout();
        invalidateDrawable(imageDrawable);
    }

    @Override
    public void setMyDynamicColor() {
        setTextColorByFollowSystemColor(VViewUtils.generateStateListColorsByColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40)));
    }

    @Override
    public void setMyDynamicColorNightMode() {
        setTextColorByFollowSystemColor(VViewUtils.generateStateListColorsByColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40)));
    }

    public void setScaleType(ScaleType scaleType) {
        // Null is rejected; a changed type requests layout, and the new layout's setFrame rebuilds
        // the matrix.
        if (scaleType == null) {
            throw new NullPointerException();
        }

        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColorList) {
        setTextColorByFollowSystemColor(VViewUtils.generateStateListColorsByColor(VCollectionUtils.getItem(systemColorList,2,-1)));
        circleColor = VCollectionUtils.getItem(systemColorList,0,-1);
        pointColor = VCollectionUtils.getItem(systemColorList,2,-1);
        updateSvgColors(getImageDrawable());
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColorList) {
        setTextColorByFollowSystemColor(VViewUtils.generateStateListColorsByColor(VCollectionUtils.getItem(systemColorList,1,-1)));
        circleColor = VCollectionUtils.getItem(systemColorList,3,-1);
        pointColor = VCollectionUtils.getItem(systemColorList,1,-1);
        updateSvgColors(getImageDrawable());
    }

    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        setTextColorByFollowSystemColor(VViewUtils.generateStateListColorsByColor(VThemeIconUtils.getSystemPrimaryColor()));
        circleColor = defaultCircleColor;
        pointColor = defaultPointColor;
        updateSvgColors(getImageDrawable());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if(!TextUtils.isEmpty(text)) {
            setImageDrawable(null);
        }
        setTextInternal(text, type);
    }

    /**
     * Runs the second phase. At its start the text is set at alpha 0 through setTextInternal, so
     * the image survives while it fades out; the drawable listener ends with -1, which detaches
     * the drawable.
     */
    public void setTextByAnim(CharSequence text) {
        // The listener is created once, so the text to show is read from a field on each run
        pendingAnimText = text;
        if(textAnimListener == null) {
            textAnimListener = new ResponseTransition.Listener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setTextAlpha(1);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    setTextAlpha(0);
                    setTextInternal(pendingAnimText, BufferType.NORMAL);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (Float) animation.getAnimatedValue("alpha");
                    setTextAlpha(alpha);
                }
            };
        }
        if(drawableFadeAnimListener == null) {
            drawableFadeAnimListener = new ResponseTransition.Listener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setDrawableAlpha(-1);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    setDrawableAlpha(1);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (Float) animation.getAnimatedValue("alpha");
                    setDrawableAlpha(alpha);
                }
            };
        }
        initImageAnimator();
        imageAnimator.playSecond(textAnimListener, drawableFadeAnimListener);
        imageAnimator.startSecond();
    }

    /**
     * In mode 3 the given colors are ignored for the text in favor of bgSolidColorRes; other modes
     * outside 1 to 3 leave the text alone. Both cached backgrounds take the given colors.
     */
    public void setTextColorByFollowSystemColor(ColorStateList colorStateList) {
        if(!followSystemColor) {
            return;
        }
        int mode = editButtonViewMode;
        if(mode == 1 || mode == 2) {
            VViewUtils.setTextColor(this,colorStateList);
        }else if(mode == 3) {
            VViewUtils.setTextColor(this,VViewUtils.generateStateListColorsByColorResId(context,bgSolidColorRes));
        }
        ButtonBackground.setColorStates(mode3Background,colorStateList);
        ButtonBackground.setColorStates(mode2Background,colorStateList);
    }

    @Override
    public void setViewDefaultColor() {
        refreshTextColors();
        circleColor = defaultCircleColor;
        pointColor = defaultPointColor;
        updateSvgColors(getImageDrawable());
    }

    @RemotableViewMethod
    @Override
    public void setVisibility(int visibility) {
        // The set value is recorded so refreshVisibleState sees it immediately.
        super.setVisibility(visibility);
        this.visibility = visibility;
        refreshVisibleState();
    }

    /**
     * Setting the flags makes later applyTint calls, which run on each new drawable, apply tinting
     * again.
     */
    public void setTintInternal(ColorStateList tint, PorterDuff.Mode tintMode) {
        hasTintColor = true;
        hasTintMode = true;
        VViewUtils.tintDrawableColor(imageDrawable,tint,tintMode);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return imageDrawable == who || super.verifyDrawable(who);
    }

    /**
     * Does nothing unless an animatable drawable is running; clearing animRunning stops
     * setActiveState from resuming it.
     */
    public void stopDrawableAnimation() {
        if (isDrawableAnimating() && imageDrawable instanceof Animatable) {
            animRunning = false;
            if(VViewUtils.isAnimatedvectorDrawable(imageDrawable)){
                VViewUtils.stopAnimatedVectorDrawable(this,imageDrawable);
            }else{
                ((Animatable)imageDrawable).stop();
            }
        }
    }

    /**
     * Placement modes read by updateDrawableMatrix; the two CENTER_NOSCALE fit variants keep the
     * drawable's size, align it to one horizontal edge and center it vertically.
     */
    public enum ScaleType {
        MATRIX(0),
        FIT_XY(1),
        FIT_START(2),
        FIT_START_CENTER_NOSCALE(3),
        FIT_CENTER(4),
        FIT_END(5),
        FIT_END_CENTER_NOSCALE(6),
        CENTER_NOSCALE(7),
        CENTER_CROP(8),
        CENTER_INSIDE(9);
        final int nativeInt;

        ScaleType(int ni) {
            this.nativeInt = ni;
        }
    }
}
