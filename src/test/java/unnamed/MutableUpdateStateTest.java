package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MutableUpdateStateTest {

    @Test
    public void settingAValueRecordsWhen() {
        MutableUpdateState<String> state = new MutableUpdateState<>();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        long before = SystemClock.elapsedRealtime();
        state.setValue("checking");
        assertEquals("checking", state.getValue());
        assertEquals(before, state.lastUpdateTime);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        state.setValue("done");
        assertEquals(before + 3000, state.lastUpdateTime);
    }
}
