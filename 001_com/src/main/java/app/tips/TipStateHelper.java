/*
 * Keeps each tip's read and new flags in the tips state content provider and rebuilds them when a
 * scene's tip list is reloaded. mergeTipStates turns fresh tips into state objects and carries
 * over stored flags through queryStatesByScene and queryStateById. markAllRead and markReadAt then
 * change the flags on those objects, and saveStates writes them back, calling deleteStates to drop
 * rows for tips no longer in the scene. deleteStates and mergeTipStates take the scene id from the
 * first element only, so each list should hold a single scene. When
 * SourceHelper.getInstance().getId3() returns 29, lookups return nothing, marking returns its
 * input unchanged and saveStates writes nothing.
 */
package app.tips;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.provider.TipsContract.TipsStateUri;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.bean.TipStateInfo;

import database.TipsDatabaseHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds only static helpers, which share no state and reach the provider through the application's
 * ContentResolver.
 */
public abstract class TipStateHelper {
    // Removes the stored states of the scene whose tip ids are not in the given list.
    public static void deleteStates(ArrayList<TipStateInfo> tipStates) {
        if (tipStates != null && tipStates.size() != 0) {
            ContentResolver cr = TipsApplication.getInstance().getContentResolver();
            // For scene 4 and ids 10 and 11 this becomes "scene_id = 4 and tips_id NOT IN
            // (10,11)", with the ids written straight into the SQL text.
            StringBuilder stringBuilder = (new StringBuilder()).append("scene_id").append(" = ").append(tipStates.get(0).getSceneId()).append(" and ").append("tips_id").append(" NOT IN ");
            String where;
            int i;
            // With one element the clause ends "NOT IN (10)".
            if (tipStates.size() == 1) {
                where = stringBuilder.append("(").append(tipStates.get(0).getId()).append(")").toString();
            } else if (tipStates.size() > 1) {
                stringBuilder.append("(");

                for (i = 0; i < tipStates.size(); ++i) {
                    // The last id closes the parenthesis and every earlier id is followed by a
                    // comma, so ids 10, 11 and 12 give "(10,11,12)".
                    if (i == tipStates.size() - 1) {
                        stringBuilder.append(tipStates.get(i).getId());
                        stringBuilder.append(")");
                    } else {
                        stringBuilder.append(tipStates.get(i).getId());
                        stringBuilder.append(",");
                    }
                }

                where = stringBuilder.toString();
            } else {
                where = stringBuilder.append(-1).toString();
            }

            // A failed delete is logged and swallowed, so saveStates still goes on to insert the
            // rows.
            try {
                cr.delete(TipsStateUri.uri, where, (String[])null);
            } catch (Exception e) {
                LogUtils2.logError("TipsStateHelper", "e = " + e.getMessage());
            }
        }

    }

    /**
     * Returns one state per tip, in the order of newTips; null or empty input gives an empty list,
     * never null.
     */
    public static ArrayList<TipStateInfo> mergeTipStates(ArrayList<SingleTip> newTips) {
        if (newTips != null && newTips.size() != 0) {
            ContentResolver cr = TipsApplication.getInstance().getContentResolver();
            ArrayList<TipStateInfo> newStates = new ArrayList();
            ArrayList oldStates;
            TipStateInfo state;
            SingleTip tip;
            int i;
            // In this mode the provider is not read, so every tip comes back unread and not new.
            if (SourceHelper.getInstance().getId3() == 29) {
                for(i = 0; i < newTips.size(); ++i) {
                    tip = newTips.get(i);
                    state = new TipStateInfo();
                    state.setId(tip.getId());
                    state.setTitle(tip.getTitle());
                    // The content field takes contentNew when it is non-empty and otherwise falls
                    // back to content.
                    state.setContent(!TextUtils.isEmpty(tip.getContentNew()) ? tip.getContentNew() : tip.getContent());
                    state.setContentPicUri(tip.getContentPicUri());
                    state.setSceneId(tip.getSceneId());
                    state.setSceneName(tip.getSceneName());
                    state.setHasRead(0);
                    state.setNewFlag(0);
                    newStates.add(state);
                }

                return newStates;
            } else {
                // Only the first tip's scene is queried, so a list mixing scenes is judged by that
                // scene alone.
                oldStates = queryStatesByScene(cr, newTips.get(0).getSceneId());
                // With no stored rows for the scene, every tip starts with newFlag 0, so nothing
                // is marked new on a first load.
                if (oldStates.size() == 0) {
                    for(i = 0; i < newTips.size(); ++i) {
                        tip = newTips.get(i);
                        state = new TipStateInfo();
                        state.setId(tip.getId());
                        state.setTitle(tip.getTitle());
                        state.setContent(!TextUtils.isEmpty(tip.getContentNew()) ? tip.getContentNew() : tip.getContent());
                        state.setContentPicUri(tip.getContentPicUri());
                        state.setSceneId(tip.getSceneId());
                        state.setSceneName(tip.getSceneName());
                        state.setHasRead(0);
                        state.setNewFlag(0);
                        newStates.add(state);
                    }

                    return newStates;
                } else {
                    for(i = 0; i < newTips.size(); ++i) {
                        tip = newTips.get(i);
                        // This lookup matches on tip id alone, so a row stored under another scene
                        // still supplies its flags.
                        TipStateInfo oldTipStateInfo = queryStateById(cr, tip.getId());
                        // A tip missing from the provider is flagged new; with stored ids 5 and 6
                        // and new ids 5 and 7, tip 5 keeps its stored flags and tip 7 gets hasRead
                        // 0 and newFlag 1.
                        if (oldTipStateInfo == null) {
                            oldTipStateInfo = new TipStateInfo();
                            oldTipStateInfo.setHasRead(0);
                            oldTipStateInfo.setNewFlag(1);
                        }

                        // Stored flags are kept, while the title, content, picture and scene
                        // fields are always refreshed from the tip.
                        oldTipStateInfo.setId(tip.getId());
                        oldTipStateInfo.setTitle(tip.getTitle());
                        oldTipStateInfo.setContent(!TextUtils.isEmpty(tip.getContentNew()) ? tip.getContentNew() : tip.getContent());
                        oldTipStateInfo.setContentPicUri(tip.getContentPicUri());
                        oldTipStateInfo.setSceneId(tip.getSceneId());
                        oldTipStateInfo.setSceneName(tip.getSceneName());
                        newStates.add(oldTipStateInfo);
                    }

                    return newStates;
                }
            }
        } else {
            return new ArrayList();
        }
    }

