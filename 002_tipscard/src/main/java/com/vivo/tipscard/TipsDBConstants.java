package com.vivo.tipscard;

import android.net.Uri;

/**
 * Holds only static constants and has no state or behaviour of its own, so reading any member has
 * no side effects beyond loading the class.
 */
public final class TipsDBConstants {

    private static final String TAG = "Tips";

    /**
     * Every CONTENT_URI and the SEARCH_URI below begin with this value, so changing it moves all
     * of them to a different provider authority at once.
     */
    public static final String AUTHORITY = "com.vivo.Tips";

    /**
     * Flat column names that belong to no single table class; note that COLUMN_NAME_ID is
     * "content_id", the same string as SearchColumns.CONTENT_ID, not the "_id" primary key used by
     * the table classes.
     */
    public static final String COLUMN_NAME_ID = "content_id";
    public static final String COLUMN_NAME_CATEGOTYID = "category_id";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_CONTENT = "content";
    public static final String COLUMN_NAME_VERSION = "version";
    public static final String COLUMN_NAME_LOCALE = "locale";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_ICONURL = "icon_url";
    public static final String COLUMN_NAME_SHOWTYPE = "show_type";
    public static final String COLUMN_NAME_BANNERURL = "banner_url";
    public static final String COLUMN_NAME_PACKAGE_NAME= "package_name";
    public static final String COLUMN_NAME_PICURL = "pic_url";

    /**
     * Column list for the tips table, in the order a cursor built from it returns them; "_id" sits
     * at position 0 and "hi_board_first_review_time" is last. The array is public, static and not
     * final, so a caller that reassigns it or changes an element changes it for every later
     * reader.
     */
    public static String[] TIPS = { "_id", "tips_id", "category_id", "cover_pic_url", "title", "content",
            "pic_url", "icon_url", "show", "new", "praise_count", "first_review_time", "has_praise",
            "pageviews", "net_modify_time", "version", "video_cover_url", "order_index", "independent_app",
            "independent_version", "jump_app", "intent_action", "intent_category", "intent_extra", "jump_package",
            "jump_page", "app_id", "app_name", "app_package", "app_package", "pageviews", "author_name",
            "profile_photo","share_dec", "share_icon_url", "share_link", "top_num", "author_id", "has_product_entrance",
            "product_name", "product_link","hi_board_first_review_time"};

    /**
     * Seven columns over the category table, from "_id" at position 0 to "order_index" at position
     * 6.
     */
    public static String[] CATEGORY = { "_id", "category_id", "title", "summary", "icon_url", "count_tips", "order_index"};

    /**
     * Columns over the special_subject table; "jump_app" here is the column that SubjectColumns
     * exposes under the name HAS_APP_ENTRANCE.
     */
    public static String[] SUBJECT = { "_id", "subject_id", "category_id", "content_html", "pic_url", "content_url",
            "content_word", "title", "subject_label", "artificial_label", "pageviews", "praise_count",
            "net_modify_time", "version", "share_dec", "share_icon_url", "share_link",
            "has_video", "video_time", "video_url", "author_name", "profile_photo", "cover_pic_url", "first_review_time",
            "top_num", "author_id", "jump_app", "jump_app_name", "jump_app_icon", "intent_action", "intent_category",
            "intent_extra", "jump_package", "jump_page", "hi_board_first_review_time", "source_type"};

    /**
     * Holds the same seven strings as SearchColumns but in its own order: "content_id" comes first
     * and "_id" is at position 5, so a cursor from this projection cannot be read with a "_id at
     * 0" assumption.
     */
    public static String[] SEARCH = {"content_id", "category_id", "title", "content", "type", "_id", "show"};

