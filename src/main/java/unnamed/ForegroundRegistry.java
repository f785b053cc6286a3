package unnamed;

/** The listeners that follow whether the main UI is in the foreground. */
public class ForegroundRegistry {
    public interface Listener {
        void onChanged(boolean inForeground);
    }

    public final ListenerList<Listener> listeners = new ListenerList<>();

    public boolean addListener(Listener listener) {
        return listeners.addListener(listener);
    }

    public boolean removeListener(Listener listener) {
        return listeners.remove(listener);
    }
}
