/*
 * Shares one upstream connection among subscribers by reference counting. Each subscriber is
 * wrapped in a RefCountSubscriber. The shared RefCountConnection holds the count, the connected
 * flag and the upstream Disposable. subscribeActual increments the count and connects the source
 * once the count reaches subscriberCount. Completion, error or cancel of a wrapper decrements the
 * count, and at zero the source is disposed or told to disconnect. Every change to the count or to
 * the current connection happens while holding this object's monitor.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class RefCountObservable<T> extends Flowable<T> {
    public final ObservableSource2<T> source;
    public final int subscriberCount;
    public final long timeout;
    public final TimeUnit timeUnit;
    public final Scheduler scheduler;
    /**
     * Current shared connection; it is created by the first subscriber and set back to null when
     * released or cleared.
     */
    public RefCountConnection connection;

    public RefCountObservable(ObservableSource2<T> source) {
        super();
        this.source = source;
        // The constructor fixes a threshold of 1, so the first subscriber triggers the connect,
        // and a timeout of 0, so cancel clears at once.
        this.subscriberCount = 1;
        this.timeout = 0L;
        this.timeUnit = TimeUnit.NANOSECONDS;
        this.scheduler = null;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> s) {
        RefCountConnection conn;
        boolean connect = false;
        synchronized (this) {
            conn = connection;

            if (conn == null) {
                conn = new RefCountConnection(this);
                connection = conn;
            }

            long c = conn.subscriberCount;

            // A count of zero with a pending disposable means a delayed disconnect was scheduled;
            // disposing it keeps the connection for this new subscriber.
            if (c == 0 && conn.disposable != null) {
                conn.disposable.dispose();
            }

            c++;
            conn.subscriberCount = c;
            // The connected flag makes the connect happen at most once per connection object.
            if (!conn.connected && c == subscriberCount) {
                connect = true;
                conn.connected = true;
            }
        }
        // Subscribing the wrapper and connecting both happen after the lock is released.
        source.subscribe(new RefCountSubscriber<T>(s, this, conn));
        if (connect) {
            // conn receives the upstream Disposable through its accept method.
            this.source.subscribeActual(conn);
        }
    }

    public void disposeSource(RefCountConnection connection) {
        ObservableSource2<T> s = source;
        // A Disposable source is disposed directly; an EventListener2 source is instead handed the
        // connection's stored Disposable.
        if (s instanceof Disposable) {
            ((Disposable) s).dispose();
        } else if (s instanceof EventListener2) {
            ((EventListener2)s).onEvent(connection.get());
        }
    }

    public void releaseConnection(RefCountConnection connection) {
        synchronized (this) {
            // For a ResultSource the count is decremented even when this connection is no longer
            // current, and the source is disposed at zero.
            if (source instanceof ResultSource) {
                if (this.connection != null && this.connection == connection) {
                    this.connection = null;
                    Disposable conn = connection.disposable;
                    if (conn != null) {
                        conn.dispose();
                        connection.disposable = null;
                    }
                }

                long n = connection.subscriberCount - 1;
                connection.subscriberCount = n;
                if (n == 0) {
                    disposeSource(connection);
                }
            } else if (this.connection != null && this.connection == connection) {
                Disposable conn = connection.disposable;
                if (conn != null) {
                    conn.dispose();
                    connection.disposable = null;
                }

                long n = connection.subscriberCount - 1;
                connection.subscriberCount = n;
                if (n == 0) {
                    this.connection = null;
                    disposeSource(connection);
                }
            }
        }
    }

    public void clearConnection(RefCountConnection connection) {
        synchronized (this) {
            // Clears only when no subscriber remains and the connection is still current, so a
            // late timer run for a replaced connection does nothing.
            if (connection.subscriberCount == 0 && connection == this.connection) {
                this.connection = null;
                Disposable connectionObject = connection.get();
                DisposableHelper.dispose(connection);

                if (source instanceof Disposable) {
                    ((Disposable) source).dispose();
                } else if (source instanceof EventListener2) {
                    // No upstream Disposable has arrived yet, so the flag makes accept forward it
                    // to the source once it does.
                    if (connectionObject == null) {
                        connection.disconnected = true;
                    } else {
                        ((EventListener2) source).onEvent(connectionObject);
                    }
                }
            }
        }
    }


    /**
     * Holds the upstream Disposable as its atomic value; run is the delayed task that clears the
     * connection.
     */
    public static final class RefCountConnection
            extends AtomicReference<Disposable>
            implements Runnable, ThrowingConsumer {

        public Disposable disposable;
        public long subscriberCount;
        public boolean connected;
        public boolean disconnected;
        public final RefCountObservable<?> parent;

        public RefCountConnection(RefCountObservable<?> parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            parent.clearConnection(this);
        }

        @Override
        public void accept(Object t) throws Exception {
            // Stores the Disposable before the flag is read, so an earlier clearConnection can
            // still forward it to the source.
            DisposableHelper.replace(this, (Disposable)t);
            synchronized (parent) {
                if (disconnected) {
                    ((EventListener2) parent.source).onEvent((Disposable)t);
                }
            }
        }
    }

    /**
     * The AtomicBoolean ensures that only the first of onError, onComplete or cancel releases this
     * subscriber's share of the connection.
     */
    public static final class RefCountSubscriber<T> extends AtomicBoolean implements ResultListener2<T>, Subscription {
        public Subscription upstream;
        public final Subscriber2<? super T> downstream;
        public final RefCountObservable<T> parent;
        public final RefCountConnection connection;

        public RefCountSubscriber(Subscriber2<? super T> downstream,
                           RefCountObservable<T> parent, RefCountConnection connection) {
            this.downstream = downstream;
            this.parent = parent;
            this.connection = connection;
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            if (compareAndSet(false, true)) {
                parent.releaseConnection(connection);

                downstream.onError(t);
            } else {
                // A second terminal event is not sent downstream; the error goes to
                // CoroutineBuilders.onError instead.
                CoroutineBuilders.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (compareAndSet(false, true)) {
                parent.releaseConnection(connection);

                downstream.onComplete();
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (ObjectsUtil.validate(upstream, s)) {
                upstream = s;

                // Passing itself downstream routes request and cancel through this wrapper.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
            if (compareAndSet(false, true)) {
                SequentialDisposable sd;
                synchronized (parent) {
                    // A wrapper whose connection was already replaced leaves the count unchanged.
                    if (parent.connection == null || parent.connection != connection) {
                        return;
                    }
                    long n = connection.subscriberCount - 1;
                    connection.subscriberCount = n;
                    // The connection stays open while other subscribers remain, or when it never
                    // connected.
                    if (n != 0 || !connection.connected) {
                        return;
                    }
                    if (parent.timeout == 0L) {
                        parent.clearConnection(connection);
                        return;
                    }
                    // The SequentialDisposable is stored before scheduling, so a new subscriber in
                    // subscribeActual can dispose the pending disconnect.
                    sd = new SequentialDisposable();
                    connection.disposable = sd;
                }
                // disconnect later, after the timeout
                DisposableHelper.replace(sd, parent.scheduler.scheduleDirect(connection, parent.timeout, parent.timeUnit));
            }
        }
    }
}
