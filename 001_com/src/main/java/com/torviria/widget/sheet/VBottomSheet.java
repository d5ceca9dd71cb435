/*
 * Hosts a bottom sheet inside a FrameLayout: on first need it inflates a container layout into
 * itself, finds the coordinator and the rounded sheet view, and attaches a VBottomSheetBehavior
 * that drives the sheet's states, with 5 used as hidden. Settings made before that point, such as
 * cancelable, max height, the responsive state and the behavior callback, wait in fields and are
 * applied once the container is built. getBehavior and the background setters build it lazily.
 * Responsive and configuration callbacks update the behavior and, when following system dark mode,
 * reapply the background, blur and colours. Pointer hover and touch events are mirrored to a hover
 * helper unless a drag is in progress.
 */
package com.torviria.widget.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.responsive.BaseStateManager;
import app.responsive.ResponsiveListener;
import app.responsive.ResponsiveState;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.divider.VDivider;

import java.lang.reflect.Method;

/**
 * Implements ResponsiveListener so responsive state changes reach the behavior;
 * getResponsiveSubject supplies the activity found from this view's context.
 */
public class VBottomSheet extends FrameLayout implements ResponsiveListener {
    /**
     * Forwarded every configuration change. Nothing is forwarded while it is null.
     */
    private BaseStateManager configListener;
    /**
     * Set as the coordinator's background on every initContainer call, with its alpha first forced
     * to 0 so it starts fully transparent; when null the coordinator gets no background.
     */
    private Drawable backgroundDrawable;
    private TextView titleTextView;
    private View touchOutside;
    private VHotspotButton closeBtn;
    /**
     * When true, onConfigurationChanged restyles the sheet after a uiMode change; it starts false,
     * so no restyling happens until it is enabled.
     */
    private boolean followSystemDarkMode;
    /**
     * nightModeBlurSet and blurContentTypeSet record whether the matching value was ever set
     * explicitly, so a value never set is not pushed to the sheet on uiMode changes.
     */
    private boolean nightModeBlurSet;
    private boolean nightModeBlur;

    private boolean blurEnable;
    private boolean backgroundCardStyle;

    private boolean followSystemRadius;
    private int dragMode;

    /**
     * Blur settings are only stored here; they reach the sheet layout in onConfigurationChanged,
     * and only while blurEnable is true.
     */
    private boolean blurWindow;
    private int blurType;
    private int blurRadius;
    private boolean blurContentTypeSet;
    private int blurContentType;

    /**
     * Pending max height handed to the behavior when it is created; setMaxHeight writes this field
     * only while no behavior exists.
     */
    private int maxHeight;

    private TextView descriptionTextView;
    private ImageView titleImageView;
    private VSheetHandleBar dragHandleBar;
    private VDivider titleDividerView;
    private VHotspotButton mainBtn;
    private VHotspotButton secondaryBtn;
    /**
     * When false, onTouchEvent claims every touch this frame receives without passing it to the
     * default handling.
     */
    private boolean touchEnabled;

    private HoverEffectHelper hoverManager;
    /**
     * Gates forwarding of pointer events to hoverManager, so hoverManager must be non-null
     * whenever this is true.
     */
    private boolean hoverEnabled;

    /**
     * Captured at construction and used for the close-icon resources, the layout inflater and
     * looking up the responsive activity.
     */
    private Context context = getContext();

    /**
     * Last uiMode acted on; it starts at 0, so the first configuration with a nonzero uiMode
     * counts as a change.
     */
    private int lastUiMode;

    /**
     * canceledOnTouchOutsideSet records that setCanceledOnTouchOutside was called at all, apart
     * from the value chosen.
     */
    private boolean canceledOnTouchOutside;
    private boolean canceledOnTouchOutsideSet;

    private int handleBarHeightDp;

    /**
     * When true, dismiss leaves the views visible even once the sheet has reached the hidden
     * state.
     */
    private boolean persistent;

    /**
     * Latest responsive state, cached so that a behavior created later by initContainer still
     * receives it.
     */
    private ResponsiveState sheetListener;

