package unnamed;

/**
 * Access to the stored countries; the generated CountryDao implements it.
 */
public abstract class AbstractCountryDao {
}
