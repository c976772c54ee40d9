/*
 * Holds fixed integer resource identifiers in four nested holder classes: colors, drawables,
 * layouts and views. Other code can refer to each resource by a named constant instead of a
 * literal number. There are no methods and no state beyond these constants. Each field is public
 * static final and set from a literal, so there is no call order and nothing to set up. Within one
 * holder every value shares the same top sixteen bits, and the four holders differ in the
 * second-highest byte, so no value appears twice anywhere in the document.
 */
package com.galtaro.weekcalendar;

/**
 * Declared final so it cannot be extended, and it declares no fields or methods of its own beyond
 * the nested holders. Every member below is a compile-time constant int, so javac copies each
 * value into the class files that read it. Editing a value here therefore reaches a caller only
 * after that caller is recompiled as well.
 */
public final class ResourceIds {
    /**
     * Color identifiers. Every value starts with 0x7f06, and the low sixteen bits rise from 0x0000
     * to 0x00be in strict ascending order down the list. The run has holes, so the low part cannot
     * serve as a dense array index, and adding one to an id does not always reach another field.
     */
    public static final class ColorIds {
        /**
         * This is the lowest value in the holder. Ascending order is kept from here to the end of
         * the class by how the lines are written, and nothing in the code enforces it.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 0x7f060000;
        public static final int abc_background_cache_hint_selector_material_light = 0x7f060001;
        public static final int abc_btn_colored_borderless_text_material = 0x7f060002;
        public static final int abc_btn_colored_text_material = 0x7f060003;
        public static final int abc_color_highlight_material = 0x7f060004;
        public static final int abc_hint_foreground_material_dark = 0x7f060005;
        public static final int abc_hint_foreground_material_light = 0x7f060006;
        public static final int abc_input_method_navigation_guard = 0x7f060007;
        public static final int abc_primary_text_disable_only_material_dark = 0x7f060008;
        public static final int abc_primary_text_disable_only_material_light = 0x7f060009;
        public static final int abc_primary_text_material_dark = 0x7f06000a;
        public static final int abc_primary_text_material_light = 0x7f06000b;
        public static final int abc_search_url_text = 0x7f06000c;
        public static final int abc_search_url_text_normal = 0x7f06000d;
        public static final int abc_search_url_text_pressed = 0x7f06000e;
        public static final int abc_search_url_text_selected = 0x7f06000f;
        public static final int abc_secondary_text_material_dark = 0x7f060010;
        public static final int abc_secondary_text_material_light = 0x7f060011;
        public static final int abc_tint_btn_checkable = 0x7f060012;
        public static final int abc_tint_default = 0x7f060013;
        public static final int abc_tint_edittext = 0x7f060014;
        public static final int abc_tint_seek_thumb = 0x7f060015;
        public static final int abc_tint_spinner = 0x7f060016;
        public static final int abc_tint_switch_track = 0x7f060017;
        public static final int accent = 0x7f060018;
        /**
         * First hole in the color run: accent on the line above is 0x7f060018 and this field is
         * 0x7f06001a, so 0x0019 has no field here.
         */
        public static final int accent_material_dark = 0x7f06001a;
        public static final int accent_material_light = 0x7f06001b;
        public static final int background_floating_material_dark = 0x7f060024;
        public static final int background_floating_material_light = 0x7f060025;
        public static final int background_material_dark = 0x7f060026;
        public static final int background_material_light = 0x7f060027;
        public static final int bright_foreground_disabled_material_dark = 0x7f06002a;
        public static final int bright_foreground_disabled_material_light = 0x7f06002b;
        public static final int bright_foreground_inverse_material_dark = 0x7f06002c;
        public static final int bright_foreground_inverse_material_light = 0x7f06002d;
        public static final int bright_foreground_material_dark = 0x7f06002e;
        public static final int bright_foreground_material_light = 0x7f06002f;
        public static final int button_material_dark = 0x7f060030;
        public static final int button_material_light = 0x7f060031;
        /**
         * The values jump from 0x0031 on the line above to 0x005d, so the 43 values from 0x0032 to
         * 0x005c have no field in this holder.
         */
        public static final int day_view_day_inactive = 0x7f06005d;
        public static final int design_bottom_navigation_shadow_color = 0x7f06005e;
        public static final int design_error = 0x7f06005f;
        public static final int design_fab_shadow_end_color = 0x7f060060;
        public static final int design_fab_shadow_mid_color = 0x7f060061;
        public static final int design_fab_shadow_start_color = 0x7f060062;
        public static final int design_fab_stroke_end_inner_color = 0x7f060063;
        public static final int design_fab_stroke_end_outer_color = 0x7f060064;
        public static final int design_fab_stroke_top_inner_color = 0x7f060065;
        public static final int design_fab_stroke_top_outer_color = 0x7f060066;
        public static final int design_snackbar_background_color = 0x7f060067;
        public static final int design_tint_password_toggle = 0x7f060068;
        public static final int dim_foreground_disabled_material_dark = 0x7f060069;
        public static final int dim_foreground_disabled_material_light = 0x7f06006a;
        public static final int dim_foreground_material_dark = 0x7f06006b;
        public static final int dim_foreground_material_light = 0x7f06006c;
        /**
         * Another hole: 0x006c on the line above is followed by 0x0071, leaving the four values
         * 0x006d to 0x0070 without a field.
         */
        public static final int error_color_material = 0x7f060071;
        public static final int foreground_material_dark = 0x7f060074;
        public static final int foreground_material_light = 0x7f060075;
        public static final int highlighted_text_material_dark = 0x7f060076;
        public static final int highlighted_text_material_light = 0x7f060077;
        public static final int icons = 0x7f060079;
        public static final int material_blue_grey_800 = 0x7f06007c;
        public static final int material_blue_grey_900 = 0x7f06007d;
        public static final int material_blue_grey_950 = 0x7f06007e;
        public static final int material_deep_teal_200 = 0x7f06007f;
        public static final int material_deep_teal_500 = 0x7f060080;
        public static final int material_grey_100 = 0x7f060081;
        public static final int material_grey_300 = 0x7f060082;
        public static final int material_grey_50 = 0x7f060083;
        public static final int material_grey_600 = 0x7f060084;
        public static final int material_grey_800 = 0x7f060085;
        public static final int material_grey_850 = 0x7f060086;
        public static final int material_grey_900 = 0x7f060087;
        public static final int notification_action_color_filter = 0x7f060088;
        public static final int notification_icon_bg_color = 0x7f060089;
        public static final int notification_material_background_media_default_color = 0x7f06008a;
        /**
         * From 0x008a on the line above the run skips to 0x0095, so the ten values 0x008b to
         * 0x0094 have no field.
         */
        public static final int primary_dark_material_dark = 0x7f060095;
        public static final int primary_dark_material_light = 0x7f060096;
        public static final int primary_material_dark = 0x7f060098;
        public static final int primary_material_light = 0x7f060099;
        public static final int primary_text_default_material_dark = 0x7f06009b;
        public static final int primary_text_default_material_light = 0x7f06009c;
        public static final int primary_text_disabled_material_dark = 0x7f06009d;
        public static final int primary_text_disabled_material_light = 0x7f06009e;
        public static final int ripple_material_dark = 0x7f0600a4;
        public static final int ripple_material_light = 0x7f0600a5;
        public static final int secondary_text_default_material_dark = 0x7f0600a8;
        public static final int secondary_text_default_material_light = 0x7f0600a9;
        public static final int secondary_text_disabled_material_dark = 0x7f0600aa;
        public static final int secondary_text_disabled_material_light = 0x7f0600ab;
        public static final int switch_thumb_disabled_material_dark = 0x7f0600b2;
        public static final int switch_thumb_disabled_material_light = 0x7f0600b3;
        public static final int switch_thumb_material_dark = 0x7f0600b4;
        public static final int switch_thumb_material_light = 0x7f0600b5;
        public static final int switch_thumb_normal_material_dark = 0x7f0600b6;
        public static final int switch_thumb_normal_material_light = 0x7f0600b7;
        public static final int tooltip_background_dark = 0x7f0600ba;
        public static final int tooltip_background_light = 0x7f0600bb;
        /**
         * The two week_view colors, 0x00bd and 0x00be, are the highest values in the holder. A new
         * color added below them keeps the ascending order only if its value exceeds 0x00be.
         */
        public static final int week_view_button_background = 0x7f0600bd;
        public static final int week_view_week_title = 0x7f0600be;
    }

