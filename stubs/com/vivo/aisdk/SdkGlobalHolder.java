/** Stand-in for the maker's AI SDK's global settings: keeps what the app set up. */
package com.vivo.aisdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.aisdk.base.ISecurityCipher;
import com.vivo.aisdk.support.AuthUtils;

public class SdkGlobalHolder {

    private static final SdkGlobalHolder INSTANCE = new SdkGlobalHolder();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stat;
    private volatile boolean locationEnable;
    private volatile ISecurityCipher securityCipher;
    private volatile String userId;
    private volatile String appId;
    private volatile String appKey;
    private volatile Application application;
    private volatile int pid;
    private volatile boolean apiStatEnable;
    private volatile String imei;
    private volatile String vaid;
    private volatile boolean netEnable;
    private volatile String packageName;
    private volatile int certifyCode;
    private volatile boolean certified;
    private volatile Boolean imeiEnable;
    private volatile Boolean vaidEnable;

    private SdkGlobalHolder() {
    }

    public static SdkGlobalHolder getInstance() {
        return INSTANCE;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public boolean isStat() {
        return stat;
    }

    public void setStat(boolean stat) {
        this.stat = stat;
    }

    public boolean isLocationEnable() {
        return locationEnable;
    }

    public void setLocationEnable(boolean locationEnable) {
        this.locationEnable = locationEnable;
    }

    public ISecurityCipher getSecurityCipher() {
        return securityCipher;
    }

    public void setupSecurityCipher(ISecurityCipher securityCipher) {
        this.securityCipher = securityCipher;
    }

    public String getUserId() {
        return userId;
    }

    public void setupUserId(String userId) {
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public boolean isApiStatEnable() {
        return apiStatEnable;
    }

    public void setApiStatEnable(boolean apiStatEnable) {
        this.apiStatEnable = apiStatEnable;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public boolean isNetEnable() {
        return netEnable;
    }

    public void setNetEnable(boolean netEnable) {
        this.netEnable = netEnable;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getCertifyCode() {
        return certifyCode;
    }

    public void setCertifyCode(int certifyCode) {
        this.certifyCode = certifyCode;
    }

    public boolean isCertified() {
        return certified;
    }

    public void setCertified(boolean certified) {
        this.certified = certified;
    }

    public Boolean getImeiEnable() {
        return imeiEnable;
    }

    public void setImeiEnable(Boolean imeiEnable) {
        this.imeiEnable = imeiEnable;
    }

    public Boolean getVaidEnable() {
        return vaidEnable;
    }

    public void setVaidEnable(Boolean vaidEnable) {
        this.vaidEnable = vaidEnable;
    }

    /** Runs the authorisation check and keeps its outcome; false sets the certify code. */
    public boolean verify(Context context) {
        boolean ok = AuthUtils.verifySdk(context);
        certified = ok;
        if (!ok) {
            certifyCode = AuthUtils.CODE_NOT_AUTHORISED;
        }
        return ok;
    }
}
