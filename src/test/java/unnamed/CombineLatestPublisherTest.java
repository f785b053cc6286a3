package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CombineLatestPublisherTest {
    static class Source extends Flowable<Integer> {
        Subscriber2<? super Integer> subscriber;

        @Override
        protected void subscribeActual(Subscriber2<? super Integer> subscriber) {
            this.subscriber = subscriber;
            subscriber.onSubscribe(new Subscription() {
                public void request(long n) { }
                public void cancel() { }
            });
        }
    }

    @Test
    public void emitsOnlyAfterEverySourceHasEmitted() {
        Source a = new Source();
        Source b = new Source();
        List<Object> seen = new ArrayList<>();
        Flowable.combineLatest(a, b, (x, y) -> x + ":" + y).subscribe(new Subscriber2<String>() {
            public void onSubscribe(Subscription s) { }
            public void onNext(String item) { seen.add(item); }
            public void onError(Throwable error) { seen.add(error); }
            public void onComplete() { seen.add("done"); }
        });
        a.subscriber.onNext(1);
        a.subscriber.onNext(2);
        b.subscriber.onNext(3);
        a.subscriber.onNext(4);
        a.subscriber.onComplete();
        b.subscriber.onNext(5);
        b.subscriber.onComplete();
        assertEquals(Arrays.asList("2:3", "4:3", "4:5", "done"), seen);
    }
}
