/*
 * Static int identifiers, one per named dimension used for compat buttons and notification
 * layouts; the class holds these values and has no behaviour.
 */
package unnamed;

public final class Dimens {
    /**
     * All members are static, so an instance carries no state.
     */
    public Dimens() {
    }

    /**
     * The compat_ values run consecutively from 2131165378 to 2131165384, one per name in the
     * order listed.
     */
    public static final int compat_button_inset_horizontal_material = 2131165378;
    public static final int compat_button_inset_vertical_material = 2131165379;
    public static final int compat_button_padding_horizontal_material = 2131165380;
    public static final int compat_button_padding_vertical_material = 2131165381;
    public static final int compat_control_corner_material = 2131165382;
    public static final int compat_notification_large_icon_max_height = 2131165383;
    public static final int compat_notification_large_icon_max_width = 2131165384;
    /**
     * The notification_ values also ascend in listed order but are not contiguous: 2131165852 is
     * followed by 2131165854, and 2131165862 by 2131165866.
     */
    public static final int notification_action_icon_size = 2131165850;
    public static final int notification_action_text_size = 2131165851;
    public static final int notification_big_circle_margin = 2131165852;
    public static final int notification_content_margin_start = 2131165854;
    public static final int notification_large_icon_height = 2131165856;
    public static final int notification_large_icon_width = 2131165857;
    public static final int notification_main_column_padding_top = 2131165858;
    public static final int notification_media_narrow_margin = 2131165859;
    public static final int notification_right_icon_size = 2131165860;
    public static final int notification_right_side_padding_top = 2131165861;
    public static final int notification_small_icon_background_padding = 2131165862;
    public static final int notification_small_icon_size_as_large = 2131165866;
    public static final int notification_subtext_size = 2131165867;
    public static final int notification_top_pad = 2131165868;
    public static final int notification_top_pad_large_text = 2131165869;
}
