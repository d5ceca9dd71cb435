/*
 * Shows a ViewPager2 carousel with a row of indicator dots in one of three modes: 0 one full page,
 * 1 the current page centred with neighbours peeking, 2 the current page near the left with more
 * to its right. On a device change the choice goes to patternSwitch or getDefaultType;
 * applyLayoutMode then sets padding and item spacing on the pager's inner RecyclerView and calls
 * initItemNum, which works out visible count, looping, start position and offscreen limit and asks
 * mainHandler to jump to a page. Looping starts near the middle of the adapter's count and maps
 * positions modulo the real data size. Auto scroll reposts AutoLoopTask and pauses on touch or
 * focus loss.
 */
package com.vivo.rxui.view.banner;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.t_2;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import responsive.attr.BannerAttrs;
import responsive.attr.RxuiAttrs;

import banner.BannerAdapter;
import banner.BannerInitTask;
import banner.BannerListener;
import banner.BannerTypeStrategy;
import banner.CenterScalePageTransformer;

import com.vivo.libresponsive.R;
import com.vivo.rxui.util.LogUtils;

import java.lang.ref.WeakReference;

import app.responsive2.DeviceInfo;
import app.responsive2.DeviceInfoListener;

/**
 * 响应式轮播图,响应式下适配工具类,支持多设备多状态下播放图片,以及适配能力
 *
 * @param <T> the type parameter
 * @param <BA> the type parameter
 */
