/*
 * Data holder for one question entry: title, body content, cover image, H5 page address and the
 * four share fields. AggregationFragment reads getId and getTitle from entries of the aggregation
 * question list to report each one once when it scrolls into view.
 */
package com.vivo.mvvm.aggregation.bean;

import com.vivo.mvvm.bean.BaseInfo;

/**
 * The id used for once-only exposure reporting comes from BaseInfo through getId, not from a field
 * declared here.
 */
public class QuestionsBean extends BaseInfo {

    // 正文内容
    private String content;
    // 封面图片
    private String coverPicUri;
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
    //问题标题
    private String title;

    public String getContent() {
        return content;
    }

    public String getCoverPicUri() {
        return coverPicUri;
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

    /**
     * Used both as the value stored in AggregationFragment's reportedIds map and as the title
     * argument of the item-show report.
     */
    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverPicUri(String coverPicUri) {
        this.coverPicUri = coverPicUri;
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
