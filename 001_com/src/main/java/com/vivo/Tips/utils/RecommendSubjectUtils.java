/*
 * Keeps a process-wide cache of recommended subjects and keeps their read and new flags in step
 * with a content-provider table, where each row is found by its `id` column.
 * `setSubjectsAndNewSubjectInfo`, `updateFirstSubjectsInDb` or `sortSubjects` fill the displayed
 * list `subjects` and copy it into `allSubjects`. `updateSecondSubjectsInDb` appends later pages
 * to `allSubjects` only, so the displayed list stays a prefix of it and both can be addressed by
 * the same index. `getRecommendSubjects` turns a subject's index into up to two neighbours to
 * recommend, and may fetch another page through `RecommendSubjectTask`. `newCountText` comes from
 * `totalSize` or from the number of rows whose `is_new` is 0.
 */
package com.vivo.Tips.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.net.RecommendSubjectTask;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.SubjectAndSceneEntry;
import com.vivo.Tips.data.entry.SubjectInfoEntry;
import com.vivo.Tips.provider.TipsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Every database access uses the application content resolver and
 * `TipsContract.RecommendSubjectUri.uri`, so all methods share one table.
 */
public class RecommendSubjectUtils {
    private static final String TAG = "RecommendSubjectUtils";

    /**
     * Created on first use by `getInstance` and never reset; `clearCache` empties the state but
     * keeps this object.
     */
    private static RecommendSubjectUtils instance = null;

    /**
     * Holds the list object that `entry.getSubjects()` returned, or a list built here;
     * `markSubjectRead` and `insertOrUpdateSubjectDetail` use an `allSubjects` index on it, so its
     * order must match the start of `allSubjects`.
     */
    private List<SubjectInfoEntry> subjects; //当前集合界面可展示内容集合
    /**
     * Starts as a copy of `subjects` and grows page by page in `updateSecondSubjectsInDb`;
     * `restoreDisplayList`, `sortSubjects` and `updateFirstSubjectsInDb` cut it back to the
     * displayed list.
     */
    private List<SubjectInfoEntry> allSubjects; //所有数据集合,用于分页加载

    /**
     * Double-checked locking: the class lock is taken only while `instance` is still null, and the
     * second check stops two threads from each creating an object.
     */
    public static RecommendSubjectUtils getInstance() {
        if (instance == null) {
            synchronized (RecommendSubjectUtils.class) {
                if (instance == null) {
                    instance = new RecommendSubjectUtils();
                }
            }
        }
        return instance;
    }

    //新闻数目
    private String newCountText;
    /**
     * Total count reported for the subject set; it is both the fallback count text and the limit
     * that decides whether `getSecondRecommendSubjects` must fetch another page.
     */
    private int totalSize;

    /**
     * 更新所有标签有新内容的状态
     */
    public void updateAllSubjectNewStateAsync(int isNew) {
        // Returns at once; the table update and any change to `newCountText` happen later on a
        // `ThreadPoolUtil` thread.
        ThreadPoolUtil.execute(() -> {
            updateAllSubjectNewState(isNew);
        });
    }

