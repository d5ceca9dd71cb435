/*
 * Holds the fields of one banner page as plain mutable state on top of BaseBody, with a nested
 * JumpInfo type for the timed buttons. Fields that have only a getter, such as title, content,
 * coverPicUri, shareTitle, shareDesc, appId, appPackage, thirdParam and recallFlag, can only be
 * filled from outside the class by reflection, for example by a JSON parser. The rest can also be
 * set by callers after parsing. Nothing here checks or derives values, so any field missing from
 * the source keeps its Java default: 0, false or null.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of a banner page (type 3 rich text, 4 H5 page, 5/6/8 video and template pages) as the
 * banner and template requests return it. Relative URIs are joined with baseUrl by NetDataTransfer.
 * The from, fromFlag, location and jump fields are filled from the intent that opened the page.
 * jumpInfos are the timed jump buttons shown over a video.
 */
public class PelroTec extends BaseBody {
    /**
     * id and bannerId are separate ints, each with its own setter; reading one never falls back to
     * the other.
     */
    private int id;
    private int bannerId;
    private int type;
    private String title;
    private String bannerTitle;
    private String content;
    private String coverPicUri;
    private String jumpH5Url;
    private String richTextUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareLink;
    private String shareIconUri;
    private String videoUri;
    /**
     * videoTime and videoType are Strings here, while TechnologyInfoEntry keeps videoTime as a
     * long and videoType as an int, so values can't be copied between the two models without
     * conversion.
     */
    private String videoTime;
    private String videoType;
    private int locationId;
    private int locationType;
    private String from;
    private int fromFlag;
    /**
     * Defaults to false when never set; its getter is named getHideShare rather than the usual
     * isHideShare form for booleans.
     */
    private boolean hideShare;
    private String appId;
    private String appPackage;
    private String thirdParam;
    /**
     * recallFlag has no setter, so only reflective filling or code in this class can change it;
     * when unset it reads 0.
     */
    private int recallFlag;
    private String jumpId;
    /**
     * appPkg and appVer are settable and separate from the getter-only appPackage; reading one
     * does not return the other.
     */
    private String appPkg;
    private String appVer;
    /**
     * Null when the source had no list; an empty list and a missing one are different cases for
     * callers.
     */
    private List<JumpInfo> jumpInfos;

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

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public String getContent() {
        return content;
    }

    public String getCoverPicUri() {
        return coverPicUri;
    }

    public String getJumpH5Url() {
        return jumpH5Url;
    }

    public void setJumpH5Url(String jumpH5Url) {
        this.jumpH5Url = jumpH5Url;
    }

    public String getRichTextUrl() {
        return richTextUrl;
    }

    public void setRichTextUrl(String richTextUrl) {
        this.richTextUrl = richTextUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareIconUri() {
        return shareIconUri;
    }

    public void setShareIconUri(String shareIconUri) {
        this.shareIconUri = shareIconUri;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getVideoType() {
        return videoType;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getFromFlag() {
        return fromFlag;
    }

    public void setFromFlag(int fromFlag) {
        this.fromFlag = fromFlag;
    }

    public boolean getHideShare() {
        return hideShare;
    }

    public void setHideShare(boolean hideShare) {
        this.hideShare = hideShare;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getThirdParam() {
        return thirdParam;
    }

    public int getRecallFlag() {
        return recallFlag;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    /**
     * Returns the stored list itself, so a caller that sorts it, for example with Collections.sort
     * using JumpInfo's order, changes the order this object holds.
     */
    public List<JumpInfo> getJumpInfos() {
        return jumpInfos;
    }

    /**
     * A jump button shown from startTime to endTime (seconds into the video); ordered by start
     * time.
     */
    public static class JumpInfo implements Serializable, Comparable<JumpInfo> {
        /**
         * Both times are plain ints, with no check that endTime is at or after startTime.
         */
        private int startTime;
        private int endTime;
        private int jumpType;
        private String jumpPackage;
        private String jumpPage;
        private String intentAction;
        private String intentCategory;
        private String intentExtra;
        private String jumpPermission;
        private String customCase;

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpPackage() {
            return jumpPackage;
        }

        public String getJumpPage() {
            return jumpPage;
        }

        public String getIntentAction() {
            return intentAction;
        }

        public String getIntentCategory() {
            return intentCategory;
        }

        public String getIntentExtra() {
            return intentExtra;
        }

        public String getJumpPermission() {
            return jumpPermission;
        }

        public String getCustomCase() {
            return customCase;
        }

        @Override
        public int compareTo(JumpInfo other) {
            // Integer.compare gives the sign of startTime minus other.startTime without the
            // overflow a plain subtraction can hit near the int limits. For example, 5 against 12
            // gives a negative value, so the button starting at 5 sorts first. Equal start times
            // compare as 0 whatever the other fields hold, so a sorted set would keep only one of
            // them. A null argument throws NullPointerException.
            return Integer.compare(startTime, other.startTime);
        }
    }
}
