/*
 * Checks that the detector fires its callback 500 ms after hovering comes to rest, reporting the
 * last point with fractions cut off. It also checks that a far move restarts the wait and that
 * reset cancels it. The callback stores the point in hit, so a null hit means it has not fired.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HoverDetectorTest {
    private int[] hit;
    private HoverDetector detector;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // The lambda records the reported coordinates; hit stays null until the callback runs.
        detector = HoverDetector.create((x, y) -> hit = new int[] {x, y}, view);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, so delayed posts that fall due within that time
        // run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void stationaryHoverReportsLastPointAfterTimeout() {
        detector.addPoint(10, 10);
        detector.addPoint(12.7f, 12);
        // At 499 ms nothing has fired. One more millisecond reaches 500 and delivers the last
        // point, with 12.7 cut to 12.
        idle(499);
        assertNull(hit);
        idle(1);
        assertArrayEquals(new int[] {12, 12}, hit);
    }

    @Test
    public void movingOutOfTheAreaRestartsTheTimer() {
        detector.addPoint(0, 0);
        idle(300);
        // At 300 ms a point 100 pixels away starts a new wait. Nothing has fired at 550 ms, and
        // the callback fires by 800, 500 ms after the move.
        detector.addPoint(100, 0);
        idle(250);
        assertNull(hit);
        idle(250);
        assertArrayEquals(new int[] {100, 0}, hit);
    }

    @Test
    public void resetCancelsPendingTimeout() {
        detector.addPoint(5, 5);
        detector.reset();
        idle(1000);
        assertNull(hit);
    }
}
