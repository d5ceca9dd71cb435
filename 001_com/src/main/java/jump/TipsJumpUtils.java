package jump;

import android.text.TextUtils;

/**
 * Rules that depend on where a tips screen was opened from (its cfrom).
 */
public final class TipsJumpUtils {

    private TipsJumpUtils() {
    }

    /**
     * Browsing is recorded for tips the user opened in this app, not for tips another app shows
     * through the sdk.
     */
    public static boolean shouldRecordBrowse(String jumpFrom) {
        // Only exactly "sdk" skips recording; null and every other origin record.
        return !TextUtils.equals(jumpFrom, "sdk");
    }
}
