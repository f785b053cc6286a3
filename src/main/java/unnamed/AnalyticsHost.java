package unnamed;

/**
 * Holds the listeners that want the start page's display durations; created on first use on the
 * main thread.
 */
public class AnalyticsHost {
    public static AnalyticsHost instance;

    public final ListenerList<DurationListener> listeners = new ListenerList<>();

    public interface DurationListener {
        void onStartPageDuration(long durationMillis);
    }
}
