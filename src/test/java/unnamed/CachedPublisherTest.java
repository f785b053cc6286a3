package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CachedPublisherTest {
    static class Source extends Flowable<Integer> {
        Subscriber2<? super Integer> subscriber;
        int subscriptions;

        @Override
        protected void subscribeActual(Subscriber2<? super Integer> subscriber) {
            this.subscriber = subscriber;
            subscriptions++;
            subscriber.onSubscribe(new Subscription() {
                public void request(long n) { }
                public void cancel() { }
            });
        }
    }

    static Subscriber2<Integer> collect(List<Object> seen) {
        return new Subscriber2<Integer>() {
            public void onSubscribe(Subscription s) { s.request(Long.MAX_VALUE); }
            public void onNext(Integer item) { seen.add(item); }
            public void onError(Throwable error) { seen.add(error); }
            public void onComplete() { seen.add("done"); }
        };
    }

    @Test
    public void laterSubscriberGetsEveryItemFromOneSourceSubscription() {
        Source source = new Source();
        CachedPublisher<Integer> cached = new CachedPublisher<>(source);
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        cached.subscribe(collect(first));
        source.subscriber.onNext(1);
        source.subscriber.onNext(2);
        cached.subscribe(collect(second));
        source.subscriber.onNext(3);
        source.subscriber.onComplete();
        assertEquals(1, source.subscriptions);
        assertEquals(Arrays.asList(1, 2, 3, "done"), first);
        assertEquals(Arrays.asList(1, 2, 3, "done"), second);
    }
}
