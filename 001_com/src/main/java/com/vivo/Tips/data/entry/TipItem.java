/*
 * Holds one tip as a serializable bean: its text, media and share URIs, scene and category labels,
 * author and timing data, read state, and the raw fields that describe an app jump. Almost every
 * accessor reads or writes one field directly. A few derive values: the category label depends on
 * whether the tip belongs to a scene, hasVideo needs both a URI and a play flag, and getIntentInfo
 * turns the separate jump fields into one IntentInfo. That IntentInfo is built lazily, kept in a
 * field, and reused while it reports itself filled.
 */
package com.vivo.Tips.data.entry;

import android.text.TextUtils;

import com.vivo.mvvm.bean.RelatedInfo;

import java.io.Serializable;
import java.util.List;

public class TipItem implements Serializable {
    private int id;
    /**
     * When positive, getCategoryName returns sceneName instead of categoryName.
     */
    private int sceneId;
    private String name;
    private String title;
    private String content;
    private String sceneName;
    private String categoryName;
    /**
     * Exposed under two names: getAppIconUri/getAppPicUri and setAppIconUri/setAppPicUri all read
     * or write this one field.
     */
    private String appPicUri;
    private String appPackage;
    private String videoUri;
    private int recallFlag;
    /**
     * Only the value 1 makes getIntentInfo build a jump description; any other value marks the
     * held IntentInfo unavailable.
     */
    private int jumpApp;
    /**
     * Kept as an int here but handed to IntentInfo as its decimal string, so 3 becomes "3".
     */
    private int jumpType;
    private String jumpPackage;
    private String jumpPage;
    private String intentAction;
    private String intentCategory;
    private String intentExtra;
    private String jumpPermission;
    /**
     * Starts non-null, and setStateInfo ignores null. So getStateInfo returns this initial object
     * or the last non-null one that was set.
     */
    private StateInfo stateInfo = new StateInfo();
    /**
     * Acts as a cache for getIntentInfo, which may replace it with a freshly built object.
     */
    private IntentInfo intentInfo = new IntentInfo();
    private String coverPicUri;
    private String searchClientUri;
    private String templatePicUri;
    private String contentNew;
    /**
     * templatePicWidth and templatePicHeight are copied into IntentInfo as the video width and
     * height.
     */
    private int templatePicWidth;
    private int templatePicHeight;
    private long firstReviewTime;
    private long modifyTime;
    private int videoTime;
    /**
     * Must equal 1, together with a non-empty videoUri, for hasVideo to return true.
     */
    private int videoPlay;
    /**
     * Holds one of the AudioTypeCons values.
     */
    private int audioType;
    private int authorId;
    private String author;
    private String independentVersion;
    private int independentApp;
    private String shareIconUri;
    private String shareDesc;
    private String shareLink;

    private String md5Value;

    private String contentPicUri;

    private int sceneType;
    /**
     * thirdAppId is also reached through getAppId and setAppId.
     */
    private String thirdAppId;    //  应用Id
    private String thirdParam;  //应用需要的参数

    //Tips探索所需信息
    private List<SoundVibrateInfo> exploreEntryAudioVOS;//音效、触感相关
    private List<RelatedInfo> exploreRelatedContentVOS;//相关内容

    private String customCase;

    /**
     * Alias of getAppPicUri; both read appPicUri.
     */
    public String getAppIconUri() {
        return appPicUri;
    }

