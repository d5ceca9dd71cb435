/*
 * Posts the id to the PM list address, takes the entry whose id matches and copies its fields into
 * a DetailInfo. Each relative picture, video, page and share address is joined to the reply's base
 * address. The content page's HTML is fetched during the copy, so the result carries the text the
 * screen renders. The fallback reader reuses the same copy through fromPmInfo.
 */
package com.vivo.Tips.data.pm.detail.primary;

import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.DetailInfo;
import com.vivo.Tips.data.entry.PMInfo;
import com.vivo.Tips.data.task.DataRequest;
import com.vivo.Tips.data.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.WebViewUtils;

import java.util.List;
import java.util.Map;

/**
 * Reads one "face to face" article from the server's PM list and turns it into the detail the
 * article screen shows. Runs on a worker thread (it waits for the network).
 */
public class PmDetailReader {
    /**
     * Slot under which DataRequest keeps the last reply; getBaseUrl must read the same key.
     */
    private static final String KEY = "pmDetail";

    public DetailInfo getDetail(int id) {
        Map<String, String> params = ViewUtils.getBaseParams();
        params.put("id", String.valueOf(id));
        List<PMInfo> list = DataRequest.requestList(params, KEY,
                NetUtils.getInstance(TipsApplication.getInstance()).getPmInfoUrl(), PMInfo.class);
        // Null when the post failed, the status was not 200 or the data could not be read; an
        // empty list reaches the final return null instead.
        if (list == null) {
            return null;
        }
        // Read after the request, because parsing that reply is what stored its base address under
        // KEY.
        String baseUrl = DataRequest.getBaseUrl(KEY);
        // Only the first entry with the id is used; null entries are skipped.
        for (PMInfo pm : list) {
            if (pm != null && pm.getId() == id) {
                return toDetailInfo(pm, baseUrl);
            }
        }
        return null;
    }

    static DetailInfo toDetailInfo(PMInfo pm, String baseUrl) {
        DetailInfo info = new DetailInfo();
        info.setArticleTitle(pm.getTitle());
        info.setPicUrl(ViewUtils.buildUrl(baseUrl, pm.getContentPicUri()));
        info.setHasVideo(!TextUtils.isEmpty(pm.getVideoUri()));
        info.setVideoUrl(ViewUtils.buildUrl(baseUrl, pm.getVideoUri()));
        info.setVideoType(pm.getVideoType());
        info.setVideoDuration(pm.getVideoTime());
        info.setSourceType(pm.getType());
        info.setAuthorName(pm.getAuthor());
        info.setAuthorId(pm.getAuthorId());
        String contentUrl = ViewUtils.buildUrl(baseUrl, pm.getContent());
        info.setContentUrl(contentUrl);
        info.setContentHtml(WebViewUtils.fetchHtml(contentUrl));
        info.setHasPraise(pm.isHasLike());
        info.setReadCount(pm.getReadCount());
        info.setPraiseCount(pm.getPraiseCount());
        // Goods show only when appEnter is 1 and a product link exists, so appEnter 1 with an
        // empty link gives false.
        info.setHasGoods(pm.getAppEnter() == 1 && !TextUtils.isEmpty(pm.getProductLink()));
        info.setGoodsUrl(pm.getProductLink());
        info.setGoodsName(pm.getProductName());
        info.setShareIconUrl(ViewUtils.buildUrl(baseUrl, pm.getShareIconUri()));
        info.setShareDec(pm.getShareDesc());
        info.setShareLink(ViewUtils.buildUrl(baseUrl, pm.getShareLink()));
        // Only a jumpApp of 2 turns the app entrance on.
        info.setHasAppEntrance(pm.getJumpApp() == 2);
        info.setIntentAction(pm.getAction());
        info.setIntentCategory(pm.getCategory());
        info.setIntentExtra(pm.getAppExtra());
        info.setJumpPackage(pm.getAppPackageName());
        info.setJumpPage(pm.getPageName());
        info.setJumpAppName(pm.getAppName());
        info.setJumpAppIcon(ViewUtils.buildUrl(baseUrl, pm.getAppPicFileUri()));
        return info;
    }

    /** For the fallback reader of the same package tree. */
    public static DetailInfo fromPmInfo(PMInfo pm, String baseUrl) {
        return toDetailInfo(pm, baseUrl);
    }
}
