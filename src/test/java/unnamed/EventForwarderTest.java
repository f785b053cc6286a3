/*
 * Checks that the forwarder passes each event to its logger with the origin clx, the event name
 * unchanged and the same Bundle instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventForwarderTest {

    @Test
    public void logsEventsUnderTheClxOrigin() {
        StringBuilder logged = new StringBuilder();
        Bundle[] seen = new Bundle[1];
        // The logger lambda stores what it receives in a builder and a one-slot array, which are
        // read back after onEvent.
        EventForwarder forwarder = new EventForwarder((origin, name, params) -> {
            logged.append(origin).append('/').append(name);
            seen[0] = params;
        });
        Bundle params = new Bundle();
        forwarder.onEvent("crash", params);
        assertEquals("clx/crash", logged.toString());
        assertSame(params, seen[0]);
    }
}
