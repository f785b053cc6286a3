package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LifecycleObserver;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistryTest {

    public static final class Recorder implements LifecycleObserver {
        final List<String> events = new ArrayList<>();

        @RouteAction(Lifecycle2.Event.ON_ANY)
        public void onAny(Source2 owner, Lifecycle2.Event event) {
            events.add(event.name());
        }
    }

    @Test
    public void lateObserversCatchUpAndEveryoneWalksDownStepByStep() {
        LifecycleRegistry registry = new LifecycleRegistry(null);
        Recorder early = new Recorder();
        registry.observe(early);
        registry.handleLifecycleEvent(Lifecycle2.Event.ON_RESUME);
        Recorder late = new Recorder();
        registry.observe(late);
        assertEquals(List.of("ON_CREATE", "ON_START", "ON_RESUME"), early.events);
        assertEquals(early.events, late.events);

        registry.handleLifecycleEvent(Lifecycle2.Event.ON_DESTROY);
        assertEquals(List.of("ON_CREATE", "ON_START", "ON_RESUME", "ON_PAUSE", "ON_STOP", "ON_DESTROY"),
                late.events);
        assertEquals(Lifecycle2.State.DESTROYED, registry.state);
    }
}
