/*
 * onMessageTriggered sends an event by the "_o" origin in its nested "params" bundle. An origin of
 * "clx" goes to appHandler, and a bundle without params goes to fallbackHandler. Each handler
 * receives the event name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBundleListenerTest {
    @Test
    public void clxEventsGoToTheAppHandlerOthersToTheFallback() {
        List<String> app = new ArrayList<>();
        List<String> fallback = new ArrayList<>();
        AnalyticsBundleListener listener = new AnalyticsBundleListener();
        listener.appHandler = (name, params) -> app.add(name);
        listener.fallbackHandler = (name, params) -> fallback.add(name);

        Bundle params = new Bundle();
        params.putString("_o", "clx");
        Bundle clx = new Bundle();
        clx.putString("name", "a");
        clx.putBundle("params", params);
        // Both messages use code 3, so only the bundle contents decide the route.
        listener.onMessageTriggered(3, clx);
        Bundle plain = new Bundle();
        plain.putString("name", "b");
        // The bundle has no params bundle at all, so there is no origin to match.
        listener.onMessageTriggered(3, plain);

        assertEquals(List.of("a"), app);
        assertEquals(List.of("b"), fallback);
    }
}
