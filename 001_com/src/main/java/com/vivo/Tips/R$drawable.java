/*
 * Holds int handles for drawable resources, one public static final field per drawable, which
 * callers pass to Android resource calls such as Resources.getDrawable or
 * ImageView.setImageResource. Each value packs three parts. The high byte 0x7f is the package, the
 * next byte 0x08 is the type and is shared by every field here, and the low 16 bits are the entry
 * index. The entries run from 0x0074 to 0x02c7 without a gap, one per field in declaration order.
 * The class holds no state and runs no code, so nothing needs to be called or set up before a
 * field is read.
 */
package com.vivo.Tips;

/**
 * Every field is a primitive constant set by a literal, so Java copies its value into each class
 * that reads it at compile time. A changed value here reaches a caller only when that caller is
 * recompiled; a stale caller keeps passing the old int to the resource lookup.
 */
public final class R$drawable {
  /**
   * Worked layout: 0x7f080074 splits into package 0x7f, type 0x08 and entry 0x0074, which is 116.
   * The last field, wechat_icon, is 0x7f0802c7, entry 711, and 711 - 116 + 1 = 596, exactly the
   * number of fields declared, which is why no entry between them is skipped.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080074;

  /**
   * Adjacent fields differ by exactly one, here 0x7f080075 = 0x7f080074 + 1. Because no two fields
   * share a value, comparing two of these ints with == tells whether they name the same drawable.
   * The values are plain ints, so the compiler accepts any int where one is expected, and only the
   * type byte 0x08 marks it as a drawable.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080075;

  public static final int abc_btn_borderless_material = 0x7f080076;

  /**
   * The static check drawable at 0x77 and the animated one at 0x78 on the next line are separate
   * entries. Android swaps density, night or locale variants behind one ID, but it never swaps
   * between differently named entries, so the caller picks static or animated by choosing the
   * field.
   */
  public static final int abc_btn_check_material = 0x7f080077;

  public static final int abc_btn_check_material_anim = 0x7f080078;

  /**
   * The numeric suffix is part of the name: _000 gets entry 0x79 and _015 gets 0x7a. These two are
   * adjacent, so no field here carries a suffix between 000 and 015, and a loop that steps the
   * suffix one at a time would not find one.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080079;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08007a;

  public static final int abc_btn_colored_material = 0x7f08007b;

  public static final int abc_btn_default_mtrl_shape = 0x7f08007c;

  public static final int abc_btn_radio_material = 0x7f08007d;

  public static final int abc_btn_radio_material_anim = 0x7f08007e;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08007f;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080080;

  /**
   * The two switch entries take 0x81 and 0x82, consecutive even though their suffixes 00001 and
   * 00012 are eleven apart. An entry index follows field order only, never the number inside a
   * name.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080081;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080082;

  public static final int abc_cab_background_internal_bg = 0x7f080083;

  public static final int abc_cab_background_top_material = 0x7f080084;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080085;

  public static final int abc_control_background_material = 0x7f080086;

  public static final int abc_dialog_material_background = 0x7f080087;

  public static final int abc_edit_text_material = 0x7f080088;

  public static final int abc_ic_ab_back_material = 0x7f080089;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08008a;

  public static final int abc_ic_clear_material = 0x7f08008b;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08008c;

  public static final int abc_ic_go_search_api_material = 0x7f08008d;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08008e;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08008f;

  public static final int abc_ic_menu_overflow_material = 0x7f080090;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080091;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080092;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080093;

  public static final int abc_ic_search_api_material = 0x7f080094;

  public static final int abc_ic_voice_search_api_material = 0x7f080095;

  public static final int abc_item_background_holo_dark = 0x7f080096;

  public static final int abc_item_background_holo_light = 0x7f080097;

  public static final int abc_list_divider_material = 0x7f080098;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080099;

  public static final int abc_list_focused_holo = 0x7f08009a;

  public static final int abc_list_longpressed_holo = 0x7f08009b;

  public static final int abc_list_pressed_holo_dark = 0x7f08009c;

  public static final int abc_list_pressed_holo_light = 0x7f08009d;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08009e;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f08009f;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f0800a0;

  public static final int abc_list_selector_disabled_holo_light = 0x7f0800a1;

  public static final int abc_list_selector_holo_dark = 0x7f0800a2;

  public static final int abc_list_selector_holo_light = 0x7f0800a3;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800a4;

  public static final int abc_popup_background_mtrl_mult = 0x7f0800a5;

  public static final int abc_ratingbar_indicator_material = 0x7f0800a6;

  public static final int abc_ratingbar_material = 0x7f0800a7;

  public static final int abc_ratingbar_small_material = 0x7f0800a8;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800a9;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800aa;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800ab;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800ac;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800ad;

  public static final int abc_seekbar_thumb_material = 0x7f0800ae;

  public static final int abc_seekbar_tick_mark_material = 0x7f0800af;

  public static final int abc_seekbar_track_material = 0x7f0800b0;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f0800b1;

  public static final int abc_spinner_textfield_background_material = 0x7f0800b2;

  public static final int abc_star_black_48dp = 0x7f0800b3;

  public static final int abc_star_half_black_48dp = 0x7f0800b4;

  public static final int abc_switch_thumb_material = 0x7f0800b5;

  public static final int abc_switch_track_mtrl_alpha = 0x7f0800b6;

  public static final int abc_tab_indicator_material = 0x7f0800b7;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800b8;

  public static final int abc_text_cursor_material = 0x7f0800b9;

  public static final int abc_text_select_handle_left_mtrl = 0x7f0800ba;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f0800bb;

  public static final int abc_text_select_handle_right_mtrl = 0x7f0800bc;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800bd;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f0800be;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800bf;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800c0;

  public static final int abc_textfield_search_material = 0x7f0800c1;

  /**
   * Last of the abc_ run, which spans entries 0x74 through 0xc2, that is 194 - 116 + 1 = 79
   * fields. The next field picks up at 0xc3 with no gap.
   */
  public static final int abc_vector_test = 0x7f0800c2;

  public static final int author_defalt_iamge = 0x7f0800c3;

  public static final int avd_hide_password = 0x7f0800c4;

  public static final int avd_show_password = 0x7f0800c5;

