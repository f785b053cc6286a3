/*
 * Requests a named permission, optionally with a dialog, and reports through an empty callback
 * type.
 */
package unnamed;

public interface PermissionRequester {
    interface Callback {
    }

    void request(String permission, boolean showRequestDialog,
                 Callback callback);
}
