/*
 * Gathers everything shown for one article into mutable fields with plain getters and setters. The
 * fields cover title and cover picture, video, source and label, author, page address or HTML,
 * praise and read counts, goods link, share data, and an app entrance with its intent and jump
 * target. Setters store values as given with no checks, and no flag is tied to the fields it seems
 * to guard, so hasVideo can be true while videoUrl is null. Unlike the other entry classes it is
 * not Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package com.vivo.Tips.data.entry;

/**
 * What the article detail screen shows of one article: title, pictures, video, the page and its
 * HTML, counts, share data and the goods and app entrances. Filled from the subject detail reply,
 * the subject table of the provider or a bundled local article.
 */
public class DetailInfo {
    private String articleTitle;
    private String picUrl;
    /**
     * Flags use the getter form isHasX, so bean-based tools see properties named hasVideo,
     * hasPraise, hasGoods and hasAppEntrance.
     */
    private boolean hasVideo;
    private String videoUrl;
    /**
     * An int code whose values are not interpreted in this class; when unset it reads 0.
     */
    private int videoType;
    /**
     * Kept as text rather than a number, so any formatting of the length is done by whoever sets
     * it.
     */
    private String videoDuration;
    private int sourceType;
    private String labelName;
    private int labelId;
    private int categoryId;
    private String authorName;
    private int authorId;
    /**
     * The page can be given as an address, as inline HTML, or both; nothing here picks one over
     * the other.
     */
    private String contentUrl;
    private String contentHtml;
    private boolean hasPraise;
    /**
     * Counts are ints that start at 0; nothing here keeps them from going negative or stops
     * praiseCount from exceeding readCount.
     */
    private int readCount;
    private int praiseCount;
    private boolean hasGoods;
    /**
     * goodsUrl and goodsName stay null unless set, even when hasGoods is true.
     */
    private String goodsUrl;
    private String goodsName;
    /**
     * The three share strings are set one by one and may be partly null.
     */
    private String shareIconUrl;
    private String shareDec;
    private String shareLink;
    private boolean hasAppEntrance;
    /**
     * An int code for the app entrance jump; its values are not interpreted here.
     */
    private int jumpType;
    /**
     * Intent parts are kept as separate strings, and intentExtra is a single string, so any
     * structure inside it is left to the code that reads it.
     */
    private String intentAction;
    private String intentCategory;
    private String intentExtra;
    private String jumpPackage;
    private String jumpPage;
    private String jumpAppName;
    private String jumpAppIcon;

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public boolean isHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(boolean hasPraise) {
        this.hasPraise = hasPraise;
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

    public boolean isHasGoods() {
        return hasGoods;
    }

    public void setHasGoods(boolean hasGoods) {
        this.hasGoods = hasGoods;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public String getShareDec() {
        return shareDec;
    }

    public void setShareDec(String shareDec) {
        this.shareDec = shareDec;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public boolean isHasAppEntrance() {
        return hasAppEntrance;
    }

    public void setHasAppEntrance(boolean hasAppEntrance) {
        this.hasAppEntrance = hasAppEntrance;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getIntentAction() {
        return intentAction;
    }

    public void setIntentAction(String intentAction) {
        this.intentAction = intentAction;
    }

    public String getIntentCategory() {
        return intentCategory;
    }

    public void setIntentCategory(String intentCategory) {
        this.intentCategory = intentCategory;
    }

    public String getIntentExtra() {
        return intentExtra;
    }

    public void setIntentExtra(String intentExtra) {
        this.intentExtra = intentExtra;
    }

    public String getJumpPackage() {
        return jumpPackage;
    }

    public void setJumpPackage(String jumpPackage) {
        this.jumpPackage = jumpPackage;
    }

    public String getJumpPage() {
        return jumpPage;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }

    public String getJumpAppName() {
        return jumpAppName;
    }

    public void setJumpAppName(String jumpAppName) {
        this.jumpAppName = jumpAppName;
    }

    public String getJumpAppIcon() {
        return jumpAppIcon;
    }

    public void setJumpAppIcon(String jumpAppIcon) {
        this.jumpAppIcon = jumpAppIcon;
    }

    @Override
    public String toString() {
        // Prints only the title, content address and source type; for example, title Tips, no
        // address and source 1 give DetailInfo{title=Tips, contentUrl=null, sourceType=1}.
        return "DetailInfo{title=" + articleTitle + ", contentUrl=" + contentUrl + ", sourceType=" + sourceType + "}";
    }
}
