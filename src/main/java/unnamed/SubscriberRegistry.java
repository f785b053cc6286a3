package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the event handlers of a subscriber for the bus: its methods annotated with
 * {@link RuntimeMethodAnnotation} that take one parameter, keyed by that parameter's type. The bus
 * delivers an event to the handlers of the event's class and of its supertypes.
 */
public final class SubscriberRegistry {

    private static final Map<Class<?>, Map<Class<?>, Set<Method>>> HANDLER_METHODS = new ConcurrentHashMap<>();

    private SubscriberRegistry() {
    }

    /**
     * The subscriber's handlers by event type. Handlers compare equal when they call the same
     * method on the same object, so unregistering finds the ones registered before.
     */
    public static Map<Class<?>, Set<ResultSink>> findSubscriberMethods(Object subscriber) {
        Map<Class<?>, Set<ResultSink>> handlers = new HashMap<>();
        for (Map.Entry<Class<?>, Set<Method>> entry : handlerMethods(subscriber.getClass()).entrySet()) {
            Set<ResultSink> sinks = new HashSet<>();
            for (Method method : entry.getValue()) {
                sinks.add(new MethodHandler(subscriber, method));
            }
            handlers.put(entry.getKey(), sinks);
        }
        return handlers;
    }

    /**
     * No annotation marks producer methods, so a subscriber has none.
     */
    public static Map<Class<?>, Producer> findProducerMethods(Object subscriber) {
        return Collections.emptyMap();
    }

    private static Map<Class<?>, Set<Method>> handlerMethods(Class<?> type) {
        Map<Class<?>, Set<Method>> methods = HANDLER_METHODS.get(type);
        if (methods == null) {
            methods = scan(type);
            HANDLER_METHODS.put(type, methods);
        }
        return methods;
    }

    /**
     * Walks the class and its superclasses; a method overridden lower down is taken once, from the
     * lowest class that annotates it.
     */
    private static Map<Class<?>, Set<Method>> scan(Class<?> type) {
        Map<Class<?>, Set<Method>> methods = new HashMap<>();
        Set<List<Object>> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isBridge() || method.isSynthetic()) {
                    continue;
                }
                List<Object> signature = new ArrayList<>();
                signature.add(method.getName());
                Collections.addAll(signature, (Object[]) method.getParameterTypes());
                if (!method.isAnnotationPresent(RuntimeMethodAnnotation.class)) {
                    continue;
                }
                boolean overridden = !Modifier.isPrivate(method.getModifiers()) && !seen.add(signature);
                if (overridden) {
                    continue;
                }
                Class<?>[] parameters = method.getParameterTypes();
                if (parameters.length != 1) {
                    throw new IllegalArgumentException("Method " + method + " has @RuntimeMethodAnnotation but requires "
                            + parameters.length + " arguments.  Methods must require a single argument.");
                }
                method.setAccessible(true);
                Set<Method> forType = methods.get(parameters[0]);
                if (forType == null) {
                    forType = new LinkedHashSet<>();
                    methods.put(parameters[0], forType);
                }
                forType.add(method);
            }
        }
        return methods;
    }

    /**
     * Calls one handler method on its subscriber with each event it accepts.
     */
    private static final class MethodHandler implements ResultSink {
        private final Object target;
        private final Method method;
        private volatile boolean ready = true;

        MethodHandler(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        @Override
        public void accept(Object event) {
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof Error) {
                    throw (Error) e.getCause();
                }
                throw new RuntimeException("Could not dispatch event: " + event.getClass() + " to handler " + this,
                        e.getCause());
            }
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void start() {
            ready = true;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof MethodHandler)) {
                return false;
            }
            MethodHandler other = (MethodHandler) obj;
            return method.equals(other.method) && target == other.target;
        }

        @Override
        public int hashCode() {
            return 31 * method.hashCode() + System.identityHashCode(target);
        }

        @Override
        public String toString() {
            return "[EventHandler " + method + "]";
        }
    }
}
