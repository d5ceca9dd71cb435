/*
 * Serializable holder for one column's id, title, summary, cover picture URIs, category id and
 * show-new flag, read and written only through getter and setter pairs. Every String field starts
 * as "" and every int as 0, so a fresh instance gives empty text rather than null.
 */
package com.vivo.Tips.data.column;

import java.io.Serializable;

public class ColumnInfo implements Serializable {

    /**
     * These defaults hold only until a setter runs, and setters store whatever they are given, so
     * after setSummary(null) getSummary returns null instead of "".
     */
    private int id = 0;
    private String coverPicUri = "";
    private String title = "";
    private String summary = "";
    private int subjectCategoryId = 0;
    private int showNew = 0;
    private String newCoverPicUri = "";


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
}
