package com.vivo.aisdk.fbe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.UserManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.vivo.aisdk.support.LogUtils;
import com.vivo.aisdk.support.SPUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Direct Boot适配：使用设备加密存储空间的Context，并把SharedPreferences从凭据加密存储空间迁移到设备加密存储空间。
 */

@Keep
public class FbeCompat {

    private static volatile Context sGlobalContext;
    private static final String TAG = "FbeCompat";
    private static final String IS_MIGRATED = "aisdk_fbe_migrated";

    /**
     * just migrate files from credential protected area to device protected area
     */
    public static void migrateData() {
        // Runs only when the global context is already device protected, because the migration
        // moves data from credential storage into it.
        if (getGlobalContext() != null && ContextCompat.isDeviceProtected(getGlobalContext())) {
            migrateData(getGlobalContext(), ContextCompat.createCredentialProtectedContext(getGlobalContext()));
        }
    }

    /**
     * migrate data from credential protected area to device protected area
     *
     * @param deContext deprotected context
     * @param ceContext credential protected context
     */
    @SuppressLint("ApplySharedPref")
    private static void migrateData(Context deContext, Context ceContext) {
        LogUtils.d(TAG, "FbeCompat migrateData");
        if (ceContext == null || deContext == null) {
            return;
        }

        // One-time migration guarded by a persisted flag. The flag is set only after a successful
        // move, so the files are not moved again on later calls but a failed run is retried.
        boolean isMigrated = SPUtils.readSp(IS_MIGRATED, false);
        if (!isMigrated) {
            if (migrateSharedPreferences(deContext, ceContext)) {
                SPUtils.writeSp(IS_MIGRATED, true);// mark migration as done
            }
        } else {
            LogUtils.d(TAG, "has already migrated");
        }
    }

    /**
     * Null context throws. After the first successful init, later calls are ignored and the first
     * context is kept.
     */
    private static void appContextInit(Context mContext) {
        if (mContext == null) {
            throw new NullPointerException("Context should not be null!");
        }

        if (sGlobalContext != null) {
            return;
        }

        LogUtils.i(TAG, "FbeCompat app context init");
        boolean isBeforeNFull = !ContextCompat.isDirectBootSupported();
        if (isBeforeNFull) {
            LogUtils.i(TAG, "before Android N, will not compat fbe");
            setupContext(mContext);
            return;
        }

        boolean compat = ContextCompat.isDeviceProtected(mContext);
        if (compat) {
            LogUtils.i(TAG, "already compat");
            setupContext(mContext);
        } else {
            // A device-protected context is used only for direct-boot-aware apps. Otherwise, or if
            // creation fails, the given context is kept.
            boolean isUseDirectBoot = ContextCompat.isAppDirectBootAware(mContext);
            LogUtils.i(TAG, "isUseDirectBoot = " + isUseDirectBoot);
            if (isUseDirectBoot) {
                Context deContext = ContextCompat.createDeviceProtectedContext(mContext);
                LogUtils.i(TAG, "create deContext " + deContext);
                if (deContext != null) {
                    setupContext(deContext);
                } else {
                    setupContext(mContext);
                }
            } else {
                setupContext(mContext);
            }
        }
    }

    public static void appInit(Context context) {
        appContextInit(context);
    }


    public static Context getGlobalContext() {
        return sGlobalContext;
    }

    /**
     * migrate shared preferences from credential protected area to device protected area
     *
     * @param deContext deprotected context
     * @param ceContext credential protected context
     * @return true if every file was moved, false if the listing failed, storage is locked or a
     * move failed
     */
    private static boolean migrateSharedPreferences(Context deContext, Context ceContext) {
        if (!ContextCompat.isDirectBootSupported()) {
            return true;
        }

        LogUtils.d(TAG, "migrateSharedPreferences");
        // Only the SDK's own preference files are selected: "AppConfigs.xml",
        // "vcode_impl_common.xml" and files starting with "FNKConfigs-".
        File ceSpDir = new File(ceContext.getDataDir(), "shared_prefs");
        String[] ceSpList = ceSpDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (!TextUtils.isEmpty(name)) {
                    // migrate all aisdk sp from ce to de
                    return name.equals("AppConfigs.xml") || name.equals("vcode_impl_common.xml") || name.startsWith("FNKConfigs-");
                }
                return false;
            }
        });
        boolean moved = true;
        if (ceSpList != null && ceSpList.length > 0) {
            for (String filename : ceSpList) {
                // moveSharedPreferencesFrom takes the name without ".xml", so "AppConfigs.xml"
                // becomes "AppConfigs". Names with no dot or a leading dot are skipped.
                int lastIndex = filename.lastIndexOf(".");
                if (lastIndex <= 0) {
                    continue;
                }
                moved &= deContext.moveSharedPreferencesFrom(ceContext, filename.substring(0, lastIndex));
            }
        } else {
            LogUtils.e(TAG, "migrateSharedPreferences sp list is null or empty");
            // locked credential storage shows no files, so an empty listing counts only once unlocked
            moved = ceSpList != null && ceContext.getSystemService(UserManager.class).isUserUnlocked();
        }
        return moved;
    }

    private static void setupContext(Context mContext) {
        if (ContextCompat.isDirectBootSupported()) {
            LogUtils.i(TAG, "setupContext " + mContext.isDeviceProtectedStorage());
        }
        sGlobalContext = mContext;
    }

}
