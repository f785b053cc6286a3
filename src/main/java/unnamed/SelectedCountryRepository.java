package unnamed;

/**
 * Holds the country selected by the user.
 */
public final class SelectedCountryRepository {

    /**
     * Final, so users always share this one holder; only its content changes.
     */
    public final LiveDataHolder<CountryWithCallingCode> items = new LiveDataHolder<>();
}
