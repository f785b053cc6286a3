package unnamed;

/**
 * One handler of a generated subscriber: the bus hands it the events of one type, and it passes
 * each on to its dispatcher together with the id that the subscriber gave to that type. The
 * dispatcher turns the id back into the matching typed callback.
 */
public final class EventHandler implements ResultSink {

    public final int id;
    public final EventDispatcher dispatcher;
    private volatile boolean ready = true;

    public EventHandler(int id, EventDispatcher dispatcher) {
        this.id = id;
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(Object event) {
        dispatcher.dispatch(id, event);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void start() {
        ready = true;
    }

    /**
     * Handlers compare equal when they carry the same id to the same dispatcher, so a subscriber
     * that builds its handlers anew on unregister finds the ones it registered.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EventHandler)) {
            return false;
        }
        EventHandler other = (EventHandler) obj;
        return id == other.id && dispatcher == other.dispatcher;
    }

    @Override
    public int hashCode() {
        return 31 * id + System.identityHashCode(dispatcher);
    }

    @Override
    public String toString() {
        return "[EventHandler " + id + " of " + dispatcher + "]";
    }

    /**
     * Receives the events of a subscriber's handlers, keyed by the handler's id.
     */
    public interface EventDispatcher {

        void dispatch(int id, Object event);

    }
}
