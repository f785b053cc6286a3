package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PageSourceObserverTest {
    static PageSourceObserver<String> observer(List<String> calls) {
        return new PageSourceObserver<>(value -> calls.add("success " + value),
                error -> calls.add("error " + error.getMessage()), () -> calls.add("complete"));
    }

    @Test
    public void errorSourceEndsInOnErrorOnly() {
        List<String> calls = new ArrayList<>();
        PageSourceObserver<String> observer = observer(calls);
        new ErrorPageSource<String>(new IllegalStateException("not ready")).subscribe(observer);
        // A late result after the error is dropped.
        observer.onComplete();
        assertEquals(List.of("error not ready"), calls);
        assertTrue(observer.isDisposed());
    }

    @Test
    public void disposedObserverDropsTheValue() {
        List<String> calls = new ArrayList<>();
        PageSourceObserver<String> observer = observer(calls);
        observer.dispose();
        PageSource2.just("file.txt").subscribe(observer);
        assertTrue(calls.isEmpty());

        PageSourceObserver<String> live = observer(calls);
        PageSource2.just("file.txt").subscribe(live);
        assertEquals(List.of("success file.txt"), calls);
    }
}
