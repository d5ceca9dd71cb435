package com.vivo.Tips.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.vivo.Tips.data.entry.TipsListItem;
import com.vivo.Tips.provider.TipsContract;
import com.vivo.hiboard.aidl.TipsInfo;

/**
 * App-wide helper bound to the application context: environment flags, foreground state, the
 * launcher badge, activity starts and the local store of downloaded videos and sounds.
 */
public class TipsUtils {
    private static final String TAG = "TipsUtils";

    /**
     * The app talks to the normal servers; the test and pre-release servers are off in this build.
     */
    private static final boolean IS_TEST = false;
    private static final boolean IS_PRE = false;

    /**
     * Two clicks closer than this are treated as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    public static final String SAVE_VIDEO_SUCCESS = "save_video_success";
    public static final String SAVE_VIDEO_FAILED = "save_video_failed";
    public static final String SAVE_SOUND_SUCCESS = "save_sound_success";
    public static final String SAVE_SOUND_FAILED = "save_sound_failed";

    private static final String VIDEO_DIR = "video";
    private static final String SOUND_DIR = "sound";

    /**
     * volatile, so a thread that sees the instance outside the lock also sees it fully built.
     */
    private static volatile TipsUtils instance;
    /**
     * Shared by every caller, so a tap on one button right after a tap on another also counts as
     * fast.
     */
    private static long lastClickTime = 0;

    private final Context context;
    private WeakReference<Activity> startingActivity;
    /**
     * How many tips the home list shows; a full reload of the older home tab sets it back to 0.
     */
    private int showTipsNum = 0;

    private TipsUtils(Context context) {
        // Only the application context is kept, so the singleton holds no activity. The first
        // caller's context is used for good, and later calls ignore theirs.
        this.context = context.getApplicationContext();
    }

    public static TipsUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (TipsUtils.class) {
                if (instance == null) {
                    instance = new TipsUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * True when called again within FAST_CLICK_INTERVAL ms of the last call, so a double tap
     * runs its action once.
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime does not move when the user changes the clock. Example: calls at 1000
        // and 1400 ms make the second fast, and a third at 1950 ms is not fast (550 ms apart). The
        // time is updated even on a fast call, so taps 400 ms apart keep counting as fast.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isTestEnvironment() {
        return IS_TEST;
    }

    public static boolean isPreEnvironment() {
        return IS_PRE;
    }

    /**
     * The test-monitor switch read by ReportUtils.
     */
    public static boolean isTestMode() {
        return ReportUtils.DEBUG_TEST_MODE;
    }

    public static boolean isDebugMode() {
        return ReportUtils.DEBUG_TEST_MODE;
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }

    /**
     * The system icon style: 1 is the monochrome style, 0 the standard colored one. A plain system
     * has no monochrome setting, so this is 0.
     */
    public int getIconStyle() {
        return 0;
    }

    /**
     * 1 while the system is in night mode, 0 otherwise.
     */
    public int getNightMode() {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }

    /**
     * Extras every notification of the app carries; a plain system reads none, so the bundle is
     * empty.
     */
    public Bundle getNotificationExtras() {
        return new Bundle();
    }

    /**
     * True when a process of this app is in the foreground, that is when the user sees it.
     */
    public boolean isAppVisible(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only IMPORTANCE_FOREGROUND counts; a process at IMPORTANCE_VISIBLE or lower does
            // not.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    // A process hosting several packages matches when any one of them is this app.
                    if (TextUtils.equals(pkg, packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores the number shown on the launcher icon. On a plain system the launcher draws its badge
     * from the posted notifications, so only the stored count changes.
     */
    public void setBadgeCount(int count) {
        SharedPrefUtils.getInstance().setLauncherIconCount(count);
        LogUtils2.logVerboseAlt(TAG, "badge count = " + count);
    }

    public void setTabIndex(int index) {
        SharedPrefUtils.getInstance().setTabLastPos(index);
    }

    public void setShowTipsNum(int num) {
        showTipsNum = num;
    }

    public String getModel() {
        return ViewUtils.getDeviceModel();
    }

    public String getProductName() {
        return ViewUtils.getProductName();
    }

    public String getUcVersion() {
        return ViewUtils.getAppVersionName();
    }

    /**
     * An activity that is the root of its task has nothing under it, so leaving it goes back to
     * the main screen instead of out of the app.
     */
    public boolean needBackToHome(Activity activity) {
        return activity != null && activity.isTaskRoot();
    }

    /**
     * Starts the intent from the application context; a missing target is logged, not thrown.
     */
    public void startActivity(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // NEW_TASK is needed to start an activity from the application context. The target
            // opens as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils2.logError(TAG, "startActivity e = " + e.getMessage());
        } catch (SecurityException e) {
            LogUtils2.logError(TAG, "startActivity e = " + e.getMessage());
        }
    }

    public void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return;
        }
        // Recorded weakly even if the start below fails; release() drops it.
        startingActivity = new WeakReference<Activity>(activity);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils2.logError(TAG, "startActivityForResult e = " + e.getMessage());
        } catch (SecurityException e) {
            LogUtils2.logError(TAG, "startActivityForResult e = " + e.getMessage());
        }
    }

