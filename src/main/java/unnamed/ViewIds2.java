/*
 * Holds named int constants and nothing else; the values rise in the same order as the names,
 * which are grouped under accessibility, action, notification, tag and text prefixes.
 */
package unnamed;

public final class ViewIds2 {

    /**
     * Each field is a static final int set from a literal, so it is a compile-time constant that
     * Java inlines into every class that reads it; after a value changes here, those classes must
     * be recompiled or they keep the old number.
     */
    public static final int accessibility_action_clickable_span = 2131361810;

    public static final int accessibility_custom_action_0 = 2131361811;

    public static final int accessibility_custom_action_1 = 2131361812;

    public static final int accessibility_custom_action_10 = 2131361813;

    public static final int accessibility_custom_action_11 = 2131361814;

    public static final int accessibility_custom_action_12 = 2131361815;

    public static final int accessibility_custom_action_13 = 2131361816;

    public static final int accessibility_custom_action_14 = 2131361817;

    public static final int accessibility_custom_action_15 = 2131361818;

    public static final int accessibility_custom_action_16 = 2131361819;

    public static final int accessibility_custom_action_17 = 2131361820;

    public static final int accessibility_custom_action_18 = 2131361821;

    public static final int accessibility_custom_action_19 = 2131361822;

    /**
     * Names sort as strings, so the _2 entry follows _19 and holds 2131361823 while _1 holds
     * 2131361812; a value cannot be computed by adding a suffix to a base.
     */
    public static final int accessibility_custom_action_2 = 2131361823;

    public static final int accessibility_custom_action_20 = 2131361824;

    public static final int accessibility_custom_action_21 = 2131361825;

    public static final int accessibility_custom_action_22 = 2131361826;

    public static final int accessibility_custom_action_23 = 2131361827;

    public static final int accessibility_custom_action_24 = 2131361828;

    public static final int accessibility_custom_action_25 = 2131361829;

    public static final int accessibility_custom_action_26 = 2131361830;

    public static final int accessibility_custom_action_27 = 2131361831;

    public static final int accessibility_custom_action_28 = 2131361832;

    public static final int accessibility_custom_action_29 = 2131361833;

    public static final int accessibility_custom_action_3 = 2131361834;

    public static final int accessibility_custom_action_30 = 2131361835;

    public static final int accessibility_custom_action_31 = 2131361836;

    public static final int accessibility_custom_action_4 = 2131361837;

    public static final int accessibility_custom_action_5 = 2131361838;

    public static final int accessibility_custom_action_6 = 2131361839;

    public static final int accessibility_custom_action_7 = 2131361840;

    public static final int accessibility_custom_action_8 = 2131361841;

    public static final int accessibility_custom_action_9 = 2131361842;

    /**
     * Values are not contiguous: the list jumps from 2131361842 to 2131361859 here, so no constant
     * can be derived from a neighbour by an offset.
     */
    public static final int action_container = 2131361859;

    public static final int action_divider = 2131361861;

    public static final int action_image = 2131361863;

    public static final int action_text = 2131361869;

    public static final int actions = 2131361882;

    public static final int async = 2131362034;

    public static final int blocking = 2131362069;

    public static final int chronometer = 2131362157;

    public static final int dialog_button = 2131362334;

    public static final int forever = 2131362575;

    public static final int icon = 2131362661;

    public static final int icon_group = 2131362667;

    public static final int info = 2131362706;

    public static final int italic = 2131362718;

    /**
     * line1 and line3 hold consecutive values, 2131362755 and 2131362756, so adjacent values say
     * nothing about adjacent names.
     */
    public static final int line1 = 2131362755;

    public static final int line3 = 2131362756;

    public static final int normal = 2131362939;

    public static final int notification_background = 2131362941;

    public static final int notification_main_column = 2131362945;

    public static final int notification_main_column_container = 2131362946;

    public static final int right_icon = 2131363170;

    public static final int right_side = 2131363171;

    /**
     * The tag_ group also skips values, going from 2131363454 to 2131363458 and then to
     * 2131363460.
     */
    public static final int tag_accessibility_actions = 2131363451;

    public static final int tag_accessibility_clickable_spans = 2131363452;

    public static final int tag_accessibility_heading = 2131363453;

    public static final int tag_accessibility_pane_title = 2131363454;

    public static final int tag_screen_reader_focusable = 2131363458;

    public static final int tag_transition_group = 2131363460;

    public static final int tag_unhandled_key_event_manager = 2131363461;

    public static final int tag_unhandled_key_listeners = 2131363462;

    /**
     * text and text2 are consecutive, while time and title that follow sit higher, at 2131363529
     * and 2131363532.
     */
    public static final int text = 2131363481;

    public static final int text2 = 2131363482;

    public static final int time = 2131363529;

    public static final int title = 2131363532;
}
