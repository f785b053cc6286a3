package unnamed;

/**
 * Key handling that an activity hands on to its top fragment.
 */
public final class KeyHandling {

    /** A fragment that takes over the back and menu keys while it is on top. */
    public interface StateCheck {
        void handleBack();

        void handleMenu();
    }
}
