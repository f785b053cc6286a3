package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Holds only the latest value offered (conflated); the state is swapped atomically.
 */
public class AtomicHolder<E> {
    /** The value of a holder that was never offered one. */
    public static final Object NONE = new Object();

    public static final AtomicReferenceFieldUpdater<AtomicHolder, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(AtomicHolder.class, Object.class, "_state");

    public volatile Object _state = new State<E>(NONE, null);

    public static final class State<E> {
        public final Object value;
        public final Object[] subscribers;

        public State(Object value, Object[] subscribers) {
            this.value = value;
            this.subscribers = subscribers;
        }
    }

    public boolean offer(E element) {
        while (true) {
            State<E> current = (State<E>) _state;
            if (STATE.compareAndSet(this, current, new State<E>(element, current.subscribers))) {
                return true;
            }
        }
    }

    public E getValue() {
        Object value = ((State<E>) _state).value;
        if (value == NONE) {
            throw new IllegalStateException("No value");
        }
        return (E) value;
    }
}
