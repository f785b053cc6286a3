/*
 * Maps each color name to a fixed int id, all sharing the upper bits 0x7f06 and rising from
 * 0x7f060005 to 0x7f060378 in the same order as the names sort as text. Every field is a static
 * final int set from a literal, so it is a compile-time constant: Java copies the number into each
 * class that reads it, and a caller keeps the old number until that caller is recompiled. The
 * class holds only these constants, which can be used anywhere Java requires a constant
 * expression, such as a switch case label.
 */
package unnamed;

/** Color resource ids. */
public final class ColorResourceIds {

    /**
     * Values strictly increase down the whole list, so no two fields share an id and a switch over
     * any of them never has duplicate case labels; a field placed in name order has a value
     * between those of its neighbours, and keeping that holds the property.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060005;
    /**
     * This is the field above plus one: every field ending in _material_dark is followed by its
     * _material_light twin at exactly one higher value, because "dark" sorts before "light"; for
     * example 0x7f060005 and 0x7f060006 here, and 0x7f0602e9 and 0x7f0602ea for
     * switch_thumb_normal.
     */
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060006;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060007;
    public static final int abc_btn_colored_text_material = 0x7f060008;
    public static final int abc_color_highlight_material = 0x7f060009;
    /**
     * The list skips numbers: after 0x7f060009 the next value is 0x7f06000c, so no field here
     * holds 0x7f06000a or 0x7f06000b, and a field's value cannot be found by counting its
     * position.
     */
    public static final int abc_hint_foreground_material_dark = 0x7f06000c;
    public static final int abc_hint_foreground_material_light = 0x7f06000d;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000e;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000f;
    public static final int abc_primary_text_material_dark = 0x7f060010;
    public static final int abc_primary_text_material_light = 0x7f060011;
    /**
     * A bare name sorts before its suffixed forms, so abc_search_url_text takes 0x7f060012 and its
     * _normal, _pressed and _selected forms follow at 0x7f060013 through 0x7f060015.
     */
    public static final int abc_search_url_text = 0x7f060012;
    public static final int abc_search_url_text_normal = 0x7f060013;
    public static final int abc_search_url_text_pressed = 0x7f060014;
    public static final int abc_search_url_text_selected = 0x7f060015;
    public static final int abc_secondary_text_material_dark = 0x7f060016;
    public static final int abc_secondary_text_material_light = 0x7f060017;
    public static final int abc_tint_btn_checkable = 0x7f060018;
    public static final int abc_tint_default = 0x7f060019;
    public static final int abc_tint_edittext = 0x7f06001a;
    public static final int abc_tint_seek_thumb = 0x7f06001b;
    public static final int abc_tint_spinner = 0x7f06001c;
    public static final int abc_tint_switch_track = 0x7f06001d;
    public static final int accent_material_dark = 0x7f06001e;
    public static final int accent_material_light = 0x7f06001f;
    /**
     * This value jumps well past accent_material_light at 0x7f06001f: 0x41 minus 0x1f is 0x22, or
     * 34, so 33 values in between belong to no field here.
     */
    public static final int background_floating_material_dark = 0x7f060041;
    public static final int background_floating_material_light = 0x7f060042;
    public static final int background_material_dark = 0x7f060044;
    public static final int background_material_light = 0x7f060045;
    public static final int bright_foreground_disabled_material_dark = 0x7f060056;
    public static final int bright_foreground_disabled_material_light = 0x7f060057;
    public static final int bright_foreground_inverse_material_dark = 0x7f060058;
    public static final int bright_foreground_inverse_material_light = 0x7f060059;
    public static final int bright_foreground_material_dark = 0x7f06005a;
    public static final int bright_foreground_material_light = 0x7f06005b;
    public static final int button_material_dark = 0x7f060065;
    public static final int button_material_light = 0x7f060066;
    /**
     * Here dark and light sit inside the name rather than at its end, yet "cardview_dark" still
     * sorts before "cardview_light", so the pair is again one apart, at 0x7f060069 and 0x7f06006a.
     */
    public static final int cardview_dark_background = 0x7f060069;
    public static final int cardview_light_background = 0x7f06006a;
    public static final int cardview_shadow_end_color = 0x7f06006b;
    public static final int cardview_shadow_start_color = 0x7f06006c;
    public static final int checkbox_themeable_attribute_color = 0x7f06006d;
    public static final int design_bottom_navigation_shadow_color = 0x7f06008f;
    public static final int design_box_stroke_color = 0x7f060090;
    /**
     * The thirteen design_dark_default_color_ fields, 0x7f060091 through 0x7f06009d, use the same
     * suffixes in the same order as the thirteen design_default_color_ fields below, so each
     * default value equals its dark counterpart plus 13; for example background goes from
     * 0x7f060091 to 0x7f06009e, and surface from 0x7f06009d to 0x7f0600aa.
     */
    public static final int design_dark_default_color_background = 0x7f060091;
    public static final int design_dark_default_color_error = 0x7f060092;
    public static final int design_dark_default_color_on_background = 0x7f060093;
    public static final int design_dark_default_color_on_error = 0x7f060094;
    public static final int design_dark_default_color_on_primary = 0x7f060095;
    public static final int design_dark_default_color_on_secondary = 0x7f060096;
    public static final int design_dark_default_color_on_surface = 0x7f060097;
    public static final int design_dark_default_color_primary = 0x7f060098;
    public static final int design_dark_default_color_primary_dark = 0x7f060099;
    public static final int design_dark_default_color_primary_variant = 0x7f06009a;
    public static final int design_dark_default_color_secondary = 0x7f06009b;
    public static final int design_dark_default_color_secondary_variant = 0x7f06009c;
    public static final int design_dark_default_color_surface = 0x7f06009d;
    public static final int design_default_color_background = 0x7f06009e;
    public static final int design_default_color_error = 0x7f06009f;
    public static final int design_default_color_on_background = 0x7f0600a0;
    public static final int design_default_color_on_error = 0x7f0600a1;
    public static final int design_default_color_on_primary = 0x7f0600a2;
    public static final int design_default_color_on_secondary = 0x7f0600a3;
    public static final int design_default_color_on_surface = 0x7f0600a4;
    public static final int design_default_color_primary = 0x7f0600a5;
    public static final int design_default_color_primary_dark = 0x7f0600a6;
    public static final int design_default_color_primary_variant = 0x7f0600a7;
    public static final int design_default_color_secondary = 0x7f0600a8;
    public static final int design_default_color_secondary_variant = 0x7f0600a9;
    public static final int design_default_color_surface = 0x7f0600aa;
    public static final int design_error = 0x7f0600ab;
    public static final int design_fab_shadow_end_color = 0x7f0600ac;
    public static final int design_fab_shadow_mid_color = 0x7f0600ad;
    public static final int design_fab_shadow_start_color = 0x7f0600ae;
    public static final int design_fab_stroke_end_inner_color = 0x7f0600af;
    public static final int design_fab_stroke_end_outer_color = 0x7f0600b0;
    public static final int design_fab_stroke_top_inner_color = 0x7f0600b1;
    public static final int design_fab_stroke_top_outer_color = 0x7f0600b2;
    public static final int design_icon_tint = 0x7f0600b3;
    public static final int design_snackbar_background_color = 0x7f0600b4;
    public static final int dim_foreground_disabled_material_dark = 0x7f0600b5;
    public static final int dim_foreground_disabled_material_light = 0x7f0600b6;
    public static final int dim_foreground_material_dark = 0x7f0600b7;
    public static final int dim_foreground_material_light = 0x7f0600b8;
    public static final int error_color_material_dark = 0x7f0600c9;
    public static final int error_color_material_light = 0x7f0600ca;
    public static final int foreground_material_dark = 0x7f0600d9;
    public static final int foreground_material_light = 0x7f0600da;
    public static final int highlighted_text_material_dark = 0x7f0600f1;
    public static final int highlighted_text_material_light = 0x7f0600f2;
    /**
     * The material_ fields form an unbroken run of 28 values, 0x7f060113 through 0x7f06012e: 0x12e
     * minus 0x113 is 0x1b, or 27, plus one for the first.
     */
    public static final int material_blue_grey_800 = 0x7f060113;
    public static final int material_blue_grey_900 = 0x7f060114;
    public static final int material_blue_grey_950 = 0x7f060115;
    public static final int material_deep_teal_200 = 0x7f060116;
    public static final int material_deep_teal_500 = 0x7f060117;
    public static final int material_grey_100 = 0x7f060118;
    public static final int material_grey_300 = 0x7f060119;
    /**
     * Names sort as text, not as numbers, so material_grey_50 comes after material_grey_300 and
     * takes 0x7f06011a, which is higher than the 0x7f060118 of material_grey_100.
     */
    public static final int material_grey_50 = 0x7f06011a;
    public static final int material_grey_600 = 0x7f06011b;
    public static final int material_grey_800 = 0x7f06011c;
    public static final int material_grey_850 = 0x7f06011d;
    public static final int material_grey_900 = 0x7f06011e;
    public static final int material_on_background_disabled = 0x7f06011f;
    public static final int material_on_background_emphasis_high_type = 0x7f060120;
    public static final int material_on_background_emphasis_medium = 0x7f060121;
    public static final int material_on_primary_disabled = 0x7f060122;
    public static final int material_on_primary_emphasis_high_type = 0x7f060123;
    public static final int material_on_primary_emphasis_medium = 0x7f060124;
    public static final int material_on_surface_disabled = 0x7f060125;
    public static final int material_on_surface_emphasis_high_type = 0x7f060126;
    public static final int material_on_surface_emphasis_medium = 0x7f060127;
    public static final int material_on_surface_stroke = 0x7f060128;
    public static final int material_slider_active_tick_marks_color = 0x7f060129;
    public static final int material_slider_active_track_color = 0x7f06012a;
    public static final int material_slider_halo_color = 0x7f06012b;
    public static final int material_slider_inactive_tick_marks_color = 0x7f06012c;
    public static final int material_slider_inactive_track_color = 0x7f06012d;
    public static final int material_slider_thumb_color = 0x7f06012e;
    /**
     * The mtrl_ fields run without a gap for 51 values, 0x7f06023c through 0x7f06026e, since 0x26e
     * minus 0x23c is 0x32, or 50; the field before this one, material_slider_thumb_color, stops at
     * 0x7f06012e, far below the run.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f06023c;
    public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f06023d;
    public static final int mtrl_bottom_nav_item_tint = 0x7f06023e;
    public static final int mtrl_bottom_nav_ripple_color = 0x7f06023f;
    public static final int mtrl_btn_bg_color_selector = 0x7f060240;
    public static final int mtrl_btn_ripple_color = 0x7f060241;
    public static final int mtrl_btn_stroke_color_selector = 0x7f060242;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060243;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f060244;
    public static final int mtrl_btn_text_color_disabled = 0x7f060245;
    public static final int mtrl_btn_text_color_selector = 0x7f060246;
    public static final int mtrl_btn_transparent_bg_color = 0x7f060247;
    public static final int mtrl_calendar_item_stroke_color = 0x7f060248;
    public static final int mtrl_calendar_selected_range = 0x7f060249;
    public static final int mtrl_card_view_foreground = 0x7f06024a;
    public static final int mtrl_card_view_ripple = 0x7f06024b;
    public static final int mtrl_chip_background_color = 0x7f06024c;
    public static final int mtrl_chip_close_icon_tint = 0x7f06024d;
    public static final int mtrl_chip_ripple_color = 0x7f06024e;
    public static final int mtrl_chip_surface_color = 0x7f06024f;
    public static final int mtrl_chip_text_color = 0x7f060250;
    public static final int mtrl_choice_chip_background_color = 0x7f060251;
    public static final int mtrl_choice_chip_ripple_color = 0x7f060252;
    public static final int mtrl_choice_chip_text_color = 0x7f060253;
    public static final int mtrl_error = 0x7f060254;
    public static final int mtrl_fab_bg_color_selector = 0x7f060255;
    public static final int mtrl_fab_icon_text_color_selector = 0x7f060256;
    public static final int mtrl_fab_ripple_color = 0x7f060257;
    public static final int mtrl_filled_background_color = 0x7f060258;
    public static final int mtrl_filled_icon_tint = 0x7f060259;
    public static final int mtrl_filled_stroke_color = 0x7f06025a;
    public static final int mtrl_indicator_text_color = 0x7f06025b;
    public static final int mtrl_navigation_item_background_color = 0x7f06025c;
    public static final int mtrl_navigation_item_icon_tint = 0x7f06025d;
    public static final int mtrl_navigation_item_text_color = 0x7f06025e;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f06025f;
    public static final int mtrl_outlined_icon_tint = 0x7f060260;
    public static final int mtrl_outlined_stroke_color = 0x7f060261;
    public static final int mtrl_popupmenu_overlay_color = 0x7f060262;
    public static final int mtrl_scrim_color = 0x7f060263;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060264;
    public static final int mtrl_tabs_icon_color_selector = 0x7f060265;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060266;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060267;
    public static final int mtrl_tabs_ripple_color = 0x7f060268;
    public static final int mtrl_text_btn_text_color_selector = 0x7f060269;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f06026a;
    public static final int mtrl_textinput_disabled_color = 0x7f06026b;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f06026c;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f06026d;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f06026e;
    /**
     * After mtrl_textinput_hovered_box_stroke_color at 0x7f06026e the ids jump to 0x7f060282,
     * leaving 19 values with no field here.
     */
    public static final int notification_action_color_filter = 0x7f060282;
    public static final int notification_icon_bg_color = 0x7f060283;
    /**
     * The four primary_ dark and light pairs follow in name order, each pair one apart:
     * primary_dark_material at 0x7f060292, primary_material at 0x7f060294, primary_text_default at
     * 0x7f060296 and primary_text_disabled at 0x7f060298.
     */
    public static final int primary_dark_material_dark = 0x7f060292;
    public static final int primary_dark_material_light = 0x7f060293;
    public static final int primary_material_dark = 0x7f060294;
    public static final int primary_material_light = 0x7f060295;
    public static final int primary_text_default_material_dark = 0x7f060296;
    public static final int primary_text_default_material_light = 0x7f060297;
    public static final int primary_text_disabled_material_dark = 0x7f060298;
    public static final int primary_text_disabled_material_light = 0x7f060299;
    public static final int radiobutton_themeable_attribute_color = 0x7f0602af;
    public static final int ripple_material_dark = 0x7f0602b3;
    public static final int ripple_material_light = 0x7f0602b4;
    public static final int secondary_text_default_material_dark = 0x7f0602b6;
    public static final int secondary_text_default_material_light = 0x7f0602b7;
    public static final int secondary_text_disabled_material_dark = 0x7f0602b8;
    public static final int secondary_text_disabled_material_light = 0x7f0602b9;
    /**
     * The three switch_thumb pairs are ordered disabled, then material, then normal, because
     * "disabled" sorts before "material" and "material" before "normal", which gives 0x7f0602e5
     * through 0x7f0602ea.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7f0602e5;
    public static final int switch_thumb_disabled_material_light = 0x7f0602e6;
    public static final int switch_thumb_material_dark = 0x7f0602e7;
    public static final int switch_thumb_material_light = 0x7f0602e8;
    public static final int switch_thumb_normal_material_dark = 0x7f0602e9;
    public static final int switch_thumb_normal_material_light = 0x7f0602ea;
    public static final int test_mtrl_calendar_day = 0x7f0602fb;
    public static final int test_mtrl_calendar_day_selected = 0x7f0602fc;
    /**
     * The last two fields hold the highest ids in the class, 0x7f060377 and 0x7f060378, one apart
     * like the dark and light pairs above.
     */
    public static final int tooltip_background_dark = 0x7f060377;
    public static final int tooltip_background_light = 0x7f060378;
}
