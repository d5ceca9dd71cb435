/*
 * Stand-in for the maker's media cache SDK: the network settings of the HTTP clients of the cache.
 */
package com.vivo.mediacache.okhttp;

public class NetworkConfig {
    public final int readTimeOut;
    public final int connTimeOut;
    public final boolean ignoreCert;
    public final boolean supportHttp2;
    public final boolean supportProxy;
    public final boolean supportDnsResolveFailedRetry;
    public final String httpdnsAccountId;

    public NetworkConfig(int readTimeOut, int connTimeOut, boolean ignoreCert, boolean supportHttp2,
            boolean supportProxy, boolean supportDnsResolveFailedRetry, String httpdnsAccountId) {
        this.readTimeOut = readTimeOut;
        this.connTimeOut = connTimeOut;
        this.ignoreCert = ignoreCert;
        this.supportHttp2 = supportHttp2;
        this.supportProxy = supportProxy;
        this.supportDnsResolveFailedRetry = supportDnsResolveFailedRetry;
        this.httpdnsAccountId = httpdnsAccountId;
    }
}
