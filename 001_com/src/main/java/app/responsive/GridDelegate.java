/*
 * Computes a horizontal indent for one view from responsive grid state and applies it as equal
 * left and right padding or margins. Settings come from XML attributes, an app manifest meta-data
 * flag and setters; most setters, the responsive state callbacks and window-insets updates with a
 * side cutout run refreshGridIndent. refreshGridIndent may be vetoed by a GridIndentListener, then
 * calls refreshIndent (which uses getGridIndent) or resetIndent. The view's original padding and
 * margins are captured on first attach so resetIndent can restore them. Split-screen and embedding
 * state is probed by reflection, with looked-up methods cached in static fields shared by all
 * instances.
 */
package app.responsive;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.responsive.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 栅格缩进功能代理
 */
public class GridDelegate implements ResponsiveListener, GridContainer {
    private static final String TAG = "responsive_5.1.0.5_VGridDelegate";
    private ResponsiveState responsiveState;
    /**
     * Default indent in pixels, used when indent support is off or no grid state exists; comes
     * from vCustomDefaultIndent, a 20 or 24 dp value under the manifest default, or
     * setCustomDefaultIndent.
     */
    private int customIndent;
    /**
     * This delegate registers itself with it in refreshDefaultPadding, on attach rather than in
     * the constructor; configuration changes reach it through onConfigurationChanged.
     */
    private BaseStateManager baseStateManager = new BaseStateManager();
    private Context context;
    /**
     * Field initializers run before the constructor body, so this device-based default is in place
     * when initAttributes passes isGridIndent() as the fallback for vIsGridIndent.
     */
    private boolean gridIndent = !VDeviceUtils.isPad();
    /**
     * Pixels subtracted from computed indents in getGridIndent; see there for indents smaller than
     * it.
     */
    private int indentOffset;
    private boolean cardStyle;
    private GridIndentListener gridIndentListener;
    /**
     * 有左右屏幕裁切时记录的导航栏右侧 inset
     */
    private int cutoutRight;
    private View view;
    /**
     * 是否有左右屏幕裁切
     */
    private boolean displayCutout;
    /**
     * 上次刷新缩进时记录的系统缩进能力
     */
    private boolean systemIndentSupported;
    /**
     * 0 applies the indent as left and right padding, 1 as left and right margins; any other value
     * makes refreshIndent and resetIndent do nothing.
     */
    private int indentType = 0;
    /**
     * Read through isSplitScreen2; auto-detected by isSplitLayout unless changed through
     * setSplitScreen, and forced on by a left split.
     */
    private boolean splitScreen;
    private boolean leftSplitScreen;

    /**
     * 0 selects 20 dp grid margins in the device 8 fallback of getGridIndent, any other value 24
     * dp.
     */
    private int foldPageMargin;

    /**
     * Each reflective lookup is cached once it succeeds and is never reassigned, so every delegate
     * in the process reuses it.
     */
    private static Method embeddingMethod;
    private static Method activityEmbeddedMethod;
    private static Method splitScreenModeMethod;
    private static Method windowingModeMethod;
    private static Field windowConfigurationField;

    private static Method systemPropsGetMethod;
    private static Class systemPropsClass;
    /**
     * Read on the first isSplitScreen call that reaches the property lookup; holds "unknown" when
     * the property is absent or the read fails.
     */
    private static String indentVersion;

    /**
     * Captured on first attach and restored by resetIndent; all stay 0 until then.
     */
    private int defaultPaddingLeft;
    private int defaultPaddingRight;
    private int defaultMarginLeft;
    private int defaultMarginRight;

    // 通过setSplitScreen手动设置后记录的标记，-1代表未手动设置，此时自动检测分屏
    private long splitScreenId = -1;

    /**
     * Static, so one manifest read serves all instances; manifestIndentState becomes 1 once a read
     * finishes without a usable value.
     */
    protected static boolean manifestIndentDefault;
    protected static int manifestIndentState = -1;

    private View.OnAttachStateChangeListener attachStateListener;

