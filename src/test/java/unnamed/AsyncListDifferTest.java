/*
 * Tests how AsyncListDiffer delivers list changes to an ItemRangeListener, recorded as text. A
 * first list, or a null list, is applied at once. A diff between two non-null lists is queued in
 * background and is applied only after runBackground runs the queued jobs and idles the main
 * looper. The differ built in differ() and each test share the events and background lists, so a
 * test can check state both before and after the diff runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AsyncListDifferTest {
    /**
     * Each listener callback appends text such as "insert 0,2", so one assertEquals compares the
     * whole sequence of range updates.
     */
    final List<String> events = new ArrayList<>();
    /**
     * background::add is the executor given to ParallelTask, so diff jobs collect here instead of
     * running until the test decides.
     */
    final List<Runnable> background = new ArrayList<>();

    AsyncListDiffer<String> differ() {
        ItemRangeListener updates = new ItemRangeListener() {
            @Override public void onInserted(int position, int count) { events.add("insert " + position + "," + count); }
            @Override public void onRemoved(int position, int count) { events.add("remove " + position + "," + count); }
            @Override public void onMoved(int from, int to) { events.add("move " + from + "," + to); }
            @Override public void onChanged(int position, int count, Object payload) { events.add("change " + position + "," + count); }
        };
        MyersDiff.ItemCallback<String> items = new MyersDiff.ItemCallback<String>() {
            // Items match by String.equals, so replacing a string is reported as a remove plus an
            // insert, not as a change.
            @Override public boolean areItemsTheSame(String a, String b) { return a.equals(b); }
            @Override public boolean areContentsTheSame(String a, String b) { return a.equals(b); }
        };
        return new AsyncListDiffer<>(updates, new ParallelTask<>(null, background::add, items));
    }

    void runBackground() {
        // Iterating a copy means a job that queues more work cannot break the loop. Idling the
        // main looper then delivers whatever the jobs posted to the main thread.
        for (Runnable r : new ArrayList<>(background)) r.run();
        background.clear();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstListInsertsAndNullRemovesAll() {
        AsyncListDiffer<String> differ = differ();
        differ.submitList(Arrays.asList("a", "b"));
        differ.submitList(null);
        // A first list of two gives "insert 0,2" without any background step, and null removes
        // both rows.
        assertEquals(Arrays.asList("insert 0,2", "remove 0,2"), events);
        assertEquals(0, differ.currentList.size());
    }

    @Test
    public void diffOfTwoListsIsAppliedOnTheMainThread() {
        AsyncListDiffer<String> differ = differ();
        differ.submitList(Arrays.asList("a", "b"));
        events.clear();
        differ.submitList(Arrays.asList("a", "c"));
        // Until the queued diff runs, currentList still holds the old list.
        assertEquals(Arrays.asList("a", "b"), differ.currentList);
        runBackground();
        // For [a,b] to [a,c], b at index 1 is removed and c is inserted at index 1.
        assertEquals(Arrays.asList("remove 1,1", "insert 1,1"), events);
        assertEquals(Arrays.asList("a", "c"), differ.currentList);
    }

    @Test
    public void staleDiffIsDropped() {
        AsyncListDiffer<String> differ = differ();
        differ.submitList(Arrays.asList("a"));
        differ.submitList(Arrays.asList("b"));
        differ.submitList(Arrays.asList("a"));
        events.clear();
        // The diff queued for ["b"] is stale once ["a"] is submitted again, so its result is
        // dropped and no range events reach the listener.
        runBackground();
        assertEquals(Arrays.asList("a"), differ.currentList);
        assertEquals(Arrays.asList(), events);
    }
}
