/*
 * Checks that the distinct-until-changed operator uses the comparer it is given, here a
 * case-insensitive one, both for a plain subscriber and for a conditional MatchPredicate
 * subscriber. The source maps index 1 to "A" and every other index to "a". Each subscriber records
 * items and completion into one shared list, so the two runs appear one after the other.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class DistinctUntilChangedOperatorTest {
    @Test
    public void caseInsensitiveComparerDropsRepeat() {
        List<Object> seen = new ArrayList<>();
        Flowable<String> words = new IntegerRangeFlow(0, 3).map(i -> i == 1 ? "A" : "a");
        PairType<String, String> ignoreCase = String::equalsIgnoreCase;
        new DistinctUntilChangedOperator<>(words, w -> w, ignoreCase).subscribe(new Subscriber2<String>() {
            public void onSubscribe(Subscription s) { s.request(3); }
            public void onNext(String item) { seen.add(item); }
            public void onError(Throwable error) { seen.add(error); }
            public void onComplete() { seen.add("done"); }
        });
        // Both matches and onNext record items here, yet only one "a" appears, so each item
        // reaches this subscriber through just one of them.
        new DistinctUntilChangedOperator<>(words, w -> w, ignoreCase).subscribe(new MatchPredicate<String>() {
            public void onSubscribe(Subscription s) { s.request(3); }
            public boolean matches(String item) { return seen.add(item); }
            public void onNext(String item) { seen.add(item); }
            public void onError(Throwable error) { seen.add(error); }
            public void onComplete() { seen.add("done"); }
        });
        // Every word equals "a" when case is ignored, so each run passes only the first item and
        // then completes.
        assertEquals(List.of("a", "done", "a", "done"), seen);
    }
}
