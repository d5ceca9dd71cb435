/** Stand-in for the maker's AI SDK: what an awareness request carries to the engine. */
package com.vivo.aisdk.awareness.internal;

import com.vivo.aisdk.model.ApiStat;

public class ResponseTransition {

    public int reqId;
    public String appId;
    public String packageName;
    public int pid;
    public int apiType;
    public Object data;
    public ApiStat apiStat;

    @Override
    public String toString() {
        return "ResponseTransition{reqId=" + reqId + ", appId=" + appId + ", packageName=" + packageName + ", pid=" + pid
                + ", apiType=" + apiType + ", data=" + data + "}";
    }
}
