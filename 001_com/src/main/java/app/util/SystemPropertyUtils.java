/*
 * Reads an Android system property by reflection on android.os.SystemProperties.get, returns
 * defaultValue when any step throws, and logs the value read.
 */
package app.util;

import java.lang.reflect.Method;

public abstract class SystemPropertyUtils {

  public static String getSystemProperty(String key, String defaultValue) {
    String value = defaultValue;
    try {
      Class c = Class.forName("android.os.SystemProperties");
      Method get = c.getMethod("get", String.class, String.class);
      // get is static, so the Class object passed as receiver is ignored.
      value = (String) get.invoke(c, key, defaultValue);
    } catch (Exception e) {
      AnimLog.error("ReflectUtils", "Reflect exception : " + e.toString());
    }
    AnimLog.debug("ReflectUtils", "value = " + value);
    return value;
  }
}
