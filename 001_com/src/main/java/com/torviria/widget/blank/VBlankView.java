/*
 * Shows an empty-state page inside a ScrollView: an icon, a main text, an assist text, and either
 * up to two centre buttons or one bottom button, with the texts and buttons fading in when shown.
 * Settings come from XML attributes in the constructor or from a Builder that writes straight into
 * this view's fields. Nothing takes effect until build() or the first onAttachedToWindow runs
 * loadDimensions and then refreshContent, which rebuilds the buttons and sets the first margins of
 * blankCenter. show() loads the icon, makes the content transparent and starts fadeAnimator, whose
 * listener makes the view visible. Responsive callbacks update picture mode and margins, and
 * onLayout then recomputes where blankCenter sits vertically.
 */
package com.torviria.widget.blank;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;

import app.widget.ButtonHolder;
import app.widget.DrawableWrapper;

import app.responsive.BaseStateManager;
import app.responsive.ResponsiveListener;
import app.responsive.ResponsiveState;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * 空页面, 效果：图标、描述文字、辅助描述文字和按钮
 */
public class VBlankView extends ScrollView implements ResponsiveListener {
    /**
     * Set by loadIcon once iconView holds the drawable of animatedIcon. While it is true and
     * animatedIcon exists, show() reuses that drawable instead of building a new wrapper.
     */
    private boolean iconLoaded = false;
    /**
     * Found by unwrapping the constructor context through its ContextWrapper chain. It is returned
     * as the responsive subject and is null when no Activity is in the chain.
     */
    private Activity activity;
    /**
     * Wraps the current icon drawable. show() starts it, and cancelAndHide and onVisibilityChanged
     * stop it.
     */
    private DrawableWrapper animatedIcon;
    /**
     * inflate with attachToRoot true returns the root, so this field refers to this ScrollView
     * itself; its width is the row width used when the two horizontal centre buttons are sized.
     */
    private View blankLayout;
    /**
     * Holds the icon, the texts and the centre buttons. Its RelativeLayout params (topMargin,
     * bottomMargin and the CENTER_VERTICAL rule) are the positioning output written by
     * refreshContent, updatePictureMode and onLayout.
     */
    private RelativeLayout blankCenter;
    /**
     * Kept apart from the buttons because refreshContent creates new button views each time and
     * has to attach the stored listeners to them again.
     */
    private View.OnClickListener firstCenterClickListener;
    private View.OnClickListener secondCenterClickListener;
    /**
     * Each holder is set to null at the start of refreshContent and created only when its text is
     * non-empty, so null means the button is not shown; every alpha and getter path checks for
     * null.
     */
    private ButtonHolder firstCenterButton;
    private ButtonHolder secondCenterButton;
    private ButtonHolder bottomButton;
    private RelativeLayout iconTextLayout;
    private ImageView iconView;
    private TextView blankTextView;
    private TextView assistTextView;
    /**
     * LinearLayout for the centre buttons; refreshContent sets its orientation from
     * centerButtonOrientation.
     */
    private LinearLayout operateLayout;
    private Context appContext;
    /**
     * Latest responsive state. It stays null until the first callback, and until then
     * isFreeFormMode returns false.
     */
    private ResponsiveState windowInfo;
    private CharSequence blankText;
    private CharSequence blankAssistText;
    /**
     * The three sizes below are pixel values read in loadDimensions, each picking the pad or the
     * phone dimension.
     */
    private int iconMinSize;
    private int blankTextSize;
    private int blankAssistTextSize;
    private CharSequence firstCenterButtonText;
    private CharSequence secondCenterButtonText;
    /**
     * Both margins depend on the device and the screen orientation, and updateTopMargins
     * recomputes them on configuration changes.
     */
    private int operationButtonMarginTop;
    private int blankTextMarginTop;
    private int centerButtonOrientation = LinearLayout.VERTICAL;
    /**
     * When true and not in picture mode, onLayout places blankCenter so that its middle sits on
     * the middle of the real screen rather than the middle of this view.
     */
    private boolean pageCenterVertical = false;
    /**
     * Read only in loadDimensions, where it selects the larger text size that pads use.
     */
    private boolean inPanel;
    private int centerButtonMinWidth;
    private int centerButtonMaxWidth;
    private int centerButtonMinHeight;
    private int iconResId;
    private String iconLottie;
    /**
     * Vertical room reserved for the bottom button: its minimum height plus its bottom-margin
     * dimension. It is 0 whenever there is no bottom button or any centre button text is set, and
     * it is used as the top and bottom margin of blankCenter.
     */
    private int bottomOffset = 0;
    private BaseStateManager responsiveHelper = new BaseStateManager();
    private Drawable customIcon;
    private boolean iconLoop = false;
    /**
     * Derived from the window state in updatePictureMode. While true, onLayout skips the
     * page-centring branch.
     */
    private boolean pictureMode = false;
    /**
     * Passed to applyStyle of every button refreshContent creates. The builder setter changes it
     * only while buttonAutoAdjustable is true.
     */
    private boolean buttonAutoAdjust = true;
    private boolean buttonAutoAdjustable = true;
    /**
     * -1 means "use the loaded dimension"; any other value is a pixel size applied as-is.
     */
    private int blankTextSizeOverride = -1;
    private int assistTextSizeOverride = -1;
    private int centerButtonColor;
    private int bottomButtonColor;
    private int bottomButtonMarginTop;
    /**
     * True from the start to the end or cancel of fadeAnimator; show() returns at once while it is
     * set.
     */
    private boolean animating = false;
    private CharSequence bottomButtonText;
    private View.OnClickListener bottomClickListener;
    private RelativeLayout bottomOperateLayout;
    private int bottomButtonMarginBottom;
    /**
     * True until the first updatePictureMode call ends. On that call the forced free-form top
     * margin is not computed.
     */
    private boolean firstUpdate = true;
    private boolean forcePictureModeCenter = false;
    /**
     * -1 means keep the color from the layout, and the same applies to the assist text color
     * below.
     */
    private int blankTextColor = -1;
    private int blankAssistTextColor = -1;
    /**
     * Makes onAttachedToWindow run its setup only on the first attach.
     */
    private boolean initialized = false;
    /**
     * Start makes the view visible, since show() may have hidden it. End and cancel restore full
     * alpha so a cancelled fade never leaves the texts or buttons half transparent.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        public void onAnimationStart(Animator animator) {
            animating = true;
            setVisibility(VISIBLE);
        }

        public void onAnimationEnd(Animator animator) {
            animating = false;
            setContentOpaque();
        }

        public void onAnimationCancel(Animator animator) {
            animating = false;
            setContentOpaque();
        }

        public void onAnimationRepeat(Animator animator) {
        }
    };
    /**
     * Copies the animated value, 0 to 1, to the alpha of both texts and of each button that
     * exists. The icon is not faded.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float alpha = (float) valueAnimator.getAnimatedValue();
            blankTextView.setAlpha(alpha);
            assistTextView.setAlpha(alpha);
            if (firstCenterButton != null) {
                firstCenterButton.getView().setAlpha(alpha);
            }
            if (secondCenterButton != null) {
                secondCenterButton.getView().setAlpha(alpha);
            }
            if (bottomButton != null) {
                bottomButton.getView().setAlpha(alpha);
            }
        }
    };
    /**
     * Runs from 0 to 1 over 250 ms; it is built once in the constructor and reused by every
     * show().
     */
    private ValueAnimator fadeAnimator;

