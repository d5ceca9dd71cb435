package com.vivo.Tips.data.entry;

/**
 * A preinstalled app found among the custom APK files: its package, version code and the path of
 * its APK.
 */
public class CustomAppPackageInfo {
    /**
     * Fields stay null or 0 until set.
     */
    private String appPackage;
    /**
     * The version code, an int, compared numerically; it is not a version name.
     */
    private int version;
    private String appPath;

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }
}
