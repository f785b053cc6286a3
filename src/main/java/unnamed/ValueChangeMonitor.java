package unnamed;

/**
 * Keeps a value change listener registered with the news feed's comment service while it is
 * started; the service tells the listener of the current user's level.
 */
public class ValueChangeMonitor {
    public final ValueChangeListener listener;

    public ValueChangeMonitor(ValueChangeListener listener) {
        this.listener = listener;
    }

    public void start() {
        AppContext.getNewsFacade().getNewsFeed().articleLoader.addListener(listener);
    }

    public void stop() {
        AppContext.getNewsFacade().getNewsFeed().articleLoader.listeners.remove(listener);
    }
}
