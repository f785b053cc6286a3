/*
 * Registers two recording dynamic proxies of TableChangeCallbacks.Listener in
 * CompositeEventListener. It checks that each event is passed to both listeners, in the order they
 * were added, before the next event starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompositeEventListenerTest {

    @Test
    public void passesEachEventToEveryListener() {
        List<String> calls = new ArrayList<>();
        CompositeEventListener composite = new CompositeEventListener();
        for (String name : new String[] {"a", "b"}) {
            // Each proxy logs "name:method" for any method called; for void methods, the Boolean
            // returned by add is ignored.
            composite.listeners.add((TableChangeCallbacks.Listener) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] {TableChangeCallbacks.Listener.class},
                    (proxy, method, args) -> calls.add(name + ":" + method.getName())));
        }
        composite.onItemAdded(null, null);
        composite.onItemsMoved(Collections.emptyList(), null, null);
        composite.onReset();
        assertEquals(List.of("a:onItemAdded", "b:onItemAdded", "a:onItemsMoved", "b:onItemsMoved",
                "a:onReset", "b:onReset"), calls);
    }
}
