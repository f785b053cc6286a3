package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class SingleCreateTest {
    @Test
    public void onlyTheFirstResultReachesTheObserver() {
        List<Object> seen = new ArrayList<>();
        BidSingle.<String>create(emitter -> {
            emitter.onSuccess("first");
            emitter.onError(new Exception());
            emitter.onSuccess("second");
        }).subscribe(new SingleObserver2<String>() {
            public void onSubscribe(Disposable d) { }
            public void onSuccess(String value) { seen.add(value); }
            public void onError(Throwable e) { seen.add(e); }
        });
        assertEquals(List.of("first"), seen);
    }
}
