/*
 * Holds the data for one subject entry: category and label ids, text content, timestamps, picture,
 * video and share URIs, product and app fields, author details and read and praise counters. Apart
 * from four checks, every method is a plain getter or setter. Those checks derive display
 * decisions from the fields: hasVideo needs both a video URI and a positive length, isPraised
 * needs praise state 1 and a positive count, and productEnter picks between a goods entry and an
 * app entry.
 */
package com.vivo.Tips.task;

import android.text.TextUtils;

/**
 * Extends BaseBean, so it is Serializable; every field is a primitive or a String, which serialize
 * as well.
 */
public class SubjectDetail extends BaseBean {

    private int id;
    /**
     * The fields from action through appPicFileUri are only stored and returned; no method in this
     * class reads them.
     */
    private String action;
    private String category;
    private String appPackageName;
    private String pageName;
    private String appExtra;
    private String appName;
    private String appPicFileUri;
    
    /**
     * Label and category each come as a display string and an int id, kept separately with no
     * check that they agree.
     */
    private String subjectLabel;
    private int subjectLabelId;
    private int subjectCategoryId;
    private String subjectCategory;
    private int topNum;
    
    private String artificialLabel;
    private int type;
    /**
     * Title, content and subContent are plain strings returned as stored; no method here trims or
     * checks them.
     */
    private String title;
    private String content;
    private String subContent;
    /**
     * Both times are longs; nothing here sets a unit or compares them.
     */
    private long firstReviewTime;
    private long modifyTime;
    private String iconUri;
    private String coverPicUri;
    private String contentPicUri;

    /**
     * hasVideo reads videoUri together with videoTime.
     */
    private String videoUri;
    private String shareIconUri;
    private String shareDesc;
    private String shareLink;
    private String productName;
    private String productLink;

    /**
     * weixin and weixinDesc are only stored and returned.
     */
    private String weixin;
    private String weixinDesc;

    /**
     * hiboardShow is an int flag with no method here that interprets its values.
     */
    private int hiboardShow;
    private String hiboardTitle;
    private String hiboardContent;
    private long hiBoardFirstReviewTime;

    /**
     * hasThirdAppNoti is kept as an int rather than a boolean and is only passed through its
     * accessors.
     */
    private int hasThirdAppNoti;
    private String thirdAppPkgNm;

    /**
     * version, the author fields and cy are stored and returned only, with no logic attached.
     */
    private int version;
    private int authorId;
    private String author;
    private String authorPic;
    private String cy;

    /**
     * All counters default to 0 when unset, which makes hasVideo, isPraised, hasGoods and
     * hasAppEntrance all false.
     */
    private int videoTime;
    private int videoPlay;
    /**
     * productEnter 1 selects hasGoods and 2 selects hasAppEntrance; any other value, such as the
     * default 0, selects neither.
     */
    private int productEnter;
    private int readCount;
    private int praiseCount;
    /**
     * praiseState is compared only with 1, in isPraised.
     */
    private int praiseState;

    /**
     * summary is separate from content and subContent; no method here derives one from another.
     */
    private String summary;

    

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubjectLabel() {
        return subjectLabel;
    }

    public void setSubjectLabel(String subjectLabel) {
        this.subjectLabel = subjectLabel;
    }

    public int getSubjectLabelId() {
        return subjectLabelId;
    }

    public void setSubjectLabelId(int subjectLabelId) {
        this.subjectLabelId = subjectLabelId;
    }

    public int getSubjectCategoryId() {
        return subjectCategoryId;
    }

    public void setSubjectCategoryId(int subjectCategoryId) {
        this.subjectCategoryId = subjectCategoryId;
    }

    public String getSubjectCategory() {
        return subjectCategory;
    }

    public void setSubjectCategory(String subjectCategory) {
        this.subjectCategory = subjectCategory;
    }

    public String getArtificialLabel() {
        return artificialLabel;
    }

