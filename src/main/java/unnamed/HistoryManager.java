package unnamed;

/**
 * The app's browsing history service; its store holds the entries the history views show.
 */
public class HistoryManager {
    public final HistoryStore store;

    public HistoryManager(HistoryStore store) {
        this.store = store;
    }
}
