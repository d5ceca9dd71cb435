/*
 * Process-wide holder of the item currently being shared. Callers set the id, type, share info and
 * filter flag, then buildShareUrl appends them, along with fixed display parameters, to a page
 * URL. The instance is created on the first getInstance call through the nested holder class; the
 * fields themselves are not synchronized.
 */
package com.vivo.Tips.utils;

import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.ShareInfo;
import com.vivo.Tips.data.entry.SubjectInfoEntry;

import java.util.List;

public final class ShareManager {
    private int id;
    private int type = 3;
    private ShareInfo shareInfo;
    private boolean unfiltered = true;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return Holder.INSTANCE;
    }

    public int getId2() {
        return id;
    }

    public String getJumpUrl(List list, int subjectId) {
        // Linear scan that skips null entries and returns the jump URL of the first entry whose id
        // matches. Elements must be SubjectInfoEntry, and no match gives an empty string.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && ((SubjectInfoEntry) list.get(i)).getId() == subjectId) {
                return ((SubjectInfoEntry) list.get(i)).getJumpH5Url();
            }
        }
        return "";
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public int getType() {
        return type;
    }

    public String buildShareUrl(String baseUrl) {
        // A null or empty base falls back to the static base URL from NetUtils.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = NetUtils.getInstance().getStaticBaseUrl();
        }
        // StringBuilder 初始化为基础URL
        StringBuilder builder = new StringBuilder(baseUrl);

        // Uses "&" when the base already has a query, so "page?a=1" continues as
        // "page?a=1&maxFontScaleRatio=1.88...". filter=1 appears only after setUnfiltered(false),
        // and id stays 0 until setId is called.
        builder.append(baseUrl.contains("?") ? "&" : "?")
                .append("maxFontScaleRatio=1.88")
                .append("&fontMultiple=true")
                .append("&isDarkMode=")
                .append(DarkModeUtils.isDarkMode(TipsApplication.getInstance().getApplicationContext()))
                .append("&share=true")
                .append("&jumpApp=true")
                .append("&pageFrom=app")
                .append("&from=9")
                .append("&deviceType=")
                .append(ViewUtils.getDeviceType())
                .append(unfiltered ? "" : "&filter=1")
                .append("&id=")
                .append(id)
                .append("&type=")
                .append(type);

        return builder.toString();
    }

    public void setUnfiltered(boolean unfiltered) {
        this.unfiltered = unfiltered;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    private abstract static class Holder {
        private static final ShareManager INSTANCE = new ShareManager();
    }
}
