package unnamed;

import static org.junit.Assert.assertEquals;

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
public class EventHandlerTest {
    static class Ping {
    }

    static class Pong {
    }

    /** A generated-style subscriber: one id a type, routed back through dispatch. */
    static class Subscriber implements EventBusRegistrar, EventHandler.EventDispatcher {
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
            return Collections.emptyMap();
        }

        @Override
        public void dispatch(int id, Object event) {
            got.add(id + ":" + event.getClass().getSimpleName());
        }
    }

    @Test
    public void busRoutesEachTypeToItsIdUntilUnregistered() {
        Subscriber subscriber = new Subscriber();
        EventBus.register(subscriber);
        EventBus.post(new Pong());
        EventBus.post(new Ping());
        assertEquals(List.of("1:Pong", "0:Ping"), subscriber.got);

        // unregister builds new handlers; they must match the registered ones
        EventBus.unregisterQuietly(subscriber);
        EventBus.post(new Ping());
        assertEquals(2, subscriber.got.size());
    }
}
