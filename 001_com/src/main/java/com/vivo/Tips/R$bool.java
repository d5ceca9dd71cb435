/*
 * Six resource IDs with the prefix 0x7f05, entries 0 to 5 in line order; as compile-time
 * constants, their values are inlined into any class that reads them.
 */
package com.vivo.Tips;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs = 0x7f050000;
  public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
  public static final int config_materialPreferenceIconSpaceReserved = 0x7f050002;
  public static final int mtrl_btn_textappearance_all_caps = 0x7f050003;
  public static final int torviria_vtoolbar_drawInEdit_rom13_5 = 0x7f050004;
  public static final int torviria_vtoolbar_isuselandstylewhenorientationland_rom13_5 = 0x7f050005;

  private R$bool() {}
}
