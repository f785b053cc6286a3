/*
 * Gathers color resource ids from the app's generated resource class into static constants that
 * other code can refer to without importing that class. Each field copies one id, with the same
 * name, and holds no color value itself. Because each field reads another constant, its value
 * follows whatever the resource build assigns to that color.
 */
package unnamed;

import com.opera.mini.pro.R;

public final class ColorRes {

    public static final int exo_edit_mode_background_color =
            R.color.exo_edit_mode_background_color;

    public static final int exo_error_message_background_color =
            R.color.exo_error_message_background_color;

    public static final int notification_action_color_filter =
            R.color.notification_action_color_filter;

    public static final int notification_icon_bg_color =
            R.color.notification_icon_bg_color;

    public static final int notification_material_background_media_default_color =
            R.color.notification_material_background_media_default_color;

    public static final int primary_text_default_material_dark =
            R.color.primary_text_default_material_dark;

    public static final int ripple_material_light =
            R.color.ripple_material_light;

    public static final int secondary_text_default_material_dark =
            R.color.secondary_text_default_material_dark;

    public static final int secondary_text_default_material_light =
            R.color.secondary_text_default_material_light;
}
