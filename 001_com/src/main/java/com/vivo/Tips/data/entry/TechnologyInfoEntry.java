/*
 * Carries one article as a flat, mutable Serializable bean: every field has a matching getter and
 * setter, and none of them converts, checks or derives a value. Because the class is Serializable,
 * a whole entry can be passed on in serialized form. Its default serialized form is built from
 * these fields, so renaming, retyping or removing one changes which older serialized copies can be
 * read back. Unset fields keep Java defaults, so a missing number reads 0 and a missing text reads
 * null, and callers can't tell these apart from a sent 0 or null.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * One technology article as the server sends it under "tchnology" or "data": its text and
 * pictures (paths relative to the reply's baseUrl), counters, video, hiboard and product fields,
 * and the app it can jump to. coverPicAddress 0 means the default cover is shown.
 */
public class TechnologyInfoEntry implements Serializable {
    /**
     * The setter accepts any int, including 0 and negatives, so keeping ids unique is up to
     * whoever fills the entry.
     */
    private int id;
    private String title;
    private String author;
    private int authorId;
    private String authorPic;
    private int type;
    private String artificialLabel;
    private String content;
    /**
     * contentPicUri and coverPicUri are kept as given; this class does not join them with any base
     * address.
     */
    private String contentPicUri;
    private String coverPicUri;
    /**
     * coverPicAddress is an int beside the coverPicUri text; setting one does not change the
     * other.
     */
    private int coverPicAddress;
    /**
     * readCount and praiseCount are plain ints with no lower bound or overflow handling; each
     * setter stores whatever it gets.
     */
    private int readCount;
    private int praiseCount;
    /**
     * Both times are longs and are never converted here, so their unit is whatever the source
     * used.
     */
    private long modifyTime;
    private long firstReviewTime;
    /**
     * version is stored as sent; this class does no comparison on it.
     */
    private int version;
    private String shareDesc;
    private String shareLink;
    private String shareIconUri;
    /**
     * videoPlay, videoUrl, videoTime and videoType are set independently, and nothing checks that
     * a URL is present when videoPlay is set. videoTime is a long here, whereas PelroTec keeps it
     * as a String.
     */
    private int videoPlay;
    private String videoUrl;
    private long videoTime;
    private int videoType;
    /**
     * hiBoardShow is an int beside hiBoardTitle and hiBoardContent; the texts are stored even when
     * the flag is 0.
     */
    private int hiBoardShow;
    private String hiBoardTitle;
    private String hiBoardContent;
    /**
     * productEnter, productName and productLink form one group; the link is a plain String and is
     * not parsed here.
     */
    private int productEnter;
    private String productName;
    private String productLink;
    /**
     * appEnter and the fields after it (appName, appPackageName, pageName, action, category,
     * appExtra and appPicFileUri) only hold the target app's details as strings; this class builds
     * no intent or component from them.
     */
    private int appEnter;
    private String appName;
    private String appPackageName;
    private String pageName;
    private String action;
    private String category;
    /**
     * appExtra is a single String, so any structure inside it is left for the reader to parse.
     */
    private String appExtra;
    private String appPicFileUri;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuthorPic() {
        return authorPic;
    }

    public void setAuthorPic(String authorPic) {
        this.authorPic = authorPic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getArtificialLabel() {
        return artificialLabel;
    }

    public void setArtificialLabel(String artificialLabel) {
        this.artificialLabel = artificialLabel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentPicUri() {
        return contentPicUri;
    }

    public void setContentPicUri(String contentPicUri) {
        this.contentPicUri = contentPicUri;
    }

    public String getCoverPicUri() {
        return coverPicUri;
    }

    public void setCoverPicUri(String coverPicUri) {
        this.coverPicUri = coverPicUri;
    }

    public int getCoverPicAddress() {
        return coverPicAddress;
    }

    public void setCoverPicAddress(int coverPicAddress) {
        this.coverPicAddress = coverPicAddress;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getFirstReviewTime() {
        return firstReviewTime;
    }

    public void setFirstReviewTime(long firstReviewTime) {
        this.firstReviewTime = firstReviewTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareIconUri() {
        return shareIconUri;
    }

    public void setShareIconUri(String shareIconUri) {
        this.shareIconUri = shareIconUri;
    }

    public int getVideoPlay() {
        return videoPlay;
    }

    public void setVideoPlay(int videoPlay) {
        this.videoPlay = videoPlay;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getHiBoardShow() {
        return hiBoardShow;
    }

    public void setHiBoardShow(int hiBoardShow) {
        this.hiBoardShow = hiBoardShow;
    }

    public String getHiBoardTitle() {
        return hiBoardTitle;
    }

    public void setHiBoardTitle(String hiBoardTitle) {
        this.hiBoardTitle = hiBoardTitle;
    }

    public String getHiBoardContent() {
        return hiBoardContent;
    }

    public void setHiBoardContent(String hiBoardContent) {
        this.hiBoardContent = hiBoardContent;
    }

    public int getProductEnter() {
        return productEnter;
    }

    public void setProductEnter(int productEnter) {
        this.productEnter = productEnter;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductLink() {
        return productLink;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    public int getAppEnter() {
        return appEnter;
    }

    public void setAppEnter(int appEnter) {
        this.appEnter = appEnter;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAppExtra() {
        return appExtra;
    }

    public void setAppExtra(String appExtra) {
        this.appExtra = appExtra;
    }

    public String getAppPicFileUri() {
        return appPicFileUri;
    }

    public void setAppPicFileUri(String appPicFileUri) {
        this.appPicFileUri = appPicFileUri;
    }
}
