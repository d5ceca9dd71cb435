/** Stand-in for the maker's tracking SDK: what it counts about its own work for one module, per day. */
package com.vivo.vcodeimpl.event.quality.bean;

public class QualityInfo {

    private String moduleId;
    private String appModuleId;
    private int alertReason = -1;
    private long eventTriggerSum;
    private long threadCount;
    private long uploadSuccessSum;
    private long currentStorageSum;
    private long delayUploadTime;
    private long triggerUploadSize;
    private long saveNumThreshold;
    private long frequent;
    private long dataThreshold;
    private long wifiThreshold;
    private long fileDataThreshold;
    private long fileWifiThreshold;
    private CryptFailureInfo cryptFailureInfo;
    private UploadFailureInfo uploadFailureInfo;
    private DiscardInfo discardInfo;
    private ConfigFailureInfo configFailureInfo;
    private UpgradeFailureInfo upgradeFailureInfo;
    private ParamFailureInfo paramFailureInfo;
    private NetworkUsedInfo wifiUsed;
    private NetworkUsedInfo dataUsed;

    public CryptFailureInfo getCryptFailureInfo() {
        if (cryptFailureInfo == null) {
            cryptFailureInfo = new CryptFailureInfo();
        }
        return cryptFailureInfo;
    }

    public UploadFailureInfo getUploadFailureInfo() {
        if (uploadFailureInfo == null) {
            uploadFailureInfo = new UploadFailureInfo();
        }
        return uploadFailureInfo;
    }

    public DiscardInfo getDiscardInfo() {
        if (discardInfo == null) {
            discardInfo = new DiscardInfo();
        }
        return discardInfo;
    }

    public ConfigFailureInfo getConfigFailureInfo() {
        if (configFailureInfo == null) {
            configFailureInfo = new ConfigFailureInfo();
        }
        return configFailureInfo;
    }

    public UpgradeFailureInfo getUpgradeFailureInfo() {
        if (upgradeFailureInfo == null) {
            upgradeFailureInfo = new UpgradeFailureInfo();
        }
        return upgradeFailureInfo;
    }

    public ParamFailureInfo getParamFailureInfo() {
        if (paramFailureInfo == null) {
            paramFailureInfo = new ParamFailureInfo();
        }
        return paramFailureInfo;
    }

    public NetworkUsedInfo getWifiUsed() {
        if (wifiUsed == null) {
            wifiUsed = new NetworkUsedInfo();
        }
        return wifiUsed;
    }

    public NetworkUsedInfo getDataUsed() {
        if (dataUsed == null) {
            dataUsed = new NetworkUsedInfo();
        }
        return dataUsed;
    }

    public void onEventTriggerIncrease() {
        eventTriggerSum++;
    }

    public void onThreadCountIncrease() {
        threadCount++;
    }

    public long getUploadSuccessSum() {
        return uploadSuccessSum;
    }

    public void setUploadSuccessSum(long uploadSuccessSum) {
        this.uploadSuccessSum = uploadSuccessSum;
    }

    public int getAlertReason() {
        return alertReason;
    }

    public void setAlertReason(int alertReason) {
        this.alertReason = alertReason;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setAppModuleId(String appModuleId) {
        this.appModuleId = appModuleId;
    }

    public void setCurrentStorageSum(long currentStorageSum) {
        this.currentStorageSum = currentStorageSum;
    }

    public void setDelayUploadTime(long delayUploadTime) {
        this.delayUploadTime = delayUploadTime;
    }

    public void setTriggerUploadSize(long triggerUploadSize) {
        this.triggerUploadSize = triggerUploadSize;
    }

    public void setSaveNumThreshold(long saveNumThreshold) {
        this.saveNumThreshold = saveNumThreshold;
    }

    public void setFrequent(long frequent) {
        this.frequent = frequent;
    }

    public void setDataThreshold(long dataThreshold) {
        this.dataThreshold = dataThreshold;
    }

    public void setWifiThreshold(long wifiThreshold) {
        this.wifiThreshold = wifiThreshold;
    }

    public void setFileDataThreshold(long fileDataThreshold) {
        this.fileDataThreshold = fileDataThreshold;
    }

    public void setFileWifiThreshold(long fileWifiThreshold) {
        this.fileWifiThreshold = fileWifiThreshold;
    }
}
