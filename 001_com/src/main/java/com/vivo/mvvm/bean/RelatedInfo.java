package com.vivo.mvvm.bean;

/**
 * A related-content entry shown under a tip: its id, title and content type.
 */
public class RelatedInfo extends BaseInfo {
    private String title;
    /**
     * The content type stays 0 until set; the id comes from BaseInfo.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
