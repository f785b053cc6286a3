/*
 * Checks linear interpolation from a start value toward an end value at a fraction, both as floats
 * and as ints rounded to the nearest value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterpolatorsTest {
    @Test
    public void lerpGoesFromStartTowardsEnd() {
        assertEquals(4f, Interpolators.lerpFloat(2f, 6f, 0.5f), 1e-6f);
        // It works downward as well: 10 + (2 - 10) * 0.25 = 8.
        assertEquals(8f, Interpolators.lerpFloat(10f, 2f, 0.25f), 1e-6f);
    }

    @Test
    public void lerpIntRoundsToTheNearestInt() {
        // 10 + 10 * 0.25 = 12.5 becomes 13, while 0.24 gives 12.4, which becomes 12.
        assertEquals(13, Interpolators.lerpInt(10, 20, 0.25f));
        assertEquals(12, Interpolators.lerpInt(10, 20, 0.24f));
    }
}
