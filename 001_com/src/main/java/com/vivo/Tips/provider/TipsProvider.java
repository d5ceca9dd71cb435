/*
 * Serves the tips database through a content provider. A static UriMatcher turns each incoming Uri
 * into a code, and insertRow, deleteRows, updateRows and query each switch on that code to pick a
 * table and either the caller's selection or a row id taken from the Uri. Successful inserts, and
 * every delete and update call, store their Uri in the shared static currentUri, which
 * notifyChange then matches to decide which table Uri to notify. Reads go through
 * SQLiteQueryBuilder with one projection map per table, and the search code merges matching tips
 * and special subjects into a single MatrixCursor. dbHelper is usable only after onCreate has
 * assigned it.
 */
package com.vivo.Tips.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.Tips.utils.LogUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Content provider for the tips database tables.
 */
public class TipsProvider extends BaseContentProvider {

    /**
     * Authority shared by every pattern registered on uriMatcher and by the initial value of
     * currentUri.
     */
    private static final String CONTENT_AUTHORITY = "com.vivo.Tips";

    // Uri match codes
    private static final int TIPS = 1;
    /**
     * Each *_ID code is registered for a path whose last segment is numeric; the handlers read
     * that number with ContentUris.parseId or getPathSegments().get(1).
     */
    private static final int TIPS_ID = 2;
    private static final int CATEGORY = 3;
    private static final int CATEGORY_ID = 4;
    private static final int TIPS_TITLE = 5;
    private static final int SPECIAL_SUBJECT = 6;
    private static final int SPECIAL_SUBJECT_ID = 7;
    private static final int SETTINGS = 8;
    private static final int SEARCH = 9;
    private static final int SEARCH_ID = 10;
    private static final int BANNER = 11;
    private static final int BANNER_ID = 12;
    private static final int PROGRAM = 13;
    private static final int PROGRAM_ID = 14;
    private static final int AUTHOR = 15;
    private static final int AUTHOR_ID = 16;
    private static final int RECOMMEND_SUBJECT = 17;
    private static final int RECOMMEND_SUBJECT_ID = 18;

    /**
     * Assigned in onCreate from the helper returned by createDbHelper, so it is null until onCreate has
     * run.
     */
    private TipsDbHelper dbHelper;

    /**
     * Uri of the last delete, insert or update, used to decide which change to notify.
     */
    private static Uri currentUri = Uri.parse("content://" + CONTENT_AUTHORITY + "/*");

    /**
     * Uri matcher.
     */
    private static final UriMatcher uriMatcher;

    /**
     * Column projection maps, one per table.
     */
    private static final Map<String, String> tipsProjectionMap;
    private static final Map<String, String> categoryProjectionMap;
    private static final Map<String, String> specialSubjectProjectionMap;
    private static final Map<String, String> settingsProjectionMap;
    private static final Map<String, String> contentProjectionMap;

    private static final Map<String, String> bannerProjectionMap;
    private static final Map<String, String> programProjectionMap;
    private static final Map<String, String> authorProjectionMap;
    private static final Map<String, String> recommendSubjectProjectionMap;

    /**
     * Used by deleteRows for TIPS and CATEGORY to fetch only the _id of each row matching the
     * caller's selection before deleting those rows one at a time.
     */
    private static final String[] idProjection = new String[] { "_id" };

