/*
 * Works out whether a video URL is MP4 or M3U8 and, for MP4, its total length, then reports the
 * result to an IVideoInfoCallback. requestVideoInfo stores the config, handles a no-request
 * shortcut on the caller's thread and otherwise queues work on a worker thread that uses either
 * HttpURLConnection through ResponseTransition or OkHttpManager. Both paths follow the same order:
 * optionally resolve redirects, check the extension of the last path segment, then fall back to
 * the response content type. MP4 gets video type 3 and a success callback with its length; M3U8
 * gets type 1 and is reported as forbidden; anything else is forbidden too.
 */
package com.vivo.mediacache;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.WorkerThreadHandler;
import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.listener.IVideoInfoCallback;
import com.vivo.mediacache.model.VideoCacheInfo;
import com.vivo.mediacache.okhttp.OkHttpManager;
import com.vivo.mediacache.utils.ResponseTransition;
import media.MimeTypes;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class VideoInfoParserManager {
    private static final String TAG = "VideoInfoParserManager";
    private static VideoInfoParserManager sInstance;
    /**
     * Overwritten by every requestVideoInfo call; queued worker tasks read whatever value is
     * current when they run, not necessarily the config passed with their own request.
     */
    private VideoCacheConfig mCacheConfig;

    public static VideoInfoParserManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoInfoParserManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoInfoParserManager();
                }
            }
        }

        return sInstance;
    }

    private void initConfig(VideoCacheConfig config) {
        this.mCacheConfig = config;
    }

    /**
     * Expects a non-null, already lowercased value, which both callers supply; a match on any of
     * the four substrings counts.
     */
    private boolean isM3U8Mimetype(String contentType) {
        return contentType.contains(MimeTypes.M3U8_CONTENT_TYPE_1)
                || contentType.contains(MimeTypes.M3U8_CONTENT_TYPE_2)
                || contentType.contains(MimeTypes.M3U8_CONTENT_TYPE_3)
                || contentType.contains(MimeTypes.M3U8_CONTENT_TYPE_4);
    }

    /**
     * Synchronized only over storing the config and queuing work; the network requests run later
     * on a worker thread. config must be non-null whenever videoInfo is non-null, because its
     * flags are read directly. A null videoInfo fails at once on the caller's thread with 2000.
     */
    public synchronized void requestVideoInfo(VideoCacheConfig config, final VideoCacheInfo videoInfo, final HashMap<String, String> headers, final IVideoInfoCallback callback) {
        initConfig(config);

        if (videoInfo == null) {
            callback.onBaseVideoInfoFailed(new CustomException(2000, "Can parse the request resource's schema"));
            return;
        }

        //配置为直接缓存且不支持重定向时，无需请求视频信息
        if (mCacheConfig.ignoreHeader()
                && mCacheConfig.mp4Enable()
                && mCacheConfig.useOkHttp()
                && !mCacheConfig.isSupportRedirect()) {
            videoInfo.setMimeType(MimeTypes.MP4_MIME_TYPE);
            videoInfo.setVideoType(3);
            videoInfo.setTotalLength(Long.MAX_VALUE);
            callback.onBaseVideoInfoSuccessByOkHttp(videoInfo);
            return;
        }

        WorkerThreadHandler.submitRunnableTask(new Runnable() {
            @Override
            public void run() {
                // Chooses the OkHttp path or the HttpURLConnection path using the config captured
                // with this request.
                if (config != null && config.useOkHttp()) {
                    doRequestVideoInfoTaskByOkHttp(videoInfo, headers, callback);
                } else {
                    doRequestVideoInfoTask(videoInfo, headers, callback);
                }
            }
        });
    }

    /**
     * Reuses the connection from an earlier step when there is one, otherwise opens one to the
     * final URL. On success the open connection is handed to the callback; on each failure after a
     * connection exists it is closed here. A header of "1048576" gives a total length of 1048576,
     * and a non-numeric header makes parseLong throw, which is reported as 2006.
     */
    private void notifyMp4VideoType(VideoCacheInfo videoInfo, HashMap<String, String> headers, IVideoInfoCallback callback, HttpURLConnection connection) {
        videoInfo.setMimeType(MimeTypes.MP4_MIME_TYPE);
        videoInfo.setVideoType(3);
        long totalLength;
        try {
            if (connection == null) {
                // getFinalUrl has been set by doRequestVideoInfoTask before any call reaches here.
                connection = ResponseTransition.getConnection(mCacheConfig, videoInfo.getFinalUrl(), headers);
                if (connection == null) {
                    callback.onBaseVideoInfoFailed(new CustomException(2001, "GetConnection failed"));
                    return;
                }
            }

            String contentLength = connection.getHeaderField("content-length");
            if (!TextUtils.isEmpty(contentLength)) {
                totalLength = Long.parseLong(contentLength);
            } else {
                callback.onBaseVideoInfoFailed(new CustomException(2005, "Content Length is null"));
                ResponseTransition.closeConnection(connection);
                return;
            }

        } catch (Exception e) {
            LogEx.w(TAG, "doRequestVideoInfoTask getContentLength failed, exception = " + e);
            callback.onBaseVideoInfoFailed(new CustomException(2006, "doRequestVideoInfoTask getContentLength failed, exception = " + e));
            ResponseTransition.closeConnection(connection);
            return;
        }

        videoInfo.setTotalLength(totalLength);
        callback.onBaseVideoInfoSuccess(videoInfo, connection);
    }

    /**
     * The connection opened for redirects is reused for the MP4 length or the content-type lookup,
     * so at most one request is needed before the type is known.
     */
    private void doRequestVideoInfoTask(VideoCacheInfo videoInfo, HashMap<String, String> headers, IVideoInfoCallback callback) {
        String contentType;
        String finalUrl = videoInfo.getUrl();

        HttpURLConnection connection = null;

        if (mCacheConfig != null && mCacheConfig.isSupportRedirect()) {
            try {
                connection = ResponseTransition.getConnection(mCacheConfig, finalUrl, headers);
                if (connection == null) {
                    callback.onBaseVideoInfoFailed(new CustomException(2001, "GetConnection failed"));
                    return;
                }
                // The connection's URL after following redirects becomes the final URL; the
                // redirect count is read from ResponseTransition's static field.
                finalUrl = connection.getURL().toString();
                videoInfo.setFinalUrl(finalUrl);
                videoInfo.setRedirectCount(ResponseTransition.redirectCount);
                callback.onFinalUrlCallback(videoInfo);
            } catch (Exception e) {
                LogEx.w(TAG, "Get final url failed, exception = " + e);
                callback.onBaseVideoInfoFailed(new CustomException(2003, "Url redirect request failed, exception = " + e.getMessage()));
                ResponseTransition.closeConnection(connection);
                return;
            }
        }

        // Without redirect support the final URL falls back to the original, so notifyMp4VideoType
        // always has a URL to open.
        if (TextUtils.isEmpty(videoInfo.getFinalUrl())) {
            videoInfo.setFinalUrl(finalUrl);
        }

        // 首先判断url的路径名后缀判断是否是mp4还是m3u8，如果不是再通过mimeType判断
        Uri parse = Uri.parse(finalUrl);
        // The last path segment excludes the query, so a path ending in "/a/Movie.MP4" followed by
        // "?x=1" yields "Movie.MP4". After lowercasing, this is treated as MP4 without checking
        // the content type.
        String fileName = parse.getLastPathSegment();
        LogEx.i(TAG, "doRequestVideoInfoTask fileName = " + fileName);

        if (!TextUtils.isEmpty(fileName)) {
            String lowerFileName = fileName.toLowerCase();

            // 1.判断是否是mp4类型
            if (lowerFileName.endsWith(".mp4")) {
                notifyMp4VideoType(videoInfo, headers, callback, connection);
                return;
            }

            // 1.判断是否是m3u8类型
            if (lowerFileName.endsWith(".m3u8")) {
                // Playlists are marked type 1 and reported as forbidden, so they are not proxied
                // by this cache.
                videoInfo.setMimeType(MimeTypes.M3U8_MIME_TYPE);
                videoInfo.setVideoType(1);
                callback.onVideoProxyCacheForbidden(videoInfo);
                return;
            }
        }

        try {
            // If getConnection returns null, getContentType throws a NullPointerException, which
            // the catch below reports as 2004.
            if (connection == null) {
                connection = ResponseTransition.getConnection(mCacheConfig, finalUrl, headers);
            }

            contentType = connection.getContentType();

        } catch (Exception e) {
            LogEx.w(TAG, "doRequestVideoInfoTask getMimeType failed, exception = " + e);
            callback.onBaseVideoInfoFailed(new CustomException(2004, "doRequestVideoInfoTask getMimeType failed, exception = " + e));
            ResponseTransition.closeConnection(connection);
            return;
        }

        // With no content type the resource cannot be classified, so it is reported as forbidden
        // and the connection is released.
        if (TextUtils.isEmpty(contentType)) {
            LogEx.i(TAG, "MimeType is null");
            callback.onVideoProxyCacheForbidden(videoInfo);
            ResponseTransition.closeConnection(connection);
            return;
        }

        String lowerMimetype = contentType.toLowerCase();

        // 2.判断是否是mp4类型
        if (lowerMimetype.contains(MimeTypes.MP4_CONTENT_TYPE)) {
            // The connection is passed on so the length comes from the same response that gave the
            // content type.
            notifyMp4VideoType(videoInfo, headers, callback, connection);
            return;
        }

        // 2.判断是否是m3u8类型
        if (isM3U8Mimetype(lowerMimetype)) {
            videoInfo.setMimeType(MimeTypes.M3U8_MIME_TYPE);
            videoInfo.setVideoType(1);
            callback.onVideoProxyCacheForbidden(videoInfo);
            return;
        }

        // Neither MP4 nor M3U8: caching is refused and the connection closed.
        callback.onVideoProxyCacheForbidden(videoInfo);
        ResponseTransition.closeConnection(connection);
    }

    /**
     * Unlike the HttpURLConnection path, every probe here is a separate OkHttpManager call, no
     * connection is passed to the callback, and the extension and probe requests use the original
     * URL rather than the final one.
     */
    private void doRequestVideoInfoTaskByOkHttp(VideoCacheInfo videoInfo, HashMap<String, String> headers, IVideoInfoCallback callback) {
        String url = videoInfo.getUrl();

        if (mCacheConfig != null && mCacheConfig.isSupportRedirect()) {
            try {
                // A failed redirect lookup ends the request with the CustomException from
                // OkHttpManager.
                videoInfo.setFinalUrl(OkHttpManager.getInstance().getFinalUrl(url, headers));
            } catch (CustomException e) {
                callback.onBaseVideoInfoFailed(e);
                return;
            }

            videoInfo.setRedirectCount(OkHttpManager.getInstance().getRedirectCount(url));
            callback.onFinalUrlCallback(videoInfo);
        }

        //配置为直接缓存时，无需请求头信息
        if (mCacheConfig != null && mCacheConfig.ignoreHeader() && mCacheConfig.mp4Enable()) {
            videoInfo.setMimeType(MimeTypes.MP4_MIME_TYPE);
            videoInfo.setVideoType(3);
            videoInfo.setTotalLength(Long.MAX_VALUE);
            callback.onBaseVideoInfoSuccessByOkHttp(videoInfo);
            return;
        }

        // 首先判断url的路径名后缀判断是否是mp4还是m3u8，如果不是再通过mimeType判断
        Uri parse = Uri.parse(url);
        String fileName = parse.getLastPathSegment();
        LogEx.i(TAG, "doRequestVideoInfoTaskByOkHttp fileName = " + fileName);

        if (!TextUtils.isEmpty(fileName)) {
            String lowerFileName = fileName.toLowerCase();

            // 1.判断是否是mp4类型
            if (lowerFileName.endsWith(".mp4")) {
                try {
                    // The length is fetched before the type fields are set, so a failed request
                    // leaves videoInfo's type and length unchanged.
                    long totalLength = OkHttpManager.getInstance().getContentLength(url, headers);
                    videoInfo.setMimeType(MimeTypes.MP4_MIME_TYPE);
                    videoInfo.setVideoType(3);
                    videoInfo.setTotalLength(totalLength);
                } catch (CustomException e) {
                    callback.onBaseVideoInfoFailed(e);
                    return;
                }

                callback.onBaseVideoInfoSuccessByOkHttp(videoInfo);

                return;
            }

            // 1.判断是否是m3u8类型
            if (lowerFileName.endsWith(".m3u8")) {
                videoInfo.setMimeType(MimeTypes.M3U8_MIME_TYPE);
                videoInfo.setVideoType(1);
                callback.onVideoProxyCacheForbidden(videoInfo);
                return;
            }
        }

        String contentType;
        try {
            contentType = OkHttpManager.getInstance().getContentType(url, headers);
        } catch (CustomException e) {
            callback.onBaseVideoInfoFailed(e);
            return;
        }

        // A missing content type cannot be classified, so the video is reported as forbidden.
        if (TextUtils.isEmpty(contentType)) {
            LogEx.i(TAG, "contentType is null");
            callback.onVideoProxyCacheForbidden(videoInfo);
            return;
        }

        String lowerMimetype = contentType.toLowerCase();
        LogEx.i(TAG, "contentType = " + lowerMimetype);

        // 2.判断是否是mp4类型
        if (lowerMimetype.contains(MimeTypes.MP4_CONTENT_TYPE)) {
            try {
                // Same order as the extension branch: fetch the length first, then set all three
                // fields together.
                long totalLength = OkHttpManager.getInstance().getContentLength(url, headers);
                videoInfo.setMimeType(MimeTypes.MP4_MIME_TYPE);
                videoInfo.setVideoType(3);
                videoInfo.setTotalLength(totalLength);
            } catch (CustomException e) {
                callback.onBaseVideoInfoFailed(e);
                return;
            }
            callback.onBaseVideoInfoSuccessByOkHttp(videoInfo);
            return;
        }

        // 2.判断是否是m3u8类型
        if (isM3U8Mimetype(lowerMimetype)) {
            videoInfo.setMimeType(MimeTypes.M3U8_MIME_TYPE);
            videoInfo.setVideoType(1);
            callback.onVideoProxyCacheForbidden(videoInfo);
            return;
        }

        // 3.无法判断，告知不缓存
        LogEx.i(TAG, "contentType is invalid");
        // Reached only when the content type is neither MP4 nor any of the M3U8 forms.
        callback.onVideoProxyCacheForbidden(videoInfo);
    }
}