    /**
     * Alias of getThirdAppId.
     */
    public String getAppId() {
        return thirdAppId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppPicUri() {
        return appPicUri;
    }

    public int getAudioType() {
        return audioType;
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthorId() {
        return authorId;
    }

    /**
     * Picks the label by scene membership. With sceneId 5 it returns sceneName, even when that is
     * null. With 0 or a negative id it returns categoryName.
     */
    public String getCategoryName() {
        if (sceneId > 0) {
            return sceneName;
        }
        return categoryName;
    }

    public String getContent() {
        return content;
    }
    public String getContentNew() { return contentNew; }

    public String getContentPicUri() {
        return contentPicUri;
    }

    public String getCoverPicUri() {
        return coverPicUri;
    }

    public String getCustomCase() {
        return customCase;
    }

    public List<SoundVibrateInfo> getExploreEntryAudioVOS() {
        return exploreEntryAudioVOS;
    }

    public List<RelatedInfo> getExploreRelatedContentVOS() {
        return exploreRelatedContentVOS;
    }

    public long getFirstReviewTime() {
        return firstReviewTime;
    }

    public int getId() {
        return id;
    }

    public int getIndependentApp() {
        return independentApp;
    }

    public String getIndependentVersion() {
        return independentVersion;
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

    /**
     * Builds the jump description from the separate jump fields, and only when jumpApp is 1. A
     * held object whose dataFilled() is true is returned as is, so changes to the jump fields
     * after that are not picked up.
     */
    public IntentInfo getIntentInfo() {
        if (jumpApp == 1) {
            if (intentInfo.dataFilled()) {
                return intentInfo;
            }
            // A new object is built instead of changing the held one, so a caller still holding
            // the earlier instance does not see it change.
            intentInfo = new IntentInfo();
            intentInfo.setAvailable(true);
            intentInfo.setPackageName(jumpPackage);
            intentInfo.setComponentName(jumpPage);
            intentInfo.setAction(intentAction);
            intentInfo.setCategory(intentCategory);
            intentInfo.setIntentUri(intentExtra);
            intentInfo.setType(String.valueOf(jumpType));
            intentInfo.setPermission(jumpPermission);
            // The template picture URI and its size double as the IntentInfo file URI and video
            // size.
            intentInfo.setFileUri(templatePicUri);
            intentInfo.setVideoWidth(templatePicWidth);
            intentInfo.setVideoHeight(templatePicHeight);
        } else {
            // Only the availability flag changes here. Any data filled in by an earlier call stays
            // on the object.
            intentInfo.setAvailable(false);
        }
        return intentInfo;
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

    public long getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public int getRecallFlag() {
        return recallFlag;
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

    public String getSearchClientUri() {
        return searchClientUri;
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

    public StateInfo getStateInfo() {
        return stateInfo;
    }

    public String getTemplatePicUri() {
        return templatePicUri;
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

    public int getVideoTime() {
        return videoTime;
    }

    public String getVideoUri() {
        return videoUri;
    }

    /**
     * Both conditions are required. A videoUri of "a" with videoPlay 0 gives false. A null or
     * empty videoUri gives false whatever the play flag is.
     */
    public boolean hasVideo() {
        if (!TextUtils.isEmpty(videoUri) && getVideoPlay() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Alias of setAppPicUri.
     */
    public void setAppIconUri(String appPicUri) {
        this.appPicUri = appPicUri;
    }

    public void setAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppPicUri(String appPicUri) {
        this.appPicUri = appPicUri;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public void setCustomCase(String customCase) {
        this.customCase = customCase;
    }

    public void setExploreEntryAudioVOS(List<SoundVibrateInfo> exploreEntryAudioVOS) {
        this.exploreEntryAudioVOS = exploreEntryAudioVOS;
    }

    public void setExploreRelatedContentVOS(List<RelatedInfo> exploreRelatedContentVOS) {
        this.exploreRelatedContentVOS = exploreRelatedContentVOS;
    }

    public void setFirstReviewTime(long firstReviewTime) {
        this.firstReviewTime = firstReviewTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndependentApp(int independentApp) {
        this.independentApp = independentApp;
    }

    public void setIndependentVersion(String independentVersion) {
        this.independentVersion = independentVersion;
    }

    public void setIntentAction(String intentAction) {
        this.intentAction = intentAction;
    }

    public void setIntentCategory(String intentCategory) {
        this.intentCategory = intentCategory;
    }

    public void setIntentExtra(String intentExtra) {
        this.intentExtra = intentExtra;
    }

    public void setIntentInfo(IntentInfo intentInfo) {
        this.intentInfo = intentInfo;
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

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Maps each boolean to 1 or 0 on the state object, so hasRead true and isNewTip false store 1
     * and 0.
     */
    public void setReadAndNewFlag(boolean hasRead, boolean isNewTip) {
        if (stateInfo != null) {
            stateInfo.setHasRead(hasRead ? 1 : 0);
            stateInfo.setNewFlag(isNewTip ? 1 : 0);
        }
    }

    public void setRecallFlag(int recallFlag) {
        this.recallFlag = recallFlag;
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

    public void setSearchClientUri(String searchClientUri) {
        this.searchClientUri = searchClientUri;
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

    /**
     * A null argument is ignored and the current state object is kept, which keeps stateInfo
     * non-null.
     */
    public void setStateInfo(StateInfo stateInfo) {
        if (stateInfo == null) {
            return;
        }
        this.stateInfo = stateInfo;
    }

    public void setTemplatePicUri(String templatePicUri) {
        this.templatePicUri = templatePicUri;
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

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    /**
     * Values stored in audioType: 0 for none, 1 for sound, 2 for vibration.
     */
    public interface AudioTypeCons {
        int NULL = 0;
        int SOUND = 1;
        int VIBRATE = 2;
    }

}
