package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Values pushed by hand, handed on to every subscriber of its flowable. The latest value is kept,
 * so a subscriber that comes later starts from it.
 */
public class BroadcastSubject<T> {
    public final List<Emission<T>> subscribers = new CopyOnWriteArrayList<>();
    /** The latest value; null until the first one is pushed. */
    public T value;

    public static <T> BroadcastSubject<T> createDefault(T value) {
        BroadcastSubject<T> subject = new BroadcastSubject<>();
        subject.onNext(value);
        return subject;
    }

    public synchronized void onNext(T value) {
        this.value = value;
        for (Emission<T> emission : subscribers) {
            emission.offer(value);
        }
    }

    /**
     * The values as a flowable. With LATEST a value the subscriber has not asked for yet waits
     * until it does, and a newer value replaces it; with any other status it is dropped.
     */
    public Flowable<T> toPublisher(BufferStatus status) {
        return new Flowable<T>() {
            @Override
            protected void subscribeActual(Subscriber2<? super T> subscriber) {
                Emission<T> emission = new Emission<>(BroadcastSubject.this, subscriber, status);
                subscriber.onSubscribe(emission);
                synchronized (BroadcastSubject.this) {
                    subscribers.add(emission);
                    if (value != null) {
                        emission.offer(value);
                    }
                }
            }
        };
    }

    /** One subscriber's pass: what it has asked for and the value waiting for its next request. */
    public static final class Emission<T> implements Subscription {
        public final BroadcastSubject<T> subject;
        public final Subscriber2<? super T> subscriber;
        public final BufferStatus status;
        public long requested;
        public T pending;
        public boolean cancelled;

        public Emission(BroadcastSubject<T> subject, Subscriber2<? super T> subscriber, BufferStatus status) {
            this.subject = subject;
            this.subscriber = subscriber;
            this.status = status;
        }

        public synchronized void offer(T value) {
            if (cancelled) {
                return;
            }
            if (requested > 0) {
                requested--;
                subscriber.onNext(value);
            } else if (status == BufferStatus.LATEST) {
                pending = value;
            }
        }

        @Override
        public synchronized void request(long n) {
            requested = CoroutineBuilders.addCapped(requested, n);
            if (pending != null && !cancelled) {
                T value = pending;
                pending = null;
                requested--;
                subscriber.onNext(value);
            }
        }

        @Override
        public void cancel() {
            synchronized (this) {
                cancelled = true;
                pending = null;
            }
            subject.subscribers.remove(this);
        }
    }
}
