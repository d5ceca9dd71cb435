/*
 * Fetches a list of app entries from the server and keeps two package lists: those flagged
 * independent, with their server ids, and those flagged special-tag. It also scans a system
 * directory for APK files of the independent packages. The getters then build "id,version" strings
 * joined by ";" from installed package info, manifest meta-data or the scanned APKs. All state
 * lives in static concurrent collections shared by every method, so loadAppData has to run first:
 * until it fills the lists, the getters have nothing to iterate. getAppInfo keeps its first
 * non-empty result for the rest of the process.
 */
package com.vivo.Tips.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.CustomAppPackageInfo;
import app.net.ResponseParser;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AppInfoUtils {
    private static final String TAG = "AppInfoUtils";
    /**
     * Packages whose entry had independentApp == 1, in server order and without duplicates; read
     * by getAppInfo and getInstalledAppInfo, and used to filter the APK scan.
     */
    private static final List<String> independentAppPackages = new CopyOnWriteArrayList<>();
    /**
     * Server id for each independent package; a lookup for any other package yields null, which
     * the string builders append as the text "null".
     */
    private static final Map<String, Integer> packageIdMap = new ConcurrentHashMap<>();
    private static final List<String> specialTagPackages = new CopyOnWriteArrayList<>();
    private static final List<CustomAppPackageInfo> customAppInfos = new CopyOnWriteArrayList<>();
    private static final String CUSTOM_APP_PATH = "/system/custom";
    /**
     * An empty value means not computed yet or nothing found; once it is non-empty, getAppInfo
     * returns it without querying the package manager again.
     */
    private static String appInfoCache = "";
    /**
     * Guards the double-checked fill in loadAppData so that only one thread issues the
     * package-list request.
     */
    private static final Object lock = new Object();

    /**
     * 数据格式
     */
    public class DataEntry implements Serializable {
        /**
         * One entry parsed by ResponseParser.requestList; independentApp and specialTag are flags
         * where only the value 1 counts, and id is what the info strings report in place of the
         * package name.
         */
        private int id;
        private String appName; //应用名
        private String appPackage; //应用包名
        private int independentApp;
        private int specialTag;

        public String getAppName() {
            return appName;
        }

        public int getId() {
            return id;
        }

        public int getIndependentApp() {
            return independentApp;
        }

        public void setIndependentApp(int independentApp) {
            this.independentApp = independentApp;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public int getSpecialTag() {
            return specialTag;
        }

        public void setSpecialTag(int specialTag) {
            this.specialTag = specialTag;
        }
    }


    /**
     * Synchronized on the class so that concurrent callers cannot scan at the same time; it
     * returns early once any APK has been recorded, so while nothing has matched, the directory is
     * walked again on every call.
     */
    private static synchronized void loadCustomApps(File dir, Context context) {
        if (customAppInfos != null && customAppInfos.size() > 0) {
            return;
        }

        scanApkFiles(dir, context);
    }

    /**
     * Walks the tree depth-first and parses each APK as an archive; hidden directories, empty
     * ones, and those whose listing comes back null are skipped.
     */
    private static void scanApkFiles(File dir, Context context) {

        PackageManager pm = context.getPackageManager();
        if (dir.isFile()) {
            String fileName = dir.getName();
            // The extension is matched case-insensitively, so "Foo.APK" is parsed as well.
            if (fileName.toLowerCase().endsWith(".apk")) {
                PackageInfo pi = null;
                try {
                    // A parse failure is logged and leaves pi null, so the file is ignored.
                    pi = pm.getPackageArchiveInfo(dir.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                } catch (Exception e) {
                    LogUtils2.warn(TAG, "e = " + e);
                }
                CustomAppPackageInfo appInfo = new CustomAppPackageInfo();
                if (pi != null) {
                    appInfo.setAppPackage(pi.packageName);
                    appInfo.setVersion(pi.versionCode);
                    appInfo.setAppPath(dir.getAbsolutePath());
                    // Only archives whose package is already in independentAppPackages are kept,
                    // which is why the scan has to run after the server list is loaded.
                    if (!customAppInfos.contains(pi) && independentAppPackages.contains(pi.packageName)) {
                        customAppInfos.add(appInfo);
                    }
                }
            }
        } else if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (dir.isHidden()||files == null||files.length == 0) {
                return;
            }

            for (File f : files) {
                scanApkFiles(f, context);
            }
        }
    }

    /**
     * The installed version name of the package, or "" when it is not installed.
     */
    public static String getAppVersion(String packageName) {
        // A null or empty name returns "" without querying the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            // Not-installed packages and any other lookup error also give "", as does a null
            // versionName.
            PackageInfo info = TipsApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * For each installed special-tag package, reads the integer meta-data "versionCodeForTips" (0
     * when the key is absent) and emits "id,value". For example, ids 3 and 7 with values 12 and 0
     * give "3,12;7,0"; any lookup failure is logged and that package is left out.
     */
    public static String getMetaInfo(Context context) {
        StringBuilder metaInfo = new StringBuilder();
        PackageManager manager = context.getPackageManager();
        for (String s : specialTagPackages) {
            try {
                ApplicationInfo mApplicationInfo = manager.getApplicationInfo(s, PackageManager.GET_META_DATA);
                if (mApplicationInfo != null) {
                    int versionForTips = mApplicationInfo.metaData.getInt("versionCodeForTips", 0);
                    // The first pair is written without a separator and each later pair is
                    // prefixed with ";".
                    if (TextUtils.isEmpty(metaInfo)) {
                        metaInfo.append(packageIdMap.get(mApplicationInfo.packageName)).append(",").append(versionForTips);
                    } else {
                        metaInfo.append(";").append(packageIdMap.get(mApplicationInfo.packageName)).append(",").append(versionForTips);
                    }
                }
            } catch (Exception e) {
                LogUtils2.verbose(TAG, "e = " + e.getMessage());
            }
        }
        LogUtils2.debug(TAG, "metainfo = " + metaInfo.toString());
        return metaInfo.toString();
    }

    /**
     * Reports the installed versionCode of each independent package as "id,versionCode", for
     * example "5,1200;9,300"; packages that are not installed are skipped.
     */
    public static String getAppInfo(Context context) {
        if (!TextUtils.isEmpty(appInfoCache)) {
            return appInfoCache;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String s : independentAppPackages) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(s, PackageManager.GET_GIDS);
                if (TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(packageIdMap.get(info.packageName)).append(",").append(info.versionCode);
                } else {
                    stringBuilder.append(";").append(packageIdMap.get(info.packageName)).append(",").append(info.versionCode);
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils2.warn(TAG, "e = " + e.getMessage());
            }
        }

        // The result is stored even when empty, but an empty cache fails the check above, so the
        // next call recomputes it.
        appInfoCache = stringBuilder.toString();
        LogUtils2.verbose(TAG, "appinfo = " + appInfoCache);
        return stringBuilder.toString();
    }

    /**
     * mUrl only extends the log tag passed to requestList. The outer emptiness check avoids
     * locking once the list is filled; the inner one stops a second waiting thread from repeating
     * the request. If the server returns no independent entries, the list stays empty and the next
     * call requests again.
     */
    public static void loadAppData(String mUrl) {
        if (independentAppPackages.isEmpty()) {
            synchronized (lock) {
                if (independentAppPackages.isEmpty()) {
                    String url = NetUtils.getInstance().getAppPackageInfoUrl();
                    Map<String, String> force = ViewUtils.getRequestParams();
                    List<DataEntry> list = ResponseParser.requestList(force, TAG + mUrl, url, DataEntry.class);
                if (list != null && !list.isEmpty()) {
                    for (int index = 0;index < list.size(); index++) {
                        String tempPackage = ((DataEntry)list.get(index)).getAppPackage();
                        // The two flags are checked separately, so one entry can land in both
                        // lists.
                        if (((DataEntry)list.get(index)).getIndependentApp() == 1) {
                            // For a duplicated package, the first entry's id is kept.
                            if (!independentAppPackages.contains(tempPackage)) {
                                independentAppPackages.add(tempPackage);
                                packageIdMap.put(tempPackage, ((DataEntry)list.get(index)).getId());
                            }
                        }

                        if (((DataEntry)list.get(index)).getSpecialTag() == 1) {
                            if (!specialTagPackages.contains(tempPackage)) {
                                specialTagPackages.add(tempPackage);
                            }
                        }
                    }
                }

                // The custom-directory scan runs only after the list is filled, so its package
                // filter has something to match; any exception from it is dropped.
                try {
                    if (customAppInfos.isEmpty()) {
                        File dir = new File(CUSTOM_APP_PATH);
                        Context context = TipsApplication.getInstance().getApplicationContext();
                        loadCustomApps(dir, context);
                    }
                } catch (Exception e) {
                }
                }
            }
        }
    }
    /**
     * Same walk as getAppInfo but emits "packageName,versionCode", for example "com.a,12;com.b,3",
     * and it is not cached.
     */
    public static String getInstalledAppInfo(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : independentAppPackages) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(s, PackageManager.GET_GIDS);
                if (TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(info.packageName).append(",").append(info.versionCode);
                } else {
                    stringBuilder.append(";").append(info.packageName).append(",").append(info.versionCode);
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils2.verbose(TAG, "e = " + e.getMessage());
            }

        }
        LogUtils2.debug(TAG, "appinfo = " + stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * Triggers the directory scan if nothing is recorded yet, then emits "id,version" using the
     * version read from each APK archive.
     */
    public static String getCustomAppInfo(Context context) {
        try {
            File dir = new File(CUSTOM_APP_PATH);
            loadCustomApps(dir, context);
        } catch (Exception e) {
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (CustomAppPackageInfo customAppInfo : customAppInfos) {
            try {
                if (TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(packageIdMap.get(customAppInfo.getAppPackage())).append(",")
                            .append(customAppInfo.getVersion());
                } else {
                    stringBuilder.append(";").append(packageIdMap.get(customAppInfo.getAppPackage())).append(",")
                            .append(customAppInfo.getVersion());
                }
            } catch (Exception e) {
                LogUtils2.warn(TAG, "e = " + e.getMessage());
            }

        }
        LogUtils2.info(TAG, "CustomAppInfo = " + stringBuilder.toString());

        return stringBuilder.toString();
    }

    /**
     * Returns the path of the first scanned APK with a matching package, or "" when none matches
     * or no scan has recorded anything.
     */
    public static String getCustomAppPath(String appPackage) {
        if (customAppInfos!=null) {
            for (CustomAppPackageInfo customAppInfo : customAppInfos) {
                if (TextUtils.equals(customAppInfo.getAppPackage(), appPackage)) {
                    return customAppInfo.getAppPath();
                }
            }
        }
        return "";
    }
}
