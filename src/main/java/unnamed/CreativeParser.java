/*
 * Builds, once when the class loads, a table indexed by AdFormat ordinal whose entries are small
 * case numbers for a switch over formats.
 */
package unnamed;

// Maps AdFormat ordinals to the case numbers AdData uses when it parses a creative.
public class CreativeParser {
    public static final int[] $SwitchMap$unnamed$AdFormat = new int[AdFormat.values().length];

    static {
        AdFormat[] formats = {AdFormat.BIG_CARD, AdFormat.BIG_CARD_800x700, AdFormat.DISPLAY_HTML_300x250,
                AdFormat.NATIVE_NEWSFLOW_1_IMAGE, AdFormat.VIDEO_16x9, AdFormat.POLL, AdFormat.NATIVE_NEWSFLOW_3_IMAGES,
                AdFormat.LEADS, AdFormat.SURVEY_SINGLE_CHOICE, AdFormat.SURVEY_MULTIPLE_CHOICE,
                AdFormat.SURVEY_FEW_QUESTIONS, AdFormat.NATIVE_INTERSTITIAL, AdFormat.PREBID_INTERSTITIAL,
                AdFormat.PREBID_NATIVE, AdFormat.VAST_3_URL, AdFormat.VAST_3_XML};
        for (int i = 0; i < formats.length; i++) {
            // Case numbers start at 1 in list order: BIG_CARD gets 1 and VAST_3_XML gets 16, while
            // any format left out of the list keeps the array's default 0.
            $SwitchMap$unnamed$AdFormat[formats[i].ordinal()] = i + 1;
        }
    }
}
