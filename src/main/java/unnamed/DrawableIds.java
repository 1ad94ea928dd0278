/*
 * Holds named int constants and nothing else: there are no methods and no instance state. Every
 * field is public static final with a literal initializer, so javac inlines each value into any
 * class that reads it. A changed value therefore reaches those callers only after they are
 * recompiled as well. Within each name prefix the values rise in the same order as the names sort,
 * but there are gaps between the prefix groups.
 */
package unnamed;

public final class DrawableIds {
  /**
   * The abc_ constants run without a gap from 2131230756 here to 2131230841 at abc_vector_test.
   * That is 86 constants, each one higher than the one before; for example,
   * abc_action_bar_item_background_material is 2131230756 + 1 = 2131230757.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230756;

  public static final int abc_action_bar_item_background_material = 2131230757;

  public static final int abc_btn_borderless_material = 2131230758;

  public static final int abc_btn_check_material = 2131230759;

  public static final int abc_btn_check_material_anim = 2131230760;

  /**
   * The _000 and _015 suffixes play no part in the values: this name gets 2131230761 and the _015
   * name gets 2131230762, simply the next two in the run.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230761;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230762;

  public static final int abc_btn_colored_material = 2131230763;

  public static final int abc_btn_default_mtrl_shape = 2131230764;

  public static final int abc_btn_radio_material = 2131230765;

  public static final int abc_btn_radio_material_anim = 2131230766;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230767;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230768;

  /**
   * Likewise, _00001 and _00012 take the consecutive values 2131230769 and 2131230770.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230769;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230770;

  public static final int abc_cab_background_internal_bg = 2131230771;

  public static final int abc_cab_background_top_material = 2131230772;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230773;

  public static final int abc_control_background_material = 2131230774;

  public static final int abc_dialog_material_background = 2131230775;

  public static final int abc_edit_text_material = 2131230776;

  public static final int abc_ic_ab_back_material = 2131230777;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230778;

  public static final int abc_ic_clear_material = 2131230779;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230780;

  public static final int abc_ic_go_search_api_material = 2131230781;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230782;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230783;

  public static final int abc_ic_menu_overflow_material = 2131230784;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230785;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230786;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230787;

  public static final int abc_ic_search_api_material = 2131230788;

  /**
   * The three star sizes take 2131230789 to 2131230791 in the order 16dp, 36dp, 48dp. The half
   * variants follow in the same size order at 2131230792 to 2131230794.
   */
  public static final int abc_ic_star_black_16dp = 2131230789;

  public static final int abc_ic_star_black_36dp = 2131230790;

  public static final int abc_ic_star_black_48dp = 2131230791;

  public static final int abc_ic_star_half_black_16dp = 2131230792;

  public static final int abc_ic_star_half_black_36dp = 2131230793;

  public static final int abc_ic_star_half_black_48dp = 2131230794;

  public static final int abc_ic_voice_search_api_material = 2131230795;

  public static final int abc_item_background_holo_dark = 2131230796;

  public static final int abc_item_background_holo_light = 2131230797;

  public static final int abc_list_divider_material = 2131230798;

  public static final int abc_list_divider_mtrl_alpha = 2131230799;

  public static final int abc_list_focused_holo = 2131230800;

  public static final int abc_list_longpressed_holo = 2131230801;

  public static final int abc_list_pressed_holo_dark = 2131230802;

  public static final int abc_list_pressed_holo_light = 2131230803;

  /**
   * Long names change nothing: this constant is just the next value, 2131230804, after
   * abc_list_pressed_holo_light at 2131230803.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 2131230804;

  public static final int abc_list_selector_background_transition_holo_light = 2131230805;

  public static final int abc_list_selector_disabled_holo_dark = 2131230806;

  public static final int abc_list_selector_disabled_holo_light = 2131230807;

  public static final int abc_list_selector_holo_dark = 2131230808;

  public static final int abc_list_selector_holo_light = 2131230809;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230810;

  public static final int abc_popup_background_mtrl_mult = 2131230811;

  public static final int abc_ratingbar_indicator_material = 2131230812;

  public static final int abc_ratingbar_material = 2131230813;

  public static final int abc_ratingbar_small_material = 2131230814;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230815;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230816;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230817;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230818;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230819;

  public static final int abc_seekbar_thumb_material = 2131230820;

  public static final int abc_seekbar_tick_mark_material = 2131230821;

  public static final int abc_seekbar_track_material = 2131230822;

  public static final int abc_spinner_mtrl_am_alpha = 2131230823;

  public static final int abc_spinner_textfield_background_material = 2131230824;

  public static final int abc_switch_thumb_material = 2131230825;

  public static final int abc_switch_track_mtrl_alpha = 2131230826;

  public static final int abc_tab_indicator_material = 2131230827;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230828;

  public static final int abc_text_cursor_material = 2131230829;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230830;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230831;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230832;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230833;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230834;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230835;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230836;

  public static final int abc_textfield_default_mtrl_alpha = 2131230837;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230838;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230839;

  public static final int abc_textfield_search_material = 2131230840;

  /**
   * Closes the gap-free abc_ run at 2131230841.
   */
  public static final int abc_vector_test = 2131230841;

