/*
 * Single-method interface whose implementations answer a yes-or-no availability query.
 */
package unnamed;

public interface AvailabilityCheck {
    boolean isAvailable();
}
