/*
 * Checks how BoundsAdjustListener corrects a TransformationController's translation when an
 * animation ends, using an image narrower and taller than the view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoundsAdjustListenerTest {

    /**
     * Each call builds a fresh controller, so the cases share no state. It returns the matrix's x
     * and y translation, which are indices 2 and 5.
     */
    private static float[] settle(float dx, float dy) {
        TransformationController controller = new TransformationController();
        controller.viewBounds.set(0, 0, 100, 100);
        controller.imageBounds.set(0, 0, 50, 200);
        controller.translate(dx, dy);
        new BoundsAdjustListener(controller).onAnimationEnd(null);
        float[] values = new float[9];
        controller.state.getValues(values);
        return new float[] {values[2], values[5]};
    }

    @Test
    public void narrowImageIsCentredAndTallOneLeavesNoGap() {
        // The 50-wide image is centred at (100-50)/2 = 25. A shift of 30 downward would leave a
        // gap above the image, so y snaps back to 0.
        float[] gapAtTop = settle(0, 30);
        assertEquals(25f, gapAtTop[0], 0.01f);
        assertEquals(0f, gapAtTop[1], 0.01f);
        // Moving up 150 goes past the 100 px of overflow (200-100), so y stops at -100. Moving up
        // 60 stays within range and is kept.
        assertEquals(-100f, settle(0, -150)[1], 0.01f);
        assertEquals(-60f, settle(0, -60)[1], 0.01f);
    }
}
