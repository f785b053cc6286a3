package unnamed;

import com.opera.mini.pro.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The string resources MiscUtils.resolveIconInfo looks up for a news language/region: the label
 * by "country-language" or country, the language name by language, the override label by country.
 */
public final class IconTables {
    public static final Map<String, Integer> icons = new HashMap<>();
    public static final Map<String, Integer> backgrounds = new HashMap<>();
    public static final Map<String, Integer> overlays = new HashMap<>();

    static {
        backgrounds.put("bn", R.string.bengali_language_option_title);
        backgrounds.put("en", R.string.english_language_option_title);
        backgrounds.put("fr", R.string.french_language_option_title);
        backgrounds.put("hi", R.string.hindi_language_option_title);
        backgrounds.put("kn", R.string.kannada_language_option_title);
        backgrounds.put("mr", R.string.marathi_language_option_title);
        backgrounds.put("sw", R.string.swahili_language_option_title);
        backgrounds.put("ta", R.string.tamil_language_option_title);
        backgrounds.put("te", R.string.telgu_language_option_title);
        backgrounds.put("ur", R.string.urdu_language_option_title);
    }

    private IconTables() {
    }
}
