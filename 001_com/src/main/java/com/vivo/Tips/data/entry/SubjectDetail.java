/*
 * Holds one subject's detail record as plain mutable fields with get/set pairs, grouped into
 * content, video, author, product, sharing, hiboard, third-app, linked-app and WeChat data. Four
 * query methods derive flags from stored values. hasVideo and isPraised each combine two fields.
 * hasGoods and hasAppEntrance both read productEnter and can never be true together. Setters
 * assign without checks or copying, so each field reads back exactly what was last stored. Calls
 * need no particular order, but the derived flags reflect the fields only as they stand at call
 * time.
 */
package com.vivo.Tips.data.entry;

import android.text.TextUtils;

/**
 * No constructor is declared, so a new instance starts with every field here at its Java default
 * (0 for numbers, null for strings) until setters run.
 */
public class SubjectDetail extends BaseBean {
	private int version; // 版本号
	private int id; // 专题id
	private int type; // 类型
	private String subjectLabel; // 专题标签
	private int subjectLabelId; // 专题标签Id
    private int subjectCategoryId; // 专题分类Id
    private String subjectCategory; // 专题分类
	private String artificialLabel; // 人为标签
	private String title; // 专题标题
	private String content; // 专题内容
    private String subContent; // 专题展示内容
	private String coverPicUri; // 封面图片
	private String contentPicUri; // 内容图片
	private int videoType; // 视频类型
	private int videoPlay; // 视频播放次数
	private String videoUri; // 视频路径
	/**
	 * Kept as an int, while SubjectEntry holds the same value as a long. hasVideo treats any value
	 * of 0 or less as meaning no video.
	 */
	private int videoTime; // 视频时长
	/**
	 * Read together with praiseState by isPraised, so a count of 0 hides the praised state even
	 * when praiseState is 1.
	 */
	private int praiseCount; // 赞次数
	private String author;
	private String authorPic; // 作者头像
	private int authorId; // 作者ID
	private String productName; // 商品名称
	private String productLink; // 商品链接
	private int readCount; // 阅读数
    // 分享
	private String iconUri; // 图标地址
	private String shareIconUri; // 分享图标
	private String shareDesc; // 分享描述
	private String shareLink; // 分享跳转地址

	/**
	 * Only the values 1 and 2 are tested, by hasGoods and hasAppEntrance. The default 0, or any
	 * other value, makes both methods return false.
	 */
	private int productEnter; // 入口类型 1：商品入口，2：应用入口
	private String cy;
	
	private String hiboardContent;
	private String hiboardTitle;

	private int praiseState;// 1：已赞过
	private int jumpType;// 详情跳转类型

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	/**
	 * Needs both a non-empty address and a positive length. TextUtils.isEmpty is true for null or
	 * "", so videoUri "a.mp4" with videoTime 0 gives false, and videoUri null with videoTime 30
	 * also gives false.
	 */
	public boolean hasVideo() {
		return !TextUtils.isEmpty(videoUri) && videoTime > 0;
	}

	/**
	 * True only when praiseState is exactly 1 and praiseCount is at least 1. For example,
	 * praiseState 1 with praiseCount 0 returns false, and praiseState 2 with praiseCount 5 also
	 * returns false.
	 */
	public boolean isPraised() {
		return praiseState == 1 && praiseCount > 0;
	}

	/**
	 * Compares productEnter with 1 exactly. Since hasAppEntrance compares it with 2, at most one
	 * of the two methods is true for a given instance.
	 */
	public boolean hasGoods() {
		return productEnter == 1;
	}

	/**
	 * For productEnter 2 this returns true while hasGoods returns false; for 0 both return false.
	 */
	public boolean hasAppEntrance() {
		return productEnter == 2;
	}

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

	public void setSubjectLabelId(int subjectLabelId) {
		this.subjectLabelId = subjectLabelId;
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

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	/**
	 * Declared among the methods rather than with the fields above. Java treats it like any other
	 * field, and it starts at 0. No time unit is fixed by this class.
	 */
	private long firstReviewTime;
	private long modifyTime;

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

	public int getVideoPlay() {
		return videoPlay;
	}

	public void setVideoPlay(int videoPlay) {
		this.videoPlay = videoPlay;
	}

	public String getVideoUri() {
		return videoUri;
	}

	public void setVideoUri(String videoUri) {
		this.videoUri = videoUri;
	}

	public int getVideoTime() {
		return videoTime;
	}

	public void setVideoTime(int videoTime) {
		this.videoTime = videoTime;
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
	 * Returns hiboardShow, which is declared further down. It is an int whose values are not
	 * interpreted anywhere in this class.
	 */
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

	private int hiboardShow;
	/**
	 * Starts at 0 here, while SubjectEntry starts its field of the same name at -1. A value copied
	 * from a fresh SubjectEntry therefore arrives as -1, not 0.
	 */
	private long hiBoardFirstReviewTime;

	public long getHiBoardFirstReviewTime() {
		return hiBoardFirstReviewTime;
	}

	public void setHiBoardFirstReviewTime(long hiBoardFirstReviewTime) {
		this.hiBoardFirstReviewTime = hiBoardFirstReviewTime;
	}

	/**
	 * Stored as an int rather than a boolean; no value of it is tested in this class.
	 */
	private int hasThirdAppNoti;
	private String thirdAppPkgNm;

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
	
	/**
	 * There is no appEnter field in this group, unlike SubjectEntry; here an app entrance is
	 * reported by hasAppEntrance from productEnter instead.
	 */
	private String action;
	private String category; // 该专题的所属分类
	private String appPackageName; // 包名
	private String pageName; // 页面名称
	private String appExtra; // 扩展字段
	private String appName; // 应用名称
	private String appPicFileUri; // 图片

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

	/**
	 * Defaults to 0 here, whereas SubjectEntry starts topNum at -1.
	 */
	private int topNum;

	public int getTopNum() {
		return topNum;
	}

	public void setTopNum(int topNum) {
		this.topNum = topNum;
	}


	// -----------------------微信------------------------

	private String weixin;
	private String weixinDesc;
	private String summary;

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
	 * Returns the raw stored state. isPraised additionally requires a positive praiseCount, so the
	 * two can disagree when the state is 1 and the count is 0.
	 */
	public int getPraiseState() {
		return praiseState;
	}

	public void setPraiseState(int praiseState) {
		this.praiseState = praiseState;
	}

	public int getJumpType() {
		return jumpType;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

}
