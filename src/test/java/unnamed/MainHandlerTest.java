/*
 * Checks that MainHandler holds enqueued tasks until flush and then runs them in the order they
 * were added. It also checks that a task added after a flush still runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MainHandlerTest {
    @Test
    public void queuesUntilPendingRunThenRunsAtOnce() {
        List<String> ran = new ArrayList<>();
        MainHandler handler = new MainHandler();
        handler.enqueue(() -> ran.add("a"));
        handler.enqueue(() -> ran.add("b"));
        // Nothing has run before the first flush.
        assertEquals(0, ran.size());
        handler.flush();
        assertEquals("[a, b]", ran.toString());
        // After a flush, enqueue answers null, and "c" has run by the time the next flush returns.
        assertNull(handler.enqueue(() -> ran.add("c")));
        handler.flush();
        assertEquals("[a, b, c]", ran.toString());
    }
}
