/*
 * Prefixes log tags with AnimHelper_ and prints debug output only on an eng build or when
 * persist.sys.log.ctrl is yes; error and info always log.
 */
package app.util;

import android.os.Build;

import vivo.util.VLog;

public abstract class AnimLog {

  public static final boolean isEngBuild = Build.TYPE.equals("eng");
  private static boolean sLogCtrlEnabled = false;
  private static boolean sDebugEnabled = false;

  static {
    // Runs after isEngBuild is set, so debug calls made by the property reader during this lookup
    // depend only on isEngBuild.
    try {
      sLogCtrlEnabled = SystemPropertyUtils.getSystemProperty("persist.sys.log.ctrl", "no").equals("yes");
      sDebugEnabled = isEngBuild || sLogCtrlEnabled;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void debug(String tag, String content) {
    if (isEngBuild || sLogCtrlEnabled) {
      VLog.d("AnimHelper_" + tag, content);
    }
  }

  public static void error(String tag, String content){
    VLog.e("AnimHelper_" + tag, content);
  }

  public static void info(String tag, String content) {
    VLog.i("AnimHelper_" + tag, content);
  }
}
