/*
 * Checks the static flag registry. A task waits until every bit of its mask has been set and then
 * runs once. It runs at once if those bits are already set, and it never runs after being
 * cancelled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class FeatureFlags2Test {

    @Before
    public void reset() {
        // The state and the waiting list are static, so each test starts from zero with no pending
        // tasks.
        FeatureFlags2.state = 0;
        FeatureFlags2.waiting.clear();
    }

    @Test
    public void taskRunsOnceWhenEveryBitOfItsMaskIsSet() {
        List<String> ran = new ArrayList<>();
        FeatureFlags2.runWhenFlagsSet(() -> ran.add("a"), 1 | 4);
        FeatureFlags2.setFlag(1);
        assertTrue(ran.isEmpty());
        assertFalse(FeatureFlags2.isEnabled(5));
        // Setting 4 completes mask 5 and runs "a". The later 4 | 8 adds bit 8 but runs nothing
        // new, so the count stays at one.
        FeatureFlags2.setFlag(4);
        FeatureFlags2.setFlag(4 | 8);
        assertEquals(1, ran.size());
        assertTrue(FeatureFlags2.isEnabled(5));
        // Bits set already: the task runs at once.
        FeatureFlags2.runWhenFlagsSet(() -> ran.add("b"), 8);
        assertEquals("[a, b]", ran.toString());
        // Bits 1, 4 and 8 add up to 13, which is written as 0xd.
        assertEquals("0xd", FeatureFlags2.getStartupState());
    }

    @Test
    public void cancelledTaskDoesNotRun() {
        List<String> ran = new ArrayList<>();
        Runnable task = () -> ran.add("a");
        FeatureFlags2.runWhenFlagsSet(task, 2);
        FeatureFlags2.cancel(task);
        FeatureFlags2.setFlag(2);
        assertTrue(ran.isEmpty());
    }
}
