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
        handler.enqueueOrRun(() -> ran.add("a"));
        handler.enqueueOrRun(() -> ran.add("b"));
        assertEquals(0, ran.size());
        handler.runPending();
        assertEquals("[a, b]", ran.toString());
        assertNull(handler.enqueueOrRun(() -> ran.add("c")));
        handler.runPending();
        assertEquals("[a, b, c]", ran.toString());
    }
}
