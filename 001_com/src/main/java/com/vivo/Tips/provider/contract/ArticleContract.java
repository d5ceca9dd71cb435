package com.vivo.Tips.provider.contract;

import android.net.Uri;

/**
 * The bundled local articles (the local_subject table of LocalDataProvider), read when the detail
 * screen shows an article without the network.
 */
public final class ArticleContract {
    /**
     * The table segment must match the local_subject table that LocalDatabaseHelper creates.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.Tips.local/local_subject");

    private ArticleContract() {
    }
}
