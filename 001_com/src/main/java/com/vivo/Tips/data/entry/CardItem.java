/*
 * Holds one tip card as a mutable bean: display text and pictures, a main video and an inner
 * video, each with its own URI, cover, MD5 value and length in seconds, plus jump, intent,
 * condition and share settings. Most accessors return fields as stored. getVideoTime and
 * getInnerVideoTime format their seconds as mm:ss text, while videoTime() and innerVideoTime()
 * return the raw count as an int. equals and hashCode use only id, name, content, coverPicUri,
 * videoUri and shareLink, so two cards that differ only in other fields, such as jump or intent
 * settings, compare equal.
 */
package com.vivo.Tips.data.entry;

import android.text.TextUtils;

import com.vivo.mvvm.bean.ConditionInfo;
import com.vivo.mvvm.bean.IntentInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CardItem extends BaseBean {
    private String appPackage;
    private ConditionInfo conditionInfo;
    private String content;
    private String coverPicUri;
    private String customCase;
    /**
     * Length of the main video in seconds; the formatting accessor multiplies it by 1000 to get
     * milliseconds.
     */
    private long videoTime;
    /**
     * Length of the inner video, also in seconds.
     */
    private long innerVideoTime;
    private int id;
    private String innerCoverPicUri;
    private String innerMd5Value;
    private int innerVideoType;
    private String innerVideoUri;
    private String intentAction;
    private String intentCategory;
    private String intentExtra;
    private List<IntentInfo> intentInfoList;
    private IntentInfo noConditionIntentInfo;
    /**
     * Read as a flag by jumpApp(), which treats only the value 1 as true.
     */
    private int jumpApp;
    private String jumpPackage;
    private String jumpPage;
    private String jumpPermission;
    private int jumpType;
    private String md5Value;
    private String name;
    private int recallFlag;
    /**
     * Starts at 0 and changes only through setConditionType.
     */
    private int conditionType = 0;
    private String shareDesc;
    private String shareIconUri;
    private String shareLink;
    private String thirdAppId;
    private String thirdParam;
    private String videoUri;

    /**
     * All three of shareLink, shareIconUri and shareDesc must be non-null and non-empty, because
     * TextUtils.isEmpty treats both null and "" as empty; a card with a link and an icon but an
     * empty description cannot be shared.
     */
    public boolean canShare() {
        return !TextUtils.isEmpty(shareLink) && !TextUtils.isEmpty(shareIconUri) && !TextUtils.isEmpty(
                shareDesc);
    }

    /**
     * Compares id with == and the five strings with TextUtils.equals, so a null on both sides
     * counts as a match; for example, two cards with id 3 and null names match when the other four
     * strings also match.
     */
    @Override
    public boolean equals(Object obj) {
        CardItem item = (CardItem) obj;
        return item.id == this.id && TextUtils.equals(item.name,
                this.name) && TextUtils.equals(item.content, this.content) && TextUtils.equals(item.coverPicUri,
                this.coverPicUri) && TextUtils.equals(item.videoUri, this.videoUri) && TextUtils.equals(this.shareLink,
                item.shareLink);
    }

    public String getAppPackage() {
        return appPackage;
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

    public String getCoverPicUri() {
        return coverPicUri;
    }

    public String getCustomCase() {
        return customCase;
    }

    public int getId() {
        return id;
    }

    public String getInnerCoverPicUri() {
        return innerCoverPicUri;
    }

    public String getInnerMd5Value() {
        return innerMd5Value;
    }

    /**
     * Formats innerVideoTime the same way getVideoTime formats videoTime; 59 seconds gives
     * "00:59".
     */
    public String getInnerVideoTime() {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(innerVideoTime * 1000));
    }

    public int getInnerVideoType() {
        return innerVideoType;
    }

    public String getInnerVideoUri() {
        return innerVideoUri;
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

    public List<IntentInfo> getIntentInfoList() {
        return intentInfoList;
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

    public String getName() {
        return name;
    }

    public IntentInfo getNoConditionIntentInfo() {
        return noConditionIntentInfo;
    }

    public int getRecallFlag() {
        return recallFlag;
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

    public String getVideoTime() {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe, so a
        // shared instance would need locking.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // In UTC the epoch falls at 00:00, so the device's zone offset, such as a half-hour zone,
        // cannot shift the minutes shown.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Seconds times 1000, computed as a long, give milliseconds from the epoch, and only
        // minutes and seconds are printed: 125 gives "02:05", and because hours are dropped, 3725
        // also gives "02:05".
        return format.format(new Date(videoTime * 1000));
    }

    public String getVideoUri() {
        return videoUri;
    }

    /**
     * Built from the same fields as equals, so equal items hash alike.
     */
    @Override
    public int hashCode() {
        // Starts from id and, for each string in turn, multiplies by 31 and adds that string's
        // hash, with null adding 0; for id 7 and all five strings null, the result is 7 times 31
        // to the fifth power, which is 200404057.
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (coverPicUri != null ? coverPicUri.hashCode() : 0);
        result = 31 * result + (videoUri != null ? videoUri.hashCode() : 0);
        result = 31 * result + (shareLink != null ? shareLink.hashCode() : 0);
        return result;
    }

    /**
     * Like videoTime(), returns the raw inner-video seconds as an int for callers that need a
     * number rather than mm:ss text.
     */
    public int innerVideoTime() {
        try {
            return (int) innerVideoTime;
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * True only when the field equals 1; 0, 2 or any other value gives false, while getJumpApp
     * returns the raw number.
     */
    public boolean jumpApp() {
        return jumpApp == 1;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setConditionInfo(ConditionInfo conditionInfo) {
        this.conditionInfo = conditionInfo;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverPicUri(String coverPicUri) {
        this.coverPicUri = coverPicUri;
    }

    public void setCustomCase(String customCase) {
        this.customCase = customCase;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInnerCoverPicUri(String innerCoverPicUri) {
        this.innerCoverPicUri = innerCoverPicUri;
    }

    public void setInnerMd5Value(String innerMd5Value) {
        this.innerMd5Value = innerMd5Value;
    }

    public void setInnerVideoTime(long innerVideoTime) {
        this.innerVideoTime = innerVideoTime;
    }

    public void setInnerVideoType(int innerVideoType) {
        this.innerVideoType = innerVideoType;
    }

    public void setInnerVideoUri(String innerVideoUri) {
        this.innerVideoUri = innerVideoUri;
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

    public void setIntentInfoList(List<IntentInfo> intentInfoList) {
        this.intentInfoList = intentInfoList;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNoConditionIntentInfo(IntentInfo noConditionIntentInfo) {
        this.noConditionIntentInfo = noConditionIntentInfo;
    }

    public void setRecallFlag(int recallFlag) {
        this.recallFlag = recallFlag;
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

    /**
     * Takes seconds, not milliseconds, because getVideoTime scales the value by 1000.
     */
    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    /**
     * Returns the stored seconds narrowed to int rather than formatted; a value beyond the int
     * range keeps only its low 32 bits.
     */
    public int videoTime() {
        try {
            return (int) videoTime;
        } catch (Exception ignored) {
            return 0;
        }
    }
}
