/*
 * Holds two int constants; the private constructor blocks instances.
 */
package com.torviria.core;

public final class R$attr {
  private R$attr() {}

  public static final int blurShareGroupId = 2130968710;

  public static final int layout_os50_blur_effect = 2130969390;
}
