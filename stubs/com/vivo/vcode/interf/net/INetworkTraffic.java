/** Stand-in for the maker's tracking SDK: told how much network traffic an upload used. */
package com.vivo.vcode.interf.net;

public interface INetworkTraffic {

    void onTrafficUsed(long usedBytes, int type, boolean isWifi);
}
