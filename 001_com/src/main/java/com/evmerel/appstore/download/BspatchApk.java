/*
 * Guards a native patch call behind a library-load check: the static initializer tries once to
 * load the native library and records whether it worked. applyPatch forwards its three paths to
 * the native method only in that case, and returns -1 when the library is missing or the call
 * throws.
 */
package com.evmerel.appstore.download;

import com.vivo.upgradelibrary.common.log.LogPrinter;

public class BspatchApk {
    private static final String TAG = "BspatchApk";
    private static boolean mHasLoad = true;
    private static boolean mIsSupportPatch = false;

    public BspatchApk() {
    }

    public static boolean isSupportPatch() {
        return mIsSupportPatch;
    }

    public static boolean getLoadStatus() {
        return mHasLoad;
    }

    public int applyPatch(String _oldApkPath, String _newApkPath, String _patchPath) {
        if (!mIsSupportPatch) {
            return -1;
        } else {
            try {
                return applyPatchToOldApk(_oldApkPath, _newApkPath, _patchPath);
            } catch (Throwable e) {
                LogPrinter.error("BspatchApk", "applyPatch error." + e.getMessage());
                return -1;
            }
        }
    }

    // Implemented in the native BspatchApk library
    private native int applyPatchToOldApk(String oldApkPath, String newApkPath, String patchPath);

    static {
        try {
            System.loadLibrary("BspatchApk");
            // Reached only if loadLibrary returned normally; any Throwable, including a link
            // error, leaves patching off.
            mIsSupportPatch = true;
        } catch (Throwable e) {
            LogPrinter.warn("BspatchApk", "loadLibrary failed, stack:" + e);
            mIsSupportPatch = false;
        }

    }
}
