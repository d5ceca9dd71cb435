/*
 * Describes one share app entry: an app key, a package, a shareApp string and an isUse int flag,
 * all read and written without checks.
 */
package com.vivo.Tips.data.entry;

public class ShareAppEntry extends BaseBean {

    String appKey;

    String appPackage;

    int isUse;

    String shareApp;

    /**
     * Accessor names differ from the fields: appKey goes through get/setAppkey, and appPackage
     * goes through get/setSharePackage.
     */
    public String getAppkey() {
        return appKey;
    }

    public int getIsUse() {
        return isUse;
    }

    public String getShareApp() {
        return shareApp;
    }

    public String getSharePackage() {
        return appPackage;
    }

    public void setAppkey(String appKey) {
        this.appKey = appKey;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public void setShareApp(String shareApp) {
        this.shareApp = shareApp;
    }

    public void setSharePackage(String appPackage) {
        this.appPackage = appPackage;
    }
}
