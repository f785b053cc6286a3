package unnamed;

/**
 * Whether the top bar may hide itself while a page scrolls, and requests to bring it back. The
 * bar listens through TopBarController.listener.
 */
public final class TopBarController {

    public interface Listener {
        void onAutoHideChanged(boolean enabled);

        void onRevealRequested(boolean animate);
    }

    public static boolean autoHideEnabled = true;
    public static Listener listener;

    private TopBarController() {
    }

    public static void setAutoHideEnabled(boolean enabled) {
        if (autoHideEnabled == enabled) {
            return;
        }
        autoHideEnabled = enabled;
        if (listener != null) {
            listener.onAutoHideChanged(enabled);
        }
    }

    public static void reveal(boolean animate) {
        if (listener != null) {
            listener.onRevealRequested(animate);
        }
    }
}
