package unnamed;

/** Callback that forwards enabled-state changes to a target listener. */
public final class ToggleSetting extends PermissionCallback {
    public final ToggleListener target;

    /** Construct a new instance. */
    public ToggleSetting(ToggleListener fn) {
        target = fn;
    }

    @Override
    public void setEnabled(boolean enable) {
        target.onToggled(enable);
    }
}
