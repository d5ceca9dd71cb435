package com.vivo.mvvm.bean;

import java.io.Serializable;

/**
 * How to bring back the app a tip jumps to when it is missing: the recall flag, the app's package,
 * and the third-party parameter and app id.
 */
public class RecallInfo implements Serializable {
    /**
     * The flag is stored as given, unchecked.
     */
    private int flag;
    private String packageName;
    private String thirdParam;
    private String appId;

    /**
     * Fixed at construction: there are no setters, so an instance never changes after it is made.
     */
    public RecallInfo(int flag, String packageName, String thirdParam, String appId) {
        this.flag = flag;
        this.packageName = packageName;
        this.thirdParam = thirdParam;
        this.appId = appId;
    }

    public int getFlag() {
        return flag;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getThirdParam() {
        return thirdParam;
    }

    public String getAppId() {
        return appId;
    }
}
