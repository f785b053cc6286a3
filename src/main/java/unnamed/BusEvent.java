package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The bus behind {@link EventBus}: it keeps the handlers and the producers of each event type,
 * delivers posted events to the handlers of the event's class and of all its supertypes, and hands
 * a producer's value to handlers as they register.
 */
public final class BusEvent {
    public final MainThreadChecker enforcer;
    public final String identifier;
    public final EventBusRegistrar handlerFinder;
    public final ConcurrentMap<Class<?>, Set<ResultSink>> handlersByType = new ConcurrentHashMap<>();
    public final ConcurrentMap<Class<?>, Producer> producersByType = new ConcurrentHashMap<>();
    public final Map<Class<?>, Set<Class<?>>> typesCache = new ConcurrentHashMap<>();

    public BusEvent(MainThreadChecker enforcer, String identifier, EventBusRegistrar handlerFinder) {
        this.enforcer = enforcer;
        this.identifier = identifier;
        this.handlerFinder = handlerFinder;
    }

    /**
     * Delivers the event to every ready handler of its class and of its supertypes.
     */
    public void post(Object event) {
        if (event == null) {
            throw new NullPointerException("Event to post must not be null.");
        }
        enforcer.checkThread(this);
        for (Class<?> type : flattenHierarchy(event.getClass())) {
            Set<ResultSink> sinks = handlersByType.get(type);
            if (sinks == null) {
                continue;
            }
            for (ResultSink sink : sinks) {
                if (sink.isReady()) {
                    sink.accept(event);
                }
            }
        }
    }

    /**
     * Removes the producers and handlers that the object registered; an object that is not
     * registered throws.
     */
    public void unregister(Object object) {
        if (object == null) {
            throw new NullPointerException("Object to unregister must not be null.");
        }
        enforcer.checkThread(this);
        EventBusRegistrar finder = object instanceof EventBusRegistrar ? (EventBusRegistrar) object : handlerFinder;
        for (Map.Entry<Class<?>, Producer> entry : finder.getProducerMethods(object).entrySet()) {
            Class<?> type = entry.getKey();
            Producer producer = producersByType.get(type);
            if (producer == null || !producer.equals(entry.getValue())) {
                throw new IllegalArgumentException("Missing event producer for an annotated method. Is "
                        + object.getClass() + " registered?");
            }
            producersByType.remove(type).valid = false;
        }
        for (Map.Entry<Class<?>, Set<ResultSink>> entry : finder.getSubscriberMethods(object).entrySet()) {
            Set<ResultSink> current = handlersByType.get(entry.getKey());
            if (current == null || !current.containsAll(entry.getValue())) {
                throw new IllegalArgumentException("Missing event handler for an annotated method. Is "
                        + object.getClass() + " registered?");
            }
            current.removeAll(entry.getValue());
        }
    }

    /**
     * Hands the producer's current value to the sink; a producer that gives null hands nothing.
     */
    public void dispatchProducerResult(ResultSink sink, Producer producer) {
        Object event;
        try {
            event = producer.produce();
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Producer " + producer + " threw an exception.", e.getCause());
        }
        if (event != null) {
            sink.accept(event);
        }
    }

    /**
     * The class itself, its superclasses and all the interfaces they implement.
     */
    public Set<Class<?>> flattenHierarchy(Class<?> concreteClass) {
        Set<Class<?>> types = typesCache.get(concreteClass);
        if (types == null) {
            Set<Class<?>> found = new LinkedHashSet<>();
            collect(concreteClass, found);
            types = Collections.unmodifiableSet(found);
            typesCache.put(concreteClass, types);
        }
        return types;
    }

    private static void collect(Class<?> type, Set<Class<?>> found) {
        if (type == null || !found.add(type)) {
            return;
        }
        collect(type.getSuperclass(), found);
        for (Class<?> parent : type.getInterfaces()) {
            collect(parent, found);
        }
    }

    @Override
    public String toString() {
        return "[Bus \"" + identifier + "\"]";
    }
}
