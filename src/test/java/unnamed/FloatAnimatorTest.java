package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatAnimatorTest {

    @Test
    public void movesToTargetAfterDelayOverDuration() {
        FloatAnimator a = new FloatAnimator();
        a.setValueImmediately(10.0f);
        a.setDuration(200.0f);
        a.setDelay(100.0f);
        a.animateTo(30.0f);

        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 50);
        a.update();
        assertEquals(10.0f, a.getCurrentValue(), 0.001f);

        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 150);
        a.update();
        assertEquals(20.0f, a.getCurrentValue(), 0.001f);
        assertFalse(a.isFinished());

        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 500);
        a.update();
        assertEquals(30.0f, a.getCurrentValue(), 0.001f);
        assertTrue(a.isFinished());
    }
}
