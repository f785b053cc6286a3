package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The string resources MiscUtils.resolveIconInfo looks up for a news language/region: the label
 * by "country-language" or country, the language name by language, the override label by country.
 * The labels and names are CountryLanguageCodes' (its countries and its language options); no
 * country has an override label.
 */
public final class IconTables {
    public static final Map<String, Integer> icons = CountryLanguageCodes.countryCodes;
    public static final Map<String, Integer> backgrounds = CountryLanguageCodes.languageOptionCodes;
    public static final Map<String, Integer> overlays = new HashMap<>();

    private IconTables() {
    }
}
