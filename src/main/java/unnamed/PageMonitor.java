package unnamed;

/**
 * Hands the current page (a PageInfo, or null when none) to its listeners.
 */
public class PageMonitor {
    public final ListenerList<ResultListener6<PageInfo>> listeners = new ListenerList<>();

    public void addListener(ResultListener6<PageInfo> listener) {
        listeners.add(listener);
    }

    public ListenerList<ResultListener6<PageInfo>> getListeners() {
        return listeners;
    }
}
