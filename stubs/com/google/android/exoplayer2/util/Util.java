/*
 * Stand-in for the ExoPlayer library (no version is served): helpers: content type from a file name, playout/media durations, buffer sizes, user agent.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.exoplayer2.C;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    /** DASH for .mpd, SmoothStreaming for .ism(l), HLS for .m3u8, else a plain container. */
    public static int inferContentType(String fileName) {
        // A null name gives TYPE_OTHER here; ExoPlayer does not check for null.
        String name = fileName == null ? "" : fileName.toLowerCase(java.util.Locale.US);
        if (name.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (name.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (name.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }

    public static long getMediaDurationForPlayoutDuration(long playoutDuration, float speed) {
        if (speed == 1f) {
            return playoutDuration;
        }
        return Math.round((double) playoutDuration * speed);
    }

    public static long getPlayoutDurationForMediaDuration(long mediaDuration, float speed) {
        if (speed == 1f) {
            return mediaDuration;
        }
        return Math.round((double) mediaDuration / speed);
    }

    public static int getDefaultBufferSize(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_DEFAULT:
                return 16 * 64 * 1024 * 10;
            case C.TRACK_TYPE_AUDIO:
                return 54 * 64 * 1024;
            case C.TRACK_TYPE_VIDEO:
                return 200 * 64 * 1024;
            case C.TRACK_TYPE_TEXT:
            case C.TRACK_TYPE_METADATA:
                return 2 * 64 * 1024;
            default:
                // Unknown track types give 0 here; ExoPlayer throws.
                return 0;
        }
    }

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // ExoPlayer also appends its library version; this stub does not.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
