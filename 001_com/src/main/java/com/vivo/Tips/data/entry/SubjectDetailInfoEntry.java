/*
 * Detail record for one subject. It holds the id, title and introduction; a display type with an
 * H5 URL and a rich-text URL; sharing fields; a recall flag; and the package, app id and extra
 * parameter passed when launching a third-party app. It extends BaseBody, whose stat, msg and
 * baseUrl fields toString also prints.
 */
package com.vivo.Tips.data.entry;

/**
 * 专题详情的数据类型
 */
public class SubjectDetailInfoEntry extends BaseBody {

    /**
     * 专题ID
     */
    private int id;

    /**
     * 专题标题
     */
    private String title;

    /**
     * 专题心得
     */
    private String introduction;

    /**
     * 跳转H5链接
     */
    private String jumpH5Url;
    /**
     * 显示方式:1,h5; 2, 消息富文本
     */
    private int type;

    /**
     * 消息中心富文本展示地址
     */
    private String richTextUrl;

    /**
     * 分享标题
     */
    private String shareTitle;

    /**
     * 分享简介
     */
    private String shareDesc;

    /**
     * 分享icon的路径
     */
    private String shareIconUri;

    /**
     * 分享URL
     */
    private String shareLink;

    /**
     * 召回标记
     */
    private int recallFlag;

    /**
     * 拉起app时携带的第三方参数
     */
    private String thirdParam;

    /**
     * 跳转appId
     */
    private String thirdAppId;

    /**
     * 跳转包名
     */
    private String appPackage;

    /**
     * These constants give names to the display modes listed in the type comment: 1 for H5 and 2
     * for rich text. Nothing in this class checks that type holds one of them.
     */
    public static final int DETAIL_TYPE_H5 = 1;
    public static final int DETAIL_TYPE_RICH_TEXT = 2;

    /**
     * The app id is stored in the thirdAppId field but is read and written through getAppId and
     * setAppId.
     */
    public String getAppId() {
        return thirdAppId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getJumpH5Url() {
        return jumpH5Url;
    }

    public int getRecallFlag() {
        return recallFlag;
    }

    public String getRichTextUrl() {
        return richTextUrl;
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

    public String getThirdParam() {
        return thirdParam;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the raw code unchanged, even when it is neither DETAIL_TYPE_H5 nor
     * DETAIL_TYPE_RICH_TEXT.
     */
    public int getType() {
        return type;
    }

    public void setAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setJumpH5Url(String jumpH5Url) {
        this.jumpH5Url = jumpH5Url;
    }

    public void setRecallFlag(int recallFlag) {
        this.recallFlag = recallFlag;
    }

    public void setRichTextUrl(String richTextUrl) {
        this.richTextUrl = richTextUrl;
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

    public void setThirdParam(String thirdParam) {
        this.thirdParam = thirdParam;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Includes the inherited stat, msg and baseUrl but leaves out thirdAppId, so the launch
        // app id does not appear in logs.
        return "SubjectDetailInfoEntry{" +
                "id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", jumpH5Url='" + jumpH5Url + '\'' +
                ", richTextUrl='" + richTextUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                ", shareIconUri='" + shareIconUri + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", recallFlag=" + recallFlag +
                ", thirdParam='" + thirdParam + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", stat='" + stat + '\'' +
                ", msg='" + msg + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                '}';
    }
}
