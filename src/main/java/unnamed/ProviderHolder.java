/*
 * Wraps a single Provider2 reference in a final field set once at construction.
 */
package unnamed;

public final class ProviderHolder {
    public final Provider2 provider;

    public ProviderHolder(Provider2 provider) {
        this.provider = provider;
    }
}
