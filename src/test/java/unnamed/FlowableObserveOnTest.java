/*
 * Checks that observeOn hands signals to the scheduler's worker instead of delivering them on the
 * subscribing thread. It uses a scheduler whose worker only queues the runnables it receives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class FlowableObserveOnTest {
    @Test
    public void deliversOnlyWhenTheWorkerRuns() {
        List<Runnable> tasks = new ArrayList<>();
        Scheduler scheduler = new Scheduler() {
            @Override
            public Worker2 createWorker() {
                return new Worker2() {
                    // Ignores delay and unit and just records the task; returning the worker
                    // itself as the Disposable is enough since its dispose does nothing.
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        tasks.add(run);
                        return this;
                    }
                    public void dispose() { }
                    public boolean isDisposed() { return false; }
                };
            }
        };
        List<Object> seen = new ArrayList<>();
        Flowable.just(7).observeOn(scheduler).subscribe(new Subscriber2<Integer>() {
            // Requesting Long.MAX_VALUE asks for unbounded items, so delivery is held back only by
            // the queued tasks not yet run.
            public void onSubscribe(Subscription s) { s.request(Long.MAX_VALUE); }
            public void onNext(Integer item) { seen.add(item); }
            public void onError(Throwable error) { seen.add(error); }
            public void onComplete() { seen.add("done"); }
        });
        // Nothing has arrived yet because no queued task has run.
        assertEquals(List.of(), seen);
        // Drains the queue first in, first out until it is empty, so tasks added while another
        // runs are also run.
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
        assertEquals(List.of(7, "done"), seen);
    }
}