  /**
   * The banner_ run covers 0xc6 through 0xd1, twelve fields. The video extend and reduce names
   * each come as plain, pressed and selector forms with three distinct IDs, for example 0xca, 0xcb
   * and 0xcc. Code that sets a pressed look by hand must pass the matching pressed field, not the
   * selector.
   */
  public static final int banner_focus_dot = 0x7f0800c6;

  public static final int banner_indicator = 0x7f0800c7;

  public static final int banner_normal_dot = 0x7f0800c8;

  public static final int banner_stick_indicator = 0x7f0800c9;

  public static final int banner_video_extend = 0x7f0800ca;

  public static final int banner_video_extend_pressed = 0x7f0800cb;

  public static final int banner_video_extend_selector = 0x7f0800cc;

  public static final int banner_video_pause_btn = 0x7f0800cd;

  public static final int banner_video_play_btn = 0x7f0800ce;

  public static final int banner_video_reduce = 0x7f0800cf;

  public static final int banner_video_reduce_pressed = 0x7f0800d0;

  public static final int banner_video_reduce_selector = 0x7f0800d1;

  /**
   * The bg_ run covers 0xd2 through 0xdb, ten fields. bg_btn_experience_light and its two suffixed
   * forms sit at 0xd3, 0xd4 and 0xd5, and which one a screen shows depends only on which of the
   * three ints the caller passes.
   */
  public static final int bg_about_click_color = 0x7f0800d2;

  public static final int bg_btn_experience_light = 0x7f0800d3;

  public static final int bg_btn_experience_light_iqoo = 0x7f0800d4;

  public static final int bg_btn_experience_light_nex = 0x7f0800d5;

  public static final int bg_card_head = 0x7f0800d6;

  public static final int bg_card_progress = 0x7f0800d7;

  public static final int bg_retry = 0x7f0800d8;

  public static final int bg_tips_related_color = 0x7f0800d9;

  public static final int bg_video_btn = 0x7f0800da;

  public static final int bg_video_play = 0x7f0800db;

  public static final int blue_enter_arrow = 0x7f0800dc;

  /**
   * Eight btn_ fields from 0xdd to 0xe4 alternate resting states and transitions. For example,
   * btn_checkbox_checked_mtrl at 0xdd is followed by its checked-to-unchecked animation at 0xde,
   * so each state and each direction of change has its own ID.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800dd;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800de;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800df;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800e0;

  public static final int btn_radio_off_mtrl = 0x7f0800e1;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800e2;

  public static final int btn_radio_on_mtrl = 0x7f0800e3;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800e4;

  /**
   * The card_ run covers 0xe5 through 0xed, nine fields. card_foreground_selector and its _rs form
   * are adjacent at 0xea and 0xeb, and like every pair here they are separate entries rather than
   * variants of one.
   */
  public static final int card_bg_play = 0x7f0800e5;

  public static final int card_btn_pause = 0x7f0800e6;

  public static final int card_btn_play = 0x7f0800e7;

  public static final int card_button_bg = 0x7f0800e8;

  public static final int card_error_image = 0x7f0800e9;

  public static final int card_foreground_selector = 0x7f0800ea;

  public static final int card_foreground_selector_rs = 0x7f0800eb;

  public static final int card_hiboard_icon = 0x7f0800ec;

  public static final int card_label_text_bg = 0x7f0800ed;

  /**
   * The three common_title_ selectors take 0xee, 0xef and 0xf0. They are followed directly by copy
   * at 0xf1, the shortest name in the class.
   */
  public static final int common_title_back_selector = 0x7f0800ee;

  public static final int common_title_list_index_selector = 0x7f0800ef;

  public static final int common_title_share_selector = 0x7f0800f0;

  /**
   * Java allows only one field named copy in a class, so each drawable name here maps to exactly
   * one value. Two drawables could never be told apart by the same field name.
   */
  public static final int copy = 0x7f0800f1;

  public static final int default_app_icon = 0x7f0800f2;

  public static final int default_image = 0x7f0800f3;

  /**
   * The six design_ fields run from 0xf4 to 0xf9. design_ic_visibility at 0xf6 and
   * design_ic_visibility_off at 0xf7 are distinct IDs, so showing either state means passing the
   * field for that state.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0800f4;

  public static final int design_fab_background = 0x7f0800f5;

  public static final int design_ic_visibility = 0x7f0800f6;

  public static final int design_ic_visibility_off = 0x7f0800f7;

  public static final int design_password_eye = 0x7f0800f8;

  public static final int design_snackbar_background = 0x7f0800f9;

  public static final int dowm_arrow = 0x7f0800fa;

  public static final int error_image = 0x7f0800fb;

  public static final int feedback_button_bg = 0x7f0800fc;

  public static final int feedback_icon = 0x7f0800fd;

  public static final int feedback_item_bg = 0x7f0800fe;

  public static final int gradient_bg = 0x7f0800ff;

  /**
   * The hiboard_ run starts at 0x100, right after gradient_bg at 0xff. This is the first entry
   * that needs a third hex digit. The entry field is 16 bits wide, so indices up to 0xffff fit
   * without touching the type byte, and the largest here, 0x2c7, is far below that.
   */
  public static final int hiboard_card_bg_bottom_area = 0x7f080100;

  public static final int hiboard_card_bg_new = 0x7f080101;

  public static final int hiboard_card_bg_top_area = 0x7f080102;

  public static final int hiboard_divider_card = 0x7f080103;

  public static final int hiboard_view_bottom_new = 0x7f080104;

  public static final int hiboard_view_more = 0x7f080105;

  public static final int hot_words_item_bg = 0x7f080106;

  /**
   * The ic_ run covers 0x107 through 0x136, 310 - 263 + 1 = 48 fields. Normal and pressed forms
   * are not always adjacent. ic_back_web is 0x109 but ic_back_web_press is 0x10c, because
   * ic_back_web_back and ic_back_web_back_press sit between them, so a pressed ID can't be found
   * by adding one.
   */
  public static final int ic_aggegate_arrow = 0x7f080107;

  public static final int ic_arrow_down_24dp = 0x7f080108;

  public static final int ic_back_web = 0x7f080109;

  public static final int ic_back_web_back = 0x7f08010a;

  public static final int ic_back_web_back_press = 0x7f08010b;

  public static final int ic_back_web_press = 0x7f08010c;

  public static final int ic_black_web_share = 0x7f08010d;

  public static final int ic_black_web_share_press = 0x7f08010e;

