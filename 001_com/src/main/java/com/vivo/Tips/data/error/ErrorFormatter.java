package com.vivo.Tips.data.error;

import android.text.TextUtils;

/** Joins an error message and the details of one failure into the text of a fault record. */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    public static String format(String message, String desc) {
        // A null or empty desc gives the message alone, with no trailing comma.
        if (TextUtils.isEmpty(desc)) {
            return message;
        }
        return message + "," + desc;
    }
}
