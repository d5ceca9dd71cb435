/*
 * Reads one value from the platform's Global, System or Secure settings tables, chosen by name at
 * run time, and returns it boxed as an Object. getSetting matches the table name and passes the
 * call to one of three readers. Each reader matches the type name "Integer", "String", "Float" or
 * "Long", parses defValue into that type as the fallback, and queries the matching Settings class
 * through the context's ContentResolver. No state is kept between calls. A name that matches
 * nothing gives null, and an exception inside a call is logged and also ends in null.
 */
package app.launch;

import android.content.Context;
import android.provider.Settings;

import com.vivo.Tips.utils.LogUtils2;

public abstract class SettingHelper {

    /**
     * Matching is exact and case-sensitive, so "system" matches no case and the method returns
     * null. A null table throws at hashCode() and is caught here, which also gives null. Example:
     * table "System", type "Integer", key "k", defValue "5" goes to getSystemSetting, which
     * returns Integer 5 when "k" is absent.
     */
    public static Object getSetting(Context context, String table, String type, String key, String defValue) {
        Object result = null;
        try {
            // 65535 is (char) -1, which no case assigns, so it means no match until a hash case is
            // confirmed by equals.
            char index = 65535;
            switch (table.hashCode()) {
                // The hash constant only narrows the candidate and equals confirms it, so a
                // different string with the same hash falls through with index unchanged.
                case -1822406761:
                    if (table.equals("Secure")) {
                        index = 2;
                        break;
                    }
                    break;
                case -1803461041:
                    if (table.equals("System")) {
                        index = 1;
                        break;
                    }
                    break;
                case 2135814083:
                    if (table.equals("Global")) {
                        index = 0;
                        break;
                    }
                    break;
            }
            if (index == 0) {
                result = getGlobalSetting(context, type, key, defValue);
            } else if (index == 1) {
                result = getSystemSetting(context, type, key, defValue);
            } else if (index != 2) {
                // An unknown table name returns null directly; the catch below plays no part.
                return null;
            } else {
                result = getSecureSetting(context, type, key, defValue);
            }
        } catch (Exception e) {
            // Only failures in the table match reach this catch, such as a null table; the three
            // readers catch their own.
            LogUtils2.logError("SettingProviderHelper", " " + e.getMessage());
        }
        return result;
    }

    /**
     * For Integer, Float and Long, defValue is parsed before the lookup. A null or unparsable
     * defValue, such as "abc" with "Integer", therefore throws; the exception is logged and the
     * method returns null even when the key exists.
     */
    public static Object getGlobalSetting(Context context, String type, String key, String defValue) {
        Object result = null;
        try {
            char index = 65535;
            switch (type.hashCode()) {
                case -672261858:
                    if (type.equals("Integer")) {
                        index = 0;
                        break;
                    }
                    break;
                case -1808118735:
                    if (type.equals("String")) {
                        index = 1;
                        break;
                    }
                    break;
                case 67973692:
                    if (type.equals("Float")) {
                        index = 2;
                        break;
                    }
                    break;
                case 2374300:
                    if (type.equals("Long")) {
                        index = 3;
                        break;
                    }
                    break;
            }
            if (index == 0) {
                result = Integer.valueOf(Settings.Global.getInt(context.getContentResolver(), key, Integer.valueOf(defValue).intValue()));
            } else if (index == 1) {
                // The String case never reads defValue, and an absent key comes back as null.
                result = Settings.Global.getString(context.getContentResolver(), key);
            } else if (index == 2) {
                result = Float.valueOf(Settings.Global.getFloat(context.getContentResolver(), key, Float.parseFloat(defValue)));
            } else if (index != 3) {
                return null;
            } else {
                result = Long.valueOf(Settings.Global.getLong(context.getContentResolver(), key, Long.parseLong(defValue)));
            }
        } catch (Exception e) {
            LogUtils2.logError("SettingProviderHelper", " " + e.getMessage());
        }
        return result;
    }

    /**
     * Same dispatch as getGlobalSetting, but against Settings.Secure.
     */
    public static Object getSecureSetting(Context context, String type, String key, String defValue) {
        Object result = null;
        try {
            char index = 65535;
            switch (type.hashCode()) {
                case -672261858:
                    if (type.equals("Integer")) {
                        index = 0;
                        break;
                    }
                    break;
                case -1808118735:
                    if (type.equals("String")) {
                        index = 1;
                        break;
                    }
                    break;
                case 67973692:
                    if (type.equals("Float")) {
                        index = 2;
                        break;
                    }
                    break;
                case 2374300:
                    if (type.equals("Long")) {
                        index = 3;
                        break;
                    }
                    break;
            }
            if (index == 0) {
                result = Integer.valueOf(Settings.Secure.getInt(context.getContentResolver(), key, Integer.valueOf(defValue).intValue()));
            } else if (index == 1) {
                result = Settings.Secure.getString(context.getContentResolver(), key);
            } else if (index == 2) {
                result = Float.valueOf(Settings.Secure.getFloat(context.getContentResolver(), key, Float.parseFloat(defValue)));
            } else if (index != 3) {
                return null;
            } else {
                result = Long.valueOf(Settings.Secure.getLong(context.getContentResolver(), key, Long.parseLong(defValue)));
            }
        } catch (Exception e) {
            LogUtils2.logError("SettingProviderHelper", " " + e.getMessage());
        }
        return result;
    }

    /**
     * Same dispatch as getGlobalSetting, against Settings.System, which is the table getSetting
     * picks for "System".
     */
    public static Object getSystemSetting(Context context, String type, String key, String defValue) {
        Object result = null;
        try {
            char index = 65535;
            switch (type.hashCode()) {
                case -672261858:
                    if (type.equals("Integer")) {
                        index = 0;
                        break;
                    }
                    break;
                case -1808118735:
                    if (type.equals("String")) {
                        index = 1;
                        break;
                    }
                    break;
                case 67973692:
                    if (type.equals("Float")) {
                        index = 2;
                        break;
                    }
                    break;
                case 2374300:
                    if (type.equals("Long")) {
                        index = 3;
                        break;
                    }
                    break;
            }
            if (index == 0) {
                result = Integer.valueOf(Settings.System.getInt(context.getContentResolver(), key, Integer.valueOf(defValue).intValue()));
            } else if (index == 1) {
                result = Settings.System.getString(context.getContentResolver(), key);
            } else if (index == 2) {
                result = Float.valueOf(Settings.System.getFloat(context.getContentResolver(), key, Float.parseFloat(defValue)));
            } else if (index != 3) {
                return null;
            } else {
                result = Long.valueOf(Settings.System.getLong(context.getContentResolver(), key, Long.parseLong(defValue)));
            }
        } catch (Exception e) {
            LogUtils2.logError("SettingProviderHelper", " " + e.getMessage());
        }
        return result;
    }
}
