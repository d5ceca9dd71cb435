/*
 * Owns the SQLite file tips.db at schema version 37 behind one shared helper. getInstance builds
 * the helper once. onCreate and onDowngrade lay down the current tables. onUpgrade maps the stored
 * version to a step that drops and recreates the affected tables, so rows in those tables are
 * discarded rather than migrated. On every open, onOpen binds one InsertHelper per table, and the
 * synchronized insertX methods pass ContentValues through them, so the database must be opened
 * before any insert. getMaxIdOfTable is a static query that reads the first column of the row with
 * the highest _id.
 */
package com.vivo.Tips.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.Tips.utils.LogUtils2;

public class TipsDbHelper extends SQLiteOpenHelper {
    /**
     * Shared helper, written only inside getInstance while the class lock is held; volatile so
     * every thread reads the latest reference.
     */
    private static volatile TipsDbHelper instance = null;
    /**
     * Each InsertHelper below is bound to one table of the open database. All of them are null
     * until onOpen runs and are replaced on every open, so an insertX call made before the
     * database is opened finds a null helper.
     */
    private android.database.DatabaseUtils.InsertHelper tipsInserter = null;
    private android.database.DatabaseUtils.InsertHelper categoryInserter = null;
    private android.database.DatabaseUtils.InsertHelper specialSubjectInserter = null;
    private android.database.DatabaseUtils.InsertHelper settingsInserter = null;
    private android.database.DatabaseUtils.InsertHelper programInserter = null;
    private android.database.DatabaseUtils.InsertHelper bannerInserter = null;
    private android.database.DatabaseUtils.InsertHelper authorInserter = null;
    private android.database.DatabaseUtils.InsertHelper recommendSubjectInserter = null;

    /**
     * Passes a null cursor factory and version 37. On open, SQLiteOpenHelper compares 37 with the
     * version stored in tips.db and calls onCreate, onUpgrade or onDowngrade to match. The
     * constructor is private, so instances come only from getInstance.
     */
    private TipsDbHelper(final Context context) {
        super(context, "tips.db", null, 37);
    }

    /**
     * Upgrade step 2. Drops six tables, hiboard among them, and recreates five with shorter column
     * lists than createTables: for example, tips lacks top_num and product_link, and category
     * lacks background_icon_url. author, settings and recommend_subject are not touched. The later
     * fall-through steps replace tips, special_subject, program and category again, so only banner
     * keeps the shape made here, and that shape matches the current one.
     */
    private void recreateAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS tips;");
        db.execSQL("DROP TABLE IF EXISTS category;");
        db.execSQL("DROP TABLE IF EXISTS special_subject;");
        db.execSQL("DROP TABLE IF EXISTS hiboard;");
        db.execSQL("DROP TABLE IF EXISTS banner;");
        db.execSQL("DROP TABLE IF EXISTS program;");
        db.execSQL("CREATE TABLE IF NOT EXISTS tips (_id INTEGER,tips_id INTEGER PRIMARY KEY,category_id INTEGER DEFAULT 0,title TEXT DEFAULT '',content TEXT DEFAULT '',pic_url TEXT DEFAULT '',cover_pic_url TEXT DEFAULT '',hiboard_title TEXT DEFAULT '',show_in_hiboard INTEGER DEFAULT 0,hiboard_content TEXT DEFAULT '',icon_url TEXT DEFAULT '',hiboard_icon_url TEXT DEFAULT '',show INTEGER DEFAULT 1,new INTEGER DEFAULT 0,first_review_time INTEGER DEFAULT 0,net_modify_time INTEGER DEFAULT 0,version INTEGER DEFAULT 0,video_cover_url TEXT DEFAULT '',order_index INTEGER DEFAULT 0,independent_app INTEGER DEFAULT 0,independent_version INTEGER DEFAULT 0,jump_app INTEGER DEFAULT 0,intent_action TEXT DEFAULT '',intent_extra TEXT DEFAULT  '',intent_category TEXT DEFAULT '',jump_page TEXT DEFAULT '',jump_package TEXT DEFAULT '',app_id INTEGER DEFAULT 0,app_name TEXT DEFAULT '',app_package TEXT DEFAULT '',pageviews INTEGER DEFAULT 0,praise_count INTEGER DEFAULT 0,author_id INTEGER DEFAULT 0,author_name TEXT DEFAULT '',has_praise INTEGER DEFAULT 0,profile_photo TEXT DEFAULT '',share_icon_url TEXT DEFAULT '',share_dec TEXT DEFAULT '',share_link TEXT DEFAULT '',locale TEXT DEFAULT 'zh_CN');");
        db.execSQL("CREATE TABLE IF NOT EXISTS category (_id INTEGER,category_id INTEGER PRIMARY KEY,title TEXT DEFAULT '',summary TEXT DEFAULT '',icon_url TEXT DEFAULT '',count_tips INTEGER DEFAULT 1 ,net_modify_time INTEGER DEFAULT 0,create_time INTEGER DEFAULT 0,version INTEGER DEFAULT 0,order_index INTEGER DEFAULT 0);");

