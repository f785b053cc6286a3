/*
 * Builds three unmodifiable lookup maps from country and language code strings to Android string
 * resource ids, filled once in the class's static initializer. Each map is wrapped in an
 * unmodifiable view before filling; filling finishes during class initialization, so readers only
 * ever see complete maps, and the views reject writes. Lookups are exact, case-sensitive key
 * matches, so callers must pass codes in the lowercase, hyphenated form used here, such as "pt-br"
 * rather than "PT-BR".
 */
package unnamed;

import com.opera.mini.pro.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Maps of country and language codes to string resource ids. */
public class CountryLanguageCodes {

  /** A map of country code to country string resource ids. */
  public static final Map<String, Integer> countryCodes;
  /** A map of language code to language string resource ids. */
  public static final Map<String, Integer> languageCodes;
  /** A map of language option code to language string resource ids. */
  public static final Map<String, Integer> languageOptionCodes;

  static {
    // Initial capacity 81 with load factor 1; the backing map stays local to this initializer, and
    // only its unmodifiable view escapes.
    HashMap<String, Integer> countryMap = new HashMap<String, Integer>(81, 1);
    // The view wraps the live map, so the entries added below become visible through it.
    countryCodes = Collections.unmodifiableMap(countryMap);

    // Going by its arguments, each putFourEntries call supplies four code and resource id pairs:
    // the first id comes before the target map and its code, and each later id comes just before
    // its code. New entries must follow this order, or ids end up paired with the wrong codes.
    StringUtils.putFourEntries(
        R.string.recsys_global, countryMap, "zz",
        R.string.recsys_algeria, "dz",
        R.string.recsys_angola, "ao",
        R.string.recsys_argentina, "ar");
    StringUtils.putFourEntries(
        R.string.recsys_australia, countryMap, "au",
        R.string.recsys_austria, "at",
        R.string.recsys_bangladesh, "bd",
        R.string.recsys_belarus, "by");
    StringUtils.putFourEntries(
        R.string.recsys_belgium, countryMap, "be",
        R.string.recsys_benin, "bj",
        R.string.recsys_brazil, "br",
        R.string.recsys_bulgaria, "bg");
    StringUtils.putFourEntries(
        R.string.recsys_burkina_faso, countryMap, "bf",
        R.string.recsys_burundi, "bi",
        R.string.recsys_canada, "ca",
        R.string.recsys_cape_verde, "cv");
    // "cg" and "cd" are separate keys mapping to separate resources, so lookups must use the exact
    // code.
    StringUtils.putFourEntries(
        R.string.recsys_cameroon, countryMap, "cm",
        R.string.recsys_chad, "td",
        R.string.recsys_congo, "cg",
        R.string.recsys_chile, "cl");
    StringUtils.putFourEntries(
        R.string.recsys_china, countryMap, "cn",
        R.string.recsys_cote_divoire, "ci",
        R.string.recsys_colombia, "co",
        R.string.recsys_democratic_republic_of_the_congo, "cd");
    StringUtils.putFourEntries(
        R.string.recsys_costa_rica, countryMap, "cr",
        R.string.recsys_czech_republic, "cz",
        R.string.recsys_djibouti, "dj",
        R.string.recsys_denmark, "dk");
    StringUtils.putFourEntries(
        R.string.recsys_egypt, countryMap, "eg",
        R.string.recsys_ethiopia, "et",
        R.string.recsys_france, "fr",
        R.string.recsys_germany, "de");
    StringUtils.putFourEntries(
        R.string.recsys_gabon, countryMap, "ga",
        R.string.recsys_ghana, "gh",
        R.string.recsys_guinea, "gn",
        R.string.recsys_guinea_bissau, "gw");
    // Code "in" appears here as a country key, while the language map uses "id" for its own entry;
    // the maps are separate, so a shared key such as "ar" never clashes.
    StringUtils.putFourEntries(
        R.string.recsys_hong_kong, countryMap, "hk",
        R.string.recsys_india, "in",
        R.string.recsys_italy, "it",
        R.string.recsys_indonesia, "id");
    StringUtils.putFourEntries(
        R.string.recsys_japan, countryMap, "jp",
        R.string.recsys_liberia, "lr",
        R.string.recsys_libya, "ly",
        R.string.recsys_kenya, "ke");
    StringUtils.putFourEntries(
        R.string.recsys_madagascar, countryMap, "mg",
        R.string.recsys_mali, "ml",
        R.string.recsys_malawi, "mw",
        R.string.recsys_malaysia, "my");
    StringUtils.putFourEntries(
        R.string.recsys_mauritania, countryMap, "mr",
        R.string.recsys_mexico, "mx",
        R.string.recsys_morocco, "ma",
        R.string.recsys_mozambique, "mz");
    StringUtils.putFourEntries(
        R.string.recsys_netherlands, countryMap, "nl",
        R.string.recsys_nepal, "np",
        R.string.recsys_niger, "ne",
        R.string.recsys_nigeria, "ng");
    StringUtils.putFourEntries(
        R.string.recsys_norway, countryMap, "no",
        R.string.recsys_pakistan, "pk",
        R.string.recsys_panama, "pa",
        R.string.recsys_peru, "pe");
    StringUtils.putFourEntries(
        R.string.recsys_philippines, countryMap, "ph",
        R.string.recsys_poland, "pl",
        R.string.recsys_portugal, "pt",
        R.string.recsys_puerto_rico, "pr");
    StringUtils.putFourEntries(
        R.string.recsys_russia, countryMap, "ru",
        R.string.recsys_rwanda, "rw",
        R.string.recsys_sao_tome, "st",
        R.string.recsys_senegal, "sn");
    StringUtils.putFourEntries(
        R.string.recsys_sierra_leone, countryMap, "sl",
        R.string.recsys_singapore, "sg",
        R.string.recsys_somali, "so",
        R.string.recsys_south_africa, "za");
    StringUtils.putFourEntries(
        R.string.recsys_south_sudan, countryMap, "ss",
        R.string.recsys_south_korea, "kr",
        R.string.recsys_spain, "es",
        R.string.recsys_sudan, "sd");
    StringUtils.putFourEntries(
        R.string.recsys_sweden, countryMap, "se",
        R.string.recsys_switzerland, "ch",
        R.string.recsys_taiwan, "tw",
        R.string.recsys_thailand, "th");
    StringUtils.putFourEntries(
        R.string.recsys_togo, countryMap, "tg",
        R.string.recsys_turkey, "tr",
        R.string.recsys_tanzania, "tz",
        R.string.recsys_tunisia, "tn");
    StringUtils.putFourEntries(
        R.string.recsys_uganda, countryMap, "ug",
        R.string.recsys_ukraine, "ua",
        R.string.recsys_united_arab_emirates, "ae",
        R.string.recsys_united_kingdom, "gb");
    StringUtils.putFourEntries(
        R.string.recsys_united_states, countryMap, "us",
        R.string.recsys_venezuela, "ve",
        R.string.recsys_vietnam, "vn",
        R.string.recsys_zambia, "zm");
    // The last country code does not fit a group of four, so it is added with a plain put.
    countryMap.put("zw", R.string.recsys_zimbabwe);

    // Initial capacity 39 with load factor 1, filled the same way as the country map.
    HashMap<String, Integer> languageMap = new HashMap<String, Integer>(39, 1);
    languageCodes = Collections.unmodifiableMap(languageMap);

    StringUtils.putFourEntries(
        R.string.recsys_afrikaans, languageMap, "af",
        R.string.recsys_amharic, "am",
        R.string.recsys_arabic, "ar",
        R.string.recsys_assamese, "as");
    // "pt-br" is its own key beside plain "pt", so a lookup for "pt-br" never falls back to the
    // "pt" entry, and likewise "zh-tw" and "zh".
    StringUtils.putFourEntries(
        R.string.recsys_bengali, languageMap, "bn",
        R.string.recsys_brazilian_portuguese, "pt-br",
        R.string.recsys_bulgarian, "bg",
        R.string.recsys_chinese, "zh");
    StringUtils.putFourEntries(
        R.string.recsys_czech, languageMap, "cs",
        R.string.recsys_danish, "da",
        R.string.recsys_dutch, "nl",
        R.string.recsys_english, "en");
    StringUtils.putFourEntries(
        R.string.recsys_french, languageMap, "fr",
        R.string.recsys_german, "de",
        R.string.recsys_gujarati, "gu",
        R.string.recsys_hausa, "ha");
    StringUtils.putFourEntries(
        R.string.recsys_hindi, languageMap, "hi",
        R.string.recsys_indonesian, "id",
        R.string.recsys_italian, "it",
        R.string.recsys_japanese, "ja");
    StringUtils.putFourEntries(
        R.string.recsys_kannada, languageMap, "kn",
        R.string.recsys_kashmiri, "ks",
        R.string.recsys_korean, "ko",
        R.string.recsys_malayalam, "ml");
    StringUtils.putFourEntries(
        R.string.recsys_marathi, languageMap, "mr",
        R.string.recsys_norwegian, "no",
        R.string.recsys_odia, "or",
        R.string.recsys_polish, "pl");
    StringUtils.putFourEntries(
        R.string.recsys_portuguese, languageMap, "pt",
        R.string.recsys_punjabi, "pa",
        R.string.recsys_russian, "ru",
        R.string.recsys_spanish, "es");
    StringUtils.putFourEntries(
        R.string.recsys_swahili, languageMap, "sw",
        R.string.recsys_swedish, "sv",
        R.string.recsys_tamil, "ta",
        R.string.recsys_telugu, "te");
    StringUtils.putFourEntries(
        R.string.recsys_thai, languageMap, "th",
        R.string.recsys_turkish, "tr",
        R.string.recsys_ukrainian, "uk",
        R.string.recsys_urdu, "ur");
    // The three codes left over after the groups of four are added one at a time.
    languageMap.put("vi", R.string.recsys_vietnamese);
    languageMap.put("zh-tw", R.string.recsys_traditional_chinese);
    languageMap.put("zu", R.string.recsys_zulu);

    // Initial capacity 10, and ten keys are added below; each key also occurs in languageCodes but
    // maps to an option-title resource instead.
    HashMap<String, Integer> optionMap = new HashMap<String, Integer>(10, 1);
    languageOptionCodes = Collections.unmodifiableMap(optionMap);

    StringUtils.putFourEntries(
        R.string.bengali_language_option_title, optionMap, "bn",
        R.string.english_language_option_title, "en",
        R.string.french_language_option_title, "fr",
        R.string.hindi_language_option_title, "hi");
    StringUtils.putFourEntries(
        R.string.kannada_language_option_title, optionMap, "kn",
        R.string.marathi_language_option_title, "mr",
        R.string.swahili_language_option_title, "sw",
        R.string.tamil_language_option_title, "ta");
    // The last two option codes are added with plain puts after the two groups of four.
    optionMap.put("te", R.string.telgu_language_option_title);
    optionMap.put("ur", R.string.urdu_language_option_title);
  }
}
