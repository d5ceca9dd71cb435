/*
 * Stand-in for the maker's media base library: names and keys of the media events it reports.
 */
package com.vivo.mediabase.report;

public class ReportConstants {

    public static final String REPORT_NAME_FIRST_FRAME = "first_frame";

    public static final String REPORT_NAME_DOWNLOAD_INFO = "download_info";

    public static final String REPORT_CONTENT_ID = "content_id";

    private ReportConstants() {
    }
}
