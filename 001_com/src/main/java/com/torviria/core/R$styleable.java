/*
 * Holds two one-element int arrays and two index constants; each index is 0, the arrays' only
 * slot.
 */
package com.torviria.core;

public final class R$styleable {
  private R$styleable() {}

  public static final int[] VBlurRelativeLayout={2130968710};

  public static final int[] VBlurRelativeLayout_Layout={2130969390};

  public static final int VBlurRelativeLayout_blurShareGroupId = 0;

  public static final int VBlurRelativeLayout_Layout_layout_os50_blur_effect = 0;
}
