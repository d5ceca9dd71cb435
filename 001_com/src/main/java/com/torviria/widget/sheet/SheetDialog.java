/*
 * An abstract bottom-sheet dialog whose content is collected first and built later.
 * `setContentView` and the title and button setters only record values in `params`.
 * `applyDefaultContent` then builds the container, the header and the `VBottomSheetBehavior`, and
 * hands them to `Dialog`. `onCreate` turns off the platform dim and makes `scrimDrawable` the
 * window background. `onStart` slides the sheet up with a spring while the scrim alpha fades in.
 * Cancelling goes through the behavior's hidden state and a scrim fade-out before `Dialog.cancel`
 * finally runs, coordinated through `attachedToWindow`, `exitAnimating` and `scrimAlpha`.
 */
package com.torviria.widget.sheet;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.responsive.BaseStateManager;
import app.responsive.ResponsiveListener;
import app.responsive.ResponsiveState;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.divider.VDivider;

import androidx.core.view.ViewCompat;
import androidx.core.view.AccessibilityDelegateCompat;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import contextutils.ContextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the rest of the dialog. As a `ResponsiveListener` it receives window-state
 * updates through `configurationHelper`. As `ComponentCallbacks` it is registered on
 * `themedContext` between `onStart` and `onStop`, so configuration changes reach
 * `onConfigurationChanged` only while the dialog is started.
 */
public abstract class SheetDialog extends Dialog implements ResponsiveListener, ComponentCallbacks {
    private FrameLayout container;
    private VCustomRoundRectLayout bottomSheetLayout;
    private CoordinatorLayout coordinator;
    private SpringAnimation mSpringAnimation;
    private VBottomSheetBehavior behavior;
    boolean dragEnabled = true;
    private boolean autoDim = true;
    /**
     * Read by the touch-outside handler, the accessibility dismiss action and `onBackPressed`. It
     * is copied into the behavior when the container is first built, and later changes are
     * forwarded by `setCancelable`.
     */
    boolean cancelable = true;
    private boolean closeOnTouchOutside = true;
    private boolean hideable = true;
    private boolean globalThemeApplied = false;
    private BaseStateManager configurationHelper;

    @Override
    public void setContentView(int layoutResId) {
        // A zero id is ignored and leaves any earlier view in place. The view is inflated now but
        // only stored; nothing is shown until `applyDefaultContent` runs. Before `ensureContainer`
        // has run, `coordinator` is still null, so the inflater gets no parent to derive layout
        // params from.
        if (layoutResId != 0) {
            params.customView = getLayoutInflater().inflate(layoutResId, coordinator, false);
        }
    }
    @Override
    public void setContentView(View view) {
        // Only the view is replaced. `params.layoutParams` keeps whatever an earlier
        // three-argument call stored, and `attachContent` will still apply it.
        params.customView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        params.customView = view;
        params.layoutParams = layoutParams;
    }

    private static int getDefaultTheme(){
        return R.style.BottomSheetDialog;
    }
    /**
     * Takes `uiMode` from the caller's context here so that later configuration callbacks can tell
     * whether night mode actually changed before re-theming.
     */
    public SheetDialog(Context context) {
        super(context, getDefaultTheme());
        VLogUtils.d("vsheet_5.1.0.2", "new instance");
        this.context = context;
        // When the global theme already applies, the caller's context is used as is. Otherwise it
        // is wrapped, and every colour, drawable and string lookup below goes through
        // `themedContext`.
        themedContext = VGlobalThemeUtils.isApplyGlobalTheme(context) ? context : ContextUtils.wrapContext(context);
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        params = new SheetItem();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        edgeToEdge =  false;
        configurationHelper = new BaseStateManager();
        // Registers this dialog with the state manager; `applyConfiguration` and
        // `onConfigurationChanged` both feed it new configurations.
        configurationHelper.attachListener(this);

        uiMode = context.getResources().getConfiguration().uiMode;
    }

