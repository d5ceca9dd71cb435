package com.torviria.widget.about;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import androidx.core.view.ViewCompat;

import androidx.core.view.AccessibilityDelegateCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import fling.effect.ScrollCallback;

import app.responsive.BaseStateManager;
import app.responsive.GridContainer;
import app.responsive.ResponsiveListener;
import app.responsive.ResponsiveState;
import app.responsive.ResponsiveUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.blur.BlurPercentListener;
import ui.blur.NestedScrollBlurHandler;

import contextutils.ContextUtils;

/**
 * Acts as its own ResponsiveListener, receiving state and configuration changes from
 * responsiveHelper, and as the BlurPercentListener passed to the blur handler in initView.
 */
public class VAboutView extends RelativeLayout implements ResponsiveListener, BlurPercentListener {

    /**
     * Wrapped context used for resources, settings, the content observer and starting activities;
     * inflation uses inflateContext instead.
     */
    private final Context context;
	/**
	 * The constructor's unwrapped context, kept only so the layout is inflated with the caller's
	 * original context.
	 */
	private Context inflateContext;

    private int uiMode;

    private View rootView;
    private VToolbar titleBar;
    private NestedScrollView scrollView;
    private ImageView appIcon;
    private TextView appNameView;
    private TextView appVersionView;
    private TextView agreementPolicyView, icpView;
    private TextView copyRightView;
    private LinearLayout appNameAndVersionLayout, agreementLayout;
    private NestedScrollLayout nestedScrollLayout;
    private RelativeLayout appInfoContainer;
    private FrameLayout preferenceContainer;


    // 布局参数
    private RelativeLayout.LayoutParams preferenceParams;
    private LinearLayout.LayoutParams agreementPolicyParams, copyRightParams, icpParams;

    // 布局状态
    private boolean hasPreference = false;
    // 特殊布局时应用信息顶部内边距为0
    private boolean specialLayout = false;
    private boolean inModalDialog = false;
    /**
     * Null until the first responsive callback; the task bar observer skips its relayout while it
     * is still null.
     */
    private ResponsiveState lastState;
    /**
     * Bottom navigation bar inset in pixels, updated only on API 30 and above; it stays 0 until
     * the first insets arrive there.
     */
    private int navigationBarBottom;

