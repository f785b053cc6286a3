/*
 * Single-method callback for back presses whose boolean result goes back to the caller.
 */
package unnamed;

public interface BackPressListener {
    boolean onBackPressed();
}
