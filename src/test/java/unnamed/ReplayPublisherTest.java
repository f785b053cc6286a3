package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ReplayPublisherTest {
    @Test
    public void laterSubscriberGetsTheLastItemThenLiveOnes() {
        BroadcastSubject<Integer> subject = new BroadcastSubject<>();
        Flowable<Integer> shared = subject.toPublisher(BufferStatus.LATEST).replay(1).refCount();
        List<Integer> first = new ArrayList<>();
        List<Integer> second = new ArrayList<>();
        shared.subscribe(collect(first));
        subject.onNext(1);
        subject.onNext(2);
        shared.subscribe(collect(second));
        subject.onNext(3);
        assertEquals(Arrays.asList(1, 2, 3), first);
        assertEquals(Arrays.asList(2, 3), second);
        assertEquals(1, subject.subscribers.size());
    }

    private static Subscriber2<Integer> collect(List<Integer> seen) {
        return new Subscriber2<Integer>() {
            public void onSubscribe(Subscription s) { s.request(Long.MAX_VALUE); }
            public void onNext(Integer item) { seen.add(item); }
            public void onError(Throwable error) { }
            public void onComplete() { }
        };
    }
}
