/*
 * Checks that a failing source turns into completion when the predicate accepts the error, and
 * into the same error otherwise. Both paths first report a subscription.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ResumeOnErrorObservableTest {

    /**
     * It keeps, in arrival order, the disposable, the string complete and any error.
     */
    private static final class Recorder implements CompletableObserver {
        final List<Object> events = new ArrayList<>();

        @Override
        public void onSubscribe(Disposable d) {
            events.add(d);
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onError(Throwable e) {
            events.add(e);
        }
    }

    @Test
    public void acceptedErrorBecomesCompletionOtherErrorPassesThrough() {
        IllegalStateException boom = new IllegalStateException("boom");

        Recorder resumed = new Recorder();
        new ResumeOnErrorObservable(new ErrorObservable(boom), e -> e instanceof IllegalStateException)
                .subscribe(resumed);
        assertEquals(2, resumed.events.size());
        // The source subscribes with the shared empty disposable before it fails.
        assertSame(EmptyDisposable.INSTANCE, resumed.events.get(0));
        assertEquals("complete", resumed.events.get(1));

        Recorder failed = new Recorder();
        new ResumeOnErrorObservable(new ErrorObservable(boom), e -> false).subscribe(failed);
        assertEquals(2, failed.events.size());
        // A rejected error is passed on as the same object, not wrapped.
        assertSame(boom, failed.events.get(1));
    }
}
