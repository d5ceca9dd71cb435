/*
 * Measures how long the app's activities stay in the foreground and drives usage reports from
 * activity lifecycle events. After registerCallbacks, each resume starts a per-class timer, and
 * each pause adds the elapsed span and saves the sum of all timers plus lastUseTime to
 * SharedPreferences. Creating MainActivity reads that saved total, zeroes it and restarts
 * counting. startedCount marks the move to the foreground, which sends a report carrying the
 * values from setReportParams, and the move to the background, which reports how much the saved
 * time grew.
 */
package app.usetime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.Tips.MainActivity;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.LogUtils2;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UseTimeRecorder {

    private final SharedPreferences prefs;
    /**
     * Keyed by simple class name, so classes that share a simple name share one timer.
     */
    private final ConcurrentHashMap<String, UsageTimer> activityUseTimes;
    /**
     * Rises in onActivityStarted and falls in onActivityStopped; going from 0 to 1 means entering
     * the foreground, and from 1 to 0 means leaving it.
     */
    private int startedCount = 0;
    private int subId = -1;
    private String fromPackage = "";
    private String controlId = "";
    /**
     * Time saved before this instance was built; every total adds it, so the saved figure keeps
     * growing across restarts until it is consumed.
     */
    private long lastUseTime;
    private long recordedUseTime;
    /**
     * Saved-time value snapshotted at the last move to the background; create or destroy events
     * reset it to 0 while nothing is started.
     */
    private long backgroundStartTime;

    private UseTimeRecorder() {
        prefs = TipsApplication.getInstance().getSharedPreferences("USE_TIME_RECORD", Context.MODE_PRIVATE);
        activityUseTimes = new ConcurrentHashMap<>();
        lastUseTime = readSavedTime();
        LogUtils2.logInfo("UseTimeRecorder", "UseTimeRecorder init last usetime: " + lastUseTime);
    }

    private static volatile UseTimeRecorder instance;

    /**
     * Uses double-checked locking on the volatile field. The first call reads preferences through
     * TipsApplication, so the application must exist by then.
     */
    public static UseTimeRecorder getInstance() {
        if (instance == null) {
            synchronized (UseTimeRecorder.class) {
                if (instance == null) {
                    instance = new UseTimeRecorder();
                }
            }
        }
        return instance;
    }

    public int getStartedCount() {
        return startedCount;
    }

    static class UsageTimer {
        private long sTime;
        private long totalTime;

        long getTotalTime() {
            return totalTime;
        }

        /**
         * Each call must follow start, or the same span since sTime is added again.
         */
        void accumulate() {
            totalTime += System.currentTimeMillis() - sTime;
        }

        void start() {
            sTime = System.currentTimeMillis();
        }
    }

    // 返回总使用时长，存入SP之前需要加上之前保留的
    long getTotalUseTime() {
        // Example: timers of 3000 and 2000 ms with lastUseTime 10000 give 15000.
        Iterator iterator = activityUseTimes.entrySet().iterator();
        long time = 0;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n---------getMemUsedTime---------\n");
        stringBuilder.append("mLastUseTime: " + lastUseTime + "\n");
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            long currentTime = ((UsageTimer) entry.getValue()).getTotalTime();
            stringBuilder.append("class : " + (String) entry.getKey() + " use "
                    + currentTime + "\n");
            time += currentTime;
        }

        stringBuilder.append("---------total time " + time + "----------\n");
        LogUtils2.logInfo("UseTimeRecorder", stringBuilder.toString());
        return time + lastUseTime;
    }

    //直接从SP读取
    long readSavedTime() {
        return prefs.getLong("time", 0);
    }

    //读取已保存的时长并清零
    long consumeSavedUseTime() {
        long timeReported = readSavedTime();
        if (timeReported > 0) {
            LogUtils2.logInfo("UseTimeRecorder", "getUseTimeAndClear " + timeReported);

            activityUseTimes.clear();
            // Right after the clear this lookup finds nothing, so a fresh MainActivity timer is
            // always created and started.
            UsageTimer mainActivityUsageTimer = activityUseTimes.get("MainActivity");
            if (mainActivityUsageTimer == null) {
                mainActivityUsageTimer = new UsageTimer();
                activityUseTimes.put("MainActivity", mainActivityUsageTimer);
                mainActivityUsageTimer.start();
            }

            saveUsedTime(0);
        } else LogUtils2.logInfo("UseTimeRecorder", "abort reportToServer because of time 0");
        // lastUseTime is zeroed in both branches, so later totals count only time after this
        // point.
        lastUseTime = 0;
        return timeReported;
    }

    //把累计时间存起来
    void saveUsedTime(long time) {
        LogUtils2.logInfo("UseTimeRecorder", "putSpUsedTime " + time);
        // apply writes to disk later but updates the in-memory value at once, so readSavedTime
        // sees the new value immediately.
        prefs.edit().putLong("time", time).apply();
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof MainActivity) {
                // Consuming on create resets the timers before MainActivity's own resume starts
                // its timer again.
                recordedUseTime = consumeSavedUseTime();
                LogUtils2.logInfo("UseTimeRecorder", "onActivityCreated MainActivity record time of " + recordedUseTime);
            }
            if (startedCount == 0) {
                backgroundStartTime = 0;
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (startedCount == 0) {
                backgroundStartTime = 0;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1) {
                // The referrer is used only when no source package was set beforehand.
                if (TextUtils.isEmpty(fromPackage)) {
                    fromPackage = ReflectionUtils.getReferrer(activity);
                }
                LogUtils2.logControlled("UseTimeRecorder", "sub = " + subId);
                // The usage-data setting decides between a server report and a local report with
                // the same fields.
                if (SharedPrefUtils.getInstance().isUseDataEnabled()) {
                    ReportUtils.report("00001|046",
                            0, 3,
                            "sub", String.valueOf(subId), "frompkg", fromPackage,
                            "control_id", controlId);
                } else {
                    ReportUtils.reportLocal("00001|046",
                            0, 3,
                            "sub", String.valueOf(subId), "frompkg", fromPackage,
                            "control_id", controlId);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            String className = activity.getClass().getSimpleName();
            UsageTimer ut = activityUseTimes.get(className);
            if (ut == null) {
                ut = new UsageTimer();
                activityUseTimes.put(className, ut);
            }
            LogUtils2.logVerboseAlt("UseTimeRecorder", "onActivityResumed " + className + " usetime: " + ut.getTotalTime());

            ut.start();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            String className = activity.getClass().getSimpleName();
            UsageTimer ut = activityUseTimes.get(className);
            if (ut != null) {
                ut.accumulate();
                LogUtils2.logInfo("UseTimeRecorder", "onActivityPaused " + className + " usetime: " + ut.getTotalTime());

                // Saving on every pause means a killed process loses at most the span since the
                // last resume.
                saveUsedTime(getTotalUseTime());
            } else {
                LogUtils2.logError("UseTimeRecorder", "activity " + className + " paused without resumed!");
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0) {
                long backgroundStopTime = readSavedTime();
                // Both ends are saved-time values, not clock times. A saved total of 40000 at the
                // last stop and 55000 now gives 15000; with backgroundStartTime at 0, duration is
                // the whole saved total.
                long duration = backgroundStopTime - backgroundStartTime;
                ReportUtils.report("46|10002", 0, 1,
                        "duration", String.valueOf(duration));

                backgroundStartTime = readSavedTime();
                SharedPrefUtils.getInstance().setAppStartTime(System.currentTimeMillis());
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    };

    public void setReportParams(int sub, String fpkg, String controlId) {
        // The foreground report reads these fields, so new values apply from the next move into
        // the foreground.
        this.fromPackage = fpkg;
        this.subId = sub;
        this.controlId = controlId;
    }

    public void registerCallbacks(Application app) {
        // Counting and timing use only the callbacks delivered after this call.
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
