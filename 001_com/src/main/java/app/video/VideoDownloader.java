/*
 * Keeps two priority lists of download tasks and runs them on a shared executor. Each task saves
 * one URL under the app-private tips/download_video directory, using the text after the last slash
 * as the file name. It keeps the file only when its SHA-256 matches the expected hash. The outcome
 * is stored in shared preferences under that file name. isDownloaded later requires both the local
 * file and that stored flag.
 */
package app.video;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SecurityUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ThreadPoolUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 下载相关工具类
 */
public final class VideoDownloader {
    /**
     * Tasks started with priority 1; cancelTasks(1) cancels the unfinished ones and empties the
     * list.
     */
    private final List<DownloadTask> primaryTasks = new ArrayList<>();
    private final List<DownloadTask> secondaryTasks = new ArrayList<>();
    public ExecutorService executor;

    private VideoDownloader() {
        executor = ThreadPoolUtil.getExecutor();
    }

    public static VideoDownloader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 取消所有任务
     */
    public void cancelAll() {
        cancelTasks(1);
        cancelTasks(2);
    }

    /**
     * 取消对应优先级的任务
     */
    public void cancelTasks(int priority) {
        // Only unfinished tasks are cancelled, with interruption; finished ones are just dropped
        // when the list is cleared. Priorities other than 1 and 2 do nothing.
        if (priority == 1) {
            for (int i = 0; i < primaryTasks.size(); i++) {
                DownloadTask task = primaryTasks.get(i);
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                }
            }
            primaryTasks.clear();
        } else if (priority == 2) {
            for (int i = 0; i < secondaryTasks.size(); i++) {
                DownloadTask task = secondaryTasks.get(i);
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                }
            }
            secondaryTasks.clear();
        }
    }

    /**
     * 执行任务并保存任务变量
     */
    public void execute(int priority, DownloadTask task) {
        // A priority other than 1 or 2 still runs the task but keeps no reference to it, so
        // cancelTasks and cancelAll cannot reach it.
        if (priority == 1) {
            primaryTasks.add(task);
        } else if (priority == 2) {
            secondaryTasks.add(task);
        }
        task.executeOnExecutor(executor);
    }

    /**
     * 获取下载目录
     */
    public String getDownloadDir() {
        // The download_video subdirectory sits inside the app-private directory named tips; an
        // empty string is returned if getDir gives null.
        File fileDir = TipsApplication.getInstance().getDir("tips", Context.MODE_PRIVATE);
        if (fileDir != null) {
            File f1 = new File(fileDir, "download_video");
            return f1.getAbsolutePath();
        }
        return "";
    }

    /**
     * 获取本地文件地址
     */
    public String getLocalPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The file name is the text after the last slash, so "a/b/clip.mp4" maps to clip.mp4. A
        // URL with no slash (index 0) or ending in a slash (index equal to the length) yields an
        // empty string.
        if (url.lastIndexOf("/") + 1 > 0 && url.lastIndexOf("/") + 1 < url.length()) {
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            return getDownloadDir() + File.separator + fileName;
        } else {
            return "";
        }
    }

    /**
     * 获取是否已经下载完毕
     */
    public boolean isDownloaded(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean isChecked = false;
        // True only when the local file exists and the stored flag for its name is set, so a file
        // that failed the hash check reads as false.
        if (url.lastIndexOf("/") + 1 > 0 && url.lastIndexOf("/") + 1 < url.length()) {
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            String localPath = getLocalPath(url);
            if (new File(localPath).exists()) {
                isChecked = SharedPrefUtils.getInstance().isCardVideoChecked(fileName);
            }
        }
        return isChecked;
    }

    /**
     * Downloads one URL into getLocalPath(url) on the executor and returns true only when the
     * written file's SHA-256 equals fileHash.
     */
    public static class DownloadTask extends AsyncTask<Void, Void, Boolean> {

        private String url;
        private String fileHash;

        public DownloadTask(String url, String fileHash) {
            this.url = url;
            this.fileHash = fileHash;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;

            try {
                URL urlInstance = new URL(url);
                // Connects without a proxy and with a 20 s connect timeout.
                conn = (HttpURLConnection) urlInstance.openConnection(Proxy.NO_PROXY);
                conn.setConnectTimeout(20000);
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                // 创建文件
                File dir = new File(VideoDownloader.getInstance().getDownloadDir());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(VideoDownloader.getInstance().getLocalPath(url));
                if (!file.exists()) {
                    file.createNewFile();
                }
                // 写入到文件
                int len;
                byte[] buffer = new byte[1024];
                // Overwrites any existing file of the same name, writing in 1 KB chunks.
                fos = new FileOutputStream(VideoDownloader.getInstance().getLocalPath(url));
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } catch (Exception e) {
                LogUtils2.logError("VideoLoadHelper", "e = " + e.getMessage());
                // Any failure removes the partial file, so it cannot later pass as downloaded.
                File file = new File(VideoDownloader.getInstance().getLocalPath(url));
                if (file.exists()) {
                    file.delete();
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        LogUtils2.logError("VideoLoadHelper", "e = " + e.getMessage());
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        LogUtils2.logError("VideoLoadHelper", "e = " + e.getMessage());
                    }
                }
            }
            boolean ret = false;

            // Runs after both success and failure. A file whose hash differs from fileHash is
            // deleted, and the result is saved under the file name so isDownloaded can read it.
            File file = new File(VideoDownloader.getInstance().getLocalPath(url));
            if (file.exists()) {
                String fileHash = SecurityUtils.sha256File(file);
                if (!TextUtils.equals(fileHash, this.fileHash)) {
                    file.delete();
                } else {
                    ret = true;
                }
            }
            if (url.lastIndexOf("/") + 1 > 0 && url.lastIndexOf("/") + 1 < url.length()) {
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                SharedPrefUtils.getInstance().saveCardVideoState(fileName, ret);
            }
            LogUtils2.logInfo("VideoLoadHelper", "download ret:" + ret);
            return ret;
        }
    }


    /**
     * The JVM creates the instance on first access through getInstance, and class initialization
     * runs only once even with concurrent callers.
     */
    private static abstract class InstanceHolder {
        public static final VideoDownloader instance = new VideoDownloader();
    }

}
