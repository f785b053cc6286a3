/*
 * Checks map on a one-value Flowable. When one item is requested, the mapped value arrives and
 * then completion. A mapper that returns null produces onError instead.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class MapOperatorTest {
    @Test
    public void mapsTheValueOnRequestAndFailsOnNull() {
        List<Object> seen = new ArrayList<>();
        Subscriber2<Object> subscriber = new Subscriber2<Object>() {
            // One item is requested, which is enough for the single value from just.
            public void onSubscribe(Subscription s) { s.request(1); }
            public void onNext(Object item) { seen.add(item); }
            public void onError(Throwable error) { seen.add("error"); }
            public void onComplete() { seen.add("done"); }
        };
        Flowable.just(2).map(x -> x * 10).subscribe(subscriber);
        Flowable.just(2).map(x -> null).subscribe(subscriber);
        // 2 * 10 = 20 followed by "done"; the null mapping delivers only "error", with no item and
        // no completion.
        assertEquals(List.of(20, "done", "error"), seen);
    }
}
