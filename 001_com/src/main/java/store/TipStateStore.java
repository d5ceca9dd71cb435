package store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.StateInfo;
import com.vivo.Tips.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Read and new states of the tips listed under a skill (function entry), kept through the
 * tips-state provider. STATE_TABLE names the provider's table; the methods that take a table
 * address it as content://com.vivo.Tips.tipsState/&lt;table&gt;.
 */
public final class TipStateStore {
    private static final String TAG = "TipStateStore";
    private static final String AUTHORITY = "content://com.vivo.Tips.tipsState/";
    public static final String STATE_TABLE = "tipsState";

    /**
     * read() looks each column up by name, so order here doesn't matter. read() needs all six
     * columns, though; a column dropped here makes every read throw.
     */
    private static final String[] PROJECTION = {"tips_id", "scene_id", "skill_id", "has_read", "is_new", "title"};

    private TipStateStore() {
    }

    private static Uri uriOf(String table) {
        return Uri.parse(AUTHORITY + table);
    }

    private static ContentResolver resolver() {
        return TipsApplication.getInstance().getContentResolver();
    }

    /**
     * The stored states of the skill, by tip id; empty when there are none or the query fails.
     */
    public static HashMap<Integer, StateInfo> getStatesBySkill(int skillId) {
        HashMap<Integer, StateInfo> states = new HashMap<>();
        // try-with-resources closes the cursor even when read() throws. Any exception, including a
        // missing column, is logged, and the map keeps the rows read before it.
        try (Cursor cursor = resolver().query(uriOf(STATE_TABLE), PROJECTION, "skill_id = ?",
                new String[]{String.valueOf(skillId)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                StateInfo info = read(cursor);
                // A second row with the same tip id replaces the first one in the map.
                states.put(info.getId(), info);
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "getStatesBySkill e = " + e.getMessage());
        }
        return states;
    }

    /**
     * The stored state of a tip, or null when there is none.
     */
    public static StateInfo getStateInfo(int tipId) {
        try (Cursor cursor = resolver().query(uriOf(STATE_TABLE), PROJECTION, "tips_id = ?",
                new String[]{String.valueOf(tipId)}, null)) {
            // Only the first matching row is read; further rows for the same tip are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                return read(cursor);
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "getStateInfo e = " + e.getMessage());
        }
        return null;
    }

    /**
     * Drops the stored states of each skill in the list whose tips are no longer listed. The skill
     * is taken from the entries; an empty list changes nothing.
     */
    public static void syncStates(ArrayList<StateInfo> current, String table) {
        if (current == null || current.isEmpty()) {
            return;
        }
        // Tip ids are grouped by skill so that each skill gets one delete. Every group holds at
        // least one id, so the NOT IN list below is never empty.
        HashMap<Integer, ArrayList<String>> idsBySkill = new HashMap<>();
        for (StateInfo info : current) {
            ArrayList<String> ids = idsBySkill.get(info.getSkillId());
            if (ids == null) {
                ids = new ArrayList<>();
                idsBySkill.put(info.getSkillId(), ids);
            }
            ids.add(String.valueOf(info.getId()));
        }
        for (Integer skillId : idsBySkill.keySet()) {
            ArrayList<String> ids = idsBySkill.get(skillId);
            // Example: skill 3 with tips 10 and 11 gives "skill_id = ? AND tips_id NOT IN (?,?)"
            // with args [3, 10, 11]. Every value is bound as an argument and never written into
            // the clause.
            StringBuilder where = new StringBuilder("skill_id = ? AND tips_id NOT IN (");
            ArrayList<String> args = new ArrayList<>();
            args.add(String.valueOf(skillId));
            for (int i = 0; i < ids.size(); i++) {
                where.append(i == 0 ? "?" : ",?");
                args.add(ids.get(i));
            }
            where.append(")");
            // A failing delete is logged, and the remaining skills are still handled.
            try {
                resolver().delete(uriOf(table), where.toString(), args.toArray(new String[0]));
            } catch (Exception e) {
                LogUtils2.logError(TAG, "syncStates e = " + e.getMessage());
            }
        }
    }

    /**
     * Adds the states as new rows; the provider gives each the next free _id.
     */
    public static void insertStates(Context context, ArrayList<StateInfo> states, String table) {
        if (context == null || states == null || states.isEmpty()) {
            return;
        }
        ContentValues[] rows = new ContentValues[states.size()];
        for (int i = 0; i < states.size(); i++) {
            StateInfo info = states.get(i);
            ContentValues values = new ContentValues();
            values.put("_id", -1L);
            values.put("tips_id", info.getId());
            values.put("scene_id", info.getSceneId());
            values.put("skill_id", info.getSkillId());
            values.put("has_read", info.getHasRead());
            values.put("is_new", info.getNewFlag());
            // A null title is stored as an empty string.
            values.put("title", info.getTitle() == null ? "" : info.getTitle());
            rows[i] = values;
        }
        try {
            // Unlike the other methods, this uses the given context's resolver. All rows go in one
            // bulkInsert; a failure is only logged.
            context.getContentResolver().bulkInsert(uriOf(table), rows);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "insertStates e = " + e.getMessage());
        }
    }

    /**
     * The caller must have moved the cursor onto a row. A missing column throws
     * IllegalArgumentException.
     */
    private static StateInfo read(Cursor cursor) {
        return new StateInfo(
                cursor.getInt(cursor.getColumnIndexOrThrow("tips_id")),
                cursor.getInt(cursor.getColumnIndexOrThrow("scene_id")),
                cursor.getInt(cursor.getColumnIndexOrThrow("skill_id")),
                cursor.getInt(cursor.getColumnIndexOrThrow("has_read")),
                cursor.getInt(cursor.getColumnIndexOrThrow("is_new")),
                cursor.getString(cursor.getColumnIndexOrThrow("title")));
    }
}
