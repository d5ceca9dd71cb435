/**
 * Stand-in for the OAID SDK's entry. This device has no id provider the stand-in can ask, so it
 * answers "device not supported" and tells the listener so, with no supplier.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
