/*
 * Registers callbacks for each event class, each paired with the executor it should run on.
 * Registration and removal are synchronized on the bus. subscribe falls back to the executor given
 * at construction.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class EventBus2 implements EventBus3, EventPublisher {
    public final Executor defaultExecutor;
    /**
     * The outer map is only touched inside synchronized methods. Inner maps are keyed by callback,
     * so subscribing the same callback twice for one type keeps a single entry with the latest
     * executor.
     */
    public final Map<Class<?>, ConcurrentHashMap<ResultCallback<Object>, Executor>>
            subscribers = new HashMap<>();
    public Queue<Event<?>> pendingEvents = new ArrayDeque<>();

    public EventBus2(Executor defaultExecutor) {
        this.defaultExecutor = defaultExecutor;
    }

    @Override
    public <T> void subscribe(Class<T> eventType, ResultCallback<? super T> subscriber) {
        subscribeOn(eventType, defaultExecutor, subscriber);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> void subscribeOn(Class<T> eventType, Executor executor,
                                           ResultCallback<? super T> subscriber) {
        // throw null raises a NullPointerException, so missing arguments are rejected before any
        // map changes.
        if (eventType == null) throw null;
        if (subscriber == null) throw null;
        if (executor == null) throw null;

        if (!subscribers.containsKey(eventType))
            subscribers.put(eventType, new ConcurrentHashMap<>());
        subscribers.get(eventType).put((ResultCallback<Object>) subscriber, executor);
    }

    @Override
    public synchronized <T> void unsubscribe(Class<T> eventType,
                                             ResultCallback<? super T> subscriber) {
        if (subscriber == null) throw null;

        if (!subscribers.containsKey(eventType)) return;
        ConcurrentHashMap<ResultCallback<Object>, Executor> subscribers =
                this.subscribers.get(eventType);
        subscribers.remove(subscriber);

        // Removing the emptied inner map means a type key exists only while it has subscribers. An
        // unknown or null type already returned early above.
        if (subscribers.isEmpty()) this.subscribers.remove(eventType);
    }
}
