package unnamed;

/**
 * Holds a fixed flag. The completion callback does nothing.
 */
public final class EnabledFlagCallback implements NavStackMenuPopup.NavStackMenuListener {
    public final boolean enabled;

    public EnabledFlagCallback(boolean z) {
        enabled = z;
    }

    @Override
    public void onMenuDismissed() {
    }
}