public class Banners<T, BA extends BannerAdapter> extends FrameLayout
        implements DeviceInfoListener {
    /**
     * Banners中可见item的数量
     */
    public float itemNum = -1;
    /**
     * 预设item数量
     */
    public float configuredItemNum = -1;
    /**
     * Banner模式
     */
    public int type = 0;
    /**
     * 屏幕信息
     */
    public DeviceInfo deviceInfo;
    /**
     * 适配策略
     */
    public BannerTypeStrategy patternSwitch;
    /**
     * 布局属性配置对象
     */
    public BannerAttrs bannerAttrs;
    public RxuiAttrs bannerConfig;
    /**
     * Found in the inflated layout by init; its child at index 0 becomes mRecyclerView, and it is
     * replaced as scroll target by ScrollSpeedManger.
     */
    public ViewPager2 viewPager2;
    /**
     * Null until setAdapter; applyLayoutMode returns at once while it is null, so mode changes
     * before that have no effect on the pager.
     */
    public BannerAdapter adapter;
    /** BannerItem的间隔 */
    public int itemMargin = 0;
    /**
     * The pager's internal RecyclerView; the padding and ItemSpaceDecoration set on it are what
     * make neighbouring pages visible in modes 1 and 2.
     */
    public RecyclerView mRecyclerView;
    public t_2 mSnapHelper;
    /** 真实位置 */
    public int realPosition = RecyclerView.NO_POSITION;
    /**
     * Receives the mode after each applyLayoutMode, scroll and selection callbacks with real
     * positions, and is passed to the adapter as its item click listener.
     */
    public BannerListener stateListener;
    /** 是否循环滚动 */
    public boolean isLoopEnabled = false;
    /** 是否自动滚动 */
    public boolean isAutoLoop = false;
    /** 自动滚动间隔时间 */
    public long autoLoopDelay = 3000;
    /** 滑动时间 */
    public int scrollTime = 500;
    /** 循环滚动起始位置 */
    public int startPosition = 0;
    /** 当前位置 */
    public int currentPosition = 0;
    public Context context;
    /**
     * Registered on viewPager2 in init; it keeps realPosition and the dot colours in step with the
     * pager.
     */
    public PageChangeListener pageChangeListener;
    public LinearLayout dotsContainer;
    /** 是否显示指示器 */
    public boolean dotsVisible;
    /** 指示器布局参数 */
    public LinearLayout.LayoutParams dotLayoutParams;
    /** 选中指示器点资源 */
    public int focusDotRes = -1;
    /** 未选中指示器点资源 */
    public int normalDotRes = -1;
    /** 指示器个数 */
    public int dotCount = 0;
    /** 回调Handler */
    public Handler mainHandler;
    /**
     * -1 means unset; when set (and no item count is configured), initItemNum divides the pager
     * width by it to get itemNum.
     */
    public int bannerWidth = -1;
    public int bannerHeight = -1;
    public int containerWidth = -1;
    /** 小屏模式 */
    public int smallType = -1;
    /** 大屏模式 */
    public int bigType = -1;
    /** 刷新时传入布局切换的来源标记 */
    public int restoreItem;
    /**
     * Posted from init after any earlier post of it is removed, so only one copy is pending.
     */
    public Runnable initTask;
    /**
     * Created in init and holding this view only weakly; startAutoLoop and stopAutoLoop post and
     * remove this same instance.
     */
    public AutoLoopTask autoLoopTask;
    /** 是否已应用左右padding */
    public boolean paddingApplied = false;

    /**
     * Instantiates a new Banners.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public Banners(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Banners.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the def style attr
     */
    public Banners(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the constructor so viewPager2, dotsContainer and mainHandler exist
        // before any setter; setAdapter and setDotsVisible use them directly.
        init(context);
    }

    /**
     * 设置指定高度
     *
     * @param bannerHeight the banner height
     * @return the banner height
     */
    public Banners setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
        return this;
    }

    /**
     * 设置指定宽度
     *
     * @param bannerWidth the banner width
     * @return the banner width
     */
    public Banners setBannerWidth(int bannerWidth) {
        this.bannerWidth = bannerWidth;
        return this;
    }

    /**
     * 切换响应式策略
     *
     * @param bannersPatternSwitch the banners pattern switch
     * @return the banners pattern switch
     */
    public Banners setPatternSwitch(BannerTypeStrategy bannersPatternSwitch) {
        // Only read by onDeviceInfoChanged, which hands it this view and the new info instead of
        // using getDefaultType.
        this.patternSwitch = bannersPatternSwitch;
        return this;
    }

    /**
     * 屏幕发生变化时修改配置
     *
     * @param deviceInfo the device info
     */
    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        // Returns early when rotation, responsive state and device type all match the stored info,
        // so repeated notifications don't reset the pager; if either info is null the change
        // always goes through.
        if (this.deviceInfo != null && deviceInfo != null && this.deviceInfo.getRotation() == deviceInfo.getRotation()
            && this.deviceInfo.getResponsiveState() == deviceInfo.getResponsiveState()
            && this.deviceInfo.getDeviceType() == deviceInfo.getDeviceType()) {
            LogUtils.logWarning("Banners", "onDisplayChanged is not changed!");
            return;
        }
        // Stored before the mode is chosen because getDefaultType reads this field.
        this.deviceInfo = deviceInfo;
        if (patternSwitch != null) {
            patternSwitch.resolveType(this, deviceInfo);
            LogUtils.logDebugIfCtrl("Banners", "onDisplayChanged bannersPatternSwitch type = " + type);
        } else {
            type = getDefaultType();
            LogUtils.logDebugIfCtrl("Banners", "onDisplayChanged initDefaultType type = " + type);
        }
        // restoreItem 0 makes a later refresh() also keep the current item instead of jumping to
        // the start position.
        restoreItem = 0;
        // Source 0 means the current item is saved first and restored once the new layout is in
        // place.
        applyLayoutMode(0);
    }

    /**
     * Called by applyLayoutMode before each mode adds its own ItemSpaceDecoration.
     */
    public final void removeItemDecorations() {
        if (mRecyclerView != null && mRecyclerView.getItemDecorationCount() > 0) {
            for(int i=0;i<mRecyclerView.getItemDecorationCount();i++){
                mRecyclerView.removeItemDecorationAt(i);
            }
        }
    }

    /**
     * isFrom 0 saves the current item and initItemNum later sends message 1 to return to it; any
     * other value sends message 0, jumping to startPosition instead.
     */
    public final void applyLayoutMode(final int isFrom) {
        if (getAdapter() == null) {
            return;
        }
        if (0 == isFrom) {
            currentPosition = getCurrentItem();
        }
        // Jumps to item 0 without animation before padding changes; the saved or start position is
        // restored afterwards through mainHandler.
        setCurrentItem2(0, false);
        LogUtils.logDebugIfCtrl("Banners", "isFrom type:" + type + ", itemNum:" + itemNum);
        switch (type) {
            // Focused mode: equal padding on both sides leaves the current page in the middle with
            // neighbours showing at the edges.
            case 1:
                viewPager2.setPageTransformer(new CenterScalePageTransformer(1f));
                removeItemDecorations();
                mRecyclerView.addItemDecoration(new ItemSpaceDecoration(itemMargin));
                // Deferred with post so viewPager2.getWidth() is read after this call returns
                // rather than now, when it may still be 0 before the first layout.
                post(new Runnable() {
                    @Override
                    public void run() {
                        initItemNum(type, isFrom);
                        int padding = 0;
                        if (itemNum > 1) {
                            float pageWidth = viewPager2.getWidth();
                            // Each visible slot is width / itemNum and (itemNum - 1) / 2 slots go
                            // on each side; width 1000 and itemNum 3 give slot 333.3 and padding
                            // 333, leaving the centre slot for the current page. itemNum 1 or less
                            // keeps padding 0.
                            padding = (int)(pageWidth / itemNum * ((itemNum - 1) / 2));
                        }
                        mRecyclerView.setPadding(padding, 0, padding, 0);
                        LogUtils.logDebugIfCtrl("Banners", "FOCUSED_STATE itemNum = " + itemNum + " , padding = " + padding);
                    }
                });
                break;
            // Tiled mode: padding is mostly on the right so later pages line up after the current
            // one.
            case 2:
                viewPager2.setPageTransformer(new CenterScalePageTransformer(1f));
                removeItemDecorations();
                mRecyclerView.addItemDecoration(new ItemSpaceDecoration(itemMargin));
                post(new Runnable() {
                    @Override
                    public void run() {
                        initItemNum(type, isFrom);
                        int paddingLeft = 0;
                        int paddingRight = 0;
                        // With itemNum 4 and width 1200 the slot is 300, so left = 300 * 1 = 300
                        // and right = 300 * 2 = 600. For itemNum in (1, 2], or once paddingApplied
                        // is set, left is 0 and right = slot * (itemNum - 1), e.g. itemNum 2 and
                        // width 1000 give right 500.
                        if (itemNum > 2 && !paddingApplied) {
                            paddingLeft = (int)(viewPager2.getWidth() / itemNum * ((itemNum - 2) / 2));
                            paddingRight = (int)(viewPager2.getWidth() / itemNum * (itemNum / 2));
                        } else if (itemNum > 1) {
                            paddingLeft = 0;
                            paddingRight = (int)(viewPager2.getWidth() / itemNum * (itemNum - 1));
                        }
                        mRecyclerView.setPadding(paddingLeft, 0, paddingRight, 0);
                        LogUtils.logDebugIfCtrl("Banners", "PARALLEL_STATE itemNum = " + itemNum + " , paddingLeft = " + paddingLeft
                            + " , paddingRight = " + paddingRight + ",position:" + getStartPosition()
                            + ",itemMargin:" + itemMargin + ",mViewPager2.getWidth()=" + viewPager2.getWidth());
                    }
                });
                break;
            // Classic mode: runs synchronously since itemNum is always 1 here and does not depend
            // on width; padding and item spacing are cleared to 0.
            case 0:
                initItemNum(type, isFrom);
                mRecyclerView.setPadding(0, 0, 0, 0);
                removeItemDecorations();
                mRecyclerView.addItemDecoration(new ItemSpaceDecoration(0));
                break;
            default:
                break;
        }
        // The listener hears the mode straight away, before the posted work of modes 1 and 2 has
        // run.
        if (stateListener != null) {
            // 返回当前模式
            stateListener.onScrollStateChanged(type);
        }
    }

    /**
     * Called from the constructor; the order matters, as applyScrollSpeed and the RecyclerView
     * lookup both need viewPager2 from the inflated layout.
     */
    public final void init(Context context) {
        this.context = context;
        autoLoopTask = new AutoLoopTask(this);
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        // Main-looper handler used by initItemNum: message 0 jumps to startPosition and 1 back to
        // currentPosition, both without animation and after the currently running work finishes.
        mainHandler =
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 0:
                                setCurrentItem2(startPosition, false);
                                break;
                            case 1:
                                setCurrentItem2(currentPosition, false);
                                break;
                            default:
                                break;
                        }
                    }
                };
        deviceInfo = getDeviceInfo2(getContext());
        pageChangeListener = new PageChangeListener();
        LayoutInflater.from(context).inflate(R.layout.banners_view, this, true);
        viewPager2 = findViewById(R.id.banners_content);
        dotsContainer = findViewById(R.id.banners_dots_container);
        viewPager2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(pageChangeListener);
        // Replaces the layout manager of the pager's RecyclerView so every smooth scroll takes
        // scrollTime.
        ScrollSpeedManger.applyScrollSpeed(this);
        // ViewPager2 keeps its RecyclerView as child 0; the cast fails if that child is something
        // else.
        if (mRecyclerView == null) {
            View childAt = viewPager2.getChildAt(0);
            mRecyclerView = (RecyclerView)childAt;
            if (mRecyclerView != null) {
                mSnapHelper = new t_2();
                mSnapHelper.attachToRecyclerView(mRecyclerView);
                // Turning clipping off lets pages draw into the RecyclerView padding, which is how
                // neighbours show in modes 1 and 2.
                mRecyclerView.setClipToPadding(false);
            }
        }
        if (initTask == null) {
            initTask = new BannerInitTask(this, this);
        }
        // Removing before posting keeps a single pending initTask even if init is called again.
        removeCallbacks(initTask);
        post(initTask);
    }

    /**
     * 分发触摸事件
     *
     * @param ev the ev
     * @return the boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While auto loop is on, a finger down cancels the pending step and up, cancel or outside
        // restarts the full delay; the event always reaches super so normal swiping still works.
        if (isAutoLoop) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoLoop();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_CANCEL:
                    startAutoLoop();
                    break;
                case MotionEvent.ACTION_MOVE:
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 添加ViewPager指示点
     *
     * @param count 指示点数量
     * @return the banners
     */
    public Banners addDots(int count) {
        LogUtils.logDebugIfCtrl("Banners",
                "addViewPagerDots count=" + count + ",realPosition=" + realPosition);
        // Rebuilds every dot; count -1 is treated as 0. The dot at realPosition gets the focus
        // drawable and the rest the normal one, with -1 resource fields falling back to the
        // built-in drawables, and dotLayoutParams is used only if set.
        dotsContainer.removeAllViews();
        dotsContainer.setVisibility(VISIBLE);
        dotCount = count == -1 ? 0 : count;
        for (int i = 0; i < dotCount; i++) {
            View view = new ImageView(dotsContainer.getContext());
            if (dotLayoutParams != null) {
                view.setLayoutParams(dotLayoutParams);
            }
            int dot =
                    (i == realPosition)
                            ? (focusDotRes == -1 ? R.drawable.banner_focus_dot : focusDotRes)
                            : (normalDotRes == -1 ? R.drawable.banner_normal_dot : normalDotRes);
            view.setBackgroundResource(dot);
            dotsContainer.addView(view);
        }
        return this;
    }

    /**
     * Phones, foldables and three responsive states use smallType, everything else bigType; a -1
     * there falls back to bannerAttrs' default type, and a -1 there to the current type, so the
     * mode stays unchanged when nothing is configured. deviceInfo must be non-null.
     */
    public final int getDefaultType() {
        LogUtils.logDebug("Banners","initDefaultType mCurrentDeviceInfo=" + deviceInfo);
        if (TextUtils.equals(deviceInfo.getDeviceType(), "phone") || TextUtils.equals(deviceInfo.getDeviceType(), "foldable")
            || deviceInfo.getResponsiveState() ==64 ||  deviceInfo.getResponsiveState() ==256 || deviceInfo.getResponsiveState() ==4) {
            if (bannerAttrs != null) {
                return getSmallType() == -1 ? (bannerAttrs.getDefaultType() == -1 ? type : bannerAttrs.getDefaultType()) : getSmallType();
            } else {
                return getSmallType() == -1 ? type : getSmallType();
            }
        } else {
            if (bannerAttrs != null) {
                return getBigType() == -1 ? (bannerAttrs.getDefaultType() == -1 ? type : bannerAttrs.getDefaultType()) : getBigType();
            } else {
                return getBigType() == -1 ? type : getBigType();
            }
        }
    }

    /**
     * 获取适配器
     *
     * @return the adapter
     */
    public BannerAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取当前设置的banner高度
     *
     * @return the banner height
     */
    public int getBannerHeight() {
        return bannerHeight;
    }

    /**
     * 获取当前设置的banner宽度
     *
     * @return the banner width
     */
    public int getBannerWidth() {
        return bannerWidth;
    }

    /**
     * 获取大屏状态下模式
     *
     * @return the big type
     */
    public int getBigType() {
        return bigType;
    }

    /**
     * 获取当前设置的banner容器宽度
     *
     * @return the container width
     */
    public int getContainerWidth() {
        return containerWidth;
    }

    /**
     * 获取当前选中的Banner下标
     *
     * @return the current item
     */
    public int getCurrentItem() {
        return getViewPager2().getCurrentItem();
    }

    /**
     * 预留的模拟无限循环item 数量
     *
     * @return the item count
     */
    public int getItemCount() {
        // The adapter's full item count, used for the loop start and AutoLoopTask's wrap; position
        // mapping uses getRealCount instead.
        return getAdapter() != null ? getAdapter().getItemCount() : 0;
    }

    /**
     * Gets item num.
     *
     * @return the item num
     */
    public float getItemNum() {
        return itemNum;
    }

    /**
     * 真正的item数量
     *
     * @return the real count
     */
    public int getRealCount() {
        return getAdapter() != null ? getAdapter().getDataSize() : 0;
    }

    /**
     * Gets scroll time.
     *
     * @return the scroll time
     */
    public int getScrollTime() {
        return scrollTime;
    }

    /**
     * 获取小屏状态下模式
     *
     * @return the small type
     */
    public int getSmallType() {
        return smallType;
    }

    /**
     * Gets start position.
     *
     * @return the start position
     */
    public int getStartPosition() {
        return startPosition;
    }

    /**
     * Gets view pager 2.
     *
     * @return the view pager 2
     */
    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    /**
     * 初始化Item数量
     *
     * @param type the type
     * @param isFrom the is from
     */
    public void initItemNum(final int type, final int isFrom) {
        // Mode 0 always shows one item. Otherwise configuredItemNum is used, unless it, and the
        // attrs' item count, are -1 and bannerWidth is set, in which case itemNum is pager width /
        // bannerWidth, e.g. 1080 / 360 = 3.
        if (type == 0) {
            itemNum = 1;
        } else {
            LogUtils.logDebug("Banners",
                    "initItemNum setItemNum=" + configuredItemNum + ",mBannerItemWidth="
                            + bannerWidth + ",mBannerAttrs=" + bannerAttrs);
            if (configuredItemNum == -1 && bannerWidth != -1 && bannerAttrs != null
                    && bannerAttrs.getBannerItemNum() == -1) {
                // A pager width of 0 before layout gives 0, which is replaced by 2.
                itemNum = (float) viewPager2.getWidth() / bannerWidth;
                // itemNum不大于0时使用2
                itemNum = itemNum > 0f ? itemNum : 2;
            } else {
                itemNum = configuredItemNum;
            }
        }
        LogUtils.logDebug("Banners", "initItemNum itemNum=" + itemNum);
        int realCount = getRealCount();
        // Rounded up so a partly shown page counts: itemNum 2.5 gives 3.
        int showItemNum = (int)Math.ceil(itemNum);
        // Fewer real items than visible slots, or none, switches looping and auto loop off and
        // disables swiping; nothing here switches looping back on.
        if (realCount < showItemNum || realCount == 0) {
            isLoopEnabled = false;
            setAutoLoop(false);
            viewPager2.setUserInputEnabled(false);
        } else {
            viewPager2.setUserInputEnabled(true);
        }
        if (getAdapter() != null) {
            // Done after the check above so the adapter sees the final looping flag.
            getAdapter().setLooping(isLoop());
        }
        if (isLoop()) {
            // Starts near the middle at a multiple of realCount so position % realCount is 0; e.g.
            // 1000 items with 3 real gives half 500 and start 498. realCount is above 0 here.
            int half = getItemCount() / 2;
            setStartPosition(half - (half % realCount));
        } else {
            setStartPosition(0);
        }
        // Keeps dots plus visible pages attached, e.g. 5 dots and 3 shown give 8.
        int pageLimit = dotCount + showItemNum;
        setOffscreenPageLimit(pageLimit);
        // Sent through mainHandler rather than called directly, so in modes 1 and 2 the jump runs
        // after the padding set by the posted caller.
        if (isFrom == 0) {
            // 发送类型为1的消息，回到当前位置
            mainHandler.sendEmptyMessage(1);
        } else {
            // 发送类型为0的消息，回到起始位置
            mainHandler.sendEmptyMessage(0);
        }
        LogUtils.logDebugIfCtrl("Banners", "initItemNum type : " + type + " , isFrom : " + isFrom +" , pageLimit : " + pageLimit);
    }

    /**
     * 是否无限循环滚动
     *
     * @return the boolean
     */
    public boolean isLoop() {
        return isLoopEnabled;
    }

    /**
     * Refresh.
     */
    public void refresh() {
        // Uses restoreItem as the source: 0 keeps the current item, anything else returns to
        // startPosition.
        applyLayoutMode(restoreItem);
    }

    /**
     * Register state listener banners.
     *
     * @param listener the listener
     * @return the banners
     */
    public Banners registerStateListener(BannerListener listener) {
        // Reaches only the adapter already set at this moment, as its item click listener.
        this.stateListener = listener;
        if (getAdapter() != null) {
            getAdapter().setItemClickListener(stateListener);
        }
        LogUtils.logDebugIfCtrl("Banners", "registerOnBannerStateListener onBannerStateListener : " + listener);
        return this;
    }

    /**
     * Remove state listener.
     *
     * @param listener the listener
     */
    public void removeStateListener(BannerListener listener) {
        // Clears whatever listener is registered; the argument is only logged.
        this.stateListener = null;
        LogUtils.logDebugIfCtrl("Banners", "removeOnBannerStateListener onBannerStateListener : " + listener);
    }

    /**
     * 设置适配器
     *
     * @param adapter 适配器
     * @return the banners
     */
    public Banners setAdapter(BannerAdapter adapter) {
        // itemNum here is whatever the last initItemNum left, -1 before any run, so showItemNum is
        // then -1 and only an empty adapter disables looping at this point.
        this.adapter = adapter;
        viewPager2.setAdapter(adapter);
        int realCount = getRealCount();
        int showItemNum = (int)Math.ceil(itemNum);
        // One dot per real data item, not per adapter position.
        dotCount = realCount;
        if (realCount < showItemNum || realCount == 0) {
            isLoopEnabled = false;
            setAutoLoop(false);
            viewPager2.setUserInputEnabled(false);
        } else {
            viewPager2.setUserInputEnabled(true);
        }
        if (getAdapter() != null) {
            getAdapter().setLooping(isLoop());
        }
        if (isLoop()) {
            int half = getItemCount() / 2;
            setStartPosition(half - (half % realCount));
        } else {
            setStartPosition(0);
        }
        // Jumps to the start position without animation so a looping carousel opens mid-list.
        setCurrentItem2(getStartPosition(), false);
        // Re-applies the current visibility so dots for the new count are built when shown.
        setDotsVisible(dotsVisible);

        LogUtils.logDebug("Banners", "setAdapter mDotCounts:" + dotCount + ", showItemNum:" + showItemNum + ", itemNum:" + itemNum);

        // 预留itemNum和指示点数量
        setOffscreenPageLimit(dotCount + showItemNum);
        return this;
    }

    /**
     * 设置适配器
     *
     * @param adapter 适配器
     * @param isLoop 是否无限循环轮播
     * @return the banners
     */
    public Banners setAdapterWithLoop(BannerAdapter adapter, boolean isLoop) {
        // Set before setAdapter because it reads the flag for the start position and the adapter's
        // looping; setAdapter can still turn it off.
        this.isLoopEnabled = isLoop;
        setAdapter(adapter);
        return this;
    }

    /**
     * Sets auto loop.
     *
     * @param isAutoLoop the is auto loop
     * @return the auto loop
     */
    public Banners setAutoLoop(boolean isAutoLoop) {
        this.isAutoLoop = isAutoLoop;
        return this;
    }

    /**
     * 窗口焦点变化时启动或停止自动滑动
     *
     * @param hasWindowFocus the has window focus
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtils.logDebugIfCtrl("Banners", "onWindowFocusChanged hasWindowFocus=" + hasWindowFocus);
        // Regaining focus restarts the delay; losing it cancels the pending step.
        if (hasWindowFocus) {
            startAutoLoop();
        } else {
            stopAutoLoop();
        }
    }

    /**
     * Scroll to position banners.
     *
     * @param position the position
     * @return the banners
     */
    public Banners scrollToPosition(int position) {
        setCurrentItem2(position, true);
        return this;
    }

    /**
     * 设置当前选中的Banner下标
     *
     * @param item the item
     * @param isAnimate the is animate
     * @return the banners
     */
    public Banners setCurrentItem2(int item, boolean isAnimate) {
        LogUtils.logDebug("Banners", "setCurrentItem:" + item);
        getViewPager2().setCurrentItem(item, isAnimate);
        return this;
    }

    /**
     * 设置指示器布局,宽高为MATCH_PARENT时使用WRAP_CONTENT
     *
     * @param width the width
     * @param height the height
     * @param leftMargin the left margin
     * @param rightMargin the right margin
     * @param topMargin the top margin
     * @param bottomMargin the bottom margin
     * @return the banners
     */
    public Banners setDotsLayout(
            int width,
            int height,
            int leftMargin,
            int rightMargin,
            int topMargin,
            int bottomMargin) {
        // MATCH_PARENT becomes WRAP_CONTENT; margins of -1 keep LayoutParams' default of 0. Only
        // dots created after this call, by addDots, use the new params.
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        dotLayoutParams = new LinearLayout.LayoutParams(width, height);
        if (leftMargin != -1) {
            dotLayoutParams.leftMargin = leftMargin;
        }
        if (rightMargin != -1) {
            dotLayoutParams.rightMargin = rightMargin;
        }
        if (topMargin != -1) {
            dotLayoutParams.topMargin = topMargin;
        }
        if (bottomMargin != -1) {
            dotLayoutParams.bottomMargin = bottomMargin;
        }
        return this;
    }

    /**
     * 设置是否显示指示器点 true 显示
     *
     * @param isShow the is show
     * @return the banners
     */
    public Banners setDotsVisible(boolean isShow) {
        LogUtils.logDebug("Banners", "setDotsVisible isShow=" + isShow);
        dotsVisible = isShow;
        // Hiding only hides the container; showing also rebuilds the dots for dotCount.
        dotsContainer.setVisibility(isShow ? VISIBLE : GONE);
        if (dotsVisible) {
            addDots(dotCount);
        }
        return this;
    }

    /**
     * 设置item左边距
     *
     * @param itemPaddingLeft the item padding left
     */
    public void setItemPaddingLeft(int itemPaddingLeft) {
        LogUtils.logDebugIfCtrl("Banners",
                "setItemPaddingLeft left=" + itemPaddingLeft + ",mRecyclerView="
                        + mRecyclerView);
        // -1 keeps the present left padding; other sides are kept. Modes 1 and 2 overwrite padding
        // when their posted work runs.
        if (mRecyclerView != null) {
            mRecyclerView.setPadding(
                    (itemPaddingLeft == -1 ? mRecyclerView.getPaddingLeft() : itemPaddingLeft),
                    mRecyclerView.getPaddingTop(),
                    mRecyclerView.getPaddingRight(),
                    mRecyclerView.getPaddingBottom());
        }
    }

    /**
     * 设置item右边距
     *
     * @param itemPaddingRight the item padding right
     */
    public void setItemPaddingRight(int itemPaddingRight) {
        LogUtils.logDebugIfCtrl("Banners",
                "setItemPaddingRight right=" + itemPaddingRight + ",mRecyclerView="
                        + mRecyclerView);
        if (mRecyclerView != null) {
            mRecyclerView.setPadding(
                    mRecyclerView.getPaddingLeft(),
                    mRecyclerView.getPaddingTop(),
                    (itemPaddingRight == -1 ? mRecyclerView.getPaddingRight() : itemPaddingRight),
                    mRecyclerView.getPaddingBottom());
        }
    }

    /**
     * 设置离屏页面限制
     *
     * @param limit the limit
     */
    public void setOffscreenPageLimit(int limit) {
        // ViewPager2 accepts only values of 1 or more or its default sentinel, so 0 becomes 1
        // while -1, the default, passes through.
        if ((limit < 1 && limit != ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT)) {
            LogUtils.logDebug("Banners", "setOffscreenPageLimit error :" + limit);
            limit = 1;
        }
        viewPager2.setOffscreenPageLimit(limit);
    }

    /**
     * 设置BannerItemView间隔
     *
     * @param itemMargin the item margin
     * @return the banners
     */
    public Banners setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
        return this;
    }

    /**
     * 设置Item数量
     *
     * @param itemNum the item num
     * @return the banners
     */
    public Banners setConfiguredItemNum(float itemNum) {
        // Read by initItemNum in modes 1 and 2; -1 lets it derive itemNum from bannerWidth when
        // the attrs give no item count either.
        this.configuredItemNum = itemNum;
        return this;
    }

    /**
     * 设置自动滑动延迟时间
     *
     * @param autoLoopDelay the auto loop delay
     * @return the auto loop delay
     */
    public Banners setAutoLoopDelay(long autoLoopDelay) {
        this.autoLoopDelay = autoLoopDelay;
        return this;
    }

    /**
     * 设置开始下标
     *
     * @param startPosition the start position
     * @return the banners
     */
    public Banners setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        LogUtils.logDebug("Banners", "mStartPosition:" + startPosition);
        return this;
    }

    /**
     * 设置模式 0传统,1焦点,2平铺
     *
     * @param type the type
     * @return the banners
     */
    public Banners setType(int type) {
        // Takes effect on the next applyLayoutMode, and onDeviceInfoChanged may replace it.
        this.type = type;
        return this;
    }

    /**
     * 自动滑动开始
     *
     * @return the banners
     */
    public Banners startAutoLoop() {
        LogUtils.logDebug("Banners", "start mIsAutoLoop=" + isAutoLoop);
        // Cancelling first keeps at most one step pending, so repeated starts don't make the
        // carousel move faster.
        if (isAutoLoop) {
            stopAutoLoop();
            postDelayed(autoLoopTask, autoLoopDelay);
        }
        return this;
    }

    /**
     * 自动滑动停止
     *
     * @return the banners
     */
    public Banners stopAutoLoop() {
        LogUtils.logDebug("Banners", "stop mIsAutoLoop=" + isAutoLoop);
        // With isAutoLoop false nothing is removed; a step already posted then stops itself
        // because its run checks the same flag.
        if (isAutoLoop) {
            removeCallbacks(autoLoopTask);
        }
        return this;
    }

    /**
     * Holds the banner through a WeakReference so a pending post doesn't keep the view alive; each
     * run moves one page forward and reposts itself with the current delay.
     */
    public static class AutoLoopTask implements Runnable {
        public final WeakReference<Banners> bannersRef;

        public AutoLoopTask(Banners banners) {
            bannersRef = new WeakReference<>(banners);
        }

        @Override
        public void run() {
            Banners bannerws = bannersRef.get();
            if (bannerws != null && bannerws.isAutoLoop) {
                int itemCount = bannerws.getItemCount();
                if (itemCount == 0) {
                    return;
                }
                // Wraps by the adapter count: with 5 items at index 4 the next target is 0,
                // reached with an animated scroll.
                bannerws.scrollToPosition((bannerws.getCurrentItem() + 1) % itemCount);
                // 安排下一次自动滑动
                bannerws.postDelayed(bannerws.autoLoopTask, bannerws.autoLoopDelay);
            }
        }
    }

    /**
     * Turns adapter positions into data positions before forwarding them and recolours the dots on
     * each selection.
     */
    public class PageChangeListener extends ViewPager2.OnPageChangeCallback {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (stateListener != null) {
                // The scroll state is forwarded through the listener's onPageReselected.
                stateListener.onPageReselected(state);
            }
        }

        @Override
        public void onPageScrolled(
                int position, float positionOffset, int positionOffsetPixels) {
            // When looping, positions wrap by the real count: 3 data items at adapter position 499
            // give 499 % 3 = 1.
            realPosition = isLoop() ? (position % getRealCount()) : position;
            if (stateListener != null) {
                stateListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            realPosition = isLoop() ? (position % getRealCount()) : position;
            if (stateListener != null) {
                stateListener.onPageSelected(realPosition);
            }
            // Only existing children are recoloured; the one at realPosition gets the focus
            // drawable and every other the normal one.
            for (int i = 0; i < dotCount; i++) {
                if (dotsContainer != null && dotsContainer.getChildAt(i) != null) {
                    if (realPosition == i) {
                        dotsContainer
                                .getChildAt(i)
                                .setBackgroundResource(
                                        focusDotRes == -1 ? R.drawable.banner_focus_dot
                                                : focusDotRes);
                    } else {
                        dotsContainer
                                .getChildAt(i)
                                .setBackgroundResource(
                                        normalDotRes == -1 ? R.drawable.banner_normal_dot
                                                : normalDotRes);
                    }
                }
            }
        }
    }

    /**
     * Adds the same space on the left and right of every item, so neighbours sit 2 × space apart;
     * mode 0 uses 0.
     */
    public static class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

        public int space;

        public ItemSpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(
                Rect outRect,
                View view,
                RecyclerView parent,
                RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
        }
    }
}
