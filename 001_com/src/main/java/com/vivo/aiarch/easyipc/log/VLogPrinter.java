package com.vivo.aiarch.easyipc.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import vivo.util.VLog;

/**
 * Sends EasyLog output to VLog, splitting long messages.
 */
public class VLogPrinter implements LogPrinter {

  private static final int MAX_CHUNK_LENGTH = 4000;

  @Override
  public void println(int level, String tag, String msg, Throwable tr) {
    // An empty message counts as absent, so a call with neither a message nor a throwable prints
    // nothing.
    if (msg != null && msg.length() == 0) {
      msg = null;
    }
    if (msg == null) {
      if (tr == null) {
        return;
      }
      msg = stackTraceToString(tr);
    } else if (tr != null) {
      // The stack trace is appended on a new line after the message.
      msg += "\n" + stackTraceToString(tr);
    }
    printChunked(level, tag, msg);
  }

  private String stackTraceToString(Throwable tr) {
    StringWriter sw = new StringWriter(256);
    PrintWriter pw = new PrintWriter(sw, false);
    tr.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  /**
   * Prints the message in chunks of at most MAX_CHUNK_LENGTH characters,
   * so the log is divided into multiple lines of output.
   *
   * @param level the log level
   * @param tag the log tag
   * @param msg The message you would like logged.
   */
  private void printChunked(int level, String tag, String msg) {
    int length = msg.length();
    // For example, 9000 characters gives n = 2: chunks at 0 to 4000 and 4000 to 8000, then a
    // trailing one of 1000. An exact multiple leaves a final empty chunk.
    int n = length / MAX_CHUNK_LENGTH;
    int b = 0;

    if (n > 0) {
      for (int i = 0; i < n; i++) {
        int s = MAX_CHUNK_LENGTH * (i + 1);
        printLine(level, tag, msg.substring(b, s));
        b = s;
      }

      printLine(level, tag, msg.substring(b));
    } else {
      printLine(level, tag, msg);
    }
  }

  private void printLine(int level, String tag, String msg) {
    switch (level) {
      case Log.ERROR: {
        VLog.e(tag, msg);
        break;
      }
      case Log.WARN: {
        VLog.w(tag, msg);
        break;
      }
      case Log.INFO: {
        VLog.i(tag, msg);
        break;
      }
      case Log.DEBUG: {
        VLog.d(tag, msg);
        break;
      }
      case Log.ASSERT: {
        VLog.wtf(tag, msg);
        break;
      }
      // VERBOSE and any unknown level both go to VLog.v.
      default: {
        VLog.v(tag, msg);
        break;
      }
    }
  }
}
