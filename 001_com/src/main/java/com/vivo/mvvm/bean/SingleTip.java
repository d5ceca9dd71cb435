/*
 * Tip record extending BaseInfo that holds everything about one tip as plain fields: text and
 * markdown content, cover and content pictures, video and audio entries, share data, scene data,
 * condition info, jump targets and intent details. Every accessor reads or writes one field
 * directly. Nothing is validated, defaulted beyond Java's own defaults, or copied, so lists and
 * nested objects are shared with whoever set or read them.
 */
package com.vivo.mvvm.bean;

import java.util.List;

public class SingleTip extends BaseInfo {
    /**
     * Accessed through getRelatedContent and setRelatedContent, so the accessor names do not match
     * the field name; anything that maps by field name sees exploreRelatedContentVOS.
     */
    private List<RelatedInfo> exploreRelatedContentVOS;
    private String appPackage;
    /**
     * Audio entries are SoundVibrate items; the list is null if never set.
     */
    private List<SoundVibrate> audioInfo;
    private String baseUrl;
    private ConditionInfo conditionInfo;
    /**
     * Explicitly 0, the same value an int field has by default.
     */
    private int conditionType = 0;
    private String content;
    private String contentNew;
    /**
     * Picture and video locations are kept as strings, not parsed URIs, so malformed values are
     * stored unchanged.
     */
    private String contentPicUri;
    private String coverPicUri;
    /**
     * Kept as a long with no unit check; reads 0 until set.
     */
    private long firstReviewTime;
    /**
     * Exposed as isNew and setNew; both flags read false until set.
     */
    private boolean isNew;
    private boolean isRead;
    private int jumpApp;
    private String jumpPackage;
    private String jumpPage;
    private String jumpPermission;
    private int jumpType;
    /**
     * Stored as given; nothing here computes or checks it against any content.
     */
    private String md5Value;
    /**
     * A nested IntentInfo kept by reference; its own fields keep their defaults, such as type -1,
     * until set.
     */
    private IntentInfo noConditionIntentInfo;
    private String customCase;
    /**
     * recallFlag, sceneId, sceneType, jumpApp and jumpType are ints that read 0 until set, with no
     * range check.
     */
    private int recallFlag;
    private int sceneId;
    private String sceneName;
    private int sceneType;
    private String shareDesc;
    private String shareIconUri;
    private String shareLink;
    private String thirdAppId;
    private String thirdParam;
    private String title;
    private int videoPlay;
    /**
     * videoPlay is an int stored separately from videoUri; nothing checks that a URI exists when
     * it is set.
     */
    private String videoUri;
    private String markdownInput;
    /**
     * Several IntentInfo entries kept alongside the single noConditionIntentInfo; null until set,
     * with no check for empty or duplicate entries.
     */
    private List<IntentInfo> intentInfoList;
    /**
     * intentAction, intentExtra and intentCategory are plain strings kept apart from the
     * IntentInfo objects above; nothing links them.
     */
    private String intentAction;
    private String intentExtra;
    private String intentCategory; //意图category

    public String getAppPackage() {
        return appPackage;
    }

    public List<SoundVibrate> getAudioInfo() {
        return audioInfo;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public ConditionInfo getConditionInfo() {
        return conditionInfo;
    }

    public int getConditionType() {
        return conditionType;
    }

    public String getContent() {
        return content;
    }

    public String getContentNew() {
        return contentNew;
    }

    public String getContentPicUri() {
        return contentPicUri;
    }

    public String getCoverPicUri() {
        return coverPicUri;
    }

    public long getFirstReviewTime() {
        return firstReviewTime;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isRead() {
        return isRead;
    }

    public int getJumpApp() {
        return jumpApp;
    }

    public String getJumpPackage() {
        return jumpPackage;
    }

    public String getJumpPage() {
        return jumpPage;
    }

    public String getJumpPermission() {
        return jumpPermission;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getMd5Value() {
        return md5Value;
    }

    public IntentInfo getNoConditionIntentInfo() {
        return noConditionIntentInfo;
    }

    public String getCustomCase() {
        return customCase;
    }

    public int getRecallFlag() {
        return recallFlag;
    }

    public List<RelatedInfo> getRelatedContent() {
        // Returns the stored list itself, so changes the caller makes show up in this tip.
        return exploreRelatedContentVOS;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public int getSceneType() {
        return sceneType;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareIconUri() {
        return shareIconUri;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public String getThirdParam() {
        return thirdParam;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoPlay() {
        return videoPlay;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public String getMarkdownInput() {
        return markdownInput;
    }

    public List<IntentInfo> getIntentInfoList() {
        // Returns the live list, or null if unset, so callers need a null check before iterating.
        return intentInfoList;
    }

    public String getIntentAction() {
        return intentAction;
    }

    public String getIntentExtra() {
        return intentExtra;
    }

    public String getIntentCategory() {
        return intentCategory;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAudioInfo(List<SoundVibrate> audioInfo) {
        this.audioInfo = audioInfo;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setConditionInfo(ConditionInfo conditionInfo) {
        // Stores the ConditionInfo reference without copying; conditionType is set separately and
        // nothing keeps the two in agreement.
        this.conditionInfo = conditionInfo;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentNew(String contentNew) {
        this.contentNew = contentNew;
    }

    public void setContentPicUri(String contentPicUri) {
        this.contentPicUri = contentPicUri;
    }

    public void setCoverPicUri(String coverPicUri) {
        this.coverPicUri = coverPicUri;
    }

    public void setFirstReviewTime(long firstReviewTime) {
        this.firstReviewTime = firstReviewTime;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setJumpApp(int jumpApp) {
        this.jumpApp = jumpApp;
    }

    public void setJumpPackage(String jumpPackage) {
        this.jumpPackage = jumpPackage;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }

    public void setJumpPermission(String jumpPermission) {
        this.jumpPermission = jumpPermission;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setMd5Value(String md5Value) {
        this.md5Value = md5Value;
    }

    public void setNoConditionIntentInfo(IntentInfo noConditionIntentInfo) {
        // Replaces the reference; passing null clears it, and earlier holders of the old
        // IntentInfo keep it.
        this.noConditionIntentInfo = noConditionIntentInfo;
    }

    public void setCustomCase(String customCase) {
        this.customCase = customCase;
    }

    public void setRecallFlag(int recallFlag) {
        this.recallFlag = recallFlag;
    }

    public void setRelatedContent(List<RelatedInfo> volist) {
        // Keeps the caller's list without copying, so later changes to that list change this tip;
        // null is accepted.
        this.exploreRelatedContentVOS = volist;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareIconUri(String shareIconUri) {
        this.shareIconUri = shareIconUri;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public void setThirdParam(String thirdParam) {
        this.thirdParam = thirdParam;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoPlay(int videoPlay) {
        this.videoPlay = videoPlay;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public void setMarkdownInput(String markdownInput) {
        this.markdownInput = markdownInput;
    }

    public void setIntentInfoList(List<IntentInfo> intentInfoList) {
        this.intentInfoList = intentInfoList;
    }

    public void setIntentAction(String intentAction) {
        this.intentAction = intentAction;
    }

    public void setIntentExtra(String intentExtra) {
        this.intentExtra = intentExtra;
    }

    public void setIntentCategory(String intentCategory) {
        this.intentCategory = intentCategory;
    }
}
