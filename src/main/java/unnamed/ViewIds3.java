/*
 * Holds a flat table of int identifiers, one public static final field per name, with no methods
 * and no state beyond these constants. Most fields are set from integer literals, so each of those
 * is a compile-time constant that the Java compiler copies into any class that reads it, and
 * changing one here takes effect only where readers are recompiled. The remaining fields copy a
 * field of R.id from the imported com.opera.mini.pro.R class and carry whatever number that class
 * gives them. Callers read the fields directly, so no construction or call order is involved.
 */
package unnamed;

import com.opera.mini.pro.R;

/**
 * Declared final so no subclass can be derived from this table. Every member is static, so code
 * refers to a value as ViewIds3.name without creating an instance.
 */
final public class ViewIds3 {
  /**
   * Fields are laid out in string order of their names, and uppercase names come first because
   * uppercase letters have lower character codes than lowercase ones. The literal values rise
   * along that same order: TOP_START at 2131361805 sits just below accelerate at 2131361806. Each
   * literal is strictly larger than the one before it, so no two literal-valued fields share a
   * number, and a switch over an id can match at most one of them.
   */
  public static final int BOTTOM_END= 2131361793;
  public static final int BOTTOM_START= 2131361794;
  /**
   * Literal values are not consecutive. BOTTOM_START is 2131361794 and NO_DEBUG is 2131361798, so
   * the difference between two fields' numbers does not tell how many names lie between them in
   * this table.
   */
  public static final int NO_DEBUG= 2131361798;
  public static final int SHOW_ALL= 2131361800;
  public static final int SHOW_PATH= 2131361801;
  public static final int SHOW_PROGRESS= 2131361802;
  /**
   * TOP_END and TOP_START hold 2131361804 and 2131361805, one apart. This matches BOTTOM_END and
   * BOTTOM_START at 2131361793 and 2131361794.
   */
  public static final int TOP_END= 2131361804;
  public static final int TOP_START= 2131361805;
  public static final int accelerate= 2131361806;
  public static final int accessibility_action_clickable_span= 2131361810;
  /**
   * The numbered custom actions are ordered by the text of their suffix, not by its numeric value.
   * So _0 is 2131361811, _1 is 2131361812, _10 is 2131361813, and _2 only appears at 2131361823.
   * An index cannot be turned into its id by adding it to _0: for index 2, the sum 2131361813
   * lands on _10.
   */
  public static final int accessibility_custom_action_0= 2131361811;
  public static final int accessibility_custom_action_1= 2131361812;
  public static final int accessibility_custom_action_10= 2131361813;
  public static final int accessibility_custom_action_11= 2131361814;
  public static final int accessibility_custom_action_12= 2131361815;
  public static final int accessibility_custom_action_13= 2131361816;
  public static final int accessibility_custom_action_14= 2131361817;
  public static final int accessibility_custom_action_15= 2131361818;
  public static final int accessibility_custom_action_16= 2131361819;
  public static final int accessibility_custom_action_17= 2131361820;
  public static final int accessibility_custom_action_18= 2131361821;
  public static final int accessibility_custom_action_19= 2131361822;
  /**
   * Comes after _19 (2131361822) because "2" sorts after "19" as text. Code that needs these 32
   * ids by position has to list the fields explicitly in 0 to 31 order rather than compute them.
   */
  public static final int accessibility_custom_action_2= 2131361823;
  public static final int accessibility_custom_action_20= 2131361824;
  public static final int accessibility_custom_action_21= 2131361825;
  public static final int accessibility_custom_action_22= 2131361826;
  public static final int accessibility_custom_action_23= 2131361827;
  public static final int accessibility_custom_action_24= 2131361828;
  public static final int accessibility_custom_action_25= 2131361829;
  public static final int accessibility_custom_action_26= 2131361830;
  public static final int accessibility_custom_action_27= 2131361831;
  public static final int accessibility_custom_action_28= 2131361832;
  public static final int accessibility_custom_action_29= 2131361833;
  public static final int accessibility_custom_action_3= 2131361834;
  public static final int accessibility_custom_action_30= 2131361835;
  public static final int accessibility_custom_action_31= 2131361836;
  public static final int accessibility_custom_action_4= 2131361837;
  public static final int accessibility_custom_action_5= 2131361838;
  public static final int accessibility_custom_action_6= 2131361839;
  public static final int accessibility_custom_action_7= 2131361840;
  public static final int accessibility_custom_action_8= 2131361841;
  public static final int accessibility_custom_action_9= 2131361842;
  /**
   * Takes its value from R.id.action_back instead of a literal, so its number is set by that class
   * and not by this table. It sits here by name only, and it is not part of the rising sequence
   * that the literal-valued neighbours form.
   */
  public static final int action_back= R.id.action_back;
  /**
   * Literal numbering continues past the alias above. action_bar at 2131361847 is greater than
   * accessibility_custom_action_9 at 2131361842, the last literal declared before it.
   */
  public static final int action_bar= 2131361847;
  public static final int action_bar_activity_content= 2131361848;
  public static final int action_bar_container= 2131361850;
  public static final int action_bar_root= 2131361854;
  public static final int action_bar_spinner= 2131361855;
  public static final int action_bar_subtitle= 2131361857;
  public static final int action_bar_title= 2131361858;
  public static final int action_container= 2131361859;
  public static final int action_context_bar= 2131361860;
  public static final int action_divider= 2131361861;
  /**
   * Also copied from R.id. A case label needs a constant expression, so this field can serve as
   * one only if R.id.action_done is itself a final field set from a constant. The literal-valued
   * fields always qualify.
   */
  public static final int action_done= R.id.action_done;
  public static final int action_image= 2131361863;
  public static final int action_menu_divider= 2131361864;
  public static final int action_menu_presenter= 2131361865;
  public static final int action_mode_bar= 2131361866;
  public static final int action_mode_bar_stub= 2131361867;
  public static final int action_mode_close_button= 2131361868;
  public static final int action_text= 2131361869;
  public static final int actions= 2131361882;
  public static final int activity_chooser_view_content= 2131361883;
  public static final int add= 2131361911;
  public static final int alertTitle= 2131361978;
  public static final int aligned= 2131361979;
  public static final int all= 2131361980;
  public static final int animateToEnd= 2131362022;
  public static final int animateToStart= 2131362023;
  public static final int asConfigured= 2131362033;
  public static final int async= 2131362034;
  public static final int auto= 2131362043;
  public static final int autoComplete= 2131362044;
  public static final int autoCompleteToEnd= 2131362045;
  public static final int autoCompleteToStart= 2131362046;
  public static final int baseline= 2131362059;
  public static final int blocking= 2131362069;
  public static final int bottom= 2131362086;
  public static final int bounce= 2131362102;
  public static final int buttonPanel= 2131362113;
  public static final int cancel_button= 2131362130;
  public static final int center= 2131362136;
  public static final int chain= 2131362144;
  public static final int checkbox= 2131362150;
  public static final int checked= 2131362151;
  public static final int chip= 2131362152;
  public static final int chip1= 2131362153;
  public static final int chip2= 2131362154;
  public static final int chip3= 2131362155;
  public static final int chip_group= 2131362156;
  public static final int chronometer= 2131362157;
  public static final int clear_text= 2131362174;
  /**
   * All seven color_* fields copy R.id fields of the same names. Each gives a second name for the
   * number its R.id counterpart holds when this class is initialised, so a value taken from either
   * reference compares equal.
   */
  public static final int color_black= R.id.color_black;
  public static final int color_blue= R.id.color_blue;
  public static final int color_green= R.id.color_green;
  public static final int color_orange= R.id.color_orange;
  public static final int color_pink= R.id.color_pink;
  public static final int color_purple= R.id.color_purple;
  public static final int color_white= R.id.color_white;
  public static final int colors= 2131362191;
  public static final int confirm_button= 2131362220;
  public static final int container= 2131362223;
  /**
   * content copies R.id.content, while contentPanel on the next line uses a literal. The two kinds
   * of field are interleaved purely by name, so position in this list does not show where a value
   * comes from.
   */
  public static final int content= R.id.content;
  public static final int contentPanel= 2131362226;
  /**
   * The four control_* fields all copy R.id fields of the same names. Like the other aliases,
   * their numbers are not bounded by the literals around them.
   */
  public static final int control_handle_bottom_end= R.id.control_handle_bottom_end;
  public static final int control_handle_bottom_start= R.id.control_handle_bottom_start;
  public static final int control_handle_top_start= R.id.control_handle_top_start;
  public static final int control_remove= R.id.control_remove;
  public static final int coordinator= 2131362252;
  public static final int cos= 2131362254;
  public static final int custom= 2131362267;
  public static final int customPanel= 2131362268;
  public static final int cut= 2131362269;
  public static final int date_picker_actions= 2131362296;
  public static final int decelerate= 2131362305;
  public static final int decelerateAndComplete= 2131362306;
  public static final int decor_content_parent= 2131362310;
  public static final int defaultStrategy= 2131362311;
  public static final int default_activity_button= 2131362312;
  public static final int deltaRelative= 2131362315;
  public static final int design_bottom_sheet= 2131362319;
  public static final int design_menu_item_action_area= 2131362320;
  public static final int design_menu_item_action_area_stub= 2131362321;
  public static final int design_menu_item_text= 2131362322;
  public static final int design_navigation_view= 2131362323;
  public static final int dialog_button= 2131362334;
  public static final int dragDown= 2131362388;
  public static final int dragEnd= 2131362389;
  public static final int dragLeft= 2131362390;
  public static final int dragRight= 2131362391;
  public static final int dragStart= 2131362392;
  public static final int dragUp= 2131362393;
  public static final int dropdown_menu= 2131362398;
  public static final int easeIn= 2131362400;
  public static final int easeInOut= 2131362401;
  public static final int easeOut= 2131362402;
  public static final int edit_query= 2131362410;
  /**
   * editor is an R.id alias placed between the literals edit_query (2131362410) and emojis
   * (2131362413). The literal sequence skips over it, so its value need not fall between those
   * two.
   */
  public static final int editor= R.id.editor;
  public static final int emojis= 2131362413;
  public static final int end= 2131362418;
  public static final int expand_activities_button= 2131362466;
  public static final int expanded_menu= 2131362467;
  public static final int fade= 2131362485;
  public static final int fill= 2131362527;
  public static final int filled= 2131362530;
  public static final int fixed= 2131362548;
  public static final int flip= 2131362553;
  public static final int floating= 2131362554;
  public static final int forever= 2131362575;
  public static final int fragment_container_view_tag= 2131362578;
  public static final int ghost_view= 2131362589;
  public static final int ghost_view_holder= 2131362590;
  public static final int gone= 2131362593;
  public static final int group_divider= 2131362604;
  /**
   * The three history_* fields alias R.id entries. Any numeric relation between redo, undo and the
   * separator depends on R, not on this table.
   */
  public static final int history_action_redo= R.id.history_action_redo;
  public static final int history_action_undo= R.id.history_action_undo;
  public static final int history_actions_separator= R.id.history_actions_separator;
  public static final int home= 2131362640;
  public static final int honorRequest= 2131362642;
  /**
   * Seven consecutive hype_ie_* fields, all copied from R.id fields with matching names. Their
   * names are reused unchanged, so a rename in R must be repeated here for this class to compile.
   */
  public static final int hype_ie_property_text_color= R.id.hype_ie_property_text_color;
  public static final int hype_ie_property_text_inverted= R.id.hype_ie_property_text_inverted;
  public static final int hype_ie_property_text_location= R.id.hype_ie_property_text_location;
  public static final int hype_ie_property_text_rotation= R.id.hype_ie_property_text_rotation;
  public static final int hype_ie_property_text_scale= R.id.hype_ie_property_text_scale;
  public static final int hype_ie_property_text_value= R.id.hype_ie_property_text_value;
  public static final int hype_ie_text_tag= R.id.hype_ie_text_tag;
  public static final int icon= 2131362661;
  public static final int icon_group= 2131362667;
  public static final int ignore= 2131362673;
  public static final int ignoreRequest= 2131362674;
  public static final int image= 2131362680;
  public static final int info= 2131362706;
  public static final int inputExtractAccessories= 2131362713;
  public static final int inputExtractAction= 2131362714;
  public static final int invisible= 2131362717;
  public static final int italic= 2131362718;
  public static final int item_touch_helper_previous_elevation= 2131362721;
  public static final int jumpToEnd= 2131362725;
  public static final int jumpToStart= 2131362726;
  public static final int labeled= 2131362736;
  public static final int largeLabel= 2131362737;
  public static final int layout= 2131362741;
  public static final int left= 2131362749;
  /**
   * line1 and line3 hold consecutive numbers, 2131362755 and 2131362756. The digit in a name does
   * not enter the value; only the sorted position of the name does.
   */
  public static final int line1= 2131362755;
  public static final int line3= 2131362756;
  public static final int linear= 2131362757;
  public static final int listMode= 2131362760;
  public static final int list_item= 2131362761;
  public static final int masked= 2131362792;
  public static final int message= 2131362824;
  public static final int middle= 2131362831;
  public static final int mini= 2131362832;
  public static final int month_grid= 2131362837;
  public static final int month_navigation_bar= 2131362838;
  public static final int month_navigation_fragment_toggle= 2131362839;
  public static final int month_navigation_next= 2131362840;
  public static final int month_navigation_previous= 2131362841;
  public static final int month_title= 2131362842;
  public static final int motion_base= 2131362848;
  /**
   * From here to mtrl_picker_title_text, the numbers run without a gap from 2131362849 to
   * 2131362869: 21 fields for 21 integers. Every value in that span belongs to a name in this
   * table.
   */
  public static final int mtrl_calendar_day_selector_frame= 2131362849;
  public static final int mtrl_calendar_days_of_week= 2131362850;
  public static final int mtrl_calendar_frame= 2131362851;
  public static final int mtrl_calendar_main_pane= 2131362852;
  public static final int mtrl_calendar_months= 2131362853;
  public static final int mtrl_calendar_selection_frame= 2131362854;
  public static final int mtrl_calendar_text_input_frame= 2131362855;
  public static final int mtrl_calendar_year_selector_frame= 2131362856;
  public static final int mtrl_card_checked_layer_id= 2131362857;
  public static final int mtrl_child_content_container= 2131362858;
  public static final int mtrl_internal_children_alpha_tag= 2131362859;
  public static final int mtrl_motion_snapshot_view= 2131362860;
  public static final int mtrl_picker_fullscreen= 2131362861;
  public static final int mtrl_picker_header= 2131362862;
  public static final int mtrl_picker_header_selection_text= 2131362863;
  public static final int mtrl_picker_header_title_and_selection= 2131362864;
  public static final int mtrl_picker_header_toggle= 2131362865;
  public static final int mtrl_picker_text_input_date= 2131362866;
  public static final int mtrl_picker_text_input_range_end= 2131362867;
  public static final int mtrl_picker_text_input_range_start= 2131362868;
  public static final int mtrl_picker_title_text= 2131362869;
  public static final int multiply= 2131362878;
  public static final int navigation_header_container= 2131362895;
  /**
   * nonExistent, none and normal are 2131362937, 2131362938 and 2131362939, consecutive again.
   * notification_background then jumps to 2131362941.
   */
  public static final int nonExistent= 2131362937;
  public static final int none= 2131362938;
  public static final int normal= 2131362939;
  public static final int notification_background= 2131362941;
  public static final int notification_main_column= 2131362945;
  public static final int notification_main_column_container= 2131362946;
  public static final int off= 2131362957;
  public static final int on= 2131362975;
  public static final int opacity= 2131362986;
  public static final int opacityLabel= 2131362987;
  public static final int outline= 2131363026;
  public static final int packed= 2131363029;
  public static final int parallax= 2131363035;
  public static final int parent= 2131363036;
  public static final int parentPanel= 2131363037;
  public static final int parentRelative= 2131363038;
  public static final int parent_matrix= 2131363039;
  public static final int password_toggle= 2131363040;
  public static final int path= 2131363042;
  public static final int pathRelative= 2131363043;
  public static final int percent= 2131363047;
  public static final int pin= 2131363058;
  public static final int position= 2131363082;
  public static final int postLayout= 2131363085;
  /**
   * progress_circular is 2131363101 and progress_horizontal is 2131363103. The skipped value
   * 2131363102 has no name in this table.
   */
  public static final int progress_circular= 2131363101;
  public static final int progress_horizontal= 2131363103;
  public static final int radio= 2131363127;
  public static final int rectangles= 2131363144;
  public static final int reverseSawtooth= 2131363167;
  public static final int right= 2131363168;
  public static final int right_icon= 2131363170;
  public static final int right_side= 2131363171;
  public static final int rounded= 2131363175;
  public static final int row_index_key= 2131363178;
  public static final int save_non_transition_alpha= 2131363180;
  public static final int save_overlay_view= 2131363181;
  public static final int sawtooth= 2131363186;
  public static final int scale= 2131363187;
  public static final int screen= 2131363189;
  public static final int scrollIndicatorDown= 2131363191;
  public static final int scrollIndicatorUp= 2131363192;
  public static final int scrollView= 2131363193;
  public static final int scrollable= 2131363195;
  public static final int search_badge= 2131363201;
  public static final int search_bar= 2131363202;
  public static final int search_button= 2131363203;
  public static final int search_close_btn= 2131363205;
  public static final int search_edit_frame= 2131363206;
  public static final int search_go_btn= 2131363211;
  public static final int search_mag_icon= 2131363212;
  public static final int search_plate= 2131363213;
  public static final int search_src_text= 2131363214;
  public static final int search_voice_btn= 2131363217;
  public static final int select_dialog_listview= 2131363229;
  public static final int selected= 2131363230;
  public static final int shortcut= 2131363301;
  /**
   * sidebar and sidebar_history both come from R.id and sit between the literals shortcut
   * (2131363301) and sin (2131363314).
   */
  public static final int sidebar= R.id.sidebar;
  public static final int sidebar_history= R.id.sidebar_history;
  /**
   * sin, size and sizeLabel take 2131363314, 2131363315 and 2131363316, consecutive because their
   * names are adjacent in sorted order with no skipped values between them.
   */
  public static final int sin= 2131363314;
  public static final int size= 2131363315;
  public static final int sizeLabel= 2131363316;
  public static final int slide= 2131363319;
  public static final int smallLabel= 2131363322;
  public static final int snackbar_action= 2131363325;
  public static final int snackbar_text= 2131363327;
  public static final int spacer= 2131363340;
  public static final int spline= 2131363350;
  public static final int split_action_bar= 2131363351;
  public static final int spread= 2131363353;
  public static final int spread_inside= 2131363354;
  public static final int square= 2131363355;
  public static final int src_atop= 2131363356;
  public static final int src_in= 2131363357;
  public static final int src_over= 2131363358;
  public static final int standard= 2131363362;
  public static final int start= 2131363363;
  public static final int startHorizontal= 2131363364;
  public static final int startVertical= 2131363365;
  public static final int staticLayout= 2131363374;
  public static final int staticPostLayout= 2131363375;
  public static final int stop= 2131363380;
  public static final int stretch= 2131363383;
  public static final int submenuarrow= 2131363388;
  public static final int submit_area= 2131363390;
  public static final int tabMode= 2131363423;
  /**
   * The tag_* values climb from 2131363451 to 2131363454, then skip to 2131363458 and 2131363460
   * through 2131363462. Those gaps are not filled by any field here.
   */
  public static final int tag_accessibility_actions= 2131363451;
  public static final int tag_accessibility_clickable_spans= 2131363452;
  public static final int tag_accessibility_heading= 2131363453;
  public static final int tag_accessibility_pane_title= 2131363454;
  public static final int tag_screen_reader_focusable= 2131363458;
  public static final int tag_transition_group= 2131363460;
  public static final int tag_unhandled_key_event_manager= 2131363461;
  public static final int tag_unhandled_key_listeners= 2131363462;
  /**
   * The four test_* fields are literals at 2131363467, 2131363468, 2131363470 and 2131363471. Like
   * every literal here, each keeps the rise from its predecessor.
   */
  public static final int test_checkbox_android_button_tint= 2131363467;
  public static final int test_checkbox_app_button_tint= 2131363468;
  public static final int test_radiobutton_android_button_tint= 2131363470;
  public static final int test_radiobutton_app_button_tint= 2131363471;
  /**
   * text and text2 are adjacent at 2131363481 and 2131363482. The digit suffix again plays no part
   * beyond placing text2 after text.
   */
  public static final int text= 2131363481;
  public static final int text2= 2131363482;
  public static final int textSpacerNoButtons= 2131363484;
  public static final int textSpacerNoTitle= 2131363485;
  public static final int text_input_end_icon= 2131363491;
  public static final int text_input_start_icon= 2131363492;
  /**
   * text_props_mode and text_props_separator alias R.id fields between the literals
   * text_input_start_icon (2131363492) and textinput_counter (2131363508).
   */
  public static final int text_props_mode= R.id.text_props_mode;
  public static final int text_props_separator= R.id.text_props_separator;
  /**
   * "textinput" sorts after "text_props" because "i" has a higher character code than "_". That is
   * why this run follows the underscore names.
   */
  public static final int textinput_counter= 2131363508;
  public static final int textinput_error= 2131363509;
  public static final int textinput_helper_text= 2131363510;
  public static final int textinput_placeholder= 2131363511;
  public static final int textinput_prefix_text= 2131363512;
  public static final int textinput_suffix_text= 2131363513;
  public static final int time= 2131363529;
  public static final int title= 2131363532;
  public static final int titleDividerNoCustom= 2131363536;
  public static final int title_template= 2131363542;
  /**
   * The five tool_* fields all copy R.id fields. The nearest literals around them are
   * title_template (2131363542) and top (2131363553).
   */
  public static final int tool_blur= R.id.tool_blur;
  public static final int tool_cutout= R.id.tool_cutout;
  public static final int tool_emoji= R.id.tool_emoji;
  public static final int tool_pen= R.id.tool_pen;
  public static final int tool_text= R.id.tool_text;
  /**
   * Literal numbering resumes after the tool aliases. top at 2131363553 continues upward from
   * title_template at 2131363542.
   */
  public static final int top= 2131363553;
  public static final int topPanel= 2131363555;
  public static final int touch_outside= 2131363561;
  public static final int transition_current_scene= 2131363564;
  public static final int transition_layout_save= 2131363565;
  public static final int transition_position= 2131363566;
  public static final int transition_scene_layoutid_cache= 2131363567;
  public static final int transition_transform= 2131363568;
  public static final int triangle= 2131363574;
  public static final int unchecked= 2131363583;
  public static final int uniform= 2131363587;
  public static final int unlabeled= 2131363588;
  public static final int up= 2131363590;
  /**
   * view_offset_helper at 2131363673 jumps well above up at 2131363590. The size of a gap carries
   * no meaning that this table shows.
   */
  public static final int view_offset_helper= 2131363673;
  public static final int visible= 2131363679;
  public static final int visible_removing_fragment_view_tag= 2131363680;
  public static final int withinBounds= 2131363705;
  public static final int wrap= 2131363706;
  public static final int wrap_content= 2131363707;
  /**
   * Last field and largest literal, 2131363714. A literal-valued name sorted after it would need a
   * larger number to keep the rising order that the rest of the table follows.
   */
  public static final int zero_corner_chip= 2131363714;
}
