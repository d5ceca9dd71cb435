/*
 * Offers static typed getters and setters over one private SharedPreferences file, grouped into
 * nested stores by topic. Every store shares the single prefs instance created when TrackerPrefs
 * is initialized, so the tracker config singleton must already hold a context by then. Most
 * setters use apply, which updates memory at once and writes to disk in the background; the
 * first-launch-date and fused-day setters use commit, which writes synchronously on the calling
 * thread. Getters fall back to an empty string or zero for keys never written.
 */
package app.tracker;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.version.VersionInfo;

import java.util.Locale;

public abstract class TrackerPrefs {
    /**
     * Created during TrackerPrefs class initialization, which any nested store triggers on its
     * first use of this field; MODE_PRIVATE limits the file to this app.
     */
    private static final SharedPreferences prefs = TrackerConfigImpl
        .getInstance().getContext().getSharedPreferences("vcode_impl_common", Context.MODE_PRIVATE);

    public static void flush() {
        // Commits an editor with no changes, blocking the calling thread until commit returns.
        prefs.edit().commit();
    }

    /**
     * Keeps the account type, id and iv under three separate keys.
     */
    public abstract static class AccountStore {
        private static final String ACCOUNT_TYPE_KEY = "account_type";

        private static final String ACCOUNT_ID_KEY = "account_id";

        private static final String ACCOUNT_IV_KEY = "account_iv";

        /**
         * Removes only the id and type; account_iv stays until setAccountIv overwrites it.
         */
        public static void clearAccount() {
            prefs.edit().remove(ACCOUNT_ID_KEY)
                    .remove(ACCOUNT_TYPE_KEY)
                    .apply();
        }

        public static void setAccountType(final int value) {
            prefs.edit().putInt(ACCOUNT_TYPE_KEY, value).apply();
        }

        public static void setAccountId(final String value) {
            prefs.edit().putString(ACCOUNT_ID_KEY, value).apply();
        }

        public static String getAccountId() {
            return prefs.getString(ACCOUNT_ID_KEY, "");
        }

        public static void setAccountIv(final String value) {
            prefs.edit().putString(ACCOUNT_IV_KEY, value).apply();
        }

        public static String getAccountIv() {
            return prefs.getString(ACCOUNT_IV_KEY, "");
        }

        public static int getAccountType() {
            // Reads 0 when no type has been stored or after clearAccount.
            return prefs.getInt(ACCOUNT_TYPE_KEY, 0);
        }
    }

    /**
     * Holds a key string and an iv string under two keys; nothing here encodes or checks them.
     */
    public abstract static class SqlCipherKeyStore {
        private static final String SQL_CIPHER_KEY = "sql_cipher_key";

        private static final String SQL_CIPHER_IV = "sql_cipher_iv";

        public static void setSqlCipherIv(final String value) {
            prefs.edit().putString(SQL_CIPHER_IV, value).apply();
        }

        public static String getSqlCipherIv() {
            return prefs.getString(SQL_CIPHER_IV, "");
        }

        public static void setSqlCipherKey(final String value) {
            prefs.edit().putString(SQL_CIPHER_KEY, value).apply();
        }

        public static String getSqlCipherKey() {
            return prefs.getString(SQL_CIPHER_KEY, "");
        }
    }

    /**
     * Holds a single uuid string that callers must set; nothing here generates it.
     */
    public abstract static class CommonParamsStore {
        private static final String UUID_KEY = "common_params_uuid";

        public static void setCommonParamsUuid(final String value) {
            prefs.edit().putString(UUID_KEY, value).apply();
        }

        public static String getCommonParamsUuid() {
            return prefs.getString(UUID_KEY, "");
        }
    }

    /**
     * Holds a key string and an iv string under two keys, written with apply.
     */
    public abstract static class SecretKeyStore {
        private static final String SECRET_KEY = "secret_key";

        private static final String SECRET_IV = "secret_iv";

        public static void setSecretIv(final String value) {
            prefs.edit().putString(SECRET_IV, value).apply();
        }

        public static String getSecretIv() {
            return prefs.getString(SECRET_IV, "");
        }

        public static void setSecretKey(final String value) {
            prefs.edit().putString(SECRET_KEY, value).apply();
        }

        public static String getSecretKey() {
            return prefs.getString(SECRET_KEY, "");
        }
    }

    public abstract static class FileClearStore {
        private static final String FILE_CLEAR_TIME_KEY = "file_clear_time";

