package com.torviria.widget.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.common.animation.SearchControl;
import com.vivo.common.animation.SearchView;

import blur.BlurCallback;

import androidx.core.view.ViewCompat;

import androidx.core.view.AccessibilityDelegateCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import search.SearchListenerHost;

import contextutils.ContextUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 搜索框组件
 */
public class VSearchView extends RelativeLayout implements SearchListenerHost, VThemeIconUtils.ISystemColorRom14 {
    /** 标准动画插值器，用于大部分搜索框切换动画 */
    private static final Interpolator standardInterpolator = new PathInterpolator(0.28f, 0.4f, 0.2f, 1f);
    /** 减速动画插值器，用于顶部布局进入动画 */
    private static final Interpolator decelerateInterpolator = new PathInterpolator(0.2f, 0.15f, 0f, 1f);
    /** 淡入淡出动画插值器，用于列表透明度变化 */
    private static final Interpolator fadeInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    /** 兼容模式常量：使用默认模式 */
    public static int COMPAT_DEFAULT = -1;
    /** 兼容模式常量：兼容最新版本 */
    public static int COMPAT_LATEST = 10;
    /** 兼容模式常量：兼容ROM11版本 */
    public static int COMPAT_TO_ROM11 = 20;
    /** 日志标签 */
    private final String logTag = "VSearchView";
    /** 是否正在搜索模式 */
    private boolean isSearching = false;
    /** 第一个图标是否可见 */
    private boolean firstIconVisible = false;
    /** 第二个图标是否可见 */
    private boolean secondIconVisible = false;
    /** 右侧按钮宽度 */
    private int rightButtonWidth = 100;
    /** 上下文 */
    private Context context;
    /** 背景颜色资源ID */
    private int backgroundColorRes;
    /** 内容布局（包含搜索输入框和图标） */
    private SearchContentLayout searchContentLayout;
    /** 搜索图标 */
    private ImageView indicatorImage;
    /** 清空按钮 */
    private ImageView clearImage;
    /** 搜索输入框 */
    private EditText searchEdit;
    /** 右侧按钮 */
    private Button rightButton;
    /** 第一个图标 */
    private ImageView firstIconView;
    /** 第二个图标 */
    private ImageView secondIconView;
    /** 用于绘制线条的画笔 */
    private Paint linePaint;
    /** 系统搜索视图（用于兼容旧版本） */
    private SearchView systemSearchView;
    /** 搜索框图标边距 */
    private int searchIconMarginEnd;
    /** 第一个图标点击监听器 */
    private OnClickListener firstIconClickListener;
    /** 第二个图标点击监听器 */
    private OnClickListener secondIconClickListener;
    /** 搜索结果列表 */
    private View searchListView;
    /** 搜索结果列表遮罩层 */
    private View searchListMask;
    /** 搜索结果列表背景 */
    private Drawable searchResultBackground = null;
    /** 是否使用动画切换 */
    private boolean switchWithAnimator = true;
    /** 是否禁止TextWatcher回调 */
    private boolean suppressTextWatcher = false;
    /** 搜索状态顶部边距 */
    private int searchStateMarginTop = 0;
    /** 搜索结果列表阴影透明度（0-255） */
    private int searchResultShadowAlpha = 35;
    /** 视图宽度 */
    private float viewWidth;
    /** 是否处于搜索模式 */
    private boolean isSearchMode = false;
    private boolean defaultAnimEnabled = true;
    /** 字体缩放级别 */
    private int fontScaleLevel = 6;
    /** 是否为Pad设备 */
    private boolean isPadDevice = VDeviceUtils.isPad();
    /** 是否需要更新布局 */
    private boolean needUpdateLayout = false;
    /** 是否跟随系统颜色 */
    private boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    /** 是否跟随系统圆角 */
    private boolean followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
    /** 是否使用Drawable背景 */
    private boolean useDrawableBackground = false;
    /** 兼容类型 */
    private int compatType = COMPAT_DEFAULT;
    /** 搜索时移动的容器 */
    private View activityContainer;
    /** 顶部布局 */
    private View titleView;
    /** 与标题一同上移的布局 */
    private View bottomToolbarView;
    /** 顶部搜索布局 */
    private View topSearchLayout;
    /** 辅助按钮 */
    private VButton auxButton;
    /** 是否使用系统搜索框 */
    private boolean useSystemSearch = false;
    /** 第一个图标 */
    private Drawable firstIconDrawable;
    /** 是否使用全局主题*/
    private boolean isGlobalTheme = false;
    /** 清空图标 */
    private Drawable clearIconDrawable;
    /** 第二个图标 */
    private Drawable secondIconDrawable;
    /** 第一个模糊view */
    private FakeView fakeViewFirst;
    /** 第二个模糊view */
    private FakeView fakeViewSecond;
    /** 模糊view */
    private FakeView fakeView;
    /** 是否开启模糊 */
    private boolean blurEnabled = VBlurUtils.getGlobalBlurEnabled(this.getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
    /** 是否顶部进入 */
    private boolean topEnter = false;
    /** 内容布局的初始宽度 */
    private int contentFullWidth;
    /** 搜索模式下内容布局需要缩减的宽度 */
    private int contentWidthDelta;
    /** 搜索折叠距离 */
    private int collapseDistance;
    /** 是否禁用替换层 */
    private boolean disableFakeView = false;
    // 动画相关变量
    /** 搜索列表淡入动画 */
    private ValueAnimator listShowAnimator;
    /** 搜索列表淡出动画 */
    private ValueAnimator listHideAnimator;
    /** 右侧按钮显示动画 */
    private ValueAnimator rightButtonShowAnimator;
    /** 右侧按钮隐藏动画 */
    private ValueAnimator rightButtonHideAnimator;
    /** 右侧线条收回动画 */
    private ValueAnimator contentNormalAnimator;
    /** 切换到普通模式的主动画 */
    private ValueAnimator contentCollapseAnimator;
    /** 内容线条收缩动画 */
    private ValueAnimator contentStartAnimator;
    /** 切换到搜索模式的主动画 */
    private ValueAnimator contentExpandAnimator;
    /** 右侧线条展开动画 */
    private ValueAnimator contentShowAnimator;
    /** 内容线条恢复动画 */
    private ValueAnimator titleCollapseAnimator;
    /** 搜索列表淡入动画（文本输入时） */
    private ValueAnimator listMaskFadeInAnimator;
    /** 搜索列表淡出动画（文本清空时） */
    private ValueAnimator listMaskFadeOutAnimator;
    /** 分隔线画笔 */
    private Paint dividerPaint;
    /** 内容线条起始X坐标 */
    private float lineStartX;
    /** 内容线条结束X坐标 */
    private float lineEndX;
    /** 右侧线条起始X坐标 */
    private float indicatorStartX;
    /** 右侧线条结束X坐标 */
    private float rightButtonStartX;
    /** 当前内容线条结束坐标 */
    private float currentContentLineEnd;
    /** 当前右侧线条起始坐标 */
    private float currentRightLineStart;
    /** 屏幕方向 */
    private int orientation;
    /** 分隔线 Y 坐标 */
    private float lineY;
    /** 内容线条 Y 坐标 */
    private float lineY2;
    /** 内容线条颜色 */
    private int contentLineColor;
    /** 右侧按钮线条颜色 */
    private int rightLineColor;
    /** 默认内容线条颜色 */
    private int defaultContentLineColor;
    /** 默认右侧线条颜色 */
    private int defaultRightLineColor;
    /**
     * Resource id of the content line colour read in loadResourceIds; getResourceId yields 0 when
     * the attribute is missing or holds a literal colour rather than a reference.
     */
    private int contentLineColorRes;
    /**
     * Resource id of the right button line colour, read the same way as contentLineColorRes and 0
     * when the attribute is not a resource reference.
     */
    private int rightLineColorRes;
    /** 分隔线颜色资源 ID */
    private int dividerColorRes;
    /** 分隔线颜色 */
    private int dividerColor;
    /** 分隔线高度 */
    private float dividerHeight;
    /** 搜索框光标颜色 */
    private ColorStateList cursorColorStateList;
    /** 缓存的光标颜色 */
    private int cachedCursorColor = Color.TRANSPARENT;
    /** 窗口背景颜色 */
    private int windowBackgroundColor;
    /** 模糊视图背景透明度 */
    private float normalMaterialBlurAlpha;
    /** 顶部模糊视图是否已启用材质 */
    private boolean topBlurViewsActive;
    /** 模糊视图数组 */
    private View[] topBlurViews;
    /**
     * Start margin of the right button from XML; it is added to rightButtonWidth to form
     * contentWidthDelta, the width the content row gives up in search mode.
     */
    private int rightButtonMarginStart;
    /** 模糊视图背景透明度 */
    private float activeBlurViewsBgAlpha;
    /**
     * Text colour resource id read through the searchViewRightButtonStyle default style in
     * loadResourceIds; 0 when that style does not reference a resource.
     */
    private int rightButtonTextColorRes;
    /** 是否显示搜索结果 */
    private boolean showSearchView = false;
    /** 模糊视图容器缓存 */
    private View topBlurViewContainer;
    /**
     * Caller's listener for the right button; the shared click listener calls it after its own
     * handling, whether or not a switch back to normal mode took place.
     */
    private View.OnClickListener rightButtonClickListener;
    /**
     * Receives state, progress and query callbacks; it is assigned only in built-in mode, and
     * every call site checks it for null first.
     */
    private SearchListener searchListener;
    /**
     * Created lazily by registerLayoutListener and reused afterwards; it is added when the search
     * layout settles and removed when a switch back to normal begins.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /** 容器上一次的高度 */
    private int previousActivityHeight;
    /** 容器原始高度 */
    private int originActivityHeight;
    /** 缓存的截图 */
    private WeakReference cachedBitmapRef;
    /**
     * Slides the top search layout in; built lazily, and its update lambda keeps the layout height
     * read when it was first built.
     */
    private ValueAnimator topLayoutShowAnimator;
    /**
     * Slides the top search layout out by its own height; built once and reused by every later
     * top-enter exit.
     */
    private ValueAnimator topLayoutHideAnimator;
    /**
     * Fades the top search layout from transparent to opaque over 200 ms; built once and cached.
     */
    private ValueAnimator topAlphaShowAnimator;
    /**
     * Fades the top search layout from opaque to transparent; it is part of the set that
     * playTopSearchAnimators plays.
     */
    private ValueAnimator topAlphaHideAnimator;
    /**
     * Resource id of the indicator icon from XML, 0 when the attribute is absent or not a
     * reference.
     */
    private int searchIndicatorIconRes;
    /**
     * Fades the title replacement and toolbar content from 1 to 0 when entering search mode; built
     * once by createTitleAlphaAnimator.
     */
    private ValueAnimator titleSearchAnimator;
    /**
     * Fades the title replacement and toolbar content back from 0 to 1 when leaving search mode.
     */
    private ValueAnimator titleNormalAnimator;
    /**
     * Grows the result list's top padding to the top layout height; built once, with the height
     * captured at that time.
     */
    private ValueAnimator paddingShowAnimator;
    /**
     * Shrinks the result list's top padding from the captured top layout height back to zero.
     */
    private ValueAnimator paddingHideAnimator;
    /**
     * Hint colour resource id read through the searchViewEditStyle default style, 0 when not a
     * reference.
     */
    private int hintTextColorRes;
    /**
     * Text colour resource id read through the searchViewEditStyle default style, 0 when not a
     * reference.
     */
    private int textColorRes;
    /** 卡片样式请求标记 */
    private boolean cardStyleRequested = false;
    /** 卡片样式激活标记 */
    private boolean cardStyleActive = false;
    /** 是否需要显示背景 */
    private boolean needShowBackground = true;
    /**
     * Last drawable passed to setSearchIcon; it is stored in both modes, before the call is
     * routed.
     */
    private Drawable searchIconDrawable;
    /**
     * Resource id that onSwitchToSearchStart and onSwitchToNormalStart resolve into
     * windowBackgroundColor whenever blur is enabled.
     */
    private int windowBackgroundColorRes;
    private boolean useSystemSearchMode;
    /**
     * Night-mode bits of uiMode recorded in initView; onConfigurationChanged compares against them
     * to detect a day/night switch.
     */
    private int uiModeFlag;
    /**
     * Clear icon resource id from XML, 0 when the attribute is absent or not a reference.
     */
    private int clearIconRes;

    /**
     * 设置右侧按钮文字颜色
     * @param colorStateList 右侧按钮文字颜色状态列表，支持不同状态的颜色配置
     */
    public void setRightButtonTextColor(ColorStateList colorStateList) {
        // Checks the mode first because in legacy mode initView returns before rightButton is
        // created, so that field is null there.
        if (useSystemSearch) {
            systemSearchView.setButtonTextColor(colorStateList);
        } else {
            rightButton.setTextColor(colorStateList);
        }
    }

    /**
     * 设置搜索监听器
     * @param listener 搜索监听器，用于监听搜索开始、结束等状态变化
     */
    public void setSearchListener(SearchListener listener) {
        // In legacy mode the listener is ignored; setSysSearchListener is the way to reach the
        // legacy view.
        if (!useSystemSearch)
            searchListener = listener;
    }

    /**
     * Same routing as the ColorStateList overload, for a single colour value.
     */
    public void setRightButtonTextColor(int color) {
        if (useSystemSearch) {
            systemSearchView.setButtonTextColor(color);
        } else {
            rightButton.setTextColor(color);
        }

    }

    /**
     * All setup, including the choice between legacy and built-in mode, happens in initView, so
     * which fields are non-null depends on that choice.
     */
    public VSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    /**
     * 创建 paddingTop 动画器（顶部空白间隙）
     * @param show true 表示显示动画（增加空白），false 表示隐藏动画（减少空白）
     * @return ValueAnimator 对象
     */
    private ValueAnimator createPaddingTopAnimator(boolean show) {
        // topHeight is read on every call, but each lambda keeps the value from the call that
        // first built its animator; later calls reuse that animator with the old height.
        int topHeight = topSearchLayout.getHeight();
        if (show) {
            if (paddingShowAnimator == null) {
                paddingShowAnimator = ValueAnimator.ofFloat(0f, 1f);
                paddingShowAnimator.setDuration(500L);
                paddingShowAnimator.setInterpolator(decelerateInterpolator);
                paddingShowAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    // Padding grows linearly with progress, e.g. a 120 px top layout at progress
                    // 0.5 gives a top padding of 60 px.
                    VViewUtils.setPaddingTop(searchListView, (int) (topHeight * progress));
                });
            }
            return paddingShowAnimator;
        } else {
            if (paddingHideAnimator == null) {
                paddingHideAnimator = ValueAnimator.ofFloat(0f, 1f);
                paddingHideAnimator.setDuration(500L);
                paddingHideAnimator.setInterpolator(decelerateInterpolator);
                paddingHideAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    // Padding shrinks from the full height, e.g. 120 px at progress 0.25 gives 120
                    // - 30 = 90 px.
                    VViewUtils.setPaddingTop(searchListView, topHeight - (int) (topHeight * progress));
                });
            }
            return paddingHideAnimator;
        }
    }

    /**
     * 获取应用窗口边界
     * @param configuration 配置信息
     * @return 应用窗口边界矩形，获取失败返回null
     */
    private Rect getAppBounds(Configuration configuration) {
        // Reads the window bounds through reflection on a non-public Configuration field; any
        // exception on the way ends in a null result, which registerLayoutListener handles in its
        // own branch.
        try {
            Field windowConfiField = Configuration.class.getField("windowConfiguration");
            windowConfiField.setAccessible(true);
            Object windowConfigObj = windowConfiField.get(configuration);
            Method getBoundsMethod = windowConfigObj.getClass().getMethod("getBounds");
            Rect result = (Rect) getBoundsMethod.invoke(windowConfigObj);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(logTag, "appBounds: " + result);
            }
            return result;
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(logTag, "getAppBounds error " + e.getMessage());
            }
            return null;
        }
    }

    /**
     * 设置清除按钮图标
     * @param drawable 清除按钮图标资源，用于替换默认的清除图标
     */
    public void setClearIcon(Drawable drawable) {
        // In built-in mode the drawable is kept in clearIconDrawable and shown at once;
        // setupSearchClear calls this during init after clearImage has been created.
        if (useSystemSearch) {
            systemSearchView.setClearMarkImage(drawable);
        } else {
            clearIconDrawable = drawable;
            clearImage.setImageDrawable(drawable);
        }
    }

    /**
     * 递归查找 EditText
     * @param group 父容器
     * @return 找到的 EditText 对象，未找到返回 null
     */
    private EditText findEditText(ViewGroup group) {
        // Depth-first search in child order that returns the first EditText it meets, so a nested
        // field is found before later siblings are checked; null when the tree holds none.
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 隐藏软键盘
     * @param releaseFocus 是否先取消输入框的可获取焦点状态
     */
    private void updateSoftInput(boolean releaseFocus) {
        // With releaseFocus the field is made unfocusable before requestFocus, so it cannot hold
        // focus; only showKeyboard sets both flags back to true.
        if (releaseFocus) {
            searchEdit.setFocusable(false);
            searchEdit.setFocusableInTouchMode(false);
            searchEdit.requestFocus();
        }
        // The string key is the value of Context.INPUT_METHOD_SERVICE; a null manager just skips
        // hiding the keyboard.
        InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 0);
        }
    }

    /**
     * 初始化VSearchView组件
     * @param context 上下文
     * @param attrs 属性集（包含XML布局中定义的属性）
     */
    private void initView(Context context, AttributeSet attrs) {
        // The wrapped context is used for every later resource and style lookup, while the legacy
        // SearchView below is built with the raw constructor argument.
        this.context = ContextUtils.wrapContext(context);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.1.3");
        // 从XML属性集中读取定义的属性值
        TypedArray typedArray = ContextUtils.obtainStyledAttributes(this.context, attrs, R.styleable.VSearchView,
            R.attr.searchViewStyle, R.style.VSearchView_Widget);

        // 读取 compatType 属性
        if (typedArray.hasValue(R.styleable.VSearchView_searchCompatType)) {
            // compatType must be read before shouldUseSystemSearch runs, since that decision
            // depends on it.
            compatType = typedArray.getInt(R.styleable.VSearchView_searchCompatType, COMPAT_DEFAULT);
        }

        // 判断是否使用系统搜索框（兼容旧版本）
        useSystemSearch = shouldUseSystemSearch();
        // Legacy branch: the array is recycled here because the rest of initView is skipped,
        // leaving every built-in child view and paint null.
        if (useSystemSearch) {
            // 使用系统搜索框
            VLogUtils.d(logTag, "show System Search_vsearchview_5.0.1.3");
            typedArray.recycle();
            systemSearchView = new SearchView(context);
            // The legacy view fills the width and wraps its height (-1 is MATCH_PARENT, -2 is
            // WRAP_CONTENT).
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            addView(systemSearchView, layoutParams);
            return;
        }

        // 否则使用 VSearchView 继续初始化
        VLogUtils.d(logTag, "show VSearchView_vsearchview_5.0.1.3");

        // Must be set before the setup helpers below, which pick global-theme drawables, colours
        // and text colours from this flag.
        isGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(this.context);

        if (typedArray.hasValue(R.styleable.VSearchView_vIsCardStyle)) {

            // The requested value is kept even when it cannot take effect, so setCardStyle can
            // later compare against it.
            cardStyleRequested = typedArray.getBoolean(R.styleable.VSearchView_vIsCardStyle, false);
            // Card style is active only when requested and the merged ROM version is at least 15,
            // e.g. a request on 14.0 leaves cardStyleActive false and the plain background
            // resource.
            cardStyleActive = cardStyleRequested && VRomVersionUtils.getMergedRomVersion(this.context) >= 15.0F;

        }


        // 从typedArray中读取属性值
        backgroundColorRes = cardStyleActive
                ? R.color.torviria_vsearchview_bg_card_style_color_rom13_0
                : R.color.torviria_vsearchview_bg_color_rom13_0;

        // Padding is read from the styleable and applied explicitly; updatePadding later replaces
        // start and end padding unless the activity is in multi-window mode.
        int paddingStart = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingStart, 0);
        int paddingEnd = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingEnd, 0);
        int paddingTop = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingTop, 0);
        int paddingBottom = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingBottom, 0);

        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        // Order matters: the content row must exist before the indicator, edit and clear views are
        // added to it, and the call order fixes their left-to-right order.
        setupSearchContent(typedArray);
        setupSearchIndicatorImage(typedArray);
        initSearchEdit();

        // The click and text listeners passed in these helpers are instance fields, already
        // initialised because field initialisers run before the constructor body calls initView.
        setupSearchClear(typedArray);
        // The right button is created after the content row because its layout rules refer to the
        // content row's id.
        setupRightButton(typedArray);
        // Line colours are needed by onDraw, which is enabled further down by
        // setWillNotDraw(false).
        initLineColors(typedArray);
        initDividerPaint();


        //获取searchIconMarginEnd
        if (typedArray.hasValue(R.styleable.VSearchView_searchIconMarginEnd)) {
            // searchIconMarginEnd must be read before the optional icons are created, since both
            // use it as their start margin.
            searchIconMarginEnd = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_searchIconMarginEnd, 0);
        }
        if (typedArray.hasValue(R.styleable.VSearchView_searchFirstIcon)) {
            // The optional icons are created only when the XML names a drawable; otherwise the
            // public setters create them later.
            setupSearchFirstImage(typedArray.getDrawable(R.styleable.VSearchView_searchFirstIcon));
        }
        if (typedArray.hasValue(R.styleable.VSearchView_searchSecondIcon)) {
            setupSearchSecondImage(typedArray.getDrawable(R.styleable.VSearchView_searchSecondIcon));
        }
        // May be null when the attribute is missing; the code that applies it falls through to
        // setBackground with that value.
        searchResultBackground = typedArray.getDrawable(R.styleable.VSearchView_searchResultBg);
        // The global theme overrides both the bar background and the result background with
        // theme-provided resources.
        if (isGlobalTheme) {
            setBackgroundColor(VResUtils.getColor(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, "vivo_window_statusbar_bg_color", "color", "vivo")));
            searchResultBackground = VResUtils.getDrawable(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, "vigour_window_settting_background_light", "drawable", "vivo"));
        }
        // 设置最小高度
        int minHeight = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_minHeight,
            VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_search_view_min_height_rom13_0));
        // The XML minHeight wins; otherwise the dimension resource is the floor.
        this.setMinimumHeight(minHeight);

        // Must run while typedArray is still open, just before it is recycled.
        loadResourceIds(attrs, typedArray);

        typedArray.recycle();
        // Dark mode raises the shade from 35 to 220, used as the alpha byte of black, e.g. 220 <<
        // 24 gives 0xDC000000.
        if (isDarkMode()) {
            searchResultShadowAlpha = 220;
        }
        // 需要在 onDraw 中绘制线条
        setWillNotDraw(false);
        // uiMode night bits and orientation are recorded here so onConfigurationChanged reacts
        // only to real changes.
        Configuration configuration = this.context.getResources().getConfiguration();
        uiModeFlag = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        orientation = configuration.orientation;
        // Padding, font scale, accessibility and blur are applied last because they act on the
        // child views built above.
        updatePadding();
        setFontScaleLevel(fontScaleLevel);
        initAccessibility();
        setBlurEnable(blurEnabled);

        //屏蔽VSearchView的Click事件
        VViewUtils.setOnClickListener(VSearchView.this, (view -> {
            //屏蔽VSearchView的Click事件,不做处理
        }));

    }

    /**
     * 初始化分隔线画笔
     */
    private void initDividerPaint() {
        // Picks either the default divider colour or a global-theme colour, according to
        // isGlobalTheme.
        dividerColorRes = VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vsearchview_divider_color_rom13_0, isGlobalTheme, "vigour_tmbsel_text_color_light", "color", "vivo");
        dividerColor = VResUtils.getColor(context, dividerColorRes);
        dividerHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_search_divider_height_rom13_0);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(dividerHeight);
        dividerPaint.setStyle(Paint.Style.FILL);
        // The divider starts fully transparent; setDividerAlpha or a day/night change gives it a
        // visible alpha.
        dividerPaint.setColor(VViewUtils.colorReplaceAlpha(dividerColor, 0.0F));
        // Turns off the anti-alias flag set in the constructor, so the thin divider is drawn
        // without blending.
        dividerPaint.setAntiAlias(false);
    }

    /**
     * 更新分隔线相关的位置参数
     * @param requestLayout 布局是否发生变化
     */
    private void updateLayoutPositions(boolean requestLayout) {
        // direction is 1 for right-to-left layouts, which mirrors every x coordinate below.
        int direction = this.getLayoutDirection() == LAYOUT_DIRECTION_RTL ? 1 : 0;

        // Tablet branch: the content line spans the row inside its padding and the right line
        // spans only the button's centred text; e.g. LTR, button 200 px, 20 px padding on each
        // side, 80 px of text gives 160 px inner width and 40 px side gap, so indicatorStartX is
        // width - end padding - 140 and rightButtonStartX is width - end padding - 60.
        if (isPadDevice) {
            this.lineStartX = (direction == 0 ? searchContentLayout.getLeft() + searchContentLayout.getPaddingLeft() : searchContentLayout.getRight() - searchContentLayout.getPaddingRight());
            this.lineEndX = (direction == 0 ? searchContentLayout.getRight() - searchContentLayout.getPaddingRight() : searchContentLayout.getLeft() + searchContentLayout.getPaddingLeft());
            float buttonTextWidth = rightButton.getPaint().measureText(rightButton.getText().toString());
            float buttonPaddingTotal = Math.abs(rightButton.getLeft() - rightButton.getRight()) - rightButton.getPaddingLeft() - rightButton.getPaddingRight();
            float buttonLeftPadding=(buttonPaddingTotal - buttonTextWidth) / 2;
            this.indicatorStartX = (direction == 0 ? (getWidth() - getPaddingRight() - rightButton.getPaddingRight() - buttonTextWidth - buttonLeftPadding) :  getPaddingLeft() + rightButton.getPaddingLeft() + buttonTextWidth + buttonLeftPadding);
            this.rightButtonStartX = (direction == 0 ? (getWidth() - getPaddingRight() - rightButton.getPaddingRight() - buttonLeftPadding) : getPaddingLeft() + rightButton.getPaddingLeft()  + buttonLeftPadding);
        } else {
            // Phone branch: the content line spans the row's full bounds and the right line spans
            // the whole button width measured from the end padding.
            this.lineStartX = (direction == 0 ? searchContentLayout.getLeft() : searchContentLayout.getRight());
            this.lineEndX = (direction == 0 ? searchContentLayout.getRight() : searchContentLayout.getLeft());
            this.indicatorStartX = (direction == 0 ? getWidth() - getPaddingEnd() - rightButton.getWidth() : getPaddingEnd() + rightButton.getWidth());
            this.rightButtonStartX = (direction == 0 ? (getWidth() - getPaddingEnd()) : getPaddingEnd());
        }
        this.viewWidth = getWidth();
        // The divider's y sits one divider height above the bottom edge, so its stroke stays
        // inside the view.
        this.lineY = (getHeight() - dividerHeight);

        // The animated endpoints are reset only when the layout changed or needUpdateLayout is
        // set, so a plain relayout does not overwrite values a running animator owns.
        if (requestLayout || needUpdateLayout) {
            if (isSearchMode) {
                this.currentContentLineEnd = this.lineEndX;
                this.currentRightLineStart = this.indicatorStartX;
            } else {
                // In normal mode both ends sit at rightButtonStartX, so the right line has zero
                // length and the content line reaches the button's end edge.
                this.currentContentLineEnd = this.rightButtonStartX;
                this.currentRightLineStart = this.rightButtonStartX;
            }
            // The underlines are drawn 5 dp below the content row's bottom.
            this.lineY2 = (searchContentLayout.getBottom() + VPixelUtils.dp2Px(5.0f));
            needUpdateLayout = false;
        }
    }

    /**
     * 初始化线条颜色
     */
    private void initLineColors(TypedArray typedArray) {
        // Paint for drawing lines
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke width comes from a dimension resource in whole pixels.
        linePaint.setStrokeWidth(context.getResources().getDimensionPixelOffset(R.dimen.torviria_search_line_stroke_width_rom13_0));
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Under the global theme, a line colour equal to the fixed value compared here is turned
        // transparent, which hides that line.
        if (isGlobalTheme) {
            contentLineColor = VResUtils.getColor(context, R.color.torviria_vsearchview_search_content_line_rom14_0);
            rightLineColor = VResUtils.getColor(context, R.color.torviria_vsearchview_right_button_line_rom14_0);
            if (contentLineColor == Color.parseColor("#0D000000")) {
                contentLineColor = Color.TRANSPARENT;
            }
            if (rightLineColor == Color.parseColor("#505050")) {
                rightLineColor = Color.TRANSPARENT;
            }
        } else {
            // Without the attribute the colour is transparent, so the line is drawn invisibly.
            contentLineColor = typedArray.getColor(R.styleable.VSearchView_searchContentLineColor, Color.TRANSPARENT);
            rightLineColor = typedArray.getColor(R.styleable.VSearchView_rightButtonLineColor, Color.TRANSPARENT);
        }

        // The defaults are what setViewDefaultColor and setSystemColorRom13AndLess restore after
        // theme colours were applied.
        defaultContentLineColor = contentLineColor;
        defaultRightLineColor = rightLineColor;
    }

    /**
     * 加载资源ID
     */
    private void loadResourceIds(AttributeSet attrs, TypedArray typedArray) {
        searchIndicatorIconRes = typedArray.getResourceId(R.styleable.VSearchView_searchIndicatorIcon, 0);
        clearIconRes = typedArray.getResourceId(R.styleable.VSearchView_clearIcon, 0);
        contentLineColorRes = typedArray.getResourceId(R.styleable.VSearchView_searchContentLineColor, 0);
        rightLineColorRes = typedArray.getResourceId(R.styleable.VSearchView_rightButtonLineColor, 0);
        // A second styled-attribute read with the edit style as default picks up the text colours
        // set on that style; it is recycled right after.
        TypedArray typedArray2 = context.obtainStyledAttributes(attrs, R.styleable.VSearchView, R.attr.searchViewEditStyle, 0);
        hintTextColorRes = typedArray2.getResourceId(R.styleable.VSearchView_android_textColorHint, 0);
        textColorRes = typedArray2.getResourceId(R.styleable.VSearchView_android_textColor, 0);
        typedArray2.recycle();

        // A third read with the right button style as default gives that button's text colour
        // resource.
        typedArray2 = context.obtainStyledAttributes(attrs, R.styleable.VSearchView, R.attr.searchViewRightButtonStyle, 0);
        rightButtonTextColorRes = typedArray2.getResourceId(R.styleable.VSearchView_android_textColor, 0);
        typedArray2.recycle();

    }

    /**
     * 检查当前是否处于深色模式
     * @return 如果是深色模式返回 true，否则返回 false
     */
    private boolean isDarkMode() {
        // True only when the night bits equal UI_MODE_NIGHT_YES; an undefined night mode counts as
        // day.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 判断是否使用系统搜索框
     * @return true 表示使用系统搜索框
     */
    private boolean shouldUseSystemSearch() {
        // Decision table: any compatType other than the two constants uses the legacy view when
        // the merged ROM version is below 14; COMPAT_LATEST never does; COMPAT_TO_ROM11 does when
        // the current ROM version is below 14. E.g. default type on merged 13.5 returns true.
        if (compatType != COMPAT_TO_ROM11 && compatType != COMPAT_LATEST) {
            if (VRomVersionUtils.getMergedRomVersion(context) < 14.0F) {
                VLogUtils.d(logTag, "compat to mergedRom");
                return true;
            }
        } else {
            if (compatType == COMPAT_LATEST) {
                VLogUtils.d(logTag, "user set COMPAT_LATEST");
                return false;
            }
            if (VRomVersionUtils.getCurrentRomVersion() < 14.0F) {
                VLogUtils.d(logTag, "user set COMPAT_TO_ROM11");
                return true;
            }
        }
        return false;
    }

    /**
     * 搜索文本变化时更新搜索列表
     * @return true 表示已由列表动画负责回调文本变化
     */
    private boolean onQueryTextChanged(String s2){
        // Returns true only when a fade-out will deliver onQueryChanged later, so the text watcher
        // skips its own call and the listener sees the query once; without a list, or with
        // showSearchView set, nothing happens here.
        if (searchListView == null || showSearchView) {
            return false;
        }
        // 搜索文本为空时
        if (s2.equals("") && useDrawableBackground != true) {
            // 存在遮罩层时淡出搜索列表，动画结束后再回调
            if (searchListMask!=null){
                // Empty text with a mask fades the list out; the SearchListener is told about the
                // query only when that fade ends.
                animateSearchList(true, s2);
                return true;
            }else {
                // Without a mask the list itself is shaded black at searchResultShadowAlpha, e.g.
                // 35 << 24 gives 0x23000000.
                searchListView.setBackgroundColor(searchResultShadowAlpha << 24);
                return false;
            }

        }
        // Typing while the expand animator runs jumps it to its end, which also runs
        // onSwitchToSearchEnd at once.
        if (switchWithAnimator && contentExpandAnimator != null && contentExpandAnimator.isRunning()) {
            contentExpandAnimator.end();
        }
        if (searchListMask != null) {
            // With a mask the list fades in only when it is not already visible, so later
            // keystrokes do not restart the fade.
            if (searchListView.getVisibility() != View.VISIBLE) {
                animateSearchList(false, s2);
            }
        } else {
            // Without a mask the list takes the result background; a ColorDrawable is unwrapped to
            // its colour, and any other drawable is set as is.
            if (searchListView != null) {
                if (searchResultBackground instanceof ColorDrawable) {
                    searchListView.setBackgroundColor(((ColorDrawable) searchResultBackground).getColor());
                } else {
                    searchListView.setBackground(searchResultBackground);
                }
            }
        }
        return false;
    }
    /**
     * 恢复正常布局（关闭搜索模式后的清理）
     */
    private void restoreNormalLayout() {
        // Runs when the collapse ends and undoes what onSwitchToSearchStart set: the stored
        // container height, or the negative top margins on the title and toolbar.
        if (disableFakeView) {
            if (activityContainer != null) {
                ViewGroup.LayoutParams params = activityContainer.getLayoutParams();
                params.height = originActivityHeight;
                activityContainer.setLayoutParams(params);
                activityContainer.requestLayout();
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(logTag, "reset activity params");
                }
            }
        } else {
            if (titleView != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
                params.topMargin = 0;
            }
            if (bottomToolbarView != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomToolbarView.getLayoutParams();
                params.topMargin = 0;
            }
        }
        if (activityContainer != null) {
            // Clears the vertical offset that the progress methods applied while animating.
            activityContainer.setY(0);
        }
        // A colour of 0 is fully transparent, removing the window-colour fill from the blur views.
        setBlurViewsBackgroundColor(0);
        // Hides the replacement views; this also recycles the cached toolbar snapshot and clears
        // the blur material.
        setFakeViewVisible(false);
        if (searchListView != null) {
            searchListView.setVisibility(INVISIBLE);
        }
        // 隐藏搜索结果遮罩层
        if (searchListMask != null) {
            searchListMask.setVisibility(INVISIBLE);
        }
        // Listener order for leaving: onSearchStateChanged(false) at the start, onNormalProgress
        // each frame, then this call at the end.
        if (searchListener != null) {
            searchListener.onSearchVisibleChanged(false);
        }
        // Cleared only here, so dispatchKeyEvent stops turning Back into a cancel click once the
        // layout is fully normal.
        isSearchMode = false;
        // Normal mode exposes the whole row as one accessible node, and the EditText is hidden
        // from accessibility.
        searchContentLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);  // 还原无障碍功能
        searchEdit.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);  // 还原无障碍功能
        if (rightButton != null) {
            rightButton.setVisibility(GONE);// 隐藏右侧按钮
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchContentLayout.getLayoutParams();
        // Re-anchors the row to the parent end; onSwitchToNormalStart removed START_OF, so the row
        // can fill the width again.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);// 恢复内容区域对齐规则
    }

    /**
     * 切换到普通模式的起始处理
     */
    private void onSwitchToNormalStart() {
        // Tells the listener a switch to normal has begun, before any frame of the collapse is
        // applied.
        if (searchListener != null) {
            searchListener.onSearchStateChanged(false);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchContentLayout.getLayoutParams();
        // Drops the rule that kept the row before the right button, so updateContentWidth can
        // widen it back.
        layoutParams.removeRule(RelativeLayout.START_OF);  // 移除位于右侧按钮之前的约束
        if (blurEnabled) {
            // The blur alpha comes from a view tag and defaults to 0 when the tag is missing.
            normalMaterialBlurAlpha = VStringUtils.safeUnboxFloat(VViewUtils.getTag(this, com.torviria.core.R.id.tag_child_view_material_blur_alpha), 0f);
            windowBackgroundColor = VResUtils.getColor(context, windowBackgroundColorRes);
            // Only when the top blur views were activated on entry (blur alpha 0) is their
            // material alpha put back to 0; the container takes priority over the array.
            if (normalMaterialBlurAlpha == 0f && topBlurViewsActive) {
                // 清除顶部模糊视图的材质透明度
                if (topBlurViewContainer != null) {
                    VBlurUtils.setMaterialAlpha(topBlurViewContainer, 0f);
                } else {
                    VLogUtils.e(logTag, "onSwitchToNormalStart mTopBlurViewContainer is null");
                    if(topBlurViews!=null&& topBlurViews.length>0){
                        for (View topBlurView : topBlurViews) {
                            VBlurUtils.setMaterialAlpha(topBlurView, 0f);
                        }
                    }else{
                        VLogUtils.i(logTag,"onSwitchToNormalStart mTopBlurViewContainer or mTopBlurViews is null");
                    }
                }
                topBlurViewsActive = false;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(logTag, "onSwitchToNormalStart reset mTopBlurViewContainer alpha 0");
                }
            }
        }
        // Stops the container height tracking added in onSwitchToSearchEnd.
        removeLayoutListener();
    }

    /**
     * 切换到搜索模式完成后的处理（通常在动画结束后调用）
     */
    private void onSwitchToSearchEnd() {
        // Tells the listener the search layout is complete, after the expand animator ends or at
        // once on the instant path.
        if (searchListener != null) {
            searchListener.onSearchVisibleChanged(true);
        }
        isSearchMode = true;
        // In search mode the EditText becomes the accessible node instead of the whole row.
        searchContentLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);  // 搜索模式下内容布局不参与无障碍
        searchEdit.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);  // 搜索模式下由输入框参与无障碍
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchContentLayout.getLayoutParams();
        // Keeps the row before the right button, so later relayouts do not let it overlap the
        // button.
        layoutParams.addRule(RelativeLayout.START_OF, R.id.vigour_search_right_btn);  // 设置内容区域在右侧按钮之前
        // From now on, container height changes are tracked until the switch back starts.
        registerLayoutListener();
    }

    /**
     * 切换到搜索模式的起始处理
     */
    private void onSwitchToSearchStart() {
        // Without a list set through setSearchList everything below is skipped, including showing
        // the right button and the onSearchStateChanged(true) callback.
        if (searchListView == null) {
            VLogUtils.e(logTag, "onSwitchToSearchStart mSearchList is null");
            return;
        }
        // With showSearchView the list is shown at alpha 0 for the list fade-in to reveal, and the
        // mask stays gone.
        if (showSearchView) {
            VViewUtils.setVisibility(searchListMask, View.GONE);
            VViewUtils.setVisibility(searchListView, View.VISIBLE);
            searchListView.setAlpha(0f);
        } else {
            // With a mask the list stays hidden until text is typed, and the transparent mask is
            // darkened by applySearchProgress.
            if (searchListMask != null) {
                searchListView.setVisibility(INVISIBLE);
                searchListMask.setBackgroundColor(0);
                searchListMask.setVisibility(VISIBLE);
                searchListMask.setAlpha(1);
            } else {
                // Without a mask the list itself starts transparent and serves as the shade.
                searchListView.setBackgroundColor(0);
                searchListView.setVisibility(VISIBLE);
                searchListView.setAlpha(1f);
            }
        }
        // Without replacement views the container is made taller by collapseDistance so it still
        // fills the space once shifted up; e.g. measured 1800 px plus 160 px gives 1950 px, and
        // the old height is saved for restore.
        if (disableFakeView) {
            // 调整容器高度
            if (activityContainer != null) {
                ViewGroup.LayoutParams params = activityContainer.getLayoutParams();
                originActivityHeight = params.height;
                params.height = activityContainer.getMeasuredHeight() + collapseDistance;
                activityContainer.setLayoutParams(params);
                activityContainer.requestLayout();
            }
        } else {
            // 应用顶部 margin（上移标题/工具栏）
            if (titleView != null) {
                // collapseDistance is computed once, lazily: title height minus
                // searchStateMarginTop, e.g. 200 - 40 = 160 px.
                if (collapseDistance == 0) {
                    collapseDistance = titleView.getHeight() - searchStateMarginTop;
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
                // The negative top margin pulls the title up by collapseDistance, while the
                // replacement views keep its old picture in place.
                params.topMargin = -collapseDistance;
            }
            if (bottomToolbarView != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomToolbarView.getLayoutParams();
                params.topMargin = -collapseDistance;
            }
            setFakeViewVisible(true);
        }
        // Blur setup reads the blur alpha tag again, since it may have changed since the last
        // switch.
        if (blurEnabled) {
            normalMaterialBlurAlpha = VStringUtils.safeUnboxFloat(VViewUtils.getTag(this, com.torviria.core.R.id.tag_child_view_material_blur_alpha), 0f);
            windowBackgroundColor = VResUtils.getColor(context, windowBackgroundColorRes);
            if (fakeViewSecond != null) {
                // Blur is applied to the second replacement view; this also sets the blurEnabled
                // field to true.
                applyBlurEffect(fakeViewSecond, true);
            }
            setBlurViewsBackgroundColor(windowBackgroundColor);
            activeBlurViewsBgAlpha = 1f;
            // 动态更新搜索栏模糊效果
            if (normalMaterialBlurAlpha == 0f) {
                if(topBlurViewContainer==null) {
                    if (topBlurViews != null && topBlurViews.length > 0) {
                        for (View topBlurView : topBlurViews) {
                            VBlurUtils.setMaterialAlpha(topBlurView, 1f);
                        }
                    }
                    else{
                        VLogUtils.i(logTag,"miss set top blur views or blur view container");
                    }
                }
                else{
                    VBlurUtils.setMaterialAlpha(topBlurViewContainer, 1f);
                }
                topBlurViewsActive = true;
            } else if (normalMaterialBlurAlpha > 0f && disableFakeView != true && bottomToolbarView != null) {
                // 截取视图图片并设置为 fakeViewFirst 的背景
                View toolbarView = bottomToolbarView;
                int toolbarWidth = toolbarView.getWidth();
                int toolbarHeight = getVToolbarHeight();
                Bitmap toolbarBitmap = captureViewBitmap(toolbarView, toolbarWidth, toolbarHeight);
                cachedBitmapRef = new WeakReference<>(toolbarBitmap);
                fakeViewFirst.setBackground(new BitmapDrawable(toolbarBitmap));
            }
        }
        if (searchListener != null) {
            searchListener.onSearchStateChanged(true);
        }
        // The button becomes visible here, while its alpha is still 0 until the alpha animator
        // runs.
        if (rightButton != null) {
            rightButton.setVisibility(VISIBLE);// 显示右侧按钮
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchContentLayout.getLayoutParams();
        // Frees the row from the parent end, so its width, set in updateContentWidth, takes effect
        // from the start edge.
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);// 移除右侧对齐约束
    }

    /**
     * 应用普通模式的动画进度
     * @param progress 动画进度（0.0-1.0）
     */
    private void applyNormalProgress(float progress) {
        // Progress runs from 1 to 0. Without replacement views, Y = -collapseDistance * progress,
        // e.g. -40 at 0.25 for 160 px; with them, Y = collapseDistance * (1 - progress), e.g. 120
        // at 0.25.
        if (activityContainer != null) {
            if (disableFakeView) {
                activityContainer.setY((int) (-collapseDistance * progress));
            } else {
                activityContainer.setY(collapseDistance * (1 - progress));
            }
        }
        // Blur views are redrawn each frame only when the container itself moves, in the mode
        // without replacement views.
        if (blurEnabled && (topBlurViewContainer!=null||(topBlurViews != null && topBlurViews.length > 0))) {
                if (disableFakeView) {
                    if(topBlurViewContainer!=null){
                        topBlurViewContainer.invalidate();
                    }
                    if(topBlurViews!=null && topBlurViews.length > 0){
                        for (View topBlurView : topBlurViews) {
                            topBlurView.invalidate();
                        }
                    }
                }
            }
        if (searchListener != null) {
            searchListener.onNormalProgress(progress);
        }
        // List and mask alpha follow progress, so they reach 0 as the collapse ends.
        if (searchListMask != null && searchListMask.getVisibility() == VISIBLE) {
            searchListMask.setAlpha(progress);
        }
        if (searchListView != null && searchListView.getVisibility() == VISIBLE) {
            searchListView.setAlpha(progress);
        }
    }

    /**
     * 应用搜索模式的动画进度
     * @param progress 动画进度（0.0-1.0）
     */
    private void applySearchProgress(float progress) {
        // Without a result list no frame is applied, matching the early return in
        // onSwitchToSearchStart.
        if (searchListView == null) {
            return;
        }
        if (activityContainer != null) {
            // Same offset rules as applyNormalProgress, with progress now rising from 0 to 1.
            if (disableFakeView) {
                activityContainer.setY((int) (-collapseDistance * progress));
            } else {
                activityContainer.setY(collapseDistance * (1 - progress));
            }
        }
        if (blurEnabled && (topBlurViewContainer!=null||(topBlurViews != null && topBlurViews.length > 0))) {
            if (disableFakeView) {
                if(topBlurViewContainer!=null){
                    topBlurViewContainer.invalidate();
                }
                if(topBlurViews!=null && topBlurViews.length > 0){
                    for (View topBlurView : topBlurViews) {
                        topBlurView.invalidate();
                    }
                }
            }
        }
        if (searchListener != null) {
            searchListener.onSearchProgress(progress);
        }

        // The shade's alpha byte is int(progress * searchResultShadowAlpha), e.g. progress 0.5
        // with alpha 35 gives 17 << 24, black at about 7 percent.
        if (!useDrawableBackground) {
            if (searchListMask != null) {
                // 遮罩层存在时，按进度设置遮罩层阴影
                searchListMask.setBackgroundColor((((int) (progress * searchResultShadowAlpha))) << 24);
            } else {
                // 否则按进度设置搜索列表阴影
                searchListView.setBackgroundColor((((int) (progress * searchResultShadowAlpha))) << 24);
            }
        } else {
            // With a drawable background the result background is applied as is on every frame
            // instead of a growing shade.
            if (searchResultBackground instanceof ColorDrawable) {
                searchListView.setBackgroundColor(((ColorDrawable) searchResultBackground).getColor());
            } else {
                searchListView.setBackground(searchResultBackground);
            }
        }

    }

    /**
     * 更新内边距（适配屏幕方向）
     */
    private void updatePadding() {
        // 检查是否处于分屏模式
        boolean isSplitScreen = VDeviceUtils.isInMultiWindowMode(VViewUtils.getActivityFromContext(this.context));
        // In multi-window mode the padding from XML is left alone.
        if (isSplitScreen) return;

        // Landscape and portrait each have their own start and end padding resources; top and
        // bottom padding are kept.
        boolean isLandscape = this.orientation == Configuration.ORIENTATION_LANDSCAPE;
        int startPadding = VResUtils.getDimensionPixelSize(this.context, isLandscape ? R.dimen.torviria_search_view_landscape_padding_start_rom13_0 : R.dimen.torviria_search_view_padding_start_rom13_0);
        int endPadding = VResUtils.getDimensionPixelSize(this.context, isLandscape ? R.dimen.torviria_search_view_landscape_padding_end_rom13_0 : R.dimen.torviria_search_view_padding_end_rom13_0);

        // 更新边距（适配横竖屏）
        this.setPaddingRelative(startPadding, this.getPaddingTop(), endPadding, this.getPaddingBottom());

    }

    /**
     * 移除布局变化监听器
     */
    private void removeLayoutListener() {
        // Does nothing until registerLayoutListener has created the listener.
        if (activityContainer != null && layoutListener != null) {
            activityContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * 更新右侧按钮宽度（在背景或文本变化时调整）
     */
    private void updateRightButtonWidth() {
        // The new measured width becomes both the button's layout width and the base of the next
        // contentWidthDelta.
        rightButtonWidth = getRightButtonWidth();
        ViewGroup.LayoutParams params = rightButton.getLayoutParams();
        params.width = rightButtonWidth;
        rightButton.requestLayout();
    }

    /**
     * 测量右侧按钮宽度
     * @return 右侧按钮测量宽度
     */
    private int getRightButtonWidth() {
        // Creates wrap-content params when the button has none yet, as during setupRightButton,
        // then measures with unlimited space to get the text's natural width.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
        RelativeLayout.LayoutParams params = layoutParams == null ? new RelativeLayout.LayoutParams(-2, -2) : layoutParams;
        rightButton.setLayoutParams(params);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rightButton.measure(widthSpec, heightSpec);
        return rightButton.getMeasuredWidth();
    }

    /**
     * 通过反射获取 VToolbar 高度，失败时使用测量高度
     * @return 工具栏高度
     */
    private int getVToolbarHeight() {
        // The height comes from VToolbar through reflection; any failure, including a title that
        // is not a VToolbar, falls back to the title's measured height.
        try {
            Method method = VToolbar.class.getDeclaredMethod("getVToolbarMeasureHeight", float.class);
            method.setAccessible(true);
            return (Integer) method.invoke(titleView);
        } catch (Exception e) {
            return titleView.getMeasuredHeight();
        }
    }

    /**
     * 应用模糊效果到指定视图
     * @param view 要应用模糊效果的视图
     * @param isEnable 是否启用模糊效果
     */
    private void applyBlurEffect(View view, boolean isEnable) {
        // Records the flag even when the target is a replacement view, so the last call decides
        // blurEnabled for the whole component.
        blurEnabled = isEnable;
        VBlurUtils.setBlurEffect(view, 2, false, isEnable, isGlobalTheme, false, new BlurCallback() {
            @Override
            public void onBlurResult(boolean isBlurApplied) {
                // The callback drives the background: when blur is not applied, needShowBackground
                // stays true and the plain colour is painted; when it is applied, the main
                // replacement's background is cleared. Global themes keep their own background.
                needShowBackground = !isBlurApplied;
                if(isGlobalTheme!=true){
                    if (!isBlurApplied) {
                        setBackgroundColor(VResUtils.getColor(context, backgroundColorRes));
                    }else{
                        if(fakeView != null)fakeView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        });
    }

    /***
     * 改变输入框内部光标颜色
     * **/
    private void tintCursor(ColorStateList colorStateList, PorterDuff.Mode mode, boolean updateCache) {
        // Runs only on API 29 and later, where cursor and handle drawables can be set; it is
        // skipped when the new default colour equals cachedCursorColor, so repeated theme
        // callbacks with one colour do no work.
        if (Build.VERSION.SDK_INT < 29) return;
        if (colorStateList == null || colorStateList.getDefaultColor() != cachedCursorColor) {
            Drawable textCursorDrawable = searchEdit.getTextCursorDrawable();
            searchEdit.setTextCursorDrawable(VViewUtils.tintDrawableColor(textCursorDrawable, colorStateList, mode));
            // 同时改变选中手柄颜色和选中背景颜色
            tintSelectHandles(colorStateList, PorterDuff.Mode.SRC_IN);
            // The selection highlight uses the cursor colour at 35 percent alpha.
            searchEdit.setHighlightColor(VViewUtils.colorPlusAlpha(colorStateList.getDefaultColor(), 0.35F));
            // Every caller shown passes false, so cursorColorStateList keeps the colour chosen in
            // initSearchEdit.
            if (updateCache) {
                cursorColorStateList = colorStateList;
            }
            cachedCursorColor = colorStateList.getDefaultColor();
        }
    }

    /**
     * Each handle is tinted only if the EditText has one; API 29 and later only.
     */
    private void tintSelectHandles(ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (Build.VERSION.SDK_INT < 29) return;

        Drawable leftHandle = searchEdit.getTextSelectHandleLeft();
        Drawable rightHandle = searchEdit.getTextSelectHandleRight();
        Drawable centerHandle = searchEdit.getTextSelectHandle();
        if (leftHandle != null) {
            searchEdit.setTextSelectHandleLeft(VViewUtils.tintDrawableColor(leftHandle, colorStateList, mode));
        }
        if (rightHandle != null) {
            searchEdit.setTextSelectHandleRight(VViewUtils.tintDrawableColor(rightHandle, colorStateList, mode));
        }
        if (centerHandle != null) {
            searchEdit.setTextSelectHandle(VViewUtils.tintDrawableColor(centerHandle, colorStateList, mode));
        }
    }



    /**
     * Disabled views are dimmed more at night (0.4) than by day (0.3); enabled views are fully
     * opaque.
     */
    private void setEnabledAlpha(View view, boolean isEnabled) {
        if (VThemeIconUtils.isNightMode(context)) {
            view.setAlpha(isEnabled ? 1f : 0.4f);// 根据启用状态设置不同透明度
        } else {
            view.setAlpha(isEnabled ? 1f : 0.3f);
        }
    }

    /**
     * 初始化搜索编辑框
     */
    private void initSearchEdit() {
        // Built with the edit style attribute, so text size and colours come from the theme style.
        this.searchEdit = new EditText(context, null, R.attr.searchViewEditStyle);
        searchEdit.setId(R.id.vigour_search_edit);
        // Input is capped at 255 characters.
        searchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});// 设置最大输入长度
        // State saving is off, so the framework does not restore the query after recreation.
        searchEdit.setSaveEnabled(false);// 关闭自动保存状态
        // The same watcher is removed and re-added in onAttachedToWindow, which keeps exactly one
        // registration.
        searchEdit.addTextChangedListener(textWatcher);  // 添加文本变化监听
        searchEdit.setOnClickListener(clickListener);  // 设置点击监听
        searchEdit.setOnLongClickListener(longClickListener);
        // The cursor colour chosen here is the one setViewDefaultColor restores later.
        if(isGlobalTheme){
            searchEdit.setHintTextColor(VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "edittext_hint_color_light", "color", "vivo")));
            cursorColorStateList = ColorStateList.valueOf(VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vsearchview_text_cursor_color_rom13_0, isGlobalTheme, "title_btn_text_defualt_normal_light")));
        }else{
            cursorColorStateList = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(context));
        }
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override//点击软键盘上的搜索键时触发
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The IME search key clears focus and hides the keyboard but returns false, so
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchEdit.clearFocus();  // 点击后立即清除输入框焦点
                    // 点击搜索按钮后键盘收起
                    updateSoftInput(false);
                }
                return false;
            }
        });

        // Weight 1 with zero width lets the field take all space left between the indicator and
        // the trailing icons.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1f;  // 占据剩余空间
        layoutParams.gravity = Gravity.CENTER_VERTICAL;// 垂直居中

        // 添加到内容布局
        searchContentLayout.addView(searchEdit, layoutParams);
        VViewUtils.setVisibility(auxButton, View.GONE);  // 隐藏辅助按钮
    }

    // 设置点击事件监听

    private final OnClickListener clickListener = new View.OnClickListener() {
        // One listener serves every child view and branches on which view was clicked, in a fixed
        // order.
        @Override
        public void onClick(View view) {
            // 右侧按钮点击处理
            if (rightButton.equals(view)) {
                // 当处于搜索模式且无动画时，切换到普通模式
                if (isSearching && !isAnimating()) {
                    // Cancel switches back only in search mode with no animator running, but the
                    // caller's listener below runs on every click.
                    switchToNormal();
                    VViewUtils.setVisibility(auxButton, View.GONE);  // 隐藏辅助按钮
                    clearIconPinned = false;  // 重置清空按钮固定状态
                }
                if (rightButtonClickListener != null) {
                    rightButtonClickListener.onClick(rightButton);
                }
            }
            // 搜索编辑框或指示图标点击处理
            else if (searchEdit.equals(view) || indicatorImage.equals(view)) {
                // 监听器禁止搜索时不响应
                if (searchListener != null && !searchListener.isSearchEnabled()) {
                    // The listener can veto entering search mode through isSearchEnabled.
                    return;
                }
                // 当不处于搜索模式且无动画时，切换到搜索模式
                if (!isSearching && !isAnimating()) {
                    // While already searching or animating, a click on the field does nothing here
                    // and normal editing goes on.
                    switchToSearch();
                    return;
                }
            } else if (clearImage.equals(view)) {
                // Focus and keyboard come first, so the emptied field is ready for typing;
                // setText("") then runs the watcher, which hides the clear icon and may fade the
                // list.
                showKeyboard();
                VViewUtils.setVisibility(auxButton, View.GONE);  // 隐藏辅助按钮
                clearIconPinned = false;  // 重置清空按钮固定状态
                searchEdit.setText("");  // 清空文本
            } else if (firstIconView != null && firstIconView.equals(view)) {
                // 第一个图标点击处理
                if (firstIconVisible) {
                    // 当无动画时，执行点击回调
                    if (!isAnimating()) {
                        // The caller's callback runs only while the icon is flagged visible and no
                        // switch is animating.
                        if (firstIconClickListener != null) {
                            firstIconClickListener.onClick(firstIconView);
                        }
                    }
                }
            } else if (secondIconView.equals(view)) {
                // 第二个图标点击处理
                if (secondIconVisible) {
                    // 当无动画时，执行点击回调
                    if (!isAnimating()) {
                        // Same rule as the first icon.
                        if (secondIconClickListener != null) {
                            secondIconClickListener.onClick(secondIconView);
                        }
                    }
                }
            }
        }
    };

    /**
     * 显示软键盘
     */
    private void showKeyboard() {
        // Reverses updateSoftInput(true) by making the field focusable again before asking for
        // focus.
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();// 请求输入框焦点

        // 显示软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Flags 0 request the keyboard without forcing it.
            inputMethodManager.showSoftInput(searchEdit, 0);
        }
    }

    /**
     * When true, emptying the text keeps the clear icon visible; both the clear and the cancel
     * clicks reset it to false.
     */
    private boolean clearIconPinned;
    /**
     * Long press is consumed in every case except search mode, where returning false lets the
     * EditText show its text actions; outside search mode it switches only when a listener exists
     * and allows it.
     */
    private final OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if(isSearching){
                return false;
            }
            if (searchEdit.equals(view)) {
                if (searchListener != null) {
                    if (!searchListener.isSearchEnabled()) {
                        return true;
                    }
                    if (!isSearching && !isAnimating()) {
                        switchToSearch();
                        return true;
                    }
                }
            }
            return true;
        }
    };

    /**
     * Hides the clear icon at once, then plays the cached exit animators together in a fresh set;
     * the longest runs 500 ms and the title fade joins only when a title view exists.
     */
    private void playNormalAnimators() {
        if (clearImage.getVisibility() == View.VISIBLE) {
            clearImage.setVisibility(GONE);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        if (titleView != null) {
            // Building the set calls createContentAnimator(false), which hides the keyboard as a
            // side effect before the set starts.
            animatorSet.playTogether(
                    createTitleAlphaAnimator(false),
                    createContentStartAnimator(false),
                    createRightButtonAlphaAnimator(false),
                    createContentEndAnimator(false),
                    createListAlphaAnimator(false),
                    createContentAnimator(false) // 搜索视图收缩动画（主动画）
            );
        } else {
            animatorSet.playTogether(
                    createContentStartAnimator(false),
                    createRightButtonAlphaAnimator(false),
                    createContentEndAnimator(false),
                    createListAlphaAnimator(false),
                    createContentAnimator(false) // 搜索视图收缩动画（主动画）
            );
        }


        animatorSet.start();
    }


    /**
     * Width delta and full width must be captured before the set starts because updateContentWidth
     * reads them each frame; e.g. a 900 px row with a 150 px button and 24 px margin shrinks to
     * 726 px.
     */
    private void playSearchAnimators() {
        // titleView 不为空时同时播放标题透明度动画
        if (titleView != null) {
            contentWidthDelta = rightButtonWidth + rightButtonMarginStart;
            contentFullWidth = searchContentLayout.getWidth();
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    createTitleAlphaAnimator(true),
                    createContentStartAnimator(true),
                    createRightButtonAlphaAnimator(true),
                    createContentEndAnimator(true),
                    createListAlphaAnimator(true),
                    createContentAnimator(true) // 搜索视图展开动画（主动画）
            );
            animatorSet.start();
        } else {
            contentWidthDelta = rightButtonWidth + rightButtonMarginStart;
            contentFullWidth = searchContentLayout.getWidth();
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    createContentStartAnimator(true),
                    createRightButtonAlphaAnimator(true),
                    createContentEndAnimator(true),
                    createListAlphaAnimator(true),
                    createContentAnimator(true) // 搜索视图展开动画（主动画）
            );
            animatorSet.start();
        }
    }

    /**
     * Instant path used when animation is switched off; it runs the same start, progress and end
     * steps as the animators, with the final values.
     */
    private void switchSearchMode(boolean isSearchOn) {
        if (isSearchOn) {
            // Entering is posted to a later turn of the message loop, so the row width read below
            // comes from a finished layout.
            post(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchContentLayout.getLayoutParams();
                    contentWidthDelta = rightButtonWidth + rightButtonMarginStart;
                    contentFullWidth = searchContentLayout.getWidth();
                    rightButton.setAlpha(1f);// 显示右侧按钮
                    layoutParams.width = contentFullWidth - contentWidthDelta;
                    searchContentLayout.setLayoutParams(layoutParams);
                    // 直接执行目标状态，不使用动画
                    onSwitchToSearchStart();
                    // The replacement views shown by onSwitchToSearchStart are hidden again,
                    // because no animation needs them.
                    setFakeViewVisible(false);
                    applySearchProgress(1f);
                    onSwitchToSearchEnd();
                    // The line ends are set one more posted turn later, after the width change has
                    // been requested, then redrawn.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            currentContentLineEnd = lineEndX;
                            currentRightLineStart = indicatorStartX;
                            invalidate();
                        }
                    });
                }
            });
        } else {
            // Leaving runs at once: the keyboard is hidden and the field released from focus
            // first.
            updateSoftInput(true);
            // 直接执行目标状态，不使用动画
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchContentLayout.getLayoutParams();
            contentFullWidth = searchContentLayout.getWidth();
            rightButton.setAlpha(0f);// 隐藏右侧按钮
            layoutParams.width = contentFullWidth;
            searchContentLayout.setLayoutParams(layoutParams);
            if (clearImage.getVisibility() == VISIBLE) {
                clearImage.setVisibility(GONE);
            }
            // Both ends at rightButtonStartX give the normal drawing, where the right line has
            // zero length.
            currentContentLineEnd = rightButtonStartX;
            currentRightLineStart = rightButtonStartX;
            invalidate();
            // Same order as the animated exit: start callbacks, the final progress 0, then the
            // layout restore.
            onSwitchToNormalStart();
            applyNormalProgress(0f);
            restoreNormalLayout();
        }
    }

    /**
     * Top-enter exit: needs topSearchLayout, which setTopSearchLayout stores only if
     * setTopEnter(true) was called before it.
     */
    private void playTopSearchAnimators() {
        if (clearImage.getVisibility() == View.VISIBLE) {
            clearImage.setVisibility(GONE);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                createTopLayoutAnimator(false),
                createTopAlphaAnimator(false),
                createListAlphaAnimator(false),
                createPaddingTopAnimator(false),
                createContentSwitchAnimator(false)
        );

        animatorSet.start();
    }

    /**
     * 更新内容布局宽度（搜索模式进入/退出动画）
     * @param progress 动画进度（0.0-1.0）
     */
    private void updateContentWidth(float progress) {
        // width = contentFullWidth - contentWidthDelta * progress, e.g. 900 - 174 * 0.5 = 813 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchContentLayout.getLayoutParams();
        layoutParams.width = (int) (contentFullWidth - contentWidthDelta * progress);
        searchContentLayout.setLayoutParams(layoutParams);
        // The replacement views move up by the same fraction of collapseDistance, e.g. -80 px at
        // progress 0.5 for 160 px.
        if (!disableFakeView) {
            if (fakeView != null) {
                fakeView.setY(-collapseDistance * progress);
            }
            if (fakeViewFirst != null) {
                fakeViewFirst.setY(-collapseDistance * progress);
            }
            if (fakeViewSecond != null) {
                fakeViewSecond.setY(-collapseDistance * progress);
            }
        }
    }

    /**
     * The anonymous listener is created once and added again on each entry; onSwitchToNormalStart
     * removes it.
     */
    private void registerLayoutListener() {
        if (activityContainer == null) return;
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams = activityContainer.getLayoutParams();
                    Rect appBounds = getAppBounds(context.getResources().getConfiguration());
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(logTag, "onGlobalLayout bounds " + appBounds);
                    }
                    // Without window bounds the height goes back to originActivityHeight: when
                    // nothing was seen before, previousActivityHeight is set to the original and
                    // applied; when previousActivityHeight exceeds the original, that value plus
                    // collapseDistance is applied once and previousActivityHeight drops to the
                    // original.
                    if (appBounds == null) {
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(logTag, "onGlobalLayout bounds is null request layout mPreviousActivityHeight:" + previousActivityHeight + " mOriginActivityHeight:" + originActivityHeight);
                        }
                        if (previousActivityHeight == 0 || previousActivityHeight > originActivityHeight) {
                            if (previousActivityHeight == 0) {
                                previousActivityHeight = originActivityHeight;
                                layoutParams.height = previousActivityHeight;
                            } else {
                                layoutParams.height = previousActivityHeight + collapseDistance;
                                previousActivityHeight = originActivityHeight;
                            }
                            activityContainer.setLayoutParams(layoutParams);
                            activityContainer.requestLayout();
                        }
                    } else {
                        // With bounds, each new window height resizes the container to that height
                        // plus collapseDistance, e.g. 2000 + 160 = 2160 px; an unchanged height
                        // does nothing.
                        if (appBounds.height() != previousActivityHeight) {
                            previousActivityHeight = appBounds.height();
                            layoutParams.height = appBounds.height() + collapseDistance;
                            activityContainer.setLayoutParams(layoutParams);
                            activityContainer.requestLayout();
                            if (VLogUtils.sIsDebugOn) {
                                VLogUtils.d(logTag, "onGlobalLayout mPreviousActivityHeight:" + previousActivityHeight + " mOriginActivityHeight:" + originActivityHeight);
                            }
                        }
                    }
                }
            };
        }
        activityContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Plain LinearLayout subclass that holds the indicator, EditText, clear icon and optional
     * icons in one row.
     */
    private class SearchContentLayout extends LinearLayout {
        SearchContentLayout(Context context) {
            super(context);
        }
    }

    /**
     * 初始化无障碍功能
     */
    private void initAccessibility() {
        // In normal mode the whole row is the focusable accessible target; the EditText is
        // excluded until search mode.
        searchContentLayout.setFocusable(true);// 设置内容布局可获取焦点
        searchContentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);// 设置为可访问
        searchEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);  // 普通模式下输入框不参与无障碍
        ViewCompat.setAccessibilityDelegate(searchContentLayout, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // In search mode, building the row's node moves focus to the EditText, so
                // accessibility focus reaches the field.
                if (isSearchMode) {
                    // 若无焦点则强制焦点
                    if (!searchEdit.hasFocus()) {
                        searchEdit.requestFocus();
                    }
                } else {
                    // 文字优先，无文字则读提示
                    CharSequence text = searchEdit.getText();
                    CharSequence hint = searchEdit.getHint();
                    // Reports the text if any, else the hint, else an empty string; e.g. empty
                    // text with a hint reports the hint.
                    info.setContentDescription(TextUtils.isEmpty(text) ? TextUtils.isEmpty(hint) ? "" : hint.toString() : text.toString());
                    info.setClickable(true);
                    info.setRoleDescription(VResUtils.getString(context, R.string.torviria_vsearchview_accessibility_edit_rom13_0));
                }
            }
        });

    }

    /**
     * 通过反射设置Toolbar内容布局透明度
     * @param progress 动画进度（0.0-1.0）
     */
    private void setToolbarTranslationAlpha(float progress) {
        // Every exception is ignored, so a title that is not a VToolbar simply keeps its alpha.
        try {
            // 使用反射调用 setContentLayoutTranslationAlpha 方法
            Class<?> VToolbarClass = VToolbar.class;
            Method method = VToolbarClass.getDeclaredMethod("setContentLayoutTranslationAlpha", float.class);
            method.setAccessible(true);
            method.invoke(titleView, progress);
        } catch (Exception ignored) {
        }
    }

    /**
     * 使用 Drawing Cache 捕获指定 View 的截图
     * <p>
     * Drawing Cache 不可用或尺寸无效时，若 view 自身尺寸有效则创建一张同尺寸的空 Bitmap，否则返回 null。
     *
     * @param view      要捕获截图的目标 View
     * @param width     截图宽度（像素）
     * @param height    截图高度（像素）
     * @return 捕获的 Bitmap 对象，可能为 null
     */
    private Bitmap captureViewBitmap(View view, int width, int height) {
        // With a usable cache, width and height must fit inside the cache bitmap, because
        // Bitmap.createBitmap rejects a region larger than its source.
        Bitmap bitmap = null;

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap != null && width > 0 && height > 0) {
            // 复制可用像素到新 Bitmap
            bitmap = Bitmap.createBitmap(cacheBitmap, 0, 0, width, height);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else if(view.getWidth() > 0 && view.getHeight() > 0){
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(logTag, "create empty pic");
            }
        }

        // 释放 Drawing Cache
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * 清空搜索框文本并重置状态
     * <p>
     * <strong>操作流程</strong>：
     * <ol>
     *   <li>暂停 TextWatcher 回调，防止触发文本变化事件</li>
     *   <li>使用空字符串填充搜索框</li>
     *   <li>恢复 TextWatcher 回调</li>
     *   <li>还原第一、二图标可见性：若之前可见则立即显示</li>
     * </ol>
     * <p>
     * <strong>调用时机</strong>：关闭搜索模式时调用
     */
    private void clearSearchText() {
        // The watcher is muted while the text is emptied, so leaving search mode sends no query
        // callback and starts no list fade; playNormalAnimators hides the clear icon itself.
        suppressTextWatcher = true;
        searchEdit.setText("");
        suppressTextWatcher = false;

        // 还原右侧图标可见性
        if (firstIconView != null && firstIconVisible) {
            firstIconView.setVisibility(VISIBLE);
        }
        if (secondIconView != null && secondIconVisible) {
            secondIconView.setVisibility(VISIBLE);
        }
    }

    /**
     * 创建内容区域宽度动画（核心宽度变化动画）
     * @param showSearch true 表示展开动画，false 表示收缩动画
     * @return ValueAnimator 对象
     */
    private ValueAnimator createContentAnimator(boolean showSearch) {
        // The cached fields are shared with createContentSwitchAnimator, so whichever method
        // builds them first fixes their update step for good.
        if (showSearch) {
            if (contentExpandAnimator == null) {
                contentExpandAnimator = ValueAnimator.ofFloat(0f, 1f);
                contentExpandAnimator.setDuration(500L);
                contentExpandAnimator.setInterpolator(standardInterpolator);
                contentExpandAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    updateContentWidth(progress);
                    applySearchProgress(progress);
                });

                contentExpandAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Keyboard and search layout are set up in the first frame, before any
                        // progress value is applied.
                        showKeyboard();
                        onSwitchToSearchStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onSwitchToSearchEnd();
                    }
                });
            }
            return contentExpandAnimator;
        } else {
            if (contentCollapseAnimator == null) {
                // Runs from 1 to 0, so the shared progress methods see the same values in reverse.
                contentCollapseAnimator = ValueAnimator.ofFloat(1f, 0f);
                contentCollapseAnimator.setDuration(500L);
                contentCollapseAnimator.setInterpolator(standardInterpolator);
                contentCollapseAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    updateContentWidth(progress);
                    applyNormalProgress(progress);
                });

                contentCollapseAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Listener order for leaving starts here with onSearchStateChanged(false).
                        onSwitchToNormalStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        restoreNormalLayout();
                    }
                });
            }
            // Runs on every call, not only at creation, so merely building the exit set hides the
            // keyboard at once.
            updateSoftInput(true);
            return contentCollapseAnimator;
        }
    }

    /**
     * 创建右侧按钮透明度动画
     * @param show true 表示显示（渐显），false 表示隐藏（渐隐）
     * @return ValueAnimator 对象
     */
    private ValueAnimator createRightButtonAlphaAnimator(boolean show) {
        // The right button fades over 250 ms, half the content duration.
        if (show) {
            if (rightButtonShowAnimator == null) {
                rightButtonShowAnimator = ValueAnimator.ofFloat(0f, 1f);
                rightButtonShowAnimator.setDuration(250L);
                rightButtonShowAnimator.setInterpolator(standardInterpolator);
                rightButtonShowAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    rightButton.setAlpha(progress);
                });
            }
            return rightButtonShowAnimator;
        } else {
            if (rightButtonHideAnimator == null) {
                rightButtonHideAnimator = ValueAnimator.ofFloat(1f, 0f);
                rightButtonHideAnimator.setDuration(250L);
                rightButtonHideAnimator.setInterpolator(standardInterpolator);
                rightButtonHideAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    rightButton.setAlpha(progress);
                });
            }
            return rightButtonHideAnimator;
        }
    }

    /**
     * 创建右侧线条起始位置动画
     * @param show true 表示展开动画，false 表示收缩动画
     * @return ValueAnimator 对象
     */
    private ValueAnimator createContentStartAnimator(boolean show) {
        // The right line's start moves from rightButtonStartX toward indicatorStartX, e.g. 1000
        // and 850 at progress 0.4 gives 940; the targets are read each frame, so a relayout during
        // the animation moves them.
        if (show) {
            if (contentShowAnimator == null) {
                contentShowAnimator = ValueAnimator.ofFloat(0f, 1f);
                contentShowAnimator.setDuration(500L);
                contentShowAnimator.setInterpolator(standardInterpolator);
                contentShowAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    currentRightLineStart = rightButtonStartX - (rightButtonStartX - indicatorStartX) * progress;
                    invalidate();
                });
            }
            return contentShowAnimator;
        } else {
            if (contentNormalAnimator == null) {
                contentNormalAnimator = ValueAnimator.ofFloat(1f, 0f);
                contentNormalAnimator.setDuration(500L);
                contentNormalAnimator.setInterpolator(standardInterpolator);
                contentNormalAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    currentRightLineStart = rightButtonStartX - (rightButtonStartX - indicatorStartX) * progress;
                    invalidate();
                });
            }
            return contentNormalAnimator;
        }
    }

    /**
     * 创建内容布局线条结束位置动画
     * @param show true 表示展开动画，false 表示收缩动画
     * @return ValueAnimator 对象
     */
    private ValueAnimator createContentEndAnimator(boolean show) {
        // The content line's end moves from rightButtonStartX to lineEndX, e.g. 1000 to 826 at
        // progress 0.5 gives 913.
        if (show) {
            if (contentStartAnimator == null) {
                contentStartAnimator = ValueAnimator.ofFloat(0f, 1f);
                contentStartAnimator.setDuration(500L);
                contentStartAnimator.setInterpolator(standardInterpolator);
                contentStartAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    currentContentLineEnd = rightButtonStartX - (rightButtonStartX - lineEndX) * progress;
                    invalidate();
                });
            }
            return contentStartAnimator;
        } else {
            if (titleCollapseAnimator == null) {
                titleCollapseAnimator = ValueAnimator.ofFloat(1f, 0f);
                titleCollapseAnimator.setDuration(500L);
                titleCollapseAnimator.setInterpolator(standardInterpolator);
                titleCollapseAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    currentContentLineEnd = rightButtonStartX - (rightButtonStartX - lineEndX) * progress;
                    invalidate();
                });
            }
            return titleCollapseAnimator;
        }
    }

    /**
     * 创建搜索结果列表透明度动画
     * @param show true 表示显示（渐显），false 表示隐藏（渐隐）
     * @return ValueAnimator 对象
     */
    private ValueAnimator createListAlphaAnimator(boolean show) {
        // When entering, the list itself fades if showSearchView is set; otherwise the mask fades
        // if present, else the list.
        if (show) {
            if (listShowAnimator == null) {
                listShowAnimator = ValueAnimator.ofFloat(0f, 1f);
                listShowAnimator.setDuration(200L);
                listShowAnimator.setInterpolator(fadeInterpolator);
                listShowAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    if (showSearchView && searchListView != null) {
                        searchListView.setAlpha(progress);
                    } else {
                        if (searchListMask != null) {
                            searchListMask.setAlpha(progress);
                        } else if (searchListView != null){
                            searchListView.setAlpha(progress);
                        }
                    }

                });
            }
            return listShowAnimator;
        } else {
            // When leaving, the mask takes priority over the list, since the mask is the visible
            // shade while no text is typed.
            if (listHideAnimator == null) {
                listHideAnimator = ValueAnimator.ofFloat(1f, 0f);
                listHideAnimator.setDuration(200L);
                listHideAnimator.setInterpolator(fadeInterpolator);
                listHideAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    if (searchListMask != null) {
                        searchListMask.setAlpha(progress);
                    } else if (searchListView!=null){
                        searchListView.setAlpha(progress);
                    }
                });
            }
            return listHideAnimator;
        }
    }

    /**
     * 执行搜索结果列表切换动画
     * @param hide true 表示淡出并在结束后回调查询文本，false 表示淡入显示
     * @param query 搜索关键词
     */
    private void animateSearchList(boolean hide, String query) {
        // The end listener keeps query from the first call; this branch is reached only for empty
        // text, so the value delivered is always the empty string.
        if (hide) {
            if (listMaskFadeOutAnimator == null) {
                listMaskFadeOutAnimator = ValueAnimator.ofFloat(0f, 1f);
                listMaskFadeOutAnimator.setDuration(200L);
                listMaskFadeOutAnimator.setInterpolator(fadeInterpolator);
                listMaskFadeOutAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    searchListView.setAlpha(1f - progress);
                });
                listMaskFadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (searchListener != null) {
                            searchListener.onQueryChanged(query);
                        }
                        // The list is hidden after the callback, once it is fully transparent.
                        searchListView.setVisibility(INVISIBLE);
                    }
                });
            }
            listMaskFadeOutAnimator.start();
        } else {
            if (listMaskFadeInAnimator == null) {
                listMaskFadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
                listMaskFadeInAnimator.setDuration(200L);
                listMaskFadeInAnimator.setInterpolator(fadeInterpolator);
                listMaskFadeInAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    searchListView.setAlpha(progress);
                });
                listMaskFadeInAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The list is made visible and given its background in the first frame, so
                        // the fade starts from a drawn view.
                        searchListView.setVisibility(VISIBLE);
                        if (searchResultBackground instanceof ColorDrawable) {
                            searchListView.setBackgroundColor(((ColorDrawable) searchResultBackground).getColor());
                        } else {
                            searchListView.setBackground(searchResultBackground);
                        }
                    }
                });
            }
            listMaskFadeInAnimator.start();
        }
    }

    /**
     * 创建标题/工具栏透明度动画
     * @param show true 表示进入搜索模式（标题渐隐），false 表示退出搜索模式（标题渐显）
     * @return ValueAnimator 对象
     */
    private ValueAnimator createTitleAlphaAnimator(boolean show) {
        // Runs only when a replacement view exists or replacement views are disabled; with a
        // positive blur alpha, the blur fill rises as the title fades, e.g. title alpha 0.3 gives
        // a fill alpha of 0.7.
        if (show) {
            if (titleSearchAnimator == null) {
                titleSearchAnimator = ValueAnimator.ofFloat(1f, 0f);
                titleSearchAnimator.setDuration(200L);
                titleSearchAnimator.setInterpolator(fadeInterpolator);
                titleSearchAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    if (disableFakeView || fakeView != null) {
                        if (fakeView != null) {
                            fakeView.setAlpha(progress);
                        }
                        setToolbarTranslationAlpha(progress);
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(logTag, "createTitleAlphaAnimator to search alpha:" + progress
                                    + " mNormalMaterialBlurAlpha:" + normalMaterialBlurAlpha
                                    + " mActiveBlurViewsBgAlpha:" + activeBlurViewsBgAlpha);
                        }
                        if (normalMaterialBlurAlpha > 0f && blurEnabled) {
                            setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(windowBackgroundColor, 1f - progress));
                        }
                    }
                });
            }
            return titleSearchAnimator;
        } else {
            if (titleNormalAnimator == null) {
                titleNormalAnimator = ValueAnimator.ofFloat(0f, 1f);
                titleNormalAnimator.setDuration(200L);
                titleNormalAnimator.setInterpolator(fadeInterpolator);
                // The fill follows the blur state: with blur alpha 0 and no fill it fades in with
                // the title; with a positive blur alpha and a full fill it fades out, e.g. 0.8 at
                // title alpha 0.2.
                titleNormalAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    if (fakeView != null || disableFakeView) {
                        if (fakeView != null) {
                            fakeView.setAlpha(progress);
                        }
                        setToolbarTranslationAlpha(progress);
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(logTag, "createTitleAlphaAnimator to normal alpha:" + progress
                                    + " mNormalMaterialBlurAlpha:" + normalMaterialBlurAlpha
                                    + " mActiveBlurViewsBgAlpha:" + activeBlurViewsBgAlpha);
                        }
                        if (blurEnabled) {
                            if (normalMaterialBlurAlpha == 0f && activeBlurViewsBgAlpha == 0f) {
                                setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(windowBackgroundColor, progress));
                            } else if (normalMaterialBlurAlpha > 0f && activeBlurViewsBgAlpha == 1f) {
                                setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(windowBackgroundColor, 1f - progress));
                            }
                        }
                    }
                });
            }
            return titleNormalAnimator;
        }
    }

    /**
     * 创建顶部布局位置动画（从屏幕外进入/退出）
     * @param show true 表示显示进入（从上方滑入），false 表示隐藏（滑出到上方）
     * @return ValueAnimator 对象
     */
    private ValueAnimator createTopLayoutAnimator(boolean show) {
        // Show moves y from -height to 0 and hide from 0 to -height, e.g. -60 at progress 0.5 for
        // 120 px; the height is kept from the first build.
        int topHeight = topSearchLayout.getHeight();
        if (show) {
            if (topLayoutShowAnimator == null) {
                topLayoutShowAnimator = ValueAnimator.ofFloat(0f, 1f);
                topLayoutShowAnimator.setDuration(500L);
                topLayoutShowAnimator.setInterpolator(decelerateInterpolator);
                topLayoutShowAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    topSearchLayout.setY(-topHeight + topHeight * progress);
                });
            }
            return topLayoutShowAnimator;
        } else {
            if (topLayoutHideAnimator == null) {
                topLayoutHideAnimator = ValueAnimator.ofFloat(0f, 1f);
                topLayoutHideAnimator.setDuration(500L);
                topLayoutHideAnimator.setInterpolator(decelerateInterpolator);
                topLayoutHideAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    topSearchLayout.setY(-progress * topHeight);
                });
            }
            return topLayoutHideAnimator;
        }
    }

    /**
     * Same as createContentAnimator without the width change, used by the top-enter exit; it
     * shares the same cached fields.
     */
    private ValueAnimator createContentSwitchAnimator(boolean show) {
        if (show) {
            if (contentExpandAnimator == null) {
                contentExpandAnimator = ValueAnimator.ofFloat(0f, 1f);
                contentExpandAnimator.setDuration(500L);
                contentExpandAnimator.setInterpolator(standardInterpolator);
                contentExpandAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    applySearchProgress(progress);
                });

                contentExpandAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        showKeyboard();
                        onSwitchToSearchStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onSwitchToSearchEnd();
                    }
                });
            }
            return contentExpandAnimator;
        } else {
            if (contentCollapseAnimator == null) {
                contentCollapseAnimator = ValueAnimator.ofFloat(1f, 0f);
                contentCollapseAnimator.setDuration(500L);
                contentCollapseAnimator.setInterpolator(standardInterpolator);
                contentCollapseAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    applyNormalProgress(progress);
                });

                contentCollapseAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        onSwitchToNormalStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        restoreNormalLayout();
                    }
                });
            }
            // Like the width version, it hides the keyboard on every call.
            updateSoftInput(true);
            return contentCollapseAnimator;
        }
    }

    /**
     * 创建顶部布局透明度动画
     * @param show true 表示显示（渐显），false 表示隐藏（渐隐）
     * @return ValueAnimator 对象
     */
    private ValueAnimator createTopAlphaAnimator(boolean show) {
        // Alpha goes through VViewUtils rather than setAlpha on the top layout directly.
        if (show) {
            if (topAlphaShowAnimator == null) {
                topAlphaShowAnimator = ValueAnimator.ofFloat(0f, 1f);
                topAlphaShowAnimator.setDuration(200L);
                topAlphaShowAnimator.setInterpolator(fadeInterpolator);
                topAlphaShowAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    VViewUtils.setViewAlpha(topSearchLayout, progress);
                });
            }
            return topAlphaShowAnimator;
        } else {
            if (topAlphaHideAnimator == null) {
                topAlphaHideAnimator = ValueAnimator.ofFloat(1f, 0f);
                topAlphaHideAnimator.setDuration(200L);
                topAlphaHideAnimator.setInterpolator(fadeInterpolator);
                topAlphaHideAnimator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    VViewUtils.setViewAlpha(topSearchLayout, progress);
                });
            }
            return topAlphaHideAnimator;
        }
    }

    /**
     * 检查是否有动画正在执行
     * @return true 表示有动画正在执行，false 表示无动画
     */
    public boolean isAnimating() {
        // Only the content and list animators are checked; line, button, title and top-layout
        // animators run inside the same sets and are not checked on their own.
        return (contentExpandAnimator != null && contentExpandAnimator.isStarted()) ||
                (contentCollapseAnimator != null && contentCollapseAnimator.isStarted()) ||
                (listShowAnimator != null && listShowAnimator.isStarted()) ||
                (listHideAnimator != null && listHideAnimator.isStarted()) ||
                (listMaskFadeInAnimator != null && listMaskFadeInAnimator.isStarted()) ||
                (listMaskFadeOutAnimator != null && listMaskFadeOutAnimator.isStarted());
    }


    /**
     * 应用右侧线条颜色（带防重校验）
     * @param newLineColor 新的线条颜色
     * @param updateDefault 是否更新默认颜色
     */
    public void applyRightLineColor(int newLineColor, boolean updateDefault) {
        // Ignored in legacy mode and when the colour is unchanged; public setters pass
        // updateDefault true, while theme callbacks pass false so the XML defaults survive.
        if (!useSystemSearch && rightLineColor != newLineColor) {
            rightLineColor = newLineColor;
            if (updateDefault) {
                defaultRightLineColor = newLineColor;
            }
            invalidate();// 颜色变化时触发重绘

        }
    }

    /**
     * 应用内容线条颜色（带防重校验）
     * @param newLineColor 新的线条颜色
     * @param updateDefault 是否更新默认颜色
     */
    public void applyContentLineColor(int newLineColor, boolean updateDefault) {
        // Same rules as applyRightLineColor, for the content line.
        if (!useSystemSearch && contentLineColor != newLineColor) {
            contentLineColor = newLineColor;
            if (updateDefault) {
                defaultContentLineColor = newLineColor;
            }
            invalidate();// 颜色变化时触发重绘
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Back is acted on only on key up and only once the search layout is complete; it clicks
        // the right button, which runs switchToNormal and the caller's listener.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && isSearchMode) {
            rightButton.performClick();
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }


    /**
     * 切换到普通模式（根据配置选择动画或无动画）
     */
    public void switchToNormal() {
        // In legacy mode the switch is delegated to the imported control.
        if (useSystemSearch) {
            systemSearchView.getSearchControl().switchToNormal();
        } else {
            if (!isSearching) {
                return;
            }
            if (isAnimating()) {
                return;
            }
            // isSearching is cleared before the animators start, so a second call during the exit
            // returns early.
            isSearching = false;
            clearSearchText();  // 清除搜索文本
            // Top-enter exit runs whether or not animation is switched on; otherwise
            // switchWithAnimator picks the animated or the instant path.
            if (topEnter) {
                playTopSearchAnimators();
            } else {
                if (switchWithAnimator) {
                    playNormalAnimators();

                } else {
                    switchSearchMode(false);
                }
            }
        }
    }

    /**
     * 切换到搜索模式（根据配置选择动画或无动画）
     */
    public void switchToSearch() {
        if (useSystemSearch) {
            // The legacy view is entered through a non-public method found by reflection; failures
            // are only logged.
            try {
                Method method = systemSearchView.getClass().getDeclaredMethod("showSearch");
                method.setAccessible(true);
                method.invoke(systemSearchView);
            }catch (Exception e){
                VLogUtils.e(logTag,"System SearchView switchToSearch error, Exception: "+e.getMessage());
            }
        } else {
            if (isSearching) {
                return;// 已处于搜索模式，直接返回
            }
            if (isAnimating()) {
                return;// 当前正在执行动画，直接返回
            }
            isSearching = true;
            // The replacement views are created once, on the first entry, and added to the
            // container's parent; an existing one is reused on later entries.
            if (!disableFakeView && fakeView == null && activityContainer != null) {
                if (activityContainer.getParent() instanceof ViewGroup) {
                    ViewGroup parentLayout = (ViewGroup) activityContainer.getParent();
                    // With blur on, two extra replacements are attached to the title: the first
                    // can carry the toolbar snapshot and the second carries the blur material.
                    if (blurEnabled) {
                        // 创建第一个模糊替换层
                        fakeViewFirst = new FakeView(context);
                        fakeViewFirst.attachFakedView(titleView, true);
                        parentLayout.addView(fakeViewFirst);
                        // 创建第二个模糊替换层
                        fakeViewSecond = new FakeView(context);
                        fakeViewSecond.attachFakedView(titleView, true);
                        parentLayout.addView(fakeViewSecond);
                    } else {
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.e(logTag, "mIsBlurEnable false");
                        }
                    }

                    // 创建主替换层（用于搜索模式）
                    FakeView proxyView = new FakeView(context);
                    proxyView.setFakedView(titleView);
                    parentLayout.addView(proxyView);
                    fakeView = proxyView;
                } else {
                    VLogUtils.e(logTag, "mMovingContainer parent is not ViewGroup: " + activityContainer.getParent());
                }
            } else {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(logTag, "switchToSearch mDisableFakeView: " + disableFakeView);
                }
            }
            // Same switch as the exit: animated set or instant path.
            if (switchWithAnimator) {
                playSearchAnimators();
            } else {
                switchSearchMode(true);
            }
        }
    }

    /**
     * 获取右侧按钮
     * @return 右侧按钮对象
     */
    public Button getRightButton() {
        // Null in legacy mode, where no built-in button exists.
        return this.rightButton;
    }

    /**
     * 获取搜索输入框
     * @return 搜索输入框对象
     */
    public EditText getSearchEdit() {
        // In legacy mode the field is found inside the legacy view and may be null if none is
        // present.
        if (useSystemSearch) {
            return findEditText(systemSearchView);
        }
        return searchEdit;
    }

    /**
     * 获取当前搜索框内容（String）
     * 兼容系统 SearchView 与 VSearchView
     */
    public String getSearchText() {
        if (useSystemSearch) {
            return systemSearchView.getSearchText();
        }
        return searchEdit.getText().toString();
    }

    /**
     * Null in built-in mode; the Sys accessors apply only to the legacy view.
     */
    public SearchControl getSysSearchControl() {
        if (useSystemSearch) {
            return systemSearchView.getSearchControl();
        }
        return null;
    }

    /**
     * 获取搜索框当前状态
     * @return 搜索框当前状态
     */
    public int getSysSearchState() {
        // -1 stands for "no legacy state" in built-in mode.
        if (useSystemSearch) {
            return getSysSearchControl().getSearchState();
        }
        return -1;
    }

    /**
     * 获取系统搜索框实例
     * @return 系统 SearchView 实例
     */
    public SearchView getSysSearchView() {
        return this.systemSearchView;
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // A day/night switch reapplies blur and the divider colour, keeping the paint's current
        // alpha.
        int currentMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiModeFlag != currentMode) {// 检测模式变化
            uiModeFlag = currentMode;
            setBlurEnable(blurEnabled);
            if (fakeViewSecond != null) {
                // The second replacement gets blur again only when the tagged blur alpha is
                // positive.
                float blurAlpha = VStringUtils.safeUnboxFloat(VViewUtils.getTag(this, com.torviria.core.R.id.tag_child_view_material_blur_alpha), 0f);
                if (blurAlpha > 0f) {
                    applyBlurEffect(fakeViewSecond, blurEnabled);
                }
            }
            dividerColor = VResUtils.getColor(context, dividerColorRes);
            int alpha = dividerPaint.getAlpha();
            dividerPaint.setColor(VViewUtils.colorPlusAlpha(dividerColor, alpha));
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(logTag, "onConfigurationChanged:" + configuration);
        }
        // An orientation change reapplies the landscape or portrait padding.
        if (orientation != configuration.orientation) {
            orientation = configuration.orientation;
            updatePadding();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Remove-then-add keeps exactly one watcher registered after the view is attached again.
        super.onAttachedToWindow();
        if (this.searchEdit != null) {
            this.searchEdit.removeTextChangedListener(this.textWatcher);
            this.searchEdit.addTextChangedListener(this.textWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.searchEdit != null) {
            // The watcher is detached here and re-added when the view is attached again.
            this.searchEdit.removeTextChangedListener(this.textWatcher);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the content line, the right line and the full-width divider; in normal mode the
        // right line has zero length.
        super.onDraw(canvas);
        if (!useSystemSearch) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);// 设置Canvas为日间模式
            // 绘制搜索内容区域的线条
            linePaint.setColor(contentLineColor);
            // The content line runs from lineStartX to the animated end.
            canvas.drawLine(lineStartX, this.lineY2, currentContentLineEnd, this.lineY2, linePaint);
            // 绘制右侧按钮区域的线条
            linePaint.setColor(rightLineColor);
            // The right line runs from the animated start to rightButtonStartX.
            canvas.drawLine(currentRightLineStart, lineY2, rightButtonStartX, lineY2, linePaint);
            // 绘制底部分隔线
            canvas.drawLine(0f, lineY, viewWidth, lineY, dividerPaint);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i(logTag, "onDraw mCurrentSearchContentLineColor:" + contentLineColor + " mCurrentRightButtonLineColor:" + rightLineColor);
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Line positions are recomputed after each layout; the changed flag decides whether the
        // animated ends are reset too.
        super.onLayout(changed, left, top, right, bottom);
        if (!useSystemSearch) {
            updateLayoutPositions(changed);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Theme colours are refreshed each time the window becomes visible, in built-in mode only.
        if (!useSystemSearch && visibility == VISIBLE) {
            updateSystemColor();
        }
    }

    /**
     * 更新系统颜色
     */
    private void updateSystemColor() {
        // Passes this view as the ISystemColorRom14 receiver, together with the current
        // followSystemColor flag.
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
    }

    /**
     * 设置背景颜色资源ID
     * @param colorResId 颜色资源ID
     */
    public void setBackgroundColorResId(int colorResId) {
        // The resource is always remembered, but painted only when neither the global theme nor
        // blur manages the background.
        backgroundColorRes = colorResId;
        if (!isGlobalTheme && !blurEnabled) {
            setBackgroundColor(VResUtils.getColor(context, colorResId));
        }else{
            VLogUtils.d(logTag, "setBackgroundColorResId mIsBlurEnable:" + blurEnabled + " mIsGlobalTheme:" + isGlobalTheme);
        }
    }

    /**
     * 启用或禁用模糊效果
     * @param enable true 表示启用，false 表示禁用
     */
    public void setBlurEnable(boolean enable) {
        // Applies blur to this view itself; the result callback decides whether the plain
        // background is painted.
        applyBlurEffect(this, enable);
    }

    /**
     * 设置卡片样式
     * @param isCardStyle true 表示启用卡片样式，false 表示禁用
     */
    public void setCardStyle(boolean isCardStyle) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(logTag, "setCardStyle:" + isCardStyle + " mNeedShowBackground:" + needShowBackground);
        }
        int resId;
        // Does nothing while blur hides the background or when the request is unchanged; e.g.
        // turning card style on at ROM 14 records the request but keeps the plain background.
        if (needShowBackground && cardStyleRequested != isCardStyle) {
            cardStyleRequested = isCardStyle;
            if (isCardStyle && (VRomVersionUtils.getMergedRomVersion(context) >= 15.0F)) {
                cardStyleActive = true;
            } else {
                cardStyleActive = false;
            }
            resId = cardStyleActive
                    ? R.color.torviria_vsearchview_bg_card_style_color_rom13_0
                    : R.color.torviria_vsearchview_bg_color_rom13_0;

            backgroundColorRes = resId;
            setBackgroundColorResId(resId);
        }
    }


    /**
     * 设置搜索栏折叠距离
     * @param distance 折叠距离（像素），为 0 时使用标题高度
     */
    public void setCollapseDistance(int distance) {
        // A distance of 0 takes the title's current height, so titleView must be set and laid out;
        // e.g. 200 with a 40 px top margin gives 160.
        int defaultHeight = distance == 0 ? titleView.getHeight() : distance;
        collapseDistance = defaultHeight - searchStateMarginTop;
    }

    /**
     * 设置分隔线透明度
     * @param alpha 透明度值（0-1）
     */
    public void setDividerAlpha(float alpha) {
        // Negative values are ignored; other values go to colorPlusAlpha on the divider colour.
        if (alpha < 0) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(logTag, "setDividerAlpha " + alpha);
        }
        int color = VViewUtils.colorPlusAlpha(dividerColor, alpha);
        dividerPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // In built-in mode the right button keeps its enabled state; the content row is dimmed by
        // setEnabledAlpha.
        if (useSystemSearch){
            systemSearchView.setEnabled(enabled);
            return;
        }
        super.setEnabled(enabled);
        searchEdit.setEnabled(enabled);
        indicatorImage.setEnabled(enabled);
        searchContentLayout.setEnabled(enabled);
        if (firstIconView != null) {
            firstIconView.setEnabled(enabled);
        }
        if (secondIconView != null) {
            secondIconView.setEnabled(enabled);
        }
        setEnabledAlpha(searchContentLayout, enabled);// 根据启用状态调整内容布局的透明度

    }

    /**
     * 设置是否跟随系统颜色变化
     * @param follow 是否跟随系统颜色
     */
    public void setFollowSystemColor(boolean follow) {
        if (useSystemSearch){
            return;
        }
        // Colours are refreshed only when the flag actually changes.
        if (followSystemColor != follow) {
            followSystemColor = follow;
            updateSystemColor();
        }
    }

    /**
     * 设置字体缩放级别
     * @param level 字体缩放级别
     */
    public void setFontScaleLevel(int level) {
        if (useSystemSearch){
            return;
        }
        // Both the field and the button have their font size clamped to the given level.
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, searchEdit, level);// 重置搜索输入框的字体大小
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, rightButton, level);// 重置右侧按钮的字体大小
    }

    /**
     * 设置右侧按钮背景
     * @param drawable 按钮背景
     */
    public void setRightButtonBackground(Drawable drawable) {
        if (useSystemSearch) {
            systemSearchView.setButtonBackground(drawable);
        }else {
            rightButton.setBackground(drawable);
            // A new background can change the button's natural width, so it is measured again.
            updateRightButtonWidth();
        }
    }

    public void setRightButtonLineColor(int newLineColor) {
        if (!useSystemSearch) {
            applyRightLineColor(newLineColor, true);
        }
    }

    /**
     * 设置右侧按钮点击监听器
     * @param onClick 右侧按钮点击监听器
     */
    public void setRightButtonOnClickListener(OnClickListener onClick){
        if(useSystemSearch){
            systemSearchView.setOnButtonClickLinster(onClick);
        }else{
            rightButtonClickListener = onClick;
        }
    }
    /**
     * 设置右侧按钮文本
     * @param text 新的右侧按钮文本
     */
    public void setRightButtonText(CharSequence text) {
        if (useSystemSearch){
            // The legacy view takes a String, so the text is flattened first.
            systemSearchView.setButtonText(text.toString());
        }
        else {
            rightButton.setText(text);
            // New text changes the button's width, which feeds the next contentWidthDelta.
            updateRightButtonWidth();
        }
    }

    /**
     * 设置搜索内容区域背景
     * @param background 搜索内容区域背景
     */
    public void setSearchContentBackground(Drawable background) {
        if (useSystemSearch) {
            systemSearchView.setSearchContentBackground(background);
        }else {
            searchContentLayout.setBackground(background);
        }
    }

    public void setSearchContentBackgroundColor(int color) {
        // No-op in legacy mode.
        if (!useSystemSearch)
            searchContentLayout.setBackgroundColor(color);
    }

    /**
     * 设置搜索内容区域线条颜色
     * @param contentLineColor 搜索内容区域线条颜色
     */
    public void setSearchContentLineColor(int contentLineColor) {
        if (!useSystemSearch) {
            applyContentLineColor(contentLineColor, true);
        }
    }

    /**
     * 设置搜索输入框光标样式
     * @param cursorDrawable 光标样式
     */
    public void setSearchEditTextCursor(Drawable cursorDrawable) {
        if (!useSystemSearch && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Cursor drawables can only be set on API 29 and later; on older versions the call
            // does nothing.
            searchEdit.setTextCursorDrawable(cursorDrawable);
        }
    }

    /**
     * 设置第一个图标
     * @param drawable 图标资源
     */
    public void setSearchFirstIcon(Drawable drawable) {
        if(useSystemSearch)return;
        // The icon view is created on first use with the row's start margin and stays GONE until
        // setSearchFirstIconVisible(true).
        firstIconDrawable = drawable;
        setupSearchFirstImage(drawable);
        firstIconView.setImageDrawable(firstIconDrawable);
    }

    /**
     * 设置第一个图标内容描述
     * @param contentDescription 新的内容描述文本
     */
    public void setSearchFirstIconContentDescription(String contentDescription) {
        if (useSystemSearch)return;
        // Empty or null descriptions are ignored; otherwise the icon view is created if needed.
        if (contentDescription != null && !contentDescription.isEmpty()) {
            setupSearchFirstImage(null);
            firstIconView.setContentDescription(contentDescription);
        }
    }

    /**
     * 设置第一个图标点击监听器
     * @param listener 点击监听器
     */
    public void setSearchFirstIconOnClickListener(OnClickListener listener) {
        if (useSystemSearch)return;
        firstIconClickListener = listener;
    }

    /**
     * 设置第一个图标是否可见
     * @param visible true 表示显示，false 表示隐藏
     */
    public void setSearchFirstIconVisible(boolean visible) {
        if (useSystemSearch)return;
        // The flag also decides whether the watcher brings the icon back when the text becomes
        // empty.
        firstIconVisible = visible;
        if (firstIconVisible) {
            setupSearchFirstImage(null);
        }
        if (firstIconView != null) {
            firstIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置搜索提示文本
     * @param searchHint 搜索提示文本
     */
    public void setSearchHint(String searchHint) {
        if (useSystemSearch) {
            systemSearchView.setSearchHint(searchHint);
        } else {
            searchEdit.setHint(searchHint);
        }
    }

    /**
     * 设置搜索提示文本颜色
     * @param textColor 搜索提示文本颜色
     */
    public void setSearchHintTextColor(int textColor) {
        if (useSystemSearch) {
            systemSearchView.setSearchHintTextColor(textColor);
        } else {
            searchEdit.setHintTextColor(textColor);
        }
    }


    /**
     * 设置搜索图标
     * @param searchIcon 搜索图标资源
     */
    public void setSearchIcon(Drawable searchIcon) {
        // Stored before routing, so it is kept in both modes.
        searchIconDrawable = searchIcon;
        if (useSystemSearch) {
            systemSearchView.setFindMarkImage(searchIcon);
        } else {
            indicatorImage.setImageDrawable(searchIcon);
        }
    }

    /***
     * 设置输入框输入类型
     **/
    public void setSearchInputType(int inputType) {
        if (useSystemSearch) {
            // The input type applies to the built-in EditText or to the legacy view's soft input.
            systemSearchView.setSoftInputType(inputType);
        } else {
            searchEdit.setInputType(inputType);
        }
    }

    /**
     * 设置搜索结果列表视图
     * @param searchList 搜索结果列表视图
     */
    public void setSearchList(View searchList) {
        if (useSystemSearch) {
            // In legacy mode the list must be a ListView, as the cast requires.
            getSysSearchControl().setSearchList((ListView) searchList);
        } else {
            // The list starts hidden and is raised to the top of its parent; a top blur container
            // set earlier is raised again to stay above it.
            searchListView = searchList;
            if (searchList != null) {
                searchList.setVisibility(GONE); // 默认隐藏搜索结果列表
                searchListView.bringToFront(); // 将搜索结果列表置于最前
            }
            if (topBlurViewContainer != null) {
                topBlurViewContainer.bringToFront();// 将顶部模糊容器置于最前
            }
        }
    }

    /**
     * 设置搜索结果列表遮罩层
     * @param searchListMaskLayout 搜索结果列表遮罩层
     */
    public void setSearchListMask(View searchListMaskLayout) {
        // Stored in both modes; the raise order leaves the list above the mask and the blur
        // container above both.
        searchListMask = searchListMaskLayout;
        if (searchListMaskLayout != null) {
            searchListMaskLayout.setVisibility(GONE);// 默认隐藏搜索结果列表遮罩层
            searchListMask.bringToFront();// 将遮罩层置于最前
        }
        if (searchListView != null) {
            searchListView.bringToFront();
        }
        if (topBlurViewContainer != null) {
            topBlurViewContainer.bringToFront();// 将顶部模糊容器置于最前
        }
    }

    /**
     * 设置搜索结果背景
     * @param background 搜索结果背景
     */
    public void setSearchResultBackground(Drawable background) {
        if (useSystemSearch) {
            systemSearchView.setSearchResoultBackground(background);
        } else {
            searchResultBackground = background;
        }
    }

    /**
     * 设置搜索结果阴影透明度
     * @param alpha 搜索结果阴影透明度
     */
    public void setSearchResultShadowAlpha(int alpha) {
        if (useSystemSearch) {
            getSysSearchControl().setShadowAlpha(alpha);
        } else {
            // Takes effect on the next shade frame; dark mode set 220 in initView, and this value
            // replaces it.
            searchResultShadowAlpha = alpha;
        }
    }

    /**
     * 设置第二个图标
     * @param drawable 图标资源
     */
    public void setSearchSecondIcon(Drawable drawable) {
        if(useSystemSearch)return;
        // Mirrors setSearchFirstIcon for the second icon.
        secondIconDrawable = drawable;
        setupSearchSecondImage(drawable);
        secondIconView.setImageDrawable(secondIconDrawable);
    }

    /**
     * 设置第二个图标内容描述
     * @param contentDescription 新的内容描述文本
     */
    public void setSearchSecondIconContentDescription(String contentDescription) {
        if (useSystemSearch)return;
        // Empty or null descriptions are ignored.
        if (contentDescription != null && !contentDescription.isEmpty()) {
            setupSearchSecondImage(null);
            secondIconView.setContentDescription(contentDescription);
        }
    }

    /**
     * 设置第二个图标点击监听器
     * @param listener 点击监听器
     */
    public void setSearchSecondIconOnClickListener(OnClickListener listener) {
        if (useSystemSearch)return;
        secondIconClickListener = listener;
    }

    /**
     * 设置第二个图标是否可见
     * @param visible true 表示显示，false 表示隐藏
     */
    public void setSearchSecondIconVisible(boolean visible) {
        if (useSystemSearch)return;
        // The flag also decides whether the watcher brings the icon back when the text becomes
        // empty.
        secondIconVisible = visible;
        if (secondIconVisible) {
            setupSearchSecondImage(null);
        }
        if (secondIconView != null) {
            secondIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置搜索状态顶部边距
     * @param margin 搜索状态顶部边距
     */
    public void setSearchStateMarginTop(int margin) {
        // Must be set before collapseDistance is computed, either by setCollapseDistance or at the
        // first search entry, since both subtract it.
        searchStateMarginTop = margin;
    }

    /**
     * 设置搜索文本
     * @param text 新的搜索文本
     */
    public void setSearchText(CharSequence text) {
        if (useSystemSearch) {
            systemSearchView.setQuery(text);
        } else {
            // The watcher is not muted here, so the listener receives the new text through
            // onQueryChanged.
            searchEdit.setText(text);  // 设置新文本
            // The cursor goes to the end of the new text, or to 0 when it is empty or null.
            searchEdit.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());  // 将光标移到文本末尾
        }
    }

    /**
     * 设置搜索文本颜色
     * @param searchTextColor 搜索文本颜色
     */
    public void setSearchTextColor(int searchTextColor) {
        if (useSystemSearch) {
            systemSearchView.setTextColor(searchTextColor);
        } else {
            searchEdit.setTextColor(searchTextColor);
        }
    }

    /**
     * 设置是否显示搜索结果
     * @param showSearchView true 表示显示，false 表示隐藏
     */
    public void setShowSearchView(boolean showSearchView) {
        // When set, entering search shows the list directly and text changes leave it alone.
        this.showSearchView = showSearchView;
    }

    /**
     * 设置切换动画开关
     * @param enabled 动画开关
     */
    public void setSwitchWithAnimator(boolean enabled) {
        if (useSystemSearch) {
            // In legacy mode the flag goes to the imported control instead of switchWithAnimator.
            systemSearchView.getSearchControl().setSwitchWithAnimate(enabled);
        }else {
            switchWithAnimator = enabled;
        }
    }

    /**
     *设置动画监听器
     * @param listener 动画监听器
     */
    public void setSysAnimationListener(SearchControl.AnimationListener listener) {
        // This and the following Sys setters act only on the legacy view and do nothing in
        // built-in mode.
        if (useSystemSearch) {
            getSysSearchControl().setAnimationListener(listener);// 设置动画监听器
        }
    }

    /**
     *设置禁用区域阴影进度
     * @param shadow 禁用区域阴影进度
     */
    public void setSysDisableShadowProgess(float shadow) {
        if (useSystemSearch) {
            systemSearchView.setDisableShadowProgess(shadow);
        }
    }

    /**
     *设置内部按钮点击处理
     * @param enabled 是否启用内部按钮点击处理
     */
    public void setSysEnableInnerButtonClickProcess(boolean enabled) {
        if (useSystemSearch) {
            systemSearchView.setEnableInnerButtonClickProcess(enabled);
        }
    }

    /**
     *  设置滚动锁定
     * @param scrollLock  滚动锁定实现
     */

    public void setSysScrollLockImp(SearchView.IScrollLock scrollLock) {
        if (useSystemSearch) {
            systemSearchView.setScrollLockImp(scrollLock);
        }
    }


    /**
     *  设置动画持续时间
     * @param duration   动画持续时间
     */
    public void setSysSearchAnimatorDuration(int duration) {
        if (useSystemSearch) {
            systemSearchView.setAnimatorDuration(duration);
        }
    }

    /**
     * 设置禁用区域阴影
     * @param drawable 禁用区域阴影drawable
     */
    public void setSysSearchDisableShadow(Drawable drawable) {
        if (useSystemSearch) {
            systemSearchView.setDisableShadow(drawable);
        }
    }

    /**
     * 是否展示分割线
     * @param show 是否展示分割线

     */
    public void setSysSearchDivider(boolean show) {
        if (useSystemSearch) {
            systemSearchView.showDivider(show);
        }
    }

    /**
     * 设置搜索监听器
     * @param listener 搜索监听器
     */
    public void setSysSearchListener(SearchView.SearchLinstener listener) {
        if (useSystemSearch) {
            systemSearchView.setSearchLinstener(listener);
        }
    }

    /**
     * 设置搜索框左边界
     * @param marginLeft 搜索框左边界
     */
    public void setSysSearchMarginLeft(int marginLeft) {
        if (useSystemSearch) {
            systemSearchView.setSearchMarginLeft(marginLeft);
        }
    }

    /**
     * 设置搜索框右边界
     * @param marginRight 搜索框右边界
     */
    public void setSysSearchMarginRight(int marginRight) {
        if (useSystemSearch) {
            systemSearchView.setSearchMarginRight(marginRight);
        }
    }

    /**
     * 设置搜索类型
     * @param type SearchControl 中定义的搜索栏类型
     */
    public void setSysSearchType(int type) {
        // The type values are those defined by the imported SearchControl.
        if (useSystemSearch) {
            getSysSearchControl().setSearchBarType(type); // 设置搜索类型
        }
    }


    /**
     * Reads indices 12, 7 and 2 of the palette array, so it needs at least 13 entries; the false
     * argument keeps the XML defaults.
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] systemColor) {
        // 日间模式下参数
        applyContentLineColor(systemColor[12], false);
        applyRightLineColor(systemColor[7], false);

        ColorStateList systemColor2 = ColorStateList.valueOf(systemColor[2]);// 搜索框光标颜色
        tintCursor(systemColor2, PorterDuff.Mode.SRC_IN, false);
    }

    /**
     * Reads indices 6, 9 and 1, so the array needs at least 10 entries.
     */
    @Override
    public void setSystemColorNightModeRom14(int[] systemColor) {
        // 夜间模式下参数
        applyContentLineColor(systemColor[6], false);
        applyRightLineColor(systemColor[9], false);
        ColorStateList systemColor3 = ColorStateList.valueOf(systemColor[1]);
        tintCursor(systemColor3, PorterDuff.Mode.SRC_IN, false);
    }

    @Override
    public void setSystemColorRom13AndLess(float alpha) {
        // ROM 13 and below restore the default line colours; the cursor is tinted only when a
        // system primary colour exists, since -1 marks its absence.
        applyContentLineColor(defaultContentLineColor, false);
        applyRightLineColor(defaultRightLineColor, false);
        int color = VThemeIconUtils.getSystemPrimaryColor();
        if (color != -1) {
            ColorStateList systemColor = ColorStateList.valueOf(color);
            tintCursor(systemColor, PorterDuff.Mode.SRC_IN, false);

        }
    }

    /**
     * 设置模糊视图背景透明度
     * @param blurBgAlpha 模糊视图背景透明度
     */
    public void setTopBlurViewContainerBackgroundAlpha(float blurBgAlpha) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(logTag, "setBlurViewsBackgroundAlpha alpha:" + (1 - blurBgAlpha));
        }
        // Stores the inverse of the argument, e.g. 0.2 gives a fill alpha of 0.8; the title fade
        // back to normal later checks this value.
        if (blurEnabled) {
            activeBlurViewsBgAlpha = 1f - blurBgAlpha;
            setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(windowBackgroundColor, activeBlurViewsBgAlpha));
        }
    }

    /**
     * 设置是否从顶部进入
     * @param isTopEnter 是否顶部进入
     */
    public void setTopEnter(boolean isTopEnter) {
        // Must be called before setTopSearchLayout, which checks this flag.
        topEnter = isTopEnter;
    }

    /**
     * 设置顶部搜索布局
     * @param topSearchLayout 顶部搜索布局
     */
    public void setTopSearchLayout(View topSearchLayout) {
        // Ignored unless top-enter is already on or when the layout is null.
        if (topEnter && topSearchLayout != null) {
            this.topSearchLayout = topSearchLayout;
        }
    }

    @Override
    public void setViewDefaultColor() {
        // Restores the line colours from initLineColors and the cursor colour chosen at init.
        applyContentLineColor(defaultContentLineColor, false);
        applyRightLineColor(defaultRightLineColor, false);

        tintCursor(cursorColorStateList, PorterDuff.Mode.SRC_IN, false);
    }

    /**
     * 设置模糊视图背景颜色
     * @param color 窗口背景颜色
     */
    private void setBlurViewsBackgroundColor(int color) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(logTag, "setBlurViewsBackgroundColor mIsBlurEnable:" + blurEnabled + " mWindowBackgroundColor:" + Integer.toHexString(color));
        }
        // The container takes priority over the separate view array; the second replacement
        // follows the same colour.
        if (blurEnabled) {
            if (topBlurViewContainer != null) {
                topBlurViewContainer.setBackgroundColor(color);
            } else if (topBlurViews != null && topBlurViews.length > 0) {
                for (View topBlurView : topBlurViews) {
                    topBlurView.setBackgroundColor(color);
                }
            }
            if (fakeViewSecond != null) {
                fakeViewSecond.setBackgroundColor(color);
            }
        }
    }

    /**
     * 设置替换层的可见性
     * @param visible true 表示显示，false 表示隐藏
     */
    private void setFakeViewVisible(boolean visible) {
        // Hiding also drops the snapshot background and recycles the cached bitmap, if it is still
        // reachable and not recycled.
        if (fakeView != null) {
            fakeView.setVisibility(visible ? VISIBLE : GONE);
        }
        if (fakeViewFirst != null) {
            if (!visible) {
                fakeViewFirst.setBackground(null);
                // 回收缓存的 Bitmap
                if (cachedBitmapRef != null) {
                    Bitmap bitmap = (Bitmap) cachedBitmapRef.get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            fakeViewFirst.setVisibility(visible ? VISIBLE : GONE);
        }
        if (fakeViewSecond != null) {
            if (blurEnabled) {
                if (!visible) {
                    // With blur on, hiding also removes the blur material from the second
                    // replacement.
                    VBlurUtils.clearMaterial(fakeViewSecond);
                }
            }
            fakeViewSecond.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * 设置右侧按钮
     * @param typedArray 属性集（包含XML布局中定义的属性）
     */
    private void setupRightButton(TypedArray typedArray) {
        // The button defaults to the platform's Cancel text and is measured before its layout
        // params are built, so its width matches the text.
        this.rightButton = new Button(context, null, R.attr.searchViewRightButtonStyle);
        this.rightButton.setId(R.id.vigour_search_right_btn);
        VTextWeightUtils.setTextWeight70(this.rightButton);
        this.rightButton.setText(android.R.string.cancel);
        if (isGlobalTheme) {
            this.rightButton.setTextColor(VResUtils.getColorStateList(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_title_btn_text_internet_dark", "color", "vivo")));
        }
        this.rightButtonWidth = getRightButtonWidth();
        this.rightButton.setOnClickListener(this.clickListener);// 设置点击事件
        VViewUtils.setClickAnimByTouchListener(this.rightButton);// 设置动画效果

        // Hidden until onSwitchToSearchStart shows it.
        this.rightButton.setVisibility(GONE);
        rightButtonMarginStart = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_rightButtonMarginStart, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.rightButtonWidth, -1);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL); // 垂直居中
        // The button takes the content row's top and bottom edges and sits at the parent end.
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.vigour_search_content);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.vigour_search_content);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.setMarginStart(rightButtonMarginStart);
        // 添加到布局中
        this.addView(this.rightButton, layoutParams);
    }

    /**
     * 设置搜索清空按钮
     * @param typedArray 属性集（包含XML布局中定义的属性）
     */
    private void setupSearchClear(TypedArray typedArray) {
        this.clearImage = new ImageView(this.context);
        this.clearImage.setId(R.id.vigour_search_clear_image);
        //获取clearIcon
        Drawable clearIcon = isGlobalTheme? VResUtils.getDrawable(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, "vigour_btn_list_search_delete_light", "drawable", "vivo")) : typedArray.getDrawable(R.styleable.VSearchView_clearIcon);
        setClearIcon(clearIcon);
        this.clearImage.setOnClickListener(this.clickListener);// 设置点击事件
        // Hidden until the watcher sees the first character.
        this.clearImage.setVisibility(View.GONE);
        this.clearImage.setContentDescription(context.getString(R.string.torviria_vsearchview_accessibility_empty_rom13_0));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;// 垂直居中对齐
        VViewUtils.setClickAnimByTouchListener(this.clearImage);
        this.searchContentLayout.addView(this.clearImage, layoutParams);
    }

    /***
     * 设置搜索内容区域要显示的内容和位置
     * **/
    private void setupSearchContent(TypedArray typedArray) {
        // The row's minimum height comes from XML, 0 if unset.
        this.searchContentLayout = new SearchContentLayout(context);
        this.searchContentLayout.setMinimumHeight(typedArray.getDimensionPixelOffset(R.styleable.VSearchView_searchContentMinHeight, 0));//获取searchContentMinHeight
        this.searchContentLayout.setId(R.id.vigour_search_content);
        if (isGlobalTheme) {
            this.searchContentLayout.setBackground(VResUtils.getDrawable(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_list_search_bg_normal_light", "drawable", "vivo")));
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // The row starts pinned to both parent edges, filling the width in normal mode.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        this.addView(this.searchContentLayout, layoutParams);
    }

    /**
     * 设置搜索框第一个图标
     * @param drawable 搜索框第一个图标
     */
    private void setupSearchFirstImage(Drawable drawable) {
        // The view is created once; with a drawable, setSearchFirstIcon sets the image, and its
        // own call back into this method returns at once because the view already exists.
        if (this.firstIconView == null) {
            this.firstIconView = new ImageView(this.context);
            this.firstIconView.setId(R.id.vigour_search_first_image);
            if (drawable != null) {
                setSearchFirstIcon(drawable);
            }
            this.firstIconView.setOnClickListener(this.clickListener);// 设置点击事件
            this.firstIconView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMarginStart(searchIconMarginEnd);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;// 垂直居中
            VViewUtils.setClickAnimByTouchListener(this.firstIconView);// 设置点击动画效果
            this.searchContentLayout.addView(this.firstIconView, layoutParams);
        }

    }

    /**
     * 设置搜索框图标
     * @param typedArray 属性集（包含XML布局中定义的属性）
     */
    private void setupSearchIndicatorImage(TypedArray typedArray) {
        // The indicator is left out of accessibility, since the row node speaks for the whole bar.
        this.indicatorImage = new ImageView(this.context);
        this.indicatorImage.setId(R.id.vigour_search_indicator_image);
        this.indicatorImage.setOnClickListener(this.clickListener);// 设置点击事件
        this.indicatorImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The global theme uses its own search icon; otherwise the XML drawable, which may be
        // null.
        Drawable searchIcon = isGlobalTheme ? VResUtils.getDrawable(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, "vigour_list_search_icon_light", "drawable", "vivo")) : typedArray.getDrawable(R.styleable.VSearchView_searchIndicatorIcon);//获取indicatorIcon
        setSearchIcon(searchIcon);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;// 垂直居中
        int indicatorMarginEnd = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_searchIconMarginEnd, 0);//获取searchIconMarginEnd
        layoutParams.setMarginEnd(indicatorMarginEnd);// 结束边距
        VViewUtils.setClickAnimByTouchListener(this.indicatorImage);// 设置点击动画效果
        this.searchContentLayout.addView(this.indicatorImage, layoutParams);
    }

    /**
     * 设置搜索框第二个图标
     * @param drawable 搜索框第二个图标
     */
    private void setupSearchSecondImage(Drawable drawable) {
        // Same one-time creation as setupSearchFirstImage, for the second icon.
        if (this.secondIconView == null) {
            this.secondIconView = new ImageView(this.context);
            this.secondIconView.setId(R.id.vigour_search_second_image);
            if (drawable != null) {
                setSearchSecondIcon(drawable);
            }
            this.secondIconView.setOnClickListener(this.clickListener);// 设置点击事件
            this.secondIconView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMarginStart(searchIconMarginEnd);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;// 垂直居中
            VViewUtils.setClickAnimByTouchListener(this.secondIconView);// 设置点击动画效果
            this.searchContentLayout.addView(this.secondIconView, layoutParams);
        }
    }

    /**
     * 搜索输入框文本变化监听
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When empty text arrives, the clear icon is hidden unless pinned and flagged icons
            // come back; the first character shows the clear icon and hides them.
            if (!suppressTextWatcher) {
                if (s.toString().equals("")) {
                    if (clearImage.getVisibility() != GONE && !clearIconPinned) {
                        clearImage.setVisibility(GONE);
                    }
                    if (firstIconView != null && firstIconVisible) {
                        firstIconView.setVisibility(VISIBLE);
                    }
                    if (secondIconView != null && secondIconVisible) {
                        secondIconView.setVisibility(VISIBLE);
                    }
                } else {
                    if (clearImage.getVisibility() == GONE) {
                        clearImage.setVisibility(VISIBLE);
                        if (firstIconView != null && firstIconVisible) {
                            firstIconView.setVisibility(GONE);
                        }
                        if (secondIconView != null && secondIconVisible) {
                            secondIconView.setVisibility(GONE);
                        }
                    }
                }
                // The listener is called only when onQueryTextChanged did not take over the
                // callback for its fade-out.
                boolean hasInterceptedAction = onQueryTextChanged(s.toString());
                if (searchListener != null && !hasInterceptedAction) {
                    searchListener.onQueryChanged(s.toString());
                }
            }
        }
    };

    /**
     * Entering calls onSearchStateChanged(true), onSearchProgress per frame, then
     * onSearchVisibleChanged(true); leaving calls the false variants with onNormalProgress;
     * isSearchEnabled is consulted on click and long press.
     */
    public interface SearchListener {

        /**
         * 切换搜索状态开始时触发。
         *
         * @param isStart true 表示开始切换到搜索模式；false 表示开始切换到普通模式
         */
        void onSearchStateChanged(boolean isStart);

        /**
         * 搜索模式切换完成时触发。
         *
         * @param isVisible true 表示已进入搜索模式；false 表示已恢复普通模式
         */
        void onSearchVisibleChanged(boolean isVisible);

        /**
         * 切换到搜索模式的动画进度变化时触发。
         *
         * @param progress 进度值，范围 [0, 1]
         */
        default void onSearchProgress(float progress){}
        /**
         * 切换到普通模式的动画进度变化时触发。
         *
         * @param progress 进度值，范围 [1, 0]
         */
        default void onNormalProgress(float progress) {}

        /**
         * 搜索输入框内容变化时触发。
         *
         * @param newText 当前输入框输入的新文本内容
         */
        void onQueryChanged(String newText);

        /**
         * 是否允许点击输入框进入搜索模式。
         *
         * @return true 表示允许；false 表示禁止
         */
        boolean isSearchEnabled();

    }


}
