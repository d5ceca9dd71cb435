/*
 * Describes one banner as it arrives from the server. The class has getters only and no
 * constructor that takes values, so its fields can only be filled by reflection, as Gson does. Any
 * field missing from the JSON keeps 0, 0L or null.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

/**
 * Gson model of one banner in the banner response; picture URIs are relative to the response's
 * base URL. linkType and linkId say what the banner opens, tipsLabelId its category.
 */
public class BannerInfoEntry implements Serializable {
    private int id;
    private int linkId;
    private int linkType;
    private int orderNum;
    private String title;
    private String bannerUri;
    private String bannerSecondUri;
    private String horizontalPicUri;
    private String bannerNexUri;
    private int tipsLabelId;
    /**
     * A long, so values beyond the int range are kept whole.
     */
    private long modifyTime;
    /**
     * Arrives as one string, not as a list.
     */
    private String contentIds;
    private int activeFlag;
    private String contentDesc;

    public int getId() {
        return id;
    }

    public int getLinkId() {
        return linkId;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getTitle() {
        return title;
    }

    public String getBannerUri() {
        return bannerUri;
    }

    public String getBannerSecondUri() {
        return bannerSecondUri;
    }

    public String getHorizontalPicUri() {
        return horizontalPicUri;
    }

    public String getBannerNexUri() {
        return bannerNexUri;
    }

    public int getTipsLabelId() {
        return tipsLabelId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getContentIds() {
        return contentIds;
    }

    public int getActiveFlag() {
        return activeFlag;
    }

    public String getContentDesc() {
        return contentDesc;
    }
}