        /**
         * Stored as a long; getFileClearTime reads 0 until the first set.
         */
        public static void setFileClearTime(final long value) {
            prefs.edit().putLong(FILE_CLEAR_TIME_KEY, value).apply();
        }

        public static long getFileClearTime() {
            return prefs.getLong(FILE_CLEAR_TIME_KEY, 0);
        }
    }


    public abstract static class SdkVersionStore {
        /**
         * The stored value comes from VersionInfo, not from a caller argument.
         */
        private static final String SDK_VERSION_KEY = "sdk_version";

        /**
         * Stores the current SDK version code; getSdkVersion reads 0 until this has
         * run.
         */
        public static void setSdkVersion() {
            prefs.edit().putLong(SDK_VERSION_KEY, VersionInfo.getSdkVersionCode())
                    .apply();
        }

        public static long getSdkVersion() {
            return prefs.getLong(SDK_VERSION_KEY, 0);
        }
    }

    public abstract static class FirstLaunchStore {
        private static final String FIRST_LAUNCH_REPORTED_KEY = "first_launch_reported";

        public static void setFirstLaunchReported(final String value) {
            prefs.edit().putString(FIRST_LAUNCH_REPORTED_KEY, value).apply();
        }

        public static String getFirstLaunchReported() {
            return prefs.getString(FIRST_LAUNCH_REPORTED_KEY, "");
        }
    }

    /**
     * Keys are built per category, so category app gives first_launch_date_app and
     * pub_first_launch_date_app, each holding its own date. Locale.US keeps key formatting fixed.
     */
    public abstract static class FirstLaunchDateStore {
        private static final String FIRST_LAUNCH_DATE_KEY = "first_launch_date_%s";

        private static final String PUB_FIRST_LAUNCH_DATE_KEY = "pub_first_launch_date_%s";

        public static void setFirstLaunchDate(final String category, final String date) {
            // commit rather than apply, so the date is on disk when this returns.
            prefs.edit().putString(String.format(Locale.US, FIRST_LAUNCH_DATE_KEY, category), date)
                    .commit();
        }

        public static String getFirstLaunchDate(final String category) {
            return prefs.getString(String.format(Locale.US, FIRST_LAUNCH_DATE_KEY, category), "");
        }

        public static void setPubFirstLaunchDate(final String category, final String date) {
            prefs.edit().putString(String.format(Locale.US, PUB_FIRST_LAUNCH_DATE_KEY, category), date)
                    .commit();
        }

        public static String getPubFirstLaunchDate(final String category) {
            return prefs.getString(String.format(Locale.US, PUB_FIRST_LAUNCH_DATE_KEY, category), "");
        }
    }

    public abstract static class FuseDayStore {
        private static final String FUSED_DAY_KEY = "fuse_fused_day_%s";

        public static String getFuseFusedDay(final String category) {
            // For a String category, %s ignores the locale, so this key matches the one the setter
            // writes under Locale.US.
            return prefs.getString(String.format(Locale.getDefault(), FUSED_DAY_KEY, category), "");
        }

        public static void setFuseFusedDay(final String category, final String date,
                final boolean deleteTask) {
            // true stores the date under fuse_fused_day_<category>; false removes that key, after
            // which the getter reads an empty string.
            if (deleteTask) {
                prefs.edit().putString(String.format(Locale.US, FUSED_DAY_KEY, category), date)
                        .commit();
            } else {
                prefs.edit().remove(String.format(Locale.US, FUSED_DAY_KEY, category))
                        .commit();
            }
        }
        /**
         * Second per-category key, e.g. fuse_file_fused_day_app for category app, kept apart from
         * the task day above.
         */
        private static final String FUSED_FILE_DAY_KEY = "fuse_file_fused_day_%s";

        public static String getFuseFileFusedDay(final String category) {
            return prefs.getString(String.format(Locale.getDefault(), FUSED_FILE_DAY_KEY, category), "");
        }

        public static void setFuseFileFusedDay(final String category, final String date,
                final boolean deletedFiles) {
            // true stores the date, false removes the key; both commit synchronously.
            if (deletedFiles) {
                prefs.edit().putString(String.format(Locale.US, FUSED_FILE_DAY_KEY, category), date)
                        .commit();
            } else {
                prefs.edit().remove(String.format(Locale.US, FUSED_FILE_DAY_KEY, category))
                        .commit();
            }
        }
    }
}
