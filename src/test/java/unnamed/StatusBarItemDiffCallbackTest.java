/*
 * Checks StatusBarItemDiffCallback through DiffUtil: items with the same type and id are the same
 * item, and a new title on such an item is a change in place. The diff helper turns each
 * dispatched update into a short text event, dropping counts and payloads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StatusBarItemDiffCallbackTest {
    /**
     * Only type, id and title vary; every other field is zero or null.
     */
    static StatusBarItem item(int type, String id, String title) {
        return new StatusBarItem(type, 0, null, title, id, 0L, null, null, null);
    }

    static List<String> diff(List<StatusBarItem> oldList, List<StatusBarItem> newList) {
        List<String> events = new ArrayList<>();
        DiffUtil.calculateDiff(new ListDiffCallback<>(oldList, newList, new StatusBarItemDiffCallback()))
                .dispatchUpdatesTo(new ListUpdateCallback() {
                    @Override public void onInserted(int position, int count) { events.add("insert " + position); }
                    @Override public void onRemoved(int position, int count) { events.add("remove " + position); }
                    @Override public void onMoved(int from, int to) { events.add("move " + from + "," + to); }
                    @Override public void onChanged(int position, int count, Object payload) { events.add("change " + position); }
                });
        return events;
    }

    @Test
    public void retitledItemChangesInPlaceAndOtherKindIsNewItem() {
        StatusBarItem a = item(1, "a", "A");
        List<String> events = diff(Arrays.asList(a, item(1, "b", "B")),
                Arrays.asList(a, item(1, "b", "B2"), item(2, "a", "A")));
        // DiffUtil dispatches from the end of the lists backwards, so the insert at 2 comes before
        // the change at 1.
        assertEquals(Arrays.asList("insert 2", "change 1"), events);
    }
}
