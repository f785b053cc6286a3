/*
 * Looks up a language's name in its own language from its code. A null or empty code falls back to
 * the default locale's code, and every code is normalized before lookup. The table is loaded into
 * a static map on the first call. A miss on a code that contains an underscore retries with the
 * part before the first underscore, and null is returned when both lookups miss.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.loc.Localize;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps language codes to the names of the languages in their own language.
 */
public class LanguageNames {

    /**
     * Shared by all callers and filled on the first lookup; this class never clears it.
     */
    public static final Map<String, String> localeNames = new HashMap<>();

    public static String getLanguageName(String languageCode) {
        // TextUtils.isEmpty is true for both null and "", so either input uses the default locale.
        if (TextUtils.isEmpty(languageCode)) {
            languageCode = Localize.getLocaleCode(Localize.getDefaultLocale());
        }
        // Table keys are lowercase and put '_' between language and region, so lookups hit only
        // when normalization yields that form.
        languageCode = Localize.normalizeLanguageCode(languageCode);
        if (localeNames.isEmpty()) {
            // Entries alternate code then name, so the array must keep an even length or the i + 1
            // read goes past its end.
            String[] localeNameCodes = {
                    "af", "Afrikaans",
                    "ar", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629",
                    "az", "Az\u0259rbaycan",
                    "bg", "\u0411\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438",
                    "bn", "\u09ac\u09be\u0982\u09b2\u09be",
                    "cs", "\u010ce\u0161tina",
                    "de", "Deutsch",
                    "en", "English",
                    "en_gb", "English (United Kingdom)",
                    "es", "Espa\u00f1ol",
                    "es_es", "Espa\u00f1ol (Espa\u00f1a)",
                    "fa", "\u0641\u0627\u0631\u0633\u06cc",
                    "fi", "Suomi",
                    "fr", "Fran\u00e7ais",
                    "fr_ca", "Fran\u00e7ais (Canada)",
                    "gu", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0",
                    "hi", "\u0939\u093f\u0928\u094d\u0926\u0940",
                    "hr", "Hrvatski",
                    "hu", "Magyar",
                    "in", "Bahasa Indonesia",
                    "it", "Italiano",
                    "ja", "\u65e5\u672c\u8a9e",
                    "ka", "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8",
                    "kn", "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1",
                    "ko", "\ud55c\uad6d\uc5b4",
                    "ml", "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02",
                    "mr", "\u092e\u0930\u093e\u0920\u0940",
                    "ms", "Bahasa Melayu",
                    "pl", "Polski",
                    "pt", "Portugu\u00eas",
                    "pt_br", "Portugu\u00eas (Brasil)",
                    "ro", "Rom\u00e2n\u0103",
                    "ru", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439",
                    "si", "\u0dc3\u0dd2\u0d82\u0dc4\u0dbd",
                    "sk", "Sloven\u010dina",
                    "sr", "\u0421\u0440\u043f\u0441\u043a\u0438",
                    "sv", "Svenska",
                    "sw", "Kiswahili",
                    "ta", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd",
                    "te", "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41",
                    "th", "\u0e44\u0e17\u0e22",
                    "tr", "T\u00fcrk\u00e7e",
                    "uk", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430",
                    "ur", "\u0627\u0631\u062f\u0648",
                    "vi", "Ti\u1ebfng Vi\u1ec7t",
                    "zh", "\u4e2d\u6587(\u4e2d\u56fd)",
            };
            for (int i = 0; i < localeNameCodes.length; i += 2) {
                localeNames.put(localeNameCodes[i], localeNameCodes[i + 1]);
            }
        }
        String languageName = localeNames.get(languageCode);
        // Example: "de_at" is absent, so it is cut to "de" and yields "Deutsch"; "en_gb" matches
        // directly, and "xx", which has no underscore, returns null.
        if (languageName == null && languageCode.indexOf('_') != -1) {
            languageCode = languageCode.substring(0, languageCode.indexOf('_'));
            languageName = localeNames.get(languageCode);
        }
        return languageName;
    }
}