    static {
        // NO_MATCH is what match returns for any Uri not registered below. Each switch on the
        // match sends it to its default branch, which throws IllegalArgumentException in
        // insertRow, deleteRows, updateRows and query and does nothing in notifyChange. In the
        // patterns, # matches one numeric segment and * matches any single segment.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(CONTENT_AUTHORITY, "tips", TIPS);
        uriMatcher.addURI(CONTENT_AUTHORITY, "tips/#", TIPS_ID);
        // The segment after tips/title/ is never read; query takes the keyword for this code from
        // selectionArgs[0].
        uriMatcher.addURI(CONTENT_AUTHORITY, "tips/title/*", TIPS_TITLE);
        uriMatcher.addURI(CONTENT_AUTHORITY, "tips/search/*", SEARCH);

        uriMatcher.addURI(CONTENT_AUTHORITY, "banner", BANNER);
        uriMatcher.addURI(CONTENT_AUTHORITY, "banner/#", BANNER_ID);
        uriMatcher.addURI(CONTENT_AUTHORITY, "program", PROGRAM);
        uriMatcher.addURI(CONTENT_AUTHORITY, "program/#", PROGRAM_ID);
        uriMatcher.addURI(CONTENT_AUTHORITY, "category", CATEGORY);
        uriMatcher.addURI(CONTENT_AUTHORITY, "category/#", CATEGORY_ID);
        uriMatcher.addURI(CONTENT_AUTHORITY, "special_subject", SPECIAL_SUBJECT);
        uriMatcher.addURI(CONTENT_AUTHORITY, "special_subject/#", SPECIAL_SUBJECT_ID);
        uriMatcher.addURI(CONTENT_AUTHORITY, "settings", SETTINGS);

        uriMatcher.addURI(CONTENT_AUTHORITY, "search", SEARCH);
        uriMatcher.addURI(CONTENT_AUTHORITY, "search/#", SEARCH_ID);

        uriMatcher.addURI(CONTENT_AUTHORITY, "author", AUTHOR);
        uriMatcher.addURI(CONTENT_AUTHORITY, "author/#", AUTHOR_ID);

        uriMatcher.addURI(CONTENT_AUTHORITY, "recommend_subject", RECOMMEND_SUBJECT);
        uriMatcher.addURI(CONTENT_AUTHORITY, "recommend_subject/#", RECOMMEND_SUBJECT_ID);

        // Every map pairs a column name with itself, so nothing is renamed. Once a map is set on
        // SQLiteQueryBuilder, a null projection selects every value in it, and a requested plain
        // column name that is not a key makes the builder throw IllegalArgumentException.
        tipsProjectionMap = new HashMap<String, String>();
        tipsProjectionMap.put("_id", "_id");
        tipsProjectionMap.put("tips_id", "tips_id");
        tipsProjectionMap.put("title", "title");
        tipsProjectionMap.put("content", "content");
        tipsProjectionMap.put("pic_url", "pic_url");
        tipsProjectionMap.put("icon_url", "icon_url");

        tipsProjectionMap.put("cover_pic_url", "cover_pic_url");
        tipsProjectionMap.put("show_in_hiboard", "show_in_hiboard");
        tipsProjectionMap.put("show", "show");
        tipsProjectionMap.put("new", "new");

        tipsProjectionMap.put("category_id", "category_id");
        tipsProjectionMap.put("hiboard_content", "hiboard_content");
        tipsProjectionMap.put("hiboard_title", "hiboard_title");
        tipsProjectionMap.put("hiboard_icon_url", "hiboard_icon_url");

        tipsProjectionMap.put("net_modify_time", "net_modify_time");
        tipsProjectionMap.put("first_review_time", "first_review_time");
        tipsProjectionMap.put("version", "version");

        tipsProjectionMap.put("video_cover_url", "video_cover_url");

        tipsProjectionMap.put("order_index", "order_index");

        tipsProjectionMap.put("independent_app", "independent_app");
        tipsProjectionMap.put("independent_version", "independent_version");

        tipsProjectionMap.put("jump_app", "jump_app");
        tipsProjectionMap.put("intent_category", "intent_category");
        tipsProjectionMap.put("intent_action", "intent_action");
        tipsProjectionMap.put("intent_extra", "intent_extra");
        tipsProjectionMap.put("jump_package", "jump_package");
        tipsProjectionMap.put("jump_page", "jump_page");

        tipsProjectionMap.put("app_id", "app_id");
        tipsProjectionMap.put("app_package", "app_package");
        tipsProjectionMap.put("app_name", "app_name");
        tipsProjectionMap.put("pageviews", "pageviews");
        tipsProjectionMap.put("praise_count", "praise_count");
        tipsProjectionMap.put("has_praise", "has_praise");

        tipsProjectionMap.put("author_id", "author_id");
        tipsProjectionMap.put("author_name", "author_name");
        tipsProjectionMap.put("profile_photo", "profile_photo");

        tipsProjectionMap.put("share_dec", "share_dec");
        tipsProjectionMap.put("share_icon_url", "share_icon_url");
        tipsProjectionMap.put("share_link", "share_link");
        tipsProjectionMap.put("locale", "locale");
        tipsProjectionMap.put("top_num", "top_num");

        tipsProjectionMap.put("has_product_entrance", "has_product_entrance");
        tipsProjectionMap.put("product_name", "product_name");
        tipsProjectionMap.put("product_link", "product_link");
        tipsProjectionMap.put("hi_board_first_review_time", "hi_board_first_review_time");

        // Its keys are the only columns that CATEGORY and CATEGORY_ID queries can return.
        categoryProjectionMap = new HashMap<String, String>();
        categoryProjectionMap.put("_id", "_id");
        categoryProjectionMap.put("title", "title");
        categoryProjectionMap.put("category_id", "category_id");
        categoryProjectionMap.put("icon_url", "icon_url");
        categoryProjectionMap.put("background_icon_url", "background_icon_url");
        categoryProjectionMap.put("count_tips", "count_tips");
        categoryProjectionMap.put("summary", "summary");
        categoryProjectionMap.put("version", "version");
        categoryProjectionMap.put("net_modify_time", "net_modify_time");
        categoryProjectionMap.put("order_index", "order_index");

        // Used by SPECIAL_SUBJECT, SPECIAL_SUBJECT_ID and the first half of SEARCH, so the fixed
        // search projection of special subject columns has to stay within these keys.
        specialSubjectProjectionMap = new HashMap<String, String>();
        specialSubjectProjectionMap.put("_id", "_id");
        specialSubjectProjectionMap.put("category_id", "category_id");
        specialSubjectProjectionMap.put("subject_id", "subject_id");
        specialSubjectProjectionMap.put("cover_pic_url", "cover_pic_url");
        specialSubjectProjectionMap.put("pic_url", "pic_url");
        specialSubjectProjectionMap.put("title", "title");
        specialSubjectProjectionMap.put("icon_url", "icon_url");
        specialSubjectProjectionMap.put("subject_label", "subject_label");
        specialSubjectProjectionMap.put("artificial_label", "artificial_label");
        specialSubjectProjectionMap.put("praise_count", "praise_count");
        specialSubjectProjectionMap.put("pageviews", "pageviews");
        specialSubjectProjectionMap.put("content_url", "content_url");
        specialSubjectProjectionMap.put("content_word", "content_word");
        specialSubjectProjectionMap.put("content_html", "content_html");
        specialSubjectProjectionMap.put("has_video", "has_video");
        specialSubjectProjectionMap.put("net_modify_time", "net_modify_time");
        specialSubjectProjectionMap.put("first_review_time", "first_review_time");
        specialSubjectProjectionMap.put("author_id", "author_id");
        specialSubjectProjectionMap.put("author_name", "author_name");
        specialSubjectProjectionMap.put("profile_photo", "profile_photo");
        specialSubjectProjectionMap.put("video_url", "video_url");
        specialSubjectProjectionMap.put("show_in_hiboard", "show_in_hiboard");
        specialSubjectProjectionMap.put("hiboard_title", "hiboard_title");
        specialSubjectProjectionMap.put("hiboard_content", "hiboard_content");
        specialSubjectProjectionMap.put("video_time", "video_time");
        specialSubjectProjectionMap.put("has_product_entrance", "has_product_entrance");
        specialSubjectProjectionMap.put("product_name", "product_name");
        specialSubjectProjectionMap.put("product_link", "product_link");
        specialSubjectProjectionMap.put("version", "version");

        specialSubjectProjectionMap.put("share_icon_url", "share_icon_url");
        specialSubjectProjectionMap.put("share_dec", "share_dec");
        specialSubjectProjectionMap.put("share_link", "share_link");
        specialSubjectProjectionMap.put("order_index", "order_index");
        specialSubjectProjectionMap.put("noti_title", "noti_title");
        specialSubjectProjectionMap.put("noti_content", "noti_content");
        specialSubjectProjectionMap.put("hasThirdAppNoti", "hasThirdAppNoti");
        specialSubjectProjectionMap.put("thirdAppPkgNm", "thirdAppPkgNm");
        specialSubjectProjectionMap.put("has_praise", "has_praise");
        specialSubjectProjectionMap.put("source_type", "source_type");
        specialSubjectProjectionMap.put("top_num", "top_num");

        specialSubjectProjectionMap.put("jump_app", "jump_app");
        specialSubjectProjectionMap.put("intent_action", "intent_action");
        specialSubjectProjectionMap.put("intent_category", "intent_category");
        specialSubjectProjectionMap.put("intent_extra", "intent_extra");
        specialSubjectProjectionMap.put("jump_package", "jump_package");
        specialSubjectProjectionMap.put("jump_page", "jump_page");
        specialSubjectProjectionMap.put("jump_app_icon", "jump_app_icon");
        specialSubjectProjectionMap.put("jump_app_name", "jump_app_name");

        specialSubjectProjectionMap.put("hi_board_first_review_time", "hi_board_first_review_time");

        // There is no _id key, so a settings query can return only settings_key and
        // settings_value.
        settingsProjectionMap = new HashMap<String, String>();
        settingsProjectionMap.put("settings_key", "settings_key");
        settingsProjectionMap.put("settings_value", "settings_value");

        contentProjectionMap = new HashMap<String, String>();
        contentProjectionMap.put("_id", "_id");
        contentProjectionMap.put("category_id", "category_id");
        contentProjectionMap.put("content", "content");
        contentProjectionMap.put("content_id", "content_id");
        contentProjectionMap.put("title", "title");
        contentProjectionMap.put("type", "type");

        bannerProjectionMap = new HashMap<String, String>();
        bannerProjectionMap.put("_id", "_id");
        bannerProjectionMap.put("banner_id", "banner_id");
        bannerProjectionMap.put("banner_url", "banner_url");
        bannerProjectionMap.put("link_id", "link_id");
        bannerProjectionMap.put("link_type", "link_type");
        bannerProjectionMap.put("title", "title");
        bannerProjectionMap.put("category_id", "category_id");
        bannerProjectionMap.put("net_modify_time", "net_modify_time");

        // The second put of _id replaces an identical entry, so this map ends up with six keys.
        programProjectionMap = new HashMap<String, String>();
        programProjectionMap.put("_id", "_id");
        programProjectionMap.put("_id", "_id");
        programProjectionMap.put("programPicUri", "programPicUri");
        programProjectionMap.put("title", "title");
        programProjectionMap.put("summary", "summary");
        programProjectionMap.put("show_new", "show_new");
        programProjectionMap.put("category_id", "category_id");

        // Also has no _id key. Author rows are addressed by author_id, which deleteRows and
        // updateRows use for AUTHOR_ID.
        authorProjectionMap = new HashMap<String, String>();
        authorProjectionMap.put("author_id", "author_id");
        authorProjectionMap.put("author_name", "author_name");
        authorProjectionMap.put("cover_pic", "cover_pic");
        authorProjectionMap.put("profile_photo", "profile_photo");
        authorProjectionMap.put("we_chat", "we_chat");
        authorProjectionMap.put("we_chat_desc", "we_chat_desc");
        authorProjectionMap.put("we_chat_summary", "we_chat_summary");
        authorProjectionMap.put("version", "version");


        // updateRows and deleteRows address rows of this table by the id column for
        // RECOMMEND_SUBJECT_ID, while insertRow only renumbers _id.
        recommendSubjectProjectionMap = new HashMap<String, String>();
        recommendSubjectProjectionMap.put("_id", "_id");
        recommendSubjectProjectionMap.put("id", "id");
        recommendSubjectProjectionMap.put("sort", "sort");
        recommendSubjectProjectionMap.put("top_time", "top_time");
        recommendSubjectProjectionMap.put("is_read", "is_read");
        recommendSubjectProjectionMap.put("is_new", "is_new");
    }

