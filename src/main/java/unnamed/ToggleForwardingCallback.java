package unnamed;

/** Callback that forwards permission results to a target listener. */
public final class ToggleForwardingCallback extends PermissionCallback {
    public final ToggleListener target;

    /** Construct a new instance. */
    public ToggleForwardingCallback(ToggleListener fn) {
        target = fn;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        target.onPermissionResult(granted);
    }
}
