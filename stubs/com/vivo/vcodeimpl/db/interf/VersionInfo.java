/** Stand-in for the maker's tracking SDK: a module's version as stored with its events. */
package com.vivo.vcodeimpl.db.interf;

public class VersionInfo {

    private final String versionCode;
    private final String versionName;

    public VersionInfo(String versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
