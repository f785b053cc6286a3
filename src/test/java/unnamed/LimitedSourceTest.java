/*
 * Checks that LimitedSource passes a wrapped source's items on in batches no larger than its limit
 * and keeps the rest for later calls. Once it holds a remainder, it reports progress for that
 * remainder itself instead of asking the wrapped source again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class LimitedSourceTest {
    /** A source that holds a list and hands it over once, as the news sections do. */
    static class OnceSource implements DataSource4<Integer> {
        List<Integer> items = new ArrayList<>();
        /**
         * Counts setProgressListener calls, so the test can tell whether LimitedSource went back
         * to the source.
         */
        int asked;

        @Override
        public boolean hasMore() {
            // The source never reports more, so any later hasMore of true must come from the items
            // LimitedSource is holding back.
            return false;
        }

        @Override
        public List<Integer> getItems() {
            List<Integer> ret = items;
            items = new ArrayList<>();
            return ret;
        }

        @Override
        public void setListener(DataListener listener) {
        }

        @Override
        public void setProgressListener(ProgressListener listener) {
            asked++;
            listener.onProgress(items.size());
        }
    }

    @Test
    public void handsOutBatchesAndAnswersFromWhatIsLeft() {
        OnceSource source = new OnceSource();
        source.items.addAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8));
        // A limit of 6 on 8 items should hand out 1 to 6 first and keep 7 and 8.
        LimitedSource<Integer> limited = new LimitedSource<>(source, 6);
        int[] reported = new int[1];

        limited.setProgressListener(n -> reported[0] = n);
        // The first listener is answered by the source itself, which reports all 8 items.
        assertEquals(1, source.asked);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), limited.getItems());
        assertTrue(limited.hasMore());

        limited.setProgressListener(n -> reported[0] = n);
        assertEquals("the rest is answered without asking the source", 1, source.asked);
        // The second answer is the 2 items left after the batch of 6.
        assertEquals(2, reported[0]);
        assertEquals(Arrays.asList(7, 8), limited.getItems());
        // After the remainder is handed out, nothing is left and the source has no more to give.
        assertTrue(!limited.hasMore());
    }
}
