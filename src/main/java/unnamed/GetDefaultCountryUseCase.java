package unnamed;

import java.util.Locale;

/**
 * What the phone-number screen needs to pick a starting country: the stored number's region,
 * the locale and the country lookup.
 */
public final class GetDefaultCountryUseCase {
    public final UserProfileStorage repository;
    public final Locale locale;
    public final CountryInfoFactory countryInfoFactory;

    public GetDefaultCountryUseCase(UserProfileStorage repository, Locale locale, CountryInfoFactory countryInfoFactory) {
        this.repository = repository;
        this.locale = locale;
        this.countryInfoFactory = countryInfoFactory;
    }
}
