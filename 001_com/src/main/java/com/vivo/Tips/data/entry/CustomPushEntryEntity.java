/*
 * Carries the content that a version 2 push points at as three plain fields, and prints them in
 * toString.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * Entity of a version 2 push payload: the pushed content's id, type and title.
 */
public class CustomPushEntryEntity implements Serializable {
    private int contentId;
    private int contentType;
    private String contentTitle;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    @Override
    public String toString() {
        // A missing title prints as null: id 12, type 0 and no title give
        // "contentId:12;contentType:0;contentTitle:null".
        return "contentId:" + contentId + ";contentType:" + contentType + ";contentTitle:" + contentTitle;
    }
}
