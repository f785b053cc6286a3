package unnamed;

/**
 * Hears that the sign-in flow (account picker or login page) was closed, and whether the user
 * got signed in.
 */
public interface AccountPickerListener {
    void onFlowDismissed(boolean success);
}
