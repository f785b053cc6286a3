package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxRoomTest {
    static class Db extends RoomDatabase {
        @Override
        protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
            return null;
        }

        @Override
        protected InvalidationTracker createInvalidationTracker() {
            return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "pages_order", "other");
        }

        @Override
        public void clearAllTables() {
        }
    }

    @Test
    public void queryRunsAgainWhenItsTableChangesAndOnlyOnDemand() {
        Db db = new Db();
        AtomicInteger runs = new AtomicInteger();
        List<Integer> received = new ArrayList<>();
        Subscription[] subscription = new Subscription[1];
        RxRoom.createFlowable(db, false, new String[] {"pages_order"}, runs::incrementAndGet)
                .subscribe(new Subscriber2<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription[0] = s;
                    }

                    @Override
                    public void onNext(Integer item) {
                        received.add(item);
                    }

                    @Override
                    public void onError(Throwable error) {
                        throw new AssertionError(error);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        assertEquals(0, runs.get());
        subscription[0].request(1);
        assertEquals(List.of(1), received);

        // A change without demand only marks the result stale; the next request runs the query.
        db.getInvalidationTracker().notifyObserversByTableNames("pages_order");
        db.getInvalidationTracker().notifyObserversByTableNames("pages_order");
        assertEquals(1, runs.get());
        subscription[0].request(5);
        assertEquals(List.of(1, 2), received);

        db.getInvalidationTracker().notifyObserversByTableNames("other");
        assertEquals(List.of(1, 2), received);
        db.getInvalidationTracker().notifyObserversByTableNames("pages_order");
        assertEquals(List.of(1, 2, 3), received);

        subscription[0].cancel();
        db.getInvalidationTracker().notifyObserversByTableNames("pages_order");
        assertEquals(3, runs.get());
    }
}
