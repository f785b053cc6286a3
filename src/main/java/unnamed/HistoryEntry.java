package unnamed;

/**
 * One entry of a tab's back/forward history.
 */
public interface HistoryEntry {
    int getId();

    String getUrl();

    String getTitle();

    /**
     * Whether the entry can still be opened again; entries that cannot are dropped from the
     * history.
     */
    boolean canRestore();

    /**
     * The saved view state of the page, or null.
     */
    byte[] getViewState();
}