  public static final int ic_button_arrows = 0x7f08010f;

  public static final int ic_calendar_black_24dp = 0x7f080110;

  public static final int ic_card_button_arrows = 0x7f080111;

  public static final int ic_clear_black_24dp = 0x7f080112;

  public static final int ic_close = 0x7f080113;

  public static final int ic_delete = 0x7f080114;

  public static final int ic_delete_item = 0x7f080115;

  public static final int ic_edit_black_24dp = 0x7f080116;

  public static final int ic_feedback_cursor = 0x7f080117;

  public static final int ic_home_arrow = 0x7f080118;

  public static final int ic_home_subject_arrow = 0x7f080119;

  public static final int ic_hot_flag = 0x7f08011a;

  public static final int ic_iqoo = 0x7f08011b;

  public static final int ic_keyboard_arrow_left_black_24dp = 0x7f08011c;

  public static final int ic_keyboard_arrow_right_black_24dp = 0x7f08011d;

  public static final int ic_known = 0x7f08011e;

  public static final int ic_launcher_tips = 0x7f08011f;

  public static final int ic_learn = 0x7f080120;

  public static final int ic_list_normal = 0x7f080121;

  public static final int ic_list_pressed = 0x7f080122;

  public static final int ic_menu_arrow_down_black_24dp = 0x7f080123;

  public static final int ic_menu_arrow_up_black_24dp = 0x7f080124;

  public static final int ic_mtrl_checked_circle = 0x7f080125;

  public static final int ic_mtrl_chip_checked_black = 0x7f080126;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080127;

  public static final int ic_mtrl_chip_close_circle = 0x7f080128;

  public static final int ic_new_flag = 0x7f080129;

  public static final int ic_nex = 0x7f08012a;

  public static final int ic_personal_info_list = 0x7f08012b;

  public static final int ic_releted_content = 0x7f08012c;

  public static final int ic_setting = 0x7f08012d;

  public static final int ic_setting_arrow = 0x7f08012e;

  public static final int ic_setting_pressd = 0x7f08012f;

  public static final int ic_setting_selecter = 0x7f080130;

  public static final int ic_share_close_pressd = 0x7f080131;

  public static final int ic_share_web_press = 0x7f080132;

  public static final int ic_side_switch = 0x7f080133;

  public static final int ic_suggestion_new_flag = 0x7f080134;

  public static final int ic_tips = 0x7f080135;

  public static final int ic_tips_test = 0x7f080136;

  /**
   * The six icon_ fields take 0x137 through 0x13c. They are separate from the ic_ run just above,
   * which ends at 0x136, so the two prefixes never share an entry.
   */
  public static final int icon_drag = 0x7f080137;

  public static final int icon_net_no_connect = 0x7f080138;

  public static final int icon_network_exception = 0x7f080139;

  public static final int icon_no_content = 0x7f08013a;

  public static final int icon_os_share = 0x7f08013b;

  public static final int icon_video_play = 0x7f08013c;

  /**
   * The imge_ run is ninety fields from 0x13d to 0x196, in string order rather than numeric order.
   * imge_000d for d from 1 to 9 sits at index 1 + 11 * (d - 1) after this field, and imge_000dk
   * one further plus k. So 0x13d + 2 is imge_00010, not imge_0002, and a frame must be picked by
   * name.
   */
  public static final int imge_0000 = 0x7f08013d;

  public static final int imge_0001 = 0x7f08013e;

  public static final int imge_00010 = 0x7f08013f;

  public static final int imge_00011 = 0x7f080140;

  public static final int imge_00012 = 0x7f080141;

  public static final int imge_00013 = 0x7f080142;

  public static final int imge_00014 = 0x7f080143;

  public static final int imge_00015 = 0x7f080144;

  public static final int imge_00016 = 0x7f080145;

  public static final int imge_00017 = 0x7f080146;

  public static final int imge_00018 = 0x7f080147;

  public static final int imge_00019 = 0x7f080148;

  /**
   * Checking the formula: d = 2 gives index 1 + 11 * 1 = 12, and 0x13d + 12 = 0x149, the value on
   * this line. The eleven fields before it are imge_0001 and imge_00010 through imge_00019.
   */
  public static final int imge_0002 = 0x7f080149;

  public static final int imge_00020 = 0x7f08014a;

  public static final int imge_00021 = 0x7f08014b;

  public static final int imge_00022 = 0x7f08014c;

  public static final int imge_00023 = 0x7f08014d;

  public static final int imge_00024 = 0x7f08014e;

  public static final int imge_00025 = 0x7f08014f;

  public static final int imge_00026 = 0x7f080150;

  public static final int imge_00027 = 0x7f080151;

  public static final int imge_00028 = 0x7f080152;

  public static final int imge_00029 = 0x7f080153;

  public static final int imge_0003 = 0x7f080154;

  public static final int imge_00030 = 0x7f080155;

  public static final int imge_00031 = 0x7f080156;

  public static final int imge_00032 = 0x7f080157;

  public static final int imge_00033 = 0x7f080158;

  public static final int imge_00034 = 0x7f080159;

  public static final int imge_00035 = 0x7f08015a;

  public static final int imge_00036 = 0x7f08015b;

  public static final int imge_00037 = 0x7f08015c;

  public static final int imge_00038 = 0x7f08015d;

  public static final int imge_00039 = 0x7f08015e;

  public static final int imge_0004 = 0x7f08015f;

  public static final int imge_00040 = 0x7f080160;

  public static final int imge_00041 = 0x7f080161;

  public static final int imge_00042 = 0x7f080162;

  public static final int imge_00043 = 0x7f080163;

  public static final int imge_00044 = 0x7f080164;

  public static final int imge_00045 = 0x7f080165;

  public static final int imge_00046 = 0x7f080166;

  public static final int imge_00047 = 0x7f080167;

  public static final int imge_00048 = 0x7f080168;

  public static final int imge_00049 = 0x7f080169;

  /**
   * For d = 5 the formula gives 1 + 11 * 4 = 45, and 0x13d + 45 = 0x16a, matching this field. Its
   * ten two-digit followers imge_00050 to imge_00059 take 0x16b through 0x174.
   */
  public static final int imge_0005 = 0x7f08016a;

  public static final int imge_00050 = 0x7f08016b;

