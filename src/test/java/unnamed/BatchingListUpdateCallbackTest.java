package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class BatchingListUpdateCallbackTest {

    @Test
    public void mergesAdjacentRemovalsAndFlushesBeforeInsert() {
        List<String> events = new ArrayList<>();
        BatchingListUpdateCallback batching = new BatchingListUpdateCallback(new ItemRangeListener() {
            @Override public void onInserted(int position, int count) { events.add("insert " + position + "," + count); }
            @Override public void onRemoved(int position, int count) { events.add("remove " + position + "," + count); }
            @Override public void onMoved(int from, int to) { events.add("move " + from + "," + to); }
            @Override public void onChanged(int position, int count, Object payload) { events.add("change " + position + "," + count); }
        });
        batching.onRemoved(5, 2);
        batching.onRemoved(5, 3);
        batching.onInserted(1, 1);
        assertEquals(List.of("remove 5,5", "insert 1,1"), events);
    }
}
