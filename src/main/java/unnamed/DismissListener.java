package unnamed;

/**
 * Hears that a dialog of the sign-in flow went away.
 */
public interface DismissListener {
    void onDismissed();
}
