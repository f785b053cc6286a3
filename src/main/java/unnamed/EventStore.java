/*
 * Per-backend storage of persisted events. It saves payloads, lists, fails and deletes them, and
 * records when each backend may next be called, and as a Closeable it is closed when no longer
 * needed.
 */
package unnamed;

import java.io.Closeable;

public interface EventStore extends Closeable {

    PersistedEvent persist(Event backendName, EventPayload payload);

    Iterable<PersistedEvent> getEvents(Event backendName);

    void recordNextCallTime(Event backendName, long millisFromNow);

    long getNextCallTime(Event backendName);

    Iterable<Event> getBackends();

    boolean hasPendingEvents(Event backendName);

    void markFailed(Iterable<PersistedEvent> events);

    int getEventCount();

    void delete(Iterable<PersistedEvent> events);
}
