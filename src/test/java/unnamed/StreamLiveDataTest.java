package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamLiveDataTest {
    @Test
    public void followsTheFlowableOnlyWhileObserved() {
        BroadcastSubject<String> subject = BroadcastSubject.createDefault("a");
        StreamLiveData<String> data = new StreamLiveData<>(subject.toPublisher(BufferStatus.LATEST));
        Observer<String> observer = value -> { };
        data.observeForever(observer);
        subject.onNext("b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", data.getValue());
        data.removeObserver(observer);
        assertTrue(subject.subscribers.isEmpty());
    }
}
