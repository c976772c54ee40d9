/*
 * Holds plain int constants, grouped in nested classes by resource kind (layouts, view ids,
 * drawables, strings), that MapImageView passes to Android calls such as inflate, findViewById,
 * getDrawable, setBackgroundResource and setText to pick resources. The constants carry no state
 * and need no call order. Each is a static final int with a constant initializer, so the Java
 * compiler copies its value into every class that reads it, and a change here only takes effect in
 * classes recompiled against it. Each value must equal the id that the packaged resource table
 * gives the named resource, or the lookup finds a different resource or none.
 */
package com.galtaro.mapimageview;

/**
 * Resource identifiers used by the library.
 */
public final class AppResources {

    /**
     * Layout ids, passed to inflate. MapImageView's initView reads map_image_view, which supplies
     * the child views that initView then looks up through IdRes.
     */
    public static final class LayoutRes {
        /**
         * Inflated with the MapImageView itself as parent. The layout must therefore contain views
         * carrying the ivMap, plMapProgressLayout, pbProgressBar and tvProgressBar ids. Otherwise
         * findViewById returns null for the missing one, and initView's progressText.getText() or
         * a later call in loadMap throws a NullPointerException.
         */
        public static final int map_image_view = 2131427517;

        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_bar_view_list_nav_layout = 2131427330;
        public static final int abc_action_menu_item_layout = 2131427331;
        public static final int abc_action_menu_layout = 2131427332;
        public static final int abc_action_mode_bar = 2131427333;
        public static final int abc_action_mode_close_item_material = 2131427334;
        public static final int abc_activity_chooser_view = 2131427335;
        public static final int abc_activity_chooser_view_list_item = 2131427336;
        public static final int abc_alert_dialog_button_bar_material = 2131427337;
        public static final int abc_alert_dialog_material = 2131427338;
        public static final int abc_alert_dialog_title_material = 2131427339;
        public static final int abc_dialog_title_material = 2131427340;
        public static final int abc_expanded_menu_layout = 2131427341;
        public static final int abc_list_menu_item_checkbox = 2131427342;
        public static final int abc_list_menu_item_icon = 2131427343;
        public static final int abc_list_menu_item_layout = 2131427344;
        public static final int abc_list_menu_item_radio = 2131427345;
        public static final int abc_popup_menu_header_item_layout = 2131427346;
        public static final int abc_popup_menu_item_layout = 2131427347;
        public static final int abc_screen_content_include = 2131427348;
        public static final int abc_screen_simple = 2131427349;
        public static final int abc_screen_simple_overlay_action_mode = 2131427350;
        public static final int abc_screen_toolbar = 2131427351;
        public static final int abc_search_dropdown_item_icons_2line = 2131427352;
        public static final int abc_search_view = 2131427353;
        public static final int abc_select_dialog_material = 2131427354;
        public static final int notification_action = 2131427520;
        public static final int notification_action_tombstone = 2131427521;
        public static final int notification_media_action = 2131427522;
        public static final int notification_media_cancel_action = 2131427523;
        public static final int notification_template_big_media = 2131427524;
        public static final int notification_template_big_media_custom = 2131427525;
        public static final int notification_template_big_media_narrow = 2131427526;
        public static final int notification_template_big_media_narrow_custom = 2131427527;
        public static final int notification_template_custom_big = 2131427528;
        public static final int notification_template_icon_group = 2131427529;
        public static final int notification_template_lines_media = 2131427530;
        public static final int notification_template_media = 2131427531;
        public static final int notification_template_media_custom = 2131427532;
        public static final int notification_template_part_chronometer = 2131427533;
        public static final int notification_template_part_time = 2131427534;
        public static final int select_dialog_item_material = 2131427541;
        public static final int select_dialog_multichoice_material = 2131427542;
        public static final int select_dialog_singlechoice_material = 2131427543;
        public static final int support_simple_spinner_dropdown_item = 2131427544;
        public static final int tooltip = 2131427546;
    }

