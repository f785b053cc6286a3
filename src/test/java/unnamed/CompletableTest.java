package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CompletableTest {
    @Test
    public void failedActionIsReportedThenCompletes() {
        List<String> seen = new ArrayList<>();
        Completable.fromAction(() -> { throw new IOException("disk full"); })
                .doOnError(e -> seen.add(e.getMessage()))
                .onErrorComplete()
                .subscribe(new CallbackObserver(e -> seen.add("error"), () -> seen.add("done")));
        assertEquals(Arrays.asList("disk full", "done"), seen);
    }
}
