/*
 * Forwards log calls to VLog, putting a fixed prefix in front of each tag and gating each level on
 * its own static flag. Debug and verbose start off, while error, info and warn start on. Every
 * level has a two-argument form and a form with a Throwable, and both forms check the same flag.
 * Only the debug flag has a public setter.
 */
package com.vivo.mediabase;

import vivo.util.VLog;

public class LogEx
{
	/**
	 * The other four flags have no setter and can be changed only by code in the same package.
	 */
	static boolean isDLoggable = false;
	static boolean isELoggable = true;
	static boolean isILoggable = true;
	static boolean isVLoggable = false;
	static boolean isWLoggable = true;

	public static void setDebugLogEnabled(boolean paramBoolean) {
		isDLoggable = paramBoolean;
	}

	static final String PRE_TAG_DEFAULT = "playersdk-mediacache.";
	/**
	 * The methods read PRE_TAG, not PRE_TAG_DEFAULT, so d("Cache","x") logs under the tag
	 * "playersdk-mediacache.Cache".
	 */
	static String PRE_TAG = "playersdk-mediacache.";

	public static void d(String paramString1, String paramString2) {
		if (isDLoggable)
			VLog.d(PRE_TAG + paramString1, paramString2);
	}

	public static void e(String paramString1, String paramString2)
	{
		if (isELoggable)
			VLog.e(PRE_TAG + paramString1, paramString2);
	}

	public static void i(String paramString1, String paramString2) {
		if (isILoggable)
			VLog.i(PRE_TAG + paramString1, paramString2);
	}

	public static void v(String paramString1, String paramString2) {
		if (isVLoggable)
			VLog.v(PRE_TAG + paramString1, paramString2);
	}

	public static void w(String paramString1, String paramString2) {
		if (isWLoggable)
			VLog.w(PRE_TAG + paramString1, paramString2);
	}

	/**
	 * This overload checks the same flag as the two-argument d, so setDebugLogEnabled controls
	 * both.
	 */
	public static void d(String paramString1, String paramString2, Throwable paramThrowable) {
		if (isDLoggable)
			VLog.d(PRE_TAG + paramString1, paramString2, paramThrowable);
	}

	public static void e(String paramString1, String paramString2, Throwable paramThrowable)
	{
		if (isELoggable)
			VLog.e(PRE_TAG + paramString1, paramString2, paramThrowable);
	}

	public static void i(String paramString1, String paramString2, Throwable paramThrowable) {
		if (isILoggable)
			VLog.i(PRE_TAG + paramString1, paramString2, paramThrowable);
	}

	public static void v(String paramString1, String paramString2, Throwable paramThrowable) {
		if (isVLoggable)
			VLog.v(PRE_TAG + paramString1, paramString2, paramThrowable);
	}

	public static void w(String paramString1, String paramString2, Throwable paramThrowable) {
		if (isWLoggable)
			VLog.w(PRE_TAG + paramString1, paramString2, paramThrowable);
	}
}
