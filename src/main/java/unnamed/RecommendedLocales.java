package unnamed;

import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The news locales suggested for the device: from where it is and from its language settings. */
public final class RecommendedLocales {
    private RecommendedLocales() {
    }

    /**
     * One locale for each country source (mobile network, SIM card, phone settings), each with
     * the phone's language; a country told by several sources comes several times.
     */
    public static List<KeyValue> getFollowedLocales() {
        String language = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
        List<KeyValue> result = new ArrayList<>();
        for (CountryLocation location : new GeoIpLocationSource().getCountryLocations()) {
            result.add(new KeyValue(location.country.toLowerCase(Locale.US), language));
        }
        return result;
    }

    /** The phone's languages in their order of preference, each with its country. */
    public static List<KeyValue> getDefaultLocales() {
        LocaleList locales = LocaleList.getDefault();
        List<KeyValue> result = new ArrayList<>(locales.size());
        for (int i = 0; i < locales.size(); i++) {
            Locale locale = locales.get(i);
            result.add(new KeyValue(locale.getCountry().toLowerCase(Locale.US),
                    locale.getLanguage().toLowerCase(Locale.US)));
        }
        return result;
    }
}