    /**
     * Drawable identifiers, all beginning 0x7f08. Unlike the color holder, this one is not fully
     * sorted. The main run climbs from 0x0006 to 0x0169, and five more fields with lower values
     * follow it. A lookup that assumes ascending order, such as a binary search over these
     * constants, would not find those five.
     */
    public static final class DrawableIds {
        /**
         * The first drawable value is 0x7f080006, so the low values 0x0000 to 0x0005 have no field
         * in this holder.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
        public static final int abc_action_bar_item_background_material = 0x7f080007;
        public static final int abc_btn_borderless_material = 0x7f080008;
        public static final int abc_btn_check_material = 0x7f080009;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
        public static final int abc_btn_colored_material = 0x7f08000c;
        public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
        public static final int abc_btn_radio_material = 0x7f08000e;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
        /**
         * The digits at the end of a name have no link to its value. The names ending 00001 and
         * 00012 sit on the consecutive values 0x0011 and 0x0012.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
        public static final int abc_cab_background_internal_bg = 0x7f080013;
        public static final int abc_cab_background_top_material = 0x7f080014;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;
        public static final int abc_control_background_material = 0x7f080016;
        public static final int abc_dialog_material_background = 0x7f080017;
        public static final int abc_edit_text_material = 0x7f080018;
        public static final int abc_ic_ab_back_material = 0x7f080019;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;
        public static final int abc_ic_clear_material = 0x7f08001b;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;
        public static final int abc_ic_go_search_api_material = 0x7f08001d;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;
        public static final int abc_ic_menu_overflow_material = 0x7f080020;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;
        public static final int abc_ic_search_api_material = 0x7f080024;
        public static final int abc_ic_star_black_16dp = 0x7f080025;
        public static final int abc_ic_star_black_36dp = 0x7f080026;
        public static final int abc_ic_star_black_48dp = 0x7f080027;
        public static final int abc_ic_star_half_black_16dp = 0x7f080028;
        public static final int abc_ic_star_half_black_36dp = 0x7f080029;
        public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
        public static final int abc_ic_voice_search_api_material = 0x7f08002b;
        public static final int abc_item_background_holo_dark = 0x7f08002c;
        public static final int abc_item_background_holo_light = 0x7f08002d;
        public static final int abc_list_divider_mtrl_alpha = 0x7f08002e;
        public static final int abc_list_focused_holo = 0x7f08002f;
        public static final int abc_list_longpressed_holo = 0x7f080030;
        public static final int abc_list_pressed_holo_dark = 0x7f080031;
        public static final int abc_list_pressed_holo_light = 0x7f080032;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f080033;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f080034;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f080035;
        public static final int abc_list_selector_disabled_holo_light = 0x7f080036;
        public static final int abc_list_selector_holo_dark = 0x7f080037;
        public static final int abc_list_selector_holo_light = 0x7f080038;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080039;
        public static final int abc_popup_background_mtrl_mult = 0x7f08003a;
        public static final int abc_ratingbar_indicator_material = 0x7f08003b;
        public static final int abc_ratingbar_material = 0x7f08003c;
        public static final int abc_ratingbar_small_material = 0x7f08003d;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003e;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003f;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080040;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080041;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f080042;
        public static final int abc_seekbar_thumb_material = 0x7f080043;
        public static final int abc_seekbar_tick_mark_material = 0x7f080044;
        public static final int abc_seekbar_track_material = 0x7f080045;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f080046;
        public static final int abc_spinner_textfield_background_material = 0x7f080047;
        public static final int abc_switch_thumb_material = 0x7f080048;
        public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
        public static final int abc_tab_indicator_material = 0x7f08004a;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
        public static final int abc_text_cursor_material = 0x7f08004c;
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004d;
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004e;
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08004f;
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080050;
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080051;
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f080052;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f080053;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f080054;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080055;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080056;
        public static final int abc_textfield_search_material = 0x7f080057;
        public static final int abc_vector_test = 0x7f080058;
        /**
         * After abc_vector_test at 0x0058 the run skips to 0x005d, leaving the four values 0x0059
         * to 0x005c without a field.
         */
        public static final int avd_hide_password = 0x7f08005d;
        public static final int avd_show_password = 0x7f08005e;
        /**
         * The run jumps from 0x005e on the line above to 0x008e. The four day_view drawables
         * listed at the end of the class, 0x0087 to 0x008a, fall numerically inside this gap.
         */
        public static final int design_bottom_navigation_item_background = 0x7f08008e;
        public static final int design_fab_background = 0x7f08008f;
        public static final int design_ic_visibility = 0x7f080090;
        public static final int design_ic_visibility_off = 0x7f080091;
        public static final int design_password_eye = 0x7f080092;
        public static final int design_snackbar_background = 0x7f080093;
        /**
         * The run jumps from 0x0093 to 0x013e. navigation_empty_icon, listed at the end of the
         * class at 0x013c, belongs numerically in this gap, two below this line's value.
         */
        public static final int notification_action_background = 0x7f08013e;
        public static final int notification_bg = 0x7f08013f;
        public static final int notification_bg_low = 0x7f080140;
        public static final int notification_bg_low_normal = 0x7f080141;
        public static final int notification_bg_low_pressed = 0x7f080142;
        public static final int notification_bg_normal = 0x7f080143;
        public static final int notification_bg_normal_pressed = 0x7f080144;
        public static final int notification_icon_background = 0x7f080145;
        public static final int notification_template_icon_bg = 0x7f080146;
        public static final int notification_template_icon_low_bg = 0x7f080147;
        public static final int notification_tile_bg = 0x7f080148;
        public static final int notify_panel_notification_icon_bg = 0x7f080149;
        public static final int tooltip_frame_dark = 0x7f080161;
        public static final int tooltip_frame_light = 0x7f080162;
        /**
         * week_view_background, 0x0169, is the highest drawable value and closes the ascending
         * run. Every field after it has a smaller value.
         */
        public static final int week_view_background = 0x7f080169;
        /**
         * Sorting the trailing fields would mean moving this one just before
         * notification_action_background (0x013e). The four day_view fields would go between
         * avd_show_password (0x005e) and design_bottom_navigation_item_background (0x008e).
         */
        public static final int navigation_empty_icon=0x7f08013c;
        /**
         * The four day_view drawables form one contiguous block, 0x0087 to 0x008a, but are listed
         * out of step. selected_background is 0x0087, selected_background_item is 0x0088,
         * today_background is 0x0089 and today_background_item is 0x008a, so each _item value
         * equals its base value plus one.
         */
        public static final int day_view_selected_background =0x7f080087;
        public static final int day_view_today_background=0x7f080089;
        public static final int day_view_selected_background_item=0x7f080088;
        public static final int day_view_today_background_item=0x7f08008a;
    }

