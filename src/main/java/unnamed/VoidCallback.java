/*
 * A callback with no arguments and no result that its holder calls to run an action.
 */
package unnamed;

public interface VoidCallback {
    void run();
}
