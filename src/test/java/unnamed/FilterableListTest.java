/*
 * Checks how the history list drops entries that cannot be restored while tracking the current
 * one. History builds the list from a current index and its entries, and each Entry reports only
 * whether it can be restored. removeInvalidEntries returns true when the current entry itself was
 * among those removed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class FilterableListTest {

    private static final class Entry implements HistoryEntry {
        final boolean restorable;

        Entry(boolean restorable) {
            this.restorable = restorable;
        }

        @Override public int getId() { return 0; }
        @Override public String getUrl() { return ""; }
        @Override public String getTitle() { return ""; }
        @Override public boolean canRestore() { return restorable; }
        @Override public byte[] getViewState() { return null; }
    }

    private static final class History extends FilterableList<Entry> {
        History(int index, Entry... entries) {
            // The entries are copied into an ArrayList because the list from Arrays.asList has a
            // fixed size, and removing from it would throw.
            super(index, new ArrayList<>(Arrays.asList(entries)));
        }

        @Override
        public void keepCurrentOnly() {
        }
    }

    @Test
    public void droppingEntriesKeepsTheCurrentOne() {
        Entry current = new Entry(true);
        History history = new History(2, new Entry(true), new Entry(false), current, new Entry(false));
        // The current entry at index 2 can be restored, so the result is false. Both unrestorable
        // entries go, leaving two, and the current entry moves from index 2 to 1.
        assertFalse(history.removeInvalidEntries());
        assertEquals(2, history.getCount());
        assertEquals(1, history.getCurrentIndex());
        assertSame(current, history.getEntry(1));
    }

    @Test
    public void reportsWhenTheCurrentEntryWasDropped() {
        History history = new History(1, new Entry(true), new Entry(false), new Entry(true));
        assertTrue(history.removeInvalidEntries());
        assertEquals(2, history.getCount());
        // The current entry at index 1 could not be restored and was dropped, and the current
        // index now points at 0, the entry before it.
        assertEquals(0, history.getCurrentIndex());
    }
}
