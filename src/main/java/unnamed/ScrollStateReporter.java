package unnamed;

/**
 * Tells a listener, when one is set, that the tab gallery's scroll has moved; lastScrollFactor
 * is the scroll last reported.
 */
public final class ScrollStateReporter {
    public interface Listener {
        void onScrollStateChanged(int state);
    }

    public static Listener listener;
    public static float lastScrollFactor;

    private ScrollStateReporter() {
    }

    public static boolean isActive() {
        return listener != null;
    }

    public static void notifyChanged(int state) {
        listener.onScrollStateChanged(state);
    }
}
