/*
 * Checks the annotation-driven static event bus: delivery moved to the main thread, sticky events,
 * and subscribers that supply their own handler map. Because the bus is static and shared, each
 * test unregisters its subscriber at the end. After posting from a worker, the main looper is
 * idled so that queued deliveries run before the assertions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    static class Ping {
    }

    static class Subscriber {
        /**
         * Records the thread each Ping arrives on, so the test can tell where the bus delivered
         * it.
         */
        final List<Thread> threads = new ArrayList<>();

        @RuntimeMethodAnnotation
        public void onPing(Ping ping) {
            threads.add(Thread.currentThread());
        }
    }

    private static void postFromWorker() throws InterruptedException {
        // Posts from a new thread and joins it, so the post is complete before the main looper is
        // idled and any delivery queued for the main thread runs.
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
        // The handler ran on the main looper's thread, not on the worker that posted.
        assertSame(Looper.getMainLooper().getThread(), subscriber.threads.get(0));

        EventBus.unregisterQuietly(subscriber);
        postFromWorker();
        // Still one entry: after unregistering, the second post reaches no handler.
        assertEquals(1, subscriber.threads.size());
    }

    public static class PollDone {
    }

    public static class LateSubscriber {
        public final List<Object> seen = new ArrayList<>();

        @RuntimeMethodAnnotation
        public void onPollDone(PollDone event) {
            seen.add(event);
        }
    }

    @Test
    public void stickyEventReachesSubscriberRegisteredAfterIt() {
        PollDone event = new PollDone();
        EventBus.postSticky(event);

        LateSubscriber subscriber = new LateSubscriber();
        EventBus.register(subscriber);
        // Registering alone delivers the event posted before it, with no further post and no
        // idling of the looper.
        assertEquals(1, subscriber.seen.size());
        assertEquals(event, subscriber.seen.get(0));

        EventBus.post(new PollDone());
        // An ordinary post still arrives after the sticky one, making two.
        assertEquals(2, subscriber.seen.size());
        EventBus.unregisterQuietly(subscriber);
    }

    static class Pong {
    }

    /** A generated-style subscriber: one id a type, routed back through dispatch. */
    static class GeneratedSubscriber implements EventBusRegistrar, EventHandler.EventDispatcher {
        final List<String> got = new ArrayList<>();

        @Override
        public Map<Class<?>, Set<ResultSink>> getSubscriberMethods(Object subscriber) {
            Map<Class<?>, Set<ResultSink>> map = new HashMap<>();
            map.put(Ping.class, Collections.<ResultSink>singleton(new EventHandler(0, this)));
            map.put(Pong.class, Collections.<ResultSink>singleton(new EventHandler(1, this)));
            return map;
        }

        @Override
        public Map<Class<?>, Producer> getProducerMethods(Object subscriber) {
            // An empty map, so this subscriber only receives events and produces none.
            return Collections.emptyMap();
        }

        @Override
        public void dispatch(int id, Object event) {
            // Records the id together with the event's class name, for example 1:Pong, so the test
            // sees both the routing and the order.
            got.add(id + ":" + event.getClass().getSimpleName());
        }
    }

    @Test
    public void busRoutesEachTypeToItsIdUntilUnregistered() {
        GeneratedSubscriber subscriber = new GeneratedSubscriber();
        EventBus.register(subscriber);
        EventBus.post(new Pong());
        EventBus.post(new Ping());
        // Delivery follows post order, Pong then Ping, each through its own id, and it happens
        // without idling because the posts come from the test thread.
        assertEquals(List.of("1:Pong", "0:Ping"), subscriber.got);

        // unregister builds new handlers; they must match the registered ones
        EventBus.unregisterQuietly(subscriber);
        EventBus.post(new Ping());
        // Still two entries, so the unregister matched the handlers that register had added.
        assertEquals(2, subscriber.got.size());
    }
}
