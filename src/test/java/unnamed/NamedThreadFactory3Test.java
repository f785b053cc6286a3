/*
 * Checks that NamedThreadFactory3 names its threads with its prefix and a bracketed counter that
 * starts at 0. It also checks that a created thread runs its task once started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamedThreadFactory3Test {

    @Test
    public void numbersThreadsAndRunsTheirWork() throws Exception {
        NamedThreadFactory3 factory = new NamedThreadFactory3("worker");
        CountDownLatch ran = new CountDownLatch(1);
        Thread first = factory.newThread(ran::countDown);
        Thread second = factory.newThread(() -> { });
        // Names count up per factory, worker[0] and then worker[1].
        assertEquals("worker[0]", first.getName());
        assertEquals("worker[1]", second.getName());
        first.start();
        // Waits up to 5 seconds for the first thread's task to count the latch down; a timeout
        // returns false and fails the test.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
