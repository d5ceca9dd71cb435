/*
 * Holds one home-screen banner as plain fields with getters and setters: ids of the banner and of
 * what it links to, link type, title, three picture addresses, a next URI, category, update time,
 * content ids, active flag, sort order and a description. No setter checks or converts its value.
 * The class is Serializable and its fields are only strings and primitives, so a whole banner can
 * be put into an Intent or Bundle.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * A banner as the home screen shows it, built by BannerHelper from a BannerInfoEntry: id is
 * the linked content, bannerId the banner itself, type the link type; picture URLs are absolute.
 */
public class BannerInfo implements Serializable {
    /**
     * Unset ints read as 0, which cannot be told apart from a real value of 0.
     */
    private int id;
    private int bannerId;
    private int type;
    private String title;
    private String bannerUrl;
    private String bannerSecondUrl;
    private String horizontalPicUrl;
    private String bannerNexUri;
    private int categoryId;
    private long updateNetTime;
    /**
     * Kept as one string; this class does not split it into separate ids.
     */
    private String contentIds;
    private int activeFlag;
    /**
     * A plain int; this class does no sorting by it.
     */
    private int order;
    /**
     * Null until set, like every String field here.
     */
    private String contentDesc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerSecondUrl() {
        return bannerSecondUrl;
    }

    public void setBannerSecondUrl(String bannerSecondUrl) {
        this.bannerSecondUrl = bannerSecondUrl;
    }

    public String getHorizontalPicUrl() {
        return horizontalPicUrl;
    }

    public void setHorizontalPicUrl(String horizontalPicUrl) {
        this.horizontalPicUrl = horizontalPicUrl;
    }

    public String getBannerNexUri() {
        return bannerNexUri;
    }

    public void setBannerNexUri(String bannerNexUri) {
        this.bannerNexUri = bannerNexUri;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public long getUpdateNetTime() {
        return updateNetTime;
    }

    public void setUpdateNetTime(long updateNetTime) {
        this.updateNetTime = updateNetTime;
    }

    public String getContentIds() {
        return contentIds;
    }

    public void setContentIds(String contentIds) {
        this.contentIds = contentIds;
    }

    public int getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }
}
