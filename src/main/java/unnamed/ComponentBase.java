package unnamed;

/**
 * A component that shares one fetch configuration with the other components of its fetch.
 */
public abstract class ComponentBase {
    public final FetchConfig config;

    public ComponentBase(FetchConfig config) {
        this.config = config;
    }
}
