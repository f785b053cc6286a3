/*
 * Checks that BaseListAdapter passes its differ's range updates to RecyclerView adapter observers
 * and reports the differ's current list size as its item count. Submitting a list when none is
 * shown, or submitting null, takes effect at once, so no looper or background step is needed
 * between calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {
    /**
     * This is the smallest concrete adapter. View creation returns null and binding does nothing
     * because no views are laid out, and items match by String.equals.
     */
    static class Adapter extends BaseListAdapter<String, RecyclerView.ViewHolder> {
        Adapter() {
            super(new MyersDiff.ItemCallback<String>() {
                @Override public boolean areItemsTheSame(String a, String b) { return a.equals(b); }
                @Override public boolean areContentsTheSame(String a, String b) { return a.equals(b); }
            });
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
    }

    @Test
    public void submittedListsReachTheAdapterAsRangeChanges() {
        Adapter adapter = new Adapter();
        List<String> events = new ArrayList<>();
        // The observer records inserts, removals and moves as text. Change notifications are not
        // overridden, so they would not show up in events.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { events.add("insert " + start + "," + count); }
            @Override public void onItemRangeRemoved(int start, int count) { events.add("remove " + start + "," + count); }
            @Override public void onItemRangeMoved(int from, int to, int count) { events.add("move " + from + "," + to); }
        });
        adapter.differ.submitList(Arrays.asList("a", "b", "c"));
        assertEquals(3, adapter.getItemCount());
        adapter.differ.submitList(null);
        assertEquals(0, adapter.getItemCount());
        // Three items are inserted from position 0, then null removes all three.
        assertEquals(Arrays.asList("insert 0,3", "remove 0,3"), events);
    }
}