    boolean dismissWithAnimation;
    /**
     * Mirrors the behavior's hideable flag; setCancelable and initContainer keep the two in step.
     */
    boolean cancelable;
    private FrameLayout container;
    private VCustomRoundRectLayout bottomSheet;
    private CoordinatorLayout coordinator;
    private VBottomSheetBehavior behavior;

    /**
     * Registered with the behavior only when it is created, so it must be assigned before the
     * first initContainer to take effect.
     */
    private VBottomSheetBehavior.BehaviorCallback behaviorCallback;

    /**
     * Styles the inner sheet rather than this frame: it builds the container so bottomSheet is
     * non-null, resets the sheet's night mode to 0, then sets the background.
     */
    public void setBackgroundDrawable(BitmapDrawable background) {
        if (bottomSheet == null) {
            initContainer();
        }
        setViewNightMode(bottomSheet, 0);
        bottomSheet.setBackground(background);
    }

    public void setContentView(int layoutResId) {
        if (layoutResId != 0) {
            getLayoutInflater().inflate(layoutResId, coordinator, false);
            throw null;
        }
    }

    public void setDescription(int resId) {
        String descriptionStr = getContext().getString(resId);
        throw null;
    }

    public void setImage(int resId) {
        throw null;
    }

    public void setTitle(int resId) {
        String titleStr = getContext().getString(resId);
        throw null;
    }

    public void setContentView(View contentView) {
        throw null;
    }

    public void setDescription(String description) {
        throw null;
    }

    public void setImage(Drawable drawable) {
        throw null;
    }

    public void setTitle(String title) {
        throw null;
    }

    /**
     * Same path as the BitmapDrawable overload, applied to the inner sheet rather than to this
     * frame.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (bottomSheet == null) {
            initContainer();
        }
        setViewNightMode(bottomSheet, 0);
        bottomSheet.setBackground(background);
    }

    /**
     * Builds the hierarchy only once, guarded by container; the dim-background step after the
     * guard runs on every call.
     */
    private FrameLayout initContainer() {
        if (container == null) {
            // With this as root, inflate attaches the layout to this view and returns the root, so
            // container ends up referring to this VBottomSheet itself.
            container = (FrameLayout) inflate(getContext(), R.layout.torviria_sheet_container_rom14_0, this);
            coordinator = container.findViewById(R.id.coordinator);
            bottomSheet = container.findViewById(R.id.design_bottom_sheet);
            // Clips the sheet's children to its outline so content follows the rounded shape.
            bottomSheet.setClipToOutline(true);
            if (Build.VERSION.SDK_INT >= 28) {
                bottomSheet.setOutlineSpotShadowColor(getContext().getResources().getColor(R.color.torviria_sheet_shadow_color_rom14_0));
            }
            // Replays values set before the behavior existed: hideable from cancelable, the stored
            // maxHeight and the cached responsive state, with peek height starting at -1 and
            // offset at 0.
            behavior = VBottomSheetBehavior.from(bottomSheet);
            behavior.addBottomSheetCallback(behaviorCallback);
            behavior.setHideable(cancelable);
            behavior.setMaxHeight(maxHeight);
            behavior.setPeekHeight(-1);
            if (sheetListener != null) {
                behavior.setResponsiveState(sheetListener);
            }
            behavior.setOffset(0);
        }

        // Transparent dim background behind the sheet
        if (backgroundDrawable != null) {
            backgroundDrawable.setAlpha(0);
        }
        coordinator.setBackground(backgroundDrawable);
        return container;
    }

