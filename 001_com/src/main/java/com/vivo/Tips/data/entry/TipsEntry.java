/*
 * Serializable bean for one tip: text, images, video, counts, author, sharing, small-card content,
 * app-jump intent data and a product entry, each with a getter and a setter. Most fields start as
 * "" or 0, but tipsLabel, topNum and hiBoardFirstReviewTime start at -1, and appInfo starts as
 * null. Several accessors do not match their field names, so callers must use the names shown:
 * getVideoUrl for videoUri, getAuther for author, getProductEnter for productEntry, and
 * isIndependentApp and isJumpApp, which both return int.
 */
package com.vivo.Tips.data.entry;

import com.vivo.mvvm.bean.JumpAppInfo;

import java.io.Serializable;

public class TipsEntry implements Serializable {

    private int id = 0;// + Tips id
    private String title = "";// + Tips标题，可多行显示，可换样式，不可更换颜色
    private String content = "";// + 内容，可多行显示，可换样式，不可更换颜色
    private int tipsVersion = 0;// + Tips主题内容版本号
    private String iconUri = "";// + Tips页面小的Icon
    /**
     * Starts at -1 instead of 0, so a label that was never set can be told apart from an explicit
     * label 0.
     */
    private int tipsLabel = -1;// Tips 标签
    private String coverPicUri = "";// + Tips列表封面/详情页大图URL
    /**
     * modifyTime and firstReviewTime start at 0, while hiBoardFirstReviewTime starts at -1, so a
     * check for an unset time must use a different value for each.
     */
    private long modifyTime = 0;// 第一次编辑时间
    private long firstReviewTime=0;// 该Tips 为已发布状态后的返回值。服务端返回。long型时间戳
    private String contentPicUri = "";// + Tips正文内容图片URL
    private int videoPlay = 0;// + 是否是视频
    private String videoUri = "";// + Tips正文内容视频url
    private long videoTime = 0;// + 视频播放时长
    private int readCount = 0;// + 详情页阅读人数
    private int praiseCount = 0;// + 详情页点赞数
    private String author = "";// Tips作者
    private int authorId = 0;// 作者授权id
    private String authorPic = "";// 作者授权头像
    private String shareIconUri = "";// + Tips分享给好友显示缩略图url
    private String shareDesc = "";// + Tips分享给好友的描述
    private String shareLink = "";// + Tips分享给好友的连接，如有问题可以不提供
    private int hiBoardShow = 0;// + 是否在小卡片上展示,0 不展示，1展示
    private String hiBoardTitle = "";// + 小卡片title
    private String hiBoardContent = "";// + 小卡片内容
    /**
     * Kept as an int, like jumpApp and hiBoardShow, so callers compare the value themselves rather
     * than testing a boolean.
     */
    private int independentApp = 0;// + Tips 页面是否跳出tips，展示其他非tips的应用
    private int independentVersion = 0;// + Independent App版本,跟独立版本apk版本号一致,表征versionCode
    private int jumpApp = 0;// + Tips正文内容是否跳出第三方软件
    private String intentAction = "";/* +跳转时Intent的action */

    private String intentCategory = "";/* +跳转时Intent的cateory */

    /**
     * Holds the extra data only as a String; this class never turns it into a Bundle.
     */
    private String intentExtra = "";/* +跳转时Intent的Bundle */

    private String jumpPage = "";
    private String jumpPackage="";
    /**
     * The only object field without an initializer, so getAppInfo returns null until setAppInfo
     * runs. When it is non-null it is serialized with the entry, so JumpAppInfo must then be
     * serializable.
     */
    private JumpAppInfo appInfo;
    /**
     * Starts at -1 rather than 0, so 0 stays available as a real pin position.
     */
    private int topNum=-1; //置顶位

    /**
     * No initializer, so Java's default of 0 applies, which matches the "not shown" value in the
     * comment.
     */
    private int productEntry;   /*是否展示产品入口，0 不展示，1展示*/
    private String productName="";  /*产品入口展示名称*/
    private String productLink="";  /*产品入口展示链接*/
    private long hiBoardFirstReviewTime=-1; /* 小卡片展示时间 */


    public String getTitle() {
        return title;
    }

