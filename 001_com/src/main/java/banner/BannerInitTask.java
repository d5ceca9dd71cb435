/*
 * Finishes a Banners view's setup from its laid-out state and its responsive attributes, writing
 * straight into the Banners fields. It first fills unset item width and height from the first
 * child of the recycler view and records the ViewPager2 width as the container width. It then
 * reads the responsive attribute set, overrides each field whose attribute is set, resolves
 * dimension resources to pixels, configures the dots, starts auto loop and applies layout mode 1.
 * Finally, if a type strategy is present, it lets that strategy resolve the type.
 */
package banner;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.rxui.util.LogUtils;
import com.vivo.rxui.view.banner.Banners;

import responsive.attr.RxuiAttrsUtil;

public class BannerInitTask implements Runnable {
    public final Banners banners;
    public final View view;

    public BannerInitTask(Banners banners, View view) {
        this.banners = banners;
        this.view = view;
    }

    @Override
    public void run() {
        ViewGroup container = banners.mRecyclerView;
        // Measured sizes exist only once a child has been laid out; with no child, width and
        // height keep their current values.
        if (null != container && null != container.getChildAt(0)) {
          View  viewholder = container.getChildAt(0);
            // -1 marks an unset size, so a size that is already set wins over the measured one.
            banners.bannerHeight = banners.bannerHeight == -1 ? viewholder.getHeight() : banners.bannerHeight;
            banners.bannerWidth = banners.bannerWidth == -1 ? viewholder.getWidth() : banners.bannerWidth;
            banners.containerWidth = banners.viewPager2.getWidth();
            LogUtils.logDebugIfCtrl("Banners", "initRxuiAttr viewholder height=" + banners.bannerHeight + ",width=" + banners.bannerWidth + ",mBannerContainerWidth=" + banners.containerWidth);
        }
        //自定义属性获取，如响应式资源等
        banners.bannerConfig = RxuiAttrsUtil.getViewResponseAttrs(view);
        if (null != banners.bannerConfig) {
            //获取banner属性，如高、宽等
            banners.bannerAttrs = banners.bannerConfig.getCurrentResponseAttrs().getTransition();
            if (null == banners.bannerAttrs) {
                LogUtils.logWarning("Banners", "initBannerAttrs mBannerAttrs is null");
            } else {
                LogUtils.logDebugIfEnabled("Banners", "initBannerAttrs start,mBannerAttrs=" + banners.bannerAttrs.toString());
                // Each attribute below has a value meaning unset (-1, -1.0F, 0 for the margin,
                // false for flags), and that value keeps the current Banners field.
                banners.itemNum = banners.bannerAttrs.getBannerItemNum() == -1.0F ? banners.itemNum : banners.bannerAttrs.getBannerItemNum();
                try {
                    // Resource lookups can throw; the failure is logged, and a size not yet
                    // applied keeps its earlier value while one applied before the failure stays
                    // applied.
                    if (banners.bannerAttrs.getBannerItemWidth() != -1)
                        banners.bannerWidth = banners.context.getResources().getDimensionPixelSize(banners.bannerAttrs.getBannerItemWidth());
                    if (banners.bannerAttrs.getBannerItemHeight() != -1)
                        banners.bannerHeight = banners.context.getResources().getDimensionPixelSize(banners.bannerAttrs.getBannerItemHeight());
                } catch (Exception e) {
                    LogUtils.logErrorWithThrowable("Banners", "initBannerAttrs BannerHeightAndHeight error:", e);
                }
                banners.type = banners.getDefaultType();
                LogUtils.logDebugIfCtrl("Banners", "initBannerAttrs type=" + banners.type);

                // A flag attribute can only switch an option on: if the current value is true and
                // the attribute is false, the result stays true.
                banners.dotsVisible = !banners.bannerAttrs.isShowDots() ? banners.dotsVisible : banners.bannerAttrs.isShowDots();
                banners.focusDotRes = banners.bannerAttrs.getFocusDot() == -1 ? banners.focusDotRes : banners.bannerAttrs.getFocusDot();
                banners.normalDotRes = banners.bannerAttrs.getNormalDot() == -1 ? banners.normalDotRes : banners.bannerAttrs.getNormalDot();
                banners.itemMargin = banners.bannerAttrs.getBannerItemMargin() == 0 ? banners.itemMargin : banners.bannerAttrs.getBannerItemMargin();
                try {
                    // If only one size resource is set, the other lookup with -1 throws and the
                    // catch skips the whole dots layout.
                    if (banners.bannerAttrs.getDotWidth() != -1 || banners.bannerAttrs.getDotHeight() != -1)
                        banners.setDotsLayout(banners.context.getResources().getDimensionPixelSize(banners.bannerAttrs.getDotWidth()),
                                banners.context.getResources().getDimensionPixelSize(banners.bannerAttrs.getDotHeight()), banners.context.getResources().getDimensionPixelSize(banners.bannerAttrs.getDotMargin()), banners.context.getResources().getDimensionPixelSize(banners.bannerAttrs.getDotMargin()), -1, -1);
                } catch (Exception e) {
                    LogUtils.logErrorWithThrowable("Banners", "initBannerAttrs setDotsParams error:", e);
                }
                //自动播放等
                banners.isAutoLoop = !banners.bannerAttrs.isAutoLoop() ? banners.isAutoLoop : banners.bannerAttrs.isAutoLoop();
                banners.autoLoopDelay = banners.bannerAttrs.getLoopDuration() == -1 ? banners.autoLoopDelay : banners.bannerAttrs.getLoopDuration();
                banners.setDotsVisible(banners.dotsVisible);
                //  开始自动轮播;
                banners.startAutoLoop();
                banners.restoreItem = 1;

                banners.applyLayoutMode(1);
            }
            LogUtils.logDebugIfCtrl("Banners", "initRxuiAttr mDefaultBannerTypeStrategy=" + banners.patternSwitch);
            // Runs whenever a config exists, even when its attributes were null; the cast requires
            // the view passed in to be the Banners instance itself, and the returned type is not
            // used here.
            if (null != banners.patternSwitch)
                banners.patternSwitch.resolveType((Banners) view, banners.deviceInfo);
        }
    }
}
