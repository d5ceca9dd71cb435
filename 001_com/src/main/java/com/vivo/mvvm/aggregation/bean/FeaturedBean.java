/*
 * Data holder for one featured topic: its summary-page image address, title, introduction, content
 * description and H5 page address. It also holds four share fields (title, description, icon and
 * link) that are set and read together when the topic is shared.
 */
package com.vivo.mvvm.aggregation.bean;

import com.vivo.mvvm.bean.BaseInfo;

/**
 * Extends BaseInfo, so it also has the members BaseInfo declares. Getters and setters store and
 * return values unchanged, and each field stays null until its setter is called.
 */
public class FeaturedBean extends BaseInfo {
    // 专题汇总页图片url
    private String aggregatePagePicUrl;
    // 内容描述
    private String contentDesc;
    // 专题tip简介
    private String introduction;
    // 跳转H5的url
    private String jumpH5Url;
    //分享描述
    private String shareDesc;
    //分享icon
    private String shareIconUri;
    //分享链接
    private String shareLink;
    //分享标题
    private String shareTitle;
    //专题标题
    private String title;

    /**
     * Getters return the raw stored values with no defaults, so callers must handle null. This
     * matters most for the share fields, which are read as a set.
     */
    public String getAggregatePagePicUrl() {
        return aggregatePagePicUrl;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getJumpH5Url() {
        return jumpH5Url;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareIconUri() {
        return shareIconUri;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters do no checks. An empty or null string is stored as given.
     */
    public void setAggregatePagePicUrl(String aggregatePagePicUrl) {
        this.aggregatePagePicUrl = aggregatePagePicUrl;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setJumpH5Url(String jumpH5Url) {
        this.jumpH5Url = jumpH5Url;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareIconUri(String shareIconUri) {
        this.shareIconUri = shareIconUri;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
