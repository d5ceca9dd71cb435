package app.responsive;

import vivo.util.VLog;

/**
 * Responsive 日志控制类
 */
public abstract class ResponsiveLog {
    // 是否输出调试日志
    private static boolean debugEnabled = true;

    /**
     * 打印 Debug 日志
     *
     * @param tag    日志 Tag
     * @param string 日志内容
     */
    public static void debug(String tag, String string) {
        // Every level is prefixed with ResponsiveDebug/ and is gated by the same static switch.
        if (debugEnabled) VLog.d("ResponsiveDebug/" + tag, string);
    }

    /**
     * 打印 Error 日志
     *
     * @param tag    日志 Tag
     * @param string 日志内容
     */
    public static void error(String tag, String string) {
        if (debugEnabled) VLog.e("ResponsiveDebug/" + tag, string);
    }

    public static void errorWithException(String tag, String string, Exception e) {
        if (debugEnabled) VLog.e("ResponsiveDebug/" + tag, string, e);
    }

    /**
     * 打印调用链日志
     *
     * @param string 日志内容
     */
    public static void logCaller(String string) {
        if (debugEnabled) {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace();
            // 取调用 logCaller 的方法的上一级调用者
            StackTraceElement caller = ste[3];
            String message = caller.getClassName() + "#" + caller.getMethodName() + "--> ";
            VLog.i("ResponsiveDebug", message + string);
        }
    }

    /**
     * 打印 Info 日志
     *
     * @param tag    日志 Tag
     * @param string 日志内容
     */
    public static void info(String tag, String string) {
        if (debugEnabled) VLog.i("ResponsiveDebug/" + tag, string);
    }
}
