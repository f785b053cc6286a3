/*
 * Tests getColorForStates. It returns the color a ColorStateList gives for the states with the
 * alpha doubled and capped at 0xFF, and 0 for a null list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListHelperTest {

    @Test
    public void doublesAlphaUpToOpaque() {
        int[] pressed = {android.R.attr.state_pressed};
        ColorStateList list = new ColorStateList(new int[][] {pressed, {}}, new int[] {0x40112233, 0x90445566});
        // Alpha 0x40 doubled gives 0x80.
        assertEquals(0x80112233, ColorStateListHelper.getColorForStates(list, pressed));
        // Empty states match the empty spec; 0x90 doubled is 0x120, which is over 0xFF, so the
        // alpha becomes 0xFF.
        assertEquals(0xFF445566, ColorStateListHelper.getColorForStates(list, new int[0]));
        assertEquals(0, ColorStateListHelper.getColorForStates(null, pressed));
    }
}
