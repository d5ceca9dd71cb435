/*
 * Stand-in for the maker's media cache SDK: hears the events of the cache as codes with parameters.
 */
package com.vivo.mediacache.listener;

import java.util.Map;

public interface IProxyCacheListener {
    void onProxyCacheInfo(int what, Map<String, Object> params);
}
