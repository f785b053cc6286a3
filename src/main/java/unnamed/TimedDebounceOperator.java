/*
 * Emits an upstream value only after no newer value has arrived within the timeout. Each onNext
 * cancels the pending timer and schedules a DebounceEmitter on a worker. An emitter delivers its
 * value only if its index still equals the subscriber's latest sequence. The subscriber is itself
 * an AtomicLong that holds downstream demand, which emitters check and decrement. Completion
 * flushes the pending value before completing, and terminal events dispose the worker.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class TimedDebounceOperator<T> extends AbstractFlowableWithUpstream<T, T> {
    public final long timeout;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public TimedDebounceOperator(Flowable<T> source, long timeout, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> s) {
        // The downstream is serialized because emitters run on the worker while terminal events
        // arrive from upstream.
        TimedDebounceOperator.DebounceSubscriber<T> downstream = new TimedDebounceOperator.DebounceSubscriber<>(new SerializedSubscriber<>(s), this.timeout, this.unit, this.scheduler.createWorker());
        source.subscribe(downstream);
    }

    public static final class DebounceSubscriber<T>
            extends AtomicLong
            implements ResultListener2<T>, Subscription {
        public final Subscriber2<? super T> downstream;
        public final long timeout;
        public final TimeUnit unit;
        public final Scheduler.Worker2 worker;
        public Subscription upstream;
        public Disposable timer;
        public volatile long sequence;
        public boolean done;

        public DebounceSubscriber(Subscriber2<? super T> actual, long timeout, TimeUnit unit, Scheduler.Worker2 worker) {
            this.downstream = actual;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (ObjectsUtil.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // Upstream is asked for everything, because timing rather than demand decides
                // which values pass. A lack of demand is reported only at emit time.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // Example with timeout 100: value a arrives at time 0 and gets index 1; value b
            // arrives at 50 and gets index 2. The timer for a is disposed, and even if it had
            // started, index 1 no longer matches. Only b is emitted, at 150.
            long idx = ++sequence;

            Disposable d = timer;
            if (d != null) {
                d.dispose();
            }

            DebounceEmitter<T> de = new DebounceEmitter<T>(t, idx, this);
            // The emitter is stored before scheduling so the next onNext or onComplete can find
            // it. replace then puts the worker's handle into the emitter, so disposing the emitter
            // cancels the scheduled run.
            timer = de;
            d = worker.schedule(de, timeout, unit);
            DisposableHelper.replace(de, d);
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                CoroutineBuilders.reportUndeliverable(t);
                return;
            }
            done = true;

            Disposable d = timer;
            if (d != null) {
                d.dispose();
            }

            downstream.onError(t);

            // The worker is disposed only after the downstream call.
            worker.dispose();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            Disposable d = timer;
            if (d != null) {
                d.dispose();
            }

            // Disposing only cancels the scheduled run and leaves emit's own flag untouched. The
            // latest pending value is therefore still delivered before completion, and only once,
            // even if its timer already fired.
            if (d != null) {
                ((DebounceEmitter<?>)d).emit();
            }

            downstream.onComplete();

            worker.dispose();
        }

        @Override
        public void request(long n) {
            // Valid requests add to the demand held in this AtomicLong, which emitters read and
            // decrement.
            if (ObjectsUtil.validate(n)) {
                CoroutineBuilders.addRequested(this, n);
            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
            worker.dispose();
        }
    }

    public static final class DebounceEmitter<T> extends AtomicReference<Disposable>
            implements Runnable, Disposable {

        public final T value;
        public final long index;
        public final TimedDebounceOperator.DebounceSubscriber<T> parent;
        public final AtomicBoolean done;

        public DebounceEmitter(T value, long index, TimedDebounceOperator.DebounceSubscriber<T> parent) {
            this.value = value;
            this.index = index;
            this.parent = parent;
            this.done = new AtomicBoolean();
        }

        @Override
        public void run() {
            emit();
        }

        public void emit() {
            // The flag lets at most one of the timer run and the completion flush deliver this
            // value.
            if (done.compareAndSet(false, true)) {
                TimedDebounceOperator.DebounceSubscriber<T> p = parent;
                // A newer onNext has raised the sequence, so an outdated emitter drops its value.
                if (index == p.sequence) {
                    // Without outstanding demand the value cannot be held back. The stream is
                    // cancelled and failed with MissingBackpressureException.
                    if (p.get() != 0L) {
                        p.downstream.onNext(value);
                        CoroutineBuilders.produced(p, 1);
                        dispose();
                    } else {
                        p.cancel();
                        p.downstream.onError(new MissingBackpressureException("Could not deliver value due to lack of requests"));
                    }

                }
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // The emitter counts as disposed once its reference holds the DISPOSED marker that
            // dispose sets.
            return get() == DisposableHelper.DISPOSED;
        }
    }
}
