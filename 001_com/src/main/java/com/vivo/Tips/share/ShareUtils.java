/*
 * Builds the list of share targets (QQ, Qzone, WeChat, WeChat Moments, Weibo, messaging) that are
 * installed on the device, and prunes it using share settings cached in a content provider.
 * buildShareAppList walks three parallel tables that share one index, adds an extra entry for QQ
 * and for WeChat, then hands the list to filterDisabledShareApps. That method drops entries whose
 * package row is marked closed and copies the QQ and WeChat app keys into ShareSdkUtils.
 * updateShareAppData refreshes those provider rows from the network at most once every 30 minutes,
 * so the filtering depends on it having run earlier.
 */
package com.vivo.Tips.share;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.text.TextUtils;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.ShareAppEntry;
import com.vivo.Tips.data.entry.ShareAppInfo;
import com.vivo.Tips.provider.TipsContract;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.net.ResponseParser;

public abstract class ShareUtils {
    /**
     * Icons by share index; entry i here matches entry i in shareTypes and sharePackages and in
     * the share_items string array.
     */
    private static final int[] shareIcons = {R.drawable.share_qq,
            R.drawable.share_qzone,
            R.drawable.share_wx_cjq,
            R.drawable.share_wx_friends,
            R.drawable.share_weibo,
            R.drawable.share_weibo,
            R.drawable.share_msg
    };

    /**
     * Type keys by the same index; index 5 repeats "weibo" and is only reachable through a
     * placeholder package, so it is never built.
     */
    private static final ArrayList shareTypes = new ArrayList<String>() {
        {
            add("qq");
            add("qzone");
            add("weixin");
            add("wx_friend");
            add("weibo");
            add("weibo");
            add("mms");
        }
    };

    /**
     * Packages by the same index; the placeholder marks entries (1, 3, 5) that are not separate
     * apps and are only added beside their parent at i + 1.
     */
    private static final ArrayList sharePackages = new ArrayList<String>() {
        {
            add("com.tencent.mobileqq");
            add("invaliad_package");
            add("com.tencent.mm");
            add("invaliad_package");
            add("com.sina.weibo");
            add("invaliad_package");
            add("com.android.mms");
        }
    };

