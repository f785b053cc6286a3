/*
 * Holds a history entry's fields as given and returns them from the HistoryEntry getters. copy
 * builds one from any HistoryEntry with only the title replaced.
 */
package unnamed;

/**
 * A stored entry of a tab's back/forward history.
 */
public class HistoryEntryData implements HistoryEntry {
    public final int id;
    public final String url;
    public final String title;
    /**
     * The constructor stores this array as given and getViewState returns the same reference, so a
     * caller's changes to it show in the entry.
     */
    public final byte[] viewState;
    public final boolean restorable;

    public HistoryEntryData(int id, String url, String title, byte[] viewState, boolean restorable) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.viewState = viewState;
        this.restorable = restorable;
    }

    /**
     * A copy of the entry under the given title.
     */
    public static HistoryEntryData copy(HistoryEntry entry, String title) {
        return new HistoryEntryData(entry.getId(), entry.getUrl(), title, entry.getViewState(), entry.canRestore());
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean canRestore() {
        return restorable;
    }

    @Override
    public byte[] getViewState() {
        return viewState;
    }
}
