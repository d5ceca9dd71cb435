/**
 * Stand-in for the QQ open SDK's entry class. There is no QQ client here: a share is never handed
 * on (the listener hears cancel, or an error without permission), and the result an activity gets
 * back is handed to the listener as it came (cancelled, missing, or its extras).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    /** Request code of a share to QQ. */
    public static final int REQUEST_QQ_SHARE = 10103;
    /** Request code of a share to Qzone. */
    public static final int REQUEST_QZONE_SHARE = 10104;

    private static boolean permissionGranted;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** Returns an entry for {@code appId}; null when there is no id to share under. */
    public static Tencent createInstance(String appId, Context context) {
        if (appId == null || appId.length() == 0 || context == null) {
            return null;
        }
        return new Tencent(appId);
    }

    /** Records whether the user allowed the SDK's permissions. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /**
     * There is no QQ client to hand the share to: the listener is told the share was cancelled when
     * permission was given, or answers an error when it was not.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerNoClient(listener);
    }

    /** Same answer as {@link #shareToQQ}: nothing is shared to Qzone. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerNoClient(listener);
    }

    private static void answerNoClient(IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (permissionGranted) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(-1, "permission not granted", null));
        }
    }

    /**
     * Answers {@code listener} with the activity result of a share request. Returns false when the
     * request code is not one of this SDK's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (data == null) {
            listener.onError(new UiError(-6, "no result data", null));
        } else {
            listener.onComplete(data.getExtras());
        }
        return true;
    }
}
