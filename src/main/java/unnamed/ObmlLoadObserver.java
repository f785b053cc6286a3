package unnamed;

/**
 * Watches a navigation started from a context menu on an OBML page, for the host that asked for
 * it. The host hears of the load through its callback.
 */
public class ObmlLoadObserver implements LoadObserver {
    public final LoadObserver.LoadObserverCallback callbacks;
    public final ContextMenuRequest menu;

    public ObmlLoadObserver(LoadObserver.LoadObserverCallback callbacks, ContextMenuRequest menu) {
        this.callbacks = callbacks;
        this.menu = menu;
    }
}
