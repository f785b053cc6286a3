/*
 * Picks the news backend hosts for this device from a stored country preference, the SIM and the
 * default locale. createNewsConfig reads four device values once, walks regionalEndpoints in list
 * order and builds a HostConfig from the first endpoint whose matches accepts them. The final
 * FallbackEndpoint accepts any input, so a result is always found unless URL parsing fails for
 * every matching entry. An endpoint created with a language matches its country through the
 * preference or the locale only when the language agrees. Its list of device codes matches
 * regardless of language.
 */
package unnamed;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Holds the endpoint types, the ordered regionalEndpoints list and the factory createNewsConfig;
 * it keeps no per-instance state.
 */
public class NewsEndpoints {
    /**
     * One backend choice: three host URLs plus the values that matches compares against. The
     * fields are set once in the constructor.
     */
    public static class RegionalEndpoint {
        public final String baseUrl;
        public final String secureBaseUrl;
        public final String accountUrl;
        /**
         * Compared with the preference country and with the SIM and locale country codes.
         */
        public final String countryCode;
        /**
         * Compared only with the value from getSimMcc; a hit here ignores language.
         */
        public final List<String> countryCodes;
        /**
         * Null or empty means any language; when set, it must equal the language being checked.
         */
        public final String language;

        /**
         * The five-argument form leaves language null, so matchesLanguage accepts any code.
         */
        public RegionalEndpoint(String secureUrl, String plainUrl, String accountUrl, List<String> countryCodes, String country) {
            this(secureUrl, plainUrl, accountUrl, countryCodes, country, null);
        }

        /**
         * The argument order is secure URL first, then plain URL, the reverse of the field
         * declarations; swapping them would send secure requests to the plain host.
         */
        public RegionalEndpoint(String secureUrl, String plainUrl, String accountUrl, List<String> countryCodes, String country, String lang) {
            this.secureBaseUrl = secureUrl;
            this.baseUrl = plainUrl;
            this.accountUrl = accountUrl;
            // The list is stored as given; every entry in regionalEndpoints passes
            // Collections.singletonList or Arrays.asList.
            this.countryCodes = countryCodes;
            this.countryCode = country;
            this.language = lang;
        }

        /**
         * Used by the first two tests in matches; the device-code test bypasses it.
         */
        public final boolean matchesLanguage(String languageCode) {
            // TextUtils.isEmpty treats null and "" alike, so such an endpoint accepts any
            // languageCode, null included. Otherwise equals is used, and a null languageCode gives
            // false. Example: language "ru" accepts "ru" and rejects "uk".
            return TextUtils.isEmpty(language) || language.equals(languageCode);
        }

        /**
         * Three alternatives are tried in order, and any one is enough: the preference country and
         * language; the SIM or locale country with the locale language (localeCode receives the
         * locale language from createNewsConfig); or the getSimMcc value found in countryCodes.
         * countryCode.equals returns false for null, so missing SIM or locale values just fail
         * their test, but preferences must be non-null. Example: the Ukraine entry has "ua" and
         * "ru". A device with SIM country "ua" and locale language "uk" fails the second test, yet
         * still matches if its getSimMcc value is "255".
         */
        public boolean matches(KeyValue preferences, String simCountryCode, String localeCountryCode, String localeCode, String deviceCountryCode) {
            // Compare the given country and language
            if ((countryCode.equals(preferences.country) && matchesLanguage(preferences.language)) ||

                    // Compare country according to various sources
                    ((countryCode.equals(simCountryCode) || countryCode.equals(localeCountryCode)) && matchesLanguage(localeCode)) ||

                    // Compare generic country codes
                    countryCodes.contains(deviceCountryCode)
            ) {
                return true;
            }
            return false;
        }
    }

    // Fallback endpoint that matches any input.
    public static class FallbackEndpoint extends RegionalEndpoint {
        /**
         * The fallback has an empty country, an empty code list and a null language, but none of
         * these is consulted because matches is overridden. It must stay last in
         * regionalEndpoints, since any entry after it could never be chosen.
         */
        public FallbackEndpoint(String secureBaseUrl, String baseUrl, String accountUrl) {
            super(secureBaseUrl, baseUrl, accountUrl, Collections.<String>emptyList(), "");
        }

        @Override
        public boolean matches(KeyValue supportedCountry, String simCountryCode, String localeCountryCode, String deviceLanguage, String deviceCountryCode) {
            // Ignores every argument, including a null preference object.
            return true;
        }
    }

    // The order of regional endpoints matters, entries are checked sequentially going from the first
    // one to the last one. The first endpoint matching any relevant country will be used as backend
    // endpoint.
    public static final List<RegionalEndpoint> regionalEndpoints = Arrays.asList(
            // Indonesia
            new RegionalEndpoint(
                    "https://news-sg.mobile-feed.example/",
                    "http://news-sg.mobile-feed.example/",
                    "https://account-id.mobile-feed.example/",
                    Collections.singletonList("510"),
                    "id"
            ),

            // India and subcontinent
            new RegionalEndpoint(
                    "https://news-in.mobile-feed.example/",
                    "http://news-in.mobile-feed.example/",
                    "https://account-id.mobile-feed.example/",
                    Arrays.asList("404", "405"),
                    "in"
            ),

            // Bangladesh (in Bengali)
            new RegionalEndpoint(
                    "https://news-in.mobile-feed.example/bd/bn/",
                    "http://news-in.mobile-feed.example/",
                    "https://account-id.mobile-feed.example/",
                    Collections.singletonList("470"),
                    "bd", "bn"
            ),

            // Pakistan (in Urdu)
            new RegionalEndpoint(
                    "https://news-in.mobile-feed.example/pk/ur/",
                    "http://news-in.mobile-feed.example/",
                    "https://account-id.mobile-feed.example/",
                    Collections.singletonList("410"),
                    "pk", "ur"
            ),

            // South Africa
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/za/en/",
                    "http://news-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("655"),
                    "za"
            ),

