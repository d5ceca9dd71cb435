/*
 * Runs the download job scheduled by TipsReceiver's preload, queuing each URL and hash pair as a
 * VideoDownloader task in group 2. onStopJob cancels that group. Returning false from both methods
 * means the system considers the job done once the tasks are queued and does not retry it.
 */
package com.vivo.Tips.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.vivo.Tips.utils.LogUtils2;

import app.video.VideoDownloader;

public class DownloadVideoJobService extends JobService {

    private static final String TAG = "DownloadVideoJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        String[] videoUris = params.getExtras().getStringArray("urls");
        String[] sha256Values = params.getExtras().getStringArray("sha256Values");
        LogUtils2.logVerboseAlt(TAG, "videoUris = " + videoUris);
        if (videoUris != null && sha256Values != null) {
            for (int i = 0; i < videoUris.length; i++) {
                // Caps one run at ten downloads: indices 0 to 9 are queued and index 10 breaks.
                if (i > 9) {
                    break;
                }
                LogUtils2.logVerboseAlt(TAG, "videoUris = " + videoUris[i]);
                // URL and hash arrays are paired by index.
                VideoDownloader.DownloadTask task = new VideoDownloader.DownloadTask(videoUris[i], sha256Values[i]);
                VideoDownloader.getInstance().execute(2, task);
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        VideoDownloader.getInstance().cancelTasks(2);
        return false;
    }
}
