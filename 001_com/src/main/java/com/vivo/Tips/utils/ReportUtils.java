/*
 * Builds analytics events from an event id and alternating key/value strings, then hands them to
 * one of two reporting back ends. report() checks the app's report switch and the system "user
 * experience improve plan" setting, then sends through Tracker. reportLocal() skips both checks
 * and sends through EventTransferProxy. Both build the same map and pick single or trace events by
 * type; every send catches and logs its own exceptions.
 */
package com.vivo.Tips.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcode.transbaseproxy.EventTransferProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计上报工具类
 */
public abstract class ReportUtils {

    private static String TAG = "TipsStatisticsReporter";
    /**
     * Read once when the class loads: true if either system property is "1"; both default to "0".
     */
    public static final boolean DEBUG_TEST_MODE = "1".equals(ReflectionUtils.getSystemString(
            "persist.sys.debug.tipstestmonitor", "0")) || "1".equals(
            ReflectionUtils.getSystemString("debug.ttmtips", "0"));

    //判断“用户体验改进计划”是否开启,true是开启，false是未开启
    private static boolean isExperienceImproveEnabled(){
        try {
            // If the setting is missing it reads as 0, so the plan counts as off.
            if (Settings.System.getInt(TipsApplication.getInstance().getContentResolver(), "user_experience_improve_plan", 0) == 1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
            // Any failure reading the setting counts as enabled, so report() and
            // reportTraceEvent() still send in that case.
            return true;
        }
    }

    /**
     * 上报本地功能
     * @param eventId   上报的事件id
     * @param type      上报类型，0表示SingleEvent上报，1表示TraceEvent上报
     * @param size      键值对的个数
     * @param keyValues 数据数组
     */
    public static void reportLocal(String eventId, int type, int size, String... keyValues) {
        // Unlike report(), this path checks neither the report switch nor the experience plan.
        if (TextUtils.isEmpty(eventId)) {
            LogUtils2.logError(TAG, "localreport: eventId is empty");
            return;
        }

        Map map = new HashMap();
        // If size is 0 or less, or no strings are given, any strings are ignored and the map holds
        // only the app version name.
        if (size > 0 && keyValues != null && keyValues.length > 0) {
            //keyValue为key0和value0...
            if (keyValues.length != size * 2) {
                LogUtils2.logError(TAG, "localreport: params's length is not equal to 2*length....");
                return;
            }
            // With size 2 the loop runs for i=0 and i=2, mapping keyValues[0] to [1] and [2] to
            // [3]; a repeated key keeps its last value.
            for (int i = 0; i < size * 2 - 1; i += 2) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        } else {
            map.put("_app_version_code", ViewUtils.getAppVersionName());
        }


        // These test keys are put after the caller's pairs, so they replace any caller keys with
        // the same names.
        if (DEBUG_TEST_MODE) {
            map.put("test_monitor", "1");
            map.put("test_build_commit", "f2d33ac14");
            map.put("test_build_time", "2025-03-21 19:44:18");
        }

        // Any type other than 1 is sent as a single event.
        switch (type) {
            case 0:
                sendSingleEventProxy(eventId, size, map);
                break;
            case 1:
                sendTraceEventProxy(eventId, size, map);
                break;
            default:
                sendSingleEventProxy(eventId, size, map);
                break;
        }
    }

    /**
     * Sends through Tracker only if the report switch passes first and then the experience plan
     * check passes; either failing drops the event silently.
     */
    public static void report(String eventId, int type, int size, String... keyValues) {

        // 通过开关数值，确定是否上报
        if (!SharedPrefUtils.getInstance().isReportEnabled()) return;

        //判断“用户体验改进计划”是否开启
        if (!isExperienceImproveEnabled()) return;

        if (TextUtils.isEmpty(eventId)) {
            LogUtils2.logError(TAG, "report: eventId is empty");
            return;
        }

        Map map = new HashMap();
        if (size > 0 && keyValues != null && keyValues.length > 0) {
            //keyValue为key0和value0...
            if (keyValues.length != size * 2) {
                LogUtils2.logError(TAG, "report: params's length is not equal to 2*length....");
                return;
            }
            // Same pairing rule as reportLocal: keys at even indexes, values at the following odd
            // ones.
            for (int i = 0; i < size * 2 - 1; i += 2) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        } else {
            map.put("_app_version_code", ViewUtils.getAppVersionName());
        }


        if (DEBUG_TEST_MODE) {
            map.put("test_monitor", "1");
            map.put("test_build_commit", "f2d33ac14");
            map.put("test_build_time", "2025-03-21 19:44:18");
        }

        switch (type) {
            case 0:
                sendSingleEventTracker(eventId, size, map);
                break;
            case 1:
                sendTraceEventTracker(eventId, size, map);
                break;
            default:
                sendSingleEventTracker(eventId, size, map);
                break;
        }
    }

    ////////////SingleEvent---Tracker////////////
    private static void sendSingleEventTracker(String eventId, int size, Map map) {
        try {
            // The event time is taken at send time, not when the caller built the data.
            SingleEvent event = new SingleEvent("46", eventId, System.currentTimeMillis(), 0L,
                    map);
            Tracker.onSingleEvent(event);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }

    ////////////SingleEvent---EventTransferProxy////////////
    private static void sendSingleEventProxy(String eventId, int size, Map map) {
        try {
            // The proxy call gets the same arguments as the Tracker path; exceptions are logged
            // and not rethrown.
            EventTransferProxy.singleEvent("46", eventId, System.currentTimeMillis(), 0L, map);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }

    ////////////TraceEvent---Tracker////////////

    /**
     * 通过Tracker上报TraceEvent，仅在“用户体验改进计划”开启时上报
     */
    public static void reportTraceEvent(String eventId, Map map) {
        //判断“用户体验改进计划”是否开启
        if (!isExperienceImproveEnabled()) return;

        try {
            Tracker.onTraceEvent(new TraceEvent("46", eventId, map));
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }

    private static void sendTraceEventTracker(String eventId, int size, Map map) {
        try {
            Tracker.onTraceEvent(new TraceEvent("46", eventId, map));
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }
    ////////////TraceEvent---EventTransferProxy////////////

    private static void sendTraceEventProxy(String eventId, int size, Map map) {
        try {
            // The trace proxy takes no timestamp; the third argument is passed as null.
            EventTransferProxy.traceEvent("46", eventId, null, map);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e = " + e.getMessage());
        }
    }
}
