/*
 * Holds fixed int constants, one per drawable name, for code that refers to these drawables by
 * number. As static final ints set from literals they are compile-time constants that javac copies
 * into each using class, so a changed value takes effect there only after that class is
 * recompiled. The values are all distinct and ascend in the order listed, which also lets them
 * serve as case labels in one switch. They run in consecutive blocks with gaps between the groups.
 */
package unnamed;

public final class DrawableIds {
    /**
     * The abc_ constants run with no gap, each one more than the one before, from 2131230752 here
     * to 2131230837 at abc_vector_test, 86 values in all.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230752;
    public static final int abc_action_bar_item_background_material = 2131230753;
    public static final int abc_btn_borderless_material = 2131230754;
    public static final int abc_btn_check_material = 2131230755;
    public static final int abc_btn_check_material_anim = 2131230756;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230757;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230758;
    public static final int abc_btn_colored_material = 2131230759;
    public static final int abc_btn_default_mtrl_shape = 2131230760;
    public static final int abc_btn_radio_material = 2131230761;
    public static final int abc_btn_radio_material_anim = 2131230762;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230763;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230764;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230765;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230766;
    public static final int abc_cab_background_internal_bg = 2131230767;
    public static final int abc_cab_background_top_material = 2131230768;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230769;
    public static final int abc_control_background_material = 2131230770;
    public static final int abc_dialog_material_background = 2131230771;
    public static final int abc_edit_text_material = 2131230772;
    public static final int abc_ic_ab_back_material = 2131230773;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230774;
    public static final int abc_ic_clear_material = 2131230775;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230776;
    public static final int abc_ic_go_search_api_material = 2131230777;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230778;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230779;
    public static final int abc_ic_menu_overflow_material = 2131230780;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230781;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230782;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230783;
    public static final int abc_ic_search_api_material = 2131230784;
    public static final int abc_ic_star_black_16dp = 2131230785;
    public static final int abc_ic_star_black_36dp = 2131230786;
    public static final int abc_ic_star_black_48dp = 2131230787;
    public static final int abc_ic_star_half_black_16dp = 2131230788;
    public static final int abc_ic_star_half_black_36dp = 2131230789;
    public static final int abc_ic_star_half_black_48dp = 2131230790;
    public static final int abc_ic_voice_search_api_material = 2131230791;
    public static final int abc_item_background_holo_dark = 2131230792;
    public static final int abc_item_background_holo_light = 2131230793;
    public static final int abc_list_divider_material = 2131230794;
    public static final int abc_list_divider_mtrl_alpha = 2131230795;
    public static final int abc_list_focused_holo = 2131230796;
    public static final int abc_list_longpressed_holo = 2131230797;
    public static final int abc_list_pressed_holo_dark = 2131230798;
    public static final int abc_list_pressed_holo_light = 2131230799;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230800;
    public static final int abc_list_selector_background_transition_holo_light = 2131230801;
    public static final int abc_list_selector_disabled_holo_dark = 2131230802;
    public static final int abc_list_selector_disabled_holo_light = 2131230803;
    public static final int abc_list_selector_holo_dark = 2131230804;
    public static final int abc_list_selector_holo_light = 2131230805;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230806;
    public static final int abc_popup_background_mtrl_mult = 2131230807;
    public static final int abc_ratingbar_indicator_material = 2131230808;
    public static final int abc_ratingbar_material = 2131230809;
    public static final int abc_ratingbar_small_material = 2131230810;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230811;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230812;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230813;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230814;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230815;
    public static final int abc_seekbar_thumb_material = 2131230816;
    public static final int abc_seekbar_tick_mark_material = 2131230817;
    public static final int abc_seekbar_track_material = 2131230818;
    public static final int abc_spinner_mtrl_am_alpha = 2131230819;
    public static final int abc_spinner_textfield_background_material = 2131230820;
    public static final int abc_switch_thumb_material = 2131230821;
    public static final int abc_switch_track_mtrl_alpha = 2131230822;
    public static final int abc_tab_indicator_material = 2131230823;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230824;
    public static final int abc_text_cursor_material = 2131230825;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230826;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230827;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230828;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230829;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230830;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230831;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230832;
    public static final int abc_textfield_default_mtrl_alpha = 2131230833;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230834;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230835;
    public static final int abc_textfield_search_material = 2131230836;
    public static final int abc_vector_test = 2131230837;
    /**
     * The btn_ group starts 33 above abc_vector_test, since 2131230870 minus 2131230837 is 33, and
     * then runs consecutively to 2131230877.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230870;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230871;
    public static final int btn_checkbox_unchecked_mtrl = 2131230872;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230873;
    public static final int btn_radio_off_mtrl = 2131230874;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230875;
    public static final int btn_radio_on_mtrl = 2131230876;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230877;
    /**
     * The notification_ values jump to 2131231234 and run consecutively to 2131231241 at
     * notification_icon_background.
     */
    public static final int notification_action_background = 2131231234;
    public static final int notification_bg = 2131231235;
    public static final int notification_bg_low = 2131231236;
    public static final int notification_bg_low_normal = 2131231237;
    public static final int notification_bg_low_pressed = 2131231238;
    public static final int notification_bg_normal = 2131231239;
    public static final int notification_bg_normal_pressed = 2131231240;
    public static final int notification_icon_background = 2131231241;
    /**
     * Follows notification_icon_background by 3 rather than 1, then continues consecutively to
     * notification_tile_bg at 2131231246.
     */
    public static final int notification_template_icon_bg = 2131231244;
    public static final int notification_template_icon_low_bg = 2131231245;
    public static final int notification_tile_bg = 2131231246;
    /**
     * Two above notification_tile_bg, 2131231248 rather than 2131231247.
     */
    public static final int notify_panel_notification_icon_bg = 2131231248;
    /**
     * The two tooltip_ constants are consecutive, 2131231345 and 2131231346, the largest values
     * here.
     */
    public static final int tooltip_frame_dark = 2131231345;
    public static final int tooltip_frame_light = 2131231346;
}
