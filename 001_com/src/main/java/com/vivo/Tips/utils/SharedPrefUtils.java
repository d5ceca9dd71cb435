/*
 * Keeps the app's persistent flags, counters, timestamps and small string caches in Android
 * SharedPreferences behind one lazily created instance per process. Most keys live in the "tips"
 * file; others go to "tips_json_cache", "smart_notifiction", "tips_notification",
 * "card_video_list", or a file whose name the caller passes. Writes use apply(), which updates the
 * in-memory map at once and saves to disk later; applyPendingChanges forces a synchronous commit.
 * Each getter passes its own default for an absent key, so the first read before any write returns
 * that default. Three static setters take the caller's Context and write into the same "tips" file
 * that the instance getters read.
 */
package com.vivo.Tips.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Every accessor opens the preferences file by name on each call instead of caching a
 * SharedPreferences object; mode 0 is Context.MODE_PRIVATE.
 */
public final class SharedPrefUtils {
    private static volatile SharedPrefUtils instance;
    private static final Object LOCK = new Object();
    /**
     * Holds the application context rather than the caller's context, so the singleton does not
     * keep an Activity alive.
     */
    private Context appContext;

    private static final String PREF_NAME = "tips";
    private static final String PREF_NAME_SN_CACHE = "tips_json_cache";
    private static final String PREF_NAME_SMART_NOTIFICATION = "smart_notifiction";

    private static final String TAB_LAST_POS = "tab_last_pos";
    /**
     * Prefix only: saveNewFunctionTime(7) and getNewFunctionTime(7) both use the key
     * "new_function_7".
     */
    private static final String NEW_FUNCTION_TIME = "new_function_";
    private static final String APP_START_TIME = "app_start_time";
    private static final String GUIDE_TIME = "guide_time";
    private static final String ENTER_SUGGESTION_LIST = "enter_suggestion_list";
    private static final String IS_SET_FREEZE_AGAIN = "set_freeze_again";
    private static final String CURRENT_ROM = "cur_rom";
    private static final String LAST_UPGRADE_TIMESTAMP = "last_upgrade_timestamp";
    private static final String UPGRADE_VERSION = "upgrade_version";
    private static final String UPGRADE_NOTIFICATION = "upgrade_notification";
    private static final String ENTER_SUGGESTION_BRAND = "enter_suggestion_brand";
    private static final String LAUNCHER_ICON_CNT = "launcher_icon_count";
    /**
     * Prefix only: each mid gets its own key, so mid 12 is stored under "currentPosition12".
     */
    private static final String ITEM_LOCATION = "currentPosition";
    private static final String PRELOAD_COUNT = "preload_count";
    private static final String PROGRESS_START_TIME = "progress_start_time";
    private static final String SMART_PUSH_OPEN = "smart_push";
    private static final String PLAY_SETTING = "play_set";
    private static final String IS_GUIDE_NOTIFICATION = "guide_notification";
    private static final String COLDBOOT_BANNER = "cold_boot_banner";
    private static final String EXPECT_GUIDE_ANIMATION = "excute_guide_anim";
    private static final String EXPLORE_SCROLLED = "explore_scrolled";
    /**
     * Value is a comma-separated list of int ids, such as "3,5,9", built by addVideoPlayRecord and
     * read back through parseIntList.
     */
    private static final String VIDEO_PLAY_RECORDS = "video_play_records";
    private static final String CARD_VIDEO_LIST = "card_video_list";
    private static final String SHARE_CHANNEL = "share_channel";
    private static final String NOTIFICATION_NUM = "notification_num";
    /**
     * This key is used in the "smart_notifiction" file, not the "tips" file, so it does not
     * collide with other keys in the main file.
     */
    private static final String NOTIFICATION_TIME = "time";
    private static final String SAVE_CONTINUE = "save_continue";
    private static final String SET_SCENE_DATA = "scene_data";
    private static final String SAVED_ROM_VERSION = "saved_rom_version";
    private static final String LAST_RESUME_TIME = "last_resume_time";

