/*
 * Keeps a search history of at most eight trimmed, distinct entries, newest first, as one
 * comma-terminated string under a single key in a private SharedPreferences file. addHistory
 * parses that string, removes an equal entry, prepends the new tag unless deleting, trims to the
 * limit and writes the whole string back. loadHistory parses the same string into a list and wipes
 * the file when no entry remains.
 */
package app.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SearchHistory {
    private static final String TAG_RECORDS = "tag_history_records";
    private static final String TAG_FILE = "search_history_records";
    /**
     * Upper bound on stored entries: an add that makes nine drops the last, oldest entry.
     */
    private static final int MAX_COUNT = 8;

    /**
     * Clears every key in the history file, not only the record key.
     */
    public static void clearHistory(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(TAG_FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Overwrites the whole record with this tag plus a trailing comma. Callers use it only when no
     * earlier entry was parsed.
     */
    private static void saveTag(SharedPreferences.Editor editor, String tag) {
        String newHistoryTags = tag + ",";
        editor.putString(TAG_RECORDS, newHistoryTags);
        editor.apply();
    }


    public static List getHistory(Context context) {
        return loadHistory(context);
    }

    public static void saveRecord(Context context, String tag, boolean isDelete) {
        addHistory(context, tag, isDelete);
    }

    /**
     * Returns null without a context. Otherwise it returns a raw List of entries in stored order,
     * so "b,a," gives [b, a].
     */
    public static List loadHistory(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG_FILE, Context.MODE_PRIVATE);
        String historyTags = sharedPreferences.getString(TAG_RECORDS, "");
        // split drops trailing empty strings, and the isEmpty check below skips empty pieces
        // between commas.
        String[] tags = historyTags.split(",");
        List historys = new ArrayList<String>();
        for (String tag : tags) {
            if (!TextUtils.isEmpty(tag)) {
                historys.add(tag);
            }
        }
        // A record holding only commas parses to nothing, so the file is reset.
        if (historys.size() == 0) {
            sharedPreferences.edit().clear().apply();
        }
        return historys;
    }


    /**
     * Null, empty or whitespace-only tags are ignored. With isDelete true, an existing tag is
     * removed instead of being moved to the front.
     */
    public static void addHistory(Context context, String tag, boolean isDelete) {
        if (context == null || TextUtils.isEmpty(tag) || TextUtils.isEmpty(tag.trim())) {
            return;
        }
        tag = tag.trim();
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG_FILE, Context.MODE_PRIVATE);
        String historyTags = sharedPreferences.getString(TAG_RECORDS, "");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // With no stored record, the tag becomes the only entry whatever isDelete says.
        if (TextUtils.isEmpty(historyTags)) {
            saveTag(edit, tag);
        } else {
            String[] tags = historyTags.split(",");
            List historys = new ArrayList<String>();
            for (String historyTag : tags) {
                if (!TextUtils.isEmpty(historyTag)) {
                    historys.add(historyTag);
                }
            }
            if (historys.size() > 0) {
                // Only the first match is removed. That is enough because every add removes an
                // equal entry before prepending.
                for (Iterator it = historys.iterator(); it.hasNext(); ) {
                    if (TextUtils.equals(tag, (CharSequence) it.next())) {
                        it.remove();
                        break;
                    }
                }
                if (!isDelete) {
                    historys.add(0, tag);
                    // For example, eight stored entries plus a new tag make nine, so index 8 is
                    // removed.
                    if (historys.size() > MAX_COUNT) {
                        historys.remove(historys.size() - 1);
                    }
                }
                StringBuilder newHistoryTags = new StringBuilder();
                for (String str : (List<String>) historys) {
                    newHistoryTags.append(str);
                    newHistoryTags.append(",");
                }
                edit.putString(TAG_RECORDS, newHistoryTags.toString());
                edit.apply();
            } else {
                // Reached when the record held only commas. The tag then replaces it, again
                // regardless of isDelete.
                saveTag(edit, tag);
            }
        }
    }
}
