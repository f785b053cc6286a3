package unnamed;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Turns a database query into a stream: the query runs when a subscriber asks for items and again
 * each time one of the watched tables changes, and each result is sent to the subscriber. A
 * subscriber that has not asked for more gets only the latest result once it asks.
 */
public final class RxRoom {
    private RxRoom() {
    }

    /** inTransaction: the query runs inside a transaction of the database. */
    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction,
            String[] tableNames, Callable<T> callable) {
        return new Flowable<T>() {
            @Override
            protected void subscribeActual(Subscriber2<? super T> subscriber) {
                QuerySubscription<T> subscription =
                        new QuerySubscription<>(database, inTransaction, tableNames, callable, subscriber);
                subscriber.onSubscribe(subscription);
            }
        };
    }

    public static final class QuerySubscription<T> implements Subscription {
        public final RoomDatabase database;
        public final boolean inTransaction;
        public final Callable<T> callable;
        public final Subscriber2<? super T> subscriber;
        public final InvalidationTracker.Observer observer;
        public long requested;
        /** The query must run again before the next item goes out. */
        public boolean stale = true;
        public boolean started;
        public boolean cancelled;
        /** One thread at a time runs the query and sends, so items go out one after another. */
        public boolean draining;

        public QuerySubscription(RoomDatabase database, boolean inTransaction, String[] tableNames,
                Callable<T> callable, Subscriber2<? super T> subscriber) {
            this.database = database;
            this.inTransaction = inTransaction;
            this.callable = callable;
            this.subscriber = subscriber;
            this.observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    synchronized (QuerySubscription.this) {
                        stale = true;
                    }
                    drain();
                }
            };
        }

        @Override
        public void request(long n) {
            if (n <= 0) {
                cancel();
                subscriber.onError(new IllegalArgumentException("n > 0 required but it was " + n));
                return;
            }
            boolean start;
            synchronized (this) {
                requested = requested + n < 0 ? Long.MAX_VALUE : requested + n;
                start = !started && !cancelled;
                started = true;
            }
            if (start) {
                database.getInvalidationTracker().addObserver(observer);
            }
            drain();
        }

        /** Runs the query and sends its result while there is demand and the tables changed. */
        public void drain() {
            synchronized (this) {
                if (draining) {
                    return;
                }
                draining = true;
            }
            while (true) {
                synchronized (this) {
                    if (cancelled || !stale || requested == 0) {
                        draining = false;
                        return;
                    }
                    stale = false;
                    requested--;
                }
                T result;
                try {
                    result = query();
                } catch (Exception e) {
                    cancel();
                    subscriber.onError(e);
                    return;
                }
                synchronized (this) {
                    if (cancelled) {
                        return;
                    }
                }
                subscriber.onNext(result);
            }
        }

        public T query() throws Exception {
            if (!inTransaction) {
                return callable.call();
            }
            database.beginTransaction();
            try {
                T result = callable.call();
                database.setTransactionSuccessful();
                return result;
            } finally {
                database.endTransaction();
            }
        }

        @Override
        public void cancel() {
            boolean remove;
            synchronized (this) {
                remove = started && !cancelled;
                cancelled = true;
            }
            if (remove) {
                database.getInvalidationTracker().removeObserver(observer);
            }
        }
    }
}