    public GridDelegate(View originalTarget, Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        // view must be set before initAttributes, because split detection reaches the activity
        // through view.getContext().
        this.view = originalTarget;
        this.context = context;
        initAttributes(context, attributeSet, defStyle, defStyleRes);
        // Padding and margins are captured at first attach, when layout params exist; the listener
        // removes itself on the first detach, so later attaches keep the first values and do not
        // register with the state manager again.
        attachStateListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                refreshDefaultPadding();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                view.removeOnAttachStateChangeListener(attachStateListener);
            }
        };
        view.addOnAttachStateChangeListener(attachStateListener);
        // Window insets are watched only where the common-phone check holds; elsewhere
        // displayCutout stays false.
        if (VDeviceUtils.isCommonPhone()) {
            setInsetsListener(originalTarget);
        }
    }

    /**
     * Uses the window extensions SplitController on API 33 and above and Activity.canBeBreak
     * below; any reflective failure, including a context that is not an Activity, is logged and
     * yields false.
     */
    private boolean isActivityEmbedded() {
        boolean isSplit = false;
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                Class clazz = Class.forName("androidx.window.extensions.embedding.SplitController");
                Method getSplitControllerMethod = clazz.getDeclaredMethod("getInstance");
                Object splitController = getSplitControllerMethod.invoke(null);
                if (splitController != null) {
                    if (activityEmbeddedMethod == null) {
                        activityEmbeddedMethod = splitController.getClass().getDeclaredMethod("isActivityEmbedded", Activity.class);
                        activityEmbeddedMethod.setAccessible(true);
                    }
                    isSplit = (boolean) activityEmbeddedMethod.invoke(splitController, view.getContext());
                }
            } else {
                isSplit = canBeBreak();
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "activityEmbeddingControllererror: ", e);
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "activityEmbeddingController isSplit=" + isSplit);
        }
        return isSplit;
    }

    /**
     * Throws rather than returning false; both callers catch the failure and treat it as not
     * split.
     */
    private boolean canBeBreak() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (embeddingMethod == null) {
            Class configurationClass = Class.forName("android.app.Activity");
            embeddingMethod = configurationClass.getDeclaredMethod("canBeBreak");
            embeddingMethod.setAccessible(true);
        }
        return (boolean) embeddingMethod.invoke(view.getContext());
    }

    /**
     * Boolean.parseBoolean gives true only for "true" ignoring case, so values such as "1" read as
     * false; a missing key, empty value or lookup failure returns the cached value, false by
     * default.
     */
    private boolean readManifestIndentDefault(Context context) {
        // After a read finished without a usable value, the cached result is returned without
        // touching the package manager.
        if (manifestIndentState != -1) {
            return manifestIndentDefault;
        }
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            boolean isUseIndentDefault = false;
            if (metaData != null) {
                Object isEnableIndentObj = metaData.get("torviria.gridIndent.useGridIndentDefault");
                if (isEnableIndentObj != null) {
                    String isEnableStr = isEnableIndentObj.toString();
                    if (!TextUtils.isEmpty(isEnableStr)) {
                        isUseIndentDefault = Boolean.parseBoolean(isEnableStr);
                        VLogUtils.i("getIsManifestUseIndentDefault : " + isUseIndentDefault);
                        manifestIndentDefault = isUseIndentDefault;
                        return manifestIndentDefault;
                    }
                }
            }
            manifestIndentState = 1;
        } catch (Exception exception) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "getIsManifestUseIndentDefault error = ", exception);
            }
        }
        return manifestIndentDefault;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Each attribute getter receives the current field or computed value as its fallback, so
        // XML attributes override those defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GridLayout, defStyleAttr, defStyleRes);
        gridIndent = ta.getBoolean(R.styleable.GridLayout_vIsGridIndent, isGridIndent());
        cardStyle = ta.getBoolean(R.styleable.GridLayout_vIsCardStyle, false);
        // With the manifest default on, grid indent on, merged ROM version at least 15.0 and
        // system indent support, the starting indent is 20 dp for card style and 24 dp otherwise;
        // responsiveState is still null here, so isSplitScreen decides without device state.
        if (readManifestIndentDefault(this.context)) {
            if (gridIndent) {
                if (VRomVersionUtils.getMergedRomVersion(context) >= 15.0f && !isSplitScreen()) {
                    customIndent = VPixelUtils.dp2Px(context, cardStyle ? 20f : 24f);
                }
            }
        }
        // An explicit vCustomDefaultIndent replaces the manifest-based value.
        customIndent = ta.getDimensionPixelSize(R.styleable.GridLayout_vCustomDefaultIndent, customIndent);
        indentType = ta.getInt(R.styleable.GridLayout_vIndentType, 0);
        // Without the attribute, split state comes from the live window configuration.
        splitScreen = ta.getBoolean(R.styleable.GridLayout_vIsSplitScreen, isSplitLayout());
        indentOffset = ta.getDimensionPixelSize(R.styleable.GridLayout_vGridIndentOffset, 0);
        leftSplitScreen = ta.getBoolean(R.styleable.GridLayout_vIsLeftSplitScreen, false);
        foldPageMargin = ta.getInt(R.styleable.GridLayout_vFoldPageMargin, 0);
        // A left split implies a split: vIsSplitScreen false with vIsLeftSplitScreen true leaves
        // splitScreen true.
        if (!splitScreen) {
            splitScreen = leftSplitScreen;
        }
        ta.recycle();
    }

    /**
     * Runs on attach; margins are read only from MarginLayoutParams and otherwise stay 0.
     */
    private void refreshDefaultPadding() {
        defaultPaddingLeft = view.getPaddingLeft();
        defaultPaddingRight = view.getPaddingRight();
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            defaultMarginLeft = marginLayoutParams.leftMargin;
            defaultMarginRight = marginLayoutParams.rightMargin;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, view + " mDefaultLeftPadding=" + defaultPaddingLeft + ",mDefaultLeftMargin=" + defaultMarginLeft);
        }
        baseStateManager.attachListener(this);
    }

    /**
     * Below API 33 defers to Activity.canBeBreak; from 33 reads the hidden windowConfiguration
     * field of the activity's Configuration and queries its embedding flag and windowing mode. Any
     * exception is logged and leaves this result false, and the result is ORed with
     * isActivityEmbedded, so either source can report a split.
     */
    private boolean isSplitLayout() {
        boolean isSplit = false;
        try {
            if (Build.VERSION.SDK_INT < 33) {
                isSplit = canBeBreak();
            } else {
                Class<?> configClass = Class.forName("android.content.res.Configuration"); // hide field对应的类名
                if (windowConfigurationField == null) {
                    windowConfigurationField = configClass.getField("windowConfiguration");
                }
                Object windowConfiguration = windowConfigurationField.get(getResponsiveSubject().getResources().getConfiguration());
                Class windowConfigurationClass = windowConfiguration.getClass();
                if (embeddingMethod == null) {
                    embeddingMethod = windowConfigurationClass.getDeclaredMethod("isEmbedding");
                    embeddingMethod.setAccessible(true);
                }
                if (windowingModeMethod == null) {
                    windowingModeMethod = windowConfigurationClass.getDeclaredMethod("getWindowingMode");
                    windowingModeMethod.setAccessible(true);
                }

                if (Build.VERSION.SDK_INT < 34) {
                    // On API 33 a split needs embedding on and a windowing mode other than 1 and
                    // 6.
                    if ((boolean) embeddingMethod.invoke(windowConfiguration) && ((int) windowingModeMethod.invoke(windowConfiguration) != 1)) {
                        isSplit = (int) windowingModeMethod.invoke(windowConfiguration) != 6;
                    }
                } else {
                    // On API 34 and above inSplitScreenMode is looked up once; if the lookup
                    // throws, the embedding and mode test decides instead.
                    try {
                        if (splitScreenModeMethod == null) {
                            splitScreenModeMethod = windowConfigurationClass.getDeclaredMethod("inSplitScreenMode");
                            splitScreenModeMethod.setAccessible(true);
                        }
                    } catch (Exception e) {
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.e(TAG, "inSplitScreenMode error: ", e);
                        }
                        isSplit = (boolean) embeddingMethod.invoke(windowConfiguration) &&
                                ((int) windowingModeMethod.invoke(windowConfiguration) != 1) &&
                                ((int) windowingModeMethod.invoke(windowConfiguration) != 6);
                    }
                    // With embedding on and mode not 1, the result is true unless the window is
                    // both in split-screen mode and in mode 6.
                    if ((boolean) embeddingMethod.invoke(windowConfiguration) &&
                            ((int) windowingModeMethod.invoke(windowConfiguration) != 1)) {
                        isSplit = !((boolean) splitScreenModeMethod.invoke(windowConfiguration)) ||
                                ((int) windowingModeMethod.invoke(windowConfiguration) != 6);
                    }
                }
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "isSplitLayout error: ", e);
            }
        }
        return isSplit || isActivityEmbedded();
    }

    /**
     * A listener that returns false from onIndentChanged cancels the whole refresh, resets
     * included.
     */
    private void refreshGridIndent() {
        if (gridIndentListener != null) {
            if (!gridIndentListener.onIndentChanged(getGridIndent(), isGridIndent())) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, view + " onGridChanged return false");
                }
                return;
            }
        }
        // In this case the indent is reapplied on every call, bypassing the change check below.
        if (readManifestIndentDefault(context)) {
            if (isGridIndent()) {
                if (VRomVersionUtils.getMergedRomVersion(view.getContext()) >= 15.0f && !isSplitScreen()) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(TAG, view + " isGridIndent: " + isGridIndent() + ",isSystemIndentSupport:" + isSplitScreen() + " don't respone refresh");
                    }
                    //按照栅格系统缩进距离间隔设置缩进 true
                    refreshIndent(view);
                    return;
                }
            }
        }
        // Otherwise the view is touched only when grid indent and system support are both on, or
        // when support differs from the value recorded at the last refresh; setGridIndent inverts
        // the recorded value to force this branch.
        if ((isGridIndent() && isSplitScreen()) || (systemIndentSupported != isSplitScreen())) {
            systemIndentSupported = isSplitScreen();
            // Where this device check holds, indent off, merged ROM version below 15.0 or no
            // system support restores the captured defaults; every other case, other devices
            // included, applies the computed indent.
            if (VDeviceUtils.isVivoPhone() && (!isGridIndent() || VRomVersionUtils.getMergedRomVersion(view.getContext()) < 15.0f || !isSplitScreen())) {
                // 缩进关闭效果跟重置一样
                resetIndent();
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, view + " close gridIndent, isSupport=" + isSplitScreen());
                }
            } else {
                //按照栅格系统缩进距离间隔设置缩进 true
                refreshIndent(view);
            }
        }
    }

    /**
     * Records side display cutouts for getGridIndent; returning v.onApplyWindowInsets(insets)
     * keeps the view's own inset handling.
     */
    private void setInsetsListener(View v) {
        v.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            // Reused across callbacks instead of allocated on each one.
            private Rect cutoutInsetRect = new Rect();
            private Rect statusBarInsetRect = new Rect();
            private Rect navigationBarInsetRect = new Rect();

            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // Before API 30 insets pass through untouched and cutouts are never recorded.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    return insets;
                }
                StringBuffer sb = new StringBuffer();
                sb.append("view = " + VStringUtils.getObjectSimpleName(v) + "-" + VResUtils.getIdResNameByValue(v) + "@" + v.hashCode() + ";");
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout == null) {
                    cutoutInsetRect.setEmpty();
                } else {
                    cutoutInsetRect.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
                }
                sb.append("cutoutInsetRect  = " + cutoutInsetRect + ";");
                Insets statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars());
                statusBarInsetRect.set(statusBarInsets.left, statusBarInsets.top, statusBarInsets.right, statusBarInsets.bottom);
                sb.append("statusBarInsetRect  = " + statusBarInsetRect + ";");
                Insets navigationInsets = insets.getInsets(WindowInsets.Type.navigationBars());
                navigationBarInsetRect.set(navigationInsets.left, navigationInsets.top, navigationInsets.right, navigationInsets.bottom);
                sb.append("navigationBarInsetRect  = " + navigationBarInsetRect + ";");

                // Only a left or right cutout counts; a top-only cutout such as safe insets (0,
                // 80, 0, 0) changes nothing. The navigation bar's right inset is kept as the
                // cutout indent candidate.
                if (cutoutInsetRect.left != 0 || cutoutInsetRect.right != 0) {
                    displayCutout = true;
                    cutoutRight = navigationBarInsetRect.right;
                    refreshGridIndent();
                }
                VLogUtils.d(TAG, " onApplyWindowInsets: sb = " + sb);
                //默认消费
                return v.onApplyWindowInsets(insets);
            }
        });
    }

    /**
     * Answers whether the system supports grid indent: true for a current ROM version above 15.1,
     * pads, common phones, or a state whose device is not 8; otherwise a system property decides.
     */
    @Override
    public boolean isSplitScreen() {
        if (VRomVersionUtils.getCurrentRomVersion() > 15.1) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "isSystemIndentSupport is over os6.0=true");
            }
            return true;
        }
        if (VDeviceUtils.isPad()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "isSystemIndentSupport is over os6.0=true");
            }
            return true;
        }
        if (VDeviceUtils.isCommonPhone()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "isSystemIndentSupport is over os6.0=true");
            }
            return true;
        }
        // A null state does not short-circuit; the property check decides.
        if (responsiveState != null && responsiveState.device != 8) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "isSystemIndentSupport is not FOLDABLE_UNFOLD=true");
            }
            return true;
        }
        // Stays 1 for "unknown" or an unparsable value, failing the 5.1 test; "5.2" on ROM 15.0
        // gives true, "5.0" gives false.
        Float f = 1f;
        if (indentVersion == null) {
            // Set before the read, so a failing read is not retried on later calls.
            indentVersion = "unknown";
            try {
                if (systemPropsGetMethod == null) {
                    systemPropsClass = Class.forName("android.os.SystemProperties");
                    systemPropsGetMethod = systemPropsClass.getDeclaredMethod("get",
                            String.class, String.class);
                }
                indentVersion = (String) systemPropsGetMethod.invoke(systemPropsClass, "ro.vivo.os.indent_version", "unknown");
            } catch (Exception e) {
                VLogUtils.d(TAG, "get(<String>), e = " + e);
                // A failed read reports support for this call.
                return true;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "sIsSupportIndent init=" + indentVersion);
            }
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "isSystemIndentSupport sIsSupportIndent=" + indentVersion);
        }
        try {
            if (!TextUtils.equals(indentVersion, "unknown")) {
                f = Float.valueOf(indentVersion);
            }
        } catch (NumberFormatException e) {
        }
        return (VRomVersionUtils.getCurrentRomVersion() >= 15) && (f >= 5.1f);
    }

    @Override
    public void onStateChanged(ResponsiveState bindResponsiveState) {
        // Stores the state and refreshes without re-detecting the split state, unlike
        // onConfigurationStateChanged.
        responsiveState = bindResponsiveState;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, view + " onBindResponsive " + responsiveState);
        }
        refreshGridIndent();
    }

    @Override
    public void onConfigurationStateChanged(Configuration configuration, ResponsiveState bindResponsiveState, boolean isChanged) {
        responsiveState = bindResponsiveState;
        // splitScreenId stays -1 until setSplitScreen changes the flag, so a manual value survives
        // configuration changes.
        if (splitScreenId == -1) {
            splitScreen = isSplitLayout();
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, view + " onResponsiveLayout " + responsiveState);
        }
        refreshGridIndent();
    }

    /**
     * 获取 栅格状态管理
     *
     * @return the grid state manager
     */
    @Override
    public BaseStateManager getBaseStateManager() {
        return baseStateManager;
    }

    /**
     * 获取 默认缩进值
     *
     * @return the custom default indent
     */
    @Override
    public int getCustomDefaultIndent() {
        return customIndent;
    }

    /**
     * 获取 折叠屏页面边距类型
     *
     * @return the fold page margin
     */
    @Override
    public int getFoldPageMargin() {
        return foldPageMargin;
    }

    /**
     * 计算需要缩进的值
     *
     * @return 返回缩进值
     */
    @Override
    public int getGridIndent() {
        int indent;
        if (isSplitScreen()) {
            if (responsiveState == null || responsiveState.getGridSystem() == null) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "return default indent ,responsiveState error");
                }
                // Default rule: the custom indent less the offset, or the custom indent unchanged
                // when smaller than the offset; 72 px with offset 12 gives 60, with offset 90
                // gives 72.
                if (getCustomDefaultIndent() < getOffset()) {
                    indent = getCustomDefaultIndent();
                } else {
                    indent = getCustomDefaultIndent() - getOffset();
                }
                return indent;
            }

            GridLayout gridLayout = responsiveState.getGridSystem();
            // The shared GridLayout is mutated here: card style, and in some branches layout,
            // gutter, columns, width and margins, before its sizes are read.
            gridLayout.setCard(cardStyle);
            if (responsiveState != null && responsiveState.device == 8) { //折叠屏展开态适配
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "WindowStatus=" + responsiveState.window + ",current=" + gridLayout);
                }
                // Any split gives 20 dp for card style or 24 dp; so do window values with bits in
                // 0xf0 other than 16, such as 32, and 256, which lies outside that mask. Otherwise
                // the grid is reconfigured and the indent is its margin plus one item width.
                if (isSplitScreen2() || isLeftSplitScreen()) {
                    indent = VPixelUtils.dp2Px(context, isCardStyle() ? 20f : 24f);
                } else {
                    if ((responsiveState.window & 0xf0) != 0 && responsiveState.window != 16) {
                        indent = VPixelUtils.dp2Px(context, isCardStyle() ? 20f : 24f);
                    } else if (responsiveState.window == 256) {
                        indent = VPixelUtils.dp2Px(context, isCardStyle() ? 20f : 24f);
                    } else {
                        gridLayout.setLayout(4);
                        gridLayout.setGutter(8);
                        gridLayout.setColumnCount(8);
                        gridLayout.setWidth(920);
                        gridLayout.setMargins(foldPageMargin == 0 ? 20 : 24);
                        indent = VPixelUtils.dp2Px(context, gridLayout.getEffectiveMargins()) +
                                gridLayout.calculateItemWidth(gridLayout.getWindowWidth());
                    }
                }
            } else if (responsiveState != null && (responsiveState.device == 1 || responsiveState.device == 4)) {
                // Devices 1 and 4 with window bits in 0xf0 use the cutout rule or a fixed 24 dp
                // card / 30 dp value; without those bits, the grid margin alone.
                if ((responsiveState.window & 0xf0) != 0) {
                    if (displayCutout) {
                        // At density 3 with a 75 px status bar and a 126 px inset: max(126, 30 +
                        // 75) = 126.
                        indent = Math.max(cutoutRight, VPixelUtils.dp2Px(context, 10f) + VStatusBarUtils.getStatusBarHeight(view.getContext()));
                    } else {
                        indent = VPixelUtils.dp2Px(context, cardStyle ? 24f : 30f);
                    }
                } else {
                    indent = VPixelUtils.dp2Px(context, gridLayout.getEffectiveMargins());
                }
            } else {
                // Other devices: layout code 2 or any split gives a fixed or margin indent, and a
                // left split takes precedence over a plain split.
                if (gridLayout.getLayout() == 2 || isSplitScreen2() || isLeftSplitScreen()) {// 分屏不分左右屏都缩进
                    if (isLeftSplitScreen()) {
                        indent = VPixelUtils.dp2Px(context, cardStyle ? 20f : 24f);
                    } else if (!isLeftSplitScreen() && isSplitScreen2()) {
                        indent = VPixelUtils.dp2Px(context, cardStyle ? 20f : 30f);
                    } else {
                        indent = VPixelUtils.dp2Px(context, gridLayout.getEffectiveMargins());
                    }
                } else if (gridLayout.getLayout() == 4) {
                    gridLayout.setMargins(30);
                    int margin = VPixelUtils.dp2Px(context, gridLayout.getEffectiveMargins());
                    int widgetWidth = gridLayout.calculateItemWidth(gridLayout.getWindowWidth());
                    int gutter = VPixelUtils.dp2Px(context, gridLayout.getGutter());
                    // Margin 90 px, item 200 px and gutter 24 px give 314 px.
                    indent = margin + widgetWidth + gutter;
                } else if (gridLayout.getLayout() == 8) {
                    gridLayout.setMargins(30);
                    int margin = VPixelUtils.dp2Px(context, gridLayout.getEffectiveMargins());
                    int widgetWidth = gridLayout.calculateItemWidth(gridLayout.getWindowWidth());
                    int gutter = VPixelUtils.dp2Px(context, gridLayout.getGutter());
                    // Two items and two gutters: 90 + 400 + 48 = 538 px.
                    indent = margin + widgetWidth * 2 + gutter * 2;
                } else {
                    // Layout codes other than 2, 4 and 8 give no indent.
                    indent = 0;
                }
            }
            // Unlike the default rule, an indent smaller than the offset drops to 0: indent 60
            // with offset 90 gives 0.
            if (indent >= getOffset()) {
                VLogUtils.d(TAG, "gridIndent=" + indent + ",set customOffset=" + getOffset());
                indent = indent - getOffset();
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, view + " gridIndent=" + indent);
                }
            } else {
                indent = 0;
            }

        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "return default indent ,system don't support indent");
            }
            // Same default rule as when grid state is missing.
            if (getCustomDefaultIndent() < getOffset()) {
                indent = getCustomDefaultIndent();
            } else {
                indent = getCustomDefaultIndent() - getOffset();
            }
        }
        return indent;
    }

    /**
     * Gets indent type.
     *
     * @return the indent type
     */
    @Override
    public int getIndentType() {
        return indentType;
    }

    /**
     * Gets offset.
     *
     * @return the offset
     */
    @Override
    public int getOffset() {
        return indentOffset;
    }

    /**
     * @return ResponsiveState
     */
    @Override
    public ResponsiveState getResponsiveState() {
        return responsiveState;
    }

    @Override
    public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(view.getContext());
    }

    /**
     * On configuration changed.
     *
     * @param newConfig the new config
     */
    public void onConfigurationChanged(Configuration newConfig) {
        baseStateManager.onConfigurationChanged(newConfig);
    }

    /**
     * 是否是卡片样式
     *
     * @return the boolean
     */
    public boolean isCardStyle() {
        return cardStyle;
    }

    /**
     * 是否支持栅格缩进
     *
     * @return the boolean
     */
    public boolean isGridIndent() {
        return gridIndent;
    }

    public boolean isLeftSplitScreen() {
        return leftSplitScreen;
    }

    /**
     * Sets card style.
     *
     * @param cardStyle 是否是卡片样式
     */
    @Override
    public void setCardStyle(boolean cardStyle) {
        // Refreshes only on a real change, so repeated calls with the same value do nothing.
        if (this.cardStyle != cardStyle) {
            this.cardStyle = cardStyle;
            refreshGridIndent();
        }
    }

    /**
     * 设置空闲态默认缩进值
     *
     * @param indent 缩进值dp2Px
     */
    @Override
    public void setCustomDefaultIndent(int indent) {
        if (this.customIndent != indent) {
            this.customIndent = indent;
            refreshGridIndent();
        }
    }

    @Override
    public void setFoldPageMargin(int foldPageMargin) {
        // Stored without a refresh; takes effect on the next one.
        this.foldPageMargin = foldPageMargin;
    }

    /**
     * 设置是否支持栅格缩进
     *
     * @param gridIndent 设置是否支持栅格缩进
     */
    @Override
    public void setGridIndent(boolean gridIndent) {
        if (this.gridIndent != gridIndent) {
            this.gridIndent = gridIndent;
            // A changed switch is applied even when system support did not change.
            systemIndentSupported = !isSplitScreen();
            refreshGridIndent();
        }
    }

    /**
     * 当缩进改变回调检测
     *
     * @param gridIndentListener the grid indent listener
     */
    @Override
    public void setGridIndentListener(GridIndentListener gridIndentListener) {
        // Refreshes at once, so the new listener's onIndentChanged is consulted immediately and
        // can cancel the update.
        this.gridIndentListener = gridIndentListener;
        refreshGridIndent();
    }

    /**
     * 设置缩进类型,指定view指定设置padding还是margin
     * default Padding
     *
     * @param indentType 见VGridLayout
     */
    @Override
    public void setIndentType(int indentType) {
        if (this.indentType != indentType) {
            // Resets under the old type before switching, so padding is not left behind when
            // moving to margins, or margins when moving to padding.
            resetIndent();
            this.indentType = indentType;
            refreshGridIndent();
        }
    }

    /**
     * 是否左分屏
     *
     * @param leftSplitScreen the left split screen
     */
    @Override
    public void setLeftSplitScreen(boolean leftSplitScreen) {
        if (this.leftSplitScreen != leftSplitScreen) {
            this.leftSplitScreen = leftSplitScreen;
            // A left split also sets the general split flag, and clearing it clears both.
            this.splitScreen = leftSplitScreen;
            refreshGridIndent();
        }
    }

    @Override
    public void setOffset(int offset) {
        if (this.indentOffset != offset) {
            this.indentOffset = offset;
            refreshGridIndent();
        }
    }

    /**
     * 设置是否处于分屏态
     *
     * @param splitScreen 是否分屏态
     */
    @Override
    public void setSplitScreen(boolean splitScreen) {
        if (this.splitScreen != splitScreen) {
            this.splitScreen = splitScreen;
            // Any value other than -1 marks the split as manual; a view without an id (-1) stores
            // 1.
            splitScreenId = view.getId() + 2;
            refreshGridIndent();
        }
        // Turning split off also clears the left split, even when splitScreen was already false.
        if (!splitScreen) {
            leftSplitScreen = splitScreen;
        }
    }

    public boolean isSplitScreen2() {
        return splitScreen;
    }

    /**
     * Applies the same value to both sides, leaving top and bottom as they are.
     */
    public void refreshIndent(View v) {
        int margin = getGridIndent();
        if (VLogUtils.sIsDebugOn && responsiveState != null && responsiveState.getGridSystem() != null) {
            VLogUtils.d(TAG, v + " refreshIndent gridLayout=" + responsiveState.getGridSystem()
                    + ",windowWidth=" + responsiveState.getGridSystem().getWindowWidth()
                    + ",isDisplayCutout=" + displayCutout
                    + ",isSplitScreen=" + isSplitScreen2()
                    + ",isLeftSplitScreen=" + isLeftSplitScreen()
                    + ",density=" + Resources.getSystem().getDisplayMetrics().density
                    + ",mIsCardStyle=" + cardStyle
                    + ",getIndentType=" + getIndentType()
                    + ",mFoldPageMargin=" + foldPageMargin);
        }
        if (getIndentType() == 0) {
            v.setPadding(margin, v.getPaddingTop(), margin, v.getPaddingBottom());
        } else if (getIndentType() == 1) {
            // Missing layout params or ones that are not MarginLayoutParams make this throw; the
            // error is logged and the margins stay unchanged.
            try {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.rightMargin = margin;
                params.leftMargin = margin;
                v.setLayoutParams(params);
            } catch (Exception e) {
                VLogUtils.e(TAG, "refreshViewIndent error: ", e);
            }
        }
    }

    /**
     * Restores the values captured on first attach, which are all 0 before then; as in
     * refreshIndent, a margin failure is only logged.
     */
    public void resetIndent() {
        if (getIndentType() == 0) {
            view.setPadding(defaultPaddingLeft, view.getPaddingTop(), defaultPaddingRight, view.getPaddingBottom());
        } else if (getIndentType() == 1) {
            try {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.leftMargin = defaultMarginLeft;
                params.rightMargin = defaultMarginRight;
                view.setLayoutParams(params);
            } catch (Exception e) {
                VLogUtils.e(TAG, "resetIndent margin error:", e);
            }
        }
    }

}
