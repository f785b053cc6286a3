/*
 * notifyAdsStateChanged posts a delivery to the main looper. Calls made before it runs are merged
 * into one, and cancel drops the pending one. Robolectric's paused main looper runs nothing until
 * the test idles it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdBlockListenerTest {
    /**
     * JUnit makes a new test instance for each method, so the count starts at 0 in each test.
     */
    private int calls;

    private final AdBlockListener listener = new AdBlockListener() {
        @Override
        public void onAdsStateChanged() {
            calls++;
        }
    };

    @Test
    public void notificationsBeforeDeliveryAreMergedAndLaterOnesDeliveredAgain() {
        listener.notifyAdsStateChanged();
        listener.notifyAdsStateChanged();
        // Nothing is delivered until the main looper is idled.
        assertEquals(0, calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls);
        listener.notifyAdsStateChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls);
    }

    @Test
    public void cancelDropsThePendingNotification() {
        listener.notifyAdsStateChanged();
        listener.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls);
        // After cancel, a new notification is posted and delivered again.
        listener.notifyAdsStateChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls);
    }
}
