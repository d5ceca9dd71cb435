/** Stand-in for the maker's AI SDK's preference helper: one private SharedPreferences file. */
package com.vivo.aisdk.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.aisdk.SdkGlobalHolder;

public class SPUtils {

    private static final String FILE_NAME = "aisdk_config";

    private SPUtils() {
    }

    private static SharedPreferences sp() {
        Context context = SdkGlobalHolder.getInstance().getApplication();
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void writeSp(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void writeSp(String key, long value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static void writeSp(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean readSp(String key, boolean defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static String readSp(String key, String defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static long readSp(String key, long defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getLong(key, defValue);
    }
}
