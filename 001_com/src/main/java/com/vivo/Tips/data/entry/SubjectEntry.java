/*
 * Carries one subject as a Serializable value object with plain get/set pairs for content, media,
 * author, product, sharing, hiboard, top-ranking, linked-app and third-app data. It has no derived
 * logic: every getter returns its field unchanged and every setter assigns it without checks.
 * Every string field except subContent starts as "", and most numbers start at 0, so a fresh
 * instance reads back empty text rather than null. topNum, hiBoardFirstReviewTime and
 * subjectCategoryId start at -1 instead. Two accessor pairs, getShareDec/setShareDec and
 * getShareDesc/setShareDesc, share one field, so each pair sees writes made through the other.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * Implements Serializable with no transient fields and no custom hooks, so every field below is
 * written and read by default Java serialization.
 */
public class SubjectEntry implements Serializable {
	private int id = 0;
	private int version = 0;
	/**
	 * Starting at "" means getTitle on a new entry returns an empty string. A setter can still
	 * store null, because nothing guards the assignment; the same applies to the other string
	 * fields.
	 */
	private String title = "";
	private String content = "";
	private String iconUri = "";
	private String subjectLabel = "";
	private String artificialLabel = "";
	private String coverPicUri = "";
	private String contentPicUri = "";
	private int videoPlay = 0;
	private String videoUri = "";
	/**
	 * Held as a long, while SubjectDetail keeps the video length as an int. Assigning from here to
	 * there needs a narrowing cast.
	 */
	private long videoTime = 0l;
	private int readCount = 0;
	private int praiseCount = 0;
	private String author = "";
	private int authorId = 0;
	private String authorPic = "";
	/**
	 * Has no initializer, so it starts at the int default 0, the same value its neighbours set
	 * explicitly.
	 */
	private int productEnter;
	private String productName = "";
	private String productLink = "";
	private int type = 0;
	private long modifyTime = 0l;
	private long firstReviewTime = 0l;
	// 分享
	private String shareIconUri = "";
	private String shareDesc = "";
	private String shareLink = "";
	// hiboard
	private int hiboardShow = 0;
	private String hiboardTitle = "";
	private String hiboardContent = "";
	// top专题
	private int topNum = -1;
	/**
	 * A separate int from productEnter; nothing in this class links or checks the two against each
	 * other.
	 */
	private int appEnter = 0;
	private String action = "";
	private String category = "";
	private String appExtra = "";
	private String pageName = "";
	private String appPackageName = "";
	private String appName = "";
	private String appPicFileUri = "";
	/**
	 * The only string field without an initializer. getSubContent therefore returns null on a new
	 * entry, while the other string getters return "".
	 */
	private String  subContent;
	/**
	 * Starts at -1, unlike firstReviewTime above, which starts at 0.
	 */
	private long hiBoardFirstReviewTime = -1;
	/**
	 * Starts at -1, so a category id of 0 stored by a setter is distinguishable from the untouched
	 * value.
	 */
	private int subjectCategoryId = -1;

	private int hasThirdAppNoti = 0;
	private String thirdAppPkgNm = "";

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

	/**
	 * Named like a boolean test but returns the stored int unchanged; callers must compare the
	 * number themselves.
	 */
	public int isHasThirdAppNoti() {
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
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

	/**
	 * Reads shareDesc, the same field that getShareDesc reads, so the two getters always return
	 * the same value.
	 */
	public String getShareDec() {
		return shareDesc;
	}

	/**
	 * Also writes shareDesc. A later call to either setShareDec or setShareDesc replaces the value
	 * seen by both getters.
	 */
	public void setShareDec(String shareDec) {
		this.shareDesc = shareDec;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getSubjectLabel() {
		return subjectLabel;
	}

	public void setSubjectLabel(String subjectLabel) {
		this.subjectLabel = subjectLabel;
	}

	public String getArtificialLabel() {
		return artificialLabel;
	}

	public void setArtificialLabel(String artificialLabel) {
		this.artificialLabel = artificialLabel;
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

	public long getVideoTime() {
		return videoTime;
	}

	public void setVideoTime(long videoTime) {
		this.videoTime = videoTime;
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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	/**
	 * These accessors spell HiBoard while the fields spell hiboard, and SubjectDetail names its
	 * pair getHiboardShow. Method names therefore do not line up one-to-one between the two
	 * classes.
	 */
	public int getHiBoardShow() {
		return hiboardShow;
	}

	public void setHiBoardShow(int hiBoardShow) {
		this.hiboardShow = hiBoardShow;
	}

	public String getHiBoardTitle() {
		return hiboardTitle;
	}

	public void setHiBoardTitle(String hiBoardTitle) {
		this.hiboardTitle = hiBoardTitle;
	}

	public String getHiBoardContent() {
		return hiboardContent;
	}

	public void setHiBoardContent(String hiBoardContent) {
		this.hiboardContent = hiBoardContent;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public int getTopNum() {
		return topNum;
	}

	public void setTopNum(int topNum) {
		this.topNum = topNum;
	}

	public int getAppEnter() {
		return appEnter;
	}

	public void setAppEnter(int appEnter) {
		this.appEnter = appEnter;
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

	public long getHiBoardFirstReviewTime() {
		return hiBoardFirstReviewTime;
	}

	public void setHiBoardFirstReviewTime(long hiBoardFirstReviewTime) {
		this.hiBoardFirstReviewTime = hiBoardFirstReviewTime;
	}

	public int getSubjectCategoryId() {
		return subjectCategoryId;
	}

	public void setSubjectCategoryId(int subjectCategoryId) {
		this.subjectCategoryId = subjectCategoryId;
	}

    /**
     * Can return null on an instance where setSubContent was never called, because subContent has
     * no default value.
     */
    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }
}
