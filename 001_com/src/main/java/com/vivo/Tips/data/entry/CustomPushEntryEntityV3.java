package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * Entity of a version 3 and 5 push payload. contentType picks the screen a click opens
 * (0 scene or tip, 4 main, 5 to 7 banner, 8 web detail, 9 jump URL); a positive categoryId makes
 * type 0 open that scene.
 */
public class CustomPushEntryEntityV3 implements Serializable {
    private int contentId;
    private int contentType;
    private String contentTitle;
    /**
     * Only read for content type 0, and only when above zero; the default 0 leaves type 0 opening
     * a tip.
     */
    private int categoryId;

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

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        // Subclasses append their own fields to this string, so keep it ending with categoryId and
        // no separator.
        return "contentId:" + contentId + ";contentType:" + contentType + ";contentTitle:" + contentTitle
                + ";categoryId:" + categoryId;
    }
}
