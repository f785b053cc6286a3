package unnamed;

/**
 * Something whose enabled state can be set.
 */
public interface EnabledStateTarget {
    void setEnabled(boolean enabled);
}
