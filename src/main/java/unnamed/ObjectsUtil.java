package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for fields that hold a subscriber's upstream {@link Subscription}. {@link #CANCELLED}
 * marks a field whose subscription has been cancelled: whatever is put into such a field
 * afterwards is cancelled at once. Invalid requests and double subscriptions are reported.
 */
public enum ObjectsUtil implements Subscription {
    CANCELLED;

    @Override
    public void request(long n) {
        // The marker has nothing to request from.
    }

    @Override
    public void cancel() {
        // The marker holds nothing.
    }

    /** True if current is null and next is not; else next is cancelled (and a double subscription reported). */
    public static boolean validate(Subscription current, Subscription next) {
        if (next == null) {
            CoroutineBuilders.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.cancel();
            reportSubscriptionSet();
            return false;
        }
        return true;
    }

    /** True if n is positive; else the bad request is reported. */
    public static boolean validate(long n) {
        if (n <= 0) {
            CoroutineBuilders.onError(new IllegalArgumentException("n > 0 required but it was " + n));
            return false;
        }
        return true;
    }

    /** Puts s into an empty field; a field already set cancels s (reported unless the field was cancelled). */
    public static boolean setOnce(AtomicReference<Subscription> field, Subscription s) {
        if (s == null) {
            throw new NullPointerException("s is null");
        }
        if (!field.compareAndSet(null, s)) {
            s.cancel();
            if (field.get() != CANCELLED) {
                reportSubscriptionSet();
            }
            return false;
        }
        return true;
    }

    /** Cancels the subscription in the field and marks the field cancelled; false if it already was. */
    public static boolean cancel(AtomicReference<Subscription> field) {
        Subscription current = field.get();
        if (current != CANCELLED) {
            current = field.getAndSet(CANCELLED);
            if (current != CANCELLED) {
                if (current != null) {
                    current.cancel();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the subscription once and hands it the requests that were made before it arrived.
     */
    public static boolean deferredSetOnce(AtomicReference<Subscription> field, AtomicLong requested, Subscription s) {
        if (setOnce(field, s)) {
            long r = requested.getAndSet(0L);
            if (r != 0L) {
                s.request(r);
            }
            return true;
        }
        return false;
    }

    /**
     * Requests n from the subscription in the field, or keeps n in requested until one arrives.
     */
    public static void deferredRequest(AtomicReference<Subscription> field, AtomicLong requested, long n) {
        Subscription s = field.get();
        if (s != null) {
            s.request(n);
        } else if (validate(n)) {
            addCapped(requested, n);
            s = field.get();
            if (s != null) {
                long r = requested.getAndSet(0L);
                if (r != 0L) {
                    s.request(r);
                }
            }
        }
    }

    static void addCapped(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return;
            }
            long u = r + n;
            if (u < 0L) {
                u = Long.MAX_VALUE;
            }
            if (requested.compareAndSet(r, u)) {
                return;
            }
        }
    }

    static void reportSubscriptionSet() {
        CoroutineBuilders.onError(new IllegalStateException("Subscription already set!"));
    }
}
