/*
 * Checks that SingleResumeOperator emits the stored value when there is one and otherwise switches
 * to the given BidSingle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class SingleResumeOperatorTest {
    @Test
    public void emptyStoredValueFallsBackToTheDeferredSource() {
        List<String> seen = new ArrayList<>();
        // A callable returning null counts as an empty stored value.
        PageSource2<String> stored = PageSource2.fromCallable(() -> null);
        new SingleResumeOperator<String>(stored, new DeferredBidSingle<>(() -> BidSingle.just("fetched")))
                .subscribe(seen::add, e -> seen.add("error"));
        new SingleResumeOperator<String>(PageSource2.fromCallable(() -> "stored"), BidSingle.just("unused"))
                .subscribe(seen::add, e -> seen.add("error"));
        // Both results are already here without waiting, so each subscribe delivered before
        // returning.
        assertEquals(Arrays.asList("fetched", "stored"), seen);
    }
}
