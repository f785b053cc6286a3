package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ExecutorDispatcherProviderTest {

    @Test
    public void mainRunsOnTheLooperAndUnconfinedAtOnce() throws Exception {
        ExecutorDispatcherProvider dispatchers = new ExecutorDispatcherProvider(new ExecutorsProvider(false));
        int[] runs = {0};
        dispatchers.main().scheduleDirect(() -> runs[0] += 1);
        assertEquals(0, runs[0]);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);
        dispatchers.unconfined().scheduleDirect(() -> runs[0] += 10);
        assertEquals(11, runs[0]);
        CountDownLatch done = new CountDownLatch(1);
        dispatchers.io().scheduleDirect(done::countDown, 20, TimeUnit.MILLISECONDS);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void disposedTasksAndWorkersDropWhatHasNotRun() {
        List<Runnable> queue = new ArrayList<>();
        Scheduler.Worker2 worker = new ExecutorScheduler(queue::add).createWorker();
        int[] runs = {0};
        Disposable first = worker.schedule(() -> runs[0] += 1);
        worker.schedule(() -> runs[0] += 10);
        worker.schedule(() -> runs[0] += 100);
        first.dispose();
        queue.get(0).run();
        queue.get(1).run();
        assertEquals(10, runs[0]);
        worker.dispose();
        queue.get(2).run();
        assertEquals(10, runs[0]);
        assertSame(EmptyDisposable.INSTANCE, worker.schedule(() -> runs[0] += 1000));
        assertEquals(3, queue.size());
    }
}