    /**
     * Supplies the helper that the base class keeps. onCreate reads it back through getDbHelper
     * and casts it, so the object returned here has to be a TipsDbHelper.
     */
    @Override
    protected SQLiteOpenHelper createDbHelper(final Context context) {
        return TipsDbHelper.getInstance(context);
    }

    /**
     * super.onCreate runs before getDbHelper is read. The cast result is stored in dbHelper, which
     * insertRow and query dereference.
     */
    @Override
    public boolean onCreate() {
        super.onCreate();
        dbHelper = (TipsDbHelper) getDbHelper();
        return false;
    }

    /**
     * Copies the values, gives the tables that support it a fresh _id when the caller passed a
     * negative one, and then calls the table-specific insert on dbHelper. The returned Uri is the
     * request Uri with the helper's result appended. A negative result returns null without
     * touching currentUri or notifying.
     */
    @Override
    protected Uri insertRow(final Uri uri, final ContentValues values) {
        int match = uriMatcher.match(uri);
        LogUtils2.logError("TipsProvider", "insertInTransaction match:" + match);
        // The work happens on a copy, so putting a new _id never changes the caller's
        // ContentValues.
        ContentValues cv = new ContentValues(values);
        long id = -1;
        // This handle is used only to read the current maximum _id; the rows themselves are
        // written through the dbHelper insert methods.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        switch (match) {
            case SETTINGS: {
                // Settings rows get no _id renumbering, so the values go to insertSettings as
                // given.
                id = dbHelper.insertSettings(cv);
                LogUtils2.logVerboseAlt("TipsProvider", "SETTINGS id:" + id);
                break;
            }
            case TIPS: {
                // A negative _id asks for the next free id. If the largest _id in tips is 41, the
                // row is inserted with _id 42. A key that is present but holds null makes
                // getAsLong return null, and unboxing it for the comparison throws
                // NullPointerException. A missing key skips the block.
                if (cv.containsKey("_id") && cv.getAsLong("_id") < 0) {
                    id = TipsDbHelper.getMaxIdOfTable(database, "tips") + 1;
                    LogUtils2.logError("TipsProvider", "insertInTransaction _id:" + id);
                    cv.put("_id", id);
                    LogUtils2.logError("TipsProvider", "insertInTransaction get _id:" + cv.getAsLong("_id"));
                }
                id = dbHelper.insertTips(cv);
                break;
            }
            case CATEGORY: {
                if (cv.containsKey("_id") && cv.getAsLong("_id") < 0) {
                    id = TipsDbHelper.getMaxIdOfTable(database, "category") + 1;
                    LogUtils2.logError("TipsProvider", "insertInTransaction _id:" + id);
                    cv.put("_id", id);
                    LogUtils2.logError("TipsProvider", "insertInTransaction get _id:" + cv.getAsLong("_id"));
                }
                id = dbHelper.insertCategory(cv);
                break;
            }
            case SPECIAL_SUBJECT: {
                if (cv.containsKey("_id") && cv.getAsLong("_id") < 0) {
                    id = TipsDbHelper.getMaxIdOfTable(database, "special_subject") + 1;
                    LogUtils2.logError("TipsProvider", "insertInTransaction _id:" + id);
                    cv.put("_id", id);
                    LogUtils2.logError("TipsProvider", "insertInTransaction get _id:" + cv.getAsLong("_id"));
                }
                id = dbHelper.insertSpecialSubject(cv);
                break;
            }
            case BANNER:{
                if(cv.containsKey("_id")&&cv.getAsLong("_id")<0){
                    id = TipsDbHelper.getMaxIdOfTable(database, "banner") + 1;
                    LogUtils2.logError("TipsProvider", "insertInTransaction _id:" + id);
                    cv.put("_id", id);
                    LogUtils2.logError("TipsProvider", "insertInTransaction get _id:" + cv.getAsLong("_id"));
                }
                id = dbHelper.insertBanner(cv);
                break;
            }
            case PROGRAM:{
                if(cv.containsKey("_id")&&cv.getAsLong("_id")<0){
                    id = TipsDbHelper.getMaxIdOfTable(database, "program") + 1;
                    LogUtils2.logError("TipsProvider", "insertInTransaction _id:" + id);
                    cv.put("_id", id);
                    LogUtils2.logError("TipsProvider", "insertInTransaction get _id:" + cv.getAsLong("_id"));
                }
                id = dbHelper.insertProgram(cv);
                break;
            }
            // Author rows are inserted as given, with no _id renumbering, like settings.
            case AUTHOR:{
                id = dbHelper.insertAuthor(cv);
                LogUtils2.logVerboseAlt("TipsProvider", "AUTHOR id:" + id);
                break;
            }
            case RECOMMEND_SUBJECT:{
                if (cv.containsKey("_id") && cv.getAsLong("_id") < 0) {
                    id = TipsDbHelper.getMaxIdOfTable(database, "recommend_subject") + 1;
                    LogUtils2.logError("TipsProvider", "insertInTransaction _id:" + id);
                    cv.put("_id", id);
                    LogUtils2.logError("TipsProvider", "insertInTransaction get _id:" + cv.getAsLong("_id"));
                }
                id = dbHelper.insertRecommendSubject(cv);
                LogUtils2.logVerboseAlt("TipsProvider","RECOMMEND_SUBJECT id:"+ id);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
        }
        // A negative id ends the call here, so currentUri keeps its previous value and no observer
        // is notified.
        if (id < 0) {
            // exception in database
            return null;
        }
        // notifyChange reads currentUri rather than taking a parameter, so the assignment has to
        // come first.
        TipsProvider.currentUri = uri;
        notifyChange();
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Returns null for every Uri, so the provider reports no MIME type.
     */
    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    protected void notifyChange() {
        switch(uriMatcher.match(currentUri)){
            case TIPS: {
                getContext().getContentResolver().notifyChange(TipsContract.TipsUri.uri, null);
                break;
            }
            case CATEGORY: {
                getContext().getContentResolver().notifyChange(TipsContract.CategoryUri.uri, null);
                break;
            }
            case SPECIAL_SUBJECT: {
                getContext().getContentResolver().notifyChange(TipsContract.SpecialSubjectUri.uri, null);
                break;
            }
            case SETTINGS: {
                getContext().getContentResolver().notifyChange(TipsContract.SettingsUri.uri,null);
                break;
            }
            case BANNER:{
                getContext().getContentResolver().notifyChange(TipsContract.BannerUri.uri,null);
                break;
            }
            case PROGRAM:{
                getContext().getContentResolver().notifyChange(TipsContract.ProgramUri.uri,null);
                break;
            }
            case AUTHOR:{
                getContext().getContentResolver().notifyChange(TipsContract.AuthorUri.uri,null);
                break;
            }
            case RECOMMEND_SUBJECT:{
                getContext().getContentResolver().notifyChange(TipsContract.RecommendSubjectUri.uri,null);
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Deletes rows in the table chosen by the Uri and returns how many were removed. Table Uris
     * use the caller's selection, and id Uris build their own where clause from the Uri. Codes
     * with no case here, such as SPECIAL_SUBJECT_ID, BANNER_ID and PROGRAM_ID, reach default and
     * throw.
     */
    @Override
    protected int deleteRows(final Uri uri, final String selection, final String[] selectionArgs) {
        LogUtils2.logVerboseAlt("TipsProvider", "delte " + uri);
        // Stored for notifyChange. Inserts and updates also set the Uri before notifying.
        TipsProvider.currentUri = uri;


        Cursor cursor = null;
        int count = 0;
        // The Uri is stored before this switch, so an unknown Uri still replaces currentUri before
        // the exception is thrown.
        switch (uriMatcher.match(uri)) {
            // Rows are found first and then deleted by _id one at a time, and count adds up each
            // delete result. With selection category_id=? and args {"3"} matching _ids 5 and 9,
            // this runs two deletes and returns 2. A null selection selects, and so deletes, every
            // row.
            case TIPS: {
                try{
                    cursor = database.query("tips", idProjection, selection, selectionArgs, null, null, null);
                    while(cursor.moveToNext()) {
                        long tipsId = cursor.getLong(0);
                        count += database.delete("tips", "_id=?", new String[] {String.valueOf(tipsId)});
                    }
                }catch (Exception e) {
                    LogUtils2.logError("TipsProvider", "e = " + e.getMessage());
                } finally {
                    if(cursor != null) {
                        try{
                            cursor.close();
                        } catch (Exception e) {
                            LogUtils2.logError("TipsProvider", "e = " + e);
                        }
                    }
                }
                return count;
            }
            // parseId reads the numeric last segment. If no row has that _id, delete returns 0.
            case TIPS_ID: {
                String id = String.valueOf(ContentUris.parseId(uri));
                return database.delete("tips", "_id=?", new String[] {id});
            }
            case CATEGORY: {
                try{
                    cursor = database.query("category", idProjection, selection, selectionArgs, null, null, null);
                    while(cursor.moveToNext()) {
                        long categoryId = cursor.getLong(0);
                        count += database.delete("category", "_id=?", new String[] {String.valueOf(categoryId)});
                    }
                }catch (Exception e) {
                    LogUtils2.logError("TipsProvider", "e = " + e.getMessage());
                } finally {
                    if(cursor != null) {
                        try{
                            cursor.close();
                        } catch (Exception e) {
                            LogUtils2.logError("TipsProvider", "e = " + e);
                        }
                    }
                }
                return count;
            }
            case CATEGORY_ID: {
                String id = String.valueOf(ContentUris.parseId(uri));
                return database.delete("category", "_id=?", new String[] {id});
            }
            // These tables pass the selection straight to SQLiteDatabase.delete, where a null
            // selection deletes every row and returns the number removed.
            case SPECIAL_SUBJECT: {
                return database.delete("special_subject", selection, selectionArgs);
            }
            case SETTINGS: {
                return database.delete("settings", selection, selectionArgs);
            }
            case BANNER:{
                return database.delete("banner",selection,selectionArgs);
            }
            case PROGRAM:{
                return database.delete("program",selection,selectionArgs);
            }
            case AUTHOR:{
                return database.delete("author",selection, selectionArgs);
            }
            // The number in author/# is matched against author_id, not _id.
            case AUTHOR_ID:{
                String id = String.valueOf(ContentUris.parseId(uri));
                return database.delete("author","author_id=?",new String[]{id});
            }
            case RECOMMEND_SUBJECT:{
                return database.delete("recommend_subject",selection, selectionArgs);
            }
            // The number in recommend_subject/# is matched against the id column, not _id.
            case RECOMMEND_SUBJECT_ID:{
                String id = String.valueOf(ContentUris.parseId(uri));
                return database.delete("recommend_subject","id=?",new String[]{id});
            }
            default: {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
        }
    }

    /**
     * Updates rows in the table chosen by the Uri and returns the count from
     * SQLiteDatabase.update. Table Uris use the caller's selection, where null updates every row,
     * and id Uris replace both selection and selectionArgs with a single key match. BANNER_ID and
     * PROGRAM_ID have no case and reach default.
     */
    @Override
    protected int updateRows(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        // Set before the match, like deleteRows, so notifyChange can use it and an unknown Uri
        // still overwrites it before the throw.
        TipsProvider.currentUri = uri;
        switch (uriMatcher.match(uri)) {
            case TIPS: {
                return database.update("tips", values, selection, selectionArgs);
            }
            // tips/12 updates only the row with _id 12, and the caller's selection and args are
            // ignored.
            case TIPS_ID: {
                String id = String.valueOf(ContentUris.parseId(uri));
                return database.update("tips", values, "_id=?", new String[] {id});
            }
            case CATEGORY: {
                return database.update("category", values, selection, selectionArgs);
            }
            case CATEGORY_ID: {
                String id = String.valueOf(ContentUris.parseId(uri));
                return database.update("category", values, "_id=?", new String[] {id});
            }
            case SPECIAL_SUBJECT: {
                return database.update("special_subject", values, selection ,selectionArgs);
            }
            case SPECIAL_SUBJECT_ID: {
                String id = String.valueOf(ContentUris.parseId(uri));
                return database.update("special_subject", values, "_id=?", new String[] {id});
            }
            case SETTINGS: {
                return database.update("settings", values, selection, selectionArgs);
            }
            case BANNER:{
                return database.update("banner",values,selection,selectionArgs);
            }
            case PROGRAM:{
                return database.update("program",values,selection,selectionArgs);
            }
            case AUTHOR:{
                return database.update("author", values, selection, selectionArgs);
            }
            // As in deleteRows, the Uri number is matched against author_id.
            case AUTHOR_ID:{
                String id = String.valueOf(ContentUris.parseId(uri));
                return database.update("author",values,"author_id=?",new String[]{id});
            }
            case RECOMMEND_SUBJECT:{
                return database.update("recommend_subject", values, selection, selectionArgs);
            }
            // The Uri number is matched against the id column here too, mirroring deleteRows.
            case RECOMMEND_SUBJECT_ID:{
                String id = String.valueOf(ContentUris.parseId(uri));
                return database.update("recommend_subject",values,"id=?",new String[]{id});
            }
            default: {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
        }
    }





    /**
     * Builds a query for the table chosen by the Uri, setting the table, its projection map and,
     * for id Uris, an extra where term, then runs it once at the bottom. TIPS_TITLE and SEARCH
     * return from their own cases with fixed columns. Codes with no case, such as SEARCH_ID,
     * BANNER_ID and PROGRAM_ID, throw IllegalArgumentException.
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // These start as the caller's arguments. Only localSelectionArgs is replaced, and only by
        // the id cases.
        String[] localProjection = projection;
        String localSortOrder = sortOrder;
        String[] localSelectionArgs = selectionArgs;

        List<String> pathSegments;
        switch (uriMatcher.match(uri)) {
            case TIPS: {
                qb.setTables("tips");
                qb.setProjectionMap(tipsProjectionMap);
                break;
            }
            case TIPS_ID: {
                qb.setTables("tips");
                qb.setProjectionMap(tipsProjectionMap);

                // For tips/12 the path segments are tips and 12, so get(1) yields 12, which is
                // bound to the ? in _id=?.
                pathSegments = uri.getPathSegments();
                localSelectionArgs = new String[] {pathSegments.get(1)};
                // The builder joins this term with AND to the caller's selection. Because the args
                // were replaced by the id alone, a selection passed with an id Uri must not
                // contain ? placeholders, or the bind count will not match.
                qb.appendWhere("_id=?");
                break;
            }
            case CATEGORY: {
                qb.setTables("category");
                qb.setProjectionMap(categoryProjectionMap);
                break;
            }
            case CATEGORY_ID: {
                qb.setTables("category");
                qb.setProjectionMap(categoryProjectionMap);

                pathSegments = uri.getPathSegments();
                localSelectionArgs = new String[]{pathSegments.get(1)};
                qb.appendWhere("_id=?");
                break;
            }
            case SPECIAL_SUBJECT: {
                qb.setTables("special_subject");
                qb.setProjectionMap(specialSubjectProjectionMap);
                break;
            }
            case SPECIAL_SUBJECT_ID: {
                qb.setTables("special_subject");
                qb.setProjectionMap(specialSubjectProjectionMap);
                pathSegments = uri.getPathSegments();
                localSelectionArgs = new String[]{pathSegments.get(1)};
                qb.appendWhere("_id=?");
                break;
            }
            case SETTINGS: {
                qb.setTables("settings");
                qb.setProjectionMap(settingsProjectionMap);
                break;
            }
            // Searches tips by keyword. selectionArgs must hold at least one element, since
            // selectionArgs[0] is read with no null or length check. The caller's projection,
            // selection and sort order are ignored in favour of the fixed columns, grouping and
            // order below.
            case TIPS_TITLE: {
                qb.setTables("tips");
                qb.setProjectionMap(tipsProjectionMap);
                //query tips by keywords
                String keyword = selectionArgs[0];
                // Only rows with show = 1 are returned, whatever the caller passes.
                qb.appendWhere("title like ? and show = 1");

                String[] searchProjection = {
                        "_id",
                        "tips_id",
                        "title",
                        "content",
                        "category_id"
                };

                LogUtils2.logVerboseAlt("TipsProvider", "keyword = " + keyword);
                // A keyword of wifi binds %wifi%, so any title containing it matches. Grouping by
                // tips_id returns one row per tips_id, ordered from the highest tips_id down.
                return qb.query(db, searchProjection, null, new String[] {"%" + keyword + "%"}, "tips_id", null,
                        "tips_id DESC", null);
            }
            case BANNER:{
                qb.setTables("banner");
                qb.setProjectionMap(bannerProjectionMap);
                break;
            }
            case PROGRAM:{
                qb.setTables("program");
                qb.setProjectionMap(programProjectionMap);
                break;
            }
            // Runs a keyword search over special_subject and tips and copies both results into one
            // MatrixCursor with the columns of TipsContract.summaryColumns. Tips rows come first,
            // then special subjects. The caller's projection is never used.
            case SEARCH: {
                String keyword = "";
                // The keyword is taken only when exactly one argument is passed. Any other count
                // leaves it empty, and then the caller's selection and args are applied unchanged
                // to both tables, so that selection may name only columns both tables have.
                if(selectionArgs != null && selectionArgs.length == 1) {
                    keyword = selectionArgs[0];
                }
                LogUtils2.logVerboseAlt("TipsProvider","uri match:SEARCH key:" + keyword);
                String likePattern = "%" + keyword + "%";

                qb.setTables("special_subject");
                qb.setProjectionMap(specialSubjectProjectionMap);
                final String[] specialSSParams = new String[] {"_id", "subject_id", "category_id", "title", "content_word"};
                final String[] tipsParams = new String[] {"_id", "tips_id", "category_id", "title", "content", "show"};
                final String CONTENT_ID = "content_id";
                Cursor cursorSpecialSubject = null;
                Cursor cursorTips = null;

                MatrixCursor matrixCursor = null;

                try {
                    //query special_subject
                    if(TextUtils.isEmpty(keyword)) {
                        // With no keyword, the caller's sortOrder is applied to each table's
                        // query, but the merged cursor still lists all tips before all special
                        // subjects.
                        cursorSpecialSubject = qb.query(db, specialSSParams, selection, selectionArgs, null, null, sortOrder, null);
                    } else {
                        cursorSpecialSubject = qb.query(db, specialSSParams, "title like ? OR content_word like ?", new String[] {likePattern, likePattern}, null, null, sortOrder, null);
                    }

                    //query tips
                    qb.setTables("tips");
                    // The same builder is reused, so the table and the projection map must both be
                    // switched before the tips query. Otherwise tipsParams would be checked
                    // against the special subject map.
                    qb.setProjectionMap(tipsProjectionMap);
                    if(TextUtils.isEmpty(keyword)) {
                        cursorTips = qb.query(db, tipsParams, selection, selectionArgs, null, null, sortOrder, null);
                    } else {
                        // Keyword matches on tips are restricted to show=1, but the empty-keyword
                        // path adds no such filter, so its rows can carry a show value other than
                        // 1.
                        cursorTips = qb.query(db, tipsParams, "(title like ? OR content like ?) AND show=1", new String[] {likePattern, likePattern}, null, null, sortOrder, null);
                    }

                    //combine cursorSpecialSubject and cursorTips to cursorSearch
                    String[] summaryColumnsParams = TipsContract.summaryColumns;
                    // addRow rejects a row whose length differs from the column count, so
                    // summaryColumns has to have exactly seven columns to match the values array.
                    matrixCursor = new MatrixCursor(summaryColumnsParams);

                    // One array is refilled for every row. That is possible because addRow copies
                    // the values into the cursor rather than keeping the array.
                    Object[] values = new Object[7];

                    // add tips rows
                    if(cursorTips.moveToFirst()) {
                        do{
                            // A tips row puts tips_id where a special subject row puts subject_id,
                            // so position 0 holds the source table's own id. Ids are read with
                            // getInt, which keeps only an int.
                            values[0] = cursorTips.getInt(cursorTips.getColumnIndexOrThrow("tips_id"));
                            values[1] = cursorTips.getInt(cursorTips.getColumnIndexOrThrow("category_id"));
                            values[2] = cursorTips.getString(cursorTips.getColumnIndexOrThrow("title"));

                            values[3] = cursorTips.getString(cursorTips.getColumnIndexOrThrow("content"));

                            // Position 4 is 1 for tips rows and 0 for special subject rows, which
                            // lets a reader tell the two sources apart. Position 5 is 0 for both.
                            values[4] = 1;
                            values[5] = 0;
                            // The tips show column is copied as is, while special subject rows
                            // always get 1 here.
                            values[6] = cursorTips.getInt(cursorTips.getColumnIndexOrThrow("show"));

                            matrixCursor.addRow(values);

                        } while (cursorTips.moveToNext());
                    }


                    // add special subject rows
                    if(cursorSpecialSubject.moveToFirst()) {
                        do {
                            values[0] = cursorSpecialSubject.getInt(cursorSpecialSubject.getColumnIndexOrThrow("subject_id"));
                            values[1] = cursorSpecialSubject.getInt(cursorSpecialSubject.getColumnIndexOrThrow("category_id"));

                            values[2] = cursorSpecialSubject.getString(cursorSpecialSubject.getColumnIndexOrThrow("title"));
                            // content_word from special_subject fills the same position that
                            // content fills for tips rows.
                            values[3] = cursorSpecialSubject.getString(cursorSpecialSubject.getColumnIndexOrThrow("content_word"));

                            values[4] = 0;
                            values[5] = 0;
                            values[6] = 1;

                            matrixCursor.addRow(values);

                        } while (cursorSpecialSubject.moveToNext());
                    }

                    // This read of content_id assumes summaryColumns contains that name. If it
                    // does not, getColumnIndexOrThrow throws, the catch below logs it, and the
                    // filled cursor is still returned.
                    LogUtils2.logVerboseAlt("TipsProvider","cursorSearch._count:" + matrixCursor.getCount());
                    // This loop only writes each content_id to the log. The cursor is then moved
                    // back before the first row for the caller.
                    if (matrixCursor.moveToFirst())
                    {
                        do{
                            int contentId = matrixCursor.getInt(matrixCursor.getColumnIndexOrThrow(CONTENT_ID));
                            LogUtils2.logControlled("TipsProvider"," content_id:" + contentId);
                        } while (matrixCursor.moveToNext());
                        // Moving to position -1 puts the cursor before its first row again, so the
                        // caller's first moveToNext reaches row one.
                        matrixCursor.moveToPosition(-1);
                    }

                } catch (Exception e) {
                    // Errors are logged, not rethrown. The result is null if the failure came
                    // before the MatrixCursor was created, or a partly filled cursor if it came
                    // after.
                    LogUtils2.logError("TipsProvider", e.toString());
                } finally {
                    // Both source cursors are closed in every case. The returned MatrixCursor
                    // holds copies of their values and does not depend on them.
                    if(cursorSpecialSubject != null) {
                        if(!cursorSpecialSubject.isClosed()){
                            cursorSpecialSubject.close();
                        }
                    }
                    if(cursorTips != null){
                        if(!cursorTips.isClosed()){

                            cursorTips.close();
                        }
                    }
                }

                return  matrixCursor;
            }
            case AUTHOR:{
                qb.setTables("author");
                qb.setProjectionMap(authorProjectionMap);
                break;
            }
            case RECOMMEND_SUBJECT:{
                qb.setTables("recommend_subject");
                qb.setProjectionMap(recommendSubjectProjectionMap);
                break;
            }
            default: {
                // Reached by any code with no query case, including NO_MATCH.
                throw new IllegalArgumentException("TipsProvider: The Uri is now availbale ");
            }
        }
        // The projection is checked against the map set in the chosen case. A null projection
        // returns every column in that map, and a null sort order leaves the row order to SQLite.
        return qb.query(db, localProjection, selection, localSelectionArgs, null, null, localSortOrder,null);
    }
}