            // Nigeria
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/ng/en/",
                    "http://news-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("621"),
                    "ng"
            ),

            // Tanzania
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/tz/en/",
                    "http://news-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("640"),
                    "tz"
            ),

            // Ghana
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/gh/en/",
                    "http://news-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("620"),
                    "gh"
            ),

            // Kenia
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/ke/en/",
                    "http://news-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("639"),
                    "ke"
            ),

            // Russia (in Russian)
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/ru/ru/",
                    "http://news-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("250"),
                    "ru", "ru"
            ),

            // Ukraine (in Russian)
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/ua/ru/",
                    "http://news-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("255"),
                    "ua", "ru"
            ),

            // Belarus (in Russian)
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/by/ru/",
                    "http://news-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("257"),
                    "by", "ru"
            ),

            // Zambia
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/zm/en/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("645"),
                    "zm", "en"
            ),

            // Uganda
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/ug/en/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("641"),
                    "ug", "en"
            ),

            // Zimbabwe
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/zw/en/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("648"),
                    "zw", "en"
            ),

            // Malawi
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/mw/en/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("650"),
                    "mw", "en"
            ),

            // South Sudan
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/ss/en/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("659"),
                    "ss", "en"
            ),

            // Cameroon
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/cm/fr/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("624"),
                    "cm", "fr"
            ),

            // Democratic Republic of the Congo
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/cd/fr/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("630"),
                    "cd", "fr"
            ),

            // Benin
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/bj/fr/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("616"),
                    "bj", "fr"
            ),

            // Burkina Faso
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/bf/fr/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("613"),
                    "bf", "fr"
            ),

            // Guinea
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/gn/fr/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("611"),
                    "gn", "fr"
            ),

            // Senegal
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/sn/fr/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("608"),
                    "sn", "fr"
            ),

            // Mali
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/ml/fr/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("610"),
                    "ml", "fr"
            ),

            // Niger
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/ne/fr/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("614"),
                    "ne", "fr"
            ),

            // Rwanda
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/rw/fr/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("635"),
                    "rw", "fr"
            ),

            // Cote d'Ivore
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/ci/fr/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("612"),
                    "ci", "fr"
            ),

            // Burundi
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/bi/fr/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("642"),
                    "bi", "fr"
            ),

            // Madagascar
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/mg/fr/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("646"),
                    "mg", "fr"
            ),

            // Chad
            new RegionalEndpoint(
                    "https://news-af.mobile-feed.example/td/fr/",
                    "http://cdn-af.mobile-feed.example/",
                    "https://account-af.mobile-feed.example/",
                    Collections.singletonList("622"),
                    "td", "fr"
            ),

            new FallbackEndpoint(
                    "https://news.feed-api.example/",
                    "http://news.feed-api.example/",
                    "https://account-us.mobile-feed.example/"
            ));

    /**
     * supportedCountry is both matched against and stored in the returned HostConfig. The origin
     * is APPLICATION_FALLBACK whichever endpoint wins.
     */
    public static HostConfig createNewsConfig(KeyValue supportedCountry) {
        // All four values are read once before the loop, so every endpoint is tested against the
        // same inputs.
        String simCountryCode = SystemUtils.getSimCountryCode();
        String localeCountryCode = AppUtils2.getCountryCode(Locale.getDefault());
        String localeLanguage = AppUtils2.getLanguageCode(Locale.getDefault());
        String deviceCountryCode = SystemUtils.infoProvider.getSimMcc();

        // Order decides ties. Example: preference country "bd" with language "en" fails the
        // Bangladesh entry, which requires "bn". Unless the SIM or locale country and the locale
        // language fit, or the getSimMcc value is "470", the search runs on to the fallback.
        for (RegionalEndpoint regionalEndpoint : regionalEndpoints) {
            if (regionalEndpoint.matches(supportedCountry, simCountryCode, localeCountryCode, localeLanguage, deviceCountryCode)) {
                try {
                    // The three URLs are parsed in the order secure, plain, account. A
                    // MalformedURLException from any of them drops this endpoint, and the loop
                    // continues with later matching ones, ending at the fallback.
                    return new HostConfig(new URL(regionalEndpoint.secureBaseUrl), new URL(regionalEndpoint.baseUrl),
                            new URL(regionalEndpoint.accountUrl), HostConfig.HostOrigin.APPLICATION_FALLBACK, supportedCountry);
                } catch (MalformedURLException ignored) {
                }
            }
        }

        // Reached only if no endpoint produced parseable URLs, which needs the fallback's own URLs
        // to fail parsing.
        throw new IllegalStateException();
    }
}
