/*
 * Holds a ChildSource given at construction and returns that same instance from build(), after a
 * non-null check.
 */
package unnamed;

public final class ConfigBuilder implements ComponentBuilder {

    public final ChildSource config;

    public ConfigBuilder(ChildSource config) {
        this.config = config;
    }

    @Override
    public final ChildSource build() {
        NullChecks.requireNonNull(config);
        return config;
    }
}
