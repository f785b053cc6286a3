package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the bundled reactive library's ObservableReplay: a connectable
 * source that records what its source emits and replays it to every observer, then goes on live.
 */
public final class ObservableReplay<T> extends Observable2<T> {
    /** Makes the buffer of a connection. */
    public interface BufferSupplier {
        Buffer call();
    }

    /** Unbounded buffer. */
    public static final BufferSupplier DEFAULT_UNBOUNDED_FACTORY = () -> new Buffer(Integer.MAX_VALUE);

    public final Source<T> onSubscribe;
    public final Source<T> source;
    public final AtomicReference<Connection<T>> current;
    public final BufferSupplier bufferFactory;

    public ObservableReplay(Source<T> onSubscribe, Source<T> source, AtomicReference<Connection<T>> current, BufferSupplier bufferFactory) {
        this.onSubscribe = onSubscribe;
        this.source = source;
        this.current = current;
        this.bufferFactory = bufferFactory;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        onSubscribe.subscribe(observer);
    }

    /** Subscribes the connection to the source, once. */
    public void connect() {
        // connect returns nothing here, unlike RxJava's connect, which hands back a Disposable
        // that ends the connection.
        Connection<T> connection = ReplaySource.connection(current, bufferFactory);
        if (connection.connected.compareAndSet(false, true)) {
            source.subscribe(connection);
        }
    }

    /** Connects when the first observer has subscribed. */
    public Observable2<T> autoConnect() {
        AtomicBoolean started = new AtomicBoolean();
        return new Observable2<T>() {
            @Override
            public void subscribeActual(ResultObserver<? super T> observer) {
                ObservableReplay.this.subscribe(observer);
                if (started.compareAndSet(false, true)) {
                    connect();
                }
            }
        };
    }

    /** Signals kept for replay: the last items (up to limit) and the terminal signal. */
    public static final class Buffer {
        final int limit;
        final List<Object> items = new ArrayList<>();
        Object terminal;

        public Buffer(int limit) {
            this.limit = limit;
        }
    }

    /** Subscribes observers to the current connection (made on first need). */
    public static final class ReplaySource<T> implements Source<T> {
        public final AtomicReference<Connection<T>> current;
        public final BufferSupplier bufferFactory;

        public ReplaySource(AtomicReference<Connection<T>> current, BufferSupplier bufferFactory) {
            this.current = current;
            this.bufferFactory = bufferFactory;
        }

        static <T> Connection<T> connection(AtomicReference<Connection<T>> current, BufferSupplier factory) {
            Connection<T> connection = current.get();
            if (connection == null) {
                current.compareAndSet(null, new Connection<T>(factory.call()));
                connection = current.get();
            }
            return connection;
        }

        @Override
        public void subscribe(ResultObserver<? super T> observer) {
            connection(current, bufferFactory).add(observer);
        }
    }

    /** One subscription to the source, shared by all observers. */
    public static final class Connection<T> implements ResultObserver<T> {
        final Buffer buffer;
        final List<Inner<T>> observers = new CopyOnWriteArrayList<>();
        final AtomicBoolean connected = new AtomicBoolean();

        Connection(Buffer buffer) {
            this.buffer = buffer;
        }

        synchronized void add(ResultObserver<? super T> observer) {
            Inner<T> inner = new Inner<>(this, observer);
            observer.onSubscribe(inner);
            for (Object item : buffer.items) {
                if (inner.disposed) {
                    return;
                }
                observer.onNext((T) item);
            }
            if (buffer.terminal != null) {
                NotificationLite.emitToObserver(buffer.terminal, observer);
            } else if (!inner.disposed) {
                observers.add(inner);
            }
        }

        /**
         * The source's disposable is dropped, so this stub can never cut a connection from its
         * source, whereas RxJava's replay keeps that disposable so that disposing the connection
         * unsubscribes from the source.
         */
        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public synchronized void onNext(T value) {
            if (buffer.terminal != null) {
                return;
            }
            buffer.items.add(value);
            if (buffer.items.size() > buffer.limit) {
                buffer.items.remove(0);
            }
            for (Inner<T> inner : observers) {
                inner.downstream.onNext(value);
            }
        }

        @Override
        public synchronized void onError(Throwable error) {
            terminate(new NotificationLite.ErrorNotification(error));
        }

        @Override
        public synchronized void onComplete() {
            terminate(NotificationLite.COMPLETE);
        }

        void terminate(Object signal) {
            if (buffer.terminal != null) {
                return;
            }
            buffer.terminal = signal;
            for (Inner<T> inner : observers) {
                NotificationLite.emitToObserver(signal, inner.downstream);
            }
            observers.clear();
        }
    }

    static final class Inner<T> implements Disposable {
        final Connection<T> parent;
        final ResultObserver<? super T> downstream;
        volatile boolean disposed;

        Inner(Connection<T> parent, ResultObserver<? super T> downstream) {
            this.parent = parent;
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            disposed = true;
            parent.observers.remove(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