    public VBlankView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VBlankView(Context context, AttributeSet attributeSet, int defAttributeSet) {
        super(context, attributeSet, defAttributeSet);
        // Kept as given, which may be an Activity; all dimension and button lookups use it.
        this.appContext = context;
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.0.1");
        this.activity = findActivity(this.appContext);
        if (attributeSet != null) {
            // getIndexCount and getIndex visit only the attributes actually set, so any attribute
            // left out keeps its field initializer.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.VBlankView, defAttributeSet, 0);
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = typedArray.getIndex(i);
                if (attr == R.styleable.VBlankView_iconImageResource) {
                    iconResId = typedArray.getResourceId(attr, 0);
                } else if (attr == R.styleable.VBlankView_iconLottieJson) {
                    iconLottie = typedArray.getString(attr);
                } else if (attr == R.styleable.VBlankView_blankText) {
                    blankText = typedArray.getString(attr);
                } else if (attr == R.styleable.VBlankView_blankAssistText) {
                    blankAssistText = typedArray.getString(attr);
                } else if (attr == R.styleable.VBlankView_firstCenterButtonText) {
                    firstCenterButtonText = typedArray.getString(attr);
                } else if (attr == R.styleable.VBlankView_secondCenterButtonText) {
                    secondCenterButtonText = typedArray.getString(attr);
                } else if (attr == R.styleable.VBlankView_bottomButtonText) {
                    bottomButtonText = typedArray.getString(attr);
                } else if (attr == R.styleable.VBlankView_centerButtonOrientation) {
                    centerButtonOrientation = typedArray.getInteger(attr, LinearLayout.VERTICAL);
                } else if (attr == R.styleable.VBlankView_pageCenterVertical) {
                    pageCenterVertical = typedArray.getBoolean(attr, false);
                } else if (attr == R.styleable.VBlankView_centerButtonColor) {
                    centerButtonColor = typedArray.getColor(attr, 0);
                } else if (attr == R.styleable.VBlankView_bottomButtonColor) {
                    bottomButtonColor = typedArray.getColor(attr, 0);
                } else if (attr == R.styleable.VBlankView_forcePictureModeScreenCenter) {
                    forcePictureModeCenter = typedArray.getBoolean(attr, false);
                } else if (attr == R.styleable.VBlankView_isInPanel) {
                    inPanel = typedArray.getBoolean(attr, false);
                }
            }
            // The TypedArray must be recycled after use; no value is read from it after this call.
            typedArray.recycle();
        }
        // Stretches the single child to the viewport height, so blankCenter can be centred and
        // margined inside the full visible height even when the content is short.
        setFillViewport(true);
        // Attaches the layout to this ScrollView, so it becomes the one child that
        // isContentOverflowing measures.
        blankLayout = LayoutInflater.from(this.appContext).inflate(R.layout.vigour_default_blank_layout, this, true);
        blankCenter = blankLayout.findViewById(R.id.blank_center);
        iconTextLayout = blankLayout.findViewById(R.id.blank_icon_text_layout);
        iconView = blankLayout.findViewById(R.id.blank_icon);
        blankTextView = blankLayout.findViewById(R.id.blank_text);
        assistTextView = blankLayout.findViewById(R.id.blank_assist_text);
        operateLayout = blankLayout.findViewById(R.id.blank_operate);
        bottomOperateLayout = blankLayout.findViewById(R.id.blank_bottom_operate);
        // The path interpolator gives the fade an eased curve; both listeners are added here once.
        fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeAnimator.setDuration(250);
        fadeAnimator.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f));
        fadeAnimator.addUpdateListener(animatorUpdateListener);
        fadeAnimator.addListener(animatorListener);
        // The view stays gone until show() starts the fade, whose start callback makes it visible.
        setVisibility(GONE);
        VLogUtils.d("VBlankView", "vblank_5.0.0.1");
    }

    /** The builder under its short method names: b reset, p icon, s text, n centre buttons, a build. */
    public static class e_2 extends Builder {

        public e_2(VBlankView blankView) {
            super(blankView);
        }

        /**
         * These overrides return e_2 rather than Builder, so calls keep the e_2 type while
         * chaining; each one only forwards to the matching Builder method.
         */
        public e_2 b() {
            reset();
            return this;
        }

        public e_2 p(int iconId) {
            setIconResId(iconId);
            return this;
        }

        public e_2 s(CharSequence text) {
            setBlankText2(text);
            return this;
        }

        public e_2 n(CharSequence firstButtonText, CharSequence secondButtonText,
                View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
            setCenterButtons(firstButtonText, secondButtonText, leftClickListener, rightClickListener);
            return this;
        }

        /**
         * Same as build(): loads dimensions and rebuilds content, without showing the view.
         */
        public VBlankView a() {
            return build();
        }
    }

    public static class Builder {

        /**
         * Every setter writes straight into this view's fields. Nothing on screen changes until
         * build() or the first attach runs refreshContent.
         */
        private VBlankView blankView;

        public Builder(VBlankView blankView) {
            this.blankView = blankView;
        }

        /**
         * Clearing iconLoaded makes the next show() build a new icon wrapper.
         */
        public Builder setIconResId(int iconId) {
            if (blankView != null) {
                blankView.iconResId = iconId;
                blankView.iconLoaded = false;
            }
            return this;
        }

        public Builder setIconLottie(String path) {
            if (blankView != null) {
                blankView.iconLottie = path;
                blankView.iconLoaded = false;
            }
            return this;
        }

        /**
         * Only stores the text; unlike VBlankView.setBlankText it does not touch the TextView
         * until refreshContent runs.
         */
        public Builder setBlankText2(CharSequence text) {
            if (blankView != null) {
                blankView.blankText = text;
            }
            return this;
        }

        public Builder setBlankAssistText2(CharSequence assistText) {
            if (blankView != null) {
                blankView.blankAssistText = assistText;
            }
            return this;
        }

        /**
         * Empty or null texts leave that button out; if both are empty, refreshContent may show
         * the bottom button instead.
         */
        public Builder setCenterButtons(CharSequence firstButtonText, CharSequence secondButtonText, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
            if (blankView != null) {
                blankView.firstCenterButtonText = firstButtonText;
                blankView.secondCenterButtonText = secondButtonText;
                blankView.firstCenterClickListener = leftClickListener;
                blankView.secondCenterClickListener = rightClickListener;
            }
            return this;
        }

        public Builder setCenterButtonOrientation(int orientation) {
            if (blankView != null) {
                blankView.centerButtonOrientation = orientation;
            }
            return this;
        }

        public Builder setPageCenterVertical(boolean pageCenterVertical) {
            if (blankView != null) {
                blankView.pageCenterVertical = pageCenterVertical;
            }
            return this;
        }

        /**
         * Dimensions are loaded first because refreshContent reads the sizes and margins. The view
         * is not shown, so show() must still be called.
         */
        public VBlankView build() {
            blankView.loadDimensions();
            blankView.refreshContent();
            return blankView;
        }

        public Builder setBlankTextColor(int color) {
            if (blankView != null) {
                blankView.blankTextColor = color;
            }
            return this;
        }

        public Builder setBottomButton(CharSequence text, View.OnClickListener listener) {
            if (blankView != null) {
                blankView.bottomButtonText = text;
                blankView.bottomClickListener = listener;
            }
            return this;
        }

        public Builder setBottomButtonColor(int color) {
            if (blankView != null) {
                blankView.bottomButtonColor = color;
            }
            return this;
        }

        /**
         * Returns every builder-set field to its default. The empty strings make refreshContent
         * hide both texts and all buttons, and with iconResId 0, no lottie and a null icon,
         * loadIcon wraps a null drawable. forcePictureModeCenter and inPanel are not reset.
         */
        public Builder reset() {
            this.setIconLottie("");
            this.setIconResId(0);
            this.setBlankText2("");
            this.setBlankAssistText2("");
            this.setCenterButtons("", "", null, null);
            this.setCenterButtonOrientation(LinearLayout.VERTICAL);
            this.setPageCenterVertical(false);
            this.setCenterButtonColor(0);
            this.setBottomButton("", null);
            this.setBottomButtonColor(0);
            this.setButtonAutoAdjust(true);
            this.setIcon(null);
            this.setBlankTextColor(-1);
            this.setBlankAssistTextColor(-1);
            this.setBlankTextSize(-1);
            this.setAssistTextSize(-1);
            this.setIconLoop(false);
            return this;
        }

        /**
         * Ignored while buttonAutoAdjustable is false, and the same holds for the call inside
         * reset().
         */
        public Builder setButtonAutoAdjust(boolean autoAdjust) {
            if (blankView != null && blankView.buttonAutoAdjustable) {
                blankView.buttonAutoAdjust = autoAdjust;
            }
            return this;
        }

        /**
         * Used by loadIcon only when iconResId is 0 and iconLottie is empty, because a resource or
         * lottie always wins.
         */
        public Builder setIcon(Drawable icon) {
            if (blankView != null) {
                blankView.customIcon = icon;
                blankView.iconLoaded = false;
            }
            return this;
        }

        /**
         * A pixel size; -1 goes back to the loaded blankTextSize.
         */
        public Builder setBlankTextSize(int sizePx) {
            if (blankView != null) {
                blankView.blankTextSizeOverride = sizePx;
            }
            return this;
        }

        public Builder setCenterButtonColor(int centerButtonColor) {
            if (blankView != null) {
                blankView.centerButtonColor = centerButtonColor;
            }
            return this;
        }

        public Builder setIconLoop(boolean loop) {
            if (blankView != null) {
                blankView.iconLoop = loop;
            }
            return this;
        }

        /**
         * A pixel size; -1 goes back to the loaded blankAssistTextSize.
         */
        public Builder setAssistTextSize(int sizePx) {
            if (blankView != null) {
                blankView.assistTextSizeOverride = sizePx;
            }
            return this;
        }

        public Builder setBlankAssistTextColor(int blankAssistTextColor) {
            if (blankView != null) {
                blankView.blankAssistTextColor = blankAssistTextColor;
            }
            return this;
        }
    }

    /**
     * Returns a top margin that puts the middle of blankCenter on the middle of the scaled screen,
     * or -1 when no free-form task bundle is found. Screen height, window Y and content height are
     * scaled, and the result is divided back by the scale. For example, height 2000 at scale 0.5
     * gives 1000, Y 100 gives 50 and height 400 gives 200, so (500 - 50 - 100) / 0.5 = 700.
     * Callers treat any negative result as "fall back to CENTER_VERTICAL".
     */
    private int computeFreeModeTopMargin() {
        Bundle freeformTasks = getFreeModeBundle();
        if (freeformTasks == null) {
            return -1;
        }
        float scale = (float) freeformTasks.get("vivo_freeform_scale");
        int fullScreenHeight = (int) (appContext.getResources().getDisplayMetrics().heightPixels * scale);
        int[] location = new int[2];
        getLocationInWindow(location);
        int h = (int) (blankCenter.getHeight() * scale);
        int targetTop = (int) ((fullScreenHeight / 2 - location[1] * scale - h / 2) / scale);
        return targetTop;
    }

    /**
     * Must run before refreshContent, which reads every field set here. The three get- calls at
     * the end return nothing; they store margins in fields.
     */
    private void loadDimensions() {
        iconMinSize = appContext.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_icon_min_rom13_5 : R.dimen.torviria_blank_icon_min_rom13_5);
        blankTextSize = appContext.getResources().getDimensionPixelSize(VDeviceUtils.isPad() || inPanel ? R.dimen.torviria_pad_blank_text_size_rom13_5 : R.dimen.torviria_blank_text_size_rom13_5);
        blankAssistTextSize = appContext.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_assist_text_size_rom13_5 : R.dimen.torviria_blank_assist_text_size_rom13_5);
        centerButtonMinWidth = appContext.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_center_button_min_width_rom13_5 : R.dimen.torviria_blank_center_button_min_width_rom13_5);
        centerButtonMaxWidth = appContext.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_center_button_max_width_rom13_5 : R.dimen.torviria_blank_center_button_max_width_rom13_5);
        centerButtonMinHeight = appContext.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_center_button_min_height_rom13_5 : R.dimen.torviria_blank_center_button_min_height_rom13_5);
        bottomButtonMarginTop = appContext.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_bottom_button_margint_rom13_5 : R.dimen.torviria_blank_bottom_button_margint_rom13_5);
        getOperationButtonMargin();
        getBlankTextMarginTop();
        getBottomButtonMargin();
    }

    /**
     * iconLoaded belongs to this VBlankView. A builder call or a detach on this instance forces it
     * to reload its icon on the next show.
     */
    private void loadIcon() {
        // A rebuild happens if either condition holds. A resource id or lottie path is preferred,
        // and customIcon is wrapped only when both are absent.
        if (!iconLoaded || animatedIcon == null) {
            if (iconResId == 0 && TextUtils.isEmpty(iconLottie)) {
                animatedIcon = DrawableWrapper.wrap(appContext, customIcon);
            } else {
                animatedIcon = DrawableWrapper.fromResourceOrJson(appContext, iconResId, iconLottie);
            }
            iconView.setImageDrawable(animatedIcon.getDrawable());
            iconLoaded = true;
        }
    }

    /**
     * Removes the old buttons and clears the holders first, so calling this again replaces the
     * buttons instead of adding to them. bottomOffset starts at 0 and grows only when the bottom
     * button is added.
     */
    private void refreshContent() {
        operateLayout.removeAllViews();
        bottomOperateLayout.removeAllViews();
        operateLayout.setVisibility(GONE);
        bottomOperateLayout.setVisibility(GONE);
        firstCenterButton = null;
        secondCenterButton = null;
        bottomButton = null;
        bottomOffset = 0;
        VViewUtils.setMinimumHeight(iconView, iconMinSize);
        VViewUtils.setMinimumWidth(iconView, iconMinSize);
        // Collects the visible texts, joined with no separator, as the accessibility description
        // of the icon-and-text block. When both texts are empty, the previous description is left
        // unchanged.
        StringBuilder contentDesBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(blankText)) {
            // The override wins over the loaded size; both are pixel sizes, hence COMPLEX_UNIT_PX.
            if (blankTextSizeOverride != -1) {
                blankTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, blankTextSizeOverride);
            } else {
                blankTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, blankTextSize);
            }
            blankTextView.setText(blankText);
            contentDesBuilder.append(blankText);
            blankTextView.setVisibility(View.VISIBLE);
            if (blankTextColor != -1) {
                blankTextView.setTextColor(blankTextColor);
            }
            // Applied on every refresh because blankTextMarginTop changes with orientation.
            VViewUtils.setMarginTop(blankTextView, blankTextMarginTop);
        } else {
            blankTextView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(blankAssistText)) {
            assistTextView.setText(blankAssistText);
            contentDesBuilder.append(blankAssistText);
            if (assistTextSizeOverride != -1) {
                assistTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, assistTextSizeOverride);
            } else {
                assistTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, blankAssistTextSize);
            }
            if (blankAssistTextColor != -1) {
                assistTextView.setTextColor(blankAssistTextColor);
            }
            assistTextView.setVisibility(View.VISIBLE);
        } else {
            assistTextView.setVisibility(GONE);
        }
        if (contentDesBuilder.length() > 0) {
            iconTextLayout.setContentDescription(contentDesBuilder.toString());
        }
        // Centre buttons take precedence: the bottom button is built only when both centre texts
        // are empty and a bottom text is set.
        if (TextUtils.isEmpty(firstCenterButtonText) && TextUtils.isEmpty(secondCenterButtonText)) {
            if (!TextUtils.isEmpty(bottomButtonText)) {
                // Reserves the button's minimum height plus its bottom-margin dimension; onLayout
                // keeps blankCenter out of this space.
                bottomOffset = appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_height_rom13_5) + appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_marginb_rom13_5);
                bottomOperateLayout.setVisibility(View.VISIBLE);
                VViewUtils.setMarginBottom(bottomOperateLayout, bottomButtonMarginBottom);
                VViewUtils.setMarginTop(bottomOperateLayout, bottomButtonMarginTop);
                bottomButton = ButtonHolder.create(appContext, 3);
                bottomButton.applyStyle(bottomButtonColor, appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_corner_rom13_5), buttonAutoAdjust);
                bottomButton.setMinHeight(appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_height_rom13_5));
                bottomButton.setMinWidth(appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_width_rom13_5));
                // The maximum width uses the same dimension as the minimum, so the bottom button
                // has a fixed width and long text is held to one line.
                bottomButton.setMaxWidth(appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_width_rom13_5));
                bottomButton.setText(bottomButtonText);
                bottomButton.getView().setOnClickListener(bottomClickListener);
                bottomButton.setMaxLines(1);
                // The width is fixed to that same dimension, and the button is pinned to the
                // bottom of bottomOperateLayout.
                RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_width_rom13_5), LinearLayout.LayoutParams.WRAP_CONTENT);
                bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomOperateLayout.addView(bottomButton.getView(), bottomLp);
            }
        } else {
            // Any non-empty centre text shows the row, with a top gap from the text block that
            // depends on orientation.
            operateLayout.setVisibility(View.VISIBLE);
            VViewUtils.setMarginTop(operateLayout, operationButtonMarginTop);
            operateLayout.setOrientation(centerButtonOrientation);
            if (!TextUtils.isEmpty(firstCenterButtonText)) {
                firstCenterButton = ButtonHolder.create(appContext, VDeviceUtils.isPad() ? 4 : 2);
                firstCenterButton.applyStyle(centerButtonColor, appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_corner_rom13_5), buttonAutoAdjust);
                firstCenterButton.setMinHeight(centerButtonMinHeight);
                firstCenterButton.setMinWidth(centerButtonMinWidth);
                firstCenterButton.setText(firstCenterButtonText);
                firstCenterButton.getView().setOnClickListener(firstCenterClickListener);
                // Vertically the button fills the row width up to the vertical maximum;
                // horizontally it wraps its text up to the smaller horizontal maximum.
                FrameLayout.LayoutParams centerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                if (centerButtonOrientation == LinearLayout.VERTICAL) {
                    firstCenterButton.setMaxWidth(appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_center_button_max_width_rom13_5));
                } else {
                    centerLp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                    firstCenterButton.setMaxWidth(appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_center_button_horizontal_max_width_rom13_5));
                }
                firstCenterButton.getView().setLayoutParams(centerLp);
                firstCenterButton.setMaxLines(1);
                operateLayout.addView(firstCenterButton.getView());
            }
            if (!TextUtils.isEmpty(secondCenterButtonText)) {
                secondCenterButton = ButtonHolder.create(appContext, VDeviceUtils.isPad() ? 4 : 2);
                secondCenterButton.applyStyle(centerButtonColor, appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_corner_rom13_5), buttonAutoAdjust);
                secondCenterButton.setMinHeight(centerButtonMinHeight);
                secondCenterButton.setMinWidth(centerButtonMinWidth);
                secondCenterButton.setText(secondCenterButtonText);
                secondCenterButton.getView().setOnClickListener(secondCenterClickListener);
                // Two equal param sets are built, and the targetSdkVersion check below decides
                // whether the plain margin params or the LinearLayout params are applied.
                ViewGroup.MarginLayoutParams centerLp2 = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams centerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (centerButtonOrientation == LinearLayout.VERTICAL) {
                    // In a vertical stack the gap between the two buttons equals the gap above the
                    // row.
                    centerLp2.topMargin = operationButtonMarginTop;
                    centerLp.topMargin = operationButtonMarginTop;
                    secondCenterButton.setMaxWidth(centerButtonMaxWidth);
                } else {
                    centerLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    centerLp2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    // The gap goes on the side facing the first button, which is the right side in
                    // right-to-left layouts.
                    if (isRtl()) {
                        centerLp.rightMargin = appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_margin_left_rom13_5);
                        centerLp2.rightMargin = appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_margin_left_rom13_5);
                    } else {
                        centerLp.leftMargin = appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_margin_left_rom13_5);
                        centerLp2.leftMargin = appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_margin_left_rom13_5);
                    }
                    secondCenterButton.setMaxWidth(appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_center_button_horizontal_max_width_rom13_5));
                    if (null != firstCenterButton) {
                        // 横排时两个按钮宽度对齐
                        secondCenterButton.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (null != secondCenterButton && null != firstCenterButton && (secondCenterButton.getView().getWidth() > 0 || firstCenterButton.getView().getWidth() > 0)) {
                                    VLogUtils.d("mCenterOperate : " + firstCenterButton.getView().getWidth() + " , mCenterOperate1 : " + secondCenterButton.getView().getWidth() + " , mBlankCenterLayout : " + blankLayout.getWidth() + " , getWidth : " + getWidth() + "_vblank_5.0.0.1");
                                    if (null != firstCenterButton && firstCenterButton.getView().getWidth() > 0 && firstCenterButton.getView().getWidth() != secondCenterButton.getView().getWidth()) {
                                        int secondBtnW = (blankLayout.getWidth() - appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_margin_rom13_5) * 2 - appContext.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_margin_left_rom13_5)) / 2;
                                        if (secondBtnW > firstCenterButton.getView().getWidth() && secondBtnW > secondCenterButton.getView().getWidth()) {
                                            if (firstCenterButton.getView().getWidth() > secondCenterButton.getView().getWidth()) {
                                                ViewGroup.LayoutParams secondLp = secondCenterButton.getView().getLayoutParams();
                                                secondLp.width = firstCenterButton.getView().getWidth();
                                                secondCenterButton.getView().setLayoutParams(secondLp);
                                            } else {
                                                ViewGroup.LayoutParams secondLp = firstCenterButton.getView().getLayoutParams();
                                                secondLp.width = secondCenterButton.getView().getWidth();
                                                firstCenterButton.getView().setLayoutParams(secondLp);
                                            }
                                        } else {
                                            ViewGroup.LayoutParams secondLp = firstCenterButton.getView().getLayoutParams();
                                            secondLp.width = secondBtnW;
                                            firstCenterButton.getView().setLayoutParams(secondLp);
                                            ViewGroup.LayoutParams secondLp2 = secondCenterButton.getView().getLayoutParams();
                                            secondLp2.width = secondBtnW;
                                            secondCenterButton.getView().setLayoutParams(secondLp2);
                                        }
                                    }
                                    // The listener removes itself after the first pass in which a
                                    // width is positive, even if no change was needed, so the
                                    // adjustment runs once for each pair of created buttons.
                                    secondCenterButton.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
                    }
                }
                // Apps targeting above API level 23 (M) get the plain margin params; older targets
                // get the LinearLayout params.
                if (getContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M) {
                    secondCenterButton.getView().setLayoutParams(centerLp2);
                } else {
                    secondCenterButton.getView().setLayoutParams(centerLp);
                }
                secondCenterButton.setMaxLines(1);
                operateLayout.addView(secondCenterButton.getView());
            }
        }
        // Reserving bottomOffset at both the top and the bottom keeps the centred content clear of
        // the bottom button. In page-centred mode outside picture mode, the rule and the top
        // margin are dropped so that onLayout can compute the real top margin.
        ViewGroup.LayoutParams lp = blankCenter.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lp;
            layoutParams.bottomMargin = bottomOffset;
            layoutParams.topMargin = bottomOffset;
            if (pageCenterVertical && !pictureMode) {
                layoutParams.topMargin = 0;
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                layoutParams.topMargin = bottomOffset;
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            blankCenter.setLayoutParams(layoutParams);
        }
        // Registers this view for responsive callbacks; it runs on every refreshContent call.
        responsiveHelper.attachListener(this);
    }

    private boolean isFreeFormMode() {
        // False until a responsive state has arrived; otherwise it compares the state's window
        // value with 256.
        return windowInfo != null && (windowInfo.getWindow() == 256);
    }

    private boolean isRtl() {
        // True if either the default locale or this view's resolved direction is right-to-left.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL || getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * The icon is left opaque; only the texts and the existing buttons start invisible for the
     * fade.
     */
    private void setContentTransparent() {
        blankTextView.setAlpha(0f);
        assistTextView.setAlpha(0f);
        if (firstCenterButton != null) {
            firstCenterButton.getView().setAlpha(0f);
        }
        if (secondCenterButton != null) {
            secondCenterButton.getView().setAlpha(0f);
        }
        if (bottomButton != null) {
            bottomButton.getView().setAlpha(0f);
        }
    }

    private void setContentOpaque() {
        blankTextView.setAlpha(1f);
        assistTextView.setAlpha(1f);
        if (firstCenterButton != null) {
            firstCenterButton.getView().setAlpha(1f);
        }
        if (secondCenterButton != null) {
            secondCenterButton.getView().setAlpha(1f);
        }
        if (bottomButton != null) {
            bottomButton.getView().setAlpha(1f);
        }
    }

    /**
     * 移除vivo ui包中夜间模式控件颜色变化
     */
    private void resetNightMode() {
        // Passes 0 through the reflection helper for the icon and both text views.
        VReflectionUtils.setNightMode(iconView, 0);
        VReflectionUtils.setNightMode(blankTextView, 0);
        VReflectionUtils.setNightMode(assistTextView, 0);
    }

    private void applyTextWeight() {
        // Pads use the ROM 14 weight call with a value of 60; phones use the fixed weight-60
        // helper.
        if (VDeviceUtils.isPad()) {
            VTextWeightUtils.setTextWeightRom14(blankTextView, 60);
            VTextWeightUtils.setTextWeightRom14(assistTextView, 60);
        } else {
            VTextWeightUtils.setTextWeight60(blankTextView);
            VTextWeightUtils.setTextWeight60(assistTextView);
        }
    }

    private void updateBottomMargin(ResponsiveState info) {
        // Only a shown bottom button needs this; its pad margin depends on orientation and on
        // whether the navigation bar is visible, so it is recomputed first.
        if (!TextUtils.isEmpty(bottomButtonText)) {
            getBottomButtonMargin();
            VViewUtils.setMarginBottom(bottomOperateLayout, bottomButtonMarginBottom);
        }
    }

    private void updateTopMargins(ResponsiveState info) {
        // Recomputes both orientation-dependent margins and applies them again; the gap of the
        // second button applies only in a vertical stack.
        getOperationButtonMargin();
        getBlankTextMarginTop();
        VViewUtils.setMarginTop(blankTextView, blankTextMarginTop);
        VViewUtils.setMarginTop(operateLayout, operationButtonMarginTop);
        if (centerButtonOrientation == LinearLayout.VERTICAL && !TextUtils.isEmpty(secondCenterButtonText)) {
            VViewUtils.setMarginTop(secondCenterButton.getView(), operationButtonMarginTop);
        }
    }

    private boolean isScreenHeightOverHalf(ResponsiveState info) {
        // Compares the state's height with the real display height. For example, 1300 out of 2400
        // is about 0.54, so the result is true.
        return (float) info.height / (float) getFullScreenHeight() > 0.5f;
    }

    private void getBlankTextMarginTop() {
        Configuration config = appContext.getResources().getConfiguration();
        boolean horizontal = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Pads use one dimension; phones pick the landscape or portrait one from the current
        // configuration.
        blankTextMarginTop = appContext.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_text_margin_top_rom13_5 : (horizontal ? R.dimen.torviria_blank_text_horizontal_margin_top_rom13_5 : R.dimen.torviria_blank_text_margin_top_rom13_5));
    }

    private void getBottomButtonMargin() {
        int marginBottomRes = R.dimen.torviria_blank_bottom_button_marginb_rom13_5;
        // Only on a pad whose context is an Activity does the margin depend on orientation and
        // navigation bar, giving one of four dimensions; every other case keeps the phone
        // dimension.
        if (VDeviceUtils.isPad() && getContext() instanceof Activity) {
            int orientation = getContext().getResources().getConfiguration().orientation;
            boolean isNavigationBarShow = VNavigationBarUtils.isNavigationBarShow((Activity) getContext());
            marginBottomRes = orientation == Configuration.ORIENTATION_LANDSCAPE ? isNavigationBarShow ? R.dimen.torviria_pad_blank_bottom_button_marginb_has_navigation_landscape_rom13_5 : R.dimen.torviria_pad_blank_bottom_button_marginb_no_navigation_landscape_rom13_5 : isNavigationBarShow ? R.dimen.torviria_pad_blank_bottom_button_marginb_has_navigation_portrait_rom13_5 : R.dimen.torviria_pad_blank_bottom_button_marginb_no_navigation_portrait_rom13_5;
        }
        bottomButtonMarginBottom = appContext.getResources().getDimensionPixelSize(marginBottomRes);
    }

    /**
     * Calls the hidden WindowManagerGlobal service through reflection and returns the first
     * free-form task bundle. It returns null when the list is empty or any reflective step throws,
     * and the exception is logged and swallowed.
     */
    private Bundle getFreeModeBundle() {
        Bundle bundle = null;
        try {
            Class clz = Class.forName("android.view.WindowManagerGlobal");
            Method getIWindowManager = clz.getDeclaredMethod("getWindowManagerService");
            getIWindowManager.setAccessible(true);
            Object iWindowManager = getIWindowManager.invoke(clz);
            Method getVivoFreeformTasks = iWindowManager.getClass().getDeclaredMethod("getVivoFreeformTasks");
            getVivoFreeformTasks.setAccessible(true);
            List<Bundle> freeformTasks = (List<Bundle>) getVivoFreeformTasks.invoke(iWindowManager);
            if (VCollectionUtils.isEmpty(freeformTasks)) {
                return null;
            }
            bundle = freeformTasks.get(0);
        } catch (Exception e) {
            VLogUtils.d("VBlankView", "getFreeModeBundle error");
        }
        return bundle;
    }

    private int getFullScreenHeight() {
        // getRealSize includes system decorations, so this is the full physical display height
        // rather than the app window height.
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Rect rect = new Rect();
        Point point = new Point();
        display.getRealSize(point);
        rect.set(0, 0, point.x, point.y);
        return rect.height();
    }

    private void getOperationButtonMargin() {
        Configuration config = appContext.getResources().getConfiguration();
        boolean horizontal = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Pads use one dimension; phones pick the landscape or portrait gap from the current
        // configuration.
        operationButtonMarginTop = appContext.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_button_margin_top_rom13_5 : (horizontal ? R.dimen.torviria_blank_button_horizontal_margin_top_rom13_5 : R.dimen.torviria_blank_button_margin_top_rom13_5));
    }

    /**
     * Hides the view: stops the icon and the fade and sets it gone.
     */
    public void hide() {
        cancelAndHide();
    }

    /** Same as {@link #show()}. */
    public void a0() {
        // Same as show(); Q() below does the same.
        show();
    }

    /** Same as {@link #show()}. */
    public void Q() {
        show();
    }

    /** Same as {@link #hide()}. */
    public void N() {
        hide();
    }

    /** Same as {@link #hide()}. */
    public void F() {
        hide();
    }

    /**
     * Cancelling the fade fires onAnimationCancel, which clears animating and restores full alpha,
     * so a later show() is not ignored.
     */
    public void cancelAndHide() {
        if (null != animatedIcon) {
            animatedIcon.stop2();
        }
        if (null != fadeAnimator && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        if (this.getVisibility() == View.VISIBLE) {
            this.setVisibility(View.GONE);
        }
    }

    public Activity findActivity(Context context) {
        // Walks getBaseContext until it finds an Activity; it returns null when it reaches a
        // context that is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * True only when the child is taller than this view minus its vertical padding. With no child
     * the result is false.
     */
    public boolean isContentOverflowing() {
        boolean overflowing = false;
        View child = getChildAt(0);
        if (null != child) {
            int child_height = child.getHeight();
            if (this.getHeight() < child_height + this.getPaddingTop() + this.getPaddingBottom()) {
                overflowing = true;
            }
        }
        return overflowing;
    }

    /**
     * 设置中间按钮的事件监听
     */
    public void setCenterButtonClickListeners(View.OnClickListener clickListener, View.OnClickListener clickListener1) {
        // Stores both listeners so a later refreshContent attaches them, and applies them now to
        // any buttons that already exist.
        this.firstCenterClickListener = clickListener;
        if (null != firstCenterButton && null != firstCenterButton.getView()) {
            firstCenterButton.getView().setOnClickListener(firstCenterClickListener);
        }
        this.secondCenterClickListener = clickListener1;
        if (null != secondCenterButton && null != secondCenterButton.getView()) {
            secondCenterButton.getView().setOnClickListener(secondCenterClickListener);
        }
    }

    /**
     * Returns at once while the fade runs, so repeated calls do not restart it. A visible view is
     * hidden first so that the start callback can show it again with transparent content, and the
     * scroll goes back to the top.
     */
    public void show() {
        if (this.animating) {
            return;
        }
        loadIcon();
        setContentTransparent();
        if (this.getVisibility() == View.VISIBLE) {
            this.setVisibility(View.GONE);
        }
        scrollTo(0, 0);
        if (null != animatedIcon) {
            if (iconLoop) {
                // While iconLoop is true, each time the icon animation ends it starts again.
                // Without looping, any old callback is cleared so an earlier loop does not
                // continue.
                Animatable2.AnimationCallback callback = new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        if (iconLoop) {
                            animatedIcon.start2();
                        }
                    }
                };
                animatedIcon.setAnimationCallback(callback);
            } else {
                animatedIcon.clearAnimationCallback();
            }
            animatedIcon.start2();
        }
        // The animator's start callback sets the view visible and raises animating.
        fadeAnimator.start();
    }

    @Override
    public void onStateChanged(ResponsiveState responsiveState) {
        this.windowInfo = responsiveState;
        updatePictureMode(responsiveState);
        updateBottomMargin(responsiveState);
    }

    @Override
    public void onConfigurationStateChanged(Configuration configuration, ResponsiveState responsiveState, boolean b) {
        this.windowInfo = responsiveState;
        updateTopMargins(responsiveState);
        updatePictureMode(responsiveState);
        updateBottomMargin(responsiveState);
    }

    /**
     * Window values 256 and 2 always mean picture mode, and 4 means picture mode only when taller
     * than half the screen. Params change only when the mode flips and pageCenterVertical is set.
     * Entering picture mode centres blankCenter unless forced free-form centring applies; leaving
     * it clears the rule and the top margin so onLayout can reposition.
     */
    public void updatePictureMode(ResponsiveState responsiveState) {
        if (responsiveState == null) {
            return;
        }
        boolean currentPictureMode;
        int windowState = responsiveState.getWindow();
        if (windowState == 256 || windowState == 2) {
            currentPictureMode = true;
        } else if (windowState == 4) {
            currentPictureMode = isScreenHeightOverHalf(responsiveState);
        } else {
            currentPictureMode = false;
        }
        if (pictureMode != currentPictureMode) {
            pictureMode = currentPictureMode;
            if (pageCenterVertical) {
                VLogUtils.i(" updatePictureMode :" + responsiveState.toString() + "_vblank_5.0.0.1");
                ViewGroup.LayoutParams originLp = blankCenter.getLayoutParams();
                if (originLp instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) originLp;
                    layoutParams.topMargin = layoutParams.bottomMargin = bottomOffset;
                    if (pictureMode) {
                        if (!forcePictureModeCenter || !isFreeFormMode()) {
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        } else {
                            // On the first update the free-form margin is not computed; onLayout's
                            // free-form branch places the content later.
                            if (!firstUpdate) {
                                int targetTop = 0;
                                if (windowInfo.getWindow() == 256) {
                                    targetTop = computeFreeModeTopMargin();
                                }
                                // A negative target means no free-form bundle was found, so the
                                // code falls back to plain vertical centring.
                                if (targetTop < 0) {
                                    if (layoutParams.topMargin != targetTop) {
                                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                    }
                                } else if (layoutParams.topMargin != targetTop) {
                                    layoutParams.bottomMargin = bottomOffset;
                                    layoutParams.topMargin = targetTop;
                                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    blankCenter.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    } else {
                        layoutParams.topMargin = 0;
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    }
                    blankCenter.setLayoutParams(layoutParams);
                }
            }
        }
        // Cleared after every call, whether or not the mode changed.
        firstUpdate = false;
    }

    public TextView getBlankAssistTextView() {
        return assistTextView;
    }

    public TextView getBlankTextView() {
        return blankTextView;
    }

    /**
     * Returns null when no bottom button exists, for example when any centre text is set or the
     * bottom text is empty.
     */
    public View getBottomButtonView() {
        if (null != bottomButton && null != bottomButton.getView()) {
            return bottomButton.getView();
        }
        return null;
    }

    public View getFirstCenterButtonView() {
        if (null != firstCenterButton && null != firstCenterButton.getView()) {
            return firstCenterButton.getView();
        }
        return null;
    }

    public View getIconView() {
        return iconView;
    }

    @Override
    public Activity getResponsiveSubject() {
        return activity;
    }

    public View getSecondCenterButtonView() {
        if (null != secondCenterButton && null != secondCenterButton.getView()) {
            return secondCenterButton.getView();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs the setup once per instance; if build() already ran, the content is rebuilt again
        // from the same fields. Night mode and text weight are applied before the content is
        // filled.
        if (!initialized) {
            resetNightMode();
            applyTextWeight();
            loadDimensions();
            refreshContent();
            initialized = true;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hands the new configuration to responsiveHelper, the manager that refreshContent
        // registered this view with.
        responsiveHelper.onConfigurationChanged(newConfig);
    }

    /**
     * Clearing the flag makes the next show rebuild the icon drawable for this instance.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        iconLoaded = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Page-centred mode: it aims to put the middle of blankCenter on the middle of the real
        // screen. Each branch writes params only when topMargin differs, because setLayoutParams
        // requests another layout and an unchanged margin stops that loop.
        if (pageCenterVertical && !pictureMode) {
            int blankCenterY = blankCenter.getHeight();
            int parentHeight = b - t;
            int spaceH = parentHeight - bottomOffset;
            // If the content does not fit above the reserved bottom space, the last branch pins it
            // to the top with margin 0.
            if (spaceH > blankCenterY) {
                int windowCenterY = getFullScreenHeight() / 2;
                int[] location = {0, 0};
                getLocationOnScreen(location);
                int parentY = location[1];
                // Screen centring is tried only when this view spans the screen middle. With
                // screen 2400, view top 200, height 1800 and content 600, the margin is 1200 - 200
                // - 300 = 700.
                if (parentY < windowCenterY && parentY + parentHeight > windowCenterY) {
                    int[] location1 = {0, 0};
                    blankCenter.getLocationOnScreen(location1);
                    int contentY = location1[1];
                    int pageCenterY = windowCenterY - blankCenterY / 2;
                    int centerMarginTop = windowCenterY - location[1] - blankCenterY / 2;
                    VLogUtils.d(" windowCenter : " + windowCenterY + " layoutHeight : " + parentHeight + " contentHeight : " + blankCenterY + " layoutScreenY : " + location[1] + " | contentScreenY : " + contentY + " pageCenterY : " + pageCenterY + " centerMarginTop : " + centerMarginTop + "_vblank_5.0.0.1");
                    // The screen-centred margin is used only if it stays positive and leaves room
                    // above the bottom reserve; otherwise the view-centred fallback below applies.
                    if (centerMarginTop > 0 && centerMarginTop < spaceH - blankCenterY) {
                        ViewGroup.LayoutParams originLp = blankCenter.getLayoutParams();
                        if (originLp instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) originLp;
                            if (layoutParams.topMargin != centerMarginTop) {
                                layoutParams.bottomMargin = bottomOffset;
                                layoutParams.topMargin = centerMarginTop;
                                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                blankCenter.setLayoutParams(layoutParams);
                            }
                        }
                    } else {
                        ViewGroup.LayoutParams originLp = blankCenter.getLayoutParams();
                        if (originLp instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) originLp;
                            // The margin centres the content in this view. If half the free space
                            // is no larger than bottomOffset, the content sits just above the
                            // reserve: with height 1000, content 700 and offset 200, 150 ≤ 200
                            // gives 100.
                            int bottomTopMargin = (parentHeight - blankCenterY) / 2;
                            if (bottomTopMargin <= bottomOffset) {
                                bottomTopMargin = parentHeight - blankCenterY - bottomOffset;
                            }
                            if (layoutParams.topMargin != bottomTopMargin) {
                                layoutParams.bottomMargin = bottomOffset;
                                layoutParams.topMargin = bottomTopMargin;
                                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                blankCenter.setLayoutParams(layoutParams);
                            }
                        }
                    }
                } else {
                    ViewGroup.LayoutParams originLp = blankCenter.getLayoutParams();
                    if (originLp instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) originLp;
                        // The same fallback as above, for when this view does not span the screen
                        // middle.
                        int bottomTopMargin = (parentHeight - blankCenterY) / 2;
                        if (bottomTopMargin <= bottomOffset) {
                            bottomTopMargin = parentHeight - blankCenterY - bottomOffset;
                        }
                        if (layoutParams.topMargin != bottomTopMargin) {
                            layoutParams.bottomMargin = bottomOffset;
                            layoutParams.topMargin = bottomTopMargin;
                            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                            blankCenter.setLayoutParams(layoutParams);
                        }
                    }
                }
            } else {
                ViewGroup.LayoutParams originLp = blankCenter.getLayoutParams();
                if (originLp instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) originLp;
                    if (layoutParams.topMargin != 0) {
                        layoutParams.bottomMargin = bottomOffset;
                        layoutParams.topMargin = 0;
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenter.setLayoutParams(layoutParams);
                    }
                }
            }
        } else if (bottomOffset > 0) {
            // Bottom-button mode: if the free space is at least twice bottomOffset, the content is
            // centred with equal reserves; otherwise it is pushed up so it ends just above the
            // button.
            int blankCenterY = blankCenter.getHeight();
            int parentHeight = b - t;
            int spaceH = parentHeight - blankCenterY;
            if (spaceH >= bottomOffset * 2) {
                ViewGroup.LayoutParams originLp = blankCenter.getLayoutParams();
                if (originLp instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) originLp;
                    // topMargin -1 also marks that the centred state has already been applied, so
                    // the params are written only once.
                    if (layoutParams.topMargin != -1) {
                        layoutParams.bottomMargin = bottomOffset;
                        layoutParams.topMargin = -1;
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenter.setLayoutParams(layoutParams);
                    }
                }
            } else {
                ViewGroup.LayoutParams originLp = blankCenter.getLayoutParams();
                if (originLp instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) originLp;
                    // For example, height 1000, content 700 and offset 200 give free space 300,
                    // which is under 400, so the top margin is 100; anything below 0 is clamped to
                    // 0.
                    int bottomTopMargin = spaceH - bottomOffset;
                    if (bottomTopMargin < 0) {
                        bottomTopMargin = 0;
                    }
                    if (layoutParams.topMargin != bottomTopMargin) {
                        layoutParams.bottomMargin = bottomOffset;
                        layoutParams.topMargin = bottomTopMargin;
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenter.setLayoutParams(layoutParams);
                    }
                }
            }
        } else if (pictureMode && forcePictureModeCenter && isFreeFormMode()) {
            // Forced free-form centring without a bottom button: a computed margin replaces the
            // rule, and a negative value falls back to CENTER_VERTICAL.
            int targetTop = computeFreeModeTopMargin();
            ViewGroup.LayoutParams originLp = blankCenter.getLayoutParams();
            if (originLp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) originLp;
                if (targetTop < 0) {
                    // The rule is added only if it is not already present, which avoids a layout
                    // request on every pass.
                    if (layoutParams.getRules()[RelativeLayout.CENTER_VERTICAL] == 0) {
                        layoutParams.bottomMargin = bottomOffset;
                        layoutParams.topMargin = bottomOffset;
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenter.setLayoutParams(layoutParams);
                    }
                } else if (layoutParams.topMargin != targetTop) {
                    layoutParams.bottomMargin = bottomOffset;
                    layoutParams.topMargin = targetTop;
                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    blankCenter.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the content fits, the touch is consumed without scrolling, so it neither scrolls
        // nor reaches views behind; only overflowing content scrolls.
        if (isContentOverflowing()) {
            return super.onTouchEvent(ev);
        } else {
            return true;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also fires when an ancestor's visibility changes. Cancelling the fade restores full
        // alpha through the animator listener.
        if (visibility != View.VISIBLE) {
            if (null != animatedIcon) {
                animatedIcon.stop2();
            }
            if (null != fadeAnimator && fadeAnimator.isRunning()) {
                fadeAnimator.cancel();
            }
        }
    }

    public void setBlankAssistText(CharSequence blankAssistText) {
        // Takes effect at once without refreshContent; the size and color set earlier are kept.
        this.blankAssistText = blankAssistText;
        if (!TextUtils.isEmpty(blankAssistText)) {
            assistTextView.setText(this.blankAssistText);
            assistTextView.setVisibility(View.VISIBLE);
            assistTextView.setContentDescription(this.blankAssistText);
        } else {
            assistTextView.setVisibility(GONE);
        }
    }

    public void setBlankText(CharSequence blankText) {
        // Sets the text even when it is empty and does not change visibility; the description goes
        // on this view, not on the icon-and-text block.
        this.blankText = blankText;
        this.blankTextView.setText(blankText);
        this.setContentDescription(this.blankText);
    }

    public void setBottomButtonClickListener(View.OnClickListener clickListener) {
        // Stored for later rebuilds and applied now if the bottom button exists.
        this.bottomClickListener = clickListener;
        if (null != bottomButton && null != bottomButton.getView()) {
            bottomButton.getView().setOnClickListener(bottomClickListener);
        }
    }
}
