package unnamed;

/**
 * Provides a {@link Lifecycle2}.
 */
public interface Source2 {

    /**
     * Returns the Lifecycle of the provider.
     *
     * @return The lifecycle of the provider.
     */
    Lifecycle2 getSource();
}