    /**
     * Returns every stored row for the scene, or an empty list in mode 29, when the cursor is null
     * or on error.
     */
    private static ArrayList<TipStateInfo> queryStatesByScene(ContentResolver cr, int sceneId) {
        ArrayList<TipStateInfo> states = new ArrayList();
        if (SourceHelper.getInstance().getId3() == 29) {
            return states;
        } else {
            String[] projection = new String[]{"tips_id", "scene_id", "skill_id", "has_read", "title", "is_new"};

            try {
                Cursor cursor = cr.query(TipsStateUri.uri, projection, "scene_id = ? ", new String[]{String.valueOf(sceneId)}, (String)null);
                Throwable primaryError = null;

                try {
                    // Checking getCount first keeps the do-while from reading a row out of an
                    // empty cursor.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();

                        do {
                            int tipsId = cursor.getInt(cursor.getColumnIndexOrThrow("tips_id"));
                            int hasRead = cursor.getInt(cursor.getColumnIndexOrThrow("has_read"));
                            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                            int isNew = cursor.getInt(cursor.getColumnIndexOrThrow("is_new"));
                            int skilled = cursor.getInt(cursor.getColumnIndexOrThrow("skill_id"));
                            TipStateInfo state = new TipStateInfo();
                            state.setId(tipsId);
                            state.setSceneId(sceneId);
                            state.setHasRead(hasRead);
                            state.setTitle(title);
                            state.setNewFlag(isNew);
                            state.setSkillId(skilled);
                            states.add(state);
                        } while(cursor.moveToNext());
                    }
                } catch (Throwable t) {
                    // Closing in finally and adding close errors as suppressed keeps the cursor
                    // from leaking and keeps the first error on top.
                    primaryError = t;
                    throw t;
                } finally {
                    if (cursor != null) {
                        if (primaryError != null) {
                            try {
                                cursor.close();
                            } catch (Throwable closeError) {
                                primaryError.addSuppressed(closeError);
                            }
                        } else {
                            cursor.close();
                        }
                    }

                }
            } catch (Exception e) {
                // The error is logged and the rows read before it are still returned.
                LogUtils2.logControlled("TipsStateHelper", "e = " + e.getMessage());
            }

            return states;
        }
    }

    /**
     * Returns null when no row matches or the query fails.
     */
    private static TipStateInfo queryStateById(ContentResolver cr, int tipId) {
        TipStateInfo state = null;
        String[] projection = new String[]{"tips_id", "scene_id", "skill_id", "has_read", "title", "is_new"};

        try {
            Cursor cursor = cr.query(TipsStateUri.uri, projection, "tips_id = ? ", new String[]{String.valueOf(tipId)}, (String)null);
            Throwable primaryError = null;

            try {
                // If several rows share the tip id, only the first is read.
                if (cursor != null && cursor.moveToFirst()) {
                    int sceneId = cursor.getInt(cursor.getColumnIndexOrThrow("scene_id"));
                    int skilled = cursor.getInt(cursor.getColumnIndexOrThrow("skill_id"));
                    int hasRead = cursor.getInt(cursor.getColumnIndexOrThrow("has_read"));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    int isNew = cursor.getInt(cursor.getColumnIndexOrThrow("is_new"));
                    state = new TipStateInfo();
                    state.setId(tipId);
                    state.setSceneId(sceneId);
                    state.setSkillId(skilled);
                    state.setHasRead(hasRead);
                    state.setTitle(title);
                    state.setNewFlag(isNew);
                }
            } catch (Throwable t) {
                primaryError = t;
                throw t;
            } finally {
                if (cursor != null) {
                    if (primaryError != null) {
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            primaryError.addSuppressed(closeError);
                        }
                    } else {
                        cursor.close();
                    }
                }

            }
        } catch (Exception e) {
            LogUtils2.logControlled("TipsStateHelper", "e = " + e.getMessage());
        }

        return state;
    }

    /**
     * Sets hasRead 1 and newFlag 0 on the given objects themselves, then returns a new list
     * holding those same objects.
     */
    public static ArrayList<TipStateInfo> markAllRead(ArrayList<TipStateInfo> tipStates) {
        if (tipStates != null && tipStates.size() > 0) {
            if (SourceHelper.getInstance().getId3() == 29) {
                return tipStates;
            } else {
                ArrayList<TipStateInfo> mergedTipStates = new ArrayList();

                for(int i = 0; i < tipStates.size(); ++i) {
                    TipStateInfo state = tipStates.get(i);
                    state.setHasRead(1);
                    state.setNewFlag(0);
                    mergedTipStates.add(state);
                }

                return mergedTipStates;
            }
        } else {
            // A null or empty list is returned as it came.
            return tipStates;
        }
    }

    /**
     * An index outside 0 to size minus 1 leaves the list untouched; for size 3, index 3 returns
     * the input.
     */
    public static ArrayList<TipStateInfo> markReadAt(ArrayList<TipStateInfo> tipStates, int index) {
        if (tipStates != null && tipStates.size() > 0 && index >= 0 && index < tipStates.size()) {
            if (SourceHelper.getInstance().getId3() == 29) {
                return tipStates;
            } else {
                TipStateInfo state = tipStates.get(index);
                state.setHasRead(1);
                state.setNewFlag(0);
                // The copy shares its element objects, so the flag change at index is also visible
                // through the caller's list.
                ArrayList<TipStateInfo> newStates = new ArrayList(tipStates);
                newStates.set(index, state);
                return newStates;
            }
        } else {
            return tipStates;
        }
    }

    /**
     * Each map value is one scene's list; stale rows are removed first, then every state is
     * rewritten as a fresh row.
     */
    public static void saveStates(Map<Integer, ArrayList<TipStateInfo>> tipStates) {
        if (tipStates != null && !tipStates.isEmpty()) {
            if (SourceHelper.getInstance().getId3() == 29) {
                return;
            }

            ContentResolver cr = TipsApplication.getInstance().getContentResolver();
            Uri uri = TipsStateUri.uri;
            // All writes run inside one transaction on the writable database, ended in finally on
            // every path.
            SQLiteDatabase database = TipsDatabaseHelper.getInstance(TipsApplication.getInstance()).getWritableDatabase();
            database.beginTransaction();

            try {
                Iterator iterator = tipStates.values().iterator();

                while(iterator.hasNext()) {
                    ArrayList<TipStateInfo> states = (ArrayList)iterator.next();
                    // A null list ends the loop, so any scenes after it are not written.
                    if (states == null) {
                        break;
                    }

                    deleteStates(states);

                    for(int i = 0; i < states.size(); ++i) {
                        TipStateInfo state = states.get(i);
                        // Deleting by tip id first means the insert below leaves a single row for
                        // the tip.
                        cr.delete(uri, "tips_id = ? ", new String[]{String.valueOf(state.getId())});
                        ContentValues values = new ContentValues();
                        values.put("_id", -1);
                        values.put("tips_id", state.getId());
                        values.put("scene_id", state.getSceneId());
                        values.put("skill_id", -1);
                        values.put("title", state.getTitle());
                        values.put("content", !TextUtils.isEmpty(state.getContentNew()) ? state.getContentNew() : state.getContent());
                        values.put("contentPicUri", state.getContentPicUri());
                        values.put("has_read", state.getHasRead());
                        values.put("is_new", state.getNewFlag());
                        cr.insert(uri, values);
                    }
                }

                // The transaction is marked successful only if no exception escapes the loop;
                // otherwise the error is only logged.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils2.logError("TipsStateHelper", "e = " + e.getMessage());
            } finally {
                database.endTransaction();
            }

        }
    }
}
