package com.vivo.Tips.data.entry;

/**
 * One target in the share sheet: the app's label, its icon resource, the share type key and the
 * package that receives the share.
 */
public class ShareAppInfo {

    private String appName;

    /**
     * A drawable resource id, not a URI; 0 is never a valid resource id.
     */
    private int icon;

    /**
     * A string key, unlike the int type fields of the other models.
     */
    private String type;

    private String packageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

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
}
