/*
 * Exposes a timestamp together with active, enabled and visible flags.
 */
package unnamed;

public interface FlagProvider {
    long getTimestamp();

    boolean isActiveFlag();

    boolean isEnabledFlag();

    boolean isVisibleFlag();
}
