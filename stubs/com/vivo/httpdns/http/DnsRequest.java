/** Stand-in for the maker's HTTP DNS SDK: one host lookup (ip type 0 = IPv4, 1 = IPv6). */
package com.vivo.httpdns.http;

public class DnsRequest {

    private final String host;
    private final int ipType;
    private final boolean forceHttp;

    public DnsRequest(String host, int ipType, boolean forceHttp) {
        this.host = host;
        this.ipType = ipType;
        this.forceHttp = forceHttp;
    }

    public String getHost() {
        return host;
    }

    public int getIpType() {
        return ipType;
    }

    public boolean isForceHttp() {
        return forceHttp;
    }
}
