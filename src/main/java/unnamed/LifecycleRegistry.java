package unnamed;

import androidx.lifecycle.LifecycleObserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The lifecycle of one owner: it holds the owner's state and, on each event, brings every observer
 * step by step to that state. An observer is told through its methods tagged with
 * {@link RouteAction} (for its event or ON_ANY), which take no argument, the owner, or the owner
 * and the event. An observer that joins late is first walked up to the current state.
 */
public class LifecycleRegistry extends Lifecycle2 {
    public final Source2 owner;
    public State state = State.INITIALIZED;
    /** Each observer with the state it has been brought to, in the order they joined. */
    public final Map<LifecycleObserver, State> observers = new LinkedHashMap<>();

    public LifecycleRegistry(Source2 owner) {
        this.owner = owner;
    }

    @Override
    public void observe(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        observers.put(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        sync(observer);
    }

    public void handleLifecycleEvent(Event event) {
        state = stateAfter(event);
        for (LifecycleObserver observer : new ArrayList<>(observers.keySet())) {
            // An observer that an earlier one removed is not told any more.
            if (observers.containsKey(observer)) {
                sync(observer);
            }
        }
    }

    public final void sync(LifecycleObserver observer) {
        State current = observers.get(observer);
        while (current != null && current != state) {
            Event event;
            if (current.compareTo(state) < 0) {
                event = eventUpFrom(current);
            } else {
                event = eventDownFrom(current);
            }
            if (event == null) {
                // Nothing leads from INITIALIZED straight down to DESTROYED.
                current = state;
            } else {
                current = stateAfter(event);
                dispatch(observer, event);
            }
            if (observers.containsKey(observer)) {
                observers.put(observer, current);
            } else {
                return;
            }
        }
    }

    public final void dispatch(LifecycleObserver observer, Event event) {
        for (Method method : observer.getClass().getMethods()) {
            RouteAction action = method.getAnnotation(RouteAction.class);
            if (action == null || (action.value() != event && action.value() != Event.ON_ANY)) {
                continue;
            }
            try {
                switch (method.getParameterCount()) {
                    case 0:
                        method.invoke(observer);
                        break;
                    case 1:
                        method.invoke(observer, owner);
                        break;
                    default:
                        method.invoke(observer, owner, event);
                        break;
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Failed to call observer method", e.getCause());
            }
        }
    }

    public static State stateAfter(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return State.STARTED;
            case ON_RESUME:
                return State.RESUMED;
            case ON_DESTROY:
                return State.DESTROYED;
            default:
                throw new IllegalArgumentException("Unexpected event value " + event);
        }
    }

    public static Event eventUpFrom(State state) {
        switch (state) {
            case INITIALIZED:
            case DESTROYED:
                return Event.ON_CREATE;
            case CREATED:
                return Event.ON_START;
            case STARTED:
                return Event.ON_RESUME;
            default:
                return null;
        }
    }

    public static Event eventDownFrom(State state) {
        switch (state) {
            case RESUMED:
                return Event.ON_PAUSE;
            case STARTED:
                return Event.ON_STOP;
            case CREATED:
                return Event.ON_DESTROY;
            default:
                return null;
        }
    }
}
