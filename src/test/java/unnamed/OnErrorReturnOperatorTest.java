/*
 * Checks that OnErrorReturnOperator turns the wrapped Flowable's error into a value chosen by its
 * function. That value is delivered as an item followed by completion, with no onError.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class OnErrorReturnOperatorTest {
    @Test
    public void anErrorBecomesTheFallbackValue() {
        List<Object> seen = new ArrayList<>();
        // The publisher gets its exception from this supplier, here an IllegalStateException.
        Flowable<Integer> failing = new ErrorPublisher<>(() -> new IllegalStateException());
        // Maps IllegalStateException to 1 and any other error to 2, so the result shows that the
        // function saw the actual error.
        new OnErrorReturnOperator<>(failing, e -> e instanceof IllegalStateException ? 1 : 2)
                .subscribe(new Subscriber2<Integer>() {
                    public void onSubscribe(Subscription s) { s.request(1); }
                    public void onNext(Integer item) { seen.add(item); }
                    public void onError(Throwable error) { seen.add(error); }
                    public void onComplete() { seen.add("done"); }
                });
        // The result is the fallback 1 followed by "done".
        assertEquals(List.of(1, "done"), seen);
    }
}
