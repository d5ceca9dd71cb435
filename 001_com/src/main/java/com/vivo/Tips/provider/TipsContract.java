/*
 * Defines the content URIs that the tips providers and their clients use to address each table,
 * plus column-name arrays used as projections. Each nested holder carries one parsed Uri. Most
 * share a single authority and differ only by path. Share-app, red-badge and scene each have an
 * authority of their own, which the providers below register in their UriMatchers.
 */
package com.vivo.Tips.provider;

import android.net.Uri;

public abstract class TipsContract {
    /**
     * Public projection for tip rows, so code outside this package can pass it to a query;
     * tips_id, category_id and the other names must match the tips table's column names.
     */
    public static String[] allColumns = {"_id", "tips_id", "category_id", "cover_pic_url", "title", "content", "pic_url", "icon_url", "show", "new", "praise_count", "first_review_time", "has_praise", "pageviews", "net_modify_time", "version", "video_cover_url", "order_index", "independent_app", "independent_version", "jump_app", "intent_action", "intent_category", "intent_extra", "jump_package", "jump_page", "app_id", "app_name", "app_package", "app_package", "pageviews", "author_name", "profile_photo", "share_dec", "share_icon_url", "share_link", "top_num", "author_id", "has_product_entrance", "product_name", "product_link", "hi_board_first_review_time"};
    /**
     * Package-private projection for summary rows; unlike allColumns it carries content_id and
     * type.
     */
    static String[] summaryColumns = {"content_id", "category_id", "title", "content", "type", "_id", "show"};

    /**
     * Each holder is abstract with a single static field, so it serves only as a namespace, as in
     * TipsContract.ShareAppUri.uri.
     */
    public static abstract class ShareAppUri {
        public static final Uri uri = Uri.parse("content://com.vivo.Tips.shareApp/shareApp");
    }

    public static abstract class TipsStateUri {
        public static final Uri uri = Uri.parse("content://com.vivo.Tips.tipsState/tipsState");
    }

    public static abstract class TipsUri {
        public static final Uri uri = Uri.parse("content://com.vivo.Tips/tips");
    }

    public static abstract class AuthorUri {
        public static final Uri uri = Uri.parse("content://com.vivo.Tips/author");
    }

    public static abstract class CategoryUri {
        public static final Uri uri = Uri.parse("content://com.vivo.Tips/category");
    }

    public static abstract class RecommendSubjectUri {
        public static final Uri uri = Uri.parse("content://com.vivo.Tips/recommend_subject");
    }

    public static abstract class SpecialSubjectUri {
        public static final Uri uri = Uri.parse("content://com.vivo.Tips/special_subject");
    }

    public static abstract class RedBadgeUri {
        public static final Uri uri = Uri.parse("content://com.vivo.Tips.redBadge/redBadge");
    }

    public static abstract class SceneUri {
        public static final Uri uri = Uri.parse("content://com.vivo.Tips.scene/scene");
    }

    /**
     * This holder and the two below are package-private, so only code in com.vivo.Tips.provider
     * can reach these URIs.
     */
    static abstract class BannerUri {
        static final Uri uri = Uri.parse("content://com.vivo.Tips/banner");
    }

    static abstract class ProgramUri {
        static final Uri uri = Uri.parse("content://com.vivo.Tips/program");
    }

    static abstract class SettingsUri {
        static final Uri uri = Uri.parse("content://com.vivo.Tips/settings");
    }
}
