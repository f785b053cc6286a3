/*
 * Checks that BooleanStateNotifier keeps the last value given to onChanged and calls onActivated
 * or onDeactivated on its listeners. The expected ["on", "off"] shows that onChanged calls neither
 * refresh callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BooleanStateNotifierTest {
    @Test
    public void tellsItsListenersWhenThePageTurnsOnAndOff() {
        List<String> calls = new ArrayList<>();
        BooleanStateNotifier notifier = new BooleanStateNotifier();
        notifier.listeners.add(new PageRefreshListener() {
            public void onRefreshStarted() { calls.add("start"); }
            public void onRefreshFinished() { calls.add("end"); }
            public void onActivated() { calls.add("on"); }
            public void onDeactivated() { calls.add("off"); }
        });
        // Leaving out onActivated and onDeactivated compiles only if PageRefreshListener gives
        // them default bodies, so this listener records nothing in this test.
        notifier.listeners.add(new PageRefreshListener() {
            public void onRefreshStarted() { calls.add("start2"); }
            public void onRefreshFinished() { calls.add("end2"); }
        });
        notifier.onChanged(true);
        assertTrue(notifier.value);
        notifier.onChanged(false);
        assertEquals(List.of("on", "off"), calls);
    }
}