    /**
     * View ids looked up with findViewById after map_image_view is inflated. findViewById searches
     * only this view and its children, so an id is found only if the inflated layout uses it.
     */
    public static final class IdRes {
        /**
         * ImageView that Picasso loads the map bitmap into in loadMap. The receiving field is
         * typed ImageView and the generic findViewById casts on assignment, so a view of another
         * type under this id fails with a ClassCastException in initView.
         */
        public static final int ivMap = 2131296527;
        /**
         * Container whose background loadMap swaps between normal_border and error_border. Its
         * field is a plain View, so any view type works under this id.
         */
        public static final int plMapProgressLayout = 2131296652;
        /**
         * Progress bar made visible at the start of every loadMap call and hidden again on both
         * success and error.
         */
        public static final int pbProgressBar = 2131296641;
        /**
         * Progress text view. Its label from the layout is read once in initView, overwritten with
         * could_not_load_the_map on error, and written back at the start of the next load.
         */
        public static final int tvProgressBar = 2131296898;

        public static final int action0 = 2131296265;
        public static final int action_bar = 2131296266;
        public static final int action_bar_activity_content = 2131296267;
        public static final int action_bar_container = 2131296268;
        public static final int action_bar_root = 2131296269;
        public static final int action_bar_spinner = 2131296270;
        public static final int action_bar_subtitle = 2131296271;
        public static final int action_bar_title = 2131296272;
        public static final int action_container = 2131296273;
        public static final int action_context_bar = 2131296274;
        public static final int action_divider = 2131296275;
        public static final int action_image = 2131296276;
        public static final int action_menu_divider = 2131296277;
        public static final int action_menu_presenter = 2131296278;
        public static final int action_mode_bar = 2131296279;
        public static final int action_mode_bar_stub = 2131296280;
        public static final int action_mode_close_button = 2131296281;
        public static final int action_text = 2131296282;
        public static final int actions = 2131296283;
        public static final int activity_chooser_view_content = 2131296284;
        public static final int add = 2131296287;
        public static final int alertTitle = 2131296291;
        public static final int async = 2131296296;
        public static final int blocking = 2131296301;
        public static final int buttonPanel = 2131296403;
        public static final int cancel_action = 2131296406;
        public static final int checkbox = 2131296414;
        public static final int chronometer = 2131296415;
        public static final int contentPanel = 2131296429;
        public static final int custom = 2131296433;
        public static final int customPanel = 2131296434;
        public static final int decor_content_parent = 2131296443;
        public static final int default_activity_button = 2131296444;
        public static final int edit_query = 2131296464;
        public static final int end_padder = 2131296467;
        public static final int expand_activities_button = 2131296492;
        public static final int expanded_menu = 2131296493;
        public static final int forever = 2131296510;
        public static final int home = 2131296513;
        public static final int icon = 2131296515;
        public static final int icon_group = 2131296516;
        public static final int image = 2131296519;
        public static final int info = 2131296521;
        public static final int italic = 2131296522;
        public static final int line1 = 2131296539;
        public static final int line3 = 2131296540;
        public static final int listMode = 2131296541;
        public static final int list_item = 2131296542;
        public static final int media_actions = 2131296578;
        public static final int message = 2131296610;
        public static final int multiply = 2131296614;
        public static final int none = 2131296628;
        public static final int normal = 2131296629;
        public static final int notification_background = 2131296630;
        public static final int notification_main_column = 2131296631;
        public static final int notification_main_column_container = 2131296632;
        public static final int parentPanel = 2131296638;
        public static final int progress_circular = 2131296654;
        public static final int progress_horizontal = 2131296655;
        public static final int radio = 2131296656;
        public static final int right_icon = 2131296668;
        public static final int right_side = 2131296669;
        public static final int screen = 2131296705;
        public static final int scrollIndicatorDown = 2131296707;
        public static final int scrollIndicatorUp = 2131296708;
        public static final int scrollView = 2131296709;
        public static final int search_badge = 2131296712;
        public static final int search_bar = 2131296713;
        public static final int search_button = 2131296714;
        public static final int search_close_btn = 2131296715;
        public static final int search_edit_frame = 2131296716;
        public static final int search_go_btn = 2131296717;
        public static final int search_mag_icon = 2131296718;
        public static final int search_plate = 2131296719;
        public static final int search_src_text = 2131296720;
        public static final int search_voice_btn = 2131296721;
        public static final int select_dialog_listview = 2131296735;
        public static final int shortcut = 2131296737;
        public static final int spacer = 2131296746;
        public static final int split_action_bar = 2131296747;
        public static final int src_atop = 2131296748;
        public static final int src_in = 2131296749;
        public static final int src_over = 2131296750;
        public static final int status_bar_latest_event_content = 2131296753;
        public static final int submenuarrow = 2131296754;
        public static final int submit_area = 2131296755;
        public static final int tabMode = 2131296769;
        public static final int text = 2131296771;
        public static final int text2 = 2131296772;
        public static final int textSpacerNoButtons = 2131296773;
        public static final int textSpacerNoTitle = 2131296774;
        public static final int time = 2131296788;
        public static final int title = 2131296789;
        public static final int titleDividerNoCustom = 2131296790;
        public static final int title_template = 2131296791;
        public static final int topPanel = 2131296796;
        public static final int uniform = 2131296956;
        public static final int up = 2131296957;
        public static final int wrap_content = 2131296981;
    }

