/*
 * Static logging front end that sends every message to one VLogPrinter. Verbose, debug and info
 * print only when logging is enabled, the global tag is non-empty and the level is at least the
 * stored threshold. Warn, error and wtf skip that check and always print, falling back to
 * DEFAULT_TAG when the tag is empty. init resets the state to disabled, the verbose threshold and
 * a tag built from the model name.
 */
package com.vivo.aiarch.easyipc.log;

import android.text.TextUtils;
import android.util.Log;

public final class EasyLog {

  private static final String DEFAULT_TAG = "[EasyIpc]";

  /**
   * These match Log.VERBOSE and Log.ASSERT, the lowest and highest Android priorities.
   */
  private static final int MIN_LEVEL = 2;
  private static final int MAX_LEVEL = 7;

  private static final LogPrinter printer = new VLogPrinter();

  private static String tag = DEFAULT_TAG;
  /**
   * Starts off, so the level-checked methods print nothing until setEnabled(true).
   */
  private static boolean enabled = false;

  private static int level = MIN_LEVEL;

  private EasyLog() {
    throw new UnsupportedOperationException("Do not need instantiate!");
  }

  public static String getTag() {
    return tag;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static int getLevel() {
    return level;
  }

  public static void info(String msg) {
    if (isLoggable(Log.INFO)) {
      printer.println(Log.INFO, tag, msg, null);
    }
  }

  public static void warn(String msg) {
    if (TextUtils.isEmpty(tag)) {
      printer.println(Log.WARN, DEFAULT_TAG, msg, null);
    } else {
      printer.println(Log.WARN, tag, msg, null);
    }
  }

  public static void error(String msg) {
    if (TextUtils.isEmpty(tag)) {
      printer.println(Log.ERROR, DEFAULT_TAG, msg, null);
    } else {
      printer.println(Log.ERROR, tag, msg, null);
    }
  }

  public static void wtf(String msg) {
    if (TextUtils.isEmpty(tag)) {
      printer.println(Log.ASSERT, DEFAULT_TAG, msg, null);
    } else {
      printer.println(Log.ASSERT, tag, msg, null);
    }
  }

  public static void setLevel(int level) {
    if (level <= MIN_LEVEL) {
      EasyLog.level = MIN_LEVEL;
    }
    if (level >= MAX_LEVEL) {
      EasyLog.level = MAX_LEVEL;
    }
    EasyLog.level = level;
  }

  public static void verbose(String msg) {
    if (isLoggable(Log.VERBOSE)) {
      printer.println(Log.VERBOSE, tag, msg, null);
    }
  }

  public static void debug(String msg) {
    if (isLoggable(Log.DEBUG)) {
      printer.println(Log.DEBUG, tag, msg, null);
    }
  }

  public static void setTag(String tag) {
    EasyLog.tag = tag;
  }

  public static void info(String tag, String msg) {
    // The check uses the global tag and state, not the tag argument, so an empty global tag
    // suppresses this even when a tag is given.
    if (isLoggable(Log.INFO)) {
      printer.println(Log.INFO, tag, msg, null);
    }
  }

  public static void setEnabled(boolean enabled) {
    EasyLog.enabled = enabled;
  }

  public static void debug(String tag, String msg) {
    if (isLoggable(Log.DEBUG)) {
      printer.println(Log.DEBUG, tag, msg, null);
    }
  }

  public static void wtf(String tag, String msg) {
    // Unlike the one-argument forms, these fall back per call on the tag argument, not the global
    // tag.
    String t = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
    printer.println(Log.ASSERT, t, msg, null);
  }

  public static void warn(String tag, String msg) {
    String t = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
    printer.println(Log.WARN, t, msg, null);
  }

  public static void error(String tag, String msg) {
    String t = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
    printer.println(Log.ERROR, t, msg, null);
  }

  public static void verbose(String tag, String msg) {
    if (isLoggable(Log.VERBOSE)) {
      printer.println(Log.VERBOSE, tag, msg, null);
    }
  }

  /**
   * Passes the throwable to the printer, which appends its stack trace text to the message.
   */
  public static void error(String msg, Throwable tr) {
    if (TextUtils.isEmpty(tag)) {
      printer.println(Log.ERROR, DEFAULT_TAG, msg, tr);
    } else {
      printer.println(Log.ERROR, tag, msg, tr);
    }
  }

  public static void error(Throwable tr) {
    if (TextUtils.isEmpty(tag)) {
      printer.println(Log.ERROR, DEFAULT_TAG, null, tr);
    } else {
      printer.println(Log.ERROR, tag, null, tr);
    }
  }

  public static void error(String tag, String msg, Throwable tr) {
    String t = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
    printer.println(Log.ERROR, t, msg, tr);
  }

  public static void errorWithTag(String tag, Throwable tr) {
    String t = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
    printer.println(Log.ERROR, t, null, tr);
  }

  /**
   * With level 4 (INFO), debug (3) and verbose (2) are dropped while info (4) passes.
   */
  private static boolean isLoggable(int logLevel) {
    return printer != null && isEnabled() && !TextUtils.isEmpty(tag) && logLevel >= getLevel();
  }

  /**
   * For example, init("cam") sets the tag to "[cam_EasyIpc]" and turns logging off.
   */
  public static void init(String model) {
    setEnabled(false);
    setTag("[" + model + "_EasyIpc]");
    setLevel(MIN_LEVEL);
  }
}
