/** Stand-in for the maker's HTTP DNS SDK: supplies the parameters of lookup requests. */
package com.vivo.httpdns.params;

import com.vivo.httpdns.http.DnsRequest;

import java.util.Map;

public interface ParamsProvider {

    Map<String, String> fetchParams(DnsRequest request);

    void putParam(Map<String, String> params, String key, String value);

    Map<String, String> getDeviceParams();

    Map<String, String> getBaseParams();

    String getUid();

    String getSdkVersion();

    String getAppVersion();

    String getAppPackage();
}
