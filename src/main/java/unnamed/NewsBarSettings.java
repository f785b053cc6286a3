package unnamed;

/**
 * The news bar's setting, as the notifier reports to it.
 */
public final class NewsBarSettings {

    /** Told whether the news bar is showing, each time the notifier shows or hides it. */
    public interface BarStateListener extends NewsBarNotifier.Listener {
        void onResult(boolean shown);
    }

    private NewsBarSettings() {
    }
}
