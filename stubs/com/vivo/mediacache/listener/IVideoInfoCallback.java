/*
 * Stand-in for the maker's media cache SDK: hears what a probe of a video address found.
 */
package com.vivo.mediacache.listener;

import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.model.VideoCacheInfo;

import java.net.HttpURLConnection;

public interface IVideoInfoCallback {
    void onBaseVideoInfoSuccess(VideoCacheInfo info, HttpURLConnection connection);

    void onBaseVideoInfoFailed(CustomException e);

    void onBaseVideoInfoSuccessByOkHttp(VideoCacheInfo info);

    void onFinalUrlCallback(VideoCacheInfo info);

    void onVideoProxyCacheForbidden(VideoCacheInfo info);
}
