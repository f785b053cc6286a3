package unnamed;

/**
 * Something that tells listeners when the app's UI comes to the foreground or leaves it, and the
 * answers a dialog it shows can give.
 */
public interface LifecycleListenerSet {

    interface Listener {
        void onForeground();

        void onBackground();
    }

    enum DialogResult {
        POSITIVE,
        NEGATIVE,
        CANCEL
    }
}
