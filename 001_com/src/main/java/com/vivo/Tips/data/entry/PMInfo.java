/*
 * Holds one tutorial item as received from the server: identity, content and timestamps, cover and
 * video fields, product and app-jump fields, author, counters, sharing and contact fields. Every
 * private field has a plain getter and setter that store and return the value as given, with no
 * checks or conversion. The class is Serializable, so whole instances can be passed through Java
 * serialization, and toString prints every field except videoType.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * 从服务端拿到的实体类
 */
public class PMInfo implements Serializable{

    /**
     * The only public field and the only one without a getter or setter; callers read and write it
     * directly, and toString includes it.
     */
    public String baseUrl;

    private int id; // 教程Id
    private String title; // 教程标题
    private int type; // 教程类别（图文、网络教程）
    private String content; // 教程内容
    private String version; // 版本信息
    /**
     * Both timestamps are raw longs kept exactly as set; nothing in this class converts or formats
     * them.
     */
    private long modifyTime; // 修改时间
    private long firstReviewTime; // 首次发布时间
    private String coverPicUri; // 封面图地址(老接口使用)
    /**
     * Kept apart from coverPicUri; neither getter falls back to the other, so a caller wanting
     * either cover must check both.
     */
    private String coverPicUriNew;     // 新版封面图接口

    private String contentPicUri; //视频输出时当不在线播放时候的缩略图
    private int videoPlay; //是否在线播放 0在线 1跳转
    private String videoTime; //视频已播放时常
    private String videoUri; // 视频教程Uri
    private String productName; // 商品名称
    private String productLink; // 商品链接
    private int appEnter; // 商品入口 0在线 1跳转

    /**
     * Counters start at 0 and change only through their setters; nothing here increments them.
     */
    private int praiseCount; // 赞的数量
    private int readCount; // 阅读数量
    private String author; // 作者
    private int authorId; // 作者advisorId
    private String authorPic; // 作者图片
    private String shareIconUri; // 分享图片地址
    private String shareDesc; // 分享内容
    private String shareLink; // 分享链接
    /**
     * Defaults to false; its getter is isHasLike, so bean-style tools see the property as hasLike.
     */
    private boolean hasLike; // 已点赞
    /**
     * jumpApp starts at 0 and the app-jump strings below start as empty strings, so their getters
     * never return null unless a setter stores null; String fields without an initializer start as
     * null.
     */
    private int jumpApp = 0;
    private String action= "";
    private String category= "";
    private String appExtra= "";
    private String pageName= "";
    private String appPackageName= "";
    private String appName= "";
    private String appPicFileUri= "";
    /**
     * Like the other String fields without an initializer, these stay null until set.
     */
    private String weixin; //联系微信
    private String weixinDesc; //微信名称
    private String summary; //摘要

    /**
     * Changed only through setVideoType; it is the one field toString leaves out.
     */
    private int videoType = 0; // 是否h5视频 0普通 1h5

		public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getCoverPicUriNew() {
        return coverPicUriNew;
    }

    public void setCoverPicUriNew(String coverPicUriNew) {
        this.coverPicUriNew = coverPicUriNew;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWeixinDesc() {
        return weixinDesc;
    }

    public void setWeixinDesc(String weixinDesc) {
        this.weixinDesc = weixinDesc;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Returned as the raw stored int; the 0/1 meaning in the field comment is not enforced, and
     * any int is kept.
     */
    public int getAppEnter() {
        return appEnter;
    }

    public void setAppEnter(int appEnter) {
        this.appEnter = appEnter;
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

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public String getContentPicUri() {
        return contentPicUri;
    }

    public void setContentPicUri(String contentPicUri) {
        this.contentPicUri = contentPicUri;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    /**
     * 0 until set, since int fields default to 0; no other value marks a missing id here.
     */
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverPicUri() {
        return coverPicUri;
    }

    public void setCoverPicUri(String coverPicUri) {
        this.coverPicUri = coverPicUri;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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

    public String getShareIconUri() {
        return shareIconUri;
    }

    public void setShareIconUri(String shareIconUri) {
        this.shareIconUri = shareIconUri;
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

    /**
     * 0 until set; this class attaches no meaning to any value.
     */
    public int getJumpApp() {
        return jumpApp;
    }

    public void setJumpApp(int jumpApp) {
        this.jumpApp = jumpApp;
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

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPicFileUri() {
        return appPicFileUri;
    }

    public void setAppPicFileUri(String appPicFileUri) {
        this.appPicFileUri = appPicFileUri;
    }

    /**
     * Raw stored value; nothing here limits it to the two values its field comment lists.
     */
    public int getVideoPlay() {
        return videoPlay;
    }

    public void setVideoPlay(int videoPlay) {
        this.videoPlay = videoPlay;
    }

    /**
     * Builds the text by plain concatenation, so unset fields print as null and string values are
     * wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "PMInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", version='" + version + '\'' +
                ", modifyTime=" + modifyTime +
                ", firstReviewTime=" + firstReviewTime +
                ", coverPicUri='" + coverPicUri + '\'' +
                ", praiseCount=" + praiseCount +
                ", readCount=" + readCount +
                ", author='" + author + '\'' +
                ", authorId=" + authorId +
                ", authorPic='" + authorPic + '\'' +
                ", shareIconUri='" + shareIconUri + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", hasLike=" + hasLike +
                ", jumpApp=" + jumpApp +
                ", action='" + action + '\'' +
                ", category='" + category + '\'' +
                ", appExtra='" + appExtra + '\'' +
                ", pageName='" + pageName + '\'' +
                ", appPackageName='" + appPackageName + '\'' +
                ", appName='" + appName + '\'' +
                ", appPicFileUri='" + appPicFileUri + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", coverPicUriNew='" + coverPicUriNew + '\'' +
                ", contentPicUri='" + contentPicUri + '\'' +
                ", videoPlay=" + videoPlay +
                ", videoTime='" + videoTime + '\'' +
                ", videoUri='" + videoUri + '\'' +
                ", productName='" + productName + '\'' +
                ", productLink='" + productLink + '\'' +
                ", appEnter=" + appEnter +
                ", weixin='" + weixin + '\'' +
                ", weixinDesc='" + weixinDesc + '\'' +
                ", summary='" + summary + '\'' +
                '}';
    }
}
