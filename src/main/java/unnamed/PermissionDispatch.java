package unnamed;

/**
 * Answers a page's permission request whose permissions were denied.
 */
public final class PermissionDispatch {
    private PermissionDispatch() {
    }

    public static void dispatch(PermissionRequestHandler request, String[] denied) {
        request.callback.onDeny();
    }
}
