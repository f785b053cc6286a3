/*
 * Each subscriber gets its own CreateEmitter, handed to it as the subscription before the source
 * starts pushing. An exception thrown by the source fails the pass through the emitter. The
 * emitter counts outstanding requests, queues values as the mode says, and drains the queue when
 * requests arrive. It runs the source's cancellable on cancel, on failure and on overflow. All of
 * its state changes happen under the emitter's lock, and downstream.onNext is called while that
 * lock is held, from both emit and request.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * A flowable fed by a source that pushes values through an emitter. Values the subscriber has not
 * asked for yet are kept as the mode says: BUFFER keeps all, LATEST the newest, DROP none, ERROR
 * fails the pass, MISSING hands them on anyway.
 */
public final class FlowableCreate<T> extends Flowable<T> {
    public final Flowable.ChangeSource source;
    public final BufferStatus mode;

    public FlowableCreate(Flowable.ChangeSource source, BufferStatus mode) {
        this.source = source;
        this.mode = mode;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> subscriber) {
        CreateEmitter<T> emitter = new CreateEmitter<>(subscriber, mode);
        subscriber.onSubscribe(emitter);
        try {
            source.subscribe(emitter);
        } catch (Throwable e) {
            emitter.fail(e);
        }
    }

    public static final class CreateEmitter<T> implements ChangeEmitter, Subscription {
        public final Subscriber2<? super T> downstream;
        public final BufferStatus mode;
        public final ArrayDeque<T> queue = new ArrayDeque<>();
        /**
         * Emit leaves Long.MAX_VALUE unchanged, while the drain loop in request counts it down
         * like any other value.
         */
        public long requested;
        public boolean cancelled;
        public Cancellable cancellable;

        public CreateEmitter(Subscriber2<? super T> downstream, BufferStatus mode) {
            this.downstream = downstream;
            this.mode = mode;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void emit(Object value) {
            synchronized (this) {
                if (cancelled) {
                    return;
                }
                // A value waits when nothing is requested or older values are still queued, which
                // keeps the order. MISSING skips this and always passes the value on. Example:
                // with BUFFER, requested 0 and an empty queue, the value is queued; request(2)
                // then delivers it and leaves requested at 1.
                if (mode != BufferStatus.MISSING && (requested == 0 || !queue.isEmpty())) {
                    if (mode == BufferStatus.LATEST) {
                        queue.clear();
                        queue.add((T) value);
                    } else if (mode == BufferStatus.BUFFER) {
                        queue.add((T) value);
                    } else if (mode == BufferStatus.ERROR) {
                        // DROP matches none of these branches, so its value is simply lost. ERROR
                        // cancels and falls out of the lock to signal the overflow.
                        cancelled = true;
                    }
                    if (!cancelled) {
                        return;
                    }
                } else {
                    if (requested > 0 && requested != Long.MAX_VALUE) {
                        requested--;
                    }
                    downstream.onNext((T) value);
                    return;
                }
            }
            // Reached only through the ERROR mode. The cancellable runs before downstream hears of
            // the failure.
            runCancellable();
            downstream.onError(new IllegalStateException("create: could not emit value due to lack of requests"));
        }

        @Override
        public void setCancellable(Cancellable cancellable) {
            boolean cancelNow;
            synchronized (this) {
                this.cancellable = cancellable;
                cancelNow = cancelled;
            }
            // If the emitter was already cancelled, a cancellable set late still runs at once.
            if (cancelNow) {
                runCancellable();
            }
        }

        @Override
        public void request(long n) {
            synchronized (this) {
                requested = CoroutineBuilders.addCapped(requested, n);
                // The loop drains queued values first and stops if cancel happens in between. Once
                // the queue is empty, later values go straight through emit.
                while (requested > 0 && !queue.isEmpty() && !cancelled) {
                    requested--;
                    downstream.onNext(queue.poll());
                }
            }
        }

        @Override
        public void cancel() {
            synchronized (this) {
                if (cancelled) {
                    return;
                }
                cancelled = true;
                // Queued values are discarded, and nothing more reaches downstream from emit or
                // request.
                queue.clear();
            }
            runCancellable();
        }

        public void fail(Throwable e) {
            synchronized (this) {
                if (cancelled) {
                    // The pass has already ended, so a second failure is reported rather than sent
                    // downstream.
                    CoroutineBuilders.reportError(e);
                    return;
                }
                cancelled = true;
            }
            runCancellable();
            downstream.onError(e);
        }

        public void runCancellable() {
            Cancellable c;
            synchronized (this) {
                // Taking and clearing the cancellable under the lock makes it run at most once,
                // even when cancel and fail race.
                c = cancellable;
                cancellable = null;
            }
            if (c != null) {
                try {
                    c.cancel();
                } catch (Throwable e) {
                    CoroutineBuilders.reportError(e);
                }
            }
        }
    }
}
