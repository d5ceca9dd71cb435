/*
 * Builds a full-screen privacy consent page. It inflates a fixed layout into this FrameLayout and
 * exposes setters for the app icon, name, slogan, policy text, checkboxes and two buttons. Agree,
 * disagree and checkbox taps go to a PrivacyComplianceListener. Layout is recomputed when
 * BaseStateManager delivers a ResponsiveState, a grid container changes its indent, or the task
 * bar setting changes; each of these runs updateLayoutForState, which chooses margins by window
 * and device values and then always runs updateBottomMargin and updateContentWidth. Window insets
 * redo only the bottom margin. During a pass the shared Resources configuration temporarily
 * carries the state's orientation, and sometimes a font scale of 1, and is restored afterwards.
 */
package com.torviria.widget.privacycompliance;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.vivo.privacycompliance.R;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

import app.dialog.ContentView;

import app.responsive.BaseStateManager;
import app.responsive.GridContainer;
import app.responsive.GridIndentListener;
import app.responsive.ResponsiveListener;
import app.responsive.ResponsiveState;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class VPrivacyComplianceView extends FrameLayout implements ResponsiveListener {
    private static final String TAG = "vprivacycompliance_5.1.0.4";

    /**
     * 是否只在第一次进入应用时展示自定义动效
     */
    public static boolean isFirstStart = true;

    /**
     * 是否需要按照系统跟随色样式处理
     */
    private boolean followSystemColor = true;

    /**
     * 是否是平板分屏
     */
    private boolean isPadSplit;

    /**
     * 是否需要跟随edge to edge变化
     */
    private boolean followEdgeToEdge = false;

    /**
     * 真实导航栏的高度
     */
    private int realNavigationBarHeight;

    /**
     * 分离窗口时是否重置首次启动标记，以便再次播放动效
     */
    private boolean forceStartAnimation = false;

    /**
     * 是否自动调整顶部间距, 默认开启
     */
    private boolean autoLayout = true;

    /**
     * Observer for the task bar visibility setting. The constructor creates it first and registers
     * it against the content resolver; onDetachedFromWindow unregisters it.
     */
    private ContentObserver taskBarObserver;
    /**
     * Cached result of isTaskBarVisible. When true on ROM 15 or later, updateBottomMargin lifts
     * the button area by an extra dp2Px(20). refreshMarginBottom then leaves the edge-to-edge
     * spacer at 0.
     */
    private boolean taskBarVisible = false;

    /**
     * Source of ResponsiveState callbacks. This view attaches itself as listener at the end of the
     * constructor, and onConfigurationChanged forwards every configuration to it.
     */
    private BaseStateManager baseStateManager = new BaseStateManager();
    /**
     * Last state from onStateChanged or onConfigurationStateChanged, null until the first
     * callback. The insets and grid indent listeners check it for null. refreshMarginBottom and
     * setCustomPageMargin read it directly, so a state must have arrived before they run.
     */
    private ResponsiveState responsiveState;
    private Context context;

    /**
     * Current display density, read after initViews. Top margins are multiplied by
     * defaultDisplayDensity / density: with an initial density of 3.0 and a current one of 2.625,
     * a 140 px margin becomes 160 px.
     */
    private float density;

    /**
     * 动画AnimatorSet
     */
    private AnimatorSet animatorSet;

    /**
     * Real screen height in pixels from getRealMetrics. The multi-window check in
     * refreshMarginBottom treats a spacer whose top lies above 80% of this height as not reaching
     * the screen bottom.
     */
    private int realScreenHeight;
    /**
     * Shorter real screen side converted to dp and truncated to int: a 1080 x 2400 display at
     * density 2.625 gives 411. A value of exactly 225 makes startAnimation skip the slide and show
     * the final state. It stays 0 if reading the metrics failed.
     */
    private int realSmallWidth;
    /**
     * Bottom padding given to appCenter while it waits for the entrance animation. It comes from
     * the start_anim_bottom attribute or is set later through setStartAnimBottom.
     */
    private int startAnimBottom = 0;

    /**
     * 入场动效是否已结束
     */
    private static boolean animationEnded;

    /**
     * 横屏分屏时是否也为底部补充导航栏高度
     */
    private boolean needCheckBottom;
    private LinearLayout privacyContent;
    private LinearLayout privacyStateContent;
    private LinearLayout checkboxArea;
    private LinearLayout buttonArea;
    private LinearLayout accessibilityAppContent;
    /**
     * Content container. When it is a GridContainer, its isSplitScreen result feeds
     * isSystemSupportIndent, and it receives a grid indent listener in initViews.
     */
    private RelativeLayout privacyComplianceContent;
    private RelativeLayout privacyComplianceRoot;
    private ScrollView scrollerContent;
    private LinearLayout appContent;
    private LinearLayout operationArea;
    private LinearLayout appCenter;
    private ImageView appIcon;
    private ImageView appIconCenter;
    private TextView appName;
    private TextView appNameCenter;
    private TextView appSlogan;
    private TextView appSloganCenter;
    private TextView privacyState;
    /**
     * Invisible sizing reference. When the view manages its own indent, the button area is aligned
     * to its start and end edges with RelativeLayout rules 18 and 19 (ALIGN_START and ALIGN_END),
     * so its width and margins decide the width of the button row.
     */
    private TextView emptyBarrier;
    private VButton negativeButton;
    private VButton positiveButton;
    /**
     * Spacer below the buttons. refreshMarginBottom sets its height to a navigation bar height or
     * to 0.
     */
    private View bottomSpaceNavigationBar;
    private LinearLayout appCustomContent;
    private LinearLayout appCustomContentCenter;
    private ImageView appImg;
    private ImageView appImgCenter;
    /**
     * Text applied as the content description of appCustomContent when accessibility focus moves
     * there after the animation. A null or empty value keeps the existing description.
     */
    private String appCustomContentDescription;
    /**
     * Side margin chosen through setCustomPageMargin; -1 means none. Any other value replaces the
     * default paddings and margins and makes isNotGridIndent return true, so the view positions
     * content itself instead of leaving side indent to the grid.
     */
    private int customPageMargin = -1;

    /**
     * 是否适配底部导航栏高度
     */
    private boolean observerNavigationBar = false;
    /**
     * Receiver of agree, disagree and checkbox events. Every click handler checks it for null, so
     * taps before setCallback are dropped.
     */
    private PrivacyComplianceListener callback;
    /**
     * Resources used to read header text sizes at font scale 1 when adaptTextSize is false.
     * savedFontScale keeps the user's scale so it can be written back afterwards.
     */
    private Resources savedResources;
    /**
     * Starts at 1, so nothing is saved or rewritten until a font scale other than 1 has been seen.
     */
    private float savedFontScale = 1F;
    /**
     * Set by setNightMode and setAutoNightMode for any positive mode. onConfigurationChanged
     * reapplies theme colors only while it is true.
     */
    private boolean autoNightMode = false;

    // defaultDisplayDensity是系统原始density
    private float defaultDisplayDensity = 3F;

    /**
     * 是否适配文字大小, 默认适配
     */
    private boolean adaptTextSize = true;
    /**
     * Merged ROM version. It is compared against 13 for the older button styling in initViews, and
     * against 15 for grid indent support, task bar offsets, button padding and the edge-to-edge
     * spacer.
     */
    private float romVersion;
    private ArrayList checkBoxes = new ArrayList();
    /**
     * Reflected method stored in a static field, so the lookup is not repeated on every call.
     */
    private static Method cachedMethod;

    /**
     * Calls a static method by reflection, located by class name, declared name and exact
     * parameter types, with a null receiver. Any failure, including a missing class or method, is
     * logged and swallowed, and the caller gets no result or signal. initViews uses it to attach
     * optional spring and fling scroll effects to the scroller.
     */
    public static void callHiddenStaticMethod(String className, String methodName, Class[] cls, Object... args) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName, cls);
            method.setAccessible(true);
            method.invoke(null, args);
        } catch (Exception e) {
            VLogUtils.e("callSpringEffect error:" + e);
        }
    }

    /**
     * Inflation constructor; delegates to the three-argument form with 0 as the extra argument.
     */
    public VPrivacyComplianceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Order matters in this constructor. The observer must exist before it is registered, and
     * defaultDisplayDensity is read while the field still holds its 3F fallback. Views are
     * inflated before density and metrics are read. The view joins baseStateManager last, so state
     * callbacks find every view and field in place.
     */
    public VPrivacyComplianceView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet);
        // The observer's Handler uses the no-argument constructor, which binds it to the calling
        // thread's Looper. The view must therefore be built on a thread that has one, normally the
        // main thread, and change callbacks run on that thread. Exceptions thrown by the layout
        // pass are caught and only logged.
        taskBarObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean b) {
                super.onChange(b);
                try {
                    taskBarVisible = isTaskBarVisible(VPrivacyComplianceView.this.context);
                    applyResponsiveStateWithRestore(responsiveState, true);
                    VLogUtils.d(TAG, "taskbar: show = " + taskBarVisible + ",notGridIndent=" + isNotGridIndent());
                } catch (Exception e) {
                    VLogUtils.e(TAG, "taskbar show SettingNotFoundException", e);
                }
            }
        };
        this.context = context;
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.1.0.4");
        // getDefaultDisplayDensity returns the current field value on failure, so the 3F
        // initializer serves as the fallback here.
        this.defaultDisplayDensity = getDefaultDisplayDensity();
        this.romVersion = VRomVersionUtils.getMergedRomVersion(this.context);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.privacy_compliance_view);
        // Attribute defaults: start_anim_bottom falls back to dp2Px(40), and
        // is_observer_navigationBar and is_adapter_text_size fall back to true. The TypedArray is
        // recycled right after these three reads.
        this.startAnimBottom = obtainStyledAttributes.getDimensionPixelSize(R.styleable.privacy_compliance_view_start_anim_bottom, VPixelUtils.dp2Px(40.0f));
        this.observerNavigationBar = obtainStyledAttributes.getBoolean(R.styleable.privacy_compliance_view_is_observer_navigationBar, true);
        this.adaptTextSize = obtainStyledAttributes.getBoolean(R.styleable.privacy_compliance_view_is_adapter_text_size, true);
        obtainStyledAttributes.recycle();
        // Registered with notifyForDescendants false, so only changes to this exact setting URI
        // trigger the observer.
        this.context.getContentResolver().registerContentObserver(Settings.System.getUriFor("pref_task_bar_visible_for_others"), false, this.taskBarObserver);
        // Initial read, so the first layout pass already knows the task bar state without waiting
        // for a change notification.
        this.taskBarVisible = isTaskBarVisible(this.context);
        initViews();
        this.density = this.getResources().getDisplayMetrics().density;
        try {
            // Real metrics include the system bar areas. The WindowManager is reached through the
            // Activity from getResponsiveSubject. Any failure is logged and leaves
            // realScreenHeight and realSmallWidth at 0.
            final Display defaultDisplay = this.getResponsiveSubject().getWindowManager().getDefaultDisplay();
            final DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(metrics);
            this.realScreenHeight = metrics.heightPixels;
            this.realSmallWidth = (int) (Math.min(this.realScreenHeight, metrics.widthPixels) / this.density);
        } catch (Exception ex) {
            VLogUtils.e(TAG, "get DisplayMetrics error:", ex);
        }
        this.baseStateManager.attachListener(this);
        VReflectionUtils.setNightMode(this.appIcon, 0);
        VReflectionUtils.setNightMode(this.appIconCenter, 0);
    }

    /**
     * Reports whether the content container, when it is a GridContainer, says it is in split
     * screen. Any other container type gives false.
     */
    private boolean isSystemSupportIndent() {
        boolean b = false;
        final RelativeLayout content = this.privacyComplianceContent;
        if (content instanceof GridContainer) {
            b = ((GridContainer) content).isSplitScreen();
        }
        VLogUtils.d(TAG, "isSystemSupportIndent=" + b);
        return b;
    }

    /**
     * True when the view must apply its own side padding and margins instead of relying on grid
     * indent. That holds on ROM below 15, when isSystemSupportIndent is false, in landscape
     * (orientation 2) on device type 4 or 1, and whenever a custom page margin is set. During a
     * layout pass the orientation read here is the overridden one. Example: ROM 15 with grid split
     * screen, portrait and no custom margin gives false.
     */
    private boolean isNotGridIndent() {
        boolean b = false;
        if (this.romVersion < 15.0f || !this.isSystemSupportIndent()
                || (this.context.getResources().getConfiguration().orientation == 2 && this.responsiveState != null && (this.responsiveState.device == 4 || this.responsiveState.device == 1))
                || this.customPageMargin != -1) {
            b = true;
        }
        VLogUtils.d(TAG, "notGridIndent=" + b);
        return b;
    }

    /**
     * Reflectively calls a hidden Activity method named canBeBreak on the view's context. A
     * non-Activity context, a missing method or any other failure is logged at debug level and
     * reported as false. isActivityInSplit uses it below API 33.
     */
    private boolean isCanBeBreak() {
        boolean b = false;
        try {
            if (VPrivacyComplianceView.cachedMethod == null) {
                (VPrivacyComplianceView.cachedMethod = Class.forName("android.app.Activity").getDeclaredMethod("canBeBreak")).setAccessible(true);
            }
            b = (boolean) VPrivacyComplianceView.cachedMethod.invoke(this.getContext(), new Object[0]);
        } catch (Exception ex) {
            VLogUtils.d(TAG, "method canBeBreak exception:" + ex.getMessage());
        }
        return b;
    }

    /**
     * Looks up a framework dimension by name in the android package, such as status_bar_height or
     * navigation_bar_height, and returns its size in pixels. It returns 0 when context is null or
     * the name does not resolve (identifier 0).
     */
    private int getAndroidDimenSize(final String s) {
        int dimensionPixelSize = 0;
        if (this.context != null) {
            final Resources resources = this.context.getResources();
            final int identifier = resources.getIdentifier(s, "dimen", "android");
            if (identifier > 0) {
                dimensionPixelSize = resources.getDimensionPixelSize(identifier);
            }
        }
        return dimensionPixelSize;
    }

    /**
     * The task bar counts as visible only when the setting equals 1. If Settings.System.getInt
     * throws, including SettingNotFoundException for an absent key, it falls back to a reflective
     * Settings.Secure.getIntForUser call with default 0 and user 0. That result is unboxed with a
     * default of 0, and only 1 means visible.
     */
    public boolean isTaskBarVisible(final Context context) {
        boolean booleanValue = false;
        try {
            if (Settings.System.getInt(context.getContentResolver(), "pref_task_bar_visible_for_others") == 1) {
                booleanValue = true;
            }
        } catch (Throwable t) {
            final Object invokeStaticMethod = VReflectionUtils.invokeStaticMethod(Settings.Secure.class.getName(), "getIntForUser", new Class[]{ContentResolver.class, String.class, Integer.TYPE, Integer.TYPE}, context.getContentResolver(), "pref_task_bar_visible_for_others", 0, 0);
            if (VStringUtils.safeUnboxInteger(invokeStaticMethod, 0) == 1) {
                booleanValue = true;
            }
        }
        return booleanValue;
    }

    /**
     * Task bar height in pixels, read straight from the setting; 0 when the key is missing or
     * unreadable.
     */
    public int getTaskBarHeight(final Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), "pref_task_bar_height");
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Overrides View.getRootView to return the inflated inner root rather than the topmost view of
     * the window hierarchy, so callers of getRootView on this view get the page's RelativeLayout.
     */
    @Override
    public RelativeLayout getRootView() {
        return this.privacyComplianceRoot;
    }

    /**
     * Normal entry point for state, indent and margin changes. fromTaskBarObserver is false here,
     * so side paddings are rewritten.
     */
    private void applyResponsiveState(final ResponsiveState responsiveState) {
        this.applyResponsiveStateWithRestore(responsiveState, false);
    }

    /**
     * 按state更新布局，之后恢复原始的config orientation；fromTaskBarObserver 是否来自 taskbar 显示隐藏监听
     */
    private void applyResponsiveStateWithRestore(final ResponsiveState responsiveState, final boolean b) {
        // updateLayoutForState overwrites the shared configuration's orientation with the state's
        // size type so that orientation-qualified dimensions resolve for the responsive layout.
        // The real value is captured first, then written back and pushed with updateConfiguration,
        // so later resource reads see the true orientation. Example: a device reporting landscape
        // (2) with sizeType 1 lays out with portrait resources, then returns to 2.
        final int orientation = this.getResources().getConfiguration().orientation;
        this.updateLayoutForState(responsiveState, b);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "restore orientation:" + orientation);
        }
        this.getResources().getConfiguration().orientation = orientation;
        this.getResources().updateConfiguration(this.getResources().getConfiguration(), this.getResources().getDisplayMetrics());
    }

    /**
     * Inflates the layout twice because a View can have only one parent: one copy goes into the
     * final header and one into the centered header used during the entrance animation. Calling it
     * again appends more children rather than replacing them.
     */
    public void setAppCustomContentView(int res) {
        this.setAppCustomContentVisibility(true);
        this.appCustomContent.addView(LayoutInflater.from(this.context).inflate(res, null));
        this.appCustomContentCenter.addView(LayoutInflater.from(this.context).inflate(res, null));
    }

    /**
     * Unlike the resource overload, this adds the view only to appCustomContent. The centered
     * header stays empty unless setAppCustomContentCenterView is also called, since one View
     * instance cannot sit in both containers.
     */
    public void setAppCustomContentView(View view) {
        this.setAppCustomContentVisibility(true);
        this.appCustomContent.addView(view);
    }

    /**
     * Each icon setter writes to both the final and the centered header, so the animated copy
     * shows the same image.
     */
    public void setAppIcon(int res) {
        this.appIcon.setImageResource(res);
        this.appIconCenter.setImageResource(res);
    }

    public void setAppIcon(Drawable drawable) {
        this.appIcon.setImageDrawable(drawable);
        this.appIconCenter.setImageDrawable(drawable);
    }

    public void setAppIcon(Bitmap bitmap) {
        this.appIcon.setImageBitmap(bitmap);
        this.appIconCenter.setImageBitmap(bitmap);
    }

    /**
     * Inflates the page with a null parent and adds it at MATCH_PARENT, caches every child view,
     * wires both buttons to the callback, and styles them by ROM version and device. Every public
     * setter dereferences these fields, so this must run inside the constructor before anything
     * else.
     */
    private void initViews() {
        VLogUtils.d(TAG, "init");
        View privacyComplianceViewRoot = LayoutInflater.from(this.context).inflate(R.layout.torviria_layout_privacycompliance_rom14, null);
        addView(privacyComplianceViewRoot, new ViewGroup.LayoutParams(-1, -1));
        privacyComplianceRoot = privacyComplianceViewRoot.findViewById(R.id.privacy_compliance_root);
        privacyComplianceContent = privacyComplianceViewRoot.findViewById(R.id.privacy_compliance_content);
        scrollerContent = privacyComplianceViewRoot.findViewById(R.id.scrollerContent);
        appContent = privacyComplianceViewRoot.findViewById(R.id.appContent);
        appIcon = privacyComplianceViewRoot.findViewById(R.id.appIcon);
        appName = privacyComplianceViewRoot.findViewById(R.id.appName);
        appSlogan = privacyComplianceViewRoot.findViewById(R.id.appSlogan);
        operationArea = privacyComplianceViewRoot.findViewById(R.id.operationArea);
        privacyContent = privacyComplianceViewRoot.findViewById(R.id.privacyContent);
        privacyState = privacyComplianceViewRoot.findViewById(R.id.privacyState);
        checkboxArea = privacyComplianceViewRoot.findViewById(R.id.checkboxArea);
        buttonArea = privacyComplianceViewRoot.findViewById(R.id.buttonArea);
        negativeButton = privacyComplianceViewRoot.findViewById(R.id.negativeButton);
        positiveButton = privacyComplianceViewRoot.findViewById(R.id.positiveButton);
        appCenter = privacyComplianceViewRoot.findViewById(R.id.appCenter);
        appIconCenter = privacyComplianceViewRoot.findViewById(R.id.appIconCenter);
        appNameCenter = privacyComplianceViewRoot.findViewById(R.id.appNameCenter);
        appSloganCenter = privacyComplianceViewRoot.findViewById(R.id.appSloganCenter);
        privacyStateContent = privacyComplianceViewRoot.findViewById(R.id.privacyStateContent);
        accessibilityAppContent = privacyComplianceViewRoot.findViewById(R.id.accessibility_app_content);
        emptyBarrier = privacyComplianceViewRoot.findViewById(R.id.empty_barrier);
        appImg = privacyComplianceViewRoot.findViewById(R.id.appImag);
        appImgCenter = privacyComplianceViewRoot.findViewById(R.id.appImagCenter);
        appCustomContent = privacyComplianceViewRoot.findViewById(R.id.appCustomContent);
        appCustomContentCenter = privacyComplianceViewRoot.findViewById(R.id.appCustomContentCenter);
        bottomSpaceNavigationBar = privacyComplianceViewRoot.findViewById(R.id.bottom_space_navigationbar);
        // The positive button follows system color and fillet according to followSystemColor. The
        // negative one follows fillet only, with color following off until setFollowSystemColor
        // changes it.
        positiveButton.setFollowColor(followSystemColor);
        positiveButton.setFollowFillet(followSystemColor);
        negativeButton.setFollowFillet(followSystemColor);
        negativeButton.setFollowColor(false);
        VTextWeightUtils.setTextWeightCustom(appName, 70);
        VTextWeightUtils.setTextWeightCustom(appSlogan, 60);
        VTextWeightUtils.setTextWeightCustom(privacyState, 60);
        VTextWeightUtils.setTextWeightCustom(appNameCenter, 70);
        VTextWeightUtils.setTextWeightCustom(appSloganCenter, 60);
        negativeButton.setStrokeColor(getResources().getColor(R.color.origin_privacy_view_negative_button_color_rom13_5));
        this.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (VPrivacyComplianceView.this.callback != null) {
                    VPrivacyComplianceView.this.callback.onDisagree();
                }
            }
        });
        this.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (VPrivacyComplianceView.this.callback != null) {
                    VPrivacyComplianceView.this.callback.onAgree();
                }
            }
        });
        // Only views that are GridContainer instances get a listener; setGridIndentListener
        // ignores the rest.
        this.setGridIndentListener((View) this.privacyComplianceContent);
        this.setGridIndentListener((View) this.buttonArea);
        this.setGridIndentListener((View) this.appCenter);
        // Below ROM 13 both buttons get a fixed stroke color, a 1 dp stroke and 15 dip text (unit
        // 1 is COMPLEX_UNIT_DIP) at weight 40. Fold devices on newer ROMs instead get 16 sp text
        // (unit 2) at weight 70. Other devices keep the layout's styling.
        if (VRomVersionUtils.getMergedRomVersion(this.context) < 13.0f) {
            this.buttonArea.setMinimumWidth(VPixelUtils.dp2Px(40.0f));
            this.positiveButton.setStrokeColor(Color.parseColor("#456FFF"));
            this.positiveButton.setStrokeWidth(VPixelUtils.dp2Px(1.0f));
            this.positiveButton.getButtonTextView().setTextSize(1, 15.0f);
            VTextWeightUtils.setTextWeightCustom(this.positiveButton.getButtonTextView(), 40);
            this.negativeButton.setStrokeColor(Color.parseColor("#456FFF"));
            this.negativeButton.setStrokeWidth(VPixelUtils.dp2Px(1.0f));
            this.negativeButton.getButtonTextView().setTextSize(1, 15.0f);
            VTextWeightUtils.setTextWeightCustom(this.negativeButton.getButtonTextView(), 40);
        } else if (VDeviceUtils.isFold()) {
            // 折叠屏上单独处理
            this.negativeButton.getButtonTextView().setTextSize(2, 16.0f);
            this.positiveButton.getButtonTextView().setTextSize(2, 16.0f);
            VTextWeightUtils.setTextWeightCustom(this.positiveButton.getButtonTextView(), 70);
            VTextWeightUtils.setTextWeightCustom(this.negativeButton.getButtonTextView(), 70);
        }
        // Both effect helpers are optional. If their classes are absent, callHiddenStaticMethod
        // only logs and the scroller keeps its default scrolling.
        callHiddenStaticMethod("com.vivo.springkit.nestedScroll.SpringEffectHelper", "setSpringEffect", new Class[]{Context.class, View.class, Boolean.TYPE}, context, this.scrollerContent, true);
        callHiddenStaticMethod("com.vivo.springkit.nestedScroll.FlingEffectHelper", "setFlingEffect", new Class[]{Context.class, View.class, Boolean.TYPE}, context, this.scrollerContent, true);
        // Mode 1 is OVER_SCROLL_IF_CONTENT_SCROLLS: over-scroll effects appear only when the
        // content is taller than the viewport.
        this.scrollerContent.setOverScrollMode(1);
        // Showing the fast scroll bar is posted, so it runs on a later main-thread message after
        // construction has finished.
        if (this.scrollerContent instanceof VFastScrollView) {
            ((VFastScrollView) this.scrollerContent).setScrollBarEnabled(true);
            ((VFastScrollView) this.scrollerContent).post(new Runnable() {
                @Override
                public void run() {
                    ((VFastScrollView) VPrivacyComplianceView.this.scrollerContent).setScrollBarShow(true);
                }
            });
        }
        // Records the bottom navigation bar inset each time insets are dispatched. Once a
        // ResponsiveState exists, it also recomputes the spacer height and the button bottom
        // margin. The insets are returned unchanged, so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                final Insets f = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                VPrivacyComplianceView.this.realNavigationBarHeight = f.bottom;
                VLogUtils.d(TAG, "onApplyWindowInsets:" + realNavigationBarHeight);
                if (responsiveState != null) {
                    updateBottomMargin(responsiveState, false);
                }
                return insets;
            }
        });
    }

    /**
     * Sets the spacer height first through refreshMarginBottom, then the button area's bottom
     * margin. The flags follow the debug log. b (isFullPhoneNav) means three-button navigation
     * with a window value outside 256, 240, 128, 64, 32 and 16. b2 (isPadNav) means three-button
     * navigation on device type 2 with a window value other than 256.
     */
    private void updateBottomMargin(ResponsiveState responsiveState, boolean fromTaskBarObserver) {
        this.refreshMarginBottom(responsiveState.window);
        final boolean b = !this.hasNavGesture() && responsiveState.window != 256 && responsiveState.window != 240 && responsiveState.window != 128 && responsiveState.window != 64 && responsiveState.window != 32 && responsiveState.window != 16;
        final boolean b2 = !this.hasNavGesture() && responsiveState.device == 2 && responsiveState.window != 256;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "isFullPhoneNav:" + b + ",isPadNav:" + b2 + ",getLauncherTaskBarVisible:" + this.isTaskBarVisible(this.context));
        }
        // Pad split: portrait (size type 1) uses its dimension as is. Landscape uses its dimension
        // minus the framework navigation bar height, floored at 0. Example: 120 px minus 126 px
        // gives 0.
        if (this.isPadSplit) {
            final int n = this.getResources().getDimensionPixelOffset((responsiveState.sizeType == 1) ? R.dimen.origin_privacy_view_button_bottomMargin_pad_split_portrait_rom13_5 : R.dimen.origin_privacy_view_button_bottomMargin_pad_split_landscape_rom13_5);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.buttonArea.getLayoutParams();
            layoutParams.bottomMargin = ((responsiveState.sizeType == 1) ? n : Math.max(n - this.getAndroidDimenSize("navigation_bar_height"), 0));
            this.buttonArea.setLayoutParams(layoutParams);
        } else if (!b && !b2) {
            final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.buttonArea.getLayoutParams();
            VLogUtils.d(TAG, "gesture mRealNavigationBarHeight:" + this.realNavigationBarHeight);
            final int max = Math.max(this.realNavigationBarHeight, this.getResources().getDimensionPixelOffset(R.dimen.origin_privacy_view_button_bottomMargin_rom13_5));
            // taskbar 显示时额外让出 20dp
            layoutParams2.bottomMargin = ((this.taskBarVisible && this.romVersion >= 15.0f) ? (max + VResUtils.dp2Px(20)) : max);
            this.buttonArea.setLayoutParams(layoutParams2);
        } else {
            // Three-button navigation in a full window. On docked side 2 the base dimension is
            // kept, unless the task bar is visible and edge-to-edge or navigation bar observation
            // is on; then the task bar height is used. Other sides use the task bar height when
            // the bar shows. Otherwise the larger of the real inset and the framework bar height
            // is subtracted from the base, floored at 0: 150 - 126 = 24 px.
            final RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.buttonArea.getLayoutParams();
            int dimensionPixelSize = this.getResources().getDimensionPixelOffset(R.dimen.origin_privacy_view_button_bottomMargin_rom13_5);
            if (this.getCurrentDockedSide() == 2) {
                if ((this.followEdgeToEdge || this.observerNavigationBar) && this.taskBarVisible) {
                    dimensionPixelSize = this.getTaskBarHeight(this.context);
                }
            } else if (this.taskBarVisible) {
                dimensionPixelSize = this.getTaskBarHeight(this.context);
            } else {
                final int n2 = dimensionPixelSize - Math.max(this.realNavigationBarHeight, this.getAndroidDimenSize("navigation_bar_height"));
                dimensionPixelSize = Math.max(n2, 0);
            }
            // The extra dp2Px(20) is added only with a visible task bar, ROM 15 or later, and a
            // docked side other than 2.
            layoutParams3.bottomMargin = ((this.taskBarVisible && this.getCurrentDockedSide() != 2 && this.romVersion >= 15.0f) ? (dimensionPixelSize + VResUtils.dp2Px(20)) : dimensionPixelSize);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "bottomMargin:" + layoutParams3.bottomMargin + ",mRealNavigationBarHeight:" + this.realNavigationBarHeight + ",");
            }
            this.buttonArea.setLayoutParams(layoutParams3);
        }
    }

    /**
     * Horizontal sizing for device type 2 only; other devices are sized in updateTopMargins and
     * updateLayoutForState. It runs last in the layout pass, so its widths and paddings override
     * earlier writes.
     */
    private void updateContentWidth(ResponsiveState responsiveState, boolean fromTaskBarObserver) {
        if (responsiveState.device == 2) {
            // Narrow pad cases: window 128 or 256, pad split in portrait (size type 1), or an
            // embedded activity. The content fills the width. Its padding is the one-third
            // dimension or the custom margin, and it is written only outside task bar updates and
            // when grid indent is not in use.
            if (responsiveState.window == 128 || responsiveState.window == 256 || (this.isPadSplit && responsiveState.sizeType == 1) || this.isActivityInSplit()) {
                ((FrameLayout.LayoutParams) this.privacyComplianceContent.getLayoutParams()).width = -1;
                int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_start_end_pad_landscape_one_third_rom13_5);
                if (!fromTaskBarObserver && this.isNotGridIndent()) {
                    final int mCustomPageMargin = this.customPageMargin;
                    dimensionPixelSize = (mCustomPageMargin == -1) ? dimensionPixelSize : mCustomPageMargin;
                    this.privacyComplianceContent.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
                }
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.negativeButton.getLayoutParams();
                layoutParams.setMarginEnd(VResUtils.getDimensionPixelSize(this.context, R.dimen.origin_privacy_view_button_space_pad_landscape_one_third_rom13_5));
                this.negativeButton.setLayoutParams(layoutParams);
                // The barrier margins reuse dimensionPixelSize, which holds the custom margin only
                // if the padding branch above ran; otherwise it is the one-third dimension.
                if (this.emptyBarrier != null) {
                    final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.emptyBarrier.getLayoutParams();
                    layoutParams2.width = -1;
                    if (this.isNotGridIndent()) {
                        layoutParams2.setMarginStart(dimensionPixelSize);
                        layoutParams2.setMarginEnd(dimensionPixelSize);
                    } else {
                        layoutParams2.setMarginStart(0);
                        layoutParams2.setMarginEnd(0);
                    }
                    this.emptyBarrier.setLayoutParams(layoutParams2);
                }
            } else {
                // Wide pad layout. Without grid indent and without a custom margin, the content
                // gets the fixed pad width, centered by gravity 1 (CENTER_HORIZONTAL); otherwise
                // it fills the parent. When grid indent is off, the side padding is the custom
                // margin or 0.
                final FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.privacyComplianceContent.getLayoutParams();
                if (this.isNotGridIndent() && this.customPageMargin == -1) {
                    layoutParams3.width = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_width_pad_rom13_5);
                } else {
                    layoutParams3.width = -1;
                }
                layoutParams3.gravity = 1;
                this.privacyComplianceContent.setLayoutParams(layoutParams3);
                if (this.isNotGridIndent()) {
                    final int mCustomPageMargin2 = this.customPageMargin;
                    final int leftMargin2 = (mCustomPageMargin2 == -1) ? 0 : mCustomPageMargin2;
                    this.privacyComplianceContent.setPadding(leftMargin2, 0, leftMargin2, 0);
                }
                final LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.negativeButton.getLayoutParams();
                layoutParams4.setMarginEnd(VResUtils.getDimensionPixelSize(this.context, R.dimen.origin_privacy_view_button_space_pad_rom13_5));
                this.negativeButton.setLayoutParams(layoutParams4);
                // In pad split landscape (size type 2), button side margins are cleared when grid
                // indent is off; with grid indent the existing margins stay.
                if (this.isPadSplit && responsiveState.sizeType == 2) {
                    final RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) this.buttonArea.getLayoutParams();
                    if (this.isNotGridIndent()) {
                        layoutParams5.setMarginStart(0);
                        layoutParams5.setMarginEnd(0);
                    }
                    this.buttonArea.setLayoutParams(layoutParams5);
                }
                if (this.emptyBarrier != null) {
                    final RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) this.emptyBarrier.getLayoutParams();
                    if (this.isNotGridIndent()) {
                        final int mCustomPageMargin3 = this.customPageMargin;
                        final int rightMargin = (mCustomPageMargin3 == -1) ? 0 : mCustomPageMargin3;
                        layoutParams6.setMarginStart(rightMargin);
                        layoutParams6.setMarginEnd(rightMargin);
                    }
                    // Without a custom margin, the barrier takes the same fixed pad width as the
                    // content, so buttons aligned to it line up with the content. A custom margin
                    // makes it MATCH_PARENT, narrowed by the margins set just above.
                    if (this.customPageMargin == -1) {
                        layoutParams6.width = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_width_pad_rom13_5);
                    } else {
                        layoutParams6.width = -1;
                    }
                    this.emptyBarrier.setLayoutParams(layoutParams6);
                }
            }
        }
    }

    /**
     * Layout for window 1, 16 and 256 and for pad split. n scales most vertical dimensions (0.625
     * for window 256, else 1), and b is fromTaskBarObserver. Non-pad devices get side padding and
     * barrier margins first. Top margins follow when autoLayout is on, then the remaining margins,
     * button heights and text sizes.
     */
    private void updateTopMargins(ResponsiveState responsiveState, float n, boolean b) {
        float n2 = 1.0f;
        if (responsiveState.device != 2) {
            if (!b && this.isNotGridIndent()) {
                final int mCustomPageMargin = this.customPageMargin;
                final int leftMargin = (mCustomPageMargin == -1) ? this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5) : mCustomPageMargin;
                this.privacyComplianceContent.setPadding(leftMargin, 0, leftMargin, 0);
            }
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.emptyBarrier.getLayoutParams();
            final int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
            if (this.isNotGridIndent()) {
                final int mCustomPageMargin2 = this.customPageMargin;
                final int rightMargin = (mCustomPageMargin2 == -1) ? dimensionPixelSize : mCustomPageMargin2;
                layoutParams.setMarginStart(rightMargin);
                layoutParams.setMarginEnd(rightMargin);
            } else {
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
            }
            layoutParams.width = -1;
            this.emptyBarrier.setLayoutParams(layoutParams);
        }
        if (this.autoLayout) {
            int topMargin;
            // On display id 1 with device type 16 no top margin is reserved. Elsewhere the margin
            // is the framework status bar height plus the scaled scroll top margin.
            if (((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getDisplayId() == 1 && responsiveState.device == 16) {
                topMargin = 0;
            } else {
                final int n3 = this.getAndroidDimenSize("status_bar_height") + (int) (this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5) * n);
                topMargin = n3;
            }
            final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.scrollerContent.getLayoutParams();
            // Scaling by defaultDisplayDensity / density turns the pixel value read at the current
            // density into what it would be at the initial density. Example: 140 px at 3.0 / 2.625
            // becomes 160 px.
            layoutParams2.topMargin = (int) (topMargin * this.defaultDisplayDensity / this.density);
            this.scrollerContent.setLayoutParams(layoutParams2);
            // topMargin 为 0 时无需再减去状态栏高度
            if (topMargin != 0) {
                // appContent is offset by the target content top minus the scroller's top margin,
                // so the header ends at the target distance from the window top. Example: status
                // bar 100 plus scroll margin 40 gives 140; with a target of 300 the header gets
                // 160, and 140 + 160 = 300. Non-split devices clamp the difference at 0. Pad split
                // does not, so a negative value pulls the header up.
                final RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.appContent.getLayoutParams();
                int dimensionPixelSize2;
                if (this.isPadSplit) {
                    dimensionPixelSize2 = this.context.getResources().getDimensionPixelSize((responsiveState.sizeType == 1) ? R.dimen.origin_privacy_view_content_topMargin_pad_split_portrait_rom13_5 : R.dimen.origin_privacy_view_content_topMargin_pad_split_landscape_rom13_5) - topMargin;
                } else {
                    final int n4 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_rom13_5) - topMargin;
                    dimensionPixelSize2 = Math.max(0, n4);
                }
                layoutParams3.topMargin = (int) (dimensionPixelSize2 * this.defaultDisplayDensity / this.density);
                this.appContent.setLayoutParams(layoutParams3);
            }
        }
        // Operation area, app name, scroller bottom and button bottom margins all scale with n. In
        // window 256 each becomes 62.5% of its dimension, e.g. 40 px becomes 25 px.
        final RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.operationArea.getLayoutParams();
        layoutParams4.topMargin = (int) (this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_operation_topMargin_rom13_5) * n);
        this.operationArea.setLayoutParams(layoutParams4);
        final LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.appName.getLayoutParams();
        layoutParams5.topMargin = (int) (this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_appName_topMargin_rom13_5) * n);
        this.appName.setLayoutParams(layoutParams5);
        // appNameCenter receives the same LayoutParams instance as appName, so the two share one
        // top margin, and later edits to either object affect both.
        this.appNameCenter.setLayoutParams(layoutParams5);
        final RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) this.scrollerContent.getLayoutParams();
        layoutParams6.bottomMargin = (int) (this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_topMargin_rom13_5) * n);
        this.scrollerContent.setLayoutParams(layoutParams6);
        final RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) this.buttonArea.getLayoutParams();
        layoutParams7.bottomMargin = (int) (this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_bottomMargin_rom13_5) * n);
        // Without grid indent, the buttons are bounded by empty_barrier through rules 18 and 19,
        // with extra start and end margins only below ROM 15, and the button area's side padding
        // is cleared. With grid indent, the rules and side margins are removed.
        if (this.isNotGridIndent()) {
            final int dimensionPixelSize3 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_start_end_margin_rom13_5);
            layoutParams7.addRule(18, R.id.empty_barrier);
            layoutParams7.addRule(19, R.id.empty_barrier);
            if (this.romVersion < 15.0f) {
                layoutParams7.setMarginStart(dimensionPixelSize3);
                layoutParams7.setMarginEnd(dimensionPixelSize3);
            }
            this.buttonArea.setPadding(0, this.buttonArea.getPaddingTop(), 0, this.buttonArea.getPaddingBottom());
        } else {
            layoutParams7.removeRule(18);
            layoutParams7.removeRule(19);
            layoutParams7.setMarginStart(0);
            layoutParams7.setMarginEnd(0);
        }
        this.buttonArea.setLayoutParams(layoutParams7);
        // Device type 2 gets the pad minimum height on the button area and on both buttons. Other
        // devices use the regular minimum height on the buttons only.
        if (responsiveState.device == 2) {
            this.buttonArea.setMinimumHeight(this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5));
        }
        this.positiveButton.setMinHeight(this.context.getResources().getDimensionPixelSize((responsiveState.device == 2) ? R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5 : R.dimen.origin_privacy_view_button_minHeight_rom13_5));
        this.negativeButton.setMinHeight(this.context.getResources().getDimensionPixelSize((responsiveState.device == 2) ? R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5 : R.dimen.origin_privacy_view_button_minHeight_rom13_5));
        final LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) this.negativeButton.getLayoutParams();
        layoutParams8.rightMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_space_rom13_5);
        this.negativeButton.setLayoutParams(layoutParams8);
        // With adaptTextSize off, the shared configuration's fontScale is set to 1 before the
        // header text sizes are read, so they ignore the user's font size. The original scale is
        // kept in savedFontScale. Example: 1.3 is saved, the sizes are read at 1.0, and 1.3 is
        // written back below.
        if (!this.adaptTextSize) {
            final Configuration configuration = this.context.getResources().getConfiguration();
            this.savedResources = this.getResources();
            if (configuration.fontScale != 1.0f) {
                this.savedFontScale = configuration.fontScale;
                configuration.fontScale = 1.0f;
                this.savedResources.updateConfiguration(configuration, this.savedResources.getDisplayMetrics());
            }
        }
        final TextView appName = this.appName;
        float dimension;
        if (this.adaptTextSize) {
            dimension = this.getResources().getDimension(R.dimen.origin_privacy_view_appName_text_size_rom13_5);
        } else {
            dimension = this.savedResources.getDimension(R.dimen.origin_privacy_view_appName_text_size_rom13_5);
        }
        appName.setTextSize(0, dimension);
        final TextView appNameCenter = this.appNameCenter;
        float dimension2;
        if (this.adaptTextSize) {
            dimension2 = this.getResources().getDimension(R.dimen.origin_privacy_view_appName_text_size_rom13_5);
        } else {
            dimension2 = this.savedResources.getDimension(R.dimen.origin_privacy_view_appName_text_size_rom13_5);
        }
        appNameCenter.setTextSize(0, dimension2);
        final TextView appSlogan = this.appSlogan;
        float dimension3;
        if (this.adaptTextSize) {
            dimension3 = this.getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5);
        } else {
            dimension3 = this.savedResources.getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5);
        }
        appSlogan.setTextSize(0, dimension3);
        final TextView appSloganCenter = this.appSloganCenter;
        if (this.adaptTextSize) {
            n2 = this.getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5);
        } else {
            n2 = this.savedResources.getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5);
        }
        appSloganCenter.setTextSize(0, n2);
        // Writes savedFontScale back only when the configuration still reads 1.
        if (!this.adaptTextSize) {
            final Configuration configuration2 = this.context.getResources().getConfiguration();
            this.savedResources = this.getResources();
            if (configuration2.fontScale == 1.0f) {
                configuration2.fontScale = this.savedFontScale;
                this.savedResources.updateConfiguration(configuration2, this.savedResources.getDisplayMetrics());
            }
        }
        // The policy text is sized after the restore and through getResources, so it follows the
        // user's font scale even when adaptTextSize is off.
        this.privacyState.setTextSize(0, this.getResources().getDimension(R.dimen.origin_privacy_view_private_state_text_size_rom13_5));
    }

    /**
     * Core layout pass. It decides pad split mode and the vertical scale, then overrides the
     * configuration orientation except for window 256. It then takes one of three branches by
     * window value: left-right split, top-bottom split, or the cases handled by updateTopMargins.
     * Bottom margin and content width are recomputed at the end. Callers must restore the
     * orientation afterwards, as applyResponsiveStateWithRestore does.
     */
    private void updateLayoutForState(ResponsiveState responsiveState, boolean fromTaskBarObserver) {
        float n = 1.0f;
        this.isPadSplit = this.isPadSplitMode(responsiveState);
        // Window 256 shrinks vertical dimensions to 62.5% and keeps the real orientation.
        if (responsiveState.window == 256) {
            n = 0.625f;
        } else {
            final Configuration configuration = this.context.getResources().getConfiguration();
            if (this.isPadSplit) {
                // In pad split the rotation comes from the configuration's text form: 2 when the
                // text contains ROTATION_90 or ROTATION_270, otherwise 1.
                if (!this.getResources().getConfiguration().toString().contains("ROTATION_90") && !this.getResources().getConfiguration().toString().contains("ROTATION_270")) {
                    // 旋转角度 ROTATION_0 ROTATION_180
                    responsiveState.setRotation(1);
                } else {
                    // 旋转角度 ROTATION_90 ROTATION_270
                    responsiveState.setRotation(2);
                }
            }
            // 记录原始的orientation值
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "update orientation-original orientation:" + configuration.orientation + "update orientation:" + responsiveState.sizeType);
            }
            // Until the caller restores it, every resource read resolves with orientation equal to
            // the size type.
            configuration.orientation = responsiveState.sizeType;

            // 更新为转换后的orientation值
            this.getResources().updateConfiguration(configuration, this.getResources().getDisplayMetrics());
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "responsiveState.mWindowStatus=" + responsiveState.window + " config:" + this.context.getResources().getConfiguration() + " mIsPadSplit:" + this.isPadSplit);
        }
        final int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
        // The groups follow the debug log: 128, 64 and 32 are logged as left-right split, and 8, 4
        // and 2 as top-bottom split. Both branches apply only outside pad split mode.
        final boolean b = responsiveState.window == 128 || responsiveState.window == 64 || responsiveState.window == 32;
        final boolean b2 = responsiveState.window == 8 || responsiveState.window == 4 || responsiveState.window == 2;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "isLeftRightSplit=" + b + " isTopBottomSplit=" + b2 + ",fromTaskBarObserver=" + fromTaskBarObserver + ",notGridIndent=" + this.isNotGridIndent());
        }
        if (!this.isPadSplit && b) {
            if (!fromTaskBarObserver && responsiveState.device != 2 && this.isNotGridIndent()) {
                final int mCustomPageMargin = this.customPageMargin;
                // The default side padding in left-right split is dp2Px(18).
                final int leftMargin = (mCustomPageMargin == -1) ? VPixelUtils.dp2Px(18.0f) : mCustomPageMargin;
                this.privacyComplianceContent.setPadding(leftMargin, 0, leftMargin, 0);
            }
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.buttonArea.getLayoutParams();
            if (this.isNotGridIndent()) {
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                // From ROM 15 the side inset moves into the button area's own padding, and the
                // barrier alignment is dropped. Earlier ROMs keep the buttons aligned to
                // empty_barrier instead.
                if (this.romVersion >= 15.0) {
                    final int mCustomPageMargin2 = this.customPageMargin;
                    final int leftMargin2 = (mCustomPageMargin2 == -1) ? VPixelUtils.dp2Px(18.0f) : mCustomPageMargin2;
                    this.buttonArea.setPadding(leftMargin2, this.buttonArea.getPaddingTop(), leftMargin2, this.buttonArea.getPaddingBottom());
                    layoutParams.removeRule(18);
                    layoutParams.removeRule(19);
                } else {
                    layoutParams.addRule(18, R.id.empty_barrier);
                    layoutParams.addRule(19, R.id.empty_barrier);
                }
            } else {
                layoutParams.removeRule(18);
                layoutParams.removeRule(19);
            }
            if (responsiveState.device == 2) {
                layoutParams.bottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_buttonView_bottommargin_pad_landscape);
            }
            this.buttonArea.setLayoutParams(layoutParams);
            // Top placement by device type. Types 1 and 4 use a fixed scroller top margin and no
            // header offset. Type 8 uses the unfoldable split dimensions, with the same status bar
            // and density scaling as updateTopMargins. Other types keep their margins here, and
            // type 2 then gets its header offset from the pad landscape target.
            if (this.autoLayout) {
                final int device = responsiveState.device;
                if (device != 1 && device != 4) {
                    if (device == 8) {
                        final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.scrollerContent.getLayoutParams();
                        final int n2 = this.getAndroidDimenSize("status_bar_height") + (int) (this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_unfoldable_split_topMargin_rom13_5) * n);
                        layoutParams2.topMargin = (int) (n2 * this.defaultDisplayDensity / this.density);
                        this.scrollerContent.setLayoutParams(layoutParams2);
                        final RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.appContent.getLayoutParams();
                        final int n3 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_unfoldable_split_topMargin_rom13_5) - n2;
                        layoutParams3.topMargin = (int) (n3 * this.defaultDisplayDensity / this.density);
                        this.appContent.setLayoutParams(layoutParams3);
                    }
                } else {
                    final RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.scrollerContent.getLayoutParams();
                    layoutParams4.topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_appContent_topmargin_rom13_5);
                    this.scrollerContent.setLayoutParams(layoutParams4);
                    final RelativeLayout.LayoutParams appContentParams = (RelativeLayout.LayoutParams) this.appContent.getLayoutParams();
                    appContentParams.topMargin = 0;
                    this.appContent.setLayoutParams(appContentParams);
                }
                if (responsiveState.device == 2) {
                    final int n4 = this.getAndroidDimenSize("status_bar_height") + (int) (this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5) * n);
                    final int n5 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_landscape_rom13_5) - n4;
                    final RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) this.appContent.getLayoutParams();
                    layoutParams5.topMargin = (int) (n5 * this.defaultDisplayDensity / this.density);
                    this.appContent.setLayoutParams(layoutParams5);
                }
            }
            if (this.emptyBarrier != null) {
                // On phones the barrier width is dp2Px(16) plus two times dp2Px(132), e.g. 48 + 2
                // × 396 = 840 px when dp2Px scales by 3. Device type 2 uses -1, MATCH_PARENT.
                int mCustomPageMargin3 = VPixelUtils.dp2Px(16.0f) + VPixelUtils.dp2Px(132.0f) * 2;
                if (responsiveState.device == 2) {
                    mCustomPageMargin3 = -1;
                }
                final RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) this.emptyBarrier.getLayoutParams();
                if (responsiveState.device != 2 && this.isNotGridIndent()) {
                    final int mCustomPageMargin4 = this.customPageMargin;
                    final int rightMargin = (mCustomPageMargin4 == -1) ? 0 : mCustomPageMargin4;
                    layoutParams6.setMarginStart(rightMargin);
                    layoutParams6.setMarginEnd(rightMargin);
                }
                layoutParams6.width = mCustomPageMargin3;
                this.emptyBarrier.setLayoutParams(layoutParams6);
            }
        } else if (!this.isPadSplit && b2) {
            // Top-bottom split. Padding defaults to the content margin dimension. The scroller
            // sits a fixed distance below the status bar and the header offset is 0, except on
            // device type 2, where the offset is computed against the pad portrait target.
            if (!fromTaskBarObserver && this.isNotGridIndent()) {
                final int mCustomPageMargin5 = this.customPageMargin;
                final int leftMargin3 = (mCustomPageMargin5 == -1) ? dimensionPixelSize : mCustomPageMargin5;
                this.privacyComplianceContent.setPadding(leftMargin3, 0, leftMargin3, 0);
            }
            if (this.autoLayout) {
                final RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) this.scrollerContent.getLayoutParams();
                layoutParams7.topMargin = this.getAndroidDimenSize("status_bar_height") + this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_appContent_topmargin_rom13_5);
                this.scrollerContent.setLayoutParams(layoutParams7);
                final RelativeLayout.LayoutParams appContentParams = (RelativeLayout.LayoutParams) this.appContent.getLayoutParams();
                appContentParams.topMargin = 0;
                this.appContent.setLayoutParams(appContentParams);
                if (responsiveState.device == 2) {
                    final int n6 = this.getAndroidDimenSize("status_bar_height") + (int) (this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5) * n);
                    final int n7 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_portrait_rom13_5) - n6;
                    final RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) this.appContent.getLayoutParams();
                    layoutParams8.topMargin = (int) (n7 * this.defaultDisplayDensity / this.density);
                    this.appContent.setLayoutParams(layoutParams8);
                }
            }
            final RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) this.scrollerContent.getLayoutParams();
            layoutParams9.bottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scrollView_bottommargin_rom13_5);
            this.scrollerContent.setLayoutParams(layoutParams9);
            final RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) this.operationArea.getLayoutParams();
            layoutParams10.topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_operationArea_topmargin_rom13_5);
            this.operationArea.setLayoutParams(layoutParams10);
            final RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) this.buttonArea.getLayoutParams();
            int n8;
            // Buttons take a device-specific bottom margin. Without grid indent, non-pad devices
            // also get the start and end margin dimension, while device type 2 gets no side
            // margin.
            if (responsiveState.device == 2) {
                n8 = R.dimen.origin_privacy_view_buttonView_bottommargin_pad_portrait;
            } else {
                n8 = R.dimen.origin_privacy_view_buttonView_bottommargin_rom13_5;
            }
            layoutParams11.bottomMargin = this.context.getResources().getDimensionPixelSize(n8);
            int dimensionPixelSize2;
            if (responsiveState.device == 2) {
                dimensionPixelSize2 = 0;
            } else {
                dimensionPixelSize2 = this.context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_start_end_margin_rom13_5);
            }
            if (this.isNotGridIndent()) {
                layoutParams11.setMarginStart(dimensionPixelSize2);
                layoutParams11.setMarginEnd(dimensionPixelSize2);
                if (this.customPageMargin == -1) {
                    VPixelUtils.dp2Px(18.0f);
                }
                this.buttonArea.setPadding(0, this.buttonArea.getPaddingTop(), 0, this.buttonArea.getPaddingBottom());
                layoutParams11.addRule(18, R.id.empty_barrier);
                layoutParams11.addRule(19, R.id.empty_barrier);
            } else {
                layoutParams11.removeRule(18);
                layoutParams11.removeRule(19);
                layoutParams11.setMarginStart(0);
                layoutParams11.setMarginEnd(0);
            }
            this.buttonArea.setLayoutParams(layoutParams11);
            if (this.emptyBarrier != null && responsiveState.device != 2) {
                final RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) this.emptyBarrier.getLayoutParams();
                if (this.isNotGridIndent()) {
                    final int mCustomPageMargin7 = this.customPageMargin;
                    final int rightMargin2 = (mCustomPageMargin7 == -1) ? dimensionPixelSize : mCustomPageMargin7;
                    layoutParams12.setMarginStart(rightMargin2);
                    layoutParams12.setMarginEnd(rightMargin2);
                } else {
                    layoutParams12.setMarginStart(0);
                    layoutParams12.setMarginEnd(0);
                }
                layoutParams12.width = -1;
                this.emptyBarrier.setLayoutParams(layoutParams12);
            }
        } else if (responsiveState.window == 1 || responsiveState.window == 16 || responsiveState.window == 256 || this.isPadSplit) {
            this.updateTopMargins(responsiveState, n, fromTaskBarObserver);
        }
        this.updateBottomMargin(responsiveState, fromTaskBarObserver);
        this.updateContentWidth(responsiveState, fromTaskBarObserver);
    }

    /**
     * Reads navigation_gesture_on from Settings.Secure. Only an explicit 0 means three-button
     * navigation; a missing key or any error is logged and treated as gesture navigation.
     */
    private boolean hasNavGesture() {
        boolean b = true;
        try {
            if (Settings.Secure.getInt(this.context.getContentResolver(), "navigation_gesture_on") == 0) {
                b = false;
            }
        } catch (Exception ex) {
            VLogUtils.e("isNavGesture error=" + ex);
        }
        VLogUtils.d(TAG, "isNavGesture hasNavGesture=" + b);
        return b;
    }

    /**
     * Pad split applies only to device type 2, when the activity is embedded or the window value
     * is 64, 128, 32, 4, 8 or 2. Window 256 and other values do not count.
     */
    private boolean isPadSplitMode(ResponsiveState responsiveState) {
        boolean b = true;
        if (responsiveState.device == 2) {
            if (this.isActivityInSplit() || responsiveState.window == 64 || responsiveState.window == 128 || responsiveState.window == 32 || responsiveState.window == 4 || responsiveState.window == 8 || responsiveState.window == 2) {
                b = true;
            } else {
                b = false;
            }
        } else {
            b = false;
        }
        return b;
    }

    /**
     * From API 33 it asks the androidx window extensions SplitController, found by reflection,
     * whether the context's Activity is embedded. Any failure, including a missing class, gives
     * false. Older releases use isCanBeBreak instead.
     */
    private boolean isActivityInSplit() {
        if (Build.VERSION.SDK_INT >= 33) {
            boolean booleanValue = false;
            try {
                final Object invoke = Class.forName("androidx.window.extensions.embedding.SplitController").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                if (invoke != null) {
                    if (VPrivacyComplianceView.cachedMethod == null) {
                        (VPrivacyComplianceView.cachedMethod = invoke.getClass().getDeclaredMethod("isActivityEmbedded", Activity.class)).setAccessible(true);
                    }
                    booleanValue = (boolean) VPrivacyComplianceView.cachedMethod.invoke(invoke, this.getContext());
                }
            } catch (Exception ex) {
                VLogUtils.d(TAG, "isSplitCompatException:" + ex.getMessage());
            }
            return booleanValue;
        }
        return this.isCanBeBreak();
    }

    /**
     * Sets the spacer height below the buttons. With gesture navigation, navigation bar
     * observation off, or window 256, the spacer is filled only under these conditions:
     * edge-to-edge mode, ROM 15 or later, three-button navigation, no task bar, a state window
     * outside 240, 128, 64, 32 and 16, and a docked side other than 2. Otherwise it is 0.
     */
    private void refreshMarginBottom(final int mWindowStatus) {
        VLogUtils.d(TAG, "refreshMarginBottom isObserverNavigationBar=" + this.observerNavigationBar + ",isNavGesture:" + this.hasNavGesture() + ",windowStatus:" + mWindowStatus);
        if (this.hasNavGesture() || !this.observerNavigationBar || mWindowStatus == 256) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "mFollowEdgeToEdge:" + this.followEdgeToEdge + "," + this.realNavigationBarHeight);
            }
            final boolean b = this.responsiveState.window == 240 || this.responsiveState.window == 128 || this.responsiveState.window == 64 || this.responsiveState.window == 32 || this.responsiveState.window == 16;
            if (this.followEdgeToEdge && VRomVersionUtils.getMergedRomVersion(this.context) >= 15.0 && !this.hasNavGesture() && mWindowStatus != 256 && !this.taskBarVisible && !b && this.getCurrentDockedSide() != 2) {
                VViewUtils.setHeight(this.bottomSpaceNavigationBar, Math.max(this.realNavigationBarHeight, this.getAndroidDimenSize("navigation_bar_height")));
            } else {
                VViewUtils.setHeight(this.bottomSpaceNavigationBar, 0);
            }
        } else {
            // Three-button navigation with observation on. The spacer takes the larger of the real
            // inset and the framework navigation_bar_height in portrait or for window 8 or 4. With
            // needCheckBottom set, landscape with window 128, 32 or 64 counts too. Other cases get
            // 0.
            int setHeight = 0;
            final boolean inMultiWindowMode = VDeviceUtils.isInMultiWindowMode(VViewUtils.getActivityFromContext(this.context));
            boolean b2 = VDisplayUtils.isScreenOrientationPortrait(this.context);
            // 横屏
            final int orientationIsLandscape = (this.context.getResources().getConfiguration().orientation == 2) ? 1 : 0;
            b2 = b2 || mWindowStatus == 8 || mWindowStatus == 4;
            VLogUtils.d(TAG, "refreshMarginBottom screenOriatationPortrait=" + b2);
            if (b2 || (this.needCheckBottom && orientationIsLandscape != 0 && (mWindowStatus == 128 || mWindowStatus == 32 || mWindowStatus == 64))) {
                setHeight = Math.max(this.realNavigationBarHeight, this.getAndroidDimenSize("navigation_bar_height"));
                VLogUtils.d(TAG, "refreshMarginBottom navigationBarHeight=" + setHeight);
            }
            VLogUtils.d(TAG, "navigationBarHeight:" + setHeight);
            VViewUtils.setHeight(this.bottomSpaceNavigationBar, setHeight);
            // In multi-window mode, a one-shot global layout listener checks where the spacer
            // actually landed.
            if (inMultiWindowMode) {
                this.bottomSpaceNavigationBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final int[] array = {0, 0};
                        VPrivacyComplianceView.this.bottomSpaceNavigationBar.getLocationOnScreen(array);
                        // Reads the spacer's on-screen position after layout. If its top is above
                        // 80% of the real screen height, e.g. below 1920 on a 2400 px screen, the
                        // window does not reach the screen bottom and the added height is cleared.
                        // The listener removes itself after its first run.
                        VLogUtils.d(TAG, "refreshMarginBottom getLocationOnScreen=" + array[1]);
                        // 不在屏幕底部区域时取消补充的导航栏高度
                        if (array[1] < VPrivacyComplianceView.this.realScreenHeight * 0.8) {
                            VLogUtils.d(TAG, "reset navigationBarHeight MarginBottom");
                            VViewUtils.setHeight(VPrivacyComplianceView.this.bottomSpaceNavigationBar, 0);
                        }
                        VPrivacyComplianceView.this.bottomSpaceNavigationBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    /**
     * Asks the window manager service, by reflection, for the initial density of display 0 and
     * divides it by the 160 dpi baseline, so 480 becomes 3.0. A zero result or any exception
     * returns the current field value, which is 3F when called from the constructor.
     */
    private float getDefaultDisplayDensity() {
        float defaultDisplayDensity = this.defaultDisplayDensity;
        try {
            final Class<?> forName = Class.forName("android.view.WindowManagerGlobal");
            final Method method = forName.getMethod("getWindowManagerService", new Class[0]);
            method.setAccessible(true);
            final Object invoke = method.invoke(forName, new Object[0]);
            final Method method2 = invoke.getClass().getMethod("getInitialDisplayDensity", Integer.TYPE);
            method2.setAccessible(true);
            final int intValue = (int) method2.invoke(invoke, 0);
            if (intValue != 0) {
                defaultDisplayDensity = intValue / 160.0f;
                return defaultDisplayDensity;
            }
        } catch (Exception ex) {
            VLogUtils.e(TAG, "getDefaultDisplayDensity," + ex);
        }
        return defaultDisplayDensity;
    }

    /**
     * Whenever a grid container changes its indent, the whole layout is reapplied with the last
     * state, if one exists.
     */
    private void setGridIndentListener(final View view) {
        if (view instanceof GridContainer) {
            ((GridContainer) view).setGridIndentListener(new GridIndentListener() {
                @Override
                public boolean onIndentChanged(int i, boolean b) {
                    if (responsiveState != null) {
                        applyResponsiveState(responsiveState);
                    }
                    // Returns the inverse of isNotGridIndent, so the container gets true exactly
                    // when this view leaves side indent to the grid.
                    return !isNotGridIndent();
                }
            });
        }
    }

    /**
     * Activity resolved from the constructor's context; the constructor also uses it to reach the
     * WindowManager for real metrics.
     */
    @Override
    public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(this.context);
    }

    /**
     * Stores the state before laying out, because the layout helpers and later listeners read the
     * field.
     */
    @Override
    public void onStateChanged(ResponsiveState responsiveState) {
        this.responsiveState = responsiveState;
        this.applyResponsiveState(responsiveState);
    }

    /**
     * 配置变化时的状态回调
     */
    @Override
    public void onConfigurationStateChanged(Configuration paramConfiguration, ResponsiveState state, boolean b) {
        this.responsiveState = state;
        this.applyResponsiveState(state);
    }

    public LinearLayout getAppContent() {
        return this.appContent;
    }

    public LinearLayout getAppCustomContent() {
        return this.appCustomContent;
    }

    public LinearLayout getAppCustomContentCenter() {
        return this.appCustomContentCenter;
    }

    public ImageView getAppImg() {
        return this.appImg;
    }

    public ImageView getAppImgCenter() {
        return this.appImgCenter;
    }

    public TextView getAppName() {
        return this.appName;
    }

    public TextView getAppNameCenter() {
        return this.appNameCenter;
    }

    public TextView getAppSlogan() {
        return this.appSlogan;
    }

    public TextView getAppSloganCenter() {
        return this.appSloganCenter;
    }

    public BaseStateManager getBaseStateManager() {
        return this.baseStateManager;
    }

    public LinearLayout getButtonArea() {
        return this.buttonArea;
    }

    /**
     * Delegates to VDisplayUtils. The value 2 is handled specially by the bottom margin and spacer
     * logic.
     */
    public int getCurrentDockedSide() {
        return VDisplayUtils.getCurrentDockedSide(this.context);
    }

    public VButton getNegativeButton() {
        return this.negativeButton;
    }

    public VButton getPositiveButton() {
        return this.positiveButton;
    }

    public TextView getPrivacyStateView() {
        return this.privacyState;
    }

    public ScrollView getScrollView() {
        return this.scrollerContent;
    }

    /**
     * On attach with isFirstStart set, the page enters its pre-animation state. Policy, buttons
     * and operation area become transparent. The final header becomes INVISIBLE (4), so it keeps
     * its layout position for startAnimation to measure. The centered header becomes VISIBLE (0)
     * with startAnimBottom bottom padding. startAnimation must follow, or these parts stay hidden.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onAttachToWindow-isFirstStart:" + VPrivacyComplianceView.isFirstStart);
        }
        if (VPrivacyComplianceView.isFirstStart) {
            this.privacyContent.setAlpha(0.0f);
            this.buttonArea.setAlpha(0.0f);
            this.operationArea.setAlpha(0.0f);
            this.appContent.setVisibility(4);
            this.appCenter.setVisibility(0);
            this.appCenter.setPadding(0, 0, 0, this.startAnimBottom);
        }
    }

    /**
     * Forwards the configuration to baseStateManager. With autoNightMode on, background, text and
     * stroke colors are re-read from resources so they match the new configuration.
     */
    @Override
    protected void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.baseStateManager.onConfigurationChanged(configuration);
        if (this.autoNightMode) {
            ((View) this.privacyComplianceRoot).setBackgroundColor(this.getResources().getColor(R.color.origin_privacy_view_background_color_rom13_5));
            this.appName.setTextColor(this.getResources().getColor(R.color.origin_privacy_view_app_name_color_rom13_5));
            this.appSlogan.setTextColor(this.getResources().getColor(R.color.origin_privacy_view_app_slogan_color_rom13_5));
            this.privacyState.setTextColor(this.getResources().getColor(R.color.origin_privacy_view_state_color_rom13_5));
            this.buttonArea.setBackgroundColor(this.getResources().getColor(R.color.origin_privacy_view_background_color_rom13_5));
            this.negativeButton.setStrokeColor(this.getResources().getColor(R.color.origin_privacy_view_negative_button_color_rom13_5));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onDetachedFromWindow-mForceStartAnimation:" + this.forceStartAnimation);
        }
        // Unregisters the task bar observer that the constructor registered.
        this.context.getContentResolver().unregisterContentObserver(this.taskBarObserver);
        // With forceStartAnimation set, the static flag is re-armed, so the next attach of any
        // instance hides the content and animates again.
        if (this.forceStartAnimation) {
            VPrivacyComplianceView.isFirstStart = true;
        }
    }

    /**
     * Any visibility other than VISIBLE ends a running animation and jumps it to its final state.
     */
    @Override
    protected void onVisibilityChanged(final View view, final int n) {
        super.onVisibilityChanged(view, n);
        if (n != 0) {
            this.cancelAnimation();
        }
    }

    /**
     * Once the static animationEnded flag is set, each regained window focus sends a hover-enter
     * accessibility event (128, TYPE_VIEW_HOVER_ENTER). It goes to the custom content when that is
     * VISIBLE, otherwise to the app content block.
     */
    @Override
    public void onWindowFocusChanged(final boolean b) {
        super.onWindowFocusChanged(b);
        if (b && VPrivacyComplianceView.animationEnded) {
            if (this.appCustomContent.getVisibility() == 0) {
                this.appCustomContent.sendAccessibilityEvent(128);
                if (!VStringUtils.isEmpty(this.appCustomContentDescription)) {
                    this.appCustomContent.setContentDescription(this.appCustomContentDescription);
                }
            } else {
                this.accessibilityAppContent.sendAccessibilityEvent(128);
            }
        }
    }

    /**
     * When true, startAnimation leaves isFirstStart set, so each later attach and start animates
     * again.
     */
    public void setAlwaysStartAnimation(boolean b) {
        this.alwaysStartAnimation = b;
    }

    private boolean alwaysStartAnimation = false;

    public void setAppCustomContentCenterView(View view) {
        this.setAppCustomContentVisibility(true);
        this.appCustomContentCenter.addView(view);
    }

    public void setAppCustomContentDescription(String appCustomContentDescription) {
        this.appCustomContentDescription = appCustomContentDescription;
    }

    /**
     * Switches both headers between custom content and the standard icon, name and slogan. true
     * shows the custom containers and sets the rest GONE; false does the opposite. Setting false
     * makes the slogans visible even if no slogan text was set.
     */
    public void setAppCustomContentVisibility(boolean b) {
        this.appCustomContent.setVisibility(b ? 0 : 8);
        this.appCustomContentCenter.setVisibility(b ? 0 : 8);
        this.appIcon.setVisibility(b ? 8 : 0);
        this.appIconCenter.setVisibility(b ? 8 : 0);
        this.appName.setVisibility(b ? 8 : 0);
        this.appNameCenter.setVisibility(b ? 8 : 0);
        this.appSlogan.setVisibility(b ? 8 : 0);
        this.appSloganCenter.setVisibility(!b ? 0 : 8);
    }

    /**
     * Accepts a resource id, a Drawable or a Bitmap. Any other value leaves the images unchanged
     * but still applies the visibility switch, which hides icon, name and slogan in both headers.
     */
    public void setAppImg(Object o) {
        if (o instanceof Integer) {
            this.appImg.setImageResource((int) o);
            this.appImgCenter.setImageResource((int) o);
        } else if (o instanceof Drawable) {
            this.appImg.setImageDrawable((Drawable) o);
            this.appImgCenter.setImageDrawable((Drawable) o);
        } else if (o instanceof Bitmap) {
            this.appImg.setImageBitmap((Bitmap) o);
            this.appImgCenter.setImageBitmap((Bitmap) o);
        }
        this.appImg.setVisibility(View.VISIBLE);
        this.appImgCenter.setVisibility(View.VISIBLE);
        this.appIcon.setVisibility(View.GONE);
        this.appIconCenter.setVisibility(View.GONE);
        this.appName.setVisibility(View.GONE);
        this.appNameCenter.setVisibility(View.GONE);
        this.appSlogan.setVisibility(View.GONE);
        this.appSloganCenter.setVisibility(View.GONE);
    }

    public void setAppName(CharSequence text) {
        this.appName.setText(text);
        // Only the final header's name carries a content description; the centered copy shown
        // during the animation does not.
        this.appName.setContentDescription(text);
        this.appNameCenter.setText(text);
    }

    public void setAppNameTextSize(int unit, float size) {
        this.appName.setTextSize(unit, size);
        this.appNameCenter.setTextSize(unit, size);
    }

    public void setAppOperate(View view) {
        this.operationArea.setVisibility(0);
        this.operationArea.addView(view);
    }

    public void setAppSlogan(CharSequence text) {
        this.appSlogan.setText(text);
        this.appSlogan.setVisibility(View.VISIBLE);
        this.appSlogan.setContentDescription(text);
        this.appSloganCenter.setText(text);
        this.appSloganCenter.setVisibility(View.VISIBLE);
    }

    public void setAutoLayout(boolean b) {
        this.autoLayout = b;
    }

    /**
     * The mode is passed to VReflectionUtils, and any positive mode turns on color reapplication
     * in onConfigurationChanged.
     */
    public void setAutoNightMode(int nightMode) {
        VReflectionUtils.setNightMode(this, nightMode);
        this.autoNightMode = (nightMode > 0);
    }

    /** Same as {@link #setCallback(PrivacyComplianceListener)}. */
    public void R(final PrivacyComplianceListener callback) {
        setCallback(callback);
    }

    public void setCallback(final PrivacyComplianceListener callback) {
        this.callback = callback;
    }

    /**
     * Takes effect only when privacyState is a ClickableSpanTextView; otherwise the call does
     * nothing.
     */
    public void setCanTouchBlankArea(boolean canTouchBlankArea) {
        if (this.privacyState instanceof ClickableSpanTextView) {
            ((ClickableSpanTextView) this.privacyState).setCanTouchBlankArea(canTouchBlankArea);
        }
    }

    /** Same as {@link #cancelAnimation()}. */
    public void S() {
        cancelAnimation();
    }

    /** Same as {@link #setAppNameTextSize(int, float)}. */
    public void T(int unit, float size) {
        setAppNameTextSize(unit, size);
    }

    /** Same as {@link #startAnimation()}. */
    public void V() {
        startAnimation();
    }

    /**
     * Uses AnimatorSet.end rather than cancel. The slide and fades jump to their final values, and
     * onAnimationEnd still swaps the headers and restores alphas. Before startAnimation has built
     * a set, this does nothing.
     */
    public void cancelAnimation() {
        if (this.animatorSet != null) {
            this.animatorSet.end();
        }
    }

    public void setCheckBoxVisible(int visible) {
        this.checkboxArea.setVisibility(visible);
    }

    public void setCheckbox(String... array) {
        this.setCheckboxItems(-1, array);
    }

    /**
     * Rebuilds the checkbox list: old rows and references are cleared, then one row per label is
     * added with an 8 dp gap between rows. Index n is checked initially. -1, as setCheckbox
     * passes, or any out-of-range value checks none. An empty array leaves the area visible but
     * empty.
     */
    public void setCheckboxItems(final int n, final String... array) {
        this.setCheckBoxVisible(0);
        this.checkboxArea.removeAllViews();
        this.checkBoxes.clear();
        for (int i = 0; i < array.length; ++i) {
            final String s = array[i];
            final LinearLayout linearLayout = new LinearLayout(this.context);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.gravity = 8388611;
            if (i != 0) {
                layoutParams.topMargin = VPixelUtils.dp2Px(8.0f);
            }
            // ContentView.create must yield a CheckBox; the cast throws otherwise.
            final View view = ContentView.create(this.context).getView();
            final CheckBox checkBox = (CheckBox) view;
            checkBox.setPaddingRelative(VPixelUtils.dp2Px(5.0f), 0, 0, 0);
            checkBox.setTextSize(0, this.getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));
            VTextWeightUtils.setTextWeight60(checkBox);
            checkBox.setTextColor(this.getResources().getColor(R.color.origin_privacy_view_checkbox_hint_color_rom13_5));
            checkBox.setText(s);
            this.checkBoxes.add(checkBox);
            linearLayout.addView((View) checkBox, new LinearLayout.LayoutParams(-2, -2));
            // Tapping the row outside the box toggles it here and reports the new state. A tap on
            // the box is toggled by CompoundButton before its click listener runs, so both paths
            // report the state after the change. The label text is the key, so duplicate labels
            // report the same key.
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    checkBox.setChecked(!checkBox.isChecked());
                    if (VPrivacyComplianceView.this.callback != null) {
                        VPrivacyComplianceView.this.callback.onLinkClick(s, checkBox.isChecked());
                    }
                }
            });
            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (VPrivacyComplianceView.this.callback != null) {
                        VPrivacyComplianceView.this.callback.onLinkClick(s, checkBox.isChecked());
                    }
                }
            });
            // Only the item whose index equals n starts checked.
            if (n == i) {
                checkBox.setChecked(true);
            }
            this.checkboxArea.addView((View) linearLayout, layoutParams);
        }
    }

    /**
     * Stores the margin and reruns the layout pass with the last state, so onStateChanged must
     * have run first. Passing -1 returns to the default margins.
     */
    public void setCustomPageMargin(int customPageMargin) {
        this.customPageMargin = customPageMargin;
        this.applyResponsiveState(this.responsiveState);
    }

    public void setFollowEdgeToEdge(boolean followEdgeToEdge) {
        this.followEdgeToEdge = followEdgeToEdge;
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        VLogUtils.d(VPrivacyComplianceView.TAG, "enableFollowSystemColor : " + followSystemColor);
        this.followSystemColor = followSystemColor;
        if (this.negativeButton != null) {
            this.negativeButton.setFollowColor(followSystemColor);
        }
        if (this.positiveButton != null) {
            this.positiveButton.setFollowColor(followSystemColor);
        }
        if (this.privacyState != null && this.privacyState instanceof ClickableSpanTextView) {
            ((ClickableSpanTextView) this.privacyState).setFollowSystemColor(followSystemColor);
        }
    }

    public void setForceStartAnimation(boolean forceStartAnimation) {
        this.forceStartAnimation = forceStartAnimation;
    }

    public void setLayoutNoLimits(boolean b) {
    }

    public void setNeedCheckBottom(boolean needCheckBottom) {
        this.needCheckBottom = needCheckBottom;
    }

    public void setNegativeButtonColor(final int textColorAndAlpha) {
        this.negativeButton.setTextColor(textColorAndAlpha);
        this.negativeButton.setStrokeColor(textColorAndAlpha);
    }

    public void setNegativeButtonText(final String text) {
        this.negativeButton.setText(text);
    }

    /**
     * Night mode is applied only above API 27, and failures are logged. autoNightMode is set in
     * every case.
     */
    public void setNightMode(final int nightMode) {
        if (Build.VERSION.SDK_INT > 27) {
            try {
                VNightModeUtils.setNightMode(this, nightMode);
            } catch (Throwable t) {
                VLogUtils.e(TAG, "setNightMode error:" + t);
            }
        }
        this.autoNightMode = (nightMode > 0);
    }

    public void setObserverNavigationBar(boolean observerNavigationBar) {
        this.observerNavigationBar = observerNavigationBar;
    }

    public void setPositiveButtonColor(final int textColorAndAlpha) {
        this.positiveButton.setTextColor(textColorAndAlpha);
        this.positiveButton.setStrokeColor(textColorAndAlpha);
    }

    public void setPositiveButtonText(final String text) {
        this.positiveButton.setText(text);
    }

    /**
     * LinkMovementMethod makes ClickableSpans in the text respond to taps. The text must be
     * non-null because its string form becomes the content description.
     */
    public void setPrivacyState(CharSequence text) {
        this.privacyState.setText(text);
        this.privacyState.setMovementMethod(LinkMovementMethod.getInstance());
        this.privacyState.setContentDescription(text.toString());
        this.privacyState.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the view alongside any earlier ones and reveals the container. Nothing happens when the
     * layout has no privacyStateContent.
     */
    public void setPrivacyStateView(final View view) {
        if (this.privacyStateContent != null) {
            this.privacyStateContent.addView(view);
            this.privacyStateContent.setVisibility(0);
        }
    }

    /**
     * Updates the stored value and the centered header's padding at once, so it can be called
     * before or after attach.
     */
    public void setStartAnimBottom(final int startAnimBottom) {
        this.startAnimBottom = startAnimBottom;
        this.appCenter.setPadding(0, 0, 0, startAnimBottom);
    }

    /**
     * Slides the centered header by its on-screen distance to the final header while the other
     * parts fade in. It measures positions with getLocationOnScreen, so it must run after layout.
     * The debug log passes a new Exception so the caller's stack is recorded.
     */
    public void startAnimation() {
        VLogUtils.e(TAG, "startAnimation-isFirstStart:" + VPrivacyComplianceView.isFirstStart
                + "mRealSmallWidth:" + this.realSmallWidth, new Exception());
        // 最小宽度为 225dp 时不播放动效，直接显示最终状态
        if (VPrivacyComplianceView.isFirstStart && this.realSmallWidth != 225) {
            // The static flag is cleared before the animation starts, so instances started later
            // skip it too.
            if (!this.alwaysStartAnimation) {
                VPrivacyComplianceView.isFirstStart = false;
            }
            this.animatorSet = new AnimatorSet();
            final int[] array = {0, 0};
            final int[] array2 = {0, 0};
            this.appContent.getLocationOnScreen(array);
            this.appCenter.getLocationOnScreen(array2);
            // Vertical distance from the centered header to the final one. Example: a final header
            // top at 600 px and a centered header at 1200 px give -600, so the copy moves up 600
            // px.
            final float mAppContentPosition = array[1] - array2[1];
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "startAnimation mAppContentPosition=" + array[1] + ",mAppCenterPosition=" + array2[1] + ",translationY=" + mAppContentPosition);
                VLogUtils.d(TAG, "startAnimation mAppContent topMargin=" + ((RelativeLayout.LayoutParams) this.appContent.getLayoutParams()).topMargin);
            }
            final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, mAppContentPosition);
            ofFloat.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1.0f));
            // All four animators run 400 ms together after a 300 ms start delay. The slide and the
            // fades use different path interpolators.
            ofFloat.setDuration(400L);
            ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                    VPrivacyComplianceView.this.appCenter.setTranslationY((float) valueAnimator.getAnimatedValue());
                }
            });
            ofFloat.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(final Animator animator) {
                }

                // On end, including through cancelAnimation, the focus flag is set, the final
                // header becomes VISIBLE and the centered copy GONE. Accessibility focus then
                // moves to the header, and alphas are forced to 1 in case the fades were cut
                // short.
                @Override
                public void onAnimationEnd(final Animator animator) {
                    VPrivacyComplianceView.animationEnded = true;
                    VPrivacyComplianceView.this.appContent.setVisibility(0);
                    VPrivacyComplianceView.this.appCenter.setVisibility(8);
                    if (VPrivacyComplianceView.this.appCustomContent.getVisibility() == 0) {
                        VPrivacyComplianceView.this.appCustomContent.sendAccessibilityEvent(128);
                        if (!VStringUtils.isEmpty(VPrivacyComplianceView.this.appCustomContentDescription)) {
                            VPrivacyComplianceView.this.appCustomContent.setContentDescription(VPrivacyComplianceView.this.appCustomContentDescription);
                        }
                    } else {
                        VPrivacyComplianceView.this.accessibilityAppContent.sendAccessibilityEvent(128);
                    }
                    if (VPrivacyComplianceView.this.privacyContent.getAlpha() != 1.0f) {
                        VPrivacyComplianceView.this.privacyContent.setAlpha(1.0f);
                    }
                    if (VPrivacyComplianceView.this.buttonArea.getAlpha() != 1.0f) {
                        VPrivacyComplianceView.this.buttonArea.setAlpha(1.0f);
                    }
                    if (VPrivacyComplianceView.this.operationArea.getAlpha() != 1.0f) {
                        VPrivacyComplianceView.this.operationArea.setAlpha(1.0f);
                    }
                }

                @Override
                public void onAnimationRepeat(final Animator animator) {
                }

                @Override
                public void onAnimationStart(final Animator animator) {
                }
            });
            final Animator duration = ObjectAnimator.ofFloat(this.privacyContent, "alpha", new float[]{0.0f, 1.0f}).setDuration(400L);
            final Animator duration2 = ObjectAnimator.ofFloat(this.buttonArea, "alpha", new float[]{0.0f, 1.0f}).setDuration(400L);
            final Animator duration3 = ObjectAnimator.ofFloat(this.operationArea, "alpha", new float[]{0.0f, 1.0f}).setDuration(400L);
            final PathInterpolator interpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            duration.setInterpolator(interpolator);
            duration2.setInterpolator(interpolator);
            duration3.setInterpolator(interpolator);
            this.animatorSet.setStartDelay(300L);
            this.animatorSet.play(ofFloat).with(duration).with(duration2).with(duration3);
            this.animatorSet.start();
        } else if (this.realSmallWidth == 225) {
            this.appContent.setVisibility(View.VISIBLE);
            this.appCenter.setVisibility(View.GONE);
            this.buttonArea.setAlpha(1.0f);
            this.privacyContent.setAlpha(1.0f);
            this.operationArea.setAlpha(1.0f);
            if (this.appCustomContent.getVisibility() == 0) {
                this.appCustomContent.sendAccessibilityEvent(128);
                if (!VStringUtils.isEmpty(this.appCustomContentDescription)) {
                    this.appCustomContent.setContentDescription(this.appCustomContentDescription);
                }
            } else {
                this.accessibilityAppContent.sendAccessibilityEvent(128);
            }
        }
    }

}