        db.execSQL("CREATE TABLE IF NOT EXISTS special_subject (_id INTEGER,category_id INTEGER DEFAULT 0,subject_id INTEGER PRIMARY KEY,title TEXT DEFAULT '',content_html TEXT DEFAULT '',content_word TEXT DEFAULT '',cover_pic_url TEXT DEFAULT '',icon_url TEXT DEFAULT '',author_id INTEGER DEFAULT 0,author_name TEXT DEFAULT '',profile_photo TEXT DEFAULT '',subject_label TEXT DEFAULT '',artificial_label TEXT DEFAULT '',content_url TEXT DEFAULT '',pageviews INTEGER DEFAULT 0,pic_url TEXT DEFAULT '',praise_count INTEGER DEFAULT 0,net_modify_time INTEGER DEFAULT 0,first_review_time INTEGER DEFAULT 0,version INTEGER DEFAULT 0,share_icon_url TEXT DEFAULT '',share_dec TEXT DEFAULT '',share_link TEXT DEFAULT '',order_index INTEGER DEFAULT 0,noti_title TEXT DEFAULT '',noti_content TEXT DEFAULT '',hasThirdAppNoti INTEGER DEFAULT 0,thirdAppPkgNm TEXT DEFAULT '',has_video INTEGER DEFAULT 0,video_url TEXT DEFAULT '',video_time INTEGER DEFAULT 0,hiboard_title TEXT DEFAULT '',show_in_hiboard INTEGER DEFAULT 0,hiboard_content TEXT DEFAULT '',product_name TEXT DEFAULT '',has_praise INTEGER DEFAULT 0,has_product_entrance INTEGER DEFAULT 0,product_link TEXT DEFAULT '',source_type INTEGER DEFAULT 0);");

        db.execSQL("CREATE TABLE IF NOT EXISTS banner (_id INTEGER,banner_id INTEGER PRIMARY KEY,banner_url TEXT DEFAULT '',link_type TEXT DEFAULT '',title TEXT DEFAULT '',category_id INTEGER DEFAULT 0,link_id INTEGER DEFAULT 0,net_modify_time INTEGER DEFAULT 0);");