    /**
     * Drops the reference to an activity that is going away.
     */
    public void release(Activity activity) {
        // Only the recorded activity is dropped. Passing a different one leaves the reference in
        // place.
        if (startingActivity != null && startingActivity.get() == activity) {
            startingActivity.clear();
            startingActivity = null;
        }
    }

    public boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Local file for a downloaded URI: the last path segment of the URI in the app's video folder.
     */
    public String getFilePath(String uri) {
        return new File(getDir(VIDEO_DIR), fileName(uri)).getAbsolutePath();
    }

    public boolean isSoundFileExist(String url) {
        return new File(getDir(SOUND_DIR), fileName(url)).exists();
    }

    /**
     * True when the video of the tip is stored for the current language.
     */
    public boolean isVideoDownloaded(int tipsId) {
        // Must match the language passed to saveVideo. With locale en_US, tip 42 is
        // video_42_en_US.mp4. A video saved with a null language is video_42.mp4 and is not found
        // here.
        String language = "_" + Locale.getDefault().toString();
        return new File(getDir(VIDEO_DIR), videoName(tipsId, language)).exists();
    }

    public String saveVideo(int tipsId, InputStream is, String language) {
        File file = new File(getDir(VIDEO_DIR), videoName(tipsId, language));
        return writeFile(file, is) ? SAVE_VIDEO_SUCCESS : SAVE_VIDEO_FAILED;
    }

    public String saveVideo(String uri, InputStream is) {
        // Writes to the same file that getFilePath returns for the URI.
        return writeFile(new File(getFilePath(uri)), is) ? SAVE_VIDEO_SUCCESS : SAVE_VIDEO_FAILED;
    }

    public String saveProofVideo(String uri, InputStream is) {
        // Stored exactly like any other video keyed by URI.
        return saveVideo(uri, is);
    }

    public String saveSound(String url, InputStream is) {
        File file = new File(getDir(SOUND_DIR), fileName(url));
        return writeFile(file, is) ? SAVE_SOUND_SUCCESS : SAVE_SOUND_FAILED;
    }

    /**
     * Deletes the downloaded videos and sounds, as when the user clears the app's data.
     */
    public void cleanUp() {
        // Only the contents are deleted. The two folders stay, since getDir creates them first.
        deleteAll(getDir(VIDEO_DIR));
        deleteAll(getDir(SOUND_DIR));
    }

