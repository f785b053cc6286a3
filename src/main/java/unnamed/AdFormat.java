package unnamed;

/**
 * Creative formats of the ad server's responses ("creativeType" / "type" fields) and of the
 * request's "supportedCreativeTypes". The order is fixed: AdFormatCases and the creative parser
 * map ordinals to their cases, e.g. ordinal 3 is the HTML display creative.
 */
public enum AdFormat {
    BIG_CARD("big_card"),
    BIG_CARD_800x700("big_card_800x700"),
    DISPLAY_300x250("display_300x250"),
    DISPLAY_HTML_300x250("display_html_300x250"),
    DISPLAY_320x480("display_320x480"),
    CARD_GROUP("card_group"),
    // Any type the client does not know; it maps to no case and is skipped.
    UNKNOWN(""),
    LEADS("leads"),
    NATIVE_BANNER("native_banner"),
    NATIVE_SQUARE("native_square"),
    NATIVE_INTERSTITIAL("native_interstitial"),
    NATIVE_NEWSFLOW_1_IMAGE("native_newsflow_1_image"),
    VIDEO_16x9("video_16x9"),
    NATIVE_NEWSFLOW_3_IMAGES("native_newsflow_3_images"),
    PREBID_INTERSTITIAL("prebid_interstitial"),
    PREBID_NATIVE("prebid_native"),
    SURVEY_SINGLE_CHOICE("survey_single_choice"),
    SURVEY_MULTIPLE_CHOICE("survey_multiple_choice"),
    SURVEY_FEW_QUESTIONS("survey_few_questions"),
    VAST_3_URL("vast_3_url"),
    VAST_3_XML("vast_3_xml"),
    POLL("poll");

    /** The name on the wire. */
    public final String value;

    AdFormat(String value) {
        this.value = value;
    }

    /** The format whose wire name is {@code value}, or UNKNOWN. */
    public static AdFormat fromValue(String value) {
        for (AdFormat format : values()) {
            if (format != UNKNOWN && format.value.equals(value)) {
                return format;
            }
        }
        return UNKNOWN;
    }
}
