/*
 * Three boolean state queries: active, visible and enabled.
 */
package unnamed;

public interface StateQueryable {
    boolean isActive();

    boolean isVisible();

    boolean isEnabled();
}