  /**
   * The next value jumps from 2131230841 to 2131230898, and avd_show_password skips again to
   * 2131230903. Because of these jumps, never derive one id by adding an offset to another across
   * groups; always refer to each constant by name.
   */
  public static final int avd_hide_password = 2131230898;

  public static final int avd_show_password = 2131230903;

  /**
   * The btn_ group is gap-free from 2131231019 to 2131231026: the four checkbox names come first,
   * then the four radio names.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231019;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231020;

  public static final int btn_checkbox_unchecked_mtrl = 2131231021;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231022;

  public static final int btn_radio_off_mtrl = 2131231023;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231024;

  public static final int btn_radio_on_mtrl = 2131231025;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231026;

  /**
   * The five cpv_ constants are consecutive, from 2131231210 to 2131231214.
   */
  public static final int cpv_alpha = 2131231210;

  public static final int cpv_btn_background = 2131231211;

  public static final int cpv_btn_background_pressed = 2131231212;

  public static final int cpv_ic_arrow_right_black_24dp = 2131231213;

  public static final int cpv_preset_checked = 2131231214;

  /**
   * The six design_ constants are consecutive, from 2131231255 to 2131231260.
   */
  public static final int design_bottom_navigation_item_background = 2131231255;

  public static final int design_fab_background = 2131231256;

  public static final int design_ic_visibility = 2131231257;

  public static final int design_ic_visibility_off = 2131231258;

  public static final int design_password_eye = 2131231259;

  public static final int design_snackbar_background = 2131231260;

  /**
   * The ic_ constants are not consecutive: 2131231804, 2131231809, 2131231827, then the pairs
   * 2131231859/2131231860 and 2131231868/2131231869, then a run from 2131231871.
   */
  public static final int ic_calendar_black_24dp = 2131231804;

  public static final int ic_clear_black_24dp = 2131231809;

  public static final int ic_edit_black_24dp = 2131231827;

  public static final int ic_keyboard_arrow_left_black_24dp = 2131231859;

  public static final int ic_keyboard_arrow_right_black_24dp = 2131231860;

  public static final int ic_menu_arrow_down_black_24dp = 2131231868;

  public static final int ic_menu_arrow_up_black_24dp = 2131231869;

  /**
   * The four ic_mtrl_ constants form the one gap-free run among the ic_ names, from 2131231871 to
   * 2131231874.
   */
  public static final int ic_mtrl_checked_circle = 2131231871;

  public static final int ic_mtrl_chip_checked_black = 2131231872;

  public static final int ic_mtrl_chip_checked_circle = 2131231873;

  public static final int ic_mtrl_chip_close_circle = 2131231874;

  /**
   * The nine mtrl_ constants are consecutive, from 2131232117 to 2131232125.
   */
  public static final int mtrl_dialog_background = 2131232117;

  public static final int mtrl_dropdown_arrow = 2131232118;

  public static final int mtrl_ic_arrow_drop_down = 2131232119;

  public static final int mtrl_ic_arrow_drop_up = 2131232120;

  public static final int mtrl_ic_cancel = 2131232121;

  public static final int mtrl_ic_error = 2131232122;

  public static final int mtrl_popupmenu_background = 2131232123;

  public static final int mtrl_popupmenu_background_dark = 2131232124;

  public static final int mtrl_tabs_default_indicator = 2131232125;

  /**
   * Stands alone at 2131232145, twenty above mtrl_tabs_default_indicator.
   */
  public static final int navigation_empty_icon = 2131232145;

  /**
   * The notification_ and notify_ constants form one gap-free run of twelve, from 2131232181 to
   * 2131232192.
   */
  public static final int notification_action_background = 2131232181;

  public static final int notification_bg = 2131232182;

  public static final int notification_bg_low = 2131232183;

  public static final int notification_bg_low_normal = 2131232184;

  public static final int notification_bg_low_pressed = 2131232185;

  public static final int notification_bg_normal = 2131232186;

  public static final int notification_bg_normal_pressed = 2131232187;

  public static final int notification_icon_background = 2131232188;

  public static final int notification_template_icon_bg = 2131232189;

  public static final int notification_template_icon_low_bg = 2131232190;

  public static final int notification_tile_bg = 2131232191;

  public static final int notify_panel_notification_icon_bg = 2131232192;

  /**
   * Stands alone at 2131232686, far above the notification run.
   */
  public static final int test_custom_background = 2131232686;

  /**
   * The tooltip pair, 2131232724 and 2131232725, holds the two largest values in the class. Both
   * stay well below Integer.MAX_VALUE (2147483647), so no value here is near overflow.
   */
  public static final int tooltip_frame_dark = 2131232724;

  public static final int tooltip_frame_light = 2131232725;
}
