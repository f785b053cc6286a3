/*
 * Keeps a SelectedCountryRepository, passing it to NullChecks.checkParameter before it is stored.
 */
package unnamed;

public final class SelectedCountryHolder {
    public final SelectedCountryRepository repository;

    public SelectedCountryHolder(SelectedCountryRepository selectedCountryRepository) {
        NullChecks.checkParameter(selectedCountryRepository, "selectedCountryRepository");
        this.repository = selectedCountryRepository;
    }
}
