package unnamed;

/** Callback that forwards enabled-state changes to a target listener. */
public final class ToggleForwardingCallback extends PermissionCallback {
    public final ToggleListener target;

    /** Construct a new instance. */
    public ToggleForwardingCallback(ToggleListener fn) {
        target = fn;
    }

    @Override
    public void onStateChanged(boolean enable) {
        target.onStateChanged(enable);
    }
}
