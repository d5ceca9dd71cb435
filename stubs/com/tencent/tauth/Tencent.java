/**
 * Stand-in for the QQ open SDK's entry class. There is no QQ client here: the result an activity
 * gets back is handed to the listener as it came (cancelled, missing, or its extras).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

public class Tencent {

    /** Request code of a share to QQ. */
    public static final int REQUEST_QQ_SHARE = 10103;
    /** Request code of a share to Qzone. */
    public static final int REQUEST_QZONE_SHARE = 10104;

    private Tencent() {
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