  public static final int imge_00051 = 0x7f08016c;

  public static final int imge_00052 = 0x7f08016d;

  public static final int imge_00053 = 0x7f08016e;

  public static final int imge_00054 = 0x7f08016f;

  public static final int imge_00055 = 0x7f080170;

  public static final int imge_00056 = 0x7f080171;

  public static final int imge_00057 = 0x7f080172;

  public static final int imge_00058 = 0x7f080173;

  public static final int imge_00059 = 0x7f080174;

  public static final int imge_0006 = 0x7f080175;

  public static final int imge_00060 = 0x7f080176;

  public static final int imge_00061 = 0x7f080177;

  public static final int imge_00062 = 0x7f080178;

  public static final int imge_00063 = 0x7f080179;

  public static final int imge_00064 = 0x7f08017a;

  public static final int imge_00065 = 0x7f08017b;

  public static final int imge_00066 = 0x7f08017c;

  public static final int imge_00067 = 0x7f08017d;

  public static final int imge_00068 = 0x7f08017e;

  public static final int imge_00069 = 0x7f08017f;

  public static final int imge_0007 = 0x7f080180;

  public static final int imge_00070 = 0x7f080181;

  public static final int imge_00071 = 0x7f080182;

  public static final int imge_00072 = 0x7f080183;

  public static final int imge_00073 = 0x7f080184;

  public static final int imge_00074 = 0x7f080185;

  public static final int imge_00075 = 0x7f080186;

  public static final int imge_00076 = 0x7f080187;

  public static final int imge_00077 = 0x7f080188;

  public static final int imge_00078 = 0x7f080189;

  public static final int imge_00079 = 0x7f08018a;

  public static final int imge_0008 = 0x7f08018b;

  public static final int imge_00080 = 0x7f08018c;

  public static final int imge_00081 = 0x7f08018d;

  public static final int imge_00082 = 0x7f08018e;

  public static final int imge_00083 = 0x7f08018f;

  public static final int imge_00084 = 0x7f080190;

  public static final int imge_00085 = 0x7f080191;

  public static final int imge_00086 = 0x7f080192;

  public static final int imge_00087 = 0x7f080193;

  public static final int imge_00088 = 0x7f080194;

  public static final int imge_00089 = 0x7f080195;

  /**
   * imge_0009 closes the run at index 1 + 11 * 8 = 89, and 0x13d + 89 = 0x196, the ninetieth
   * field. The largest two-digit name, imge_00089, sits just before it at 0x195.
   */
  public static final int imge_0009 = 0x7f080196;

  public static final int info_list = 0x7f080197;

  public static final int iqoo_bg_card_progress = 0x7f080198;

  public static final int land_singletip_content_gradient_bottom = 0x7f080199;

  public static final int land_singletip_content_gradient_top = 0x7f08019a;

  public static final int launcher_tips = 0x7f08019b;

  /**
   * Nine mtrl_ fields span 0x19c to 0x1a4. mtrl_popupmenu_background at 0x1a2 and its _dark form
   * at 0x1a3 are separate IDs, so a dark look comes from passing the second field, not from a
   * night qualifier under the first.
   */
  public static final int mtrl_dialog_background = 0x7f08019c;

  public static final int mtrl_dropdown_arrow = 0x7f08019d;

  public static final int mtrl_ic_arrow_drop_down = 0x7f08019e;

  public static final int mtrl_ic_arrow_drop_up = 0x7f08019f;

  public static final int mtrl_ic_cancel = 0x7f0801a0;

  public static final int mtrl_ic_error = 0x7f0801a1;

  public static final int mtrl_popupmenu_background = 0x7f0801a2;

  public static final int mtrl_popupmenu_background_dark = 0x7f0801a3;

  public static final int mtrl_tabs_default_indicator = 0x7f0801a4;

  public static final int navigation_empty_icon = 0x7f0801a5;

  public static final int new_fun_bg_def = 0x7f0801a6;

  public static final int nex_no_net_img = 0x7f0801a7;

  public static final int nex_os_head_bg = 0x7f0801a8;

  public static final int nex_os_video_play = 0x7f0801a9;

  public static final int next_scene_arrow = 0x7f0801aa;

  public static final int no_icon_default = 0x7f0801ab;

  public static final int no_network_img = 0x7f0801ac;

  public static final int no_preview_default = 0x7f0801ad;

  /**
   * The notification_ run covers 0x1ae through 0x1b8, eleven fields. Base, _low, _normal and
   * _pressed backgrounds each hold their own entry, for example notification_bg at 0x1af and
   * notification_bg_low at 0x1b0.
   */
  public static final int notification_action_background = 0x7f0801ae;

  public static final int notification_bg = 0x7f0801af;

  public static final int notification_bg_low = 0x7f0801b0;

  public static final int notification_bg_low_normal = 0x7f0801b1;

  public static final int notification_bg_low_pressed = 0x7f0801b2;

  public static final int notification_bg_normal = 0x7f0801b3;

  public static final int notification_bg_normal_pressed = 0x7f0801b4;

  public static final int notification_icon_background = 0x7f0801b5;

  public static final int notification_template_icon_bg = 0x7f0801b6;

  public static final int notification_template_icon_low_bg = 0x7f0801b7;

  public static final int notification_tile_bg = 0x7f0801b8;

  public static final int notify_panel_notification_icon_bg = 0x7f0801b9;

  public static final int online_customer_service_icon = 0x7f0801ba;

  /**
   * The torviria_ run covers 0x1bb through 0x223, 547 - 443 + 1 = 105 fields, the largest single
   * block in the class. Many names exist once per suffix such as rom13_0, rom13_5 or rom14_0, and
   * each suffix is its own entry, so the caller selects the suffix by choosing the field.
   */
  public static final int torviria_about_view_right_arrow = 0x7f0801bb;

  public static final int torviria_anim_fab_rom14_0 = 0x7f0801bc;

  public static final int torviria_dialog_background_rom13_5 = 0x7f0801bd;

  public static final int torviria_dialog_scrollbar_vertical_rom13_5 = 0x7f0801be;

  public static final int torviria_scrollbar_handle_vertical_rom13_0 = 0x7f0801bf;

  public static final int torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0 = 0x7f0801c0;

  public static final int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0 = 0x7f0801c1;

  public static final int torviria_sheet_bg_rom14_0 = 0x7f0801c2;

