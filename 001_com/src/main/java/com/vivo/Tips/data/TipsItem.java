/*
 * A Serializable record for one tip. It holds ids, title, content and picture in a default and an
 * English variant, display flags, author, read and like counts, product and share links, plus an
 * IntentInfo and a red-badge entry. Access is plain getters and setters; the only linked state is
 * the banner pair, where setting the banner URL also marks the item as a banner. String fields
 * start as empty strings, so reading an unset text field gives an empty string rather than null.
 */
package com.vivo.Tips.data;

import com.vivo.Tips.data.entry.RedBadgeEntry;

import java.io.Serializable;
import com.vivo.Tips.data.entry.IntentInfo;

public class TipsItem implements Serializable {
    /**
     * Key name constants; no method in this class reads them.
     */
    public static final String TIPSID_TAG = "id";
    public static final String TITLE_TAG = "title";
    public static final String TITLE_EN_TAG = "title_en";
    public static final String CONTENT_TAG = "content";
    public static final String CONTENT_EN_TAG = "content_en";
    public static final String PICURL_TAG = "picUri";
    public static final String PICURL_EN_TAG = "picUri_en";
    public static final String ICONURL_TAG = "iconUri";
    public static final String TYPE_TAG = "type";
    public static final String SHOW_TAG = "show";
    /**
     * Null until setRedBadgeEntry is called; no default instance is created.
     */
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
        this.mLikeCount = likeCount;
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
        this.mReadCount = readCount;
    }

    public int getAuthorId() {
        return mAuthorId;
    }

    public void setAuthorId(int authorId) {
        this.mAuthorId = authorId;
    }

    public String getAuthorName() {
        return mAuthorName;
    }

    public void setAuthorName(String authorName) {
        this.mAuthorName = authorName;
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
     * Defaults: ids and counts 0, strings empty, mShow and mNew 1, mAppVersion -1 and mIntentInfo
     * null. Fields are declared between methods, so check both blocks when adding one.
     */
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
     * Only setBannerUrl changes this, and only to true; no method sets it back to false.
     */
    private boolean isbanner = false;
    private int mShow = 1;

    private int mNew = 1;
    /**
     * Written by setTipsExists and read by isExists.
     */
    private boolean mExists = false;
    private String mVideoCoverUrl = "";

    public int getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(int appVersion) {
        this.mAppVersion = appVersion;
    }

    public IntentInfo getIntentInfo() {
        return mIntentInfo;
    }

    public void setIntentInfo(IntentInfo mIntentInfo) {
        this.mIntentInfo = mIntentInfo;
    }

    private String mCategoryName = "";
    private String mAppName = "";
    private int mReadCount = 0;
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
    private IntentInfo mIntentInfo = null;
    
    /**
     * getAppVersion returns -1 until setAppVersion is called.
     */
    private int mAppVersion = -1;
   
    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    /**
     * Any URL, including an empty one or null, sets isbanner to true.
     */
    public void setBannerUrl(String url) {
        mBannerUrl = url;
        isbanner = true;
    }

    public String getBannerUrl() {
        return mBannerUrl;
    }

    /**
     * Returns a boxed Boolean autoboxed from the primitive field, so it is never null.
     */
    public Boolean isBanner() {
        return isbanner;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setTipsId(int id) {
        mTipsId = id;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * The English setters and getters mirror the default title, content and picture ones and keep
     * separate fields, so setting one variant leaves the other at its previous value.
     */
    public void setTitleEN(String title) {
        this.mTitleEN = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setContentEN(String content) {
        mContentEN = content;
    }

    public void setPicUrl(String picUrl) {
        mPicUrl = picUrl;
    }

    public void setPicUrlEN(String picUrl) {
        mPicUrlEN = picUrl;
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
     * Takes an int rather than a boolean; the default is 1.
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
        this.mPackageName = packageName;
    }

    public String getVideoCoverUrl() {
        return mVideoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.mVideoCoverUrl = videoCoverUrl;
    }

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
