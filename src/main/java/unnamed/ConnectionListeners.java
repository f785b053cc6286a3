/*
 * Both attach and detach have empty bodies, so calling them has no effect.
 */
package unnamed;

public final class ConnectionListeners {
    public static void attach(SnackbarMessage.SnackbarCallback listenerHolder, SnackbarMessage.DismissReason key) {
    }

    public static void detach(SnackbarMessage.SnackbarCallback listenerHolder) {
    }
}
