/*
 * Checks that OrientationTracker calls its listeners only when the orientation changes. One
 * listener is added through both addObserver and add and then removes itself from inside its own
 * callback. It is heard only once, and only the other listener stays.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrientationTrackerTest {

    static Configuration config(int orientation) {
        Configuration c = new Configuration();
        c.orientation = orientation;
        return c;
    }

    @Test
    public void notifiesOnlyOnChangeAndToleratesRemovalDuringDispatch() {
        OrientationTracker tracker = new OrientationTracker();
        List<String> calls = new ArrayList<>();
        // A listener that unregisters itself while it is being notified.
        OrientationTracker.OrientationListener once = new OrientationTracker.OrientationListener() {
            @Override
            public void onOrientationChanged(boolean isPortrait) {
                calls.add("once:" + isPortrait);
                tracker.listeners.removeObserver(this);
            }
        };
        tracker.listeners.addObserver(once);
        tracker.listeners.addListener(p -> calls.add("all:" + p));
        tracker.listeners.add(once);

        // No listener is called for this first portrait configuration.
        tracker.onConfigurationChanged(config(Configuration.ORIENTATION_PORTRAIT));
        assertEquals(List.of(), calls);
        // Landscape is a change: "once" hears it before "all", and removes itself while being
        // notified.
        tracker.onConfigurationChanged(config(Configuration.ORIENTATION_LANDSCAPE));
        tracker.onConfigurationChanged(config(Configuration.ORIENTATION_PORTRAIT));
        // "once" heard only the first change, while "all" heard both, false and then true.
        assertEquals(List.of("once:false", "all:false", "all:true"), calls);
        // Only the "all" listener is left.
        assertEquals(1, tracker.listeners.size());
    }
}
