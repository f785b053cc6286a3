package unnamed;

/**
 * A tab's back/forward history: its entries and which of them is current.
 */
public interface NavigationHistory {
    HistoryEntry getEntry(int index);

    int getCurrentIndex();

    int getCount();

    /**
     * Drops the entries that can no longer be restored; answers whether the current one was among
     * them.
     */
    boolean removeInvalidEntries();

    /**
     * Drops every entry but the current one.
     */
    void keepCurrentOnly();
}