    /**
     * Rewrites `is_new` to the given value on every row that still holds 0; with `isNew` 1 this
     * clears every new mark, and `computeNewCountText` would then find no rows.
     */
    private void updateAllSubjectNewState(int isNew) {
        ContentResolver contentResolver = TipsApplication.getInstance().getContentResolver();
        Uri uri = TipsContract.RecommendSubjectUri.uri;
        try {
            ContentValues cv = new ContentValues();
            cv.put("is_new", isNew);
            int update = contentResolver.update(uri, cv, "is_new= ?", new String[]{String.valueOf(0)});
            LogUtils2.logVerbose(TAG, "updateAllSubjectNewStateToDb " +
                    " isNew:" + isNew + "  update:" + update);

            // With `totalSize` 5 the text becomes "5"; with 0 or 1 the previous text is kept
            // unchanged.
            if (totalSize > 1) {
                newCountText = String.valueOf(totalSize);
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }

    /**
     * Runs the lookup and write on a `ThreadPoolUtil` thread, so the in-memory flags change after
     * this call returns.
     */
    public void insertOrUpdateSubjectDetailAsync(int subjectId) {
        ThreadPoolUtil.execute(() -> {
            insertOrUpdateSubjectDetail(subjectId);
        });
    }

    /**
     * A negative subject id is ignored; otherwise the row is looked up by `id`, and `_id` stays -1
     * when no row exists.
     */
    private void insertOrUpdateSubjectDetail(int subjectId) {
        if (subjectId < 0) {
            return;
        }
        ContentResolver contentResolver = TipsApplication.getInstance().getContentResolver();
        Uri uri = TipsContract.RecommendSubjectUri.uri;
        int _id = -1;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[]{"_id", "id"}, "id=?",
                    new String[]{String.valueOf(subjectId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                _id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            }
            LogUtils2.logInfo(TAG, "insertOrUpdateSubjectDetailInfo  id: " + _id + "    subjectId: " + subjectId);
            if (_id < 0) {
                // A subject that has no row yet is stored as read with `is_new` 1, sort 0 and top
                // time 0.
                insertSubjectToDb(_id, subjectId, 0, 0, 1, 1);
            } else {
                updateSubjectReadStateToDb(subjectId, 1);

                // The index comes from `allSubjects` and is reused on `subjects`; this works only
                // because the displayed list is the first part of `allSubjects`. The size check
                // skips subjects that are on later pages only.
                int index = CollectionUtil.indexOfSubjectId(allSubjects, subjectId);//更新内存中的数据
                if (index >= 0) {
                    allSubjects.get(index).setIsRead(1);
                    allSubjects.get(index).setIsNew(1);
                    if(index<subjects.size()) {//更新当前显示的数据
                        subjects.get(index).setIsRead(1);
                        subjects.get(index).setIsNew(1);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        } finally {
            // The cursor is closed even when a query or column lookup throws; a failure while
            // closing is only logged.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils2.logError(TAG, "e = " + e);
                }
            }
        }
    }

    /**
     * 更新专题阅读状态
     */
    private void updateSubjectReadStateToDb(int subjectId, int isRead) {
        ContentResolver contentResolver = TipsApplication.getInstance().getContentResolver();
        Uri uri = TipsContract.RecommendSubjectUri.uri;
        try {
            ContentValues cv = new ContentValues();
            cv.put("id", subjectId);
            cv.put("is_read", isRead);
            // `is_new` is set to 1 whatever `isRead` is, so opening a subject also removes it from
            // the rows counted by `computeNewCountText`.
            cv.put("is_new", 1);
            int update = contentResolver.update(uri, cv, "id= ?",
                    new String[]{String.valueOf(subjectId)});
            LogUtils2.logVerbose(TAG, "updateSubjectReadStateToDb subjectId:" + subjectId +
                    "   isRead:" + isRead + "   update:" + update);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }

    /**
     * A null entry leaves all state untouched. Otherwise `totalSize` and the count text are taken
     * from the entry as given, without recomputing.
     */
    public void setSubjectsAndNewSubjectInfo(SubjectAndSceneEntry entry) {
        if (entry == null) {
            return;
        }
        totalSize = entry.getTotalSize();
        newCountText = entry.getSubjectCount();

        subjects = entry.getSubjects();
        if (allSubjects == null) {
            allSubjects = new ArrayList<>();
        }
        // The existing list is cleared and refilled rather than replaced, so any reference already
        // handed out by `getAllSubjects` sees the new content.
        allSubjects.clear();
        allSubjects.addAll(subjects);
    }

    /**
     * Both lists are emptied before the fields are dropped, so callers that still hold references
     * from `getSubjects` or `getAllSubjects` see empty lists rather than old data.
     */
    public void clearCache() {
        try {
            if (subjects != null && subjects.size() > 0) {
                subjects.clear();
            }
            subjects = null;

            if (allSubjects != null && allSubjects.size() > 0) {
                allSubjects.clear();
            }
            allSubjects = null;
            totalSize = 0;
            newCountText = null;
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e);
        }
    }

    /**
     * Returns the cached list itself, so changes the caller makes show up in this cache.
     */
    public List<SubjectInfoEntry> getSubjects() {
        return subjects;
    }

    /**
     * 距离 startTime 是否已超过给定时长，startTime 为 0 时视为未超过
     */
    private boolean isExpired(long startTime, int day, int hour, int min, int seconds) {
        if (startTime == 0) {
            return false;
        }
        // The limit is summed in milliseconds with long factors: day 30 gives 30 × 24 × 3600 ×
        // 1000 = 2,592,000,000 ms. An elapsed time exactly equal to the limit does not count as
        // expired.
        long duration = System.currentTimeMillis() - startTime;
        long maxTime = seconds * 1000L + min * 60 * 1000L + hour * 3600 * 1000L + day *
                24 * 3600 * 1000L;
        return duration > maxTime;
    }

    /**
     * 更新集合界面推荐专题对应的数据库数据
     */
    public List<SubjectInfoEntry> updateFirstSubjectsInDb(List<SubjectInfoEntry> subjects) {
        // With null or empty input, both caches are emptied in place, the count is reset, and the
        // input is returned as given, so null stays null.
        if (subjects == null || subjects.size() <= 0) {
            List<SubjectInfoEntry> cacheSubjects = this.subjects;
            if (cacheSubjects != null) {
                cacheSubjects.clear();
            }
            List<SubjectInfoEntry> cacheAllSubjects = allSubjects;
            if (cacheAllSubjects != null) {
                cacheAllSubjects.clear();
            }
            newCountText = null;
            totalSize = 0;
            return subjects;
        }
        LogUtils2.logError(TAG, "updateSubjectInDbFirst ids = " + subjects.toString());

        ContentResolver contentResolver = TipsApplication.getInstance().getContentResolver();
        Uri uri = TipsContract.RecommendSubjectUri.uri;

        // Subjects are handled by a different rule once more than 30 days have passed since the
        // stored app start time; a start time of 0 never expires.
        long startTime = SharedPrefUtils.getInstance().getAppStartTime();
        boolean isExpire = isExpired(startTime, 30, 0, 0, 0);

        Cursor cursor = null;

        List<SubjectInfoEntry> newSubjects = new ArrayList<>();
        List<SubjectInfoEntry> updateSubjects = new ArrayList<>();
        List<SubjectInfoEntry> oldSubjects = new ArrayList<>();

        // Checked once before the loop, because the loop inserts rows; a check made later would
        // always find the table non-empty.
        boolean isSubjectTableEmpty = isSubjectTableEmpty();
        try {
            // Each subject costs one query by `id`. When no row is found, the defaults stand:
            // `_id` -1, sort 0, top time 0, read 0 and new 0.
            for (int i = 0; i < subjects.size(); i++) {
                SubjectInfoEntry subject = subjects.get(i);
                // The previous subject's cursor is closed before the next query; the last one is
                // closed in `finally`.
                if (cursor != null) {
                    cursor.close();
                }
                cursor = contentResolver.query(uri, new String[]{"_id",
                                "sort", "top_time", "is_read", "is_new"}, "id=?",
                        new String[]{String.valueOf(subject.getId())}, null);
                int id = -1;
                int sort = 0;
                long sortTime = 0;
                int isRead = 0;
                int isNew = 0;
                if (cursor != null && cursor.moveToFirst()) {
                    id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    sort = cursor.getInt(cursor.getColumnIndexOrThrow("sort"));
                    sortTime = cursor.getLong(cursor.getColumnIndexOrThrow("top_time"));
                    isRead = cursor.getInt(cursor.getColumnIndexOrThrow("is_read"));
                    isNew = cursor.getInt(cursor.getColumnIndexOrThrow("is_new"));
                }
                LogUtils2.logVerbose(TAG, "id:" + id + "   subjectId:" + subject.getId() + "   sort:" + sort + "   sortTime:" + sortTime +
                        "   isRead:" + isRead);
                // On a first fill every subject starts with `is_new` 1. Otherwise the stored value
                // is copied in, and the branches below may overwrite it.
                if (!isSubjectTableEmpty) {
                    subject.setIsNew(isNew);
                } else {
                    subject.setIsNew(1);
                }

                // Once expired, the stored read state is ignored. A pinned subject (server sort
                // above 0) whose top time matches the stored one goes to the front as unread with
                // `is_new` 0; a changed top time sends it to the end as read. An unpinned subject
                // goes to the middle as unread if its first review time is above 0, and to the end
                // as read otherwise.
                if (isExpire) { //过了有效期
                    if (subject.getSort() > 0) {
                        if (sortTime == subject.getTopTime()) {
                            subject.setIsRead(0);
                            subject.setIsNew(0);
                            newSubjects.add(subject);
                        } else {
                            subject.setIsRead(1);
                            subject.setIsNew(1);
                            oldSubjects.add(subject);
                        }
                    } else {
                        if (subject.getFirstReviewTime() > 0) {
                            subject.setIsRead(0);
                            subject.setIsNew(0);
                            updateSubjects.add(subject);
                        } else {
                            subject.setIsRead(1);
                            subject.setIsNew(1);
                            oldSubjects.add(subject);
                        }
                    }
                } else {//未过有效期
                    // Only a stored row whose sort is -1 takes this branch, because a missing row
                    // leaves `sort` at 0. The subject is marked unread and goes to the front if
                    // the server pins it, or to the middle if not.
                    if (sort == -1) {
                        subject.setIsRead(0);//标记为未读
                        if (subject.getSort() > 0) {
                            newSubjects.add(subject);
                        } else {
                            updateSubjects.add(subject);
                        }
                    } else if (subject.getSort() > 0) {
                        // A pinned subject whose top time differs from the stored one goes to the
                        // front as unread; a missing row has stored time 0, so server time 5
                        // against 0 counts as changed. With the same time, the stored read flag
                        // chooses between the end as read and the middle as unread.
                        if (sortTime != subject.getTopTime()) { //置顶时间变化
                            subject.setIsRead(0);//标记为未读
                            newSubjects.add(subject);
                        } else if (isRead == 1) { //为已读
                            subject.setIsRead(1);
                            oldSubjects.add(subject);
                        } else {
                            subject.setIsRead(0);//标记为未读
                            updateSubjects.add(subject);
                        }
                    } else {
                        // An unpinned subject keeps its stored read state. A missing row reads as
                        // 0, so such a subject lands in the middle as unread.
                        if (isRead == 1) {
                            subject.setIsRead(1);
                            oldSubjects.add(subject);
                        } else {
                            subject.setIsRead(0);//标记为未读
                            updateSubjects.add(subject);
                        }
                    }
                }

                // The flags just decided are written back: a new row when none was found,
                // otherwise the existing row matched by `id`.
                if (id < 0) {
                    insertSubjectToDb(i, subject.getId(), subject.getSort(), subject.getTopTime(),
                            subject.getIsRead(), subject.getIsNew());
                } else {
                    updateSubjectToDb(id, subject.getId(), subject.getSort(), subject.getTopTime(),
                            subject.getIsRead(), subject.getIsNew());
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, " e = " + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils2.logError(TAG, "e = " + e);
                }
            }
        }

        // The caller's list is rebuilt in place as front, middle, end, each group in input order.
        // If a query threw above, only the subjects handled before the failure remain. The
        // argument must not be the cached `subjects` list itself, because clearing `this.subjects`
        // would then empty it before the copy.
        subjects.clear();
        subjects.addAll(newSubjects);//在最前面
        subjects.addAll(updateSubjects);//中间
        subjects.addAll(oldSubjects);//末尾
        if (this.subjects == null) {
            this.subjects = new ArrayList<>();
        }
        this.subjects.clear();
        this.subjects.addAll(subjects);
        if (allSubjects == null) {
            allSubjects = new ArrayList<>();
        }
        allSubjects.clear();
        allSubjects.addAll(subjects);

        // On a first fill, the text is `totalSize` only when at least two subjects are shown. The
        // async call then sets every row still at `is_new` 0 to 1. Otherwise the text is recounted
        // from the table; `totalSize` is not changed by this method.
        if (isSubjectTableEmpty) {
            if (this.subjects.size() >= 2) {
                newCountText = String.valueOf(totalSize);
            } else {
                newCountText = null;
            }
            updateAllSubjectNewStateAsync(1);
        } else {
            newCountText = computeNewCountText();
        }

        return subjects;
    }

    /**
     * 是否数据库subject表为空
     */
    private boolean isSubjectTableEmpty() {
        ContentResolver contentResolver = TipsApplication.getInstance().getContentResolver();
        Uri uri = TipsContract.RecommendSubjectUri.uri;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[]{"id"}, null,
                    null, null);
            // A null cursor or zero rows counts as empty, and so does a query that throws, because
            // control falls through to the final `return true`.
            return cursor == null || cursor.getCount() <= 0;
        } catch (Exception e) {
            LogUtils2.logError(TAG, " e = " + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils2.logError(TAG, "e = " + e);
                }
            }
        }
        return true;
    }

