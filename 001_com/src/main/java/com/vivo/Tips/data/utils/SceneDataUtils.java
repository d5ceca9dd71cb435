package com.vivo.Tips.data.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.SceneInfoEntry;
import com.vivo.Tips.data.entry.SceneItem;
import com.vivo.Tips.data.entry.SubjectAndSceneEntry;
import com.vivo.Tips.data.entry.TipItem;
import com.vivo.Tips.provider.TipsContract;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.RecommendSubjectUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.net.ResponseParser;

/**
 * Scenes and subjects of the tricks page: loads them from the server ("findScenes") or from the
 * JSON cache, and keeps each scene's tips in the scene table so that tips not yet read are counted
 * per scene. Tip id lists are stored comma-separated.
 */
public class SceneDataUtils {
    private static final String TAG = "SceneDataUtils";
    private static final String REQUEST_TAG = "findScenes";
    private static final String CACHE_KEY = "scene_subject_data";

    private SceneDataUtils() {
    }

    /**
     * Requests the page's items: a type 1 item carries the subjects and their total, a type 0 item
     * one scene with its tips. The subjects are handed to RecommendSubjectUtils for the tab's
     * subject row. Returns null when the request fails.
     */
    public static SubjectAndSceneEntry fetchSubjectAndScenes(Context context) {
        List list = ResponseParser.requestList(ViewUtils.getDeviceInfoMap(), REQUEST_TAG,
                NetUtils.getInstance(context).getScenesAndSubjectsUrl(), SubjectAndSceneEntry.class);
        if (list == null) {
            LogUtils2.logError(TAG, "fetchSubjectAndScenes failed");
            return null;
        }
        SubjectAndSceneEntry result = new SubjectAndSceneEntry();
        List<SceneItem> sceneItems = new ArrayList<>();
        for (Object object : list) {
            if (!(object instanceof SubjectAndSceneEntry)) {
                continue;
            }
            SubjectAndSceneEntry item = (SubjectAndSceneEntry) object;
            if (item.getType() == 1) {
                if (item.getSubjects() != null) {
                    result.getSubjects().addAll(item.getSubjects());
                }
                result.setTotalSize(item.getTotalSize());
                result.setSubjectCount(item.getSubjectCount());
                result.setShowBrandAdvice(result.isShowBrandAdvice() || item.isShowBrandAdvice());
            } else if (item.getType() == 0 && item.getScenes() != null) {
                for (SceneInfoEntry sceneInfo : item.getScenes()) {
                    SceneItem scene = sceneInfo.getScene();
                    if (scene != null) {
                        if (sceneInfo.getTipIds() != null) {
                            scene.setTipsIds(sceneInfo.getTipIds());
                        }
                        sceneItems.add(scene);
                    }
                }
            }
        }
        result.setSceneItems(sceneItems);
        RecommendSubjectUtils.getInstance().setSubjectsAndNewSubjectInfo(result);
        return result;
    }

