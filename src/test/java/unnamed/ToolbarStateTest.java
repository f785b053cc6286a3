/*
 * Checks that ToolbarState posts bar-visibility operations through EventBus. A Listener registered
 * on the bus records each BarVisibilityOperation it receives. The test calls update(false) and
 * then reset(true) and drains the main looper. It then expects exactly two operations in call
 * order: first an immediate show, then an animated hide.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolbarStateTest {

    /**
     * Keeps operations in arrival order, so the test can check them by index.
     */
    public static class Listener {
        public final List<BarVisibilityOperation> operations = new ArrayList<>();

        @RuntimeMethodAnnotation
        public void onBarVisibility(BarVisibilityOperation operation) {
            operations.add(operation);
        }
    }

    @Test
    public void updateAsksToShowAndResetToHide() {
        Listener listener = new Listener();
        EventBus.register(listener);
        try {
            ToolbarState.update(false);
            ToolbarState.reset(true);
            // Idling before the finally block lets any delivery posted to the main looper reach
            // the listener while it is still registered.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistering in finally keeps a failure in ToolbarState from leaving this listener
            // on the static bus for later tests.
            EventBus.unregisterQuietly(listener);
        }
        assertEquals(2, listener.operations.size());
        assertTrue(listener.operations.get(0).visible);
        assertTrue(listener.operations.get(0).immediate);
        assertFalse(listener.operations.get(1).visible);
        assertTrue(listener.operations.get(1).animated);
    }
}
