package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class BroadcastSubjectTest {
    @Test
    public void lateSubscriberStartsFromLatestAndWaitsForItsRequest() {
        BroadcastSubject<Integer> subject = BroadcastSubject.createDefault(1);
        subject.onNext(2);
        List<Integer> seen = new ArrayList<>();
        Subscription[] held = new Subscription[1];
        subject.toPublisher(BufferStatus.LATEST).subscribe(new Subscriber2<Integer>() {
            public void onSubscribe(Subscription s) { held[0] = s; s.request(1); }
            public void onNext(Integer item) { seen.add(item); }
            public void onError(Throwable error) { }
            public void onComplete() { }
        });
        subject.onNext(3);
        subject.onNext(4);
        held[0].request(1);
        assertEquals(Arrays.asList(2, 4), seen);
    }
}
