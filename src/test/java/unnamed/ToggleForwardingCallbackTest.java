package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ToggleForwardingCallbackTest {

    @Test
    public void forwardsStateChangesButNotStart() {
        List<Boolean> seen = new ArrayList<>();
        ToggleForwardingCallback callback = new ToggleForwardingCallback(new PermissionCallback() {
            @Override
            public void onStarted() {
                seen.add(null);
            }

            @Override
            public void onStateChanged(boolean active) {
                seen.add(active);
            }
        });
        callback.onStarted();
        callback.onStateChanged(true);
        callback.onStateChanged(false);
        assertEquals(Arrays.asList(true, false), seen);
    }
}
