package unnamed;

/**
 * The app's local database of country data.
 */
public abstract class LocalDatabase extends Database {
    public abstract CountryDao countryDao();
}
