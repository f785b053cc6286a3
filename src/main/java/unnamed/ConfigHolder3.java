/*
 * Immutable holder for a single CharMatcher that is set at construction.
 */
package unnamed;

public final class ConfigHolder3 {
    public final CharMatcher config;

    public ConfigHolder3(CharMatcher charMatcher) {
        this.config = charMatcher;
    }
}
