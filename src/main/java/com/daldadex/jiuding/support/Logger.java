/*
 * Static logging facade whose aliases funnel into four Log levels, each gated by one public flag.
 */
package com.daldadex.jiuding.support;

import android.util.Log;

/** Wraps android.util.Log; writes only while debugEnabled, and tolerates null messages. */
public class Logger {

  /**
   * Public and mutable, so any code can switch output on at runtime; it starts off.
   */
  public static boolean debugEnabled = false;

  public static void d(String tag, String msg) {
    if (debugEnabled) Log.d(tag, String.valueOf(msg));
  }

  public static void debug(String tag, String msg) {
    d(tag, msg);
  }

  public static void debug(String tag, String msg, Throwable tr) {
    if (debugEnabled) Log.d(tag, String.valueOf(msg), tr);
  }

  public static void logDebug(String tag, String msg) {
    d(tag, msg);
  }

  public static void info(String tag, String msg) {
    if (debugEnabled) Log.i(tag, String.valueOf(msg));
  }

  public static void log(String tag, String msg) {
    info(tag, msg);
  }

  /**
   * trace maps to verbose, log maps to info, and debug and logDebug both map to d.
   */
  public static void trace(String tag, String msg) {
    verbose(tag, msg);
  }

  public static void verbose(String tag, String msg) {
    if (debugEnabled) Log.v(tag, String.valueOf(msg));
  }

  public static void error(String tag, String msg) {
    if (debugEnabled) Log.e(tag, String.valueOf(msg));
  }

  /**
   * The Throwable overloads pass the stack trace on to Log when enabled.
   */
  public static void error(String tag, String msg, Throwable tr) {
    if (debugEnabled) Log.e(tag, String.valueOf(msg), tr);
  }
}