    /**
     * Calls View's setNightMode(int) through reflection; if the method is missing or cannot be
     * invoked, the exception is swallowed and the view is left as it was.
     */
    private void setViewNightMode(View view, int mode) {
        try {
            final String methodName = "setNightMode";
            Method method = View.class.getDeclaredMethod(methodName, int.class);
            method.setAccessible(true);
            method.invoke(view, mode);
        } catch (Exception e) {
        }
    }

    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this.context);
    }

    /**
     * Re-reads colours after a uiMode change; each view is updated only when it exists, so calling
     * this before the views are set is harmless.
     */
    private void setColors(Resources res) {
        if (titleTextView != null) {
            titleTextView.setTextColor(res.getColor(R.color.torviria_sheet_text_title_color_rom14_0));
        }
        if (descriptionTextView != null) {
            descriptionTextView.setTextColor(res.getColor(R.color.torviria_sheet_text_description_color_rom14_0));
        }
        if (dragHandleBar != null) {
            dragHandleBar.setBackground(res.getDrawable(R.drawable.torviria_sheet_handle_bar_rom14_0));
        }
        if (closeBtn != null) {
            // The close icon is loaded from this.context's resources rather than res, tinted with
            // the pad colour when VDeviceUtils.isPad() is true and otherwise with the normal
            // close-icon colour, then used as the button background.
            Drawable wrappedIconDrawable = (VectorDrawable) context.getResources().getDrawable(R.drawable.torviria_sheet_exit_no_color_rom14_0);
            if (wrappedIconDrawable != null) {
                int normalColor = context.getResources().getColor(R.color.torviria_sheet_close_icon_color_rom14_0);
                wrappedIconDrawable.setTint(VDeviceUtils.isPad()
                        ? context.getResources().getColor(R.color.torviria_pad_sheet_close_icon_color_rom15_0) : normalColor);
                closeBtn.setBackground(wrappedIconDrawable);
            }
        }
        if (mainBtn != null) {
            throw null;
        }
        if (secondaryBtn != null) {
            throw null;
        }
    }

    /**
     * Works in two steps: if the behavior is not already hidden it only requests state 5. A later
     * call made while already hidden hides the sheet, marks the behavior's sheet invisible and
     * sets this frame GONE, unless persistent is set.
     */
    public void dismiss() {
        VBottomSheetBehavior<LinearLayout> behavior = getBehavior();
        // 5: hidden state
        if (behavior.state != 5) {
            behavior.setState(5);
        } else {
            if (!persistent) {
                bottomSheet.setVisibility(INVISIBLE);
                getBehavior().setSheetVisibility(INVISIBLE);
                this.setVisibility(GONE);
            }
        }
    }

    /**
     * Caches the state for a later initContainer and forwards it at once when the behavior already
     * exists.
     */
    @Override
    public void onStateChanged(ResponsiveState newState) {
        sheetListener = newState;
        if (behavior != null) {
            behavior.setResponsiveState(newState);
        }
    }

    /**
     * Handles the new state exactly as onStateChanged does.
     */
    @Override
    public void onConfigurationStateChanged(Configuration newConfig, ResponsiveState newState, boolean sizeClassChanged) {
        sheetListener = newState;
        if (behavior != null) {
            behavior.setResponsiveState(newState);
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Because && short-circuits, getBehavior, which can build the container, is reached only
        // when hover is enabled.
        if (hoverEnabled && !getBehavior().isDragging()) {
            // Mirrors only pointer-class hover events; the event always continues to super, so the
            // helper observes it without consuming it.
            if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_HOVER_ENTER ||
                        action == MotionEvent.ACTION_HOVER_MOVE ||
                        action == MotionEvent.ACTION_HOVER_EXIT) {
                    hoverManager.dispatchHoverEvent(event);
                }
            }
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (hoverEnabled && !getBehavior().isDragging()) {
            if ((ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                int action = ev.getAction();
                // getAction is compared unmasked, so pointer-down and pointer-up of extra fingers,
                // which carry a pointer index, do not match and are not mirrored.
                if (action == MotionEvent.ACTION_DOWN ||
                        action == MotionEvent.ACTION_MOVE ||
                        action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_CANCEL) {
                    hoverManager.dispatchTouchEvent(ev);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the container lazily, so the result is non-null once this returns.
     */
    public VBottomSheetBehavior<LinearLayout> getBehavior() {
        if (behavior == null) {
            initContainer();
        }
        return behavior;
    }

    public VCustomRoundRectLayout getBottomSheet() {
        return bottomSheet;
    }

    public VHotspotButton getCloseBtn() {
        return closeBtn;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public TextView getDescriptionTextView() {
        return descriptionTextView;
    }

    public boolean getDismissWithAnimation() {
        return dismissWithAnimation;
    }

    public VSheetHandleBar getDragHandleBar() {
        return dragHandleBar;
    }

    public int getHandleBarHeightDp() {
        return handleBarHeightDp;
    }

    public HoverEffectHelper getHoverManager() {
        return hoverManager;
    }

    public VHotspotButton getMainBtn() {
        return mainBtn;
    }

    @Override
    public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(context);
    }

    public VHotspotButton getSecondaryBtn() {
        return secondaryBtn;
    }

    /**
     * Starts from the level-1 radius and switches only when followSystemRadius is on and the
     * merged ROM version is at least 14. Fillet levels 0, 2 and 3 choose their own radius; any
     * other level, such as 1 or 5, stays at level 1.
     */
    public int getSystemRadius() {
        Context context = getContext();
        int radius = context.getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1_rom13_5);
        if (followSystemRadius) {
            if (VRomVersionUtils.getMergedRomVersion(context) >= 14) {
                int systemFlitletLevel = VThemeIconUtils.getSystemFilletLevel();
                switch (systemFlitletLevel) {
                    case 0:
                        radius = context.getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve0_rom13_5);
                        break;
                    case 2:
                        radius = context.getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve2_rom13_5);
                        break;
                    case 3:
                        radius = context.getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve3_rom13_5);
                        break;
                    default:
                        radius = context.getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1_rom13_5);
                        break;
                }
            }
        }
        return radius;
    }

    public VDivider getTitleDividerView() {
        return titleDividerView;
    }

    public ImageView getTitleImageView() {
        return titleImageView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getTouchOutSide() {
        return touchOutside;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Every change reaches configListener first; the restyling below runs only when following
        // system dark mode and the uiMode differs from the last one handled.
        if (this.configListener != null) {
            this.configListener.onConfigurationChanged(configuration);
        }
        int newUiMode = configuration.uiMode;
        if (followSystemDarkMode && lastUiMode != newUiMode) {
            // lastUiMode advances only inside this branch, so while following is off it keeps the
            // older value, and a later change is compared against that value.
            lastUiMode = newUiMode;
            Resources res = context.getResources();
            VCustomRoundRectLayout layout = getBottomSheet();
            if (layout != null) {
                // The background is reapplied even with blur off. The blur block replays the
                // stored settings, sending night-mode blur and content type only if they were set
                // explicitly, and calls setBlurEnable after the other parameters.
                layout.applyBackground();
                if (blurEnable) {
                    if (nightModeBlurSet) {
                        layout.setBlurNightMode(nightModeBlur);
                    }
                    if (blurContentTypeSet) {
                        layout.setBlurContentType(blurContentType);
                    }
                    layout.setBlurWindow(blurWindow);
                    layout.setBlurType(blurType);
                    layout.setBlurRadius(blurRadius);
                    layout.setBlurEnable(blurEnable);
                }
            }
            // Colours are refreshed even when no sheet layout exists yet.
            setColors(res);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            return super.onTouchEvent(event);
        }
        // Returning true claims the gesture, so the touch does not reach views behind this frame.
        return true;
    }

    public void setBackgroundCardStyle(boolean backgroundCardStyle) {
        this.backgroundCardStyle = backgroundCardStyle;
    }

    /**
     * Colours the inner sheet rather than this frame, building the container first if needed.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (bottomSheet == null) {
            initContainer();
        }
        setViewNightMode(bottomSheet, 0);
        bottomSheet.setBackgroundColor(color);
    }

    public void setBlurContentType(int blurType) {
        // Marks the content type as explicitly set, so onConfigurationChanged will replay it.
        this.blurContentTypeSet = true;
        this.blurContentType = blurType;
    }

    /**
     * This and the following blur setters only store their value; it reaches the sheet on the next
     * handled uiMode change.
     */
    public void setBlurEnable(boolean blurEnable) {
        this.blurEnable = blurEnable;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setBlurType(int blurType) {
        this.blurType = blurType;
    }

    public void setBlurWindow(boolean blurWindow) {
        this.blurWindow = blurWindow;
    }

    /**
     * Does nothing when the value is unchanged; before the behavior exists, the value waits in the
     * field for initContainer.
     */
    public void setCancelable(boolean cancelable) {
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            VBottomSheetBehavior behavior = this.behavior;
            if (behavior != null) {
                behavior.setHideable(cancelable);
            }
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        // Enabling cancel-on-touch-outside forces the sheet to be cancelable, and disabling it
        // leaves cancelable alone. For example, with cancelable false, passing true leaves both
        // true.
        if (cancel && !cancelable) {
            setCancelable(true);
        }
        canceledOnTouchOutside = cancel;
        canceledOnTouchOutsideSet = true;
    }

    public void setCloseButtonClickListener(View.OnClickListener listener) {
        // Takes effect only if closeBtn exists at call time. The wrapper runs the caller's
        // listener first and then dismisses only if this frame is still VISIBLE, so a listener
        // that hides the frame itself skips the dismiss.
        if (null != closeBtn) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    if (getVisibility() == View.VISIBLE) {
                        dismiss();
                    }
                }
            });
        }
    }

    public void setCloseButtonColor(int color) {
        if (closeBtn != null) {
            // Uses the exit drawable, not the no-colour variant that setColors uses, tints it with
            // the given colour and sets it as the button background.
            Drawable closeSrc = (VectorDrawable) context.getResources().getDrawable(R.drawable.torviria_sheet_exit_rom14_0);
            if (closeSrc != null) {
                closeSrc.setTint(color);
                closeBtn.setBackground(closeSrc);
            }
        }
    }

    public void setDismissWithAnimation(boolean dismissWithAnimation) {
        this.dismissWithAnimation = dismissWithAnimation;
    }

    /**
     * Passes the mode on as the behavior's settle mode and picks a peek height: modes 1 and 2 peek
     * at 150 dp, any other mode at -1. Mode 2 also turns off fit-to-contents, and no branch turns
     * it back on, so moving from mode 2 to another mode keeps it off.
     */
    public void setDragMode(int dragMode) {
        this.dragMode = dragMode;
        getBehavior().setSettleMode(dragMode);
        switch (dragMode) {
            default:
                getBehavior().setPeekHeight(-1);
                break;
            case 1:
                getBehavior().setPeekHeight(VResUtils.dp2Px(150));
                break;
            case 2:
                getBehavior().setPeekHeight(VResUtils.dp2Px(150));
                getBehavior().setFitToContents(false);
                break;
        }
    }

    public void setDraggable(boolean interactionEnable) {
        getBehavior().setDraggable(interactionEnable);
    }

    @Deprecated
    public void setFixedFooterView(View footerView) {
        throw null;
    }

    public void setFollowSystemDarkMode(boolean follow) {
        this.followSystemDarkMode = follow;
    }

    /**
     * Calling getBehavior already builds the container, so the null check below finds bottomSheet
     * set. The flag reaches the behavior's corner rounding, the sheet layout and getSystemRadius.
     */
    public void setFollowSystemRadius(boolean follow) {
        this.followSystemRadius = follow;
        getBehavior().setRoundCornersEnabled(follow);
        if (null == bottomSheet) {
            initContainer();
        }
        bottomSheet.setFollowSystemRadius(follow);
    }

    public void setFooterView(View view) {
        throw null;
    }

    public void setMaxHeight(int maxHeight) {
        // Forwards the value to an existing behavior without updating the field; otherwise it is
        // stored for initContainer.
        VBottomSheetBehavior behavior = this.behavior;
        if (behavior != null) {
            behavior.setMaxHeight(maxHeight);
        } else {
            this.maxHeight = maxHeight;
        }
    }

    public void setNightModeBlur(boolean nightModeBlur) {
        // Marks night-mode blur as explicitly set, so it is replayed on uiMode changes.
        this.nightModeBlurSet = true;
        this.nightModeBlur = nightModeBlur;
    }

    public void setState(int state) {
        // Builds the container if needed; dismiss uses 5 here for the hidden state.
        getBehavior().setState(state);
    }

    public void setSubTitleView(View subTitleView) {
        throw null;
    }

    public void setTitleView(View titleView) {
        throw null;
    }

    public VBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
