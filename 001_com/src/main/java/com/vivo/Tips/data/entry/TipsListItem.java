/*
 * Holds one list row as a mutable Serializable bean, with a getter and setter for each field and
 * no logic of its own. Its redBadgeEntry reference is itself Serializable, so a row serializes
 * together with its badge state. Unset fields read as Java defaults, so hasNext is false and the
 * badge is null unless they are filled.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * One row of an article or tip list: what the list shows (title, summary, cover, author, read and
 * praise counts, label, video mark) and the ids to open it. hasNext on the first row of a page
 * tells whether another page follows.
 */
public class TipsListItem implements Serializable {
    private int id;
    private int type;
    private int categoryId;
    private String title;
    private String content;
    /**
     * Named coverPicUrl, unlike the ...Uri fields of the other models; the value is stored as
     * given.
     */
    private String coverPicUrl;
    private int authorId;
    /**
     * The field and its accessors are spelled auther, and authorId is a separate field; code
     * reading this row must use these names as they stand.
     */
    private String auther;
    private String profilePhoto;
    private int pageViews;
    private int praiseCount;
    private String label;
    /**
     * video is a boolean and videoPlay a separate int; setting one leaves the other unchanged.
     */
    private boolean video;
    private int videoPlay;
    /**
     * Defaults to false, so a row built without setting it reports that no page follows.
     */
    private boolean hasNext;
    /**
     * May be null, so check getRedBadgeEntry() before calling getHasRead or isDisabled on it.
     */
    private RedBadgeEntry redBadgeEntry;
    /**
     * version is stored as sent; this class does no comparison on it.
     */
    private int version;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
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

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public int getPageViews() {
        return pageViews;
    }

    public void setPageViews(int pageViews) {
        this.pageViews = pageViews;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public int getVideoPlay() {
        return videoPlay;
    }

    public void setVideoPlay(int videoPlay) {
        this.videoPlay = videoPlay;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public RedBadgeEntry getRedBadgeEntry() {
        return redBadgeEntry;
    }

    public void setRedBadgeEntry(RedBadgeEntry redBadgeEntry) {
        this.redBadgeEntry = redBadgeEntry;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
