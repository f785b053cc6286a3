/*
 * Implements ConfigHolder6 without adding any members of its own.
 */
package unnamed;

public final class DefaultConfigHolder implements ConfigHolder6 {
}
