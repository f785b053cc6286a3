package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EaseInOutInterpolatorTest {
    @Test
    public void easesAtBothEndsAndPassesTheMiddle() {
        EaseInOutInterpolator curve = new EaseInOutInterpolator();
        assertEquals(0f, curve.getInterpolation(0f), 1e-4f);
        assertEquals(0.5f, curve.getInterpolation(0.5f), 0.01f);
        assertEquals(1f, curve.getInterpolation(1f), 1e-4f);
        assertTrue(curve.getInterpolation(0.1f) < 0.1f);
        assertTrue(curve.getInterpolation(0.9f) > 0.9f);
    }

    @Test
    public void easeInLagsAndEaseOutLeads() {
        assertTrue(new EaseInInterpolator().getInterpolation(0.3f) < 0.3f);
        assertTrue(new EaseOutInterpolator().getInterpolation(0.3f) > 0.3f);
    }
}
