/*
 * Thin logging wrappers around VLog that prefix every tag with LOGTAG. Each level forwards to the
 * matching VLog call, except d, which logs at verbose level through VLog.v.
 */
package com.vivo.tipscard;

import android.os.Build;

import vivo.util.VLog;

public class SLog {
	/**
	 * Computed once at class load from the build type.
	 */
	public static final boolean IS_ENG_BUILD = Build.TYPE.equals("eng");
	public static final boolean DEBUG_SWITCH = true;
    public static final String LOGTAG = "_V_VivoTips-";
    /**
     * Mirrors DEBUG_SWITCH, so it is always true.
     */
    static final boolean LOGV = DEBUG_SWITCH;

    public static void v(final String tag, final String logMe) {
    	VLog.v(LOGTAG + tag, logMe);
    }

    static void i(final String tag, final String logMe) {
    	VLog.i(LOGTAG + tag, logMe);
    }

    static void w(final String tag, final String logMe) {
    	VLog.w(LOGTAG + tag, logMe);
    }

    public static void e(final String tag, final String logMe) {
    	VLog.e(LOGTAG + tag, logMe);
    }

    public static void e(final String tag, final String logMe, Exception ex) {
        VLog.e(LOGTAG + tag, logMe, ex);
    }

    static void wtf(final String tag, final String logMe) {
    	VLog.wtf(LOGTAG + tag, logMe);
    }

    static void d(final String tag, final String logMe) {
    	VLog.v(LOGTAG + tag, logMe);
    }

    public static final String KEY_VIVO_LOG_CTRL = "persist.sys.log.ctrl";
}
