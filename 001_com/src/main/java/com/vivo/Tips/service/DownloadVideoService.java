/*
 * Worker-thread service that takes URL and hash lists from intent extras and queues each pair in
 * VideoDownloader group 1. On foldable devices it also queues the paired inner-screen lists.
 * Intents are handled one at a time.
 */
package com.vivo.Tips.service;

import android.app.IntentService;
import android.content.Intent;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ViewUtils;

import java.util.List;

import app.video.VideoDownloader;

public class DownloadVideoService extends IntentService {

    private static final String TAG = "DownloadVideoService";

    /**
     * Recomputed for every intent from the device type.
     */
    private boolean useInnerUrls;

    public DownloadVideoService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils2.logInfo(TAG, "onHandleIntent");
        if (intent == null) {
            return;
        }
        List<String> videoUris = null;
        List<String> sha256Values = null;
        useInnerUrls = ViewUtils.isFoldableDevice();
        List<String> videoInnerUris = null;
        List<String> sha256InnerValues = null;
        // Any failure while reading extras leaves the lists null, which queues nothing.
        try {
            videoUris = intent.getStringArrayListExtra("urls");
            sha256Values = intent.getStringArrayListExtra("sha256Values");

            if (useInnerUrls) {
                videoInnerUris = intent.getStringArrayListExtra("innerUrls");
                sha256InnerValues = intent.getStringArrayListExtra("sha256InnerValues");
            }
        } catch (Exception e) {
        }
        LogUtils2.logVerboseAlt(TAG, "videoUris = " + videoUris);
        // The lists must match in size; for example, 3 URLs with 2 hashes queue nothing.
        // Inner-screen downloads are skipped too, because they are nested inside this check.
        if (videoUris != null && sha256Values != null && (videoUris.size() == sha256Values.size())) {
            for (int i = 0; i < videoUris.size(); i++) {
                VideoDownloader.DownloadTask task = new VideoDownloader.DownloadTask(videoUris.get(i), sha256Values.get(i));
                VideoDownloader.getInstance().execute(1, task);
            }

            // Inner lists are used only on foldables, only when both are present and equal in
            // size, and only after the main lists passed.
            if (useInnerUrls && videoInnerUris != null && sha256InnerValues != null && videoInnerUris.size() == sha256InnerValues.size()) {
                LogUtils2.logVerboseAlt(TAG, "videoInnerUris = " + videoInnerUris);
                for (int i = 0; i < videoInnerUris.size(); i++) {
                    VideoDownloader.DownloadTask task = new VideoDownloader.DownloadTask(videoInnerUris.get(i), sha256InnerValues.get(i));
                    VideoDownloader.getInstance().execute(1, task);
                }
            }
        }
    }
}
