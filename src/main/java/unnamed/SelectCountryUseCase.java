package unnamed;

/**
 * Stores the country the user picked, for everyone watching the selected country.
 */
public final class SelectCountryUseCase {
    public final SelectedCountryRepository repository;

    public SelectCountryUseCase(SelectedCountryRepository repository) {
        this.repository = repository;
    }

    /** Makes country the selected one; must be called on the main thread. */
    public final void save(CountryWithCallingCode country) {
        repository.items.setValue(country);
    }
}
