/*
 * Carries one home-page subject entry: id, cover images, title, summary, category id, the show-new
 * flag and a badge count, each behind a plain getter and setter that store values as given. It is
 * Serializable, so instances can travel through Java serialization.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * 首页专题信息类，用于首页专题信息的处理
 */
public class ColumnInfo implements Serializable {
    private int id; // id
    private String coverPicUri; // 封面大图地址
    private String title; // 标题
    private String summary; // 摘要
    private int subjectCategoryId; // 分类Id
    private int showNew; // 是否显示new
    private String newCoverPicUri; // 封面小图地址
    /**
     * Not set by the constructor, so it stays at the int default 0 until setRedBadgeCount is
     * called.
     */
    private int redBadgeCount;

    /**
     * Replaces the String defaults of null with empty strings, so getters return "" rather than
     * null on a new instance; the int fields get the 0 they would have anyway.
     */
    public ColumnInfo() {
        id = 0;
        coverPicUri = "";
        title = "";
        summary = "";
        subjectCategoryId=0;
        showNew=0;
        newCoverPicUri="";
   }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoverPicUri() {
        return coverPicUri;
    }

    public void setCoverPicUri(String coverPicUri) {
        this.coverPicUri = coverPicUri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShowNew() {
        return showNew;
    }

    public void setShowNew(int showNew) {
        this.showNew = showNew;
    }

    public int getSubjectCategoryId() {
        return subjectCategoryId;
    }

    public void setSubjectCategoryId(int subjectCategoryId) {
        this.subjectCategoryId = subjectCategoryId;
    }

    public String getNewCoverPicUri() {
        return newCoverPicUri;
    }

    public void setNewCoverPicUri(String newCoverPicUri) {
        this.newCoverPicUri = newCoverPicUri;
    }

    public int getRedBadgeCount() {
        return redBadgeCount;
    }

    public void setRedBadgeCount(int redBadgeCount) {
        this.redBadgeCount = redBadgeCount;
    }
}
