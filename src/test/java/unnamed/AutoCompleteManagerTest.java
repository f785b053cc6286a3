/*
 * Checks that a lookup that throws for one prefix does not stop AutoCompleteManager from
 * completing later input. Every scheduler is an ExecutorScheduler over Runnable::run, so each
 * emitInput finishes its work before it returns and the assertion can follow at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class AutoCompleteManagerTest {
    @Test
    public void aFailedLookupLeavesLaterPrefixesCompleted() {
        Scheduler now = new ExecutorScheduler(Runnable::run);
        DispatcherProvider schedulers = new DispatcherProvider() {
            public Scheduler computation() { return now; }
            public Scheduler io() { return now; }
            public Scheduler main() { return now; }
            public Scheduler unconfined() { return now; }
        };
        List<String> completed = new ArrayList<>();
        AutoCompleteManager manager = new AutoCompleteManager(schedulers, (prefix, match) -> completed.add(prefix));
        manager.register(prefix -> {
            if (prefix.equals("x")) throw new IllegalStateException("lookup failed");
            return null;
        });
        manager.emitInput("x");
        manager.emitInput("ex");
        // The lookup for "x" throws and adds nothing, while the null result for "ex" still reaches
        // the completion callback.
        assertEquals(List.of("ex"), completed);
    }
}
