/*
 * Holds one tip as a Serializable bundle of display text, images, category, app, counters, author,
 * product, sharing, launch-intent and badge data. Accessors only read or assign fields, except
 * setBannerUrl, which also switches the banner flag on. Text and image fields come in pairs such
 * as mTitle and mTitleEN, with mLocale stored beside them, but this class never chooses between
 * the pair members. String fields default to "", counters to 0, the show and new flags to 1, and
 * the app version to -1, while the intent and badge references start null.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * @ClassName: TipsItem
 * @Description: 用于返回Tips条目的实体类
 */
public class TipsItem implements Serializable {
	private int mTipsId = 0;
	private int mCategoryId = 0;
	private String mTitle = "";
	private String mTitleEN = "";
	private String mContent = "";
	private String mContentEN = "";
	private String mPicUrl = "";
	private String mPicUrlEN = "";
	private String mIconUrl = "";
	private String mPackageName = "";
	private String mType = "";
	private String mLocale = "";
	private String mBannerUrl = "";
	/**
	 * Has no setter of its own. Only setBannerUrl writes it, and only ever to true, so it stays
	 * true even if a later call passes null or "".
	 */
	private boolean isbanner = false;
	/**
	 * mShow and mNew both start at 1 and are ints, not booleans; no value of either is interpreted
	 * in this class.
	 */
	private int mShow = 1;
	private int mNew = 1;
	/**
	 * Written by setTipsExists and read by isExists; the two names differ but both use this field.
	 */
	private boolean mExists = false;
	private String mVideoCoverUrl = "";
	private String mCategoryName = "";
	private String mAppName = "";
	private int mReadCount = 0;
	/**
	 * Independent of mLikeCount. Unlike SubjectDetail.isPraised, nothing here ties the liked flag
	 * to a positive count, so true with a count of 0 can be stored.
	 */
	private boolean hasLike = false;
	private int mLikeCount = 0;
	private int mAuthorId = 0;
	private String mAuthorName = "";

	private boolean hasProductEnter = false;
	private String productName = "";
	private String productLink = "";

	private String shareIconUri = "";
	private String shareDesc = "";
	private String shareLink = "";

	/**
	 * Starts null, so getIntentInfo returns null until setIntentInfo runs; redBadgeEntry below
	 * likewise starts null.
	 */
	private IntentInfo mIntentInfo = null;
	/**
	 * Starts at -1 rather than 0, so a new item reports -1 from getAppVersion until a version is
	 * set.
	 */
	private int mAppVersion = -1;
	private RedBadgeEntry redBadgeEntry;

	public RedBadgeEntry getRedBadgeEntry() {
		return redBadgeEntry;
	}

	public void setRedBadgeEntry(RedBadgeEntry redBadgeEntry) {
		this.redBadgeEntry = redBadgeEntry;
	}

	public int getLikeCount() {
		return mLikeCount;
	}

	public void setLikeCount(int likeCount) {
		mLikeCount = likeCount;
	}

	public boolean isHasLike() {
		return hasLike;
	}

	public void setHasLike(boolean hasLike) {
		this.hasLike = hasLike;
	}

	public int getReadCount() {
		return mReadCount;
	}

	public void setReadCount(int readCount) {
		mReadCount = readCount;
	}

	public int getAuthorId() {
		return mAuthorId;
	}

	public void setAuthorId(int authorId) {
		mAuthorId = authorId;
	}

	public String getAuthorName() {
		return mAuthorName;
	}

	public void setAuthorName(String authorName) {
		mAuthorName = authorName;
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

	public int getAppVersion() {
		return mAppVersion;
	}

	public void setAppVersion(int appVersion) {
		mAppVersion = appVersion;
	}

	public IntentInfo getIntentInfo() {
		return mIntentInfo;
	}

	public void setIntentInfo(IntentInfo intentInfo) {
		mIntentInfo = intentInfo;
	}

	public String getCategoryName() {
		return mCategoryName;
	}

	public void setCategoryName(String categoryName) {
		mCategoryName = categoryName;
	}

	public String getAppName() {
		return mAppName;
	}

	public void setAppName(String appName) {
		mAppName = appName;
	}

	/**
	 * Stores the URL and marks the item as a banner in one step. No method clears the flag again,
	 * so an item stays a banner once this has been called.
	 */
	public void setBannerUrl(String url) {
		mBannerUrl = url;
		isbanner = true;
	}

	public String getBannerUrl() {
		return mBannerUrl;
	}

	/**
	 * Returns a boxed Boolean built from the primitive field. It is never null, so unboxing it at
	 * the caller cannot throw.
	 */
	public Boolean isBanner() {
		return isbanner;
	}

	public void setCategoryId(int id) {
		mCategoryId = id;
	}

	public int getCategoryId() {
		return mCategoryId;
	}

	public void setTipsId(int id) {
		mTipsId = id;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setTitleEN(String titleEN) {
		mTitleEN = titleEN;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public void setContentEN(String contentEN) {
		mContentEN = contentEN;
	}

	public void setPicUrl(String picUrl) {
		mPicUrl = picUrl;
	}

	public void setPicUrlEN(String picUrlEN) {
		mPicUrlEN = picUrlEN;
	}

	public void setIconUrl(String iconUrl) {
		mIconUrl = iconUrl;
	}

	public void setType(String type) {
		mType = type;
	}

	public void setShow(int show) {
		mShow = show;
	}

	/**
	 * Takes an int despite the parameter name isNew and stores it as given, with no mapping to 0
	 * or 1.
	 */
	public void setNew(int isNew) {
		mNew = isNew;
	}

	public void setTipsExists(boolean exists) {
		mExists = exists;
	}

	public void setLocale(String locale) {
		mLocale = locale;
	}

	public String getLocale() {
		return mLocale;
	}

	public int getTipsId() {
		return mTipsId;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getTitleEN() {
		return mTitleEN;
	}

	public String getContent() {
		return mContent;
	}

	public String getContentEN() {
		return mContentEN;
	}

	public String getPicUrl() {
		return mPicUrl;
	}

	public String getPicUrlEN() {
		return mPicUrlEN;
	}

	public String getIconUrl() {
		return mIconUrl;
	}

	public String getType() {
		return mType;
	}

	public int getShow() {
		return mShow;
	}

	public int getNew() {
		return mNew;
	}

	public boolean isExists() {
		return mExists;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String packageName) {
		mPackageName = packageName;
	}

	public String getVideoCoverUrl() {
		return mVideoCoverUrl;
	}

	public void setVideoCoverUrl(String videoCoverUrl) {
		mVideoCoverUrl = videoCoverUrl;
	}

	/**
	 * A boolean here, whereas SubjectDetail and SubjectEntry keep productEnter as an int code.
	 */
	public boolean isHasProductEnter() {
		return hasProductEnter;
	}

	public void setHasProductEnter(boolean hasProductEnter) {
		this.hasProductEnter = hasProductEnter;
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

}