    /**
     * The entry saved under "scene_subject_data", or null when nothing usable is saved.
     */
    public static SubjectAndSceneEntry loadCachedSubjects(Context context) {
        String json = SharedPrefUtils.getInstance().getJsonCache(CACHE_KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return TipsApplication.getGson().fromJson(json, SubjectAndSceneEntry.class);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "loadCachedSubjects e = " + e);
            return null;
        }
    }

    /**
     * Stores each scene with its tips. Tips a scene did not hold before are added to its new tips;
     * new tips that left the scene are dropped.
     */
    public static void insertScenes(List<SceneItem> scenes) {
        if (scenes == null) {
            return;
        }
        ContentResolver resolver = TipsApplication.getInstance().getContentResolver();
        for (SceneItem scene : scenes) {
            if (scene == null) {
                continue;
            }
            List<String> tipIds = new ArrayList<>();
            List<String> tipTitles = new ArrayList<>();
            if (scene.getTipsIds() != null) {
                for (TipItem tip : scene.getTipsIds()) {
                    if (tip != null) {
                        tipIds.add(String.valueOf(tip.getId()));
                        tipTitles.add(tip.getTitle() != null ? tip.getTitle() : "");
                    }
                }
            }
            String[] selectionArgs = new String[]{String.valueOf(scene.getId())};
            Set<String> oldIds = null;
            Set<String> oldNewIds = new HashSet<>();
            Cursor cursor = null;
            try {
                cursor = resolver.query(TipsContract.SceneUri.uri, new String[]{"tip_ids", "new_tips_ids"},
                        "scene_id = ?", selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    oldIds = splitIds(cursor.getString(cursor.getColumnIndexOrThrow("tip_ids")));
                    oldNewIds = splitIds(cursor.getString(cursor.getColumnIndexOrThrow("new_tips_ids")));
                }
            } catch (Exception e) {
                LogUtils2.logError(TAG, "insertScenes query e = " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            List<String> newIds = new ArrayList<>();
            for (String id : tipIds) {
                // A scene stored for the first time has no new tips yet.
                if (oldIds != null && (!oldIds.contains(id) || oldNewIds.contains(id))) {
                    newIds.add(id);
                }
            }
            ContentValues values = new ContentValues();
            values.put("name", scene.getTitle() != null ? scene.getTitle() : "");
            values.put("tip_ids", TextUtils.join(",", tipIds));
            values.put("tip_titles", TextUtils.join(",", tipTitles));
            values.put("count", tipIds.size());
            values.put("new_tips_ids", TextUtils.join(",", newIds));
            values.put("new_count", newIds.size());
            try {
                if (oldIds != null) {
                    resolver.update(TipsContract.SceneUri.uri, values, "scene_id = ?", selectionArgs);
                } else {
                    values.put("scene_id", scene.getId());
                    resolver.insert(TipsContract.SceneUri.uri, values);
                }
            } catch (Exception e) {
                LogUtils2.logError(TAG, "insertScenes e = " + e);
            }
        }
    }

    /**
     * Removes the read tips (ids separated by commas) from every scene's new tips.
     */
    public static void markTipsRead(String readTipIds) {
        Set<String> readIds = splitIds(readTipIds);
        if (readIds.isEmpty()) {
            return;
        }
        ContentResolver resolver = TipsApplication.getInstance().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(TipsContract.SceneUri.uri, new String[]{"scene_id", "new_tips_ids"},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                int sceneId = cursor.getInt(cursor.getColumnIndexOrThrow("scene_id"));
                List<String> newIds = new ArrayList<>(splitIds(cursor.getString(cursor.getColumnIndexOrThrow("new_tips_ids"))));
                if (newIds.removeAll(readIds)) {
                    ContentValues values = new ContentValues();
                    values.put("new_tips_ids", TextUtils.join(",", newIds));
                    values.put("new_count", newIds.size());
                    resolver.update(TipsContract.SceneUri.uri, values, "scene_id = ?", new String[]{String.valueOf(sceneId)});
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "markTipsRead e = " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A copy of the scenes whose counts are the stored numbers of new tips; a scene without a
     * stored row keeps its count.
     */
    public static List<SceneItem> refreshSceneCounts(List sceneList) {
        List<SceneItem> result = new ArrayList<>();
        if (sceneList == null) {
            return result;
        }
        for (Object object : sceneList) {
            if (!(object instanceof SceneItem)) {
                continue;
            }
            SceneItem scene = (SceneItem) object;
            int newCount = queryNewCount(scene.getId());
            if (newCount >= 0) {
                scene.setCount(String.valueOf(newCount));
            }
            result.add(scene);
        }
        return result;
    }

    /**
     * {id, position} of the first scene in the list that has new tips, or {-1, 0} when none has.
     */
    public static int[] queryFirstSpecialPos(List<SceneItem> scenes) {
        if (scenes != null) {
            for (int i = 0; i < scenes.size(); i++) {
                SceneItem scene = scenes.get(i);
                if (scene != null && queryNewCount(scene.getId()) > 0) {
                    return new int[]{scene.getId(), i};
                }
            }
        }
        return new int[]{-1, 0};
    }

    /**
     * Stored number of new tips of a scene, or -1 when the scene has no row.
     */
    private static int queryNewCount(int sceneId) {
        Cursor cursor = null;
        try {
            cursor = TipsApplication.getInstance().getContentResolver().query(TipsContract.SceneUri.uri,
                    new String[]{"new_count"}, "scene_id = ?", new String[]{String.valueOf(sceneId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow("new_count"));
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "queryNewCount e = " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    private static Set<String> splitIds(String ids) {
        Set<String> result = new HashSet<>();
        if (!TextUtils.isEmpty(ids)) {
            for (String id : Arrays.asList(ids.split(","))) {
                if (!TextUtils.isEmpty(id.trim())) {
                    result.add(id.trim());
                }
            }
        }
        return result;
    }
}
