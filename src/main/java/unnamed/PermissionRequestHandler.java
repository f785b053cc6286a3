package unnamed;

/**
 * Permission request that forwards the decision for the given permissions.
 */
public final class PermissionRequestHandler implements BrowserTab2.PermissionRequest {

    public final PermissionPrompt.PermissionCallback callback;
    public final String[] permissions;

    /**
     * @param callback    callback to be notified about the decision.
     * @param permissions requested permission names.
     */
    public PermissionRequestHandler(PermissionPrompt.PermissionCallback callback, String[] permissions) {
        this.callback = callback;
        this.permissions = permissions;
    }

    @Override
    public final void proceed() {
        // Forwards the callback and permission names as given at construction.
        BrowserTab2.requestPermissions(callback, permissions);
    }

    @Override
    public void onDenied(String[] denied) {
        // Passes this request and the denied subset on together.
        PermissionDispatch.dispatch(this, denied);
    }

    @Override
    @Exposed
    public void disallow() {
        // Both disallow() and cancel() defer to the interface defaults.
        BrowserTab2.PermissionRequest.super.disallow();
    }

    @Override
    @Exposed
    public void cancel() {
        BrowserTab2.PermissionRequest.super.cancel();
    }

}
