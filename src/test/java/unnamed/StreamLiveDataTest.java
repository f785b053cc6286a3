package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StreamLiveDataTest {
    @Test
    public void takesItemsWhileObservedAndCancelsWhenTheLastObserverGoes() {
        boolean[] cancelled = new boolean[1];
        Flowable<String> source = new Flowable<String>() {
            @Override
            protected void subscribeActual(Subscriber2<? super String> s) {
                s.onSubscribe(new Subscription() {
                    @Override
                    public void request(long n) {
                        s.onNext("a");
                    }

                    @Override
                    public void cancel() {
                        cancelled[0] = true;
                    }
                });
            }
        };
        StreamLiveData<String> data = new StreamLiveData<>(source);
        Observer<String> observer = value -> { };

        data.observeForever(observer);
        ShadowLooper.idleMainLooper();
        assertEquals("a", data.getValue());

        data.removeObserver(observer);
        assertEquals(true, cancelled[0]);
    }
}
