/*
 * Builds the list of banners shown to the app, either from a fresh request or from the stored
 * response. Both getBannerList and getBannerListFromCache get raw BannerInfoEntry items through
 * ResponseParser under the BannerData key and pass them to parseBanners. parseBanners maps each
 * entry to a BannerInfo with full image URLs. It reads a stored cold-boot banner time from
 * SharedPrefUtils to decide whether link type 3 entries are dropped and whether the result is
 * sorted by order number.
 */
package app.net;

import android.content.Context;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.BannerInfo;
import com.vivo.Tips.data.entry.BannerInfoEntry;
import com.vivo.Tips.utils.AppInfoUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.SecurityUtils;
import com.vivo.Tips.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public abstract class BannerHelper {

    /**
     * Returns an empty list for null input. Relative image URIs are joined to the base URL stored
     * for BannerData.
     */
    private static List parseBanners(List list, Context context) {
        String baseUrl = ResponseParser.getBaseUrl("BannerData");
        List bannerItems = new ArrayList();
        if (list != null) {
            long coldBootBannerTime = -1L;
            boolean coldTimeout = false;

            for(int i = 0; i < list.size(); ++i) {
                BannerInfoEntry banner = (BannerInfoEntry)list.get(i);
                BannerInfo bannerInfo = new BannerInfo();
                int linkType = banner.getLinkType();
                int orderNum = banner.getOrderNum();
                // The stored time is read again on every pass, so the flag left after the loop
                // reflects the last read.
                coldBootBannerTime = SharedPrefUtils.getInstance().getColdBootBannerTime();
                long now = System.currentTimeMillis();
                // 冷却时间30天
                if (coldBootBannerTime > 0L && now - coldBootBannerTime >= 30L * 24L * 60L * 60L * 1000L) {
                    coldTimeout = true;
                } else {
                    coldTimeout = false;
                }
                // An entry is kept unless all three hold: it is link type 3, the 30-day window has
                // passed, and the list has more than one entry. Example: with a stored time 31
                // days ago, now minus it exceeds 2,592,000,000 ms. With two entries a type 3 entry
                // is then skipped, but as the only entry it is kept.
                if (linkType != 3 || !coldTimeout || list.size() <= 1) {
                    bannerInfo.setId(banner.getLinkId());
                    bannerInfo.setBannerId(banner.getId());
                    bannerInfo.setBannerUrl(ViewUtils.joinUrl(baseUrl, banner.getBannerUri()));
                    bannerInfo.setBannerSecondUrl(ViewUtils.joinUrl(baseUrl, banner.getBannerSecondUri()));
                    bannerInfo.setHorizontalPicUrl(ViewUtils.joinUrl(baseUrl, banner.getHorizontalPicUri()));
                    bannerInfo.setBannerNexUri(ViewUtils.joinUrl(baseUrl, banner.getBannerNexUri()));
                    bannerInfo.setType(linkType);
                    bannerInfo.setTitle(banner.getTitle());
                    bannerInfo.setCategoryId(banner.getTipsLabelId());
                    bannerInfo.setUpdateNetTime(banner.getModifyTime());
                    bannerInfo.setContentIds(banner.getContentIds());
                    bannerInfo.setActiveFlag(banner.getActiveFlag());
                    bannerInfo.setBannerId(banner.getId());
                    bannerInfo.setOrder(orderNum);
                    bannerInfo.setContentDesc(banner.getContentDesc());
                    bannerItems.add(bannerInfo);
                }
            }

            // Sorting happens only inside the 30-day window with a stored time set. With no stored
            // time (0, or -1 when the list is empty) or after expiry, the server order is kept.
            if (coldBootBannerTime > 0L && !coldTimeout) {
                Collections.sort(bannerItems, new Comparator<BannerInfo>() {
                    @Override
                    public int compare(BannerInfo o1, BannerInfo o2) {
                        // Ascending by order number, so orders 3, 1, 2 become 1, 2, 3.
                        return o1.getOrder() - o2.getOrder();
                    }
                });
            }
        }

        return bannerItems;
    }

    public static List getBannerListFromCache(Context context) {
        // Reads the stored response for the banner URL under key banner_4.0 even if it has
        // expired, decrypts it, and parses it without touching the network.
        String url = NetUtils.getInstance(context.getApplicationContext()).getBannerInfoUrl();
        String cache = CustomRequestHelper.getCacheIgnoreExpiry(url, "banner_4.0");
        List list = ResponseParser.parseList(
                SecurityUtils.getInstance(TipsApplication.getInstance().getApplicationContext())
                        .decryptSafely(cache), "BannerData", BannerInfoEntry.class);
        list = parseBanners(list, context);
        LogUtils2.logVerboseAlt("BannerData", "getBannerListFromCache: bannerItems size = " + list.size());
        return list;
    }

    public static List getBannerList(Context context) {
        // A null context falls back to the application context.
        if (context == null) {
            context = TipsApplication.getInstance().getApplicationContext();
        }
        String url = NetUtils.getInstance(context.getApplicationContext()).getBannerInfoUrl();
        Map params = ViewUtils.getReportParams();
        params.put("appInfo", AppInfoUtils.getAppInfo(context));
        params.put("metaDataInfo", AppInfoUtils.getMetaInfo(context));
        // Stores the response under banner_4.0 with no custom max age, the same key string
        // getBannerListFromCache reads back.
        String[] cacheValue = new String[]{"cache_no_age", "banner_4.0"};
        List list = ResponseParser.requestList(params, "BannerData", url,
                BannerInfoEntry.class, cacheValue);
        return parseBanners(list, context);
    }
}
