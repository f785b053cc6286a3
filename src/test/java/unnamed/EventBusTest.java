package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    static class Ping {
    }

    static class Subscriber {
        final List<Thread> threads = new ArrayList<>();

        @RuntimeMethodAnnotation
        public void onPing(Ping ping) {
            threads.add(Thread.currentThread());
        }
    }

    private static void postFromWorker() throws InterruptedException {
        Thread worker = new Thread(() -> EventBus.post(new Ping()));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventPostedOffMainThreadReachesHandlerOnMainThreadUntilUnregistered() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventBus.register(subscriber);

        postFromWorker();
        assertEquals(1, subscriber.threads.size());
        assertSame(Looper.getMainLooper().getThread(), subscriber.threads.get(0));

        EventBus.unregisterQuietly(subscriber);
        postFromWorker();
        assertEquals(1, subscriber.threads.size());
    }
}
