package com.vivo.mvvm.common;

/**
 * Kinds of data request; each value names the key a request is built from.
 */
public enum Constants$RequestType {
    DEFAULT,
    TYPE_TIPS_WITH_ID,
    TYPE_TIPS_WITH_ID_LIST,
    TYPE_TIPS_WITH_SCENE_ID,
    TYPE_TIPS_WITH_AUTHOR_ID,
    TYPE_TIPS_WITH_COLD_BOOT,
    TYPE_CATEGORY_WITH_ID_LIST,
    TYPE_SUGGESTION_WITH_BRAND_IDENTIFIER,
    TYPE_TIPS_WITH_SUGGESTION_LIST;
}
