/*
 * Subscribes one recording subscriber twice to DefaultIfEmptyOperator over a one-item Flowable,
 * first with index 0 and then with index 1. An existing index emits its item, and a missing index
 * yields the default 9; each run then completes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class DefaultIfEmptyOperatorTest {
    @Test
    public void givesTheDefaultWhenTheSourceEndsBeforeTheIndex() {
        List<Object> seen = new ArrayList<>();
        Subscriber2<Integer> subscriber = new Subscriber2<Integer>() {
            // Requesting one item is enough for the single emission in each run.
            public void onSubscribe(Subscription s) { s.request(1); }
            public void onNext(Integer item) { seen.add(item); }
            public void onError(Throwable error) { seen.add(error); }
            public void onComplete() { seen.add("done"); }
        };
        new DefaultIfEmptyOperator<>(Flowable.just(5), 0, 9, false).subscribe(subscriber);
        // The source only has index 0, so index 1 falls back to the default 9.
        new DefaultIfEmptyOperator<>(Flowable.just(5), 1, 9, false).subscribe(subscriber);
        assertEquals(List.of(5, "done", 9, "done"), seen);
    }
}