    /**
     * Layout identifiers, all beginning 0x7f0b and listed in strict ascending order. The low part
     * runs from 0x0000 to 0x001a with no holes, then jumps in blocks that start at 0x0068, 0x00c0,
     * 0x00d5, 0x00da and 0x00df.
     */
    public static final class LayoutIds {
        /**
         * The first 27 layout fields are consecutive. Within this block a field's value is
         * 0x7f0b0000 plus its position counted from zero, so abc_select_dialog_material, at
         * position 26, is 0x7f0b001a.
         */
        public static final int abc_action_bar_title_item = 0x7f0b0000;
        public static final int abc_action_bar_up_container = 0x7f0b0001;
        public static final int abc_action_bar_view_list_nav_layout = 0x7f0b0002;
        public static final int abc_action_menu_item_layout = 0x7f0b0003;
        public static final int abc_action_menu_layout = 0x7f0b0004;
        public static final int abc_action_mode_bar = 0x7f0b0005;
        public static final int abc_action_mode_close_item_material = 0x7f0b0006;
        public static final int abc_activity_chooser_view = 0x7f0b0007;
        public static final int abc_activity_chooser_view_list_item = 0x7f0b0008;
        public static final int abc_alert_dialog_button_bar_material = 0x7f0b0009;
        public static final int abc_alert_dialog_material = 0x7f0b000a;
        public static final int abc_alert_dialog_title_material = 0x7f0b000b;
        public static final int abc_dialog_title_material = 0x7f0b000c;
        public static final int abc_expanded_menu_layout = 0x7f0b000d;
        public static final int abc_list_menu_item_checkbox = 0x7f0b000e;
        public static final int abc_list_menu_item_icon = 0x7f0b000f;
        public static final int abc_list_menu_item_layout = 0x7f0b0010;
        public static final int abc_list_menu_item_radio = 0x7f0b0011;
        public static final int abc_popup_menu_header_item_layout = 0x7f0b0012;
        public static final int abc_popup_menu_item_layout = 0x7f0b0013;
        public static final int abc_screen_content_include = 0x7f0b0014;
        public static final int abc_screen_simple = 0x7f0b0015;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0016;
        public static final int abc_screen_toolbar = 0x7f0b0017;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0018;
        public static final int abc_search_view = 0x7f0b0019;
        public static final int abc_select_dialog_material = 0x7f0b001a;
        /**
         * The value jumps from 0x001a to 0x0068 here. This design_ block then runs with no holes
         * up to 0x0075.
         */
        public static final int design_bottom_navigation_item = 0x7f0b0068;
        public static final int design_bottom_sheet_dialog = 0x7f0b0069;
        public static final int design_layout_snackbar = 0x7f0b006a;
        public static final int design_layout_snackbar_include = 0x7f0b006b;
        public static final int design_layout_tab_icon = 0x7f0b006c;
        public static final int design_layout_tab_text = 0x7f0b006d;
        public static final int design_menu_item_action_area = 0x7f0b006e;
        public static final int design_navigation_item = 0x7f0b006f;
        public static final int design_navigation_item_header = 0x7f0b0070;
        public static final int design_navigation_item_separator = 0x7f0b0071;
        public static final int design_navigation_item_subheader = 0x7f0b0072;
        public static final int design_navigation_menu = 0x7f0b0073;
        public static final int design_navigation_menu_item = 0x7f0b0074;
        public static final int design_text_input_password_icon = 0x7f0b0075;
        /**
         * The notification_ block starts at 0x00c0 and runs with no holes through 0x00ce.
         */
        public static final int notification_action = 0x7f0b00c0;
        public static final int notification_action_tombstone = 0x7f0b00c1;
        public static final int notification_media_action = 0x7f0b00c2;
        public static final int notification_media_cancel_action = 0x7f0b00c3;
        public static final int notification_template_big_media = 0x7f0b00c4;
        public static final int notification_template_big_media_custom = 0x7f0b00c5;
        public static final int notification_template_big_media_narrow = 0x7f0b00c6;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b00c7;
        public static final int notification_template_custom_big = 0x7f0b00c8;
        public static final int notification_template_icon_group = 0x7f0b00c9;
        public static final int notification_template_lines_media = 0x7f0b00ca;
        public static final int notification_template_media = 0x7f0b00cb;
        public static final int notification_template_media_custom = 0x7f0b00cc;
        public static final int notification_template_part_chronometer = 0x7f0b00cd;
        public static final int notification_template_part_time = 0x7f0b00ce;
        public static final int select_dialog_item_material = 0x7f0b00d5;
        public static final int select_dialog_multichoice_material = 0x7f0b00d6;
        public static final int select_dialog_singlechoice_material = 0x7f0b00d7;
        public static final int support_simple_spinner_dropdown_item = 0x7f0b00d8;
        /**
         * tooltip at 0x00da is the only layout value between the select_dialog block, which ends
         * at 0x00d8, and the week_calendar block. That leaves 0x00d9 and 0x00db to 0x00de without
         * a field.
         */
        public static final int tooltip = 0x7f0b00da;
        /**
         * The three week_calendar layouts take the consecutive values 0x00df, 0x00e0 and 0x00e1,
         * the highest in this holder. A new layout id above them must exceed 0x00e1 to keep the
         * order.
         */
        public static final int week_calendar_day_view = 0x7f0b00df;
        public static final int week_calendar_view = 0x7f0b00e0;
        public static final int week_calendar_week_view = 0x7f0b00e1;
    }

