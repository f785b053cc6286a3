/*
 * Shares one connection to a connectable source among many observers by counting subscribers on a
 * ConnectionState. subscribeActual raises the count and connects when it reaches the threshold.
 * Each observer is wrapped in a ConnectionSubscriber, whose completion, error or disposal lowers
 * the count at most once. At zero the connection is dropped through releaseConnection or
 * cleanupIfUnused, and the source is then disposed or handed the connection's disposable. All
 * count and connection changes happen while holding this instance's monitor.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class RefCountObservable2<T> extends BaseViewHolder2<T> {

    public final ConnectableSource<T> source;
    public final int refCountThreshold;
    public final long timeout;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    /**
     * Null before the first subscriber and after the last release; the next subscribe creates a
     * fresh state.
     */
    public ConnectionState connection;

    /**
     * Fixes the threshold at 1, so the first subscriber connects, and the timeout at 0, so the
     * last disposal cleans up at once.
     */
    public RefCountObservable2(ConnectableSource<T> upstreamSource) {
        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        this.source = upstreamSource;
        this.refCountThreshold = 1;
        this.timeout = 0;
        this.unit = timeUnit;
        this.scheduler = null;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        ConnectionState conn;
        boolean shouldConnect;
        synchronized (this) {
            conn = this.connection;
            if (conn == null) {
                conn = new ConnectionState(this);
                this.connection = conn;
            }
            long count = conn.subscriptionCount;
            // A zero count with a pending cleanup handle means cleanup is still scheduled;
            // cancelling it lets the new subscriber reuse the live connection.
            if (count == 0 && conn.disposable != null) {
                conn.disposable.dispose();
            }
            long newCount = count + 1;
            conn.subscriptionCount = newCount;
            // With threshold 1, the first subscriber takes the count from 0 to 1 and connects; a
            // second takes it to 2 and does not.
            if (conn.connected || newCount != ((long) this.refCountThreshold)) {
                shouldConnect = false;
            } else {
                shouldConnect = true;
                conn.connected = true;
            }
        }
        // Subscribes the observer before connect is called, both outside the lock.
        this.source.subscribe(new ConnectionSubscriber<>(observer, this, conn));
        if (shouldConnect) {
            this.source.connect(conn);
        }
    }

    /**
     * A Disposable source is disposed; an EventListener2 source instead receives the disposable
     * that the connection stored in accept.
     */
    public void disconnect(ConnectionState connectionState) {
        ConnectableSource<T> current = this.source;
        if (current instanceof Disposable) {
            ((Disposable) current).dispose();
        } else if (current instanceof EventListener2) {
            ((EventListener2) this.source).onEvent(connectionState.get());
        }
    }

    /**
     * Runs on completion or error. For a ValueProvider source, the current connection is detached
     * at once while the count drops either way and disconnects at zero. Otherwise only the current
     * connection is touched, and it is detached when its count reaches zero.
     */
    public void releaseConnection(ConnectionState connectionState) {
        synchronized (this) {
            if (this.source instanceof ValueProvider) {
                if (!(this.connection == null || this.connection != connectionState)) {
                    this.connection = null;
                    Disposable disposable = connectionState.disposable;
                    if (disposable != null) {
                        disposable.dispose();
                        connectionState.disposable = null;
                    }
                }
                long count = connectionState.subscriptionCount - 1;
                connectionState.subscriptionCount = count;
                if (count == 0) {
                    disconnect(connectionState);
                }
            } else if (!(this.connection == null || this.connection != connectionState)) {
                Disposable disposable2 = connectionState.disposable;
                if (disposable2 != null) {
                    disposable2.dispose();
                    connectionState.disposable = null;
                }
                long count = connectionState.subscriptionCount - 1;
                connectionState.subscriptionCount = count;
                if (count == 0) {
                    this.connection = null;
                    disconnect(connectionState);
                }
            }
        }
    }

    /**
     * Acts only if no subscriber returned and the state is still current, so a stale scheduled run
     * is a no-op.
     */
    public void cleanupIfUnused(ConnectionState connectionState) {
        synchronized (this) {
            if (connectionState.subscriptionCount == 0 && connectionState == this.connection) {
                this.connection = null;
                Disposable disposable = connectionState.get();
                DisposableHelper.a(connectionState);
                ConnectableSource<T> current = this.source;
                if (current instanceof Disposable) {
                    ((Disposable) current).dispose();
                } else if (current instanceof EventListener2) {
                    // The source has not yet delivered its disposable through accept, so the flag
                    // makes accept forward it when it arrives.
                    if (disposable == null) {
                        connectionState.disconnectedEarly = true;
                    } else {
                        ((EventListener2) this.source).onEvent(disposable);
                    }
                }
            }
        }
    }

    /**
     * Stores the disposable the source hands back through accept and serves as the task given to
     * the scheduler for delayed cleanup. Its plain fields are touched only under the parent's
     * lock.
     */
    public static final class ConnectionState extends AtomicReference<Disposable> implements Runnable, ThrowingConsumer {
        public final RefCountObservable2<?> parent;
        public long subscriptionCount;
        public Disposable disposable;
        public boolean connected;
        public boolean disconnectedEarly;

        public ConnectionState(RefCountObservable2<?> parent) {
            this.parent = parent;
        }

        @Override
        public void accept(Object obj) throws Exception {
            Disposable disposable = (Disposable) obj;
            DisposableHelper.e(this, disposable);
            synchronized (this.parent) {
                if (this.disconnectedEarly) {
                    ((EventListener2) this.parent.source).onEvent(disposable);
                }
            }
        }

        @Override
        public void run() {
            this.parent.cleanupIfUnused(this);
        }
    }

    /**
     * Its boolean flips on the first of completion, error or disposal, so each subscriber lowers
     * the shared count at most once.
     */
    public static final class ConnectionSubscriber<T> extends AtomicBoolean implements ResultObserver<T>, Disposable {
        public final ResultObserver<? super T> downstream;
        public final RefCountObservable2<T> parent;
        public final ConnectionState connection;
        public Disposable upstream;

        public ConnectionSubscriber(ResultObserver<? super T> downstream, RefCountObservable2<T> parent,
                                    ConnectionState connection) {
            this.downstream = downstream;
            this.parent = parent;
            this.connection = connection;
        }

        @Override
        public void onComplete() {
            if (compareAndSet(false, true)) {
                this.parent.releaseConnection(this.connection);
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable error) {
            if (compareAndSet(false, true)) {
                this.parent.releaseConnection(this.connection);
                this.downstream.onError(error);
                return;
            }
            // An error after this subscriber already finished goes to CoroutineBuilders.onError,
            // not downstream.
            CoroutineBuilders.onError(error);
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.i(this.upstream, disposable)) {
                this.upstream = disposable;
                // Downstream receives this wrapper, so its dispose goes through the counting
                // below.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean d() {
            return this.upstream.d();
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            if (compareAndSet(false, true)) {
                RefCountObservable2<T> owner = this.parent;
                ConnectionState conn = this.connection;
                SequentialDisposable sequentialDisposable;
                synchronized (owner) {
                    // A subscriber of an earlier connection no longer counts toward the current
                    // one.
                    if (owner.connection == null || owner.connection != conn) {
                        return;
                    }
                    long count = conn.subscriptionCount - 1;
                    conn.subscriptionCount = count;
                    // With two subscribers, the first dispose takes the count from 2 to 1 and
                    // returns; the second takes it to 0 and goes on to cleanup.
                    if (count != 0 || !conn.connected) {
                        return;
                    }
                    // Without a timeout, cleanup is immediate. Otherwise a handle is stored so
                    // that a resubscribe can cancel the scheduled task.
                    if (owner.timeout == 0) {
                        owner.cleanupIfUnused(conn);
                        return;
                    }
                    sequentialDisposable = new SequentialDisposable();
                    conn.disposable = sequentialDisposable;
                }
                // schedule the delayed cleanup outside the lock
                sequentialDisposable.replace(
                        owner.scheduler.c(conn, owner.timeout, owner.unit));
            }
        }
    }
}
