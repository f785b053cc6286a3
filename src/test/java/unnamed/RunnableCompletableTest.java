/*
 * Runs an action as a completable and records the order of calls. Subscription comes first, then
 * the action, then completion. A thrown error replaces completion, and an observer that disposes
 * during subscription still sees the action run but gets no completion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class RunnableCompletableTest {
    static class Recorder implements CompletableObserver {
        final List<String> events = new ArrayList<>();
        Disposable disposable;
        boolean disposeOnSubscribe;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
            events.add("subscribe");
            // Disposing inside onSubscribe happens before the action starts, which the second test
            // needs.
            if (disposeOnSubscribe) d.dispose();
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onError(Throwable e) {
            events.add("error " + e.getMessage());
        }
    }

    @Test
    public void runsTheActionThenCompletesOrReportsItsError() {
        Recorder ok = new Recorder();
        new RunnableCompletable(() -> ok.events.add("run")).subscribe(ok);
        assertEquals(List.of("subscribe", "run", "complete"), ok.events);

        Recorder failed = new Recorder();
        new RunnableCompletable(() -> {
            throw new IllegalStateException("boom");
        }).subscribe(failed);
        // The exception's message is passed through, and no completion follows the error.
        assertEquals(List.of("subscribe", "error boom"), failed.events);
    }

    @Test
    public void aDisposedObserverHearsNoCompletion() {
        Recorder disposed = new Recorder();
        disposed.disposeOnSubscribe = true;
        new RunnableCompletable(() -> disposed.events.add("run")).subscribe(disposed);
        // The action still runs after disposal; only the completion call is left out.
        assertEquals(List.of("subscribe", "run"), disposed.events);
    }
}
