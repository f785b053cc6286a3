package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;

public class SerialExecutor2Test {
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    @After
    public void tearDown() {
        pool.shutdownNow();
    }

    @Test
    public void runsTasksOneAtATimeInOrder() throws Exception {
        SerialExecutor2 executor = new SerialExecutor2(pool);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger running = new AtomicInteger();
        AtomicBoolean overlap = new AtomicBoolean();
        for (int i = 0; i < 20; i++) {
            int n = i;
            executor.execute(() -> {
                if (running.incrementAndGet() > 1) {
                    overlap.set(true);
                }
                order.add(n);
                running.decrementAndGet();
            });
        }
        assertEquals("done", executor.submit(() -> "done").get(5, TimeUnit.SECONDS));
        assertFalse(overlap.get());
        for (int i = 0; i < 20; i++) {
            assertEquals(i, (int) order.get(i));
        }
    }

    @Test
    public void shutdownRejectsNewTasksButFinishesQueuedOnes() throws Exception {
        SerialExecutor2 executor = new SerialExecutor2(pool);
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger ran = new AtomicInteger();
        executor.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ran.incrementAndGet();
        });
        executor.execute(ran::incrementAndGet);
        executor.shutdown();
        try {
            executor.execute(ran::incrementAndGet);
            fail("a task after shutdown must be rejected");
        } catch (RejectedExecutionException expected) {
        }
        assertFalse(executor.awaitTermination(50, TimeUnit.MILLISECONDS));
        release.countDown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(2, ran.get());
    }
}
