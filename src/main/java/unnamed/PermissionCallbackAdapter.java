/*
 * Adapts a boolean result to a permission callback: true calls onAllow and false calls onDeny,
 * exactly one per result.
 */
package unnamed;

public final class PermissionCallbackAdapter implements BooleanCallback {

    public final PermissionPrompt.PermissionCallback callback;

    public PermissionCallbackAdapter(PermissionPrompt.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean access) {
        if (access)
            callback.onAllow();
        else
            callback.onDeny();
    }
}