    /**
     * Lives under the app's internal files folder and is created on first use. If mkdirs fails,
     * the path is still returned and the write to it fails later.
     */
    private File getDir(String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils2.logError(TAG, "cannot create " + dir);
        }
        return dir;
    }

    private static String videoName(int tipsId, String language) {
        // The caller supplies the leading underscore. Id 42 with "_en_US" gives
        // video_42_en_US.mp4; a null language gives video_42.mp4.
        return "video_" + tipsId + (language == null ? "" : language) + ".mp4";
    }

    private static String fileName(String uri) {
        // Every null or empty URI maps to the one name "unknown".
        if (TextUtils.isEmpty(uri)) {
            return "unknown";
        }
        String name = Uri.parse(uri).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(uri.hashCode());
        }
        return name;
    }

    /**
     * Writes to a temporary file first and renames it, so a broken download never looks complete.
     */
    private static boolean writeFile(File file, InputStream is) {
        // A null stream counts as a failed save. The input stream is not closed here; the caller
        // owns it.
        if (is == null) {
            return false;
        }
        // Example: video/clip.mp4 is written as video/clip.mp4.tmp first.
        File temp = new File(file.getAbsolutePath() + ".tmp");
        OutputStream os = null;
        try {
            os = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            // Closed before the rename so all bytes are written. Setting os to null keeps finally
            // from closing it a second time.
            os.close();
            os = null;
            // A false result from renameTo is reported as a failed save.
            return temp.renameTo(file);
        } catch (IOException e) {
            LogUtils2.logError(TAG, "writeFile e = " + e.getMessage());
            // Only the partial temp file is removed. A complete file already under the final name
            // is left untouched.
            temp.delete();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LogUtils2.logError(TAG, "close e = " + e.getMessage());
                }
            }
        }
    }

    /**
     * Depth first, so a folder is emptied before its own delete. A null listing, for something
     * that is not a folder or cannot be read, does nothing.
     */
    private static void deleteAll(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteAll(f);
            }
            if (!f.delete()) {
                LogUtils2.logError(TAG, "cannot delete " + f);
            }
        }
    }

    /**
     * Tips the home-screen card shows: rows of the tips table with show_in_hiboard = 1 in their
     * order_index order, as the TipsInfo list TipsMessengerService hands over (type 1: a tip).
     */
    public ArrayList<TipsInfo> getTipList() {
        return getHiboardList(TipsContract.TipsUri.uri, "tips_id", "content", "hiboard_icon_url", 1);
    }

    /**
     * Special subjects the card shows as guides, picked and ordered the same way (type 0: a
     * subject).
     */
    public ArrayList<TipsInfo> getGuideList() {
        return getHiboardList(TipsContract.SpecialSubjectUri.uri, "subject_id", "content_word", "icon_url", 0);
    }

    /**
     * The tips kept on this device (the rows of the tips table in their order_index order), as
     * list items of type 1 (a tip); empty when none are kept or the table cannot be read.
     */
    public List<TipsListItem> getLocalTipsList() {
        List<TipsListItem> list = new ArrayList<TipsListItem>();
        // Columns are read by position, so this order must match the getters below.
        String[] projection = {"tips_id", "category_id", "title", "content", "cover_pic_url", "pageviews",
                "praise_count", "author_id", "author_name", "profile_photo"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TipsContract.TipsUri.uri, projection, null, null, "order_index");
            while (cursor != null && cursor.moveToNext()) {
                TipsListItem item = new TipsListItem();
                item.setId(cursor.getInt(0));
                item.setCategoryId(cursor.getInt(1));
                item.setTitle(cursor.getString(2));
                item.setContent(cursor.getString(3));
                item.setCoverPicUrl(cursor.getString(4));
                item.setPageViews(cursor.getInt(5));
                item.setPraiseCount(cursor.getInt(6));
                item.setAuthorId(cursor.getInt(7));
                item.setAuther(cursor.getString(8));
                item.setProfilePhoto(cursor.getString(9));
                item.setType(1);
                list.add(item);
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "getLocalTipsList e = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The card's own title and text win over the article's when set.
     */
    private ArrayList<TipsInfo> getHiboardList(Uri uri, String idColumn, String textColumn, String iconColumn, int type) {
        ArrayList<TipsInfo> list = new ArrayList<TipsInfo>();
        // Read by position too: 0 is the id, 3 the text column and 6 the icon column.
        String[] projection = {idColumn, "category_id", "title", textColumn, "hiboard_title", "hiboard_content", iconColumn};
        Cursor cursor = null;
        try {
            // The selection argument "1" matches rows with show_in_hiboard stored as 1.
            cursor = context.getContentResolver().query(uri, projection, "show_in_hiboard=?", new String[]{"1"}, "order_index");
            while (cursor != null && cursor.moveToNext()) {
                TipsInfo info = new TipsInfo();
                // Position in the returned list, counted from 0 in order_index order.
                info.index = list.size();
                info.tipsId = cursor.getInt(0);
                info.categoryId = cursor.getInt(1);
                info.type = type;
                info.title = TextUtils.isEmpty(cursor.getString(4)) ? cursor.getString(2) : cursor.getString(4);
                info.content = TextUtils.isEmpty(cursor.getString(5)) ? cursor.getString(3) : cursor.getString(5);
                info.iconUrl = cursor.getString(6);
                list.add(info);
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "getHiboardList e = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Gson model of the statistics response: stat "200" marks success.
     */
    public class StatisticDataEntry implements Serializable {
        /**
         * Filled by Gson from the response fields of the same names.
         */
        private String stat;
        private String msg;
        private DataEntry[] data;

        public String getStat() {
            return stat;
        }

        public String getMsg() {
            return msg;
        }

        public DataEntry[] getData() {
            return data;
        }
    }

    /**
     * Praise and read counts of one article, keyed by its id.
     */
    public class DataEntry implements Serializable {
        private int typeId;
        private int praiseCount;
        private int readCount;

        public int getTypeId() {
            return typeId;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public int getReadCount() {
            return readCount;
        }
    }
}
