/*
 * Checks that a named pool from the default executor factory runs a submitted task and returns its
 * result. The get call waits at most five seconds, so a pool that never runs the task fails the
 * test instead of hanging it. shutdownNow in the finally block stops the pool's threads either
 * way.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExecutorUtilsTest {

    @Test
    public void defaultExecutorFactoryRunsTasksOnANamedPool() throws Exception {
        ExecutorService pool = ExecutorUtils.defaultFactory.newNamedPool("rn-test", 1, 5);
        try {
            assertEquals("done", pool.submit(() -> "done").get(5, TimeUnit.SECONDS));
        } finally {
            pool.shutdownNow();
        }
    }
}
