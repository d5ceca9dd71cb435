/*
 * Serializable holder of a target app's name, package and version, plus jump ids, a page name and
 * a page type, exposed through plain getters and setters.
 */
package com.vivo.mvvm.bean;

import java.io.Serializable;

public class JumpAppInfo implements Serializable {

    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * accessors.
     */
    String appName;
    String appPkg;
    String appVersion;
    /**
     * The int fields have no initializer and read 0 until set, which cannot be told apart from an
     * explicit 0.
     */
    int jumpId;
    int jumpPageId;
    String jumpPageName;
    int jumpPageType;

    public String getAppName() {
        return appName;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getJumpId() {
        return jumpId;
    }

    public int getJumpPageId() {
        return jumpPageId;
    }

    public String getJumpPageName() {
        return jumpPageName;
    }

    public int getJumpPageType() {
        return jumpPageType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setJumpId(int jumpId) {
        this.jumpId = jumpId;
    }

    public void setJumpPageId(int jumpPageId) {
        this.jumpPageId = jumpPageId;
    }

    public void setJumpPageName(String jumpPageName) {
        this.jumpPageName = jumpPageName;
    }

    public void setJumpPageType(int jumpPageType) {
        this.jumpPageType = jumpPageType;
    }
}
