/*
 * A Serializable holder for one category entry: id, locale, title, tip count, summary, updated
 * flag and two image URLs. Values come in through the constructor or setters and go out through
 * getters with no checks or conversion.
 */
package com.vivo.Tips.data;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    private String title = null;
    private int categoryid = 0;
    private String tipsnum = null;
    private String locale = null;
    private String summary = null;
    private boolean updated = false;
    private String iconUrl = null;
    private String backgroundIconUrl;

    /**
     * Argument order differs from field order: locale comes before title, and tipsnum is a String.
     * Callers must pass values in exactly this sequence, since adjacent String parameters would
     * swap silently.
     */
    public CategoryItem(int categoryid, String locale, String title, String tipsnum,
            String summary, boolean updated, String iconUrl, String backgroundIconUrl) {
        this.categoryid = categoryid;
        this.title = title;
        this.tipsnum = tipsnum;
        this.locale = locale;
        this.summary = summary;
        this.updated = updated;
        this.iconUrl = iconUrl;
        this.backgroundIconUrl = backgroundIconUrl;
    }

    public void setCategoryId(int categoryId) {
        this.categoryid = categoryId;
    }

    public int getCategoryId() {
        return categoryid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTipsNum(String tipsNum) {
        this.tipsnum = tipsNum;
    }

    public String getTipsNum() {
        return tipsnum;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    /**
     * Boolean getter named with get rather than is; it returns the stored flag unchanged.
     */
    public boolean getUpdated() {
        return updated;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }

    public String getBackgroundIconUrl() {
        return backgroundIconUrl;
    }

    public void setBackgroundIconUrl(String backgroundIconUrl) {
        this.backgroundIconUrl = backgroundIconUrl;
    }

}
