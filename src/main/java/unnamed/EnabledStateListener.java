package unnamed;

/**
 * Told each time an enabled state changes.
 */
public abstract class EnabledStateListener {
    public abstract void setEnabled(boolean enabled);
}