    private boolean edgeToEdge ;
    private boolean animationDisabled = false;
    private boolean dispatchToActivity = false;
    /**
     * Bridges behavior events to the header views and to dismissal. It is attached in
     * `ensureContainer`, so it only fires once the container exists.
     */
    private VBottomSheetBehavior.BehaviorCallback behaviorCallback = new VBottomSheetBehavior.BehaviorCallback() {
        @Override
        public void onChildScrollStateChanged(boolean visible) {
            // The divider follows the child scroll state unless it was hidden by flag. `INVISIBLE`
            // is used instead of `GONE` so the header keeps its height when the divider toggles.
            if (divider != null && !dividerHidden) {
                if (visible) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.INVISIBLE);
                }
            }
        }
        @Override
        public void onLayoutChanged(View view, boolean visible) {
            if (dragHandle != null) {
                // With `handleHidden` set, the handle is kept invisible even when the behavior
                // reports it as visible.
                if (visible && !handleHidden) {
                    dragHandle.setVisibility(View.VISIBLE);
                } else {
                    dragHandle.setVisibility(View.INVISIBLE);
                }
            }
        }
        @Override
        public void onSlide(View bottomSheet, float slideOffset, int bottomsheetTop, int peekHeight) {

        }
        @Override
        public void onHideStarted() {
            // Hiding starts here. The spring is stopped so it does not keep moving the sheet
            // against the hide, and `fadeOutScrim` begins the fade whose end calls `cancel()` to
            // finish closing.
            if (padMode) {
                mTouchTracker.resetPointer(true);
            }
            if (mSpringAnimation != null && mSpringAnimation.isRunning()) {
                mSpringAnimation.cancel();
            }
            fadeOutScrim();
        }
        @Override
        public void onStateChanged(View view, int newState) {
            // Because the behavior state is already 5, `cancel()` here takes its closing branch.
            // If the scrim fade is still running (`exitAnimating`), it does nothing, and the
            // fade's end listener calls `cancel()` again.
            if (newState == 5) {
                // hidden: the user attempted to dismiss
                cancel();
            }
            if (dragHandle != null) {
                dragHandle.setState(newState);
            }
            // On pads the hover targets are re-measured after every state change, because the
            // header buttons move with the sheet.
            if (padMode) {
                mTouchTracker.updateTargetsPosition(dragHandle);
                mTouchTracker.updateAllTargetsPosition();
            }
            if (newState == 1) {
                // dragging
                mTouchTracker.resetPointer(true);
            }
        }
    };

    private boolean dividerHidden = false;
    private boolean handleHidden = false;
    private int handleClickMode = 0;
    private int peekHeight = -1;
    private boolean fitWidth = true;
    private boolean cardStyle = false;

    /**
     * The window background. Its alpha is the visible dim behind the sheet, since `onCreate` sets
     * the platform dim amount to 0.
     */
    private Drawable scrimDrawable = new ColorDrawable(Color.BLACK);
    /**
     * Current scrim alpha, written by the show and hide animators and by configuration changes.
     * Targets are 256 times `getAnimationFraction()`, for example (int)(256 × 0.3) = 76 by day and
     * (int)(256 × 0.6) = 153 at night.
     */
    private int scrimAlpha = 0;
    /**
     * Used only when `autoDim` is false; with `autoDim` the fraction comes from night mode
     * instead.
     */
    private float dimAmount = 0.3f;
    private boolean immersive = false;
    private int windowWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int windowHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    /**
     * -1 means no gravity was chosen, and `onCreate` then skips the `setGravity` call that uses
     * this field.
     */
    private int windowGravity = -1;
    /**
     * True while the scrim fade-out runs. During that time `cancel()` neither hides the sheet nor
     * calls `Dialog.cancel`.
     */
    private boolean exitAnimating = false;
    /**
     * Set and cleared by the window attach callbacks. `cancel()` and `dismiss()` return
     * immediately while it is false.
     */
    private boolean attachedToWindow = false;
    private String windowTitle = null;
    private final HoverEffectHelper mTouchTracker = new HoverEffectHelper();

    private Context context;
    private Context themedContext;
    private SheetItem params;

    private boolean blurEnabled = true;
    private boolean blurNightModeSet = false;
    private boolean blurNightMode = false;
    private int blurType = 0;
    private boolean blurContentTypeSet = false;
    private int blurContentType = 0;
    public void setCardStyle(boolean cardStyle) {
        this.cardStyle = cardStyle;
    }
    public void setBlurEnabled(boolean enabled) {
        this.blurEnabled = enabled;
    }
    private TextView titleView;
    private TextView descriptionView;
    private VHotspotButton mainButton;
    private VHotspotButton secondaryButton;
    private VHotspotButton closeButton;
    private VSheetHandleBar dragHandle;
    private View titleLayout;
    private ImageView titleImage;
    private ViewGroup titleContainer;
    private ViewGroup buttonContainer;
    private int titleGravity;
    private VDivider divider;
    private boolean padMode;
    private boolean touchOutsideAttrLoaded;
    private int uiMode;
    private View.OnClickListener closeClickListener;

    /**
     * The listener is stored for `setupTitle`, which wraps it in the close button's own handler.
     * If the header already exists, the button's listener is replaced now with one that runs this
     * listener and then cancels a showing dialog.
     */
    public void setCloseClickListener(View.OnClickListener listener) {
        closeClickListener = listener;
        if(null != closeButton){
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(view);
                    if(isShowing()){
                        cancel();
                    }
                }
            });
        }
    }

    public void setEdgeToEdge(boolean enabled){
        this.edgeToEdge = enabled;
    }

    /**
     * Builds the container, sheet layout and behavior on first use. Calling this before
     * `applyDefaultContent` is allowed and means the current `cancelable` and `peekHeight` are the
     * values copied into the behavior.
     */
    public VBottomSheetBehavior getBehavior() {
        if (behavior == null) {
            ensureContainer();
        }
        return behavior;
    }

    public VHotspotButton getCloseButton() {
        return closeButton;
    }

    public VHotspotButton getMainButton() {
        return mainButton;
    }

    /**
     * The id is used as a background drawable, set in `setupTitle` and set again in
     * `applyResources`. The listener receives this dialog and no cancel follows automatically.
     */
    public void setMainButton(int theRes, SheetItemClickListener listener){
        params.mainButtonRes = theRes;
        params.mainButtonListener = listener;
    }

    /**
     * The string is resolved at once. The gravity later picks the header layout: `START` or `LEFT`
     * gives the left layout, `NO_GRAVITY` depends on the buttons, and any other value gives the
     * centred layout.
     */
    public void setTitleWithGravity(int title, int gravity){
        params.title = themedContext.getString(title);
        params.gravity = gravity;
    }

    public ImageView getTitleImage() {
        return titleImage;
    }

    /**
     * True only when the global animator duration scale parses to exactly 0. An unset setting
     * gives null, `Float.parseFloat` throws, and the catch leaves the result false.
     */
    private boolean isAnimationDisabled() {
        String val = Settings.Global.getString(themedContext.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE);
        boolean parsed = false;
        try {
            parsed = Float.parseFloat(val) == 0;
        }catch (Exception exception){

        }
        return parsed;
    }

    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;

    /**
     * Re-reads theme colours and drawables. It runs when content is attached and again whenever
     * `uiMode` changes, which lets an open dialog follow a day/night switch.
     */
    private void applyResources(Resources resources){
        if(null!=titleView)    titleView.setTextColor(resources.getColor(R.color.torviria_sheet_text_title_color_rom14_0));
        if(null!=descriptionView)     descriptionView.setTextColor(resources.getColor(R.color.torviria_sheet_text_description_color_rom14_0));
        if(null!=dragHandle) dragHandle.setBackground(resources.getDrawable(R.drawable.torviria_sheet_handle_bar_rom14_0));

        if (closeButton != null) {
            // The close icon is a tinted copy of a colourless vector. It replaces the default exit
            // drawable set in `setupTitle`, because `attachContent` calls this method after
            // `setupTitle`.
            Drawable closeBg = (VectorDrawable)themedContext.getResources().getDrawable(R.drawable.torviria_sheet_exit_no_color_rom14_0);
            if (closeBg != null) {
                int colorId = themedContext.getResources().getColor(R.color.torviria_sheet_close_icon_color_rom14_0);
                // Pads use their own icon tint.
                if (VDeviceUtils.isPad()) {
                    colorId = themedContext.getResources().getColor(R.color.torviria_pad_sheet_close_icon_color_rom15_0);

                }
                closeBg.setTint(colorId);
                closeButton.setBackground(closeBg);
            }
        }

        // Only resource-id button backgrounds are refreshed here; drawables passed as `Drawable`
        // objects keep the instance originally set.
        if(null!=mainButton && 0 != params.mainButtonRes) mainButton.setBackground(themedContext.getResources().getDrawable(params.mainButtonRes));
        if(null!=secondaryButton && 0 != params.secondaryButtonRes) secondaryButton.setBackground(themedContext.getResources().getDrawable(params.secondaryButtonRes));
    }

    /**
     * Target dim fraction. When `autoDim` is off it is `dimAmount`; otherwise it is 0.6 in night
     * mode and 0.3 by day. Callers multiply it by 256 to get an alpha.
     */
    private float getAnimationFraction(){
        final float scale = !autoDim ? dimAmount : VThemeIconUtils.isNightMode(themedContext) ? 0.6f : 0.3f;
        return scale;
    }

    /**
     * Builds and attaches everything from the stored params. The id argument is 0, so only the
     * stored custom view and layout params are used.
     */
    public void applyDefaultContent() {
        super.setContentView(attachContent(0, params.customView, params.layoutParams));
    }

    /**
     * The `params` argument is the `LayoutParams` and shadows the `SheetItem` field, so the null
     * check below tests the layout params, not the stored content.
     */
    private View attachContent(int layoutResId, View view, ViewGroup.LayoutParams params) {
        ensureContainer();
        CoordinatorLayout coordinator = container.findViewById(R.id.coordinator);
        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, coordinator, false);
        }
        // `setupTitle` must run before `applyResources`, which looks at the header views it fills
        // in.
        setupTitle();
        Resources resources = themedContext.getResources();

        applyResources(resources);
        bottomSheetLayout.setBackgroundCardStyle(cardStyle);
        bottomSheetLayout.applyBackground();
        // Emptying the sheet first means a repeated call does not duplicate views. The header is
        // always added ahead of the content.
        bottomSheetLayout.removeAllViews();
        if (titleLayout != null){
            bottomSheetLayout.addView(titleLayout);
        }
        if (params == null) {
            bottomSheetLayout.addView(view);
        } else {
            bottomSheetLayout.addView(view, params);
        }
        if (!dispatchToActivity) {
            // The touch-outside view only closes the dialog when it is cancelable, currently
            // showing and allowed to close on outside touches. The close goes through `cancel()`,
            // so it animates like other dismissals.
            View outsideView = coordinator.findViewById(R.id.touch_outside);
            this.touchOutsideView = outsideView;
            outsideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelable && isShowing() && shouldCloseOnTouchOutside()) {
                        cancel();
                    }
                }
            });
        }

        // Screen readers only see the dismiss action when the dialog is cancelable. Performing it
        // goes through `cancel()`, the same animated path as a tap outside.
        ViewCompat.setAccessibilityDelegate(bottomSheetLayout, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (cancelable) {
                    info.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfo.ACTION_DISMISS && cancelable) {
                    cancel();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        // Claims every touch that reaches the sheet itself, so gestures on empty sheet areas stop
        // at the sheet rather than going on to the views behind it.
        bottomSheetLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume the event and prevent it from falling through
                return true;
            }
        });
        return container;
    }
    private View touchOutsideView;
    /**
     * Picks one of three headers. A supplied header view is used as is, and none of the handle,
     * divider or button lookups run for it. A footer view is wrapped in the subtitle container
     * with a drag handle. Otherwise a built-in title layout is inflated once and its views are
     * filled from `params`.
     */
    private void setupTitle(){
        if (params.headerView != null) {
            if (titleLayout == null) {
                titleLayout = params.headerView;
            }
        } else if (params.footerView != null) {
            // The footer branch inflates a fresh container on every call and replaces
            // `titleLayout`, unlike the other branches, which keep an existing header.
            View rootView = getLayoutInflater()
                    .inflate(R.layout.torviria_sheet_subtitle_container_rom14_0, null, false);
            titleLayout = rootView;
            // Get subtitle container and add the subtitle view to it
            ViewGroup subtitleContainer = rootView.findViewById(R.id.subtitle_container);
            subtitleContainer.addView(params.footerView);

            dragHandle = titleLayout.findViewById(R.id.drag_hot);
            if (handleHidden)
                dragHandle.setVisibility(View.GONE);
            dragHandle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only mode 1 reacts to clicks. Collapsed (4) and expanded (3) toggle, and any
                    // other state, such as mid-drag, is left alone.
                    if (handleClickMode == 1) {
                        // toggle between collapsed (4) and expanded (3)
                        if (getBehavior().getState() == 4) {
                            getBehavior().animateToState(3);
                        } else if (getBehavior().getState() == 3) {
                            getBehavior().animateToState(4);
                        }
                    }
                }
            });
        } else {
            if (titleLayout == null) {
                // Any image or description selects the image-left layout. It is the only layout
                // where `titleImage` and `descriptionView` are looked up, so they stay null with
                // the other layouts.
                if (params.titleImageDrawable != null || params.titleImageRes != 0 || params.description != null) {
                    titleLayout = getLayoutInflater()
                            .inflate(R.layout.torviria_sheet_title_image_left_rom14_0, null, false);
                    titleImage = titleLayout.findViewById(R.id.sheet_dialog_title_image);
                    VReflectionUtils.setNightMode(titleImage, 0);
                    descriptionView = titleLayout.findViewById(R.id.sheet_dialog_title_description);
                    VReflectionUtils.setNightMode(descriptionView, 0);
                    VTextWeightUtils.setTextWeight55(descriptionView);
                } else if (params.gravity == Gravity.NO_GRAVITY) {
                    // `&&` binds tighter than `||`, so the centred layout is used when either
                    // button has neither a drawable nor a resource. For example, a main button set
                    // with no secondary button gives the centred layout, and only both buttons set
                    // give the left layout.
                    if (params.mainButtonDrawable == null && params.mainButtonRes == 0 || params.secondaryButtonDrawable == null && params.secondaryButtonRes == 0) {
                        titleLayout = getLayoutInflater()
                                .inflate(R.layout.torviria_sheet_title_center_rom14_0, null, false);
                    } else {
                        titleLayout = getLayoutInflater()
                                .inflate(R.layout.torviria_sheet_title_left_rom14_0, null, false);
                    }
                } else if (params.gravity != Gravity.START && params.gravity != Gravity.LEFT) {
                    titleLayout = getLayoutInflater()
                            .inflate(R.layout.torviria_sheet_title_center_rom14_0, null, false);
                } else {
                    titleLayout = getLayoutInflater()
                            .inflate(R.layout.torviria_sheet_title_left_rom14_0, null, false);
                }
            }
            titleGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            titleContainer = titleLayout.findViewById(R.id.sheet_dialog_title_container);
            buttonContainer = titleLayout.findViewById(R.id.sheet_btn);
            // The built-in layouts are expected to contain the handle, divider, title and close
            // ids, since the handle, divider and close button are used below without null checks.
            dragHandle = titleLayout.findViewById(R.id.drag_hot);
            if (handleHidden)
                dragHandle.setVisibility(View.GONE);
            dragHandle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handleClickMode == 1) {
                        // toggle between collapsed (4) and expanded (3)
                        if (getBehavior().getState() == 4) {
                            getBehavior().animateToState(3);
                        } else if (getBehavior().getState() == 3) {
                            getBehavior().animateToState(4);
                        }
                    }
                }
            });
            // Gives the handle its behavior. State updates then reach the handle through
            // `onStateChanged` in `behaviorCallback`.
            dragHandle.setBehavior(getBehavior());

            divider = titleLayout.findViewById(R.id.divider);
            divider.setFollowColor(false);
            // From ROM version 15 the divider gets a fixed colour; earlier versions keep the
            // layout's own colour, since `setFollowColor(false)` has turned off colour following.
            if (VRomVersionUtils.getMergedRomVersion(themedContext) >= 15) {
                divider.setDividerColor(themedContext.getResources().getColor(R.color.torviria_sheet_divider_color_rom15_0));
            }
            mainButton = titleLayout.findViewById(R.id.sheet_dialog_main_button);
            secondaryButton = titleLayout.findViewById(R.id.sheet_dialog_secondary_button);
            closeButton = titleLayout.findViewById(R.id.sheet_dialog_close_button);

            titleView = titleLayout.findViewById(R.id.sheet_dialog_title);
            VTextWeightUtils.setTextWeight75(titleView);
            VReflectionUtils.setNightMode(titleView, 0);
            applyNightMode(closeButton, 0);

            // This default icon is only a placeholder; `applyResources` replaces it with the
            // tinted vector right after `setupTitle` returns.
            closeButton.setBackgroundResource(R.drawable.torviria_sheet_exit_rom14_0);
            // The stored listener runs first and the dialog is then cancelled if showing. This
            // replaces any listener `setCloseClickListener` set earlier, but still calls the one
            // it stored.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeClickListener != null) {
                        closeClickListener.onClick(v);
                    }
                    if(isShowing()) {
                        cancel();
                    }
                }
            });
            closeButton.setContentDescription(getContext().getString(R.string.torviria_sheet_button_roledescription_rom14_0));


            if(null!=dragHandle){
                // An explicit handle description takes priority, then the title; with neither, the
                // handle keeps the layout's description.
                if(null != params.handleContentDescription){    //提供给无障碍屏幕阅读使用
                    dragHandle.setContentDescription(params.handleContentDescription);
                } else if (null != params.title) {
                    dragHandle.setContentDescription(params.title);
                }
            }
            if(null != params.title){
                if (titleView != null) {
                    titleView.setText(params.title);
                }
            }
            if(null != params.description){
                if (descriptionView != null) {
                    descriptionView.setText(params.description);
                }
            }
            if(null != params.titleImageDrawable){
                if (titleImage != null) {
                    titleImage.setVisibility(View.VISIBLE);
                    titleImage.setBackground(params.titleImageDrawable);
                }
            }
            // When both an image drawable and an image resource are given, the resource is applied
            // second and wins; the button blocks below follow the same order.
            if(0 != params.titleImageRes){
                if (titleImage != null) {
                    titleImage.setVisibility(View.VISIBLE);
                    titleImage.setBackgroundResource(params.titleImageRes);
                }
            }
            // Button clicks only call the stored listener with this dialog; unlike the close
            // button, they do not cancel.
            if(null != params.mainButtonDrawable){
                if (mainButton != null) {
                    mainButton.setVisibility(View.VISIBLE);
                    mainButton.setBackground(params.mainButtonDrawable);
                    mainButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null!=params.mainButtonListener) {
                                params.mainButtonListener.onClick(SheetDialog.this);
                            }
                        }
                    });
                }
            }
            if(0 != params.mainButtonRes){
                if (mainButton != null) {
                    mainButton.setVisibility(View.VISIBLE);
                    mainButton.setBackgroundResource(params.mainButtonRes);
                    mainButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null!=params.mainButtonListener) {
                                params.mainButtonListener.onClick(SheetDialog.this);
                            }
                        }
                    });
                }
            }

            if(null != params.secondaryButtonDrawable){
                if (secondaryButton != null) {
                    secondaryButton.setVisibility(View.VISIBLE);
                    secondaryButton.setBackground(params.secondaryButtonDrawable);
                    secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null!=params.secondaryButtonListener) {
                                params.secondaryButtonListener.onClick(SheetDialog.this);
                            }
                        }
                    });
                }
            }
            if(0 != params.secondaryButtonRes){
                if (secondaryButton != null) {
                    secondaryButton.setVisibility(View.VISIBLE);
                    secondaryButton.setBackgroundResource(params.secondaryButtonRes);
                    secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null!=params.secondaryButtonListener) {
                                params.secondaryButtonListener.onClick(SheetDialog.this);
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Calls the hidden `View.setNightMode(int)` through reflection. Any failure, such as the
     * method not existing on the platform, is swallowed, which makes the call a no-op.
     */
    private void applyNightMode(View parentView, int mode) {
        Method method;
        try {
            method = Class.forName("android.view.View").getDeclaredMethod("setNightMode", int.class);
            method.setAccessible(true);
            method.invoke(parentView, mode);
        } catch (Exception ignored) {
        }
    }
    /**
     * Inflates the container once. The behavior copies `cancelable` and `peekHeight` as they are
     * at that moment, and a `ResponsiveState` received earlier is applied here because none could
     * be forwarded before the behavior existed.
     */
    private FrameLayout ensureContainer(){
        if (container == null) {
            container = (FrameLayout) View.inflate(getContext(), R.layout.torviria_sheet_dialog_container_rom14_0, null);
            coordinator = container.findViewById(R.id.coordinator);
            bottomSheetLayout = container.findViewById(R.id.design_bottom_sheet);
            // `setOutlineSpotShadowColor` exists only from API 28.
            if (Build.VERSION.SDK_INT >= 28) {
                bottomSheetLayout.setOutlineSpotShadowColor(themedContext.getResources().getColor(R.color.torviria_sheet_shadow_color_rom14_0));
            }
            behavior = VBottomSheetBehavior.from(bottomSheetLayout);
            behavior.addBottomSheetCallback(behaviorCallback);
            behavior.setCancelable(cancelable);
            behavior.setPeekHeight(peekHeight);
            behavior.setMaxHeight(-1);
            if (windowInsets != null) {
                behavior.setResponsiveState(windowInsets);
            }
            behavior.setSavedFlags(0);
        }
        return container;
    }


    /**
     * Last window state received, cached so that a behavior created afterwards in
     * `ensureContainer` still gets it.
     */
    private ResponsiveState windowInsets;

    /**
     * Both responsive callbacks store the state and forward it only if the behavior already
     * exists.
     */
    @Override
    public void onConfigurationStateChanged(Configuration newConfig, ResponsiveState newWindowState, boolean stateChanged) {
        this.windowInsets = newWindowState;
        if (behavior != null) {
            behavior.setResponsiveState(newWindowState);
        }
    }

    @Override
    public void onStateChanged(ResponsiveState newWindowState) {
        this.windowInsets = newWindowState;
        if (behavior != null) {
            behavior.setResponsiveState(newWindowState);
        }
    }

    /**
     * Requires both accessibility and touch exploration to be on, as with a screen reader;
     * `onCreate` uses this to decide whether to set a window title.
     */
    boolean isAccessibilityEnabled() {
        AccessibilityManager manager = (AccessibilityManager) themedContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * Public counterpart of `onConfigurationChanged` for callers that receive configurations
     * themselves. Unlike that method, it does not reset `setBlurAutoClipToOutline`.
     */
    public void applyConfiguration(Configuration config) {
        configurationHelper.onConfigurationChanged(config);
        int newUiMode = config.uiMode;
        // Re-theming happens only with `autoDim` on and a changed `uiMode`. For example, on a
        // switch from day to night the background, blur and colours are reapplied and the scrim
        // jumps from 76 to 153 without animating.
        if (autoDim && uiMode != newUiMode) {
            uiMode = newUiMode;
            Resources resources = themedContext.getResources();
            if (bottomSheetLayout != null) {
                bottomSheetLayout.applyBackground();
                if (blurEnabled) {
                    if (blurNightModeSet) {
                        bottomSheetLayout.setBlurNightMode(blurNightMode);
                    }
                    if (blurContentTypeSet) {
                        bottomSheetLayout.setBlurContentType(blurContentType);
                    }
                    bottomSheetLayout.setBlurWindow(true);
                    bottomSheetLayout.setBlurType(blurType);
                    bottomSheetLayout.setBlurEnable(blurEnabled);
                }
            }
            applyResources(resources);

            if (!animationDisabled && scrimDrawable != null) {
                scrimAlpha = (int) (256 * getAnimationFraction());
                scrimDrawable.setAlpha(scrimAlpha);
            }
        }

        // A non-null `bottomSheetLayout` implies a non-null behavior, because `ensureContainer`
        // sets both together.
        if (bottomSheetLayout != null) {
            bottomSheetLayout.setBlurClip(behavior.isBlurAutoClip());
        }

    }

    /**
     * Arrives through the `ComponentCallbacks` registration made in `onStart`, and does the same
     * re-theming as `applyConfiguration` plus resetting auto-clip to outline.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        configurationHelper.onConfigurationChanged(newConfig);
        int newUiMode = newConfig.uiMode;
        if (autoDim && uiMode != newUiMode) {
            uiMode = newUiMode;
            Resources resources = themedContext.getResources();
            if (bottomSheetLayout != null) {
                bottomSheetLayout.applyBackground();
                if (blurEnabled) {
                    if (blurNightModeSet) {
                        bottomSheetLayout.setBlurNightMode(blurNightMode);
                    }
                    if (blurContentTypeSet) {
                        bottomSheetLayout.setBlurContentType(blurContentType);
                    }
                    bottomSheetLayout.setBlurWindow(true);
                    bottomSheetLayout.setBlurType(blurType);
                    bottomSheetLayout.setBlurAutoClipToOutline(behavior.isBlurAutoClip());
                    bottomSheetLayout.setBlurEnable(blurEnabled);
                }
            }
            applyResources(resources);

            if (!animationDisabled && scrimDrawable != null) {
                scrimAlpha = (int) (256 * getAnimationFraction());
                scrimDrawable.setAlpha(scrimAlpha);
            }
        }

        if (bottomSheetLayout != null) {
            bottomSheetLayout.setBlurClip(behavior.isBlurAutoClip());
        }
    }

    @Override
    public void onLowMemory() {

    }

    /**
     * The Activity behind `themedContext`, as resolved by `VViewUtils`.
     */
    @Override
    public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(themedContext);
    }

    /**
     * Stores the text for the header only; the window title used for accessibility comes from
     * `windowTitle`.
     */
    @Override
    public void setTitle(int titleId) {
        params.title = themedContext.getString(titleId);
    }

    /**
     * Runs when the dialog is first created. It relies on `applyDefaultContent` having built the
     * sheet, since the immersive branch uses `bottomSheetLayout` directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (isAccessibilityEnabled()) {//仅无障碍模式下 对话框status bar需要获取window.getTitle() 字符串用于无障碍阅读
                if (!VStringUtils.isEmpty(windowTitle)) {
                    window.setTitle(windowTitle);
                } else {
                    // The platform string is looked up by name; an id of 0 means it was not found,
                    // and the window title is then left unchanged.
                    int defaultTitleId = getContext().getResources().getIdentifier("popup_window_default_title", "string", "android");
                    if (defaultTitleId != 0) {
                        window.setTitle(getContext().getString(defaultTitleId));
                    }
                }
            }
            if (this.immersive) {
                bottomSheetLayout.lockBlur();
                // Immersive mode lets the window extend past the screen insets and has the
                // behavior account for navigation insets itself.
                getBehavior().enableNavigationInsets();
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            getBehavior().setNavigationSidesInset(edgeToEdge);
            getBehavior().setHideable(this.hideable);
            window.setLayout(windowWidth, windowHeight);
            window.setSoftInputMode(softInputMode);
            if (windowGravity != -1) {
                window.setGravity(windowGravity);
            }
            // The platform dim and window animations are turned off; the dim is the scrim
            // drawable, starting at alpha 0, and entry motion comes from the spring in `onStart`.
            window.setDimAmount(0f);
            window.setWindowAnimations(0);
            // These later calls replace the earlier gravity and layout, so `params.windowGravity`
            // and `params.windowWidth` together with the field `windowHeight` are what take
            // effect.
            window.setGravity(params.windowGravity);
            window.setLayout(params.windowWidth, windowHeight);
            scrimDrawable.setAlpha(0);
            window.setBackgroundDrawable(scrimDrawable);

            padMode = VDeviceUtils.isPad();
            if (padMode) {
                mTouchTracker.init((ViewGroup) window.getDecorView(), themedContext);
                // The three lists line up by index, so the handle gets 60 and 20 and each of the
                // close, main and secondary buttons gets 36 and 36.
                List<View> clickables = new ArrayList<>();
                List<Integer> sizeList = new ArrayList<>();
                List<Integer> spreadList = new ArrayList<>();
                clickables.add(dragHandle);
                clickables.add(closeButton);
                clickables.add(mainButton);
                clickables.add(secondaryButton);
                sizeList.add(60);
                sizeList.add(36);
                sizeList.add(36);
                sizeList.add(36);
                spreadList.add(20);
                spreadList.add(36);
                spreadList.add(36);
                spreadList.add(36);
                mTouchTracker.addHoverTargets(titleContainer, clickables, sizeList, spreadList, 8);
            }
        }
    }

    /**
     * Reads the theme's `windowCloseOnTouchOutside` once, defaulting to true, and caches it.
     * `setCanceledOnTouchOutside` marks the value as loaded, so an explicit call wins over the
     * theme.
     */
    boolean shouldCloseOnTouchOutside() {
        if (!touchOutsideAttrLoaded) {
            TypedArray a = getContext().obtainStyledAttributes(
                    new int[] {android.R.attr.windowCloseOnTouchOutside});
            closeOnTouchOutside = a.getBoolean(0, true);
            a.recycle();
            touchOutsideAttrLoaded = true;
        }
        return closeOnTouchOutside;
    }

    /**
     * Returns at once if a fade-out is already running, and cancels any fade-in so the two do not
     * fight over `scrimAlpha`. It then fades from the current alpha to 0 over 300 ms, for example
     * from 76 to 0. With animations disabled, no fade runs and nothing here calls `cancel()`.
     */
    public void fadeOutScrim(){
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (!animationDisabled) {
            hideAnimator = ValueAnimator.ofInt(scrimAlpha, 0);
            hideAnimator.setDuration(300);
            hideAnimator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrimAlpha = (Integer) hideAnimator.getAnimatedValue();
                    scrimDrawable.setAlpha(scrimAlpha);
                }
            });
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    exitAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    exitAnimating = false;
                    if (isShowing()) {
                        cancel();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            hideAnimator.start();
        }
    }

    /**
     * Each start registers for configuration callbacks. A behavior left hidden (5) by a previous
     * close is silently put back to collapsed (4), so a reshown dialog does not start out hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        themedContext.registerComponentCallbacks(this);
        if (behavior != null) {
            // hidden (5) -> collapsed (4)
            if (behavior != null && behavior.getState() == 5) {
                behavior.setStateSilently(4);
            }
        }
        if (bottomSheetLayout != null) {
            if (blurEnabled) {
                if (blurNightModeSet) {
                    bottomSheetLayout.setBlurNightMode(blurNightMode);
                }
                if (blurContentTypeSet) {
                    bottomSheetLayout.setBlurContentType(blurContentType);
                }
                bottomSheetLayout.setBlurWindow(true);
                bottomSheetLayout.setBlurType(blurType);
                bottomSheetLayout.setBlurAutoClipToOutline(behavior.isBlurAutoClip());
                bottomSheetLayout.setBlurEnable(blurEnabled);
            }
            // When the system animator scale is 0, the sheet is shown at once and the scrim is set
            // straight to its target instead of animating.
            if (isAnimationDisabled()) {
                getBehavior().onShowFinished();
                bottomSheetLayout.setVisibility(View.VISIBLE);
                getBehavior().setSheetVisibility(View.VISIBLE);
                if (!animationDisabled) {
                    scrimAlpha = (int) (256 * getAnimationFraction());
                    scrimDrawable.setAlpha(scrimAlpha);
                }
            } else {
                // Waits for layout because the start offset needs measured heights. The listener
                // removes itself, so the spring is built once per start.
                bottomSheetLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bottomSheetLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View parent = (View) bottomSheetLayout.getParent();
                        int height = parent.getHeight();
                        int top = bottomSheetLayout.getTop();
                        mSpringAnimation = new SpringAnimation(bottomSheetLayout, DynamicAnimation.TRANSLATION_Y, 0f);
                        // The sheet starts pushed down by (parent height − top) and springs to 0.
                        // For example, with a parent of 2000 and a top of 1200 it starts 800 px
                        // lower, at the parent's bottom edge. A damping ratio of 1.1 is above 1,
                        // so it settles without bouncing.
                        mSpringAnimation.setStartValue(height - top);
                        mSpringAnimation.getSpring().setStiffness(800f);
                        mSpringAnimation.getSpring().setDampingRatio(1.1f);
                        mSpringAnimation.addUpdateListener(new DynamicAnimation.OnAnimationUpdateListener() {
                            @Override
                            public void onAnimationUpdate(DynamicAnimation dynamicAnimation, float v, float v1) {
                                // Reports top plus current translation, so behavior listeners see
                                // the sheet's visual position. The sheet is made visible on the
                                // first frame.
                                getBehavior().dispatchSlide((int) (bottomSheetLayout.getTop() + v));
                                if (bottomSheetLayout.getVisibility() != View.VISIBLE) {
                                    bottomSheetLayout.setVisibility(View.VISIBLE);
                                    getBehavior().setSheetVisibility(View.VISIBLE);
                                }
                            }
                        });
                        // `onShowFinished` and the pad target refresh are only hooked up when a
                        // drag handle exists.
                        if (dragHandle != null) {
                            mSpringAnimation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean b, float v, float v1) {
                                    getBehavior().onShowFinished();
                                    if (padMode) {
                                        mTouchTracker.updateTargetsPosition(dragHandle);
                                        mTouchTracker.updateAllTargetsPosition();
                                    }
                                }
                            });
                        }
                        // Set before posting, so the first drawn frame already shows the sheet at
                        // its start offset.
                        bottomSheetLayout.setTranslationY(height - top);
                        boolean animate = false;
                        if (!animationDisabled) {
                            animate = true;
                            final float scale = getAnimationFraction();
                            showAnimator = ValueAnimator.ofInt(scrimAlpha, (int)(256 * scale));
                            showAnimator.setDuration(300);
                            showAnimator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
                            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    scrimAlpha = (Integer) showAnimator.getAnimatedValue();
                                    scrimDrawable.setAlpha(scrimAlpha);
                                }
                            });
                            // The scrim fade-in starts 50 ms after the spring, from the current
                            // alpha (0 after `onCreate`) to 256 × fraction over 300 ms.
                            showAnimator.setStartDelay(50);
                        }
                        // `init` passes the `animate` flag into the posted `Runnable`. When the
                        // scrim animator was not built, only the spring is started.
                        bottomSheetLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                mSpringAnimation.start();
                                if (finalAnimating) {
                                    showAnimator.start();
                                }
                            }

                            private boolean finalAnimating;
                            Runnable init(boolean animating2) {
                                this.finalAnimating = animating2;
                                return this;
                            }
                        }.init(animate));
                    }
                });
                bottomSheetLayout.requestLayout();
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Balances the registration made in `onStart`.
        themedContext.unregisterComponentCallbacks(this);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach the Activity only when the context is an Activity and both
        // `animationDisabled` and `dispatchToActivity` are set; otherwise the `Dialog` handles
        // them.
        if(context instanceof Activity) {
            if (animationDisabled && dispatchToActivity) {
                return ((Activity) context).dispatchTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Closing takes two phases. If the behavior is not hidden, it is asked to hide (state 5), and
     * the hide callbacks start the scrim fade and call back into this method. Once hidden, the
     * sheet is made invisible and `Dialog.cancel` runs, unless the fade is still running; in that
     * case the fade's end listener calls back here.
     */
    @Override
    public void cancel() {
        if (!attachedToWindow) {
            return;
        }


        final VBottomSheetBehavior behavior = getBehavior();
        // 5: hidden
        if (behavior.state != 5) {
            behavior.setState(5);
        } else if (!exitAnimating) {
            bottomSheetLayout.setVisibility(View.INVISIBLE);
            getBehavior().setSheetVisibility(View.INVISIBLE);
            super.cancel();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        final Window window = getWindow();
        // Inset handling is only adjusted from API 30. Edge-to-edge lets the sheet draw under a
        // transparent navigation bar, while the other setting makes the container and coordinator
        // pad themselves for system windows.
        if (window != null && Build.VERSION.SDK_INT >= 30) {

            if(edgeToEdge){
                if (container != null) {
                    container.setFitsSystemWindows(false);
                }
                if (coordinator != null) {
                    coordinator.setFitsSystemWindows(false);
                }
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.setNavigationBarContrastEnforced(false);
            }else{
            if (container != null) {
                    container.setFitsSystemWindows(true);
            }
            if (coordinator != null) {
                    coordinator.setFitsSystemWindows(true);
            }
            }

        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    /**
     * Closes immediately with no hide or scrim animation: the sheet becomes invisible, the scrim
     * alpha is zeroed and `Dialog.dismiss` runs. Before the window is attached, the call does
     * nothing.
     */
    @Override
    public void dismiss() {
        if (!attachedToWindow) {
            return;
        }
        bottomSheetLayout.setVisibility(View.INVISIBLE);
        getBehavior().setSheetVisibility(View.INVISIBLE);
        scrimAlpha = 0;
        scrimDrawable.setAlpha(scrimAlpha);
        super.dismiss();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Enabling outside-touch cancelling also makes the dialog cancelable, so the touch-outside
        // handler's `cancelable` check can pass.
        if (cancel && !this.cancelable) {
            this.cancelable = true;
        }
        this.closeOnTouchOutside = cancel;
        this.touchOutsideAttrLoaded = true;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Forwarded to the behavior only on an actual change and only once the behavior exists;
        // otherwise `ensureContainer` copies the value later.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            if (behavior != null) {
                behavior.setCancelable(cancelable);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onBackPressed() {
        // With the close button gone and the dialog not cancelable, Back first collapses the
        // sheet. When it is already collapsed (4), the default handling runs, and a non-cancelable
        // `Dialog` ignores Back.
        if (closeButton != null && closeButton.getVisibility() == View.GONE && !cancelable) {
            // 4: collapsed
            if (getBehavior().getState() != 4) {
                getBehavior().setState(4);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // On pads, pointer hover events update the hover tracker unless the sheet is being
        // dragged. The event is still passed on to the dialog in every case.
        if (padMode && !getBehavior().isDragging() && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_HOVER_ENTER:
                case MotionEvent.ACTION_HOVER_MOVE:
                case MotionEvent.ACTION_HOVER_EXIT:
                    mTouchTracker.dispatchHoverEvent(event);
                    break;
            }
        }
        return super.dispatchGenericMotionEvent(event);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Same filter for pointer touch events: down, move, up and cancel feed the tracker before
        // normal dispatch.
        if (padMode && !getBehavior().isDragging() && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTouchTracker.dispatchTouchEvent(event);
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

}
