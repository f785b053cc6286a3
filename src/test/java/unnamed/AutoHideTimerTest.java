/*
 * Checks that AutoHideTimer ticks repeatedly on the main looper, whose clock idleFor advances, and
 * that stop cancels pending ticks. Both tests expect three ticks over about 100 ms.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AutoHideTimerTest {

    @Test
    public void repeatsUntilStopped() {
        AutoHideTimer timer = new AutoHideTimer();
        int[] ticks = {0};
        timer.listener = () -> ticks[0]++;
        timer.start();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(3, ticks[0]);
        timer.stop();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // No ticks follow stop, even though another 100 ms passes.
        assertEquals(3, ticks[0]);
    }

    @Test
    public void stopThenStartWithinIntervalTicksOncePerInterval() {
        AutoHideTimer timer = new AutoHideTimer();
        int[] ticks = {0};
        timer.listener = () -> ticks[0]++;
        timer.start();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        timer.stop();
        timer.start();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // After 10 ms the timer is stopped and started again, and the next 100 ms still give 3
        // ticks, as an uninterrupted run does. So the first schedule was cancelled and does not
        // run beside the new one.
        assertEquals(3, ticks[0]);
    }
}
