/** Stand-in for the maker's key SDK's operation report: logs each attempt; nothing is uploaded. */
package com.vivo.seckeysdk.utils;

import android.content.Context;

public class ActionReporter {

    private ActionReporter() {
    }

    public static String getActionName(int action) {
        switch (action) {
            case 21312:
                return "aesEncrypt";
            case 21313:
                return "aesDecrypt";
            case 21314:
                return "rsaEncrypt";
            case 21315:
                return "rsaDecrypt";
            case 21316:
                return "sign";
            case 21317:
                return "signatureVerify";
            default:
                return "action" + action;
        }
    }

    public static void report(Context context, int type, int times, int action, int errorCode) {
        if (errorCode != 0) {
            SdkLog.d("SecurityKey", getActionName(action) + " attempt " + times + " error " + errorCode);
        }
    }
}
