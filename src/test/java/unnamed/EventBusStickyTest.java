package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusStickyTest {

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
        assertEquals(1, subscriber.seen.size());
        assertEquals(event, subscriber.seen.get(0));

        EventBus.post(new PollDone());
        assertEquals(2, subscriber.seen.size());
        EventBus.unregisterQuietly(subscriber);
    }
}
