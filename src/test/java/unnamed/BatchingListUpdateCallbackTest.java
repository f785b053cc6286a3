package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class BatchingListUpdateCallbackTest {

    private final List<String> events = new ArrayList<>();
    private final BatchingListUpdateCallback batching = new BatchingListUpdateCallback(new ItemRangeListener() {
        @Override public void onInserted(int position, int count) { events.add("insert " + position + "," + count); }
        @Override public void onRemoved(int position, int count) { events.add("remove " + position + "," + count); }
        @Override public void onMoved(int from, int to) { events.add("move " + from + "," + to); }
        @Override public void onChanged(int position, int count, Object payload) { events.add("change " + position + "," + count); }
    });

    @Test
    public void mergesAdjacentRemovalsAndFlushesBeforeInsert() {
        batching.onRemoved(5, 2);
        batching.onRemoved(5, 3);
        batching.onInserted(1, 1);
        assertEquals(List.of("remove 5,5", "insert 1,1"), events);
    }

    // A removal after the pending range's start (rows 5-6 gone, then the row now at 6, once 8) and a
    // move overlapping the pending move are passed on as they came, not merged into other rows.
    @Test
    public void removalAfterThePendingStartAndOverlappingMovesStayApart() {
        batching.onRemoved(5, 2);
        batching.onRemoved(6, 1);
        batching.onMoved(5, 3);
        batching.onMoved(4, 2);
        batching.dispatchLastEvent();
        assertEquals(List.of("remove 5,2", "remove 6,1", "move 5,3", "move 4,2"), events);
    }
}
