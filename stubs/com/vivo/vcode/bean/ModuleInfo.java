/** Stand-in for the maker's tracking SDK: the module (app or component) events are sent for. */
package com.vivo.vcode.bean;

public class ModuleInfo {

    private final String moduleId;
    private final String versionCode;
    private final String versionName;
    private final String packageName;
    private final int type;

    public ModuleInfo(String moduleId, String versionCode, String versionName, String packageName, int type) {
        this.moduleId = moduleId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.packageName = packageName;
        this.type = type;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ModuleInfo{moduleId=" + moduleId + ", versionCode=" + versionCode + ", versionName=" + versionName
                + ", packageName=" + packageName + ", type=" + type + "}";
    }
}
