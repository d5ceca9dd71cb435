/*
 * Serializable holder of intent-related strings and an int type code, with plain getters and
 * setters and no validation.
 */
package com.vivo.mvvm.bean;

import java.io.Serializable;

public class IntentInfo implements Serializable {
    /**
     * Most strings start empty rather than null, so reading an unset action, category, package,
     * component or URI gives an empty string.
     */
    private String action = "";
    /**
     * Starts at -1, so an instance never given a type reports -1 rather than the int default of 0.
     */
    private int type = -1;
    private String category = "";
    private String packageName = "";
    private String componentName = "";
    /**
     * Unlike the other strings, experienceText and permission have no initializer and stay null
     * until set.
     */
    private String experienceText;
    private String intentUri = "";
    private String permission;

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getExperienceText() {
        return experienceText;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPermission() {
        return permission;
    }

    public int getType() {
        return type;
    }

    public void setAction(String action) {
        // Stores the argument as given, so passing null replaces the empty default.
        this.action = action;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setExperienceText(String experienceText) {
        this.experienceText = experienceText;
    }

    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setType(int type) {
        this.type = type;
    }
}
