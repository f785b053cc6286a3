/*
 * Runs a progress tracker on Robolectric's main looper. Reports rise without going down and stay
 * below MAX until finish sends MAX. Once the tracker is inactive, no report reaches the callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressTrackerTest {

    @Test
    public void progressRisesSmoothlyAndEndsAtTheTopOnlyOnFinish() {
        List<Integer> reports = new ArrayList<>();
        ProgressTracker tracker = new ProgressTracker(reports::add);
        tracker.start();
        // Setting progress directly to 100 gives the smoothing a target.
        tracker.progress = 100;
        // Moving the looper forward 10 seconds runs every scheduled update step in that time.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        int last = reports.get(reports.size() - 1);
        // After 10 seconds the value is above 9000 but still short of MAX.
        assertTrue(last > 9000 && last < ProgressTracker.MAX);
        for (int i = 1; i < reports.size(); i++) {
            assertTrue(reports.get(i) >= reports.get(i - 1));
        }
        tracker.finish();
        // finish sends MAX as the final report.
        assertEquals(ProgressTracker.MAX, (int) reports.get(reports.size() - 1));
    }

    @Test
    public void nothingReachesTheCallbackWhileInactive() {
        List<Integer> reports = new ArrayList<>();
        ProgressTracker tracker = new ProgressTracker(reports::add);
        tracker.start();
        // Clearing active imitates a stopped tracker, and finish must then send nothing.
        tracker.active = false;
        int before = reports.size();
        tracker.finish();
        assertEquals(before, reports.size());
    }
}