    /**
     * 在subject表插入数据
     */
    private boolean insertSubjectToDb(int id, int subjectId, int sort, long time, int isRead, int isNew) {
        ContentResolver contentResolver = TipsApplication.getInstance().getContentResolver();
        Uri uri = TipsContract.RecommendSubjectUri.uri;
        try {
            ContentValues cv = new ContentValues();
            // `_id` is always sent as -1; rows are later found through the `id` column, never
            // through `_id`.
            cv.put("_id", -1);
            cv.put("id", subjectId);
            cv.put("sort", sort);
            cv.put("top_time", time);
            cv.put("is_read", isRead);
            cv.put("is_new", isNew);
            Uri insert = contentResolver.insert(uri, cv);
            LogUtils2.logVerbose(TAG, "insertDataToDb  subjectId:" + subjectId +
                    "   sort:" + sort + "   sortTime:" + time + "   isRead:" + isRead + "   isNew:" + isNew + "   insert:" + insert);
            // True only when the provider returns a row uri; a thrown exception or a null uri
            // gives false.
            if (insert != null) {
                return true;
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
        return false;
    }

    /**
     * 在subject表更新数据
     */
    private void updateSubjectToDb(int id, int subjectId, int sort, long time, int isRead,
                                   int isNew) {
        // Overwrites every flag column of the rows whose `id` matches. `_id` is written back with
        // the value that was read, so it stays the same.
        ContentResolver contentResolver = TipsApplication.getInstance().getContentResolver();
        Uri uri = TipsContract.RecommendSubjectUri.uri;
        try {
            ContentValues cv = new ContentValues();
            cv.put("_id", id);
            cv.put("id", subjectId);
            cv.put("sort", sort);
            cv.put("top_time", time);
            cv.put("is_read", isRead);
            cv.put("is_new", isNew);
            int update = contentResolver.update(uri, cv, "id= ?",
                    new String[]{String.valueOf(subjectId)});
            LogUtils2.logVerbose(TAG, "updateDataToDb  subjectId:" + subjectId +
                    "   sort:" + sort + "   sortTime:" + time + "   isRead:" + isRead + "   isNew:" + isNew + "   update:" + update);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }

    /**
     * 更新集合界面推荐专题对应的数据库数据
     */
    public List<SubjectInfoEntry> updateSecondSubjectsInDb(List<SubjectInfoEntry> subjects) {
        // Unlike the first-page method, this one needs a non-null list: `subjects.toString()`
        // throws `NullPointerException` before any check.
        LogUtils2.logError(TAG, "updateSecSubjectInDb ids = " + subjects.toString());

        ContentResolver contentResolver = TipsApplication.getInstance().getContentResolver();
        Uri uri = TipsContract.RecommendSubjectUri.uri;

        // The same 30-day rule as for the first page applies.
        long startTime = SharedPrefUtils.getInstance().getAppStartTime();
        boolean isExpire = isExpired(startTime, 30, 0, 0, 0);

        Cursor cursor = null;

        List<SubjectInfoEntry> readList = new ArrayList<>();
        List<SubjectInfoEntry> unreadList = new ArrayList<>();

        // 查询结果在每次循环前重置，未查到时使用默认值
        int _id = -1;
        int isRead = -1;
        int isNew = 0;
        try {
            for (int i = 0; i < subjects.size(); i++) {
                SubjectInfoEntry subject = subjects.get(i);
                if (cursor != null) {
                    cursor.close();
                }
                // Reset before each query so that a subject without a row does not inherit the
                // values of the previous subject.
                _id = -1;
                isRead = -1;
                isNew = 0;
                cursor = contentResolver.query(uri, new String[]{"_id",
                                "sort", "top_time", "is_read", "is_new"}, "id=?",
                        new String[]{String.valueOf(subject.getId())}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    _id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    isRead = cursor.getInt(cursor.getColumnIndexOrThrow("is_read"));
                    isNew = cursor.getInt(cursor.getColumnIndexOrThrow("is_new"));
                }
                // The in-memory subject takes the stored `is_new`, or 0 when there is no row, even
                // though the row is written with 1 below.
                subject.setIsNew(isNew);
                LogUtils2.logVerbose(TAG, "subjectId:" + subject.getId() + "   isRead:" + isRead);

                // Once expired, a subject is unread exactly when its first review time is above 0.
                // Before that, a missing row means unread, and a stored `is_read` of 0 means
                // unread while any other value means read.
                if (isExpire) {
                    if (subject.getFirstReviewTime() > 0) {
                        subject.setIsRead(0);
                        unreadList.add(subject);
                    } else {
                        subject.setIsRead(1);
                        readList.add(subject);
                    }
                } else {
                    if (_id == -1) {
                        subject.setIsRead(0);
                        unreadList.add(subject);
                    } else {
                        subject.setIsRead(isRead);
                        if (isRead == 0) {//未阅读
                            unreadList.add(subject);
                        } else {
                            readList.add(subject);
                        }
                    }
                }
                // Every row of this page is stored with `is_new` 1, so later pages never raise the
                // count from `computeNewCountText`.
                if (_id < 0) {
                    insertSubjectToDb(i, subject.getId(), subject.getSort(), subject.getTopTime
                            (), subject.getIsRead(), 1);
                } else {
                    updateSubjectToDb(_id, subject.getId(), subject.getSort(), subject.getTopTime
                            (), subject.getIsRead(), 1);
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, " e = " + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils2.logError(TAG, "e = " + e);
                }
            }
        }

        // The caller's list is rebuilt as unread first, then read. Entries that
        // `CollectionUtil.containsSubject` finds in `allSubjects` are then removed, so a page that
        // overlaps an earlier one is not shown twice.
        subjects.clear();
        subjects.addAll(unreadList);
        subjects.addAll(readList);

        //避免重复展示
        Iterator<SubjectInfoEntry> iterator = subjects.iterator();
        while (iterator.hasNext()) {
            SubjectInfoEntry entry = iterator.next();
            if (CollectionUtil.containsSubject(allSubjects, entry)) {
                iterator.remove();
            }
        }

        // The filtered page is appended, not used as a replacement, so `allSubjects` grows while
        // `subjects` keeps only the first page.
        if (allSubjects == null) {
            allSubjects = new ArrayList<>();
        }
        allSubjects.addAll(subjects);
        return subjects;
    }

    /**
     * 点击后，标记为已读
     */
    public void markSubjectRead(int subjectId) {
        try {
            if (CollectionUtil.isCollectionEmpty(allSubjects)) {
                return;
            }
            // Changes memory only and writes nothing to the table. The `allSubjects` index is
            // reused on `subjects`, relying on the displayed list being its first part.
            int index = CollectionUtil.indexOfSubjectId(allSubjects, subjectId);
            if (index >= 0) {
                SubjectInfoEntry subject = allSubjects.get(index);
                if (subject != null) {
                    subject.setIsRead(1);
                    subject.setIsNew(1);
                }

                if (CollectionUtil.isCollectionEmpty(subjects)) {
                    return;
                }
                if (index < subjects.size()) {
                    subject = subjects.get(index);
                    if (subject != null) {
                        subject.setIsRead(1);
                        subject.setIsNew(1);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e);
        }
    }

    // 更新is_new
    public void updateSubjectNewState(int subjectId, int isNew) {
        // Writes only `is_new` (and `id` with its own value) for the matching row; neither cached
        // list is touched, and the number of updated rows is not checked.
        ContentResolver contentResolver = TipsApplication.getInstance().getContentResolver();
        Uri uri = TipsContract.RecommendSubjectUri.uri;
        try {
            ContentValues cv = new ContentValues();
            cv.put("id", subjectId);
            cv.put("is_new", isNew);
            LogUtils2.logVerbose(TAG, "updateSubjectNewStateToDb subjectId:" + subjectId +
                    "   isNew:" + isNew);
            contentResolver.update(uri, cv, "id= ?",
                    new String[]{String.valueOf(subjectId)});
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }

    /**
     * Cuts `allSubjects` back to the displayed list, dropping pages appended later; nothing
     * happens when `allSubjects` is null or empty.
     */
    public void restoreDisplayList() {
        try {
            if (allSubjects != null && allSubjects.size() > 0) {
                allSubjects.clear();
                allSubjects.addAll(subjects);
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e);
        }
    }

    /**
     * With more than one displayed subject, counts the rows whose `is_new` is 0. For example, 3
     * such rows give "+3", and none gives `totalSize`, such as "12". A query that throws also
     * leaves `totalSize`. With one, zero or no displayed subjects the result is "".
     */
    public String computeNewCountText() {
        ContentResolver contentResolver = TipsApplication.getInstance().getContentResolver();
        Uri uri = TipsContract.RecommendSubjectUri.uri;
        Cursor cursor = null;
        String ret = totalSize + "";
        if (subjects != null && subjects.size() > 1) {
            try {
                cursor = contentResolver.query(uri, new String[]{"_id"}, "is_new=?",
                        new String[]{String.valueOf(0)}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    ret = "+" + cursor.getCount();
                }
                LogUtils2.logVerbose(TAG, "result = " + ret);
            } catch (Exception e) {
                LogUtils2.logError(TAG, " e = " + e.getMessage());
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        LogUtils2.logError(TAG, "e = " + e);
                    }
                }
            }
        } else {
            ret = "";
        }
        return ret;
    }

    public String getNewCountText() {
        return newCountText;
    }

    public int getTotalSize() {
        return totalSize;
    }

    /**
     * The value feeds `computeNewCountText` and the check in `getSecondRecommendSubjects` for
     * whether every page has been loaded.
     */
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }


    /**
     * Sorts the cached list in place and returns the field, which is null or empty exactly when
     * `sortSubjects` returned null.
     */
    public List<SubjectInfoEntry> getSortedSubjects() {
        sortSubjects(subjects);
        return subjects;
    }

    /**
     * Reads each subject's read and new flags from the table; a subject with no row gets 0 and 0
     * and is treated as unread. Unread subjects come first in their original order, then read
     * ones. If a query throws, only the subjects handled before it survive the rebuild.
     */
    public List<SubjectInfoEntry> sortSubjects(List<SubjectInfoEntry> subjects) {
        if (subjects == null || subjects.size() <= 0) {
            return null;
        }
        List<SubjectInfoEntry> oldSubjects = new ArrayList<>();//已读的
        List<SubjectInfoEntry> updateSubjects = new ArrayList<>();//未读的
        List<SubjectInfoEntry> tempList = new ArrayList<>();

        ContentResolver contentResolver = TipsApplication.getInstance().getContentResolver();
        Uri uri = TipsContract.RecommendSubjectUri.uri;
        Cursor cursor = null;
        try {
            for (int i = 0; i < subjects.size(); i++) {
                SubjectInfoEntry subject = subjects.get(i);
                if (cursor != null) {
                    cursor.close();
                }
                cursor = contentResolver.query(uri, new String[]{"_id",
                                "is_read", "is_new"}, "id=?",
                        new String[]{String.valueOf(subject.getId())}, null);
                int isRead = 0;
                int isNew = 0;
                if (cursor != null && cursor.moveToFirst()) {
                    isRead = cursor.getInt(cursor.getColumnIndexOrThrow("is_read"));
                    isNew = cursor.getInt(cursor.getColumnIndexOrThrow("is_new"));
                }
                subject.setIsNew(isNew);
                subject.setIsRead(isRead);

                LogUtils2.logVerbose(TAG, "subjectId:" + subject.getId() +
                        "   sort:" + subject.getSort() + "   TopTime:" + subject.getTopTime() + "   isRead:" + subject.getIsRead()
                        + "   IsNew:" + subject.getIsNew());
                if (subject.getIsRead() == 1) {
                    oldSubjects.add(subject);
                } else {
                    updateSubjects.add(subject);
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, " e = " + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils2.logError(TAG, "e = " + e);
                }
            }
        }

        subjects.clear();
        subjects.addAll(tempList);
        subjects.addAll(updateSubjects);//中间

        //没有未读内容时，已读内容按 sort 和置顶时间降序排列
        if (updateSubjects.size() <= 0) {
            // The read subjects are sorted only when there is no unread one: higher sort first,
            // then later top time first. For example, (sort 2, time 5), (0, 9), (2, 7) becomes (2,
            // 7), (2, 5), (0, 9).
            Collections.sort(oldSubjects, new Comparator<SubjectInfoEntry>() {
                @Override
                public int compare(SubjectInfoEntry s1, SubjectInfoEntry s2) {
                    if (s1.getSort() != s2.getSort()) {
                        return s2.getSort() - s1.getSort();
                    }
                    return Long.compare(s2.getTopTime(), s1.getTopTime());
                }
            });
        }
        subjects.addAll(oldSubjects);//末尾
        // `allSubjects` is replaced by the sorted list, so pages appended earlier are dropped, and
        // the count text is recomputed from the table.
        if (allSubjects == null) {
            allSubjects = new ArrayList<>();
        }
        allSubjects.clear();
        allSubjects.addAll(subjects);
        newCountText = computeNewCountText();

        return subjects;
    }

    /**
     * Picks up to two subjects to recommend next to the displayed subject at `position`; `id` is
     * used only when `position` is -1. Returns null when nothing is cached.
     */
    public ArrayList<SubjectInfoEntry> getFirstRecommendSubjects(int position, int id) {
        LogUtils2.logVerbose(TAG, "getRecommendSubjectFirst position = " + position);
        if(subjects==null){
            return null;
        }
        // The wrapper is a view over the same cached list, so its indexes match `subjects`.
        List<SubjectInfoEntry> storeList = Collections.synchronizedList(subjects);
        if (storeList == null || storeList.size() <= 0) {
            return null;
        }
        ArrayList<SubjectInfoEntry> subjectInfos = new ArrayList<>();
        if (position == -1) {
            // Subject not found: the first two displayed subjects whose id differs from `id`; the
            // loop stops once two are collected.
            for (SubjectInfoEntry temp : storeList) {
                if (temp.getId() != id) {
                    subjectInfos.add(temp);
                    if (subjectInfos.size() > 1) {
                        break;
                    }
                }
            }
            return subjectInfos;
        } else if (position == 0) {
            // First item: the items at 1 and 2 follow it. A two-item list gives only item 1, and a
            // one-item list gives nothing.
            if (storeList.size() == 1) {
                subjectInfos.clear();
            } else if (storeList.size() == 2) {
                subjectInfos.addAll(storeList.subList(1, 2));
            } else {
                subjectInfos.addAll(storeList.subList(1, 3));
            }
        } else if (position == 1) {
            // Second item: if the first is unread, it is offered together with item 2 when
            // present. Otherwise items 2 and 3 are offered; with exactly three items, item 2 then
            // item 0; with two items, item 0 alone.
            SubjectInfoEntry firstSubject = subjects.get(0);
            if (firstSubject.getIsRead() == 0) {
                subjectInfos.add(firstSubject);
                if (subjects.size() >= 3) {
                    subjectInfos.add(storeList.get(2));
                }
            } else {
                if (storeList.size() >= 4) {
                    subjectInfos.addAll(storeList.subList(2, 4));
                } else if (storeList.size() >= 3) {
                    subjectInfos.add(storeList.get(2));
                    subjectInfos.add(storeList.get(0));
                } else {
                    subjectInfos.add(storeList.get(0));
                }
            }
        } else {
            // Position 2 or more: an unread second item gives the first two. An unread first item
            // is paired with the item after `position`, or with the second item when nothing
            // follows. If both are read, the two items after `position` are used; for example, six
            // items at position 3 give items 4 and 5, and position 4 gives item 5 then item 0.
            SubjectInfoEntry one = storeList.get(0);
            SubjectInfoEntry two = storeList.get(1);
            if (two.getIsRead() == 0) {//取开头两个
                subjectInfos.add(one);
                subjectInfos.add(two);
            } else {
                if (one.getIsRead() == 0) {
                    subjectInfos.add(one);
                    if (storeList.size() > position+1) {
                        subjectInfos.add(storeList.get(position + 1));
                    } else {
                        subjectInfos.add(two);
                    }
                } else {
                    if (storeList.size() > position+2) {
                        subjectInfos.add(storeList.get(position + 1));
                        subjectInfos.add(storeList.get(position + 2));
                    } else {
                        if (storeList.size() > position + 1) {
                            subjectInfos.add(storeList.get(position + 1));
                            subjectInfos.add(one);
                        } else {
                            subjectInfos.add(one);
                            subjectInfos.add(two);
                        }
                    }
                }
            }
        }
        return subjectInfos;
    }

    /**
     * Returns the live list, including pages appended after the first one.
     */
    public List<SubjectInfoEntry> getAllSubjects() {
        return allSubjects;
    }

    /**
     * Used for indexes of 10 or more. Returns null for an empty cache or an index past the end of
     * `allSubjects`.
     */
    public List<SubjectInfoEntry> getSecondRecommendSubjects(int position, int subjectId) {
        LogUtils2.logVerbose(TAG, "getRecommendSubjectSec position = " + position);
        if (allSubjects == null || allSubjects.size() <= 0 || position>=allSubjects.size()) {
            return null;
        }
        List<SubjectInfoEntry> subjectInfos = new ArrayList<>();
        // With at least two items after `position`, those two are used; for example, 15 cached
        // items at position 10 give items 11 and 12.
        if (position < allSubjects.size() - 2) {
            subjectInfos.addAll(allSubjects.subList(position + 1, position + 3));
        } else {
            // Every page is already loaded. For example, with 12 items equal to `totalSize` and 12
            // displayed at position 11, no item follows, so the result wraps to items 0 and 1.
            if (allSubjects.size() >= totalSize) {//目前获取的数据已经展示到底部了
                if (subjects.size() == position + 2) {
                    subjectInfos.addAll(allSubjects.subList(position + 1, position + 2));
                } else if (subjects.size() > position + 3) {
                    subjectInfos.addAll(allSubjects.subList(position + 1, position + 3));
                } else {
                    subjectInfos.addAll(allSubjects.subList(position + 1, allSubjects.size()));
                    if (subjectInfos.size() < 2) {
                        subjectInfos.addAll(allSubjects.subList(0, 2 - subjectInfos.size()));
                    }
                }
            } else {
                // Not everything is loaded, so the list returned is empty at that moment and is
                // filled only when the task's callback runs. The callback appends the new page to
                // `allSubjects` but not to `subjects`.
                RecommendSubjectTask task = new RecommendSubjectTask(allSubjects.size() % 10,
                        new RecommendSubjectTask.ResultCallback() {
                            @Override
                            public void onResult(List<SubjectInfoEntry> newSubjects) {
                                if (newSubjects != null && newSubjects.size() > 0) {
                                    allSubjects.addAll(newSubjects);
                                    if (subjects.size() == position + 2) {
                                        subjectInfos.addAll(allSubjects.subList(position + 1, position + 2));
                                    } else if (subjects.size() > position + 3) {
                                        subjectInfos.addAll(allSubjects.subList(position + 1, position + 3));
                                    } else {
                                        subjectInfos.addAll(allSubjects.subList(position + 1, allSubjects.size()));
                                    }
                                } else {
                                    subjectInfos.addAll(allSubjects.subList(position + 1, allSubjects.size()));
                                }
                            }
                        });
                task.execute();
            }
        }
        return subjectInfos;
    }

    /**
     * Finds the subject in `allSubjects`. An unknown id passes -1 through, giving the first two
     * other displayed subjects. Indexes below 10 are served from the displayed list, and later
     * ones through the paging path. Returns null when nothing is cached.
     */
    public List<SubjectInfoEntry> getRecommendSubjects(int subjectId) {
        if (allSubjects == null || allSubjects.size() <= 0) {
            return null;
        }
        List<SubjectInfoEntry> subjectInfos = new ArrayList<>();
        int index = CollectionUtil.indexOfSubjectId(allSubjects, subjectId);
        if (index < 0) {
            subjectInfos = getFirstRecommendSubjects(index, subjectId);
            return subjectInfos;
        }
        if (index < 10) {
            subjectInfos = getFirstRecommendSubjects(index, subjectId);
        } else {//当靠近数据尾部的时候才会从服务端分页获取
            subjectInfos = getSecondRecommendSubjects(index, subjectId);
        }
        return subjectInfos;
    }
}
