/*
 * Shows a carousel of banner images in a PagedView with a dot indicator, one TileImageView per
 * BannerInfo. setBannerData stores the list, hides the indicator for fewer than two banners,
 * rebuilds the pages when the image count differs or a rebuild is forced, then restarts
 * auto-scroll and reports an exposure. Heights depend on the device: pads, unfolded wide foldables
 * and narrow or folded-landscape phones each get their own, and wide layouts keep each image at
 * its natural width. An accessibility-settings observer stops auto-scroll while TalkBack is on;
 * the owner must call unregisterAccessibilityObserver.
 */
package com.vivo.Tips.view.banner;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.activity.BaseExportActivity;
import com.vivo.Tips.data.entry.BannerInfo;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.BrowseRecordManager;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.ViewAccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.indicator.AlphaCountIndicator;
import com.vivo.Tips.view.indicator.AlphaIndicatorLayout;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

public class BannerView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "BannerView";

    /**
     * Set by setBannerData; updateBanners and reportExposure do nothing while it is null.
     */
    private List<BannerInfo> bannerList = null;
    private PagedView pagedView = null;
    private AlphaIndicatorLayout indicatorLayout = null;
    /**
     * Page count from the last setBannerData; clearViews does not reset it, so hasPages can stay
     * true after the pages are removed.
     */
    private int pageNum = 0;
    private ViewGroup.LayoutParams layoutParams = null;
    /**
     * One image per page, appended in page order; onClick and onPageSelected map a view or page to
     * its position in this list.
     */
    private List<TileImageView> tileViews = new ArrayList<>();
    private BannerClickListener bannerClickListener = null;
    private boolean isTalkbackEnabled;
    private ContentObserver contentObserver;
    /**
     * Currently selected page; onPageSelected wraps a value equal to the page count back to 0, and
     * clicks act only on this page.
     */
    private int index = 0;
    /**
     * When true, resetPage skips its exposure report.
     */
    private boolean hasLoadFromCache = false;

    private boolean isPad;
    private Context context;
    private boolean isFoldable;
    /**
     * Fixed at 138.5 dp using the system density; it is the wide-layout height and the base for
     * getBannerWidth.
     */
    private int bannerHeight;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.isPad = ViewUtils.isPad();
        this.isFoldable = ViewUtils.isFoldable();
        bannerHeight = ViewUtils.dp2pxBySystem(138.5f);
        // layoutParams must exist before initView, which adds the inflated content with it.
        updateLayoutParams();
        initView();
    }

    /**
     * Inflates one page and sizes it: normal layouts get equal start and end margins and fill the
     * width, while wide layouts get only half the margin at the start and wrap the image, kept at
     * least getBannerWidth wide. The context must be a BaseActivity, since it is cast for the
     * multi-window check.
     */
    private void addImageViewPage() {
        View view = LayoutInflater.from(getContext()).inflate(2131492906, this, false);
        int margin = context.getResources().getDimensionPixelSize(2131165361);
        // In multi-window mode the margin is 24 dp whatever the resource value is.
        if (((BaseActivity) context).isInMultiWindowMode()) {
            margin = ViewUtils.dp2px(context, 24);
        }
        boolean isWideScreen = shouldUseWideLayout();
        if (isWideScreen) {
            view.setPaddingRelative((int) (margin / 2), 0, 0, 0);
        } else {
            view.setPaddingRelative(margin, 0, margin, 0);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (isWideScreen) {
            // 宽屏情况下，每张图的宽度为图片实际宽度，不进行拉伸
            view.setMinimumWidth(getBannerWidth());
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(layoutParams);
        TileImageView imageView = view.findViewById(R.id.banner_img);
        ViewAccessibilityUtils.setAccessibilityMode(imageView, 0);
    	setupCardView(view);
        // 宽屏情况下，图片的宽度为图片实际宽度，不进行拉伸
        if (isWideScreen) {
            imageView.setMinimumWidth(getBannerWidth());
        }

        if (pagedView != null) {
            pagedView.addView(view);
        }
        LogUtils2.info(TAG, "addImageViewPage");
        imageView.setOnClickListener(this);
        // Accessibility services see the image as neither clickable nor checkable, with a blank
        // role description.
        ViewCompat.setAccessibilityDelegate(imageView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(false);
                info.setCheckable(false);
                info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", " ");
            }
        });
        tileViews.add(imageView);
    }

    /**
     * Later checks override earlier ones. A pad height beats everything, then the wide layout's
     * fixed bannerHeight, then a 312:138.5 ratio of the screen width minus both paddings when the
     * phone is folded in landscape or narrower than wideScreenWidth. Only otherwise does the
     * resource or multi-window value stand. Example: 1080 px wide with 48 px padding gives (1080 -
     * 96) * 138.5 / 312 = 436 px.
     */
    private int getBannerHeight() {
        int padding = context.getResources().getDimensionPixelSize(2131165361);
        int height = context.getResources().getDimensionPixelSize(2131165269);
        if (((BaseActivity) context).isInMultiWindowMode()) {
            height = ViewUtils.dp2px(context, 138.5f);
        }
        if (isPad) {
            height = getPadBannerHeight();
            // Pads add one more dimension resource on top of the pad height.
            height = height + context.getResources().getDimensionPixelSize(2131165271);
        } else if (shouldUseWideLayout()) {
            height = bannerHeight;
        } else if ((ViewUtils.isFolded(context) && ViewUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) ||
                TipsApplication.screenWidth < TipsApplication.wideScreenWidth) {
            height = (int) ((context.getResources().getDisplayMetrics().widthPixels - padding * 2) * 138.5f / 312);
        }
        return height;
    }

    /**
     * Width at the 312:138.5 ratio of the fixed banner height; for example, 277 px high gives 277
     * * 312 / 138.5 = 624 px.
     */
    private int getBannerWidth() {
        return (int) (bannerHeight * 312 / 138.5f);
    }

    /**
     * 280 dp by default; in landscape half, third or picture windows it is 300/640 of the display
     * width (1280 px gives 600), and in landscape two-thirds it is 300/1024 (2048 px gives 600).
     * The context must be a BaseExportActivity.
     */
    private int getPadBannerHeight() {
        int heightPad = ViewUtils.dp2px(context, 280);
        MultiWindowHelper.ActivityWindowState windowState = ((BaseExportActivity) context).getWindowState();
        if (windowState == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND
                || windowState == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD
                || windowState == MultiWindowHelper.ActivityWindowState.PICTURE_MODE) {
            heightPad = (int) (300 * context.getResources().getDisplayMetrics().widthPixels / 640f);
        } else if (((BaseExportActivity) context).getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_TWO_THIRDS) {
            heightPad = (int) (300 * context.getResources().getDisplayMetrics().widthPixels / 1024f);
        }
        LogUtils2.verbose(TAG, "heightPad:" + heightPad);
        LogUtils2.verbose(TAG, "TipsApplication.screenWidth:" + TipsApplication.screenWidth);
        return heightPad;
    }

    /**
     * Pages are rebuilt only when the existing image count differs from count or isCheckChanged is
     * set; resetPage runs either way.
     */
    private void updatePageCount(int count, boolean isCheckChanged) {
        pageNum = count;
        if (pagedView != null) {
            if (tileViews != null) {
                if (tileViews.size() != pageNum || isCheckChanged) {
                    tileViews.clear();
                    pagedView.removeAllViews();
                    for (int i = 0; i < pageNum; i++) {
                        addImageViewPage();
                    }
                }
            }
        }
        resetPage();
    }

    private void updateLayoutParams() {
        int height = getBannerHeight();
        if (shouldUseWideLayout()) {
            // 宽屏情况下需要额外添加padding的高度
            height += ViewUtils.dp2px(context, 12);
        }
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    private boolean shouldUseWideLayout() {
        // The layout is wide only on an unfolded foldable whose screen width reaches
        // wideScreenWidth.
        return isFoldable && !ViewUtils.isFolded(context) && TipsApplication.screenWidth >= TipsApplication.wideScreenWidth;
    }

    /**
     * Creates the observer once and registers it for two secure settings, including their
     * descendant URIs. The Handler built here delivers onChange on the looper of the thread that
     * calls this method.
     */
    private void registerAccessibilityObserver() {
        if (contentObserver == null) {
            contentObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    // Re-queries TalkBack on every change: when it is on, auto-scroll stops; when
                    // it is off, resetPage restarts auto-scroll and may report an exposure.
                    isTalkbackEnabled = AccessibilityUtils.getInstance().queryTalkBackEnabled(context);
                    LogUtils2.debug(TAG, "mIsTalkbackEabled = " + isTalkbackEnabled);
                    if (isTalkbackEnabled) {
                        enableTalkbackMode();
                    } else {
                        resetPage();
                    }
                }
            };
        }
        if (contentObserver != null) {
            context.getContentResolver().registerContentObserver(Settings.Secure.
                    getUriFor("enabled_accessibility_services"), true, contentObserver);
            context.getContentResolver().registerContentObserver(Settings.Secure.
                    getUriFor("accessibility_enabled"), true, contentObserver);
        }
    }

    private void initView() {
        View view = View.inflate(getContext(), 2131492907, null);
        pagedView = view.findViewById(R.id.pager_view);
        indicatorLayout = view.findViewById(R.id.indicator_layout);

        AlphaCountIndicator pageIndicator = indicatorLayout.getPageIndicator();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        // Wide layouts use a different dot drawable and no bottom margin for the indicator; the
        // others take the margin from a dimension resource.
        if (shouldUseWideLayout()) {
            pageIndicator.setDotDrawable(ContextCompat.getDrawable(context, 2131230935));
            params.bottomMargin = 0;
        } else {
            pageIndicator.setDotDrawable(ContextCompat.getDrawable(context, 2131230934));
            params.bottomMargin = context.getResources().getDimensionPixelSize(2131165270);
        }
        indicatorLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams pagedViewParams = (RelativeLayout.LayoutParams) pagedView
                .getLayoutParams();
        pagedViewParams.height = getBannerHeight();
        pagedView.setLayoutParams(pagedViewParams);
        pagedView.setCycleScrollEnable(true);
        pagedView.setIndicator(pageIndicator);
        // The start padding is half of the display width left over after one banner width and the
        // margin, and the end padding is the same amount negated. Example: (2200 - 1000 - 48) / 2
        // = 576.
        if (shouldUseWideLayout()) {
            int pagePadding = (context.getResources().getDisplayMetrics().widthPixels -
                    getBannerWidth() -
                    getResources().getDimensionPixelSize(2131165361)) / 2;
            pagedView.setPaddingRelative(pagePadding, 0, -pagePadding, 0);
        }
        pagedView.setOnPageChangeListener(new PagedView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int currentIndex) {
                // The exposure report and the index update happen before the range check, so an
                // out-of-range page is still reported and stored.
                reportExposure(currentIndex);
                index = currentIndex;
                // Locks tileViews while reading it; with 3 pages an index of 3 becomes 0, while 4
                // or -1 is logged and ignored.
                synchronized (tileViews) {
                    int size = tileViews.size();
                    if (index == size) {
                        index = 0;
                    }
                    if (index > size - 1 || index < 0) {
                        LogUtils2.warn(TAG, "return mIndex=" + index + ",size=" + size);
                        return;
                    }
                    // With TalkBack on, the selected image takes focus.
                    if (AccessibilityUtils.getInstance().isTalkBackEnabled()) {
                        tileViews.get(index).setFocusable(true);
                        tileViews.get(index).setFocusableInTouchMode(true);
                        tileViews.get(index).requestFocus();
                    }
                    // Only the selected page's GIF plays; every other GIF is stopped, and
                    // drawables that are not GIFs are left alone.
                    for (int i = 0; i < size; i++) {
                        TileImageView view = tileViews.get(i);
                        if (view != null) {
                            Drawable drawable = view
                                    .getDrawable();
                            if(drawable instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) drawable;
                                if (i == index) {
                                    gifDrawable.start();
                                } else {
                                    gifDrawable.stop();
                                }
                            }
                        }
                    }
                }
            }
        });
        this.addView(view, layoutParams);
        registerAccessibilityObserver();
    }

    public int getIndex() {
        return index;
    }

    public PagedView getPagedView() {
        return pagedView;
    }

    /**
     * Removes all pages and images but keeps pageNum and bannerList, so the next setBannerData
     * with a non-zero count rebuilds the pages because tileViews is now empty.
     */
    public boolean clearViews() {
        if (pagedView != null) {
            pagedView.removeAllViews();
        }
        boolean result = false;
        if (tileViews != null) {
            tileViews.clear();
            result = true;
        }
        return result;
    }

    /**
     * Returns null for an empty list or an index outside it.
     */
    public ImageView getImageView(int index) {
        if (!CollectionUtil.isCollectionEmpty(this.tileViews) && !CollectionUtil.isIndexOutOfBounds(tileViews,
                index)) {
            return tileViews.get(index);
        }
        return null;
    }

    public boolean hasPages() {
        return pageNum > 0;
    }

    /**
     * A null list leaves the indicator and the pages as they were.
     */
    private void updateBanners(boolean isCheckChanged) {
        if (bannerList != null) {
            if (bannerList.size() < 2) {
                ViewUtils.setVisibility(indicatorLayout, GONE);
            } else {
                ViewUtils.setVisibility(indicatorLayout, VISIBLE);
            }
            updatePageCount(bannerList.size(), isCheckChanged);
        }
    }

    /**
     * Sets the card height from getBannerHeight. Wide layouts wrap the card to at least
     * getBannerWidth. On a folded phone in landscape, the corner radius scales by the image width
     * over 312 dp.
     */
    private void setupCardView(View view) {
        CardView imageCardView = (CardView) view.findViewById(R.id.banner_img_card);
        ViewGroup.LayoutParams params = imageCardView.getLayoutParams();
        if (isPad) {
            params.height = getPadBannerHeight();
        }
        params.height = getBannerHeight();
        if (shouldUseWideLayout()) {
            // 宽屏情况下，每张图的宽度为图片实际宽度，不进行拉伸
            imageCardView.setMinimumWidth(getBannerWidth());
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        int padding = context.getResources().getDimensionPixelSize(2131165361);
        if (!isPad && ViewUtils.isFolded(context) && ViewUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
            imageCardView.setRadius(getResources().getDimensionPixelSize(2131165272) *
                    (context.getResources().getDisplayMetrics().widthPixels - padding * 2) /
                    ViewUtils.dp2px(context, 312));
        }
        imageCardView.setLayoutParams(params);
    }

    /**
     * Reports only in exposure mode 0 and for a non-negative index, which is reduced modulo the
     * list size: index 5 of 3 banners reports position 2. Type 3 is sent as banner_type 2 and
     * every other type as 1, while the raw type goes as show_type.
     */
    public void reportExposure(int currentIndex) {
        if (bannerList != null && bannerList.size() > 0 && currentIndex >= 0 &&
                BrowseRecordManager.getInstance().getExposureMode() == 0) {
            int size = bannerList.size();
            int index = currentIndex % size;
            BannerInfo bannerInfo = bannerList.get(index);
            String bannerType = "1";
            if (3 == bannerInfo.getType()) {
                bannerType = "2";
            }
            int showType = bannerInfo.getType();
            ReportUtils.report("001|001|02|046", 1, 5, "banner_id",
                    String.valueOf(bannerInfo.getBannerId()),
                    "banner_title", bannerInfo.getTitle(),
                    "pos", String.valueOf(index),
                    "banner_type", bannerType, "show_type", String.valueOf(showType));
        }
    }

    @Override
    public void onClick(View v) {
        if (TipsUtils.isFastClick()) {
            return;
        }
        LogUtils2.debug(TAG, "click mViewPageNum:" + pageNum + ";size:" + tileViews.size());
        // Finds the clicked image among the first pageNum pages; if none matches, index ends at
        // pageNum.
        int index = 0;
        while (index < pageNum) {
            if (v == tileViews.get(index)) {
                break;
            }
            index++;
        }
        if (index >= bannerList.size()) {
            LogUtils2.debug(TAG, "top entry click return");
            return;
        }
        // Clicks on any page other than the selected one are ignored.
        if (index != this.index) {
            return;
        }
        if (bannerClickListener != null) {
            bannerClickListener.onBannerClick(index);
        }
    }

    /**
     * isCheckChanged forces the pages to be rebuilt even when their count is unchanged.
     */
    public void setBannerData(List<BannerInfo> list, boolean isCheckChanged) {
        this.bannerList = list;
        updateBanners(isCheckChanged);
    }

    /**
     * Auto-scroll restarts only while TalkBack is off, and the current index is reported unless
     * hasLoadFromCache is set.
     */
    public void resetPage() {
        if (null != pagedView) {
            if (!AccessibilityUtils.getInstance().isTalkBackEnabled()) {
                pagedView.startAutoScroll(-1, pageNum);
            }
        }
        if (!hasLoadFromCache) {
            reportExposure(index);
        }
    }

    public void enableTalkbackMode() {
        if (pagedView != null) {
            pagedView.stopAutoScroll();
            pagedView.getImportantForAccessibility();
        }
    }

    public void setData(List<BannerInfo> bannerList) {
        setBannerData(bannerList, false);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMhasLoadFromCache(boolean mhasLoadFromCache) {
        this.hasLoadFromCache = mhasLoadFromCache;
    }

    public void setOnBannerClickListener(BannerClickListener cb) {
        this.bannerClickListener = cb;
    }

    /**
     * Clears the field after unregistering, so repeat calls do nothing and a later registration
     * would build a new observer; errors while unregistering are only logged.
     */
    public void unregisterAccessibilityObserver() {
        if (contentObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(contentObserver);
            } catch (Exception e) {
                LogUtils2.verbose(TAG, "e = " + e);
            }
            contentObserver = null;
        }
    }

    public interface BannerClickListener {
        // 点击Banner的回调
        void onBannerClick(int index);
    }
}
