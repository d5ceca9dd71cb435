package banner;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.rxui.util.LogUtils;
import com.vivo.rxui.view.banner.Banners;

import responsive.attr.RxuiAttrsUtil;

/**
 * Runs after layout so the first child's measured size is available; sizes already set, not -1,
 * are kept.
 */
public class BannerInitTask implements Runnable {
    public final Banners banners;
    public final View view;

    public BannerInitTask(Banners banners, View view) {
        this.banners = banners;
        this.view = view;
    }

    @Override
    public void run() {
        ViewGroup container = banners.recyclerView;
        if (null != container && null != container.getChildAt(0)) {
          View  viewholder = container.getChildAt(0);
            // A value of -1 means the size is still unknown, so the measured child size fills it
            // in.
            banners.bannerHeight = banners.bannerHeight == -1 ? viewholder.getHeight() : banners.bannerHeight;
            banners.bannerWidth = banners.bannerWidth == -1 ? viewholder.getWidth() : banners.bannerWidth;
            banners.containerWidth = banners.viewPager2.getWidth();
            LogUtils.logDebugIfCtrl("Banners", "initRxuiAttr viewholder height=" + banners.bannerHeight + ",width=" + banners.bannerWidth + ",mBannerContainerWidth=" + banners.containerWidth);
        }
        //自定义属性获取，如响应式资源等
        banners.bannerConfig = RxuiAttrsUtil.getViewResponseAttrs(view);
        if (null != banners.bannerConfig) {
            //获取banner属性，如高、宽等
            banners.mBannerAttrs = banners.bannerConfig.getCurrentResponseAttrs().getBannerAttrs();
            if (null == banners.mBannerAttrs) {
                LogUtils.logWarning("Banners", "initBannerAttrs mBannerAttrs is null");
            } else {
                LogUtils.logDebugIfEnabled("Banners", "initBannerAttrs start,mBannerAttrs=" + banners.mBannerAttrs.toString());
                // Each attribute uses a sentinel, -1 or 0 or false, meaning keep the current
                // value; boolean attributes can therefore only turn a flag on, never off.
                banners.itemNum = banners.mBannerAttrs.getItemNum() == -1.0F ? banners.itemNum : banners.mBannerAttrs.getItemNum();
                // Resource lookups are wrapped so a bad dimension id is logged without stopping
                // the remaining setup.
                try {
                    if (banners.mBannerAttrs.getBannerWidthRes() != -1)
                        banners.bannerWidth = banners.context.getResources().getDimensionPixelSize(banners.mBannerAttrs.getBannerWidthRes());
                    if (banners.mBannerAttrs.getBannerHeightRes() != -1)
                        banners.bannerHeight = banners.context.getResources().getDimensionPixelSize(banners.mBannerAttrs.getBannerHeightRes());
                } catch (Exception e) {
                    LogUtils.logErrorWithThrowable("Banners", "initBannerAttrs BannerHeightAndHeight error:", e);
                }
                // The type is chosen after widths are set, since they may be inputs to it.
                banners.type = banners.getDefaultType();
                LogUtils.logDebugIfCtrl("Banners", "initBannerAttrs type=" + banners.type);

                banners.dotsVisible = !banners.mBannerAttrs.isDotsVisible() ? banners.dotsVisible : banners.mBannerAttrs.isDotsVisible();
                banners.focusDotRes = banners.mBannerAttrs.getFocusDotRes() == -1 ? banners.focusDotRes : banners.mBannerAttrs.getFocusDotRes();
                banners.normalDotRes = banners.mBannerAttrs.getNormalDotRes() == -1 ? banners.normalDotRes : banners.mBannerAttrs.getNormalDotRes();
                banners.itemMargin = banners.mBannerAttrs.getItemMargin() == 0 ? banners.itemMargin : banners.mBannerAttrs.getItemMargin();
                try {
                    // If only one margin resource is set, the other lookup with -1 throws and the
                    // catch skips the whole dots layout.
                    if (banners.mBannerAttrs.getDotsMarginHorizontalRes() != -1 || banners.mBannerAttrs.getDotsMarginBottomRes() != -1)
                        banners.setDotsLayout(banners.context.getResources().getDimensionPixelSize(banners.mBannerAttrs.getDotsMarginHorizontalRes()),
                                banners.context.getResources().getDimensionPixelSize(banners.mBannerAttrs.getDotsMarginBottomRes()), banners.context.getResources().getDimensionPixelSize(banners.mBannerAttrs.getDotSizeRes()), banners.context.getResources().getDimensionPixelSize(banners.mBannerAttrs.getDotSizeRes()), -1, -1);
                } catch (Exception e) {
                    LogUtils.logErrorWithThrowable("Banners", "initBannerAttrs setDotsParams error:", e);
                }
                //自动播放等
                banners.isAutoLoop = !banners.mBannerAttrs.isAutoLoop() ? banners.isAutoLoop : banners.mBannerAttrs.isAutoLoop();
                banners.autoLoopDelay = banners.mBannerAttrs.getAutoLoopDelay() == -1 ? banners.autoLoopDelay : banners.mBannerAttrs.getAutoLoopDelay();
                banners.setDotsVisible(banners.dotsVisible);
                //  开始自动轮播;
                banners.startAutoLoop();
                banners.restoreItem = 1;

                banners.applyLayoutMode(1);
            }
            LogUtils.logDebugIfCtrl("Banners", "initRxuiAttr mDefaultBannerTypeStrategy=" + banners.patternSwitch);
            // Casting view to Banners requires the task to be built with the Banners view itself.
            if (null != banners.patternSwitch)
                banners.patternSwitch.resolveType((Banners) view, banners.deviceInfo);
        }
    }
}
