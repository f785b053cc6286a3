package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ResumePublisherTest {
    @Test
    public void failedSourceGoesOnWithTheFallback() {
        List<String> seen = new ArrayList<>();
        Flowable.<String>fromCallable(() -> { throw new IOException("no file"); })
                .onErrorResumeNext(e -> Flowable.just("fallback:" + e.getMessage()))
                .subscribe(new Subscriber2<String>() {
                    public void onSubscribe(Subscription s) { s.request(1); }
                    public void onNext(String item) { seen.add(item); }
                    public void onError(Throwable error) { seen.add("error"); }
                    public void onComplete() { seen.add("done"); }
                });
        assertEquals(Arrays.asList("fallback:no file", "done"), seen);
    }
}
