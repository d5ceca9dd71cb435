package com.vivo.Tips.data.entry;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Where a "try it" button of a tip leads: the jump type as its decimal string, the target package,
 * component, action, category, intent URI and permission, whether the target is available, and
 * for file jumps the file URI with the video size. Serializable so it travels inside TipsItem.
 */
public class IntentInfo implements Serializable {
    /**
     * The six jump strings start empty, not null, so dataFilled is false for a new object. Jump
     * type 2, for instance, is stored as "2".
     */
    private String type = "";
    private String packageName = "";
    private String componentName = "";
    private String action = "";
    private String category = "";
    private String intentUri = "";
    /**
     * permission, experienceText and fileUri start null and play no part in dataFilled.
     */
    private String permission;
    private String experienceText;
    /**
     * False until set.
     */
    private boolean available;
    private String fileUri;
    /**
     * Width and height read 0 when unset, so any aspect ratio must wait until both are non-zero,
     * e.g. 1920 by 1080.
     */
    private int videoWidth;
    private int videoHeight;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getExperienceText() {
        return experienceText;
    }

    public void setExperienceText(String experienceText) {
        this.experienceText = experienceText;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * True once the jump data is set: any of type, package, component, action, category or intent
     * URI is non-empty.
     */
    public boolean dataFilled() {
        // One non-empty field is enough: with only packageName set this is true. TextUtils.isEmpty
        // treats null and "" alike, so setting a field to null counts as empty.
        return !TextUtils.isEmpty(type) || !TextUtils.isEmpty(packageName) || !TextUtils.isEmpty(componentName)
                || !TextUtils.isEmpty(action) || !TextUtils.isEmpty(category) || !TextUtils.isEmpty(intentUri);
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