    /**
     * Drawable ids. MapImageView reads ic_alert for the error icon and the two border drawables as
     * backgrounds of the progress layout.
     */
    public static final class DrawableRes {
        /**
         * Shown to the left of the progress text only after a failed load. Each new load and each
         * success clear it again.
         */
        public static final int ic_alert = 2131230894;
        /**
         * Background set on the progress layout after a successful load. loadMap does not reset
         * the background when a new load starts, so it stays in place until that load finishes.
         */
        public static final int normal_border = 2131231037;
        /**
         * Background set on a failed load. Like normal_border, it persists through the start of
         * the next loadMap call until that load succeeds or fails.
         */
        public static final int error_border = 2131230875;

        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public static final int abc_btn_colored_material = 2131230732;
        public static final int abc_btn_default_mtrl_shape = 2131230733;
        public static final int abc_btn_radio_material = 2131230734;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public static final int abc_cab_background_internal_bg = 2131230739;
        public static final int abc_cab_background_top_material = 2131230740;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
        public static final int abc_control_background_material = 2131230742;
        public static final int abc_dialog_material_background = 2131230743;
        public static final int abc_edit_text_material = 2131230744;
        public static final int abc_ic_ab_back_material = 2131230745;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public static final int abc_ic_clear_material = 2131230747;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public static final int abc_ic_go_search_api_material = 2131230749;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public static final int abc_ic_menu_overflow_material = 2131230752;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
        public static final int abc_ic_search_api_material = 2131230756;
        public static final int abc_ic_star_black_16dp = 2131230757;
        public static final int abc_ic_star_black_36dp = 2131230758;
        public static final int abc_ic_star_black_48dp = 2131230759;
        public static final int abc_ic_star_half_black_16dp = 2131230760;
        public static final int abc_ic_star_half_black_36dp = 2131230761;
        public static final int abc_ic_star_half_black_48dp = 2131230762;
        public static final int abc_ic_voice_search_api_material = 2131230763;
        public static final int abc_item_background_holo_dark = 2131230764;
        public static final int abc_item_background_holo_light = 2131230765;
        public static final int abc_list_divider_mtrl_alpha = 2131230766;
        public static final int abc_list_focused_holo = 2131230767;
        public static final int abc_list_longpressed_holo = 2131230768;
        public static final int abc_list_pressed_holo_dark = 2131230769;
        public static final int abc_list_pressed_holo_light = 2131230770;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
        public static final int abc_list_selector_background_transition_holo_light = 2131230772;
        public static final int abc_list_selector_disabled_holo_dark = 2131230773;
        public static final int abc_list_selector_disabled_holo_light = 2131230774;
        public static final int abc_list_selector_holo_dark = 2131230775;
        public static final int abc_list_selector_holo_light = 2131230776;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
        public static final int abc_popup_background_mtrl_mult = 2131230778;
        public static final int abc_ratingbar_indicator_material = 2131230779;
        public static final int abc_ratingbar_material = 2131230780;
        public static final int abc_ratingbar_small_material = 2131230781;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
        public static final int abc_seekbar_thumb_material = 2131230787;
        public static final int abc_seekbar_tick_mark_material = 2131230788;
        public static final int abc_seekbar_track_material = 2131230789;
        public static final int abc_spinner_mtrl_am_alpha = 2131230790;
        public static final int abc_spinner_textfield_background_material = 2131230791;
        public static final int abc_switch_thumb_material = 2131230792;
        public static final int abc_switch_track_mtrl_alpha = 2131230793;
        public static final int abc_tab_indicator_material = 2131230794;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
        public static final int abc_text_cursor_material = 2131230796;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230798;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
        public static final int abc_textfield_default_mtrl_alpha = 2131230804;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
        public static final int abc_textfield_search_material = 2131230807;
        public static final int abc_vector_test = 2131230808;
        public static final int img_map_placeholder = 2131231025;
        public static final int notification_action_background = 2131231038;
        public static final int notification_bg = 2131231039;
        public static final int notification_bg_low = 2131231040;
        public static final int notification_bg_low_normal = 2131231041;
        public static final int notification_bg_low_pressed = 2131231042;
        public static final int notification_bg_normal = 2131231043;
        public static final int notification_bg_normal_pressed = 2131231044;
        public static final int notification_icon_background = 2131231045;
        public static final int notification_template_icon_bg = 2131231046;
        public static final int notification_template_icon_low_bg = 2131231047;
        public static final int notification_tile_bg = 2131231048;
        public static final int notify_panel_notification_icon_bg = 2131231049;
        public static final int tooltip_frame_dark = 2131231073;
        public static final int tooltip_frame_light = 2131231074;
    }