  public static final int torviria_sheet_exit_no_color_rom14_0 = 0x7f0801c3;

  public static final int torviria_sheet_exit_rom14_0 = 0x7f0801c4;

  public static final int torviria_sheet_handle_bar_rom14_0 = 0x7f0801c5;

  public static final int torviria_toolbar_icon_back_rom13_5 = 0x7f0801c6;

  public static final int torviria_vlistitem_badge_background_rom13_0 = 0x7f0801c7;

  public static final int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0 = 0x7f0801c8;

  public static final int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = 0x7f0801c9;

  public static final int torviria_vlistitem_content_icon_arrow_right_rom14_0 = 0x7f0801ca;

  public static final int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0 = 0x7f0801cb;

  public static final int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 = 0x7f0801cc;

  public static final int torviria_vlistitem_heading_icon_arrow_right_rom14_0 = 0x7f0801cd;

  public static final int torviria_vlistitem_icon_arrow_disable_rom13_0 = 0x7f0801ce;

  /**
   * Example of suffix pairs: the rom13_5 and rom14_0 forms of the normal down arrow sit at 0x1cf
   * and 0x1d0, and the pressed forms at 0x1d1 and 0x1d2. Moving from one suffix to the other
   * changes the ID by one here, but only because the names happen to sort that way.
   */
  public static final int torviria_vlistitem_icon_arrow_down_normal_rom13_5 = 0x7f0801cf;

  public static final int torviria_vlistitem_icon_arrow_down_normal_rom14_0 = 0x7f0801d0;

  public static final int torviria_vlistitem_icon_arrow_down_pressed_rom13_5 = 0x7f0801d1;

  public static final int torviria_vlistitem_icon_arrow_down_pressed_rom14_0 = 0x7f0801d2;

  public static final int torviria_vlistitem_icon_arrow_down_rom13_5 = 0x7f0801d3;

  public static final int torviria_vlistitem_icon_arrow_down_rom14_0 = 0x7f0801d4;

  public static final int torviria_vlistitem_icon_arrow_normal_rom13_0 = 0x7f0801d5;

  public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5 = 0x7f0801d6;

  public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0 = 0x7f0801d7;

  public static final int torviria_vlistitem_icon_arrow_rom13_0 = 0x7f0801d8;

  public static final int torviria_vlistitem_icon_arrow_up_normal_rom13_5 = 0x7f0801d9;

  public static final int torviria_vlistitem_icon_arrow_up_normal_rom14_0 = 0x7f0801da;

  public static final int torviria_vlistitem_icon_arrow_up_pressed_rom13_5 = 0x7f0801db;

  public static final int torviria_vlistitem_icon_arrow_up_pressed_rom14_0 = 0x7f0801dc;

  public static final int torviria_vlistitem_icon_arrow_up_rom13_5 = 0x7f0801dd;

  public static final int torviria_vlistitem_icon_arrow_up_rom14_0 = 0x7f0801de;

  /**
   * The four page-indicator fields take 0x1df to 0x1e2, black selected and unselected, then white
   * selected and unselected. Showing an indicator's state therefore needs two of these ints, one
   * per state.
   */
  public static final int torviria_vpageindicator_black_indicator_selected = 0x7f0801df;

  public static final int torviria_vpageindicator_black_indicator_unselected = 0x7f0801e0;

  public static final int torviria_vpageindicator_white_indicator_selected = 0x7f0801e1;

  public static final int torviria_vpageindicator_white_indicator_unselected = 0x7f0801e2;

  public static final int torviria_vprogress_light_change_color_rom12_0 = 0x7f0801e3;

  public static final int torviria_vprogress_light_change_color_rom13_5 = 0x7f0801e4;

  public static final int torviria_vprogress_light_drawable_rom12_0 = 0x7f0801e5;

  public static final int torviria_vprogress_light_rom12_0 = 0x7f0801e6;

  public static final int torviria_vprogress_light_rom13_5 = 0x7f0801e7;

  public static final int torviria_vprogress_light_v17_change_color_rom13_5 = 0x7f0801e8;

  public static final int torviria_vprogress_light_v17_rom13_5 = 0x7f0801e9;

  public static final int torviria_vsearchview2_back_icon_rom13_5 = 0x7f0801ea;

  public static final int torviria_vsearchview_2_content_bg_rom13_0 = 0x7f0801eb;

  public static final int torviria_vsearchview_icon_clear_dark_rom13_0 = 0x7f0801ec;

  public static final int torviria_vsearchview_icon_clear_light_rom13_0 = 0x7f0801ed;

  public static final int torviria_vsearchview_icon_search_dark_rom13_0 = 0x7f0801ee;

  public static final int torviria_vsearchview_text_cursor_rom13_0 = 0x7f0801ef;

  public static final int torviria_vsearchview_view_icon_search_light_rom13_0 = 0x7f0801f0;

  /**
   * This run of fifty-one toolbar icons covers 0x1f1 through 0x223. Every one of them carries the
   * rom13_5 suffix, and the last, the voice icon, also closes the whole torviria_ run.
   */
  public static final int torviria_vtoolbar_icon_add_rom13_5 = 0x7f0801f1;

  public static final int torviria_vtoolbar_icon_adjust_font_rom13_5 = 0x7f0801f2;

  public static final int torviria_vtoolbar_icon_all_view_rom13_5 = 0x7f0801f3;

  public static final int torviria_vtoolbar_icon_camera_rom13_5 = 0x7f0801f4;

  public static final int torviria_vtoolbar_icon_choose_rom13_5 = 0x7f0801f5;

  public static final int torviria_vtoolbar_icon_close_x_rom13_5 = 0x7f0801f6;

  public static final int torviria_vtoolbar_icon_complete_rom13_5 = 0x7f0801f7;

  public static final int torviria_vtoolbar_icon_contact_rom13_5 = 0x7f0801f8;

  public static final int torviria_vtoolbar_icon_convert_doc_rom13_5 = 0x7f0801f9;

  public static final int torviria_vtoolbar_icon_delete_rom13_5 = 0x7f0801fa;

  public static final int torviria_vtoolbar_icon_delivery_rom13_5 = 0x7f0801fb;

  public static final int torviria_vtoolbar_icon_details_rom13_5 = 0x7f0801fc;

  public static final int torviria_vtoolbar_icon_edit_rom13_5 = 0x7f0801fd;

