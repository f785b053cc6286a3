/*
 * Static front end to one process-wide bus instance, DEFAULT, whose dispatch runs on the main
 * thread. post and postSticky dispatch directly when already on the main thread and queue the
 * dispatch there otherwise; postSticky also keeps the event by class so register can replay it to
 * later subscribers. Disposable events are collected during a dispatch and disposed only when the
 * outermost dispatch returns. registerForStage remembers targets per stage so unregisterStage can
 * drop them together.
 */
package unnamed;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventBus {

    public static final EventBus DEFAULT = new EventBus();

    /**
     * Nesting level of dispatchEvent; an event posted from inside a handler raises it to 2, and
     * disposal waits until it is back to 0.
     */
    public int depth;
    /**
     * Targets registered through registerForStage, grouped by stage; unregisterStage removes a
     * stage's whole list.
     */
    public final EnumMap<DispatcherHolder, List<Object>> stickyEvents = new EnumMap<>(DispatcherHolder.class);
    /**
     * Disposable events seen during the current outermost dispatch, in posting order.
     */
    public final List<Disposable> disposables = new LinkedList<>();
    /**
     * The last sticky event of each class; touched on the main thread only.
     */
    public final Map<Class<?>, Object> stickyByType = new LinkedHashMap<>();
    public final BusEvent bus = new BusEvent(MainThreadChecker.MAIN_THREAD, "main-bus", new AnnotationFinder());


    public static void dispatchEvent(final Object event) {
        EventBus ebs = DEFAULT;
        ebs.depth++;

        if (event instanceof Disposable) {
            ebs.disposables.add((Disposable) event);
        }

        // Handlers run synchronously here, so any post they make on the main thread re-enters
        // dispatchEvent. Example: outer event A at depth 1 posts B at depth 2; B's disposal waits
        // until A's dispatch brings depth back to 0.
        ebs.bus.post(event);

        ebs.depth--;
        // Only the outermost call disposes, so a Disposable stays usable by every handler in the
        // chain that posted it.
        if (ebs.depth == 0) {
            for (Disposable disposable : ebs.disposables) {
                disposable.dispose();
            }
            ebs.disposables.clear();
        }
    }

    public static void post(final Object event) {
        if (MainThread.isMainThread()) {
            dispatchEvent(event);
        } else {
            MainThread.post(new Runnable() {
                public void run() {
                    dispatchEvent(event);
                }
            });
        }
    }

    /**
     * Like post, but the bus keeps the event (the last one of its class) and hands it to every
     * subscriber of its type registered later.
     */
    public static void postSticky(final Object event) {
        // Null is rejected before queuing, so the failure is raised on the caller's thread rather
        // than later on the main thread.
        if (event == null) {
            throw new NullPointerException("Event to post must not be null.");
        }
        Runnable task = new Runnable() {
            public void run() {
                // Stored before dispatch, replacing any earlier sticky event of exactly the same
                // class.
                DEFAULT.stickyByType.put(event.getClass(), event);
                dispatchEvent(event);
            }
        };
        if (MainThread.isMainThread()) {
            task.run();
        } else {
            MainThread.post(task);
        }
    }

    public static void register(Object target) {
        BusEvent ebs = DEFAULT.bus;
        if (ebs == null) {
            throw null;
        }
        if (target == null) {
            throw new NullPointerException("Object to register must not be null.");
        }
        // Registration must happen on the thread the bus's enforcer allows.
        ebs.enforcer.checkThread(ebs);
        EventBusRegistrar registrar;
        // A target that is itself an EventBusRegistrar lists its own handlers and producers; any
        // other target goes through the bus's finder.
        if (target instanceof EventBusRegistrar) {
            registrar = (EventBusRegistrar) target;
        } else {
            registrar = ebs.handlerFinder;
        }
        Map<Class<?>, Producer> producers = registrar.getProducerMethods(target);
        for (Class type : producers.keySet()) {
            Producer producer = producers.get(type);
            // Only one producer per event type: a second one is rejected with the exception below,
            // and the map keeps the first.
            Producer existing = ebs.producersByType.putIfAbsent(type, producer);
            if (existing == null) {
                Set<ResultSink> set = ebs.handlersByType.get(type);
                // Handlers that already exist for the new producer's type get its result at once.
                if (!(set == null || set.isEmpty())) {
                    for (ResultSink sink : set) {
                        ebs.dispatchProducerResult(sink, producer);
                    }
                }
            } else {
                throw new IllegalArgumentException("Producer method for type " + type + " found on type "
                        + producer.target.getClass() + ", but already registered by type "
                        + existing.target.getClass() + ".");
            }
        }
        Map<Class<?>, Set<ResultSink>> subscribers = registrar.getSubscriberMethods(target);
        for (Class type : subscribers.keySet()) {
            Set<ResultSink> handlers = ebs.handlersByType.get(type);
            if (handlers == null) {
                Set<ResultSink> newHandlers = new CopyOnWriteArraySet<>();
                // putIfAbsent keeps whichever set reached the map first, and the unused new set is
                // dropped.
                handlers = ebs.handlersByType.putIfAbsent(type, newHandlers);
                if (handlers == null) {
                    handlers = newHandlers;
                }
            }
            // addAll returns false only when every handler of the target is already in the set,
            // which is treated as a second registration.
            if (!handlers.addAll(subscribers.get(type))) {
                throw new IllegalArgumentException("Object already registered.");
            }
        }
        // Runs after all handler sets are in place, so a producer for a type can reach the
        // target's new handlers of that type.
        for (Map.Entry<Class<?>, Set<ResultSink>> entry : subscribers.entrySet()) {
            Producer producer = ebs.producersByType.get(entry.getKey());
            if (producer != null && producer.valid) {
                for (ResultSink sink : entry.getValue()) {
                    // Validity is rechecked before each handler, so the loop stops as soon as the
                    // producer is no longer valid.
                    if (!producer.valid) {
                        break;
                    } else if (sink.isReady()) {
                        ebs.dispatchProducerResult(sink, producer);
                    }
                }
            }
        }
        // Kept sticky events reach the new handlers of their types.
        for (Object sticky : DEFAULT.stickyByType.values()) {
            // Each type that flattenHierarchy returns for the event's class is matched against the
            // target's handler types.
            for (Class<?> type : ebs.flattenHierarchy(sticky.getClass())) {
                Set<ResultSink> sinks = subscribers.get(type);
                if (sinks == null) {
                    continue;
                }
                for (ResultSink sink : sinks) {
                    if (sink.isReady()) {
                        sink.accept(sticky);
                    }
                }
            }
        }
    }

    public static void registerForStage(Object target, DispatcherHolder action) {
        List<Object> linkedList;
        if (DEFAULT.stickyEvents.containsKey(action)) {
            linkedList = DEFAULT.stickyEvents.get(action);
        } else {
            linkedList = new LinkedList<>();
            DEFAULT.stickyEvents.put(action, linkedList);
        }
        // register runs before the target is added, so a target that register rejects is not kept
        // for the stage.
        register(target);
        linkedList.add(target);
    }

    /**
     * The stage has ended: the handlers registered for it are unregistered and forgotten.
     */
    public static void unregisterStage(DispatcherHolder action) {
        List<Object> linkedList = DEFAULT.stickyEvents.remove(action);
        if (linkedList != null) {
            for (Object target : linkedList) {
                // Each target is unregistered on its own, so one that fails does not stop the
                // rest.
                unregisterQuietly(target);
            }
        }
    }

    public static void unregisterQuietly(Object target) {
        try {
            // Only an IllegalArgumentException from unregister is swallowed; any other exception
            // still propagates.
            DEFAULT.bus.unregister(target);
        } catch (IllegalArgumentException unused) {
        }
    }

    /**
     * Default finder: subscriber methods come from SubscriberRegistry and there are never
     * producers, so register's producer steps do nothing for targets that use it.
     */
    public static class AnnotationFinder implements EventBusRegistrar {

        private AnnotationFinder() {
        }

        @Override
        public Map<Class<?>, Set<ResultSink>> getSubscriberMethods(Object subscriber) {
            return SubscriberRegistry.findSubscriberMethods(subscriber);
        }

        @Override
        public Map<Class<?>, Producer> getProducerMethods(Object subscriber) {
            return Collections.emptyMap();
        }
    }

    public interface Disposable {

        void dispose();

    }

    public enum DispatcherHolder {
        Main
    }

}
