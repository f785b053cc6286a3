package unnamed;

import com.opera.android.freemusic2.events.CountryChangedEvent;

/**
 * Saves the free-music country the user picked and tells the open free-music pages.
 */
public final class SelectCountryUseCase2 {
    public final CountryRepository countryRepository;

    public SelectCountryUseCase2(CountryRepository countryRepository) {
        this.countryRepository = countryRepository;
    }

    public final void execute(Country country) {
        this.countryRepository.saveSelectedCountry(country);
        EventBus.post(new CountryChangedEvent());
    }
}
