/*
 * A one-method contract for a source that reports whether a feature is on.
 */
package unnamed;

public interface FlagSource {
    boolean isEnabled();
}
