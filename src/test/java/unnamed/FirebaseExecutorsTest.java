/*
 * Checks that the executor from createExecutor runs queued tasks to completion in submission
 * order, each on a thread named firebase-iid-executor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class FirebaseExecutorsTest {

    @Test
    public void runsTasksOneAtATimeInOrderOnTheNamedThread() throws Exception {
        ExecutorService executor = FirebaseExecutors.createExecutor();
        // The list is synchronized because tasks add to it from the executor's thread while the
        // test thread reads it afterwards.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        for (int i = 0; i < 5; i++) {
            final int n = i;
            executor.execute(() -> seen.add(n + Thread.currentThread().getName()));
        }
        // shutdown lets queued tasks finish, and awaitTermination blocks up to five seconds so all
        // five entries exist before the comparison.
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            expected.add(i + "firebase-iid-executor");
        }
        assertEquals(expected, seen);
    }
}
