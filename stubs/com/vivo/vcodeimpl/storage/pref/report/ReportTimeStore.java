/** Stand-in for the maker's tracking SDK: keeps when exceptions were last reported (app preferences). */
package com.vivo.vcodeimpl.storage.pref.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.vcodeimpl.TrackerConfigImpl;

public class ReportTimeStore {

    private static final String FILE = "vcode_report_time";
    private static final String KEY = "last_report_time";

    private ReportTimeStore() {
    }

    private static SharedPreferences prefs() {
        TrackerConfigImpl config = TrackerConfigImpl.getInstance();
        Context context = config == null ? null : config.getContext();
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static long getLastReportTime() {
        SharedPreferences sp = prefs();
        return sp == null ? 0L : sp.getLong(KEY, 0L);
    }

    public static void setLastReportTime(long time) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(KEY, time).apply();
        }
    }
}