    /**
     * Changes the passed list in place and returns that same list; on a query error the list comes
     * back unfiltered or partly filtered.
     */
    public static List filterDisabledShareApps(List list, Context context) {
        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();
        try {
            cursor = resolver.query(TipsContract.ShareAppUri.uri, new String[]{"share_package", "is_open", "app_key"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                boolean isOpenShareApp;
                String sharePackageName, appkey;
                do {
                    // Any value other than 1, including 0, counts as closed.
                    isOpenShareApp = cursor.getInt(cursor.getColumnIndexOrThrow("is_open")) == 1;
                    sharePackageName = cursor.getString(cursor.getColumnIndexOrThrow("share_package"));
                    appkey = cursor.getString(cursor.getColumnIndexOrThrow("app_key"));

                    if (!isOpenShareApp) {
                        // Removes every entry with this package, so a closed QQ row drops both QQ
                        // and Qzone.
                        for (Iterator i = list.iterator(); i.hasNext(); ) {
                            ShareAppInfo app = (ShareAppInfo) i.next();
                            if (app.getPackageName().equals(sharePackageName)) {
                                i.remove();
                            }
                        }
                    } else if (TextUtils.equals(sharePackageName, "com.tencent.mobileqq")) {
                        // App keys are only taken from open rows; a closed row leaves the earlier
                        // key in ShareSdkUtils untouched.
                        ShareSdkUtils.qqAppId = appkey;
                    } else if (TextUtils.equals(sharePackageName, "com.tencent.mm")) {
                        ShareSdkUtils.wxAppId = appkey;
                    }
                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            LogUtils2.logVerboseAlt("ShareUtils", "e = " + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils2.logError("ShareUtils", "e = " + e);
                }
            }
        }

        return list;
    }

    /**
     * Returns an empty list for a null context without touching the provider.
     */
    public static List buildShareAppList(Context context) {
        List list = new ArrayList();
        if (context == null)
            return list;

        String[] shareNames = context.getResources().getStringArray(R.array.share_items);
        for (String PackageName : (ArrayList<String>) sharePackages) {

            if ("invaliad_package".equals(PackageName)) {
                continue;
            }

            PackageInfo pkgInfo = null;
            try {
                // A package that is not installed makes the lookup throw, leaving pkgInfo null so
                // the entry is skipped.
                pkgInfo = context.getPackageManager().getPackageInfo(PackageName, 16384);
                pkgInfo.toString();
            } catch (Exception e) {

            }
            if (pkgInfo == null) continue;
            // indexOf returns the first match, which is correct because every real package appears
            // once; for "com.tencent.mm" it gives 2.
            int i = sharePackages.indexOf(PackageName);

            ShareAppInfo app = new ShareAppInfo();
            app.setIcon(shareIcons[i]);
            app.setAppName(shareNames[i]);
            app.setType((String) shareTypes.get(i));
            app.setPackageName(PackageName);
            list.add(app);

            // add the  qq qzone
            if (i == shareTypes.indexOf("qq")) {
                ShareAppInfo qqzone = new ShareAppInfo();
                qqzone.setAppName(shareNames[i + 1]);
                qqzone.setIcon(shareIcons[i + 1]);
                qqzone.setPackageName("com.tencent.mobileqq");
                qqzone.setType((String) shareTypes.get(i + 1));
                list.add(qqzone);
            }

            // add the wx friends
            if (i == shareTypes.indexOf("weixin")) {

                ShareAppInfo cjq = new ShareAppInfo();
                cjq.setAppName(shareNames[i + 1]);
                cjq.setIcon(shareIcons[i + 1]);
                cjq.setPackageName("com.tencent.mm");
                cjq.setType((String) shareTypes.get(i + 1));
                list.add(cjq);

            }
        }
        return filterDisabledShareApps(list, context);
    }

    public static void updateShareAppData() {
        LogUtils2.logVerboseAlt("ShareUtils", "updateShareAppDataIfNeed1");
        try {
            long oldTime = SharedPrefUtils.getInstance().getShareAppUpdateTime();
            long currTime = System.currentTimeMillis();
            // 30 * 60000 ms is 1,800,000 ms; abs also allows a refresh after the clock has been
            // set back.
            if (Math.abs((currTime - oldTime)) > (30 * 60000L)) {
                LogUtils2.logVerboseAlt("ShareUtils", "updateShareAppDataIfNeed");
                // The time is saved before the request, so a failed request still blocks another
                // try for 30 minutes.
                SharedPrefUtils.getInstance().setShareAppUpdateTime(System.currentTimeMillis());
                String url = NetUtils.getInstance().getShareInfoUrl();
                List<ShareAppEntry> listInfos = ResponseParser.requestList(ViewUtils.getDeviceInfoMap(),
                        "shareApp",
                        url,
                        ShareAppEntry.class);
                ContentResolver contentResolver = TipsApplication.getInstance().getContentResolver();
                // A non-null result clears the table even if it is empty, which leaves no rows; a
                // null result keeps the old rows.
                if (listInfos != null) {
                    contentResolver.delete(TipsContract.ShareAppUri.uri,null,null);
                }
                if (listInfos != null && listInfos.size() > 0) {
                    for (ShareAppEntry entry:listInfos){
                        ContentValues values = new ContentValues();
                        values.put("share_app",entry.getShareApp());
                        values.put("app_key", entry.getAppkey());
                        values.put("share_package",entry.getSharePackage());
                        // Stored as an integer so the == 1 check in filterDisabledShareApps can
                        // read it with getInt.
                        values.put("is_open",Integer.valueOf(entry.getIsUse()));
                        contentResolver.insert(TipsContract.ShareAppUri.uri,values);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.logVerboseAlt("ShareUtils", "E = " + e.getMessage());
        }
    }


}
