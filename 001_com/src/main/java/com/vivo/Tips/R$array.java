/*
 * Five resource IDs under type byte 0x03, indices 0x0000 to 0x0004; the private constructor keeps
 * the class from being instantiated.
 */
package com.vivo.Tips;

public final class R$array {
  public static final int class_config = 0x7f030000;
  public static final int default_share_list = 0x7f030001;
  public static final int freeze_noti_content_id = 0x7f030002;
  public static final int freeze_noti_content_type = 0x7f030003;
  public static final int package_config = 0x7f030004;

  private R$array() {}
}