  public static final int torviria_vtoolbar_icon_email_rom13_5 = 0x7f0801fe;

  public static final int torviria_vtoolbar_icon_export_rom13_5 = 0x7f0801ff;

  public static final int torviria_vtoolbar_icon_filter_rom13_5 = 0x7f080200;

  public static final int torviria_vtoolbar_icon_fun_description_rom13_5 = 0x7f080201;

  public static final int torviria_vtoolbar_icon_game_data_rom13_5 = 0x7f080202;

  public static final int torviria_vtoolbar_icon_help_rom13_5 = 0x7f080203;

  public static final int torviria_vtoolbar_icon_history_rom13_5 = 0x7f080204;

  public static final int torviria_vtoolbar_icon_home_rom13_5 = 0x7f080205;

  public static final int torviria_vtoolbar_icon_label_rom13_5 = 0x7f080206;

  public static final int torviria_vtoolbar_icon_like_rom13_5 = 0x7f080207;

  public static final int torviria_vtoolbar_icon_list_rom13_5 = 0x7f080208;

  public static final int torviria_vtoolbar_icon_listen_off_rom13_5 = 0x7f080209;

  public static final int torviria_vtoolbar_icon_listen_on_rom13_5 = 0x7f08020a;

  public static final int torviria_vtoolbar_icon_menu_rom13_5 = 0x7f08020b;

  public static final int torviria_vtoolbar_icon_message_rom13_5 = 0x7f08020c;

  public static final int torviria_vtoolbar_icon_more_rom13_5 = 0x7f08020d;

  public static final int torviria_vtoolbar_icon_music_recognizer_rom13_5 = 0x7f08020e;

  public static final int torviria_vtoolbar_icon_next_rom13_5 = 0x7f08020f;

  public static final int torviria_vtoolbar_icon_option_rom13_5 = 0x7f080210;

  public static final int torviria_vtoolbar_icon_palace_grid_rom13_5 = 0x7f080211;

  public static final int torviria_vtoolbar_icon_picture_rom13_5 = 0x7f080212;

  public static final int torviria_vtoolbar_icon_previous_rom13_5 = 0x7f080213;

  public static final int torviria_vtoolbar_icon_projection_screen_rom13_5 = 0x7f080214;

  public static final int torviria_vtoolbar_icon_ring_bell_rom13_5 = 0x7f080215;

  public static final int torviria_vtoolbar_icon_save_rom13_5 = 0x7f080216;

  public static final int torviria_vtoolbar_icon_scan_card_rom13_5 = 0x7f080217;

  public static final int torviria_vtoolbar_icon_scan_rom13_5 = 0x7f080218;

  public static final int torviria_vtoolbar_icon_schedule_rom13_5 = 0x7f080219;

  public static final int torviria_vtoolbar_icon_search_rom13_5 = 0x7f08021a;

  public static final int torviria_vtoolbar_icon_settings_rom13_5 = 0x7f08021b;

  public static final int torviria_vtoolbar_icon_share_rom13_5 = 0x7f08021c;

  public static final int torviria_vtoolbar_icon_shop_cart_rom13_5 = 0x7f08021d;

  public static final int torviria_vtoolbar_icon_sort_rom13_5 = 0x7f08021e;

  public static final int torviria_vtoolbar_icon_timer_rom13_5 = 0x7f08021f;

  public static final int torviria_vtoolbar_icon_traffic_switch_rom13_5 = 0x7f080220;

  public static final int torviria_vtoolbar_icon_unlock_rom13_5 = 0x7f080221;

  public static final int torviria_vtoolbar_icon_video_rom13_5 = 0x7f080222;

  public static final int torviria_vtoolbar_icon_voice_rom13_5 = 0x7f080223;

  /**
   * os_item_gradient continues at 0x224, directly after a torviria_ name, even though plain
   * alphabetical sorting would put it earlier. Values follow the order of declaration in this
   * class, so an ID can't be predicted from a name by sorting.
   */
  public static final int os_item_gradient = 0x7f080224;

  public static final int os_logo = 0x7f080225;

  public static final int os_logo_low = 0x7f080226;

  /**
   * The seven pad_ fields span 0x227 to 0x22d. The landscape and portrait heads are separate IDs
   * at 0x227 and 0x228, so orientation is chosen by the caller picking a field, unlike orientation
   * qualifiers, which share one ID.
   */
  public static final int pad_bg_os_head_land = 0x7f080227;

  public static final int pad_bg_os_head_port = 0x7f080228;

  public static final int pad_land_no_network_img = 0x7f080229;

  public static final int pad_no_network_img = 0x7f08022a;

  public static final int pad_os_bg_btn_experience_light = 0x7f08022b;

  public static final int pad_os_logo = 0x7f08022c;

  public static final int pad_share_dialog_bg = 0x7f08022d;

  public static final int play_controls_pause = 0x7f08022e;

  public static final int play_controls_play = 0x7f08022f;

  public static final int preference_list_divider_material = 0x7f080230;

  public static final int primary_arrow_enter = 0x7f080231;

  public static final int round_rect_background = 0x7f080232;

  /**
   * The four rounded_corners fields run from 0x233 to 0x236 in the order plain, _bottom, _no,
   * _top. A caller that wants rounding on one edge only must pass that exact field.
   */
  public static final int rounded_corners = 0x7f080233;

  public static final int rounded_corners_bottom = 0x7f080234;

  public static final int rounded_corners_no = 0x7f080235;

  public static final int rounded_corners_top = 0x7f080236;

  public static final int scene_pic_loading_def = 0x7f080237;

  public static final int search_no_result = 0x7f080238;

  public static final int setting_suggestion = 0x7f080239;

  /**
   * The shape_ run covers 0x23a through 0x24c, nineteen fields. The three sized skeleton
   * backgrounds, big, middle and small radius, sit together at 0x245, 0x246 and 0x247.
   */
  public static final int shape_card_black_bg = 0x7f08023a;

  public static final int shape_card_white_bg = 0x7f08023b;

  public static final int shape_function_indicator_bg = 0x7f08023c;

  public static final int shape_function_indicator_black_bg = 0x7f08023d;

  public static final int shape_normal_scene_bg = 0x7f08023e;

  public static final int shape_round_corner = 0x7f08023f;

