package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PageSource2Test {

    /** Runs nothing until told to, so a test can see what each hop schedules. */
    static final class QueueScheduler extends Scheduler {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

        @Override
        public Worker2 createWorker() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
            tasks.add(run);
            return EmptyDisposable.INSTANCE;
        }

        void runAll() {
            while (!tasks.isEmpty()) {
                tasks.poll().run();
            }
        }
    }

    static final class Recorder implements MaybeObserver<Object> {
        final List<String> events = new ArrayList<>();
        Disposable disposable;
        public void onSubscribe(Disposable d) { disposable = d; events.add("subscribe"); }
        public void onSuccess(Object value) { events.add("success " + value); }
        public void onError(Throwable e) { events.add("error " + e.getMessage()); }
        public void onComplete() { events.add("complete"); }
    }

    @Test
    public void runsOnOneSchedulerAndDeliversOnTheOther() {
        QueueScheduler io = new QueueScheduler();
        QueueScheduler main = new QueueScheduler();
        Recorder recorder = new Recorder();
        PageSource2.just("a").subscribeOn(io).observeOn(main).subscribe(recorder);
        assertEquals(List.of("subscribe"), recorder.events);
        io.runAll();
        assertEquals(List.of("subscribe"), recorder.events);
        main.runAll();
        assertEquals(List.of("subscribe", "success a"), recorder.events);

        Recorder empty = new Recorder();
        ((PageSource2<Object>) (PageSource2) EmptyCallable.INSTANCE).observeOn(main).subscribe(empty);
        main.runAll();
        assertEquals(List.of("subscribe", "complete"), empty.events);
    }

    @Test
    public void disposingBeforeDeliveryDropsTheResult() {
        QueueScheduler main = new QueueScheduler();
        Recorder recorder = new Recorder();
        PageSource2.just("a").observeOn(main).subscribe(recorder);
        recorder.disposable.dispose();
        main.runAll();
        assertEquals(List.of("subscribe"), recorder.events);
    }
}
