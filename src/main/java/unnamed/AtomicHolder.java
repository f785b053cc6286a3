/*
 * Keeps one value and an array of subscribers together in a single immutable State. Every change
 * builds a new State and swaps it in with compare-and-set, retrying if another thread swapped
 * first. offer replaces the value and then notifies the subscribers of the state it replaced.
 * subscribe and unsubscribe copy the array rather than edit it. getValue throws until some value
 * has been offered.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Holds only the latest value offered (conflated); the state is swapped atomically.
 */
public class AtomicHolder<E> {
    /** The value of a holder that was never offered one. */
    public static final Object NONE = new Object();

    /**
     * The field name given here must match _state, or newUpdater fails when the class loads.
     */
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
            // The new state keeps the old subscriber array. A failed swap loops and retries
            // against the fresh state, so offer never returns false.
            if (STATE.compareAndSet(this, current, new State<E>(element, current.subscribers))) {
                if (current.subscribers != null) {
                    // Subscribers are called after the swap, outside any lock, and only those in
                    // the replaced snapshot hear this element.
                    for (Object subscriber : current.subscribers) {
                        ((ResultCallback<E>) subscriber).onResult(element);
                    }
                }
                return true;
            }
        }
    }

    /** Hands each value offered from now on to the subscriber as well. */
    public void subscribe(ResultCallback<E> subscriber) {
        while (true) {
            State<E> current = (State<E>) _state;
            Object[] old = current.subscribers == null ? new Object[0] : current.subscribers;
            // A fresh array leaves any state other threads already read untouched; two subscribers
            // become a new array of three.
            Object[] subscribers = java.util.Arrays.copyOf(old, old.length + 1);
            subscribers[old.length] = subscriber;
            if (STATE.compareAndSet(this, current, new State<E>(current.value, subscribers))) {
                return;
            }
        }
    }

    public void unsubscribe(ResultCallback<E> subscriber) {
        while (true) {
            State<E> current = (State<E>) _state;
            java.util.List<Object> subscribers = new java.util.ArrayList<>(java.util.Arrays.asList(
                    current.subscribers == null ? new Object[0] : current.subscribers));
            // Removes only the first equal entry. An unknown subscriber leaves the list as it was,
            // but a new state is still swapped in.
            subscribers.remove(subscriber);
            if (STATE.compareAndSet(this, current, new State<E>(current.value, subscribers.toArray()))) {
                return;
            }
        }
    }

    public E getValue() {
        Object value = ((State<E>) _state).value;
        // NONE marks a holder never offered anything; an offered null is returned as null, not
        // rejected.
        if (value == NONE) {
            throw new IllegalStateException("No value");
        }
        return (E) value;
    }
}
