/*
 * Downloads one byte range of a video over OkHttp and writes it into a local cache file at the
 * same offsets it has in the remote resource. Several tasks can share one file because it is
 * opened without truncation and each writes only from its own start. The task reports progress,
 * length, failure, success and completion to the shared callback, and updates and persists the
 * video's total length when the server reports a new one. Clearing the public running flag ends
 * the copy loop after the current buffer.
 */
package com.vivo.mediacache;

import com.vivo.mediabase.LogEx;
import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.model.VideoCacheInfo;
import com.vivo.mediacache.okhttp.OkHttpManager;
import com.vivo.mediacache.task.OkHttpVideoCacheTask;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;
import banner.timer.TickListener;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;

public final class RangeDownloadTask implements Runnable {
    public boolean running = true;
    public VideoCacheInfo videoInfo;
    public VideoRange downloadRange;
    /**
     * Starts at the range start with end 0, and its end follows the last byte written so far,
     * inclusive.
     */
    public VideoRange progressRange;
    private String url;
    private HashMap headers;
    private File cacheDir;
    private String fileName;
    private long position;

    private OkHttpVideoCacheTask.VideoCacheCallback callback;

    /**
     * Inclusive last byte to write; Long.MAX_VALUE means "to the end", which onTick replaces with
     * the reported content length.
     */
    private long rangeEnd;

    public RangeDownloadTask(String url, HashMap headers, File cacheDir, String fileName, VideoCacheInfo videoInfo, VideoRange downloadRange, OkHttpVideoCacheTask.VideoCacheCallback callback) {
        this.url = url;
        this.headers = headers;
        this.cacheDir = cacheDir;
        this.fileName = fileName;
        this.videoInfo = videoInfo;
        this.downloadRange = downloadRange;
        this.progressRange = new VideoRange(downloadRange.start, 0);
        this.callback = callback;
        LogEx.i("DownloadThread", "mDownloadRange = " + this.downloadRange + "mDownloadUrl = " + url + " this = " + this);
    }

    /**
     * An existing file is kept, not truncated, so bytes written earlier outside this range stay in
     * place; on failure the callback gets 2007 and null is returned.
     */
    private File createCacheFile() {
        File cachedFile = null;

        try {
            cachedFile = new File(cacheDir, fileName + ".video");
            if (!cachedFile.exists()) {
                cachedFile.createNewFile();
            }
        } catch (Exception e) {
            LogEx.w("DownloadThread", "BaseVideoCacheTask createNewFile failed, exception=" + e.getMessage() + " this = " + this);
            callback.onCacheFailed(downloadRange, new CustomException(2007, "BaseVideoCacheTask createNewFile failed, exception=" + e.getMessage()));
            return null;
        }

        return cachedFile;
    }

    /**
     * Returns null on any failure after reporting it; when a CustomException is thrown the stream
     * is still null, so the 2011 failure is reported as well.
     */
    private InputStream openResponseStream() {
        InputStream inputStream = null;
        try {
            inputStream = OkHttpManager.getInstance().getResponseBody(url, headers, new TickListener() {
                @Override
                public void onTick(long contentLength) {
                    // 0, -1 and Long.MAX_VALUE are treated as an unknown length and ignored.
                    if (contentLength != 0 && contentLength != -1 && contentLength != Long.MAX_VALUE) {
                        //当range结束位置为Long.MAX_VALUE，代表下载到文件末尾
                        if (rangeEnd == Long.MAX_VALUE) {
                            rangeEnd = contentLength;
                        }

                        callback.onContentLength(downloadRange, contentLength);

                        // Writes the cache info only when the length actually changes, so repeated
                        // ticks with the same value cause no disk writes.
                        if (videoInfo != null && videoInfo.getTotalLength() != contentLength) {
                            videoInfo.setTotalLength(contentLength);
                            VideoProxyCacheUtils.writeProxyCacheInfo(videoInfo, cacheDir);
                        }
                    }

                }
            });
        } catch (CustomException e) {
            callback.onCacheFailed(downloadRange, e);
        }

        if (inputStream == null) {
            LogEx.w("DownloadThread", "inputStream  == null" + " this = " + this);
            callback.onCacheFailed(downloadRange, new CustomException(2011, "InputStream is null"));
        }

        return inputStream;
    }

    @Override
    public void run() {

        // A task stopped before it starts sends no callbacks at all.
        if (!running) {
            return;
        }

        this.position = downloadRange.start;
        this.rangeEnd = downloadRange.end;

        //设置下载范围头
        headers.put("Range", "bytes=" + position + "-" + (rangeEnd == Long.MAX_VALUE ? "" : rangeEnd));

        InputStream responseStream = openResponseStream();

        File cacheFile = createCacheFile();
        // These early returns skip onCacheTaskFinished, because both helpers have already reported
        // the failure.
        if (cacheFile == null || responseStream == null) {
            return;
        }

        RandomAccessFile randomAccessFile = null;

        // 从指定的position开始写
        try {
            byte[] buffer = new byte[4096];
            LogEx.i("DownloadThread", "seekToCacheTask begin to parse response. this = " + this);

            randomAccessFile = new RandomAccessFile(cacheFile.getAbsolutePath(), "rw");
            // Seeking to the range start makes each byte land at its offset in the remote file.
            randomAccessFile.seek(position);

            while (running) {
                int readLength = responseStream.read(buffer);
                if (readLength == -1) {
                    break;
                }

                // Clamps the last write to the range. With position 100, rangeEnd 199 and a
                // 4096-byte read, only 199-100+1 = 100 bytes are written and position becomes 200.
                if (position + readLength > rangeEnd) {
                    randomAccessFile.write(buffer, 0, (int) (rangeEnd - position + 1));
                    position = rangeEnd + 1;
                } else {
                    randomAccessFile.write(buffer, 0, readLength);
                    position += readLength;
                }
                // Progress is reported as the inclusive index of the last byte written, so after
                // the example above it is 199.
                progressRange.end = position - 1;
                callback.onCacheProgressChanged(downloadRange, position - 1);
            }

            running = false;
            // Reached both when the stream ends and when running was cleared during the copy.
            callback.onCacheSuccess(downloadRange);
        } catch (Exception e) {
            LogEx.w("DownloadThread", "Write video info failed, exception = " + e + " this = " + this);
            callback.onCacheFailed(downloadRange, new CustomException(2012, "Write video info failed, exception= " + e));
        } finally {
            running = false;

            try {
                VideoProxyCacheUtils.close(responseStream);
                VideoProxyCacheUtils.close(randomAccessFile);
            } catch (Exception e) {
                LogEx.w("DownloadThread", "Close video file failed, exception= " + e + " this = " + this);
                callback.onCacheFailed(downloadRange, new CustomException(2013, "Close video file failed, exception=" + e));
            }

            //上报分片下载完成消息
            callback.onCacheTaskFinished(downloadRange);
        }
    }
}
