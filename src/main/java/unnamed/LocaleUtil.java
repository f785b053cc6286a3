package unnamed;

import java.util.Locale;

/**
 * Locale helpers for the free music country choice.
 */
public final class LocaleUtil {
    private LocaleUtil() {
    }

    /** The locale's ISO country code, empty when the locale names no country. */
    public static String getCountry(Locale locale) {
        return locale.getCountry();
    }
}