  public static final int shape_round_corner_disable = 0x7f080240;

  public static final int shape_scene_bg = 0x7f080241;

  public static final int shape_scrollbar_vertical = 0x7f080242;

  public static final int shape_setting_white_bg = 0x7f080243;

  public static final int shape_skeleton_bg = 0x7f080244;

  public static final int shape_skeleton_big_radius_bg = 0x7f080245;

  public static final int shape_skeleton_middle_radius_bg = 0x7f080246;

  public static final int shape_skeleton_small_radius_bg = 0x7f080247;

  public static final int shape_spe_two_scene_bg = 0x7f080248;

  public static final int shape_subject_mark = 0x7f080249;

  public static final int shape_subject_recommend_bg = 0x7f08024a;

  public static final int shape_suggestion_item_bg = 0x7f08024b;

  public static final int shape_tips_card_bg = 0x7f08024c;

  /**
   * Fifteen share_ fields run from 0x24d to 0x25b. They cover button states, dialog and input
   * backgrounds, and per-target icons, each with its own entry.
   */
  public static final int share_button_normal = 0x7f08024d;

  public static final int share_button_pressed = 0x7f08024e;

  public static final int share_button_white = 0x7f08024f;

  public static final int share_content_bg = 0x7f080250;

  public static final int share_dialog_bg = 0x7f080251;

  public static final int share_feedback_input_bg = 0x7f080252;

  public static final int share_feedback_input_warn_bg = 0x7f080253;

  public static final int share_foreground_selector = 0x7f080254;

  public static final int share_mms = 0x7f080255;

  public static final int share_more = 0x7f080256;

  public static final int share_qq = 0x7f080257;

  public static final int share_qzone = 0x7f080258;

  public static final int share_weibo = 0x7f080259;

  public static final int share_weixin = 0x7f08025a;

  public static final int share_wxfriend = 0x7f08025b;

  public static final int skeleton_tips_circular_bg = 0x7f08025c;

  public static final int sl_history_item = 0x7f08025d;

  public static final int start_app_icon = 0x7f08025e;

  public static final int start_app_name_icon = 0x7f08025f;

  public static final int start_icon = 0x7f080260;

  public static final int suggest_anim = 0x7f080261;

  public static final int suggest_icon = 0x7f080262;

  public static final int summary_icon = 0x7f080263;

  /**
   * The five tab_ fields span 0x264 to 0x268. Here each selected form is its normal form plus one,
   * tab_os_normal 0x265 to tab_os_selected 0x266, but that holds only because of how these names
   * sort; compare ic_back_web above.
   */
  public static final int tab_divide_line_gradient = 0x7f080264;

  public static final int tab_os_normal = 0x7f080265;

  public static final int tab_os_selected = 0x7f080266;

  public static final int tab_trick_normal = 0x7f080267;

  public static final int tab_trick_selected = 0x7f080268;

  public static final int test_custom_background = 0x7f080269;

  public static final int test_level_drawable = 0x7f08026a;

  public static final int time_liness_bg_def = 0x7f08026b;

  /**
   * The tips_ run covers 0x26c through 0x275, ten fields. The notify small icons come in color,
   * white and white_ard80 forms at 0x272, 0x273 and 0x274, each a separate ID.
   */
  public static final int tips_common_back = 0x7f08026c;

  public static final int tips_common_share = 0x7f08026d;

  public static final int tips_common_share_pressed = 0x7f08026e;

  public static final int tips_list_cardimg_video = 0x7f08026f;

  public static final int tips_notification_icon = 0x7f080270;

  public static final int tips_notify_icon = 0x7f080271;

  public static final int tips_notify_small_icon_color = 0x7f080272;

  public static final int tips_notify_small_icon_white = 0x7f080273;

  public static final int tips_notify_small_icon_white_ard80 = 0x7f080274;

  public static final int tips_text_cursor = 0x7f080275;

  public static final int titlebar_back = 0x7f080276;

  public static final int tooltip_frame_dark = 0x7f080277;

  public static final int tooltip_frame_light = 0x7f080278;

  public static final int tricks_title_icon = 0x7f080279;

  public static final int txt_more = 0x7f08027a;

  public static final int video_pure_seek_thumb = 0x7f08027b;

  public static final int video_pure_seekbar_progress = 0x7f08027c;

  /**
   * Sixteen vigour_ fields span 0x27d to 0x28c. The arrow icons pair dark or light with normal,
   * pressed or disable, and each pairing is its own entry, so a theme change means passing a
   * different field.
   */
  public static final int vigour_btn_title_back_normal_light = 0x7f08027d;

  public static final int vigour_btn_title_back_normal_light_h5 = 0x7f08027e;

  public static final int vigour_btn_title_back_normal_light_pressed = 0x7f08027f;

  public static final int vigour_btn_title_back_normal_light_white = 0x7f080280;

  public static final int vigour_btn_title_back_normal_light_white_pressed = 0x7f080281;

  public static final int vigour_icon_arrow_dark = 0x7f080282;

  public static final int vigour_icon_arrow_disable_dark = 0x7f080283;

  public static final int vigour_icon_arrow_disable_light = 0x7f080284;

  public static final int vigour_icon_arrow_light = 0x7f080285;

  public static final int vigour_icon_arrow_normal_dark = 0x7f080286;

  public static final int vigour_icon_arrow_normal_light = 0x7f080287;

  public static final int vigour_icon_arrow_pressed_dark = 0x7f080288;

  public static final int vigour_icon_arrow_pressed_light = 0x7f080289;

  public static final int vigour_icon_edit_clear = 0x7f08028a;

  public static final int vigour_preference_dialog_text_background = 0x7f08028b;

  public static final int vigour_preference_edit_text_cursor_background = 0x7f08028c;

  /**
   * Ten download-animation fields: the color frames 0 to 4 are at 0x28d + n and the white frames 0
   * to 4 at 0x292 + n. With single-digit suffixes, string order and numeric order agree, so the
   * offset n matches the frame number, unlike the imge_ run.
   */
  public static final int vivo_noti_download_anim_color_0_rom3 = 0x7f08028d;

  public static final int vivo_noti_download_anim_color_1_rom3 = 0x7f08028e;

  public static final int vivo_noti_download_anim_color_2_rom3 = 0x7f08028f;

  public static final int vivo_noti_download_anim_color_3_rom3 = 0x7f080290;

