/*
 * Checks that CachedSingle subscribes to its source only the first time and gives the stored value
 * to each later observer. The source calls onSuccess synchronously, so both subscriptions complete
 * before the assertions, and the observer subscribed twice sees "v" twice.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class CachedSingleTest {
    @Test
    public void subscribesToSourceOnceAndReplaysTheValue() {
        int[] subscriptions = {0};
        CachedSingle<String> single = new CachedSingle<>(observer -> {
            subscriptions[0]++;
            observer.onSuccess("v");
        });
        List<String> seen = new ArrayList<>();
        SingleObserver2<String> observer = new SingleObserver2<String>() {
            public void onSubscribe(Disposable d) { }
            public void onSuccess(String value) { seen.add(value); }
            public void onError(Throwable e) { }
        };
        single.subscribe(observer);
        single.subscribe(observer);
        assertEquals(1, subscriptions[0]);
        assertEquals(List.of("v", "v"), seen);
    }
}
