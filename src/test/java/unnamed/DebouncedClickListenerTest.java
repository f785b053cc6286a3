/*
 * Sets a throttled click listener on a view and advances the main looper's clock with Robolectric.
 * The checks show that a click less than 300 ms after the last accepted click is dropped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DebouncedClickListenerTest {

    @Test
    public void dropsClicksInsideTheInterval() {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] clicks = {0};
        DebouncedClickListener.setThrottledClickListener(view, v -> clicks[0]++);
        view.performClick();
        // The second click comes with no time passed, so it is dropped.
        view.performClick();
        assertEquals(1, clicks[0]);
        // 299 ms after the first click is still inside the interval, so this click is dropped as
        // well.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(299, TimeUnit.MILLISECONDS);
        view.performClick();
        assertEquals(1, clicks[0]);
        // One more millisecond reaches 300 ms, so the next click goes through.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
