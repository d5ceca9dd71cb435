package com.vivo.Tips.data.report;

import android.content.Context;

import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.SharedPrefUtils;

import java.util.HashMap;
import java.util.Map;

import app.privacy.PrivacyManager;

/**
 * Event reporting of the article and list screens. Events go through ReportUtils, which sends
 * them only while reporting is allowed: type 2 is sent as a trace event, any other type as a
 * single event. The map holds the event's parameters and may be null.
 */
public abstract class EventReporter {

    /**
     * Starts the report SDKs, as agreeing to the privacy statement does; nothing happens before
     * the user agreed.
     */
    public static void init() {
        if (SharedPrefUtils.getInstance().isPrivacyAgreed()) {
            PrivacyManager.getInstance().initSdks();
        }
    }

    /**
     * The context and the immediate flag are kept for the callers; ReportUtils sends every event
     * the same way.
     */
    public static void report(Context context, String eventId, Map<String, String> params, int type, boolean immediate) {
        report(eventId, params, type, immediate);
    }

    public static void report(String eventId, Map<String, String> params, int type, boolean immediate) {
        // A null map sends no parameters: size 0 and an empty array.
        int size = params == null ? 0 : params.size();
        // Keys and values alternate: {a=1, b=2} gives [a, 1, b, 2], in the map's iteration order.
        String[] keyValues = new String[size * 2];
        if (params != null) {
            int i = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                keyValues[i++] = entry.getKey();
                keyValues[i++] = entry.getValue();
            }
        }
        // Type 2 becomes 1 (trace) and every other type becomes 0; size is the number of pairs,
        // half the array length.
        ReportUtils.report(eventId, type == 2 ? 1 : 0, size, keyValues);
    }

    public static void reportEvent(Context context, String eventId, Map<String, String> params, int type, boolean immediate) {
        report(eventId, params, type, immediate);
    }

    /** Sent at once like every event; the encode flag is kept for the callers. */
    public static void reportImmediate(String eventId, Map<String, String> params, int type, boolean encode) {
        report(eventId, params, type, true);
    }

    public static void reportImmediate(String eventId, Map<String, String> params, int type, boolean encode, boolean immediate) {
        report(eventId, params, type, true);
    }

    /** A trace event with its parameters (none when the map is null). */
    public static void reportTrace(String eventId, Map<String, String> params, boolean immediate) {
        // ReportUtils is never given null; a null map becomes an empty one.
        ReportUtils.reportTraceEvent(eventId, params == null ? new HashMap<String, String>() : params);
    }

    /**
     * Notes who opened a screen (source type, whether it opened, the opening package) for the
     * use-time report, which sends the source with the screen's time.
     */
    public static void reportLaunch(int sourceType, int launched, String fromPackage) {
        // The recorder takes source, package, then the launched value as text; this order differs
        // from this method's own.
        app.usetime.UseTimeRecorder.getInstance().setReportParams(sourceType, fromPackage, String.valueOf(launched));
    }

    /** A screen opened from a skill of another app: its package and the skill's state. */
    public static void reportSkillLaunch(String fromPackage, String state) {
        com.vivo.Tips.utils.FfpmReporter.reportPageEvent(fromPackage, state);
    }
}
