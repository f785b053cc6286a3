/*
 * Immutable wrapper carrying one Config reference, set once at construction.
 */
package unnamed;

public final class ConfigHolder7 {
    public final Config config;

    public ConfigHolder7(Config config) {
        this.config = config;
    }
}
