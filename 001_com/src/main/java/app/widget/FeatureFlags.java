/*
 * Holds one process-wide static flag, read through isEnabled; it starts false.
 */
package app.widget;

public abstract class FeatureFlags {
  private static boolean enabled;

  public static boolean isEnabled() {
    return enabled;
  }
}
