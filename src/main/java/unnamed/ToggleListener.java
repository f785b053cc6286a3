package unnamed;

/**
 * Callbacks for a toggle's start and each change of its active state.
 */
public interface ToggleListener {
    void onStarted();

    void onStateChanged(boolean active);
}
