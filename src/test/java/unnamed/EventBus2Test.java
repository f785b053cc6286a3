/*
 * Checks the executor map of the second event bus. Subscribing again with subscribeOn replaces the
 * executor stored for that subscriber, and removing the last subscriber of a type removes that
 * type's entry from the map.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.concurrent.Executor;
import org.junit.Test;

public class EventBus2Test {
    @Test
    public void resubscribingReplacesExecutorAndLastUnsubscribeDropsType() {
        Executor first = Runnable::run;
        // Two separate lambdas, so assertSame can tell which executor was stored.
        Executor second = Runnable::run;
        EventBus2 bus = new EventBus2(first);
        ResultCallback<String> subscriber = result -> { };
        bus.subscribe(String.class, subscriber);
        bus.subscribeOn(String.class, second, subscriber);
        assertSame(second, bus.subscribers.get(String.class).get(subscriber));
        bus.unsubscribe(String.class, subscriber);
        assertFalse(bus.subscribers.containsKey(String.class));
    }
}