    /**
     * View identifiers, all beginning 0x7f09. The run from action0 down to wrap_content is in
     * ascending order. The thirteen fields after it are out of order and range from 0x0087
     * (btnToday) to 0x02d0 (vpWeek), so this holder, like the drawable one, cannot be assumed
     * sorted.
     */
    public static final class ViewIds {
        /**
         * The lowest view value in the sorted run is 0x0009. Nothing in this holder uses 0x0000 to
         * 0x0008.
         */
        public static final int action0 = 0x7f090009;
        public static final int action_bar = 0x7f09000a;
        public static final int action_bar_activity_content = 0x7f09000b;
        public static final int action_bar_container = 0x7f09000c;
        public static final int action_bar_root = 0x7f09000d;
        public static final int action_bar_spinner = 0x7f09000e;
        public static final int action_bar_subtitle = 0x7f09000f;
        public static final int action_bar_title = 0x7f090010;
        public static final int action_container = 0x7f090011;
        public static final int action_context_bar = 0x7f090012;
        public static final int action_divider = 0x7f090013;
        public static final int action_image = 0x7f090014;
        public static final int action_menu_divider = 0x7f090015;
        public static final int action_menu_presenter = 0x7f090016;
        public static final int action_mode_bar = 0x7f090017;
        public static final int action_mode_bar_stub = 0x7f090018;
        public static final int action_mode_close_button = 0x7f090019;
        public static final int action_text = 0x7f09001a;
        public static final int actions = 0x7f09001b;
        public static final int activity_chooser_view_content = 0x7f09001c;
        public static final int add = 0x7f09001f;
        public static final int alertTitle = 0x7f090023;
        public static final int async = 0x7f090028;
        public static final int auto = 0x7f090029;
        public static final int blocking = 0x7f09002d;
        public static final int bottom = 0x7f09002e;
        /**
         * buttonPanel jumps from 0x002e on the line above to 0x0093. btnToday, listed at the end
         * of the class at 0x0087, falls inside this gap.
         */
        public static final int buttonPanel = 0x7f090093;
        public static final int cancel_action = 0x7f090096;
        public static final int center = 0x7f090097;
        public static final int checkbox = 0x7f09009e;
        public static final int chronometer = 0x7f09009f;
        public static final int container = 0x7f0900ab;
        public static final int contentPanel = 0x7f0900ad;
        public static final int coordinator = 0x7f0900af;
        public static final int custom = 0x7f0900b1;
        public static final int customPanel = 0x7f0900b2;
        public static final int decor_content_parent = 0x7f0900bb;
        public static final int default_activity_button = 0x7f0900bc;
        public static final int design_bottom_sheet = 0x7f0900bd;
        public static final int design_menu_item_action_area = 0x7f0900be;
        public static final int design_menu_item_action_area_stub = 0x7f0900bf;
        public static final int design_menu_item_text = 0x7f0900c0;
        public static final int design_navigation_view = 0x7f0900c1;
        public static final int edit_query = 0x7f0900d0;
        public static final int end = 0x7f0900d2;
        public static final int end_padder = 0x7f0900d3;
        public static final int expand_activities_button = 0x7f0900ec;
        public static final int expanded_menu = 0x7f0900ed;
        public static final int fill = 0x7f0900f2;
        public static final int fixed = 0x7f0900fa;
        public static final int forever = 0x7f0900fe;
        public static final int ghost_view = 0x7f090100;
        public static final int home = 0x7f090101;
        public static final int icon = 0x7f090103;
        public static final int icon_group = 0x7f090104;
        public static final int image = 0x7f090107;
        public static final int info = 0x7f090109;
        public static final int italic = 0x7f09010a;
        public static final int item_touch_helper_previous_elevation = 0x7f09010b;
        public static final int largeLabel = 0x7f090116;
        public static final int left = 0x7f090117;
        public static final int line1 = 0x7f09011b;
        public static final int line3 = 0x7f09011c;
        public static final int listMode = 0x7f09011d;
        public static final int list_item = 0x7f09011e;
        public static final int masked = 0x7f090141;
        public static final int media_actions = 0x7f090142;
        public static final int message = 0x7f090162;
        public static final int mini = 0x7f090164;
        public static final int multiply = 0x7f090166;
        public static final int navigation_header_container = 0x7f090172;
        public static final int none = 0x7f090174;
        public static final int normal = 0x7f090175;
        public static final int notification_background = 0x7f090176;
        public static final int notification_main_column = 0x7f090177;
        public static final int notification_main_column_container = 0x7f090178;
        public static final int parallax = 0x7f09017d;
        public static final int parentPanel = 0x7f09017e;
        public static final int parent_matrix = 0x7f09017f;
        public static final int pin = 0x7f09018b;
        public static final int progress_circular = 0x7f09018e;
        public static final int progress_horizontal = 0x7f09018f;
        public static final int radio = 0x7f090190;
        public static final int right = 0x7f090199;
        public static final int right_icon = 0x7f09019c;
        public static final int right_side = 0x7f09019d;
        public static final int save_image_matrix = 0x7f0901be;
        public static final int save_non_transition_alpha = 0x7f0901bf;
        public static final int save_scale_type = 0x7f0901c0;
        public static final int screen = 0x7f0901c1;
        public static final int scrollIndicatorDown = 0x7f0901c3;
        public static final int scrollIndicatorUp = 0x7f0901c4;
        public static final int scrollView = 0x7f0901c5;
        public static final int scrollable = 0x7f0901c7;
        public static final int search_badge = 0x7f0901c8;
        public static final int search_bar = 0x7f0901c9;
        public static final int search_button = 0x7f0901ca;
        public static final int search_close_btn = 0x7f0901cb;
        public static final int search_edit_frame = 0x7f0901cc;
        public static final int search_go_btn = 0x7f0901cd;
        public static final int search_mag_icon = 0x7f0901ce;
        public static final int search_plate = 0x7f0901cf;
        public static final int search_src_text = 0x7f0901d0;
        public static final int search_voice_btn = 0x7f0901d1;
        public static final int select_dialog_listview = 0x7f0901df;
        public static final int shortcut = 0x7f0901e1;
        public static final int smallLabel = 0x7f0901e6;
        public static final int snackbar_action = 0x7f0901e7;
        public static final int snackbar_text = 0x7f0901e8;
        public static final int spacer = 0x7f0901ea;
        public static final int split_action_bar = 0x7f0901eb;
        public static final int src_atop = 0x7f0901ec;
        public static final int src_in = 0x7f0901ed;
        public static final int src_over = 0x7f0901ee;
        public static final int start = 0x7f0901f0;
        public static final int status_bar_latest_event_content = 0x7f0901f1;
        public static final int submenuarrow = 0x7f0901f2;
        public static final int submit_area = 0x7f0901f3;
        public static final int tabMode = 0x7f090201;
        public static final int text = 0x7f090203;
        public static final int text2 = 0x7f090204;
        public static final int textSpacerNoButtons = 0x7f090205;
        public static final int textSpacerNoTitle = 0x7f090206;
        public static final int text_input_password_toggle = 0x7f090207;
        public static final int textinput_counter = 0x7f090208;
        public static final int textinput_error = 0x7f090209;
        public static final int time = 0x7f090214;
        public static final int title = 0x7f090215;
        public static final int titleDividerNoCustom = 0x7f090216;
        public static final int title_template = 0x7f090217;
        public static final int top = 0x7f09021b;
        public static final int topPanel = 0x7f09021c;
        public static final int touch_outside = 0x7f09021d;
        public static final int transition_current_scene = 0x7f09021e;
        public static final int transition_layout_save = 0x7f09021f;
        public static final int transition_position = 0x7f090220;
        public static final int transition_scene_layoutid_cache = 0x7f090221;
        public static final int transition_transform = 0x7f090222;
        /**
         * uniform jumps from 0x0222 on the line above to 0x02bc. Four of the trailing fields land
         * near here in value: tvWeekTitle at 0x02b8 sits just below this line, vClickArea at
         * 0x02c1 falls between up and view_offset_helper, and vpWeek at 0x02d0 falls between
         * visible and wrap_content.
         */
        public static final int uniform = 0x7f0902bc;
        public static final int up = 0x7f0902bd;
        public static final int view_offset_helper = 0x7f0902cb;
        public static final int visible = 0x7f0902cd;
        /**
         * wrap_content, 0x02d5, is the highest view value and closes the sorted run. Every field
         * after it has a smaller value.
         */
        public static final int wrap_content = 0x7f0902d5;
        /**
         * tvName at 0x0268 and tvNumber at 0x026d are five apart. Both fall in the gap between
         * transition_transform (0x0222) and uniform (0x02bc).
         */
        public static final int tvName = 0x7f090268;
        public static final int tvNumber = 0x7f09026d;
        /**
         * day_0 to day_6 are seven consecutive values starting at 0x7f0900b4, so day_n equals
         * day_0 plus n for n from 0 to 6. For example, day_3 is 0x7f0900b4 + 3 = 0x7f0900b7. Code
         * that turns an index from 0 to 6 into one of these ids by addition depends on the run
         * staying unbroken.
         */
        public static final int day_0 = 0x7f0900b4;
        public static final int day_1 = 0x7f0900b5;
        public static final int day_2 = 0x7f0900b6;
        public static final int day_3 = 0x7f0900b7;
        public static final int day_4 = 0x7f0900b8;
        public static final int day_5 = 0x7f0900b9;
        /**
         * day_6 at 0x00ba is directly below decor_content_parent at 0x00bb, so the day_ run cannot
         * grow past day_6 without sharing that field's value. Below day_0, 0x00b3 has no field,
         * and 0x00b2 belongs to customPanel.
         */
        public static final int day_6 = 0x7f0900ba;
        /**
         * vClickArea at 0x02c1 sits numerically between up (0x02bd) and view_offset_helper
         * (0x02cb), even though it is listed after both.
         */
        public static final int vClickArea = 0x7f0902c1;
        /**
         * tvWeekTitle at 0x02b8 is below uniform (0x02bc), the first value of the sorted run's
         * last block, so in sorted order it would come right before uniform.
         */
        public static final int tvWeekTitle = 0x7f0902b8;
        public static final int vpWeek = 0x7f0902d0;
        /**
         * btnToday, 0x0087, is the lowest of the trailing view fields. In sorted order it would
         * sit between bottom (0x002e) and buttonPanel (0x0093).
         */
        public static final int btnToday = 0x7f090087;
    }
}
