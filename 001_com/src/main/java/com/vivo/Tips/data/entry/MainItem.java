/*
 * Holds one subject entry as plain fields with getters and setters: ids of the subject, category
 * and author, title, cover picture, author and label names, praise and read counts, and video
 * data. hasVideo is the only derived value. The class is Serializable with only strings and
 * primitives, so it can travel in an Intent.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * One subject of the subject lists (by label, and the recommendations under an article), as the
 * server sends it; picture addresses are relative to the reply's base address.
 */
public class MainItem implements Serializable {
    /**
     * TipsListAdapter2 reports this as the row id of the subject.
     */
    private int id;
    private int categoryId;
    private String title;
    private String coverPicUri;
    private int authorId;
    private String author;
    private String labelName;
    private int praiseCount;
    /**
     * Shown as the last part of each TipsListAdapter2 row, even when 0.
     */
    private int readCount;
    private int videoPlay;
    private String videoUri;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getCoverPicUri() {
        return coverPicUri;
    }

    public void setCoverPicUri(String coverPicUri) {
        this.coverPicUri = coverPicUri;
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

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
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

    /** True when the subject comes with a video. */
    public boolean hasVideo() {
        // videoPlay must be exactly 1, or videoUri must be non-empty: videoPlay 2 with a null URI
        // gives false, and videoPlay 0 with "a.mp4" gives true.
        return videoPlay == 1 || (videoUri != null && !videoUri.isEmpty());
    }
}
