package unnamed;

/**
 * Decides which ad providers the ad config may use; the filter handed around is a
 * ProviderAvailability, which answers per provider.
 */
public interface ProviderFilter {
}