        db.execSQL("CREATE TABLE IF NOT EXISTS program (_id INTEGER PRIMARY KEY,programPicUri TEXT DEFAULT '',title TEXT DEFAULT '',show_new INTEGER DEFAULT 0,category_id INTEGER DEFAULT 0);");
    }

    /**
     * Runs as upgrade step 3 and changes nothing; that step's work is done entirely by the steps
     * it falls through to.
     */
    private void noOp() {
    }

    /**
     * Creates every table with its current columns. Each statement uses IF NOT EXISTS, so a table
     * that already exists keeps its old columns. That is why onUpgrade and onDowngrade call
     * dropAllTables before this.
     */
    private void createTables(SQLiteDatabase db) {
        // tips is keyed by tips_id. _id is a plain INTEGER column here, not the rowid alias, so
        // SQLite leaves it null unless a value is supplied. hi_board_first_review_time is declared
        // LONG, which SQLite gives NUMERIC affinity, and defaults to -1.
        db.execSQL("CREATE TABLE IF NOT EXISTS tips (_id INTEGER,tips_id INTEGER PRIMARY KEY,category_id INTEGER DEFAULT 0,title TEXT DEFAULT '',content TEXT DEFAULT '',pic_url TEXT DEFAULT '',cover_pic_url TEXT DEFAULT '',hiboard_title TEXT DEFAULT '',show_in_hiboard INTEGER DEFAULT 0,hiboard_content TEXT DEFAULT '',icon_url TEXT DEFAULT '',hiboard_icon_url TEXT DEFAULT '',show INTEGER DEFAULT 1,new INTEGER DEFAULT 0,first_review_time INTEGER DEFAULT 0,net_modify_time INTEGER DEFAULT 0,version INTEGER DEFAULT 0,video_cover_url TEXT DEFAULT '',order_index INTEGER DEFAULT 0,independent_app INTEGER DEFAULT 0,independent_version INTEGER DEFAULT 0,jump_app INTEGER DEFAULT 0,intent_action TEXT DEFAULT '',intent_extra TEXT DEFAULT  '',intent_category TEXT DEFAULT '',jump_page TEXT DEFAULT '',jump_package TEXT DEFAULT '',app_id INTEGER DEFAULT 0,app_name TEXT DEFAULT '',app_package TEXT DEFAULT '',pageviews INTEGER DEFAULT 0,praise_count INTEGER DEFAULT 0,author_id INTEGER DEFAULT 0,author_name TEXT DEFAULT '',has_praise INTEGER DEFAULT 0,profile_photo TEXT DEFAULT '',share_icon_url TEXT DEFAULT '',share_dec TEXT DEFAULT '',share_link TEXT DEFAULT '',locale TEXT DEFAULT 'zh_CN',top_num INTEGER DEFAULT -1,has_product_entrance INTEGER DEFAULT 0,product_name TEXT DEFAULT '',product_link TEXT DEFAULT '',hi_board_first_review_time LONG DEFAULT -1);");
        db.execSQL("CREATE TABLE IF NOT EXISTS category (_id INTEGER,category_id INTEGER PRIMARY KEY,title TEXT DEFAULT '',summary TEXT DEFAULT '',icon_url TEXT DEFAULT '',background_icon_url TEXT DEFAULT '',count_tips INTEGER DEFAULT 1 ,net_modify_time INTEGER DEFAULT 0,create_time INTEGER DEFAULT 0,version INTEGER DEFAULT 0,order_index INTEGER DEFAULT 0);");

        db.execSQL("CREATE TABLE IF NOT EXISTS special_subject (_id INTEGER,category_id INTEGER DEFAULT 0,subject_id INTEGER PRIMARY KEY,title TEXT DEFAULT '',content_html TEXT DEFAULT '',content_word TEXT DEFAULT '',cover_pic_url TEXT DEFAULT '',icon_url TEXT DEFAULT '',author_id INTEGER DEFAULT 0,author_name TEXT DEFAULT '',profile_photo TEXT DEFAULT '',subject_label TEXT DEFAULT '',artificial_label TEXT DEFAULT '',content_url TEXT DEFAULT '',pageviews INTEGER DEFAULT 0,pic_url TEXT DEFAULT '',praise_count INTEGER DEFAULT 0,net_modify_time INTEGER DEFAULT 0,first_review_time INTEGER DEFAULT 0,version INTEGER DEFAULT 0,share_icon_url TEXT DEFAULT '',share_dec TEXT DEFAULT '',share_link TEXT DEFAULT '',order_index INTEGER DEFAULT 0,noti_title TEXT DEFAULT '',noti_content TEXT DEFAULT '',hasThirdAppNoti INTEGER DEFAULT 0,thirdAppPkgNm TEXT DEFAULT '',has_video INTEGER DEFAULT 0,video_url TEXT DEFAULT '',video_time INTEGER DEFAULT 0,hiboard_title TEXT DEFAULT '',show_in_hiboard INTEGER DEFAULT 0,hiboard_content TEXT DEFAULT '',product_name TEXT DEFAULT '',has_praise INTEGER DEFAULT 0,has_product_entrance INTEGER DEFAULT 0,product_link TEXT DEFAULT '',source_type INTEGER DEFAULT 0,top_num INTEGER DEFAULT -1,jump_app INTEGER DEFAULT 0,intent_action TEXT DEFAULT '',intent_extra TEXT DEFAULT  '',intent_category TEXT DEFAULT '',jump_page TEXT DEFAULT '',jump_package TEXT DEFAULT '',jump_app_name TEXT DEFAULT '',jump_app_icon TEXT DEFAULT '',hi_board_first_review_time LONG DEFAULT -1);");

        db.execSQL("CREATE TABLE IF NOT EXISTS banner (_id INTEGER,banner_id INTEGER PRIMARY KEY,banner_url TEXT DEFAULT '',link_type TEXT DEFAULT '',title TEXT DEFAULT '',category_id INTEGER DEFAULT 0,link_id INTEGER DEFAULT 0,net_modify_time INTEGER DEFAULT 0);");

        // In program, _id is INTEGER PRIMARY KEY, the rowid alias, so an insert without _id gets
        // the next rowid. program_id is a separate column that defaults to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS program (_id INTEGER PRIMARY KEY,program_id INTEGER DEFAULT 0,programPicUri TEXT DEFAULT '',title TEXT DEFAULT '',summary TEXT DEFAULT '',show_new INTEGER DEFAULT 0,category_id INTEGER DEFAULT 0);");

        // Key/value table. Both columns are NOT NULL with no default, so an insert missing
        // settings_value fails, and a repeated settings_key violates the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS settings (settings_key TEXT NOT NULL PRIMARY KEY,settings_value TEXT NOT NULL);");

        // AUTOINCREMENT on _id means SQLite never reuses an _id, even after rows are deleted.
        // author_id defaults to -1.
        db.execSQL("CREATE TABLE IF NOT EXISTS author (_id INTEGER PRIMARY KEY AUTOINCREMENT,author_id INTEGER DEFAULT -1,author_name TEXT DEFAULT '',profile_photo TEXT DEFAULT '',cover_pic TEXT DEFAULT '',we_chat TEXT DEFAULT '',we_chat_desc TEXT DEFAULT '',we_chat_summary TEXT DEFAULT '',version LONG DEFAULT -1);");

        db.execSQL("CREATE TABLE IF NOT EXISTS recommend_subject (_id INTEGER ,id INTEGER PRIMARY KEY DEFAULT -1,sort INTEGER DEFAULT 0,top_time INTEGER DEFAULT 0,is_read INTEGER DEFAULT 0,is_new INTEGER DEFAULT 0);");
    }

    /**
     * Upgrade step 4. Drops and recreates tips, special_subject and author with the same columns
     * createTables uses, discarding their rows.
     */
    private void recreateTipsSubjectAndAuthor(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS tips;");
        db.execSQL("DROP TABLE IF EXISTS special_subject;");
        db.execSQL("DROP TABLE IF EXISTS author;");
        db.execSQL("CREATE TABLE IF NOT EXISTS tips (_id INTEGER,tips_id INTEGER PRIMARY KEY,category_id INTEGER DEFAULT 0,title TEXT DEFAULT '',content TEXT DEFAULT '',pic_url TEXT DEFAULT '',cover_pic_url TEXT DEFAULT '',hiboard_title TEXT DEFAULT '',show_in_hiboard INTEGER DEFAULT 0,hiboard_content TEXT DEFAULT '',icon_url TEXT DEFAULT '',hiboard_icon_url TEXT DEFAULT '',show INTEGER DEFAULT 1,new INTEGER DEFAULT 0,first_review_time INTEGER DEFAULT 0,net_modify_time INTEGER DEFAULT 0,version INTEGER DEFAULT 0,video_cover_url TEXT DEFAULT '',order_index INTEGER DEFAULT 0,independent_app INTEGER DEFAULT 0,independent_version INTEGER DEFAULT 0,jump_app INTEGER DEFAULT 0,intent_action TEXT DEFAULT '',intent_extra TEXT DEFAULT  '',intent_category TEXT DEFAULT '',jump_page TEXT DEFAULT '',jump_package TEXT DEFAULT '',app_id INTEGER DEFAULT 0,app_name TEXT DEFAULT '',app_package TEXT DEFAULT '',pageviews INTEGER DEFAULT 0,praise_count INTEGER DEFAULT 0,author_id INTEGER DEFAULT 0,author_name TEXT DEFAULT '',has_praise INTEGER DEFAULT 0,profile_photo TEXT DEFAULT '',share_icon_url TEXT DEFAULT '',share_dec TEXT DEFAULT '',share_link TEXT DEFAULT '',locale TEXT DEFAULT 'zh_CN',top_num INTEGER DEFAULT -1,has_product_entrance INTEGER DEFAULT 0,product_name TEXT DEFAULT '',product_link TEXT DEFAULT '',hi_board_first_review_time LONG DEFAULT -1);");

        db.execSQL("CREATE TABLE IF NOT EXISTS special_subject (_id INTEGER,category_id INTEGER DEFAULT 0,subject_id INTEGER PRIMARY KEY,title TEXT DEFAULT '',content_html TEXT DEFAULT '',content_word TEXT DEFAULT '',cover_pic_url TEXT DEFAULT '',icon_url TEXT DEFAULT '',author_id INTEGER DEFAULT 0,author_name TEXT DEFAULT '',profile_photo TEXT DEFAULT '',subject_label TEXT DEFAULT '',artificial_label TEXT DEFAULT '',content_url TEXT DEFAULT '',pageviews INTEGER DEFAULT 0,pic_url TEXT DEFAULT '',praise_count INTEGER DEFAULT 0,net_modify_time INTEGER DEFAULT 0,first_review_time INTEGER DEFAULT 0,version INTEGER DEFAULT 0,share_icon_url TEXT DEFAULT '',share_dec TEXT DEFAULT '',share_link TEXT DEFAULT '',order_index INTEGER DEFAULT 0,noti_title TEXT DEFAULT '',noti_content TEXT DEFAULT '',hasThirdAppNoti INTEGER DEFAULT 0,thirdAppPkgNm TEXT DEFAULT '',has_video INTEGER DEFAULT 0,video_url TEXT DEFAULT '',video_time INTEGER DEFAULT 0,hiboard_title TEXT DEFAULT '',show_in_hiboard INTEGER DEFAULT 0,hiboard_content TEXT DEFAULT '',product_name TEXT DEFAULT '',has_praise INTEGER DEFAULT 0,has_product_entrance INTEGER DEFAULT 0,product_link TEXT DEFAULT '',source_type INTEGER DEFAULT 0,top_num INTEGER DEFAULT -1,jump_app INTEGER DEFAULT 0,intent_action TEXT DEFAULT '',intent_extra TEXT DEFAULT  '',intent_category TEXT DEFAULT '',jump_page TEXT DEFAULT '',jump_package TEXT DEFAULT '',jump_app_name TEXT DEFAULT '',jump_app_icon TEXT DEFAULT '',hi_board_first_review_time LONG DEFAULT -1);");

        db.execSQL("CREATE TABLE IF NOT EXISTS author (_id INTEGER PRIMARY KEY AUTOINCREMENT,author_id INTEGER DEFAULT -1,author_name TEXT DEFAULT '',profile_photo TEXT DEFAULT '',cover_pic TEXT DEFAULT '',we_chat TEXT DEFAULT '',we_chat_desc TEXT DEFAULT '',we_chat_summary TEXT DEFAULT '',version LONG DEFAULT -1);");
    }

    /**
     * Drops every table. A following createTables therefore rebuilds all of them with the current
     * columns.
     */
    private void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS tips;");
        db.execSQL("DROP TABLE IF EXISTS banner;");
        db.execSQL("DROP TABLE IF EXISTS program;");
        db.execSQL("DROP TABLE IF EXISTS category;");
        db.execSQL("DROP TABLE IF EXISTS special_subject;");
        db.execSQL("DROP TABLE IF EXISTS settings;");
        db.execSQL("DROP TABLE IF EXISTS hiboard;");
        db.execSQL("DROP TABLE IF EXISTS author;");
        db.execSQL("DROP TABLE IF EXISTS recommend_subject;");
    }

    /**
     * Returns the one shared helper, creating it on the first call with that call's Context. Later
     * calls ignore their argument and return the same object. The method itself is synchronized on
     * the class, so the inner class lock is taken by a thread that already holds it.
     */
    public static synchronized SQLiteOpenHelper getInstance(final Context context) {
        if (instance == null) {
            synchronized (TipsDbHelper.class) {
                if (instance == null) {
                    instance = new TipsDbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Upgrade step 5. Recreates program without the summary column and special_subject with its
     * current columns. Step 6 follows by fall-through and at once recreates program with summary,
     * so the program shape made here does not outlast onUpgrade.
     */
    private void recreateProgramAndSubject(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS program;");
        db.execSQL("DROP TABLE IF EXISTS special_subject;");
        db.execSQL("CREATE TABLE IF NOT EXISTS program (_id INTEGER PRIMARY KEY,program_id INTEGER DEFAULT 0,programPicUri TEXT DEFAULT '',title TEXT DEFAULT '',show_new INTEGER DEFAULT 0,category_id INTEGER DEFAULT 0);");
        db.execSQL("CREATE TABLE IF NOT EXISTS special_subject (_id INTEGER,category_id INTEGER DEFAULT 0,subject_id INTEGER PRIMARY KEY,title TEXT DEFAULT '',content_html TEXT DEFAULT '',content_word TEXT DEFAULT '',cover_pic_url TEXT DEFAULT '',icon_url TEXT DEFAULT '',author_id INTEGER DEFAULT 0,author_name TEXT DEFAULT '',profile_photo TEXT DEFAULT '',subject_label TEXT DEFAULT '',artificial_label TEXT DEFAULT '',content_url TEXT DEFAULT '',pageviews INTEGER DEFAULT 0,pic_url TEXT DEFAULT '',praise_count INTEGER DEFAULT 0,net_modify_time INTEGER DEFAULT 0,first_review_time INTEGER DEFAULT 0,version INTEGER DEFAULT 0,share_icon_url TEXT DEFAULT '',share_dec TEXT DEFAULT '',share_link TEXT DEFAULT '',order_index INTEGER DEFAULT 0,noti_title TEXT DEFAULT '',noti_content TEXT DEFAULT '',hasThirdAppNoti INTEGER DEFAULT 0,thirdAppPkgNm TEXT DEFAULT '',has_video INTEGER DEFAULT 0,video_url TEXT DEFAULT '',video_time INTEGER DEFAULT 0,hiboard_title TEXT DEFAULT '',show_in_hiboard INTEGER DEFAULT 0,hiboard_content TEXT DEFAULT '',product_name TEXT DEFAULT '',has_praise INTEGER DEFAULT 0,has_product_entrance INTEGER DEFAULT 0,product_link TEXT DEFAULT '',source_type INTEGER DEFAULT 0,top_num INTEGER DEFAULT -1,jump_app INTEGER DEFAULT 0,intent_action TEXT DEFAULT '',intent_extra TEXT DEFAULT  '',intent_category TEXT DEFAULT '',jump_page TEXT DEFAULT '',jump_package TEXT DEFAULT '',jump_app_name TEXT DEFAULT '',jump_app_icon TEXT DEFAULT '',hi_board_first_review_time LONG DEFAULT -1);");
    }

    /**
     * Upgrade step 6. Replaces program with its current columns, which include summary, and
     * discards its rows.
     */
    private void recreateProgram(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS program;");
        db.execSQL("CREATE TABLE IF NOT EXISTS program (_id INTEGER PRIMARY KEY,program_id INTEGER DEFAULT 0,programPicUri TEXT DEFAULT '',title TEXT DEFAULT '',summary TEXT DEFAULT '',show_new INTEGER DEFAULT 0,category_id INTEGER DEFAULT 0);");
    }

    /**
     * Upgrade step 7. Replaces category with its current columns, which add background_icon_url,
     * and discards its rows.
     */
    private void recreateCategory(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS category;");
        db.execSQL("CREATE TABLE IF NOT EXISTS category (_id INTEGER,category_id INTEGER PRIMARY KEY,title TEXT DEFAULT '',summary TEXT DEFAULT '',icon_url TEXT DEFAULT '',background_icon_url TEXT DEFAULT '',count_tips INTEGER DEFAULT 1 ,net_modify_time INTEGER DEFAULT 0,create_time INTEGER DEFAULT 0,version INTEGER DEFAULT 0,order_index INTEGER DEFAULT 0);");
    }


    /**
     * Returns the first column of the row with the largest _id; for tables whose first column is
     * _id, that is the largest _id. Example: _id values 3, 7 and 5 give 7. An empty table or a
     * null cursor gives 0. A failure while moving to or reading the row gives -1. A negative
     * stored value, say -5, is returned as it is. An exception thrown by query itself is not
     * caught and reaches the caller.
     */
    public static long getMaxIdOfTable(SQLiteDatabase db, String table) {
        long id = 0;
        boolean invalidId = true;
        // All columns are fetched with the newest _id first, and only the first row is read.
        Cursor cursor = db.query(table, null, null, null, null, null, "_id desc");
        try {
            // only a failure while reading the cursor resets the id to -1
            boolean readingCursor = true;
            try {
                // A null cursor takes the else branch, the same as an empty table.
                if (cursor != null && cursor.moveToNext()) {
                    id = cursor.getLong(0);
                    readingCursor = false;
                    // invalidId is set only after the log call, so if logging throws, invalidId
                    // stays true while id keeps the value already read.
                    boolean negativeId = (id < 0);
                    LogUtils2.logError("TipsDBHelper", "getMaxIdOfTable:" + id);
                    invalidId = negativeId;
                } else {
                    readingCursor = false;
                    // id is still at its initial 0 here, so an empty table reports 0.
                    LogUtils2.logError("TipsDBHelper", "table empty getMaxIdOfTable:" + id);
                    invalidId = false;
                }
            } catch (Exception e) {
                if (readingCursor) {
                    id = -1L;
                }
                LogUtils2.logErrorWithThrowable("TipsDBHelper", "getMaxIdOfTable", e);
            }
        } finally {
            // The cursor is closed on every path, including after a caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (id == -1L && !invalidId) {
            throw new RuntimeException("Error: could not query max id");
        }
        return id;
    }

    /**
     * Upgrade step 8, where every fall-through chain ends. Replaces recommend_subject with the
     * same columns createTables uses, discarding its rows.
     */
    private void recreateRecommendSubject(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS recommend_subject;");
        db.execSQL("CREATE TABLE IF NOT EXISTS recommend_subject (_id INTEGER,id INTEGER PRIMARY KEY  DEFAULT -1,sort INTEGER DEFAULT 0,top_time INTEGER DEFAULT 0,is_read INTEGER DEFAULT 0,is_new INTEGER DEFAULT 0);");
    }

    /**
     * Every insertX method is synchronized on this helper, so inserts from different threads run
     * one at a time and never drive an InsertHelper concurrently. InsertHelper.insert returns the
     * new row ID, or -1 if the insert fails, for example a row whose settings_key already exists.
     */
    public synchronized long insertSettings(ContentValues values) {
        return settingsInserter.insert(values);
    }

    /**
     * InsertHelper.insert issues a plain INSERT, so a repeated subject_id is a primary-key
     * conflict and yields -1 rather than replacing the stored row.
     */
    public synchronized long insertSpecialSubject(ContentValues values) {
        return specialSubjectInserter.insert(values);
    }

    /**
     * A repeated tips_id fails and returns -1. The returned value is the rowid, not tips_id or
     * _id; _id is stored only if values carries it.
     */
    public synchronized long insertTips(ContentValues values) {
        return tipsInserter.insert(values);
    }

    /**
     * When values omits _id, AUTOINCREMENT assigns it, and that new _id is the row ID returned.
     */
    public synchronized long insertAuthor(ContentValues values) {
        return authorInserter.insert(values);
    }

    /**
     * banner is keyed by banner_id, so a repeated banner_id returns -1.
     */
    public synchronized long insertBanner(ContentValues values) {
        return bannerInserter.insert(values);
    }

    /**
     * category is keyed by category_id, so a repeated category_id returns -1.
     */
    public synchronized long insertCategory(ContentValues values) {
        return categoryInserter.insert(values);
    }

    /**
     * Runs only when tips.db has no schema yet, and before onOpen, so every table exists by the
     * time the inserters are bound.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * A stored version above 37 is not reversed step by step; every table is rebuilt, empty, with
     * the current columns.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAllTables(db);
        createTables(db);
    }

    /**
     * Called on every open after any onCreate, onUpgrade or onDowngrade. Binds fresh InsertHelpers
     * to this db object, replacing any made on an earlier open.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        this.tipsInserter = new android.database.DatabaseUtils.InsertHelper(db, "tips");
        this.categoryInserter = new android.database.DatabaseUtils.InsertHelper(db, "category");
        this.specialSubjectInserter = new android.database.DatabaseUtils.InsertHelper(db,
                "special_subject");
        this.settingsInserter = new android.database.DatabaseUtils.InsertHelper(db, "settings");
        this.bannerInserter = new android.database.DatabaseUtils.InsertHelper(db, "banner");
        this.programInserter = new android.database.DatabaseUtils.InsertHelper(db, "program");
        this.authorInserter = new android.database.DatabaseUtils.InsertHelper(db, "author");
        this.recommendSubjectInserter = new android.database.DatabaseUtils.InsertHelper(db, "recommend_subject");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils2.logVerbose("TipsDBHelper", "oldVersion = " + oldVersion + "   newVersion = " + newVersion);
        // map the old schema version to the migration step to run
        int step = -1;
        // Below 25 gives step 1, 25 to 30 gives step 2, and 31 to 36 map one for one to steps 3 to
        // 8. Any higher value leaves step at -1.
        if (oldVersion < 25) {
            step = 1;
        } else if (oldVersion < 31) {
            step = 2;
        } else if (oldVersion == 31) {
            step = 3;
        } else if (oldVersion == 32) {
            step = 4;
        } else if (oldVersion == 33) {
            step = 5;
        } else if (oldVersion == 34) {
            step = 6;
        } else if (oldVersion == 35) {
            step = 7;
        } else if (oldVersion == 36) {
            step = 8;
        }

        // Steps 2 to 8 fall through to step 8, so an older file runs every later recreation.
        // Example: oldVersion 33 gives step 5, which recreates program and special_subject, then
        // program again with summary, then category, then recommend_subject. tips, banner,
        // settings and author keep their rows.
        switch (step) {
            case 1:
            case -1:
                // Every table is dropped, so existing rows are discarded and all tables get the
                // current columns.
                dropAllTables(db);
                createTables(db);
                break;
            case 2:
                // Step 2 covers old versions 25 to 30. It first rebuilds the five older tables
                // here, then continues through steps 3 to 8, so tips, special_subject, program and
                // category end with their current columns.
                recreateAllTables(db);
                // fall through
            case 3:
                noOp();
                // fall through
            case 4:
                recreateTipsSubjectAndAuthor(db);
                // fall through
            case 5:
                recreateProgramAndSubject(db);
                // fall through
            case 6:
                recreateProgram(db);
                // fall through
            case 7:
                recreateCategory(db);
                // fall through
            case 8:
                // Every chain that starts at steps 2 to 8 ends here, and the break stops before
                // default.
                recreateRecommendSubject(db);
                break;
            default:
                break;
        }
    }

    /**
     * program _id is the rowid alias, so when values omits it, the returned row ID is the new _id.
     */
    public synchronized long insertProgram(ContentValues values) {
        return programInserter.insert(values);
    }

    /**
     * recommend_subject is keyed by id, so a repeated id fails the plain INSERT and returns -1.
     */
    public synchronized long insertRecommendSubject(ContentValues values) {
        return recommendSubjectInserter.insert(values);
    }

}
