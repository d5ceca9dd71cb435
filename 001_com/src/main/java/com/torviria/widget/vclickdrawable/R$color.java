/*
 * Integer ids of this widget's color resources, grouped by names that mention rom variants, card
 * backgrounds and highlight states. The private constructor stops the holder from being
 * instantiated.
 */
package com.torviria.widget.vclickdrawable;

public final class R$color {
   public static final int torviria_vclickdrawable_background_rom13_5 = 2131100003;
   public static final int torviria_vclickdrawable_background_rom15_0 = 2131100004;
   public static final int torviria_vclickdrawable_card_bg_default_dark_rom15_0 = 2131100005;
   public static final int torviria_vclickdrawable_card_bg_default_light_rom15_0 = 2131100006;
   public static final int originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0 = 2131100007;
   public static final int originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0 = 2131100008;
   public static final int originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0 = 2131100009;
   public static final int originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0 = 2131100010;
   public static final int torviria_vclickdrawable_card_click_background = 2131100011;
   public static final int torviria_vclickdrawable_card_click_background_global_theme = 2131100012;
   public static final int torviria_vclickdrawable_card_default_background = 2131100013;
   public static final int torviria_vclickdrawable_item_high_light_background_rom13_5 = 2131100014;
   public static final int torviria_vclickdrawable_item_high_light_background_rom15_0 = 2131100015;

   private R$color() {
   }
}