    /**
     * Setters store null as given, so setTitle(null) makes getTitle return null despite the ""
     * default.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getTipsVersion() {
        return this.tipsVersion;
    }

    public void setTipsVersion(int tipsVersion) {
        this.tipsVersion = tipsVersion;
    }

    public int getTipsLabel() {
        return this.tipsLabel;
    }

    public void setTipsLabel(int tipsLabel) {
        this.tipsLabel = tipsLabel;
    }

    public String getCoverPicUri() {
        return this.coverPicUri;
    }

    public void setCoverPicUri(String coverPicUri) {
        this.coverPicUri = coverPicUri;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getContentPicUri() {
        return this.contentPicUri;
    }

    public void setContentPicUri(String contentPicUri) {
        this.contentPicUri = contentPicUri;
    }

    public int getVideoPlay() {
        return this.videoPlay;
    }

    public void setVideoPlay(int videoPlay) {
        this.videoPlay = videoPlay;
    }

    /**
     * Reads the videoUri field; no accessor named getVideoUri exists.
     */
    public String getVideoUrl() {
        return this.videoUri;
    }

    public void setVideoUrl(String videoPlayUrl) {
        this.videoUri = videoPlayUrl;
    }

    public long getVideoTime() {
        return this.videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public int getReadCount() {
        return this.readCount;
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

    /**
     * Spelled "Auther", but it reads the author field.
     */
    public String getAuther() {
        return this.author;
    }

    public void setAuther(String auther) {
        this.author = auther;
    }

    public String getShareIconUri() {
        return this.shareIconUri;
    }

    public void setShareIconUri(String shareIconUri) {
        this.shareIconUri = shareIconUri;
    }

    public String getShareDesc() {
        return this.shareDesc;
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

    public int getHiBoardShow() {
        return this.hiBoardShow;
    }

    public void setHiBoardShow(int hiBoardShow) {
        this.hiBoardShow = hiBoardShow;
    }

    public String getHiBoardTitle() {
        return this.hiBoardTitle;
    }

    public void setHiBoardTitle(String hiBoardTitle) {
        this.hiBoardTitle = hiBoardTitle;
    }

    public String getHiBoardContent() {
        return this.hiBoardContent;
    }

    public void setHiBoardContent(String hiBoardContent) {
        this.hiBoardContent = hiBoardContent;
    }

    /**
     * Despite the "is" prefix, returns the raw int flag.
     */
    public int isIndependentApp() {
        return independentApp;
    }

    public void setIndependentApp(int independentApp) {
        this.independentApp = independentApp;
    }

    public int getIndependentVersion() {
        return independentVersion;
    }

    public void setIndependentVersion(int independentVersion) {
        this.independentVersion = independentVersion;
    }

    /**
     * Returns the raw int, like isIndependentApp.
     */
    public int isJumpApp() {
        return this.jumpApp;
    }

    public void setJumpApp(int jumpApp) {
        this.jumpApp = jumpApp;
    }

    public String getIntentAction() {
        return intentAction;
    }

    public void setIntentAction(String mIntentAction) {
        this.intentAction = mIntentAction;
    }

    public String getIntentCategory() {
        return intentCategory;
    }

    public String getIntentExtra() {
        return intentExtra;
    }

    public void setIntentExtra(String intentExtra) {
        this.intentExtra = intentExtra;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public long getFirstReviewTime() {
        return firstReviewTime;
    }

    public void setFirstReviewTime(long firstReviewTime) {
        this.firstReviewTime = firstReviewTime;
    }

    public void setIntentCategory(String intentCategory) {
        this.intentCategory = intentCategory;
    }

    public String getJumpPage() {
        return jumpPage;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }

    public String getJumpPackage() {
        return jumpPackage;
    }

    public void setJumpPackage(String jumpPackage) {
        this.jumpPackage = jumpPackage;
    }

    public JumpAppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(JumpAppInfo appInfo) {
        this.appInfo = appInfo;
    }
    public int getTopNum() {
        return this.topNum;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }

    /**
     * Accessor names use "Enter" while the field is productEntry.
     */
    public int getProductEnter() {
        return this.productEntry;
    }

    public void setProductEnter(int productEntry) {
        this.productEntry = productEntry;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductLink() {
        return this.productLink;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    public long getHiBoardFirstReviewTime() {
        return this.hiBoardFirstReviewTime;
    }

    public void setHiBoardFirstReviewTime(long hiBoardFirstReviewTime) {
        this.hiBoardFirstReviewTime = hiBoardFirstReviewTime;
    }

}
