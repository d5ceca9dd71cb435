/*
 * Static entry points that hand report parameters to the UseTimeRecorder singleton, which includes
 * them in the report sent when the app next reaches the foreground. A separate method sends a
 * switch status report only on Sundays.
 */
package app.usetime;

import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ReportUtils;

import java.util.Calendar;

public abstract class StatsReporter {

    public static void reportWithDefault(int sub, int subState, String fromPackage) {
        UseTimeRecorder.getInstance().setReportParams(sub, fromPackage, "-1");
    }

    public static void reportEvent(int sub, int subState, String fromPackage, String controlId) {
        UseTimeRecorder.getInstance().setReportParams(sub, fromPackage, controlId);
    }

    public static void reportSimple(int sub, String fromPackage) {
        UseTimeRecorder.getInstance().setReportParams(sub, fromPackage, "-1");
    }

    public static void reportEventValue(int sub, int subState, String fromPackage, String controlId) {
        UseTimeRecorder.getInstance().setReportParams(sub, fromPackage, controlId);
    }

    public static void reportSwitchStatus() {
        //上报tips开关状态
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int week_int = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar uses the default time zone, and any call on a Sunday reports, so several calls
        // that day report several times.
        if (week_int != Calendar.SUNDAY) {
            return;
        }
        ReportUtils.report("00011|046", 0, 1,
                "switch_status", SharedPrefUtils.getInstance().isPlaySet() ? "1" : "0");
    }
}