    // 标题透明度
	private float titleAlpha = 0;
    /**
     * When true and no global theme applies, this view paints its own background color and text
     * colors are refreshed on configuration changes.
     */
    private boolean customBackground = true;
    /**
     * Together with a merged ROM version below 15, makes onAttachedToWindow use a solid title bar
     * background instead of blur.
     */
    private boolean compatible = false;
    // 全局模糊开关
    private boolean blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext());

    // 全局主题应用
    private boolean applyGlobalTheme = false;

    // 底部栏状态
    private boolean taskBarVisible = false;

    /**
     * Created after initView, so state callbacks reaching updateLayoutForState always find the
     * views and layout params already set.
     */
    private BaseStateManager responsiveHelper;

    // 底部栏监听
    private ContentObserver taskBarObserver = new ContentObserver(new Handler()) {
        // Runs on the looper of the thread that built the view, because the Handler was created
        // without an explicit looper; it re-reads the setting and reapplies the last known state
        // so bottom margins follow task bar changes.
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            try {
                taskBarVisible = isTaskBarVisible(context);
                // 布局更新
                if (lastState != null) {
                    // Skipped before any responsive state exists, because updateLayoutForState
                    // reads fields of the state.
                    updateLayoutForState(lastState);
                }
            } catch (Exception e) {
                VLogUtils.e("VAboutView", "taskbar show SettingNotFoundException", e);
            }
        }
    };

    // 布局尺寸
    private int agreementMarginBottom;
    private int agreementMarginBottomSplit;
    private int copyRightMarginBottom;
    private int copyRightMarginBottomSplit;

    /**
     * Normal and split values are resolved once per layout update by updateDimensions; the split
     * and bottom margin values are read once in the constructor.
     */
    private int preferenceMarginTop;
    private int preferenceMarginTopSplit;
    /**
     * Also passed to the blur handler on every scroll callback as the top offset; it is 0 for the
     * first calculation in initView because dimensions are computed later.
     */
    private int appInfoPaddingTop;
    private int appInfoHorizontalMargin;
    private int appIconSize;

    /**
     * Delegates with a default style attribute of 0.
     */
    public VAboutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VAboutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resources, settings and activity lookups go through this wrapped context; the observer
        // must be registered on the same resolver that onDetachedFromWindow unregisters from.
        this.context = ContextUtils.wrapContext(context);
        // Watches only the exact setting URI (notifyForDescendants is false); the matching
        // unregister happens in onDetachedFromWindow.
        this.context.getContentResolver().registerContentObserver(Settings.System.getUriFor("pref_task_bar_visible_for_others"), false, taskBarObserver);
        inflateContext = context;
        uiMode = this.context.getResources().getConfiguration().uiMode;

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.1.0.3");

        // 解析自定义属性
        TypedArray tap = context.obtainStyledAttributes(attrs, R.styleable.VAboutView, defStyleAttr, 0);
        // The TypedArray is recycled right after this single read, as TypedArray requires.
        inModalDialog = tap.getBoolean(R.styleable.VAboutView_isInModalDialog, false);
        tap.recycle();

        // Initial value; later changes arrive through taskBarObserver.
        taskBarVisible = isTaskBarVisible(this.context);

        // These dimensions come from the raw constructor context, while most later lookups use the
        // wrapped one.
        preferenceMarginTopSplit = context.getResources().getDimensionPixelSize(R.dimen.torviria_about_preference_margin_top_split_13_5);
        agreementMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.torviria_about_agreement_policy_margin_bottom_rom13_5);
        agreementMarginBottomSplit = context.getResources().getDimensionPixelSize(R.dimen.torviria_about_agreement_policy_margin_bottom_split_rom13_5);
        copyRightMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.torviria_about_copy_right_margin_bottom_rom13_5);
        copyRightMarginBottomSplit = context.getResources().getDimensionPixelSize(R.dimen.torviria_about_copy_right_margin_bottom_split_rom13_5);

        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);

        // Inflation and view lookup must precede responsiveHelper creation, since attaching the
        // listener can lead to layout updates that use the views.
        initView();

        responsiveHelper = new BaseStateManager();
		responsiveHelper.attachListener(this);

        VLogUtils.d("VAboutView", "vabout_5.1.0.3");
    }

    // 布局状态更新
    private void updateLayoutForState(ResponsiveState state) {
        // 根据设备与窗口状态判断是否使用特殊布局
        boolean firstCondition = !state.matchesDevice(2) && state.matchesWindow(256);
        // Each condition pairs a device check with a window or size check from the responsive
        // state; any single match switches to the special layout with zero top padding and the
        // split bottom margins.
        boolean secondCondition = state.matchesDevice(4)
                && (ResponsiveUtils.isFreeformWindowMode(state.getWindow()) || state.sizeType == 2);
        boolean thirdCondition = (state.matchesDevice(1) || state.matchesDevice(16))
                && (ResponsiveUtils.isFreeformWindowMode(state.getWindow()) || state.sizeType == 2);
        boolean fourthCondition = state.matchesDevice(8) && state.matchesWindow(14);

        // Must be set before updateDimensions runs, because updateAppInfoPadding reads
        // specialLayout to decide the phone top padding.
        specialLayout = firstCondition || secondCondition || thirdCondition || fourthCondition;

        // 尺寸更新
        updateDimensions(ResponsiveUtils.isFreeformWindowMode(state.getWindow()) && state.sizeType == 1);

        // appicon尺寸
        VViewUtils.setWidthHeight(appIcon, appIconSize, appIconSize);

        // When appNameAndVersionLayout is a GridContainer reporting split screen, the start and
        // end margins are cleared; otherwise both text layouts get the fixed horizontal margin.
        if (!isIndentSupported()) {
            // 内边距
            VViewUtils.setMarginStartEnd(appNameAndVersionLayout, appInfoHorizontalMargin);
            VViewUtils.setMarginStartEnd(agreementLayout, appInfoHorizontalMargin);
        } else {
            VViewUtils.setMarginStartEnd(appNameAndVersionLayout, 0);
            VViewUtils.setMarginStartEnd(agreementLayout, 0);
        }

        // Only views currently VISIBLE are adjusted; the margins are written into the cached
        // params objects, which are the views' own params instances taken in initView.
        if (specialLayout) {
            if (appInfoContainer.getVisibility() == View.VISIBLE) {
                // 顶部边距
                appInfoContainer.setPadding(0, 0, 0, 0);
            }

            if (copyRightView.getVisibility() == View.VISIBLE) {
                // 版权信息
                int bottomMargin = copyRightMarginBottomSplit;
                if (taskBarVisible) {
                    // Example: a task bar height setting of 120 and VResUtils.dp2Px(20) returning
                    // 60 give a bottom margin of 180.
                    bottomMargin = getTaskBarHeight(context) + VResUtils.dp2Px(20);
                } else if (VRomVersionUtils.getMergedRomVersion(context) >= 15.0F
                        && VDisplayUtils.getCurrentDockedSide(context) == 4) {
                    // 底部导航栏
                    bottomMargin = Math.max(navigationBarBottom, copyRightMarginBottom);
                }
                copyRightParams.bottomMargin = bottomMargin;
            }

            // icp备案信息
            if (icpView.getVisibility() == View.VISIBLE) {
                // The ICP line and the agreement text share the same split bottom margin.
                icpParams.bottomMargin = agreementMarginBottomSplit;
            }

            if (agreementPolicyView.getVisibility() == View.VISIBLE) {
                // 用户协议
                agreementPolicyParams.bottomMargin = agreementMarginBottomSplit;
            }

            // Only relevant after setHasPreference(true) made the container visible.
            if (preferenceContainer.getVisibility() == View.VISIBLE) {
                // 偏好布局
                preferenceParams.topMargin = preferenceMarginTopSplit;
            }

        } else {
            // Normal layout restores the top padding computed by updateAppInfoPadding.
            if (appInfoContainer.getVisibility() == View.VISIBLE) {
                // 顶部边距
                appInfoContainer.setPadding(0, appInfoPaddingTop, 0, 0);
            }

            // Modal dialog ignores the task bar and navigation bar and uses its own dimension.
            if (copyRightView.getVisibility() == View.VISIBLE) {
                // 底部边距
                if (inModalDialog) {
                    copyRightParams.bottomMargin = VResUtils.getDimensionPixelOffset(context, R.dimen.torviria_pad_modal_dialog_about_copy_right_margin_bottom_rom13_5);
                } else {
                    // 版权信息
                    if (taskBarVisible) {
                        copyRightParams.bottomMargin = getTaskBarHeight(context) + VResUtils.dp2Px(20);
                    } else {
                        copyRightParams.bottomMargin = Math.max(navigationBarBottom, copyRightMarginBottom);
                    }
                }
            }

            // icp备案信息
            if (icpView.getVisibility() == View.VISIBLE) {
                // Non-split value shared by the ICP line and the agreement text.
                icpParams.bottomMargin = agreementMarginBottom;
            }

            if (agreementPolicyView.getVisibility() == View.VISIBLE) {
                // 用户协议
                agreementPolicyParams.bottomMargin = agreementMarginBottom;
            }

            if (preferenceContainer.getVisibility() == View.VISIBLE) {
                // 偏好布局
                preferenceParams.topMargin = preferenceMarginTop;
            }
        }
    }

    // Appinfo顶部边距变化
    private void updateAppInfoPadding(boolean freefromMode) {
        // Default resource for phones; on a pad it is always replaced by one of the three pad
        // choices below.
        int appInfoPadding = R.dimen.torviria_about_app_info_padding_top_rom13_5;
        // Precedence on a pad: freeform mode, then modal dialog (with or without preference), then
        // the normal pad value.
        if (VDeviceUtils.isPad()) {
            if (freefromMode) {
                appInfoPadding = R.dimen.torviria_pad_vertical_screen_split_about_preference_margin_top_rom13_5;
            }else {
                if (inModalDialog) {
                    // 平板弹窗
                    appInfoPadding = hasPreference ? R.dimen.torviria_pad_modal_dialog_has_preference_about_app_info_padding_top_rom13_5 :
                            R.dimen.torviria_pad_modal_dialog_about_app_info_padding_top_rom13_5;
                } else {
                    // 平板正常边距
                    appInfoPadding = R.dimen.torviria_pad_about_app_info_padding_top_rom13_5;
                }
            }

            // A pad always reads a resource value here, so specialLayout never zeroes the pad top
            // padding in this method.
            appInfoPaddingTop = context.getResources().getDimensionPixelSize(appInfoPadding);
        } else {
            // 特殊布局
            if (specialLayout) {
                // Phone special layout has no top padding, matching the zero padding set in
                // updateLayoutForState.
                appInfoPaddingTop = 0;
            } else {
                appInfoPaddingTop = context.getResources().getDimensionPixelSize(appInfoPadding);
            }
        }
    }

    /**
     * 设置icp备案号，点击事件由调用方提供
     */
    public void setIcpWithListener(String text, OnClickListener clickListener) {
        // Passes the fixed filing site address as the target URI; the caller's listener, if
        // non-null, replaces the default click behaviour.
        showIcp(text, "https://beian.miit.gov.cn/", clickListener);
    }

    /**
     * 设置icp备案号，点击后打开备案网站
     */
    public void setIcp(String text) {
        showIcp(text, "https://beian.miit.gov.cn/", null);
    }

    /**
     * Makes the ICP line visible, attaches a click animation, sets text and color, and builds a
     * spaced-out accessibility description for its digits.
     */
    public void showIcp(String text, final String uri, OnClickListener clickListener) {
        icpView.setVisibility(VISIBLE);
        VViewUtils.setClickAnimByTouchListener(icpView);
        OnClickListener listener = clickListener;
        // With no caller listener, a default one opens the URI in a viewer activity.
        if (listener == null) {
            listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that may not be
                    // an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A specific browser package is targeted only when installed; otherwise the
                    // system picks any handler for the view intent.
                    if (isPackageInstalled("com.vivo.browser")) {
                        intent.setPackage("com.vivo.browser");
                    }
                    context.startActivity(intent);
                }
            };
        }
        // Color is set here and again on configuration changes when customBackground is true.
        icpView.setTextColor(context.getResources().getColor(R.color.torviria_vabout_copy_right_text_color_rom13_5));
        icpView.setOnClickListener(listener);
        icpView.setText(text);
        // Uses the unmodified text; the description is derived from it, not from what the view
        // displays.
        setIcpContentDescription(text);
    }

    // 检查包是否安装
    private boolean isPackageInstalled(String packageName) {
        // Any package lookup result counts as installed; only NameNotFoundException means absent.
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否为分屏状态
     *
     * @return true/false
     */
    private boolean isIndentSupported() {
        boolean support = false;
        // Only appNameAndVersionLayout is checked; agreementLayout's split flag is not consulted.
        if (appNameAndVersionLayout instanceof GridContainer) {
            support = ((GridContainer) appNameAndVersionLayout).isSplitScreen();
        }
        VLogUtils.d("VAboutView", "isSystemSupportIndent=" + support);
        return support;
    }

    private void initView() {
        VLogUtils.d("VAboutView", "initView_vabout_5.1.0.3");
        // Guards against inflating twice; inflate with attachToRoot true returns this view itself,
        // so rootView is this layout.
        if (rootView == null) {
            LayoutInflater inflater = LayoutInflater.from(inflateContext);
            rootView = inflater.inflate(R.layout.torviria_about_view_layout_rom13_5, this, true);
            titleBar = rootView.findViewById(R.id.vigour_title_bar_group);
            titleBar.setNavigationIcon(3909);
            titleBar.setTitleDividerVisibility(true);
            // Moves the toolbar to the end of its parent's child order so it draws above the
            // scroll content.
            titleBar.bringToFront();

            appInfoContainer = rootView.findViewById(R.id.vigour_app_info_container);
            appIcon = rootView.findViewById(R.id.vigour_app_icon);
            // Content views start INVISIBLE so they keep their space but show nothing until their
            // setters make them VISIBLE.
            appIcon.setVisibility(INVISIBLE);
            appNameView = rootView.findViewById(R.id.vigour_app_name);
            appNameView.setVisibility(INVISIBLE);
            VTextWeightUtils.setTextWeight70(appNameView);
            appVersionView = rootView.findViewById(R.id.vigour_app_version);
            appVersionView.setVisibility(INVISIBLE);
            VTextWeightUtils.setTextWeight60(appVersionView);

            agreementPolicyView = rootView.findViewById(R.id.vigour_agreement_policy);
            agreementPolicyView.setVisibility(INVISIBLE);
            VTextWeightUtils.setTextWeight60(agreementPolicyView);
            agreementPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementPolicyView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            // Cached params objects are mutated later by updateLayoutForState; the casts require
            // the layout to host these views in a LinearLayout.
            agreementPolicyParams = (LinearLayout.LayoutParams) agreementPolicyView.getLayoutParams();

            copyRightView = rootView.findViewById(R.id.vigour_copy_right);
            copyRightView.setVisibility(INVISIBLE);
            VTextWeightUtils.setTextWeight60(copyRightView);
            copyRightParams = (LinearLayout.LayoutParams) copyRightView.getLayoutParams();

            icpView = rootView.findViewById(R.id.icp_view);
            VTextWeightUtils.setTextWeight60(icpView);
            // The ICP view keeps the visibility given by the layout until showIcp runs.
            icpParams = (LinearLayout.LayoutParams) icpView.getLayoutParams();

            preferenceContainer = rootView.findViewById(R.id.vigour_preference_container);
            // GONE removes the preference area from layout until setHasPreference(true).
            preferenceContainer.setVisibility(GONE);
            preferenceParams = (RelativeLayout.LayoutParams) preferenceContainer.getLayoutParams();

            appNameAndVersionLayout = rootView.findViewById(R.id.vigour_app_name_and_version);
            agreementLayout = rootView.findViewById(R.id.agreement_layout);

            // One handler instance is shared by the initial calculation and every scroll callback
            // below, so it is captured by the listener.
            NestedScrollBlurHandler blurHandler = new NestedScrollBlurHandler();
            scrollView = rootView.findViewById(R.id.nested_scroll_view);
            setupToolbarScrollListener();
            nestedScrollLayout = rootView.findViewById(R.id.nested_scroll_layout);
            // Accessibility traversal visits the toolbar before the scrolling content.
            titleBar.setAccessibilityTraversalBefore(nestedScrollLayout.getId());
            nestedScrollLayout.setAccessibilityTraversalAfter(titleBar.getId());
            nestedScrollLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // Initial blur state before any scroll; this view receives the resulting percentages
            // through onTopPercentChanged.
            blurHandler.calculateScroll(scrollView, appInfoPaddingTop, 0, titleBar, null, this);
            // Only scroll changes and pulls recompute blur; start, cancel and end are no-ops.
            nestedScrollLayout.setNestedListener(new ScrollCallback() {
                @Override
                public void onScrollStart() {

                }

                @Override
                public void onScrollChanged(View target, int vX, int vY, int dx, int dy) {
                    // Reads the current appInfoPaddingTop each time, so later dimension updates
                    // are reflected.
                    blurHandler.calculateScroll(scrollView, appInfoPaddingTop, 0, titleBar, null, VAboutView.this);
                }

                @Override
                public void onScrollCancel() {
                }

                @Override
                public void onScrollEnd() {
                }

                @Override
                public void onPull(float distance) {
                    // The pull distance is forwarded to the scroll view's z only when it is a
                    // VFastNestedScrollView.
                    if (scrollView instanceof VFastNestedScrollView) {
                        ((VFastNestedScrollView) scrollView).z(distance);
                    }

                    // Pull distance is included so the blur follows overscroll as well as normal
                    // scrolling.
                    blurHandler.calculateNestedScroll(scrollView, appInfoPaddingTop, 0, titleBar, null, distance, VAboutView.this);
                }
            });
        }
    }

    /** Same as {@link #setHasPreference(boolean)}. */
    public void D(boolean hasPreference) {
        setHasPreference(hasPreference);
    }

    /** Same as {@link #setBlurEnabled(boolean)}. */
    public void z(boolean enabled) {
        setBlurEnabled(enabled);
    }

    /** Same as {@link #setIcpWithListener(String, OnClickListener)}. */
    public void B(String text, OnClickListener clickListener) {
        setIcpWithListener(text, clickListener);
    }

    /**
     * Updates visibility and re-attaches this listener to responsiveHelper; the modal dialog top
     * padding also depends on hasPreference at the next layout update.
     */
    public void setHasPreference(boolean hasPreference) {
        this.hasPreference = hasPreference;
        preferenceContainer.setVisibility(hasPreference ? VISIBLE : GONE);
        responsiveHelper.attachListener(this);
    }

    /**
     * Read in onAttachedToWindow and onConfigurationChanged; setting it after attachment changes
     * only the configuration-change path.
     */
    public void setBlurEnabled(boolean enabled) {
        this.blurEnabled = enabled;
    }

    /**
     * Only consulted when the view is attached to a window.
     */
    public void setCompatible(boolean compatible) {
        this.compatible = compatible;
    }

    /**
     * Affects the title bar background, this view's background and color refreshes on
     * configuration changes.
     */
    public void setCustomBackground(boolean customBackground) {
        this.customBackground = customBackground;
    }

    public LinearLayout getAgreementLayout() {
        return agreementLayout;
    }

    public TextView getAgreementPolicyView() {
        return agreementPolicyView;
    }

    public ImageView getAppIcon() {
        return appIcon;
    }

    public LinearLayout getAppNameAndVersionLayout() {
        return appNameAndVersionLayout;
    }

    public TextView getAppVersionView() {
        return appVersionView;
    }

    public TextView getCopyRightView() {
        return copyRightView;
    }

    /**
     * Resolves the activity from the wrapped context.
     */
    @Override
    public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(context);
    }

    public NestedScrollView getScrollView() {
        return scrollView;
    }

    public VToolbar getTitleBar() {
        return titleBar;
    }

    @Override
    public void onBottomPercentChanged(float bottom) {
    }

    /**
     * Stores the percent so onConfigurationChanged can reapply it to the toolbar blur.
     */
    @Override
    public void onTopPercentChanged(float top) {
        titleAlpha = top;
        // The toolbar's A() result selects whether the percent drives the blur alpha or the
        // divider alpha.
        if (titleBar.A()) {
            titleBar.setVToolbarBlureAlpha(top);
        } else {
            titleBar.setTitleDividerAlpha(top);
        }
    }

    // 记录底部导航栏高度，版权信息距离底部的边距不小于该高度
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // getInsets with WindowInsets.Type exists only from API 30, so older systems keep the
        // previous value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            navigationBarBottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        }
        // 底部栏变化更新
        updateLayoutForState(lastState);
        // Insets are passed on unchanged after the layout update.
        return super.onApplyWindowInsets(insets);
    }

    // 多窗口变化
    @Override
    public void onStateChanged(ResponsiveState state) {
        // Stored so the task bar observer and inset changes can reapply the same state later.
        lastState = state;
        updateLayoutForState(state);
    }

    // 配置变化
    @Override
    public void onConfigurationStateChanged(Configuration newConfig, ResponsiveState state, boolean screenChanged) {
        // Same handling as onStateChanged; the screenChanged flag is not used.
        lastState = state;
        updateLayoutForState(state);
    }

    // 监听attach上去
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 根据系统版本设置标题栏背景
        if (applyGlobalTheme || !blurEnabled || (VRomVersionUtils.getMergedRomVersion(context) < 15.0F && compatible)) {
            // Solid path: global theme, blur off, or compatible mode on a merged ROM version below
            // 15; a custom color is set only when no global theme applies.
            if (customBackground && !applyGlobalTheme) {
                titleBar.setCustomVToolBarBackground(new ColorDrawable(context.getResources().getColor(R.color.torviria_vabout_background_color_rom13_5)));
            }
            // With a global theme the toolbar uses its OS background, otherwise the custom color
            // just set.
            titleBar.setUseVToolbarOSBackground(applyGlobalTheme);
        } else {
            // Blur path starts fully transparent; scrolling later raises the alpha through
            // onTopPercentChanged.
            titleBar.setVToolbarBlureAlpha(0);
            titleBar.setUseVToolbarOSBackground(true);
        }

        // 设置背景颜色
        if (customBackground && !applyGlobalTheme) {
            setBackgroundColor(context.getResources().getColor(R.color.torviria_vabout_background_color_rom13_5));
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Forwarding to responsiveHelper lets it deliver updated state; the colors below are then
        // re-read so they resolve against the new configuration, such as a night mode switch.
        super.onConfigurationChanged(newConfig);
        // title模糊色更新
        responsiveHelper.onConfigurationChanged(newConfig);
        // Restores the last top percent so the toolbar blur matches the current scroll position.
        if (blurEnabled) {
            titleBar.setVToolbarBlureAlpha(titleAlpha);
        }
        if (customBackground) {
            // 配置变化更新色值
            appNameView.setTextColor(context.getResources().getColor(R.color.torviria_vabout_app_name_text_color_rom13_5));
            appVersionView.setTextColor(context.getResources().getColor(R.color.torviria_vabout_app_info_text_color_rom13_5));
            icpView.setTextColor(context.getResources().getColor(R.color.torviria_vabout_copy_right_text_color_rom13_5));
            copyRightView.setTextColor(context.getResources().getColor(R.color.torviria_vabout_copy_right_text_color_rom13_5));
            agreementPolicyView.setTextColor(context.getResources().getColor(R.color.torviria_vabout_copy_right_text_color_rom13_5));
            // A global theme keeps its own background, so only the text colors are refreshed.
            if (!applyGlobalTheme) {
                setBackgroundColor(context.getResources().getColor(R.color.torviria_vabout_background_color_rom13_5));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the observer registered in the constructor; it is not re-registered if the view
        // is attached again.
        super.onDetachedFromWindow();

        // 内容监听解注册
        context.getContentResolver().unregisterContentObserver(taskBarObserver);
    }

    public boolean isTaskBarVisible(Context context) {
        try {
            // Only a stored value of 1 means visible; a missing setting throws and falls through
            // to the reflective lookup.
            return Settings.System.getInt(context.getContentResolver(), "pref_task_bar_visible_for_others") == 1;
        } catch (Throwable e) {
            // Reflective Settings.Secure.getIntForUser with default 0 and user 0; a null result
            // also becomes 0, giving false.
            int showTaskBar = VStringUtils.safeUnboxInteger(VReflectionUtils.invokeStaticMethod(Settings.Secure.class.getName(), "getIntForUser",
                    new Class[]{ContentResolver.class, String.class, int.class, int.class},
                    // 获取系统信息
                    new Object[]{context.getContentResolver(), "pref_task_bar_visible_for_others", 0, 0}), 0);
            return showTaskBar == 1;
        }
    }

    /**
     * Returns 0 when the height setting is missing or unreadable, leaving only the dp-based extra
     * in the margin.
     */
    public int getTaskBarHeight(Context context) {
        int height = 0;
        try {
            height = Settings.System.getInt(context.getContentResolver(), "pref_task_bar_height");
        } catch (Exception e) {
        }
        return height;
    }

    // 数字逐位加空格后作为无障碍描述
    private void setIcpContentDescription(String text) {
        // Matches integers and decimals, for example 12 or 1.5.
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String matchedNumber = matcher.group();
            // String.replace swaps every occurrence of the match. Example: "A12-3" becomes "A1 2
            // -3", then "A1 2 -3 ".
            text = text.replace(matchedNumber, spaceCharacters(matchedNumber));
        }
        String finalStr = text;
        int dashIndex = text.indexOf("-");
        if (dashIndex != -1) {
            // Only the first dash gets a trailing space. Continuing the example, "A1 2 -3 "
            // becomes "A1 2 - 3 ".
            finalStr = text.substring(0, dashIndex) + "- " + text.substring(dashIndex + 1);
        }
        icpView.setContentDescription(finalStr);
    }

    /**
     * Appends a space after each character, for example "1.5" gives "1 . 5 ".
     */
    private String spaceCharacters(String input) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            result.append(input.charAt(i)).append(" ");
        }
        return result.toString();
    }

    /**
     * Text is set as given, so spans inside a CharSequence are kept; the link movement method from
     * initView makes them clickable.
     */
    public void setAgreementPolicy(CharSequence agreementPolicy) {
        agreementPolicyView.setVisibility(VISIBLE);
        agreementPolicyView.setText(agreementPolicy);
        agreementPolicyView.setTextColor(context.getResources().getColor(R.color.torviria_vabout_copy_right_text_color_rom13_5));
    }

    /**
     * Visible even for a null drawable, leaving an empty icon area.
     */
    public void setAppIcon(Drawable drawable) {
        appIcon.setVisibility(VISIBLE);
        appIcon.setImageDrawable(drawable);
    }

    /**
     * Each call installs a fresh delegate that reads the current name and version when the node is
     * built.
     */
    public void setAppName(String appName) {
        appNameView.setVisibility(VISIBLE);
        appNameView.setText(appName);
        appNameView.setTextColor(context.getResources().getColor(R.color.torviria_vabout_app_name_text_color_rom13_5));
        applyAccessibilityDelegate();
    }

    public void setAppVersion(String appVersion) {
        appVersionView.setVisibility(VISIBLE);
        appVersionView.setText(appVersion);
        appVersionView.setTextColor(context.getResources().getColor(R.color.torviria_vabout_app_info_text_color_rom13_5));
        applyAccessibilityDelegate();
    }

    /**
     * Makes the name and version layout read as one description, built from whichever of the two
     * views are visible.
     */
    private void applyAccessibilityDelegate() {
        ViewCompat.setAccessibilityDelegate(appNameAndVersionLayout, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                StringBuilder stringBuilder = new StringBuilder();
                // Example: name "Notes" and version "1.2" give "Notes,1.2"; a hidden name gives
                // just "1.2".
                if (appNameView.getVisibility() == View.VISIBLE) {
                    stringBuilder.append(appNameView.getText()).append(",");
                }
                if (appVersionView.getVisibility() == View.VISIBLE) {
                    stringBuilder.append(appVersionView.getText());
                }

                // When both are hidden, the default description from super is left unchanged.
                if (stringBuilder.length() > 0) {
                    info.setContentDescription(stringBuilder.toString());
                }
            }
        });
    }

    /**
     * Text color is reapplied on configuration changes when customBackground is true.
     */
    public void setCopyRight(String copyRight) {
        copyRightView.setVisibility(VISIBLE);
        copyRightView.setText(copyRight);
        copyRightView.setTextColor(context.getResources().getColor(R.color.torviria_vabout_copy_right_text_color_rom13_5));
    }

    /**
     * 方法名：setFollowSystemColor
     * <p>
     * 功能：设置用户隐私协议及协议内容文本是否需要跟随系统变色
     *
     * @param isNeedFollowSystemColor 用户隐私协议及协议内容文本是否需要跟随系统变色，true需要跟随系统变色，false不需要跟随系统变色
     */
    public void setFollowSystemColor(boolean isNeedFollowSystemColor) {
        // No effect unless the inflated agreement view is a ClickableSpanTextView.
        if (null != agreementPolicyView && agreementPolicyView instanceof ClickableSpanTextView) {
            ((ClickableSpanTextView) agreementPolicyView).setFollowSystemColor(isNeedFollowSystemColor);
        }
    }

    public void setNavigationContentDescription(String contentDescription) {
        titleBar.setNavigationContentDescription(contentDescription);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        titleBar.setNavigationOnClickListener(listener);
    }

    /**
     * Like setFollowSystemColor, only applies when the agreement view is a ClickableSpanTextView.
     */
    public void setPrivacyDefaultTextColor(int color) {
        if (agreementPolicyView instanceof ClickableSpanTextView) {
            ((ClickableSpanTextView) agreementPolicyView).setDefaultColor(color);
        }
    }

    /**
     * Only stores the flag on each GridContainer; margins change at the next updateLayoutForState,
     * when isIndentSupported reads it back.
     */
    public void setSplitScreen(boolean splitScreen) {
        if (appNameAndVersionLayout instanceof GridContainer) {
            ((GridContainer) appNameAndVersionLayout).setSplitScreen(splitScreen);
        }
        if (agreementLayout instanceof GridContainer) {
            ((GridContainer) agreementLayout).setSplitScreen(splitScreen);
        }
    }

    public void setTitleBarText(String title) {
        titleBar.setTitle(title);
    }

    // 标题栏高度变化时，同步滚动视图的顶部内边距
    private void setupToolbarScrollListener() {
        // Requires the layout's scroll view to be a VFastNestedScrollView, since the callback
        // casts to it without checking.
        titleBar.n((offset, offsetPadding) -> {
            // With clipToPadding off, content can draw inside the top padding area under the
            // toolbar.
            VViewUtils.setClipChildrenClipToPadding(scrollView, false);
            // 标题栏不可见时顶部内边距为0
            if (!VViewUtils.isVisibility(titleBar)) {
                offsetPadding = 0;
            }
            // Only the top padding changes; start, end and bottom padding are kept.
            VViewUtils.setPaddingRelative(scrollView, scrollView.getPaddingStart(), offsetPadding, scrollView.getPaddingEnd(), scrollView.getPaddingBottom());
            ((VFastNestedScrollView) scrollView).A(offsetPadding, 0);
            // Scrolls by minus the new top padding, right after the padding is applied.
            scrollView.scrollBy(0, -offsetPadding);
        }, true);
    }

    /**
     * Phones always use the default resource; pads choose by precedence: freeform, modal dialog,
     * landscape, portrait.
     */
    private void updatePreferenceMarginTop(boolean freformMode) {
        int preferenceMargin = R.dimen.torviria_about_preference_margin_top_rom13_5;
        Resources res = context.getResources();
        if (VDeviceUtils.isPad()){
            boolean horizontalP = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (freformMode) {
                preferenceMargin = R.dimen.torviria_pad_vertical_screen_split_about_preference_margin_top_rom13_5;
            } else if (inModalDialog) {
                preferenceMargin = R.dimen.torviria_pad_modal_dialog_about_preference_margin_top_rom13_5;
            } else if (horizontalP){
                // 平板横屏
                preferenceMargin = R.dimen.torviria_pad_landscape_about_preference_margin_top_rom13_5;
            } else {
                // 平板竖屏
                preferenceMargin = R.dimen.torviria_pad_about_preference_margin_top_rom13_5;
            }
        }
        // Pixel size is truncated and rounded by getDimensionPixelSize.
        this.preferenceMarginTop = res.getDimensionPixelSize(preferenceMargin);
    }

    /**
     * Refreshes every size used by updateLayoutForState; the freeform flag reaches only the app
     * info padding.
     */
    private void updateDimensions(boolean freformMode){

        // 内边距
        appInfoHorizontalMargin = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_about_app_info_margin_start_end_rom13_5);

        // appinfo的上边距
        updateAppInfoPadding(freformMode);

        // icon尺寸
        appIconSize = context.getResources().getDimensionPixelSize(VDeviceUtils.isPad() && !inModalDialog ? R.dimen.torviria_pad_about_app_icon_width_height_rom13_5 : R.dimen.torviria_about_app_icon_width_height_rom13_5);

        // The preference margin is always computed with freeform mode off.
        updatePreferenceMarginTop(false);
    }

}
