/*
 * Serializable list entry for one subject. It holds the id and sort order, title and introduction,
 * small and large cover picture URIs, display type codes, share fields, read and new flags, a
 * first-review time and a top (pin) time. equals compares ten of these fields. hashCode hashes six
 * of those same ten, which keeps the hashes of equal entries equal.
 */
package com.vivo.Tips.data.entry;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * 场景和专题信息的数据类型
 */
public class SubjectInfoEntry implements Serializable {
    /**
     * 专题ID
     */
    private int id;

    private String title;

    /**
     * 专题心得
     */
    private String introduction;


    /**
     * 小图url
     */
    private String converPicUri;

    /**
     * 大图url
     */
    private String bigConverPicUri;

    private int sort;

    private int fullShowType;

    private int type;

    private String shareDesc;

    private String shareIconUri;

    private String shareLink;

    private String shareTitle;

    private String contentDesc;
    /**
     * 0:未读
     * 1:已读
     */
    private int isRead;

    /**
     * Starts at -1 rather than 0 until setFirstReviewTime runs. equals and hashCode both include
     * it, so an entry still at -1 never equals one that holds any other time.
     */
    private long firstReviewTime = -1;

    /**
     * 置顶时间
     */
    private long topTime;

    private int isNew;

    /**
     * 跳转H5链接
     */
    private String jumpH5Url;

    /**
     * STATUS_OFF and STATUS_ON are 0 and 1, the same values the isRead comment lists; nothing in
     * this class refers to them.
     */
    public static final int STATUS_OFF = 0;

    public static final int STATUS_ON = 1;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass test, rather than instanceof, means a subclass instance never equals a
        // plain SubjectInfoEntry; a null argument returns false.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SubjectInfoEntry that = (SubjectInfoEntry) o;
        // Compares id, sort, topTime, firstReviewTime, title, introduction, both cover URIs,
        // fullShowType and isNew. isRead, type, contentDesc, jumpH5Url and the four share fields
        // are ignored, so marking an entry read leaves its equality unchanged. Strings go through
        // TextUtils.equals, where two nulls match.
        return getId() == that.getId() &&
                getSort() == that.getSort() &&
                getTopTime() == that.getTopTime() &&
                getFirstReviewTime() == that.getFirstReviewTime() &&
                TextUtils.equals(getTitle(), that.getTitle()) &&
                TextUtils.equals(getIntroduction(),that.getIntroduction()) &&
                TextUtils.equals(getConverPicUri(),that.getConverPicUri()) &&
                TextUtils.equals(getBigConverPicUri(),that.getBigConverPicUri()) &&
                getFullShowType() == that.getFullShowType() &&
                getIsNew() == that.getIsNew();
    }

    public String getBigConverPicUri() {
        return bigConverPicUri;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getConverPicUri() {
        return converPicUri;
    }

    public long getFirstReviewTime() {
        return firstReviewTime;
    }

    public int getFullShowType() {
        return fullShowType;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getJumpH5Url() {
        return jumpH5Url;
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

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public long getTopTime() {
        return topTime;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes six of the fields that equals compares, so equal entries always share a hash.
        // Entries that differ only in cover URIs, fullShowType or isNew get the same hash, and
        // equals then tells them apart. Null strings hash as 0 inside Objects.hash.
        return Objects.hash(getId(), getSort(), getTopTime(), getFirstReviewTime(), getTitle(), getIntroduction());
    }

    public void setBigConverPicUri(String bigConverPicUri) {
        this.bigConverPicUri = bigConverPicUri;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setConverPicUri(String converPicUri) {
        this.converPicUri = converPicUri;
    }

    public void setFirstReviewTime(long firstReviewTime) {
        this.firstReviewTime = firstReviewTime;
    }

    public void setFullShowType(int fullShowType) {
        this.fullShowType = fullShowType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setJumpH5Url(String jumpH5Url) {
        this.jumpH5Url = jumpH5Url;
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

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Leaves out the share fields, contentDesc, isNew and jumpH5Url; firstReviewTime and
        // topTime are printed inside quotes.
        return "SubjectInfoEntry{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", converPicUri='" + converPicUri + '\'' +
                ", bigConverPicUri='" + bigConverPicUri + '\'' +
                ", sort=" + sort +
                ", fullShowType=" + fullShowType +
                ", type=" + type +
                ", firstReviewTime='" + firstReviewTime + '\'' +
                ", isRead=" + isRead +
                ", topTime='" + topTime + '\'' +
                '}';
    }
}
