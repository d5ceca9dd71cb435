/*
 * Exposes no rows through the standard provider entry points; its only work is in call, which
 * callers invoke by method name. When the daemon service package flags in its meta-data that it
 * supports activity monitoring, call does nothing. Otherwise "getComponentConfigSimple" returns a
 * list of components built from two index-paired string-array resources.
 * "onTopActivityChangedSimple" reads the foreground activity from the extras and, depending on its
 * activity type and class, asks SmartNotificationUtils to show a notification right away or to
 * start a job.
 */
package com.vivo.Tips.provider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SmartNotificationUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;

public class VivoAssistProvider extends ContentProvider {
    private static final String TAG = "VivoAssistProvider";

    /**
     * Returns true so the framework treats the provider as loaded; there is no state to prepare.
     */
    @Override
    public boolean onCreate() {
        LogUtils2.logVerboseAlt("VivoAssistProvider", "onCreate");
        return true;
    }

    /**
     * query, getType, insert, delete and update are stubs returning null or zero, so the provider
     * serves no data.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * The framework's default for the cancellable form calls the five-argument query above, so
     * this also yields null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public void dump(FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        super.dump(fileDescriptor, printWriter, args);
    }

    /**
     * Every path returns null except getComponentConfigSimple; an empty or unknown method name
     * also returns null.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (TextUtils.isEmpty(method)) {
            return null;
        }
        // The check runs before the method is examined, so when the daemon reports support, both
        // methods become no-ops.
        if (isDaemonServiceSupported()) {
            LogUtils2.logVerboseAlt(TAG, "isVivoDaemonServiceSupport true");
            return null;
        }
        method.hashCode();
        if (!method.equals("onTopActivityChangedSimple")) {
            if (!method.equals("getComponentConfigSimple")) {
                return null;
            }
            Bundle result = new Bundle();
            LogUtils2.logVerboseAlt(TAG, "getComponentConfigSimple");
            // The two arrays are paired by index: entry i is the class name for package i. The
            // loop is bounded by the package array, so the entry array must be at least as long or
            // the indexing throws.
            String[] vivo_assistant_system_tips_package = TipsApplication.getInstance().getResources().getStringArray(R.array.vivo_assistant_system_tips_package);
            String[] vivo_assistant_system_tips_entry = TipsApplication.getInstance().getResources().getStringArray(R.array.vivo_assistant_system_tips_entry);
            ArrayList components = new ArrayList();
            for (int i = 0; i < vivo_assistant_system_tips_package.length; i++) {
                ComponentName componentName = new ComponentName(vivo_assistant_system_tips_package[i], vivo_assistant_system_tips_entry[i]);
                LogUtils2.logVerboseAlt(TAG, "getComponentConfigSimple " + componentName.toString());
                components.add(componentName);
            }
            // Callers read the component list under the key "config_component".
            result.putParcelableArrayList("config_component", components);
            return result;
        }
        LogUtils2.logVerboseAlt(TAG, "onTopActivityChangedSimple");
        // With no extras there is no activity to inspect.
        if (extras == null) {
            return null;
        }
        ComponentName componentName = (ComponentName) extras.getParcelable("componentName");
        String className = extras.getString("className");
        String packageName = extras.getString("packageName");
        // getInt yields 0 when the key is absent; 0 matches neither branch below, so such a call
        // returns null.
        int activityType = extras.getInt("activityType");
        LogUtils2.logVerboseAlt(TAG, "activityType = " + activityType + " className = " + className + " packageName " + packageName);
        // Type 2: classes supported by the phone or vision checks take priority and are shown at
        // once unless a long-time job already exists. Otherwise only a wallet bus card class gets
        // a job started rather than an immediate notification.
        if (activityType == 2) {
            if (SmartNotificationUtils.isSmartPhoneNotifySupported(className) || SmartNotificationUtils.isUiVisionNotifySupported(className)) {
                if (SmartNotificationUtils.isExistLongTimeJob()) {
                    return null;
                }
                SmartNotificationUtils.showSmartNotification(packageName, className);
                return null;
            } else if (!SmartNotificationUtils.isWalletBusCardSupported(className)) {
                return null;
            } else {
                SmartNotificationUtils.startSmartNotificationJob(packageName, className);
                return null;
            }
        } else if (activityType != 1) {
            return null;
        } else {
            // Type 1: entry status is recorded for every class before the clock check, so it is
            // updated even when no notification follows.
            SmartNotificationUtils.setEntryStatus(className);
            if (!SmartNotificationUtils.isClockNotifySupported(className) || SmartNotificationUtils.isExistLongTimeJob()) {
                return null;
            }
            SmartNotificationUtils.showSmartNotification(packageName, className);
            return null;
        }
    }

    /**
     * Any failure, including NameNotFoundException when the daemon package is absent, gives false,
     * so call then handles requests normally.
     */
    private boolean isDaemonServiceSupported() {
        ApplicationInfo applicationInfo;
        try {
            PackageManager packageManager = TipsApplication.getInstance().getPackageManager();
            boolean isSupport = false;
            // 128: read the daemon service's meta-data
            if ((applicationInfo = packageManager.getApplicationInfo("com.vivo.daemonService", 128)) != null && applicationInfo.metaData != null) {
                isSupport = applicationInfo.metaData.getBoolean("tips_activity_monitor_support", false);
            }
            return isSupport;
        } catch (Exception e) {
            return false;
        }
    }
}
