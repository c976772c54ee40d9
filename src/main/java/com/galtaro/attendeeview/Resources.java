/*
 * Holds integer constants that name resources: Id holds view ids and Layout holds layout ids.
 * AttendeeView inflates Layout.attendee_view and looks up Id.tvInitials, Id.tvName and Id.btnClose
 * in it. The values are opaque numbers, and they must equal the ids the packaged resources were
 * built with, because inflate and findViewById match them by exact value.
 */
package com.galtaro.attendeeview;

/**
 * Has only static nested classes, so code reaches its constants by qualified name, such as
 * Resources.Id.tvName, without an instance.
 */
public final class Resources
{
    /**
     * Values increase strictly in declaration order, so no two view ids here are equal. If ids
     * were duplicated, findViewById would return whichever matching view it met first.
     */
    public static final class Id
    {
        /**
         * Each field is a compile-time constant, so javac copies its value into every class that
         * reads it; after a value changes, readers such as AttendeeView must be recompiled to pick
         * it up.
         */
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
        /**
         * AttendeeView casts the view with this id to ImageView, so in attendee_view it must be an
         * ImageView or the cast throws ClassCastException.
         */
        public static final int btnClose = 2131296330;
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
        /**
         * AttendeeView casts this view to TextView, sets its font, and puts the initials from
         * InitialsFormatter in it.
         */
        public static final int tvInitials = 2131296860;
        /**
         * AttendeeView also casts this view to TextView, writes the full name into it, and sets
         * its right padding to 24 dp or 0 when the close button is shown or hidden.
         */
        public static final int tvName = 2131296872;
        public static final int uniform = 2131296956;
        public static final int up = 2131296957;
        public static final int wrap_content = 2131296981;
    }
    /**
     * Layout ids are passed to inflate, which loads the matching layout and attaches its views
     * under the given parent. These values also increase strictly and lie above every Id value, so
     * no layout constant equals a view id.
     */
    public static final class Layout
    {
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
        /**
         * AttendeeView.initView inflates this layout into itself on every construction, so the
         * layout must contain views with the ids tvInitials, tvName and btnClose.
         */
        public static final int attendee_view = 2131427420;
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
        /**
         * Code refers to these constants by field name, so a new constant can go anywhere in the
         * class, but its value must still match the built resources.
         */
        public static final int tooltip = 2131427546;
    }
}
