/*
 * Holds integer resource ids as public static final int constants; two of them are assigned in a
 * static initializer instead of inline.
 */
package unnamed;

/**
 * Integer resource ids.
 */
public final class DurationResources {

  public static final int abc_config_activityDefaultDur = 2131427328;
  public static final int abc_config_activityShortDur = 2131427329;
  /**
   * With no initializer this field is not a compile-time constant, so other classes read it at run
   * time instead of inlining it, and it can't serve as a switch case label.
   */
  public static final int app_bar_elevation_anim_duration;
  public static final int bottom_sheet_slide_duration = 2131427338;
  public static final int cancel_button_image_alpha = 2131427339;
  public static final int config_tooltipAnimTime = 2131427343;
  public static final int design_snackbar_text_max_lines = 2131427344;
  public static final int design_tab_indicator_anim_duration_ms = 2131427345;
  public static final int hide_password_duration = 2131427356;
  public static final int mtrl_badge_max_character_count = 2131427363;
  public static final int mtrl_btn_anim_delay_ms = 2131427364;
  public static final int mtrl_btn_anim_duration_ms = 2131427365;
  public static final int mtrl_calendar_header_orientation = 2131427366;
  public static final int mtrl_calendar_selection_text_lines = 2131427367;
  public static final int mtrl_calendar_year_selector_span;
  public static final int mtrl_card_anim_delay_ms = 2131427369;
  public static final int mtrl_card_anim_duration_ms = 2131427370;
  public static final int mtrl_chip_anim_duration = 2131427371;
  public static final int mtrl_tab_indicator_anim_duration_ms = 2131427372;
  public static final int show_password_duration = 2131427383;
  public static final int status_bar_notification_info_maxnum = 2131427389;

  static {
    // The two blank finals declared above get their values here, when the class is initialized.
    app_bar_elevation_anim_duration = 2131427334;
    mtrl_calendar_year_selector_span = 2131427368;
  }
}