  public static final int vivo_noti_download_anim_color_4_rom3 = 0x7f080291;

  public static final int vivo_noti_download_anim_white_0_rom3 = 0x7f080292;

  public static final int vivo_noti_download_anim_white_1_rom3 = 0x7f080293;

  public static final int vivo_noti_download_anim_white_2_rom3 = 0x7f080294;

  public static final int vivo_noti_download_anim_white_3_rom3 = 0x7f080295;

  public static final int vivo_noti_download_anim_white_4_rom3 = 0x7f080296;

  /**
   * The five push icon fields span 0x297 to 0x29b. The icon and notifyicon forms for each Android
   * level are adjacent, at 0x297 and 0x298, then 0x299 and 0x29a.
   */
  public static final int vivo_push_ard8_icon = 0x7f080297;

  public static final int vivo_push_ard8_notifyicon = 0x7f080298;

  public static final int vivo_push_ard9_icon = 0x7f080299;

  public static final int vivo_push_ard9_notifyicon = 0x7f08029a;

  public static final int vivo_push_icon = 0x7f08029b;

  /**
   * The upgrade run covers 0x29c through 0x2c2, that is 706 - 668 + 1 = 39 fields. It includes
   * checkbox, dialog, progress and notification drawables, with OS-level suffixes kept as separate
   * entries.
   */
  public static final int vivo_upgrade_checkbox_checked_normal = 0x7f08029c;

  public static final int vivo_upgrade_checkbox_select = 0x7f08029d;

  public static final int vivo_upgrade_checkbox_svg = 0x7f08029e;

  public static final int vivo_upgrade_checkbox_unchecked_normal = 0x7f08029f;

  public static final int vivo_upgrade_dialog_bg = 0x7f0802a0;

  public static final int vivo_upgrade_dialog_bg_vos20 = 0x7f0802a1;

  public static final int vivo_upgrade_dialog_os11_btnemphasize = 0x7f0802a2;

  public static final int vivo_upgrade_dialog_os11_btnnoemphasize = 0x7f0802a3;

  public static final int vivo_upgrade_dialog_os20_btnemphasize = 0x7f0802a4;

  public static final int vivo_upgrade_dialog_os20_checkbox_selected_bg_svg = 0x7f0802a5;

  public static final int vivo_upgrade_dialog_os20_checkbox_unselected_svg = 0x7f0802a6;

  public static final int vivo_upgrade_download_notification_icon = 0x7f0802a7;

  public static final int vivo_upgrade_download_notification_icon_android8 = 0x7f0802a8;

  public static final int vivo_upgrade_download_notification_icon_black = 0x7f0802a9;

  public static final int vivo_upgrade_download_notification_icon_image = 0x7f0802aa;

  public static final int vivo_upgrade_download_notification_icon_rom3 = 0x7f0802ab;

  public static final int vivo_upgrade_download_notification_icon_white = 0x7f0802ac;

  public static final int vivo_upgrade_downloadfailed_notification_icon = 0x7f0802ad;

  public static final int vivo_upgrade_downloadfailed_notification_icon_rom3 = 0x7f0802ae;

  public static final int vivo_upgrade_jar_stat2_sys_download_rom3 = 0x7f0802af;

  public static final int vivo_upgrade_jar_stat3_sys_download_anim_b_rom3 = 0x7f0802b0;

  public static final int vivo_upgrade_jar_stat3_sys_download_anim_w_rom3 = 0x7f0802b1;

  /**
   * The five rom4 color frames take 0x2b2 + n for n from 0 to 4. This is the same layout as the
   * rom3 frames above but with different base values, so the two sets can't be swapped by offset.
   */
  public static final int vivo_upgrade_noti_download_anim_color_0_rom4 = 0x7f0802b2;

  public static final int vivo_upgrade_noti_download_anim_color_1_rom4 = 0x7f0802b3;

  public static final int vivo_upgrade_noti_download_anim_color_2_rom4 = 0x7f0802b4;

  public static final int vivo_upgrade_noti_download_anim_color_3_rom4 = 0x7f0802b5;

  public static final int vivo_upgrade_noti_download_anim_color_4_rom4 = 0x7f0802b6;

  public static final int vivo_upgrade_notify_downloadfailed_black = 0x7f0802b7;

  public static final int vivo_upgrade_notify_downloadfailed_black_rom8 = 0x7f0802b8;

  public static final int vivo_upgrade_notify_downloadfailed_white = 0x7f0802b9;

  public static final int vivo_upgrade_notify_downloadfailed_white_rom8 = 0x7f0802ba;

  public static final int vivo_upgrade_progress_horizontal = 0x7f0802bb;

  public static final int vivo_upgrade_progress_horizontal_os20 = 0x7f0802bc;

  public static final int vivo_upgrade_progress_horizontal_vos = 0x7f0802bd;

  public static final int vivo_upgrade_progress_indeterminate_horizontal = 0x7f0802be;

  /**
   * The three indeterminate progress frames numbered 1 to 3 sit at 0x2bf, 0x2c0 and 0x2c1. Frame k
   * is therefore 0x2be + k, since the numbering starts at 1, not 0.
   */
  public static final int vivo_upgrade_progressbar_indeterminate1 = 0x7f0802bf;

  public static final int vivo_upgrade_progressbar_indeterminate2 = 0x7f0802c0;

  public static final int vivo_upgrade_progressbar_indeterminate3 = 0x7f0802c1;

  public static final int vivo_upgrade_stat_sys_download_android8 = 0x7f0802c2;

  /**
   * The four web_title_ selectors take 0x2c3 to 0x2c6, back and share each in black and default
   * forms. They are followed only by the final field at 0x2c7.
   */
  public static final int web_title_back_black_selector = 0x7f0802c3;

  public static final int web_title_back_selector = 0x7f0802c4;

  public static final int web_title_share_black_selector = 0x7f0802c5;

  public static final int web_title_share_selector = 0x7f0802c6;

  /**
   * The last and highest value, 0x7f0802c7, entry 711. Adding one to it gives 0x7f0802c8, which no
   * field of this class holds.
   */
  public static final int wechat_icon = 0x7f0802c7;

  /**
   * With this private constructor as the only one, nothing outside the class can create an
   * instance, and the final modifier stops a subclass from adding a public constructor.
   */
  private R$drawable() {}
}
