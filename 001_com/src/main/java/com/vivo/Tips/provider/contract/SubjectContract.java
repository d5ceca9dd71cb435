package com.vivo.Tips.provider.contract;

import android.net.Uri;

/**
 * The technology articles (the vivo_technology table of VivoTechnologyProvider): the list screen,
 * the detail screen and the read/like counters read and write them here.
 */
public final class SubjectContract {
    /**
     * The table segment must match the vivo_technology table that VivoTechnologyDatabaseHelper
     * creates.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.Tips.Techdb/vivo_technology");

    private SubjectContract() {
    }
}