    /**
     * Literal positions from 0 to 17; they are not looked up from any array, so they only hold for
     * a projection whose columns sit in exactly this order.
     */
    public static final int TIPS_INDEX_ID = 0;
    public static final int TIPS_INDEX_TIPSID = 1;
    public static final int TIPS_INDEX_CATEGORYID = 2;
    public static final int TIPS_INDEX_LOCALE = 3;
    public static final int TIPS_INDEX_TITLE = 4;
    public static final int TIPS_INDEX_CONTENT = 5;
    public static final int TIPS_INDEX_PICURL = 6;
    public static final int TIPS_INDEX_ICONURL = 7;
    public static final int TIPS_INDEX_BANNERURL = 8;
    public static final int TIPS_INDEX_HASBANNER = 9;
    public static final int TIPS_INDEX_SHOW = 10;
    public static final int TIPS_INDEX_NEW = 11;
    public static final int TIPS_INDEX_NETMODIFYTIME = 12;
    public static final int TIPS_INDEX_CREATETIME = 13;
    public static final int TIPS_INDEX_MODIFYTIME = 14;
    public static final int TIPS_INDEX_VERSION = 15;
    public static final int TIPS_INDEX_PACKAGENAME = 16;
    public static final int TIPS_INDEX_VIDEOCOVERURL = 17;

    /**
     * Literal positions for category rows; like the tips positions they are plain numbers, not
     * derived from the CATEGORY array.
     */
    public static final int CATEGORY_INDEX_ID = 0;
    public static final int CATEGORY_INDEX_CATEGOTYID = 1;
    public static final int CATEGORY_INDEX_LOCALE = 2;
    public static final int CATEGGORY_INDEX_TITLE = 2;
    public static final int CATEGGORY_INDEX_SUMMARY = 3;
    public static final int CATEGGORY_INDEX_ICONURL = 4;
    public static final int CATEGGORY_INDEX_TIPSCOUNT = 5;
    public static final int CATEGGORY_INDEX_NETMODIFYTIME = 7;
    public static final int CATEGGORY_INDEX_CREATETIME = 8;
    public static final int CATEGGORY_INDEX_MODIFYTIME = 9;
    public static final int CATEGGORY_INDEX_VERSION = 10;


    public static final class AuthorInfoColumns {
        public static final String TABLENAME = "author";
        /**
         * Built once, when this nested class is first loaded, and shared by every caller after
         * that.
         */
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + AUTHORITY + "/" + TABLENAME);

