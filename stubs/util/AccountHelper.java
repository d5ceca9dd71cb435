package util;

import android.text.TextUtils;

/**
 * Stand-in for the maker's account SDK helper: this device is not one of the maker's phones and
 * has none of its account apps, so every account lookup answers signed out.
 */
public final class AccountHelper {

    private AccountHelper() {
    }

    /** False: the maker's own phone build is not present here. */
    public static boolean isOwnBrandPhone() {
        return false;
    }

    /** False: the newer account app is not installed. */
    public static boolean isNewAccountApp() {
        return false;
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }
}