    private SharedPrefUtils(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking needs the volatile field so that another thread never sees a
     * half-built instance. The context comes from TipsApplication.getAppContext(), so this must not run before
     * that returns a usable context.
     */
    public static SharedPrefUtils getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SharedPrefUtils(TipsApplication.getAppContext());
                    // Static fields are per process, so each process that calls this builds its
                    // own instance; logging the pid shows which process did so.
                    LogUtils2.logInfo("SharedPrefUtils", "pid = " + Process.myPid() + ",instance = " + instance);
                }
            }
        }
        return instance;
    }

    /**
     * Writes to the same "tips" file and key that the instance method isExploreScrolled reads, so
     * the two stay in step whichever context is passed.
     */
    public static void setExploreScrolled(Context context, boolean scroll) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putBoolean(EXPLORE_SCROLLED, scroll);
        edit.apply();
    }

    /**
     * Read back by isPlaySet, which returns true until this stores false.
     */
    public static void setPlaySet(Context context, boolean auto) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putBoolean(PLAY_SETTING, auto);
        edit.apply();
    }

    /**
     * Read back by getShareChannel, which returns its placeholder package name until this has run.
     */
    public static void setShareChannel(Context context, String pkg) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putString(SHARE_CHANNEL, pkg);
        edit.apply();
    }

    /**
     * Splits on commas and parses each piece. A piece that is not an int is logged and skipped
     * rather than ending the parse, so "3,x,5" gives [3, 5]. Null or empty input gives an empty
     * list, never null.
     */
    private List parseIntList(String result) {
        int i = 0;
        List list = new ArrayList();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        String[] split = result.split(",");
        if (split == null || split.length < 1) {
            return list;
        }
        int length = split.length;
        while (i < length) {
            try {
                // The catch covers each piece separately, so a bad piece loses only itself and the
                // loop keeps going.
                list.add(Integer.valueOf(Integer.parseInt(split[i])));
            } catch (Exception e) {
                LogUtils2.logException("SharedPrefUtils", e);
            }
            i++;
        }
        return list;
    }

    public boolean isExploreScrolled() {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getBoolean(EXPLORE_SCROLLED, false);
    }

    public boolean isPlaySet() {
        // Defaults to true, so playback counts as set until setPlaySet stores false.
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getBoolean(PLAY_SETTING, true);
    }

    public boolean isSmartPush() {
        // Nothing shown here writes this key, so the result stays the default true unless the key
        // is written elsewhere.
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getBoolean(SMART_PUSH_OPEN, true);
    }

    public boolean isGuideNotification() {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getBoolean(IS_GUIDE_NOTIFICATION, false);
    }

    /**
     * A stored time of 0 means setGuideTime never ran or was given 0, and then the guide is not
     * treated as expired.
     */
    public boolean isGuideExpired() {
        long guideTime = this.appContext.getSharedPreferences(PREF_NAME, 0).getLong(GUIDE_TIME, 0);
        if (guideTime == 0) {
            return false;
        }
        // 43200000 ms is 12 hours. Math.abs makes a clock moved backward by more than 12 hours
        // count as expired too; a guide time set 13 hours ago returns true.
        return Math.abs(System.currentTimeMillis() - guideTime) > 43200000;
    }

    public boolean isSetFreezeAgain() {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getBoolean(IS_SET_FREEZE_AGAIN, false);
    }

    public boolean isEnterSuggestionList() {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getBoolean(ENTER_SUGGESTION_LIST, false);
    }

    public boolean isUpgradeNotificationShown() {
        // True only when saveUpgradeNotification last ran under the same OS version that ViewUtils
        // reports now, so a new OS version makes this false again.
        return TextUtils.equals(this.appContext.getSharedPreferences(PREF_NAME, 0).getString(UPGRADE_NOTIFICATION, ""), ViewUtils.getOsVersion());
    }

    /**
     * Stores wall-clock milliseconds; getColdBootBannerTime returns 0 until this has run once.
     */
    public void saveColdBootBannerTime() {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putLong(COLDBOOT_BANNER, System.currentTimeMillis());
        edit.apply();
    }

    public void setLastUpgradeTimestamp(long timeStamp) {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putLong(LAST_UPGRADE_TIMESTAMP, timeStamp);
        edit.apply();
    }

    public void saveNewFunctionTime(int id) {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putLong(NEW_FUNCTION_TIME + id, System.currentTimeMillis());
        edit.apply();
    }

    /**
     * Pairs with getCurrentPosition, which returns 0 for a mid never saved, and
     * removeCurrentPosition, which deletes that mid's key.
     */
    public void saveCurrentPosition(int mid, long position) {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putLong(ITEM_LOCATION + mid, position);
        edit.apply();
    }

    public void setEnterSuggestionBrand(String brand) {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putString(ENTER_SUGGESTION_BRAND, brand);
        edit.apply();
    }

    /**
     * Appends id to the stored list once. With nothing stored, "" becomes "7" for id 7. With
     * "3,5", id 5 leaves it unchanged and id 9 gives "3,5,9". If the stored text parses to no ints
     * at all, it is replaced by the id alone.
     */
    public void addVideoPlayRecord(int id) {
        SharedPreferences sp = this.appContext.getSharedPreferences(PREF_NAME, 0);
        String text = sp.getString(VIDEO_PLAY_RECORDS, "");
        List list = parseIntList(text);
        StringBuffer res = new StringBuffer();
        if (list.size() < 1) {
            res.append(id);
        } else {
            res.append(text);
            // The list holds Integer values, and the int argument is autoboxed before contains
            // compares them.
            if (!list.contains(id)) {
                res.append(",").append(id);
            }
        }
        // Skips the write when the id was already present, so repeated plays of one video cause no
        // disk write.
        if (!TextUtils.equals(res.toString(), text)) {
            sp.edit().putString(VIDEO_PLAY_RECORDS, res.toString()).apply();
        }
    }

    /**
     * Clears every key in the file whose name the caller passes, so passing "tips" wipes all the
     * main settings at once.
     */
    public void clearPreferences(String name) {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(name, 0).edit();
        edit.clear();
        edit.apply();
    }

    public void removeCurrentPosition(int mid) {
        this.appContext.getSharedPreferences(PREF_NAME, 0).edit().remove(ITEM_LOCATION + mid).apply();
    }

    /**
     * Goes through setLauncherIconCount, whose negative check lets 0 through.
     */
    public void resetLauncherIconCount() {
        setLauncherIconCount(0);
    }

    public boolean isSaveContinue() {
        // The literal "tips" is the same file as PREF_NAME, which markSaveContinue writes.
        return this.appContext.getSharedPreferences("tips", 0).getBoolean(SAVE_CONTINUE, false);
    }

    /**
     * The key is chosen by the caller. getJsonCache returns the stored string or "" for a key not
     * yet saved.
     */
    public void saveJsonCache(String key, String checksum) {
        SharedPreferences.Editor editor = this.appContext.getSharedPreferences(PREF_NAME_SN_CACHE, 0).edit();
        editor.putString(key, checksum);
        editor.apply();
    }

    /**
     * Read-then-write increment of the counter in the "tips" file; getNotificationNum reads the
     * result.
     */
    public void incrementNotificationNum() {
        Context context = this.appContext;
        SharedPreferences sharedPreferences = context.getSharedPreferences("tips", 0);
        int count = sharedPreferences.getInt(NOTIFICATION_NUM, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(NOTIFICATION_NUM, count + 1);
        editor.apply();
    }

    /**
     * Per-key counters kept in their own "tips_notification" file, read back by
     * getNotificationCount, which gives 0 for a key never incremented.
     */
    public void incrementNotificationCount(String key) {
        Context context = this.appContext;
        SharedPreferences sharedPreferences = context.getSharedPreferences("tips_notification", 0);
        int count = sharedPreferences.getInt(key, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, count + 1);
        editor.apply();
    }

    public void saveNotificationCalendar(String type, int year, int month, int date) {
        Context context = this.appContext;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME_SMART_NOTIFICATION, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Fields are joined with no zero padding, so month 3 is stored as "3", not "03".
        String value = year + "-" + month + "-" + date;
        editor.putString(type, value);
        LogUtils2.logVerbose("SharedPrefUtils", "saveNotifictionCalendar: key = " + type + " calendar = " + value);
        editor.apply();
    }

    public void saveSmartNotificationFlag(String type, boolean flag) {
        Context context = this.appContext;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME_SMART_NOTIFICATION, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(type, flag);
        editor.apply();
    }

    /**
     * One boolean per card id in the "card_video_list" file; isCardVideoChecked returns false for
     * an id never saved.
     */
    public void saveCardVideoState(String id, boolean flag) {
        SharedPreferences.Editor editor = this.appContext.getSharedPreferences(CARD_VIDEO_LIST, 0).edit();
        editor.putBoolean(id, flag);
        editor.apply();
    }

    public void setAppStartTime(long timeStamp) {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putLong(APP_START_TIME, timeStamp);
        edit.apply();
    }

    public void saveCurrentRom() {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putString(CURRENT_ROM, ViewUtils.getOsVersion());
        edit.apply();
    }

    public void markGuideAnimExecuted() {
        // Skips the write without error when no context is held; isGuideAnimExecuted has the
        // matching guard.
        if (appContext == null) {
            return;
        }
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putBoolean(EXPECT_GUIDE_ANIMATION, true);
        edit.apply();
    }

    public void removeSceneData() {
        // Reads the "scene_data" key from the JSON cache file first, so nothing is written when
        // there is no entry to remove.
        if (!TextUtils.isEmpty(getJsonCache(SET_SCENE_DATA))) {
            SharedPreferences.Editor editor = this.appContext.getSharedPreferences(PREF_NAME_SN_CACHE, 0).edit();
            editor.remove(SET_SCENE_DATA);
            editor.apply();
        }
    }

    public long getAppStartTime() {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getLong(APP_START_TIME, 0);
    }

    /**
     * Only sets the flag to true; no method shown here clears it except clearPreferences on the
     * whole "tips" file.
     */
    public void markSetFreezeAgain() {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putBoolean(IS_SET_FREEZE_AGAIN, true);
        edit.apply();
    }

    public long getColdBootBannerTime() {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getLong(COLDBOOT_BANNER, 0);
    }

    public void setGuideTime(long time) {
        SharedPreferences.Editor editor = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        editor.putLong(GUIDE_TIME, time);
        editor.apply();
    }

    public String getCurrentRom() {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getString(CURRENT_ROM, "");
    }

    public void setTabLastPos(int pos) {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putInt(TAB_LAST_POS, pos);
        edit.apply();
    }

    public String getEnterSuggestionBrand() {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getString(ENTER_SUGGESTION_BRAND, "");
    }

    public void setLauncherIconCount(int count) {
        // Negative counts are ignored and the previously stored count stays in place.
        if (count < 0) {
            return;
        }
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putInt(LAUNCHER_ICON_CNT, count);
        edit.apply();
    }

    public void setPreloadCount(int count) {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putInt(PRELOAD_COUNT, count);
        edit.apply();
    }

    public String getJsonCache(String key) {
        return this.appContext.getSharedPreferences(PREF_NAME_SN_CACHE, 0).getString(key, "");
    }

    public void setNotificationShowTime(long time) {
        SharedPreferences sp = this.appContext.getSharedPreferences(PREF_NAME_SMART_NOTIFICATION, 0);
        SharedPreferences.Editor editor = sp.edit();
        // Logs the pid and thread together with the time, because several processes may each hold
        // an instance that reads and writes this same key.
        LogUtils2.logInfo("SharedPrefUtils", "setNotificationShowTime_time = " + time + ",pid = " + Process.myPid() + ",thread = " + Thread.currentThread().getName());
        editor.putLong(NOTIFICATION_TIME, time);
        editor.apply();
    }

    public long getLastNotificationShowTime() {
        SharedPreferences sp = this.appContext.getSharedPreferences(PREF_NAME_SMART_NOTIFICATION, 0);
        long time = sp.getLong(NOTIFICATION_TIME, 0);
        LogUtils2.logInfo("SharedPrefUtils", "getLastNotificationShowTime = " + time + ",pid = " + Process.myPid() + ",thread = " + Thread.currentThread().getName());
        return time;
    }

    public int getTabLastPos() {
        // Defaults to tab position 1, not 0, when nothing has been saved.
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getInt(TAB_LAST_POS, 1);
    }

    public void setProgressStartTime(long timeStamp) {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putLong(PROGRESS_START_TIME, timeStamp);
        edit.apply();
    }

    public long getLastUpgradeTimestamp() {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getLong(LAST_UPGRADE_TIMESTAMP, 0);
    }

    /**
     * Sets the local flag first, then passes the same flag as the string "1" to
     * AlarmUtils.putSetting on a ThreadPoolUtil thread, so the caller does not wait for that
     * second write.
     */
    public void markSaveContinue() {
        SharedPreferences.Editor editor = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        editor.putBoolean(SAVE_CONTINUE, true);
        editor.apply();
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The anonymous Runnable reaches the field through SharedPrefUtils.this, so it
                // uses this instance's application context.
                AlarmUtils.getInstance(SharedPrefUtils.this.appContext).putSetting("save_continue", String.valueOf(1));
            }
        });
    }

    public int getLauncherIconCount() {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getInt(LAUNCHER_ICON_CNT, 0);
    }

    public void setShareAppUpdateTime(long time) {
        SharedPreferences.Editor editor = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        // This key is a literal used only by this setter and getShareAppUpdateTime, so the two
        // must keep the same spelling.
        editor.putLong("share_app_updata", time);
        editor.apply();
    }

    public int getPreloadCount() {
        // Defaults to -1, so a caller can tell a count that was never saved apart from a saved 0.
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getInt(PRELOAD_COUNT, -1);
    }

    public long getNewFunctionTime(int id) {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getLong(NEW_FUNCTION_TIME + id, 0);
    }

    public void markEnterSuggestionList() {
        SharedPreferences.Editor editor = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        editor.putBoolean(ENTER_SUGGESTION_LIST, true);
        editor.apply();
    }

    public int getNotificationNum() {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getInt(NOTIFICATION_NUM, 0);
    }

    public void saveUpgradeNotification() {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putString(UPGRADE_NOTIFICATION, ViewUtils.getOsVersion());
        edit.apply();
    }

    public int getNotificationCount(String type) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("tips_notification", 0);
        return sharedPreferences.getInt(type, 0);
    }

    public void setUpgradeVersion(int version) {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putInt(UPGRADE_VERSION, version);
        edit.apply();
    }

    public boolean isSmartNotificationFlag(String key) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences(PREF_NAME_SMART_NOTIFICATION, 0);
        return sharedPreferences.getBoolean(key, false);
    }

    public long getProgressStartTime() {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getLong(PROGRESS_START_TIME, 0);
    }

    public long getShareAppUpdateTime() {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getLong("share_app_updata", 0);
    }

    public String getShareChannel() {
        // Returns this placeholder package name until setShareChannel has stored a value.
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getString(SHARE_CHANNEL, "invaliad_package");
    }

    /**
     * Opens a file named by type and reads the key "year-month", so year 5 and month 3 read "5-3".
     * It gives 0 when that key is absent.
     */
    public int getCalendarField(String type, int month, int year) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences(type, 0);
        return sharedPreferences.getInt(year + "-" + month, 0);
    }

    public int getUpgradeVersion() {
        // Defaults to -1 until setUpgradeVersion has stored a version.
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getInt(UPGRADE_VERSION, -1);
    }

    public boolean isCardVideoChecked(String id) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences(CARD_VIDEO_LIST, 0);
        return sharedPreferences.getBoolean(id, false);
    }

    public List getVideoPlayRecords() {
        // Returns a fresh list parsed from the stored text; changes to it are not saved back.
        return parseIntList(this.appContext.getSharedPreferences(PREF_NAME, 0).getString(VIDEO_PLAY_RECORDS, ""));
    }

    public long getCurrentPosition(int mid) {
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getLong(ITEM_LOCATION + mid, 0);
    }

    public boolean isGuideAnimExecuted() {
        // Returns false when no context is held, so the guide animation counts as not yet run.
        if (this.appContext == null) {
            return false;
        }
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getBoolean(EXPECT_GUIDE_ANIMATION, false);
    }

    /**
     * The user's consent to the privacy statement and to network use is the "save continue" flag
     * that PrivacyManager sets through markSaveContinue; each of these reads that flag.
     */
    public boolean isPrivacyAgreed() {
        return isSaveContinue();
    }

    public boolean isPrivacyAccepted() {
        return isSaveContinue();
    }

    public boolean isNetworkAllowed() {
        return isSaveContinue();
    }

    public boolean isNetAllowed() {
        return isSaveContinue();
    }

    public boolean isDataPermitted() {
        return isSaveContinue();
    }

    public boolean isDataReady() {
        return isSaveContinue();
    }

    public boolean isUseDataEnabled() {
        return isSaveContinue();
    }

    public boolean isWarningConfirmed() {
        return isSaveContinue();
    }

    public boolean isReportEnabled() {
        return isSaveContinue();
    }

    public boolean isBrandEnabled() {
        return isSaveContinue();
    }

    public boolean shouldLoadCards() {
        return isSaveContinue();
    }

    /**
     * Blocks until the edits queued by apply() on the main preferences are written.
     */
    public void applyPendingChanges() {
        // Commits an empty editor for the "tips" file only; changes queued by apply() to the other
        // files are not covered by this call.
        this.appContext.getSharedPreferences(PREF_NAME, 0).edit().commit();
    }

    public void recordResume() {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        // Stores the current wall-clock time in milliseconds under "last_resume_time".
        edit.putLong(LAST_RESUME_TIME, System.currentTimeMillis());
        edit.apply();
    }

    public String getSavedRomVersion() {
        // Defaults to "" until resetForRomUpdate has stored a version.
        return this.appContext.getSharedPreferences(PREF_NAME, 0).getString(SAVED_ROM_VERSION, "");
    }

    /**
     * Stores the current ROM version, so the check on resume passes until the next ROM update.
     */
    public void resetForRomUpdate() {
        SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREF_NAME, 0).edit();
        // Uses ViewUtils.getRomVersion under its own key, separate from saveCurrentRom, which
        // stores getOsVersion under "cur_rom".
        edit.putString(SAVED_ROM_VERSION, ViewUtils.getRomVersion());
        edit.apply();
    }
}
