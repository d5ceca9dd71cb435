/** Stand-in for the maker's AI SDK: timings of one API call, local and cloud. */
package com.vivo.aisdk.model;

public class ApiStat {

    private int apiType;
    private String localApiName;
    private long start;
    private long end;
    private long localStart;
    private long localIpcEnd;
    private CloudApiStat cloudStat;

    public void setApiType(int apiType) {
        this.apiType = apiType;
    }

    public int getApiType() {
        return apiType;
    }

    public void setLocalApiName(String localApiName) {
        this.localApiName = localApiName;
    }

    public void setStart() {
        start = System.currentTimeMillis();
    }

    public void setEnd() {
        end = System.currentTimeMillis();
    }

    public void setLocalStart() {
        localStart = System.currentTimeMillis();
    }

    public void setLocalIpcEnd() {
        localIpcEnd = System.currentTimeMillis();
    }

    public CloudApiStat getCloudStat() {
        return cloudStat;
    }

    public void setCloudStat(CloudApiStat cloudStat) {
        this.cloudStat = cloudStat;
    }

    @Override
    public String toString() {
        return "ApiStat{apiType=" + apiType + ", localApiName=" + localApiName + ", start=" + start + ", end=" + end
                + ", localStart=" + localStart + ", localIpcEnd=" + localIpcEnd + ", cloudStat=" + cloudStat + "}";
    }
}
