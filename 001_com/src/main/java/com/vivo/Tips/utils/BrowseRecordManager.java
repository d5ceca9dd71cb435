package com.vivo.Tips.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.Tips.TipsApplication;

/**
 * Tips the user has browsed, each with the time it was first seen (kept in a private preferences
 * file), and the browsing settings read with them.
 */
public final class BrowseRecordManager {
    private static final String PREFS = "browse_record";

    /**
     * The holder class is loaded on the first getInstance call, and class initialization makes the
     * single creation thread-safe.
     */
    private static final class Holder {
        static final BrowseRecordManager INSTANCE = new BrowseRecordManager();
    }

    private BrowseRecordManager() {
    }

    public static BrowseRecordManager getInstance() {
        return Holder.INSTANCE;
    }

    private SharedPreferences prefs() {
        return TipsApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** When the tip was first browsed, in ms; 0 when never. */
    public long getRecordTime(int tipId) {
        // Keys are tip ids as decimal text, so tip 42 is stored under "42".
        return prefs().getLong(String.valueOf(tipId), 0L);
    }

    /** Records the tip as browsed now. */
    public void addRecord(int tipId) {
        // Stores the current time and replaces any time already stored for the tip. apply writes
        // in the background.
        prefs().edit().putLong(String.valueOf(tipId), System.currentTimeMillis()).apply();
    }

    /**
     * How exposures are reported, kept with the browsing settings; 0 (the default) reports each
     * banner as it shows.
     */
    public int getExposureMode() {
        // This non-numeric key cannot clash with the numeric tip keys in the same file.
        return prefs().getInt("exposure_mode", 0);
    }

    /** Videos play by themselves (the play setting). */
    public boolean isAutoPlayEnabled() {
        return SharedPrefUtils.getInstance().isPlaySet();
    }
}