    /**
     * String ids. TextView.setText(int) resolves them against the view's resources when it is
     * called, so the text shown comes from the string set active at that moment.
     */
    public static final class StringRes {
        /**
         * Written into the progress text on load failure, replacing the label captured in
         * initView. A later loadMap call puts the captured label back.
         */
        public static final int could_not_load_the_map = 2131624148;

        public static final int abc_action_bar_home_description = 2131623936;
        public static final int abc_action_bar_home_description_format = 2131623937;
        public static final int abc_action_bar_home_subtitle_description_format = 2131623938;
        public static final int abc_action_bar_up_description = 2131623939;
        public static final int abc_action_menu_overflow_description = 2131623940;
        public static final int abc_action_mode_done = 2131623941;
        public static final int abc_activity_chooser_view_see_all = 2131623942;
        public static final int abc_activitychooserview_choose_application = 2131623943;
        public static final int abc_capital_off = 2131623944;
        public static final int abc_capital_on = 2131623945;
        public static final int abc_font_family_body_1_material = 2131623946;
        public static final int abc_font_family_body_2_material = 2131623947;
        public static final int abc_font_family_button_material = 2131623948;
        public static final int abc_font_family_caption_material = 2131623949;
        public static final int abc_font_family_display_1_material = 2131623950;
        public static final int abc_font_family_display_2_material = 2131623951;
        public static final int abc_font_family_display_3_material = 2131623952;
        public static final int abc_font_family_display_4_material = 2131623953;
        public static final int abc_font_family_headline_material = 2131623954;
        public static final int abc_font_family_menu_material = 2131623955;
        public static final int abc_font_family_subhead_material = 2131623956;
        public static final int abc_font_family_title_material = 2131623957;
        public static final int abc_search_hint = 2131623958;
        public static final int abc_searchview_description_clear = 2131623959;
        public static final int abc_searchview_description_query = 2131623960;
        public static final int abc_searchview_description_search = 2131623961;
        public static final int abc_searchview_description_submit = 2131623962;
        public static final int abc_searchview_description_voice = 2131623963;
        public static final int abc_shareactionprovider_share_with = 2131623964;
        public static final int abc_shareactionprovider_share_with_application = 2131623965;
        public static final int abc_toolbar_collapse_description = 2131623966;
        public static final int app_name = 2131624058;
        public static final int search_menu_title = 2131624435;
        public static final int status_bar_notification_info_overflow = 2131624461;
    }
}
