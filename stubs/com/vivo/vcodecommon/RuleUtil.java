/** Stand-in for the maker's tracking SDK's common rules: log tags and the checks on ids, sizes and file uris. */
package com.vivo.vcodecommon;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class RuleUtil {

    private static final String TAG_PREFIX = "VCode/";
    private static final Pattern MODULE_ID = Pattern.compile("[A-Za-z0-9_|.\\-]{1,64}");
    /** Largest file the tracker uploads. */
    public static final int MAX_FILE_SIZE = 5 * 1024 * 1024;

    private RuleUtil() {
    }

    public static String genTag(Class<?> clazz) {
        return TAG_PREFIX + (clazz == null ? "" : clazz.getSimpleName());
    }

    public static boolean isLegalModuleId(String moduleId) {
        return moduleId != null && MODULE_ID.matcher(moduleId).matches();
    }

    public static boolean isLegalFileSize(long size) {
        return size > 0 && size <= MAX_FILE_SIZE;
    }

    /** A file uri the upload server answered: an absolute uri with a scheme and a path. */
    public static boolean isLegalFileUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri parsed = Uri.parse(uri);
        return !TextUtils.isEmpty(parsed.getScheme()) && !TextUtils.isEmpty(parsed.getPath());
    }
}
