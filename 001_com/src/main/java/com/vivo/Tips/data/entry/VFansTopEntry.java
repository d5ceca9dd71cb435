package com.vivo.Tips.data.entry;

/**
 * The author ranking reply: the ranking page for day and night look, and the page and texts to
 * share. Page addresses may be relative to baseUrl.
 */
public class VFansTopEntry {
    /**
     * stat is a String here, not a number. There are no setters, so every field comes only from
     * parsing.
     */
    private String stat;
    private String msg;
    private String baseUrl;
    private String vFanTop;
    private String vFanTopDark;
    private String shareUrl;
    private String title;
    private String shareDesc;

    public String getStat() {
        return stat;
    }

    public String getMsg() {
        return msg;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The getter keeps the lowercase v of the field name vFanTop after "get".
     */
    public String getvFanTop() {
        return vFanTop;
    }

    public String getvFanTopDark() {
        return vFanTopDark;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getShareDesc() {
        return shareDesc;
    }
}