    public void setArtificialLabel(String artificialLabel) {
        this.artificialLabel = artificialLabel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorPic() {
        return authorPic;
    }

    public void setAuthorPic(String authorPic) {
        this.authorPic = authorPic;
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

    /**
     * Setting the count to 0 makes isPraised false even when praiseState is 1.
     */
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public long getFirstReviewTime() {
        return firstReviewTime;
    }

    public void setFirstReviewTime(long firstReviewTime) {
        this.firstReviewTime = firstReviewTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getCoverPicUri() {
        return coverPicUri;
    }

    public void setCoverPicUri(String coverPicUri) {
        this.coverPicUri = coverPicUri;
    }

    public String getContentPicUri() {
        return contentPicUri;
    }

    public void setContentPicUri(String contentPicUri) {
        this.contentPicUri = contentPicUri;
    }

    /**
     * videoPlay is not read by hasVideo; only videoUri and videoTime decide it.
     */
    public int getVideoPlay() {
        return videoPlay;
    }

    public void setVideoPlay(int videoPlay) {
        this.videoPlay = videoPlay;
    }

    public String getVideoUri() {
        return videoUri;
    }

    /**
     * A null or empty URI makes hasVideo false whatever videoTime is.
     */
    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public int getVideoTime() {
        return videoTime;
    }

    /**
     * A zero or negative time makes hasVideo false even with a URI set.
     */
    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getProductEnter() {
        return productEnter;
    }

    /**
     * Changes which of hasGoods and hasAppEntrance holds; the two can never both be true.
     */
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

    public int getHiboardShow() {
        return hiboardShow;
    }

    public void setHiboardShow(int hiboardShow) {
        this.hiboardShow = hiboardShow;
    }

    public String getHiboardTitle() {
        return hiboardTitle;
    }

    public void setHiboardTitle(String hiboardTitle) {
        this.hiboardTitle = hiboardTitle;
    }

    public String getHiboardContent() {
        return hiboardContent;
    }

    public void setHiboardContent(String hiboardContent) {
        this.hiboardContent = hiboardContent;
    }

    public long getHiBoardFirstReviewTime() {
        return hiBoardFirstReviewTime;
    }

    public void setHiBoardFirstReviewTime(long hiBoardFirstReviewTime) {
        this.hiBoardFirstReviewTime = hiBoardFirstReviewTime;
    }

    public int getHasThirdAppNoti() {
        return hasThirdAppNoti;
    }

    public void setHasThirdAppNoti(int hasThirdAppNoti) {
        this.hasThirdAppNoti = hasThirdAppNoti;
    }

    public String getThirdAppPkgNm() {
        return thirdAppPkgNm;
    }

    public void setThirdAppPkgNm(String thirdAppPkgNm) {
        this.thirdAppPkgNm = thirdAppPkgNm;
    }

    public String getCy() {
        return cy;
    }

    public void setCy(String cy) {
        this.cy = cy;
    }

    
    public boolean hasVideo() {
       // TextUtils.isEmpty treats null and "" alike; a set URI with videoTime 30 gives true, the
       // same URI with videoTime 0 gives false.
       return !TextUtils.isEmpty(videoUri) && videoTime > 0;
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

    public String getAppExtra() {
        return appExtra;
    }

    public void setAppExtra(String appExtra) {
        this.appExtra = appExtra;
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

    public int getTopNum() {
        return topNum;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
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

    public int getPraiseState() {
        return praiseState;
    }

    /**
     * Only the value 1 counts as praised in isPraised.
     */
    public void setPraiseState(int praiseState) {
        this.praiseState = praiseState;
    }
    
    // 是否显示赞
    public boolean isPraised() {
        // State 1 with a count of 3 gives true; state 1 with a count of 0 gives false, so praise
        // is reported only when there is at least one.
        return praiseState == 1 && praiseCount > 0;
    }
    
    // 是否显示加入推广
    public boolean hasGoods() {
      // Only the exact value 1 counts; 2 belongs to hasAppEntrance.
      return  productEnter == 1;
    }
    
    // 是否显示应用入口
    public boolean hasAppEntrance() {
      // Checks the same field as hasGoods, so at most one of them is true for any object.
      return  productEnter == 2;
    }

}
