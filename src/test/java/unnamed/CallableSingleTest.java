/*
 * Checks that BidSingle.fromCallable passes the callable's result to onSuccess and reports a null
 * result to onError as a NullPointerException, without passing null on. Both subscriptions
 * complete synchronously, so seen holds their outcomes in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class CallableSingleTest {
    @Test
    public void aNullResultIsAnError() {
        List<Object> seen = new ArrayList<>();
        SingleObserver2<Object> observer = new SingleObserver2<Object>() {
            public void onSubscribe(Disposable d) { }
            public void onSuccess(Object value) { seen.add(value); }
            public void onError(Throwable e) { seen.add(e.getClass()); }
        };
        BidSingle.fromCallable(() -> "v").subscribe(observer);
        BidSingle.fromCallable(() -> null).subscribe(observer);
        assertEquals(List.of("v", NullPointerException.class), seen);
    }
}