        public static final String _ID = "_id";
        public static final String AUTHOR_ID = "author_id";
        public static final String AUTHOR_NAME = "author_name";
        public static final String PROFILE_PHOTO = "profile_photo";
        public static final String WE_CHAT = "we_chat";
        public static final String WE_CHAT_DESC = "we_chat_desc";
        public static final String WE_CHAT_SUMMARY = "we_chat_summary";
        public static final String VERSION = "version";
        public static final String COVER_PIC = "cover_pic";
    }

    /**
     * Names the "special_subject" table. Several constant names differ from their column strings,
     * for example CONTENT_PIC_URL is "pic_url" and HAS_APP_ENTRANCE is "jump_app", so use the
     * constant rather than a name guessed from it.
     */
    public static final class SubjectColumns {
        public static final String TABLENAME = "special_subject";
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + AUTHORITY + "/" + TABLENAME);

        public static final String _ID = "_id";
        public static final String SUBJECT_ID = "subject_id";
        public static final String CATEGORY_ID = "category_id";
        public static final String CONTENT_HTML = "content_html";
        public static final String CONTENT_PIC_URL = "pic_url";
        public static final String CONTENT_URL = "content_url";
        public static final String CONTENT_WORD = "content_word";
        public static final String TITLE = "title";
        public static final String SUBJECT_LABEL = "subject_label";
        public static final String ARTIFICIAL_LABEL = "artificial_label";
        public static final String PAGEVIEWS = "pageviews";
        public static final String PRAISE_COUNT = "praise_count";
        public static final String NET_MODIFY_TIME = "net_modify_time";
        public static final String VERSION = "version";
        public static final String SHARE_DEC = "share_dec";
        public static final String SHARE_ICON_URL = "share_icon_url";
        public static final String SHARE_LINK = "share_link";
        public static final String HAS_VIDEO = "has_video";
        public static final String VIDEO_TIME = "video_time";
        public static final String VIDEO_URL = "video_url";
        public static final String AUTHOR_NAME = "author_name";
        public static final String AUTHOR_ID = "author_id";
        public static final String PROFILE_PHOTO = "profile_photo";
        public static final String COVER_PIC_URL = "cover_pic_url";
        public static final String FIRST_REVIEW_TIME = "first_review_time";
        /**
         * These notification and hiboard columns are named here but none of them is listed in the
         * SUBJECT array, so a query using that array will not return them.
         */
        public static final String NOTI_TITLE = "noti_title";
        public static final String NOTI_CONTENT = "noti_content";
        public static final String HIBOARD_CONTENT = "hiboard_content";
        public static final String HIBOAR_TITLE = "hiboard_title";
        public static final String ICON_URL = "icon_url";

        public static final String TOP_NUM = "top_num";
		/**
		 * Same string as TipsColumns.JUMP_APP, so both tables name this column identically.
		 */
		public static final String HAS_APP_ENTRANCE = "jump_app";
        public static final String JUMP_APP_NAME = "jump_app_name";
        public static final String JUMP_APP_ICON = "jump_app_icon";
        public static final String INTENT_ACTION = "intent_action";
        public static final String INTENT_CATEGORY = "intent_category";
        public static final String INTENT_EXTRA = "intent_extra";
        public static final String JUMP_PACKAGE = "jump_package";
        public static final String JUMP_PAGE = "jump_page";
        public static final String HAS_PRODUCT_ENTRANCE = "has_product_entrance";
        public static final String PRODUCT_NAME = "product_name";
        public static final String PRODUCT_LINK = "product_link";
        public static final String SHOW_IN_HIBOARD = "show_in_hiboard";
        /**
         * These two values are camelCase, unlike the snake_case strings around them; they must be
         * written exactly as given.
         */
        public static final String THIRD_APP_PKG_NM = "thirdAppPkgNm";
        public static final String HAS_THIRD_APP_NOTI = "hasThirdAppNoti";
        public static final String HI_BOARD_FIRST_REVIEW_TIME = "hi_board_first_review_time";
        public static final String SOURCE_TYPE = "source_type";
        public static final String HAS_PRAISE = "has_praise";

        public static final String ORDER_INDEX = "order_index";
    }

    /**
     * Names the "category" table; the TIPS_COUNT constant maps to the column "count_tips",
     * matching the CATEGORY array.
     */
    public static final class CategoryColumns {
        public static final String TABLENAME = "category";
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + AUTHORITY + "/" + TABLENAME);

        public static final String _ID = "_id";
        public static final String CATEGORY_ID = "category_id";
        public static final String TITLE = "title";
        public static final String SUMMARY = "summary";
        public static final String ICON_URL = "icon_url";
        public static final String TIPS_COUNT = "count_tips";
        public static final String NET_MODIFY_TIME = "net_modify_time";
        public static final String VERSION = "version";
        public static final String ORDER_INDEX = "order_index";
    }

    /**
     * Names the "tips" table and offers two URIs on it: CONTENT_URI for the table itself and
     * SEARCH_URI for the title path.
     */
    public static final class TipsColumns {
        public static final String TABLENAME = "tips";
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + AUTHORITY + "/" + TABLENAME);
        /**
         * Adds two path segments after the table, "title" and a literal "*"; Uri.parse keeps the
         * asterisk as plain text rather than expanding it.
         */
        public static final Uri SEARCH_URI = Uri
                .parse("content://" + AUTHORITY + "/" + TABLENAME + "/title/*");

        public static final String LOCALE = "locale";
        public static final String CATEGORY_ID = "category_id";
        public static final String TIPS_ID = "tips_id";
        public static final String _ID = "_id";
        public static final String TITLE = "title";
        public static final String CONTENT = "content";
        public static final String PIC_URL = "pic_url";
        public static final String ICON_URL = "icon_url";
        public static final String HIBOARD_ICON_URL = "hiboard_icon_url";
        public static final String HAS_PRODUCT_ENTRANCE = "has_product_entrance";
        public static final String VERSION = "version";
        public static final String NET_MODIFY_TIME = "net_modify_time";
        public static final String NEW = "new";
        public static final String COVER_PIC_URL = "cover_pic_url";
        public static final String VIDEO_COVER_URL = "video_cover_url";
        public static final String FIRST_REVIEW_TIME = "first_review_time";
        public static final String ORDER_INDEX = "order_index";
        public static final String TOP_NUM = "top_num";
        public static final String INTENT_ACTION = "intent_action";
        public static final String INTENT_CATEGORY = "intent_category";
        public static final String INTENT_EXTRA = "intent_extra";
        public static final String JUMP_PACKAGE = "jump_package";
        public static final String JUMP_PAGE = "jump_page";
        public static final String JUMP_APP = "jump_app";
        public static final String APP_ID = "app_id";
        public static final String APP_NAME = "app_name";
        public static final String APP_PACKAGE = "app_package";
        /**
         * The constant is PAGERVIEWS but the column string is "pageviews", the same as
         * SubjectColumns.PAGEVIEWS.
         */
        public static final String PAGERVIEWS = "pageviews";
        public static final String SHOW_IN_HIBOARD = "show_in_hiboard";
        public static final String SHOW = "show";
        public static final String TYPE = "type";
        public static final String HAS_PRAISE = "has_praise";
        public static final String AUTHOR_NAME = "author_name";
        public static final String PROFILE_PHOTO = "profile_photo";
        public static final String AUTHOR_ID = "author_id";
        public static final String PRAISE_COUNT = "praise_count";

        /**
         * The constant is INDEPENDENCE_VERSION while the column is "independent_version", which is
         * also the string in the TIPS array.
         */
        public static final String INDEPENDENCE_VERSION = "independent_version";
        public static final String INDEPENDENT_APP = "independent_app";
        public static final String PRODUCT_NAME = "product_name";
        public static final String PRODUCT_LINK = "product_link";
        public static final String SHARE_DEC = "share_dec";
        public static final String SHARE_ICON_URL = "share_icon_url";
        public static final String SHARE_LINK = "share_link";

        public static final String HIBOARD_CONTENT = "hiboard_content";
        public static final String HIBOARD_TITLE = "hiboard_title";
        public static final String HI_BOARD_FIRST_REVIEW_TIME = "hi_board_first_review_time";
    }

    /**
     * Names the "banner" table; LINK_ID and LINK_TYPE are stored alongside the banner's own id,
     * URL and category.
     */
    public static final class BannerColumns {
        public static final String TABLENAME = "banner";
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + AUTHORITY + "/" + TABLENAME);

        public static final String _ID = "_id";
        public static final String BANNER_ID = "banner_id";
        public static final String BANNER_URL = "banner_url";
        public static final String CATEGORY_ID = "category_id";
        public static final String TITLE = "title";
        public static final String NET_MODIFY_TIME = "net_modify_time";
        public static final String LINK_ID = "link_id";
        public static final String LINK_TYPE = "link_type";
    }

    /**
     * Names the "program" table; _ID and PROGRAM_ID are both "_id", so either selects the same
     * column. PRGRAM_PIC_URI maps to the camelCase column "programPicUri".
     */
    public static final class ProgramColumns {
        public static final String TABLENAME = "program";
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + AUTHORITY + "/" + TABLENAME);

        public static final String _ID = "_id";
        public static final String PROGRAM_ID = "_id";
        public static final String CATEGORY_ID = "category_id";
        public static final String TITLE = "title";
        public static final String PRGRAM_PIC_URI = "programPicUri";
        public static final String SHOW_NEW = "show_new";
    }

    /**
     * Names the "search" table; its seven strings are the same ones listed in the SEARCH array,
     * and CONTENT_ID matches COLUMN_NAME_ID.
     */
    public static final class SearchColumns {
        public static final String TABLENAME = "search";
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + AUTHORITY + "/" + TABLENAME);

        public static final String CONTENT_ID = "content_id";
        public static final String TITLE = "title";
        public static final String CONTENT = "content";
        public static final String TYPE = "type";
        public static final String CATEGORY_ID = "category_id";
        public static final String SHOW = "show";
        public static final String _ID = "_id";
    }

    /**
     * Names the "settings" table, a key and value pair of columns with no "_id" constant defined
     * here.
     */
    public static final class SettingsColumns {
        public static final String TABLENAME = "settings";
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + AUTHORITY + "/" + TABLENAME);

        public static final String COLUMN_KEY = "settings_key";
        public static final String COLUMN_VALUE = "settings_value";
    }
}
