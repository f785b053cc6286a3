/*
 * Checks the item offsets the divider decoration reserves. For orientation 1 it reserves the
 * divider's intrinsic height below each item, and for orientation 0 its width to the right.
 * Without a divider it reserves nothing, and any other orientation is rejected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DividerItemDecorationTest {

    /**
     * The divider is 5 wide and 3 tall, so the two orientations give different numbers. It is
     * assigned after construction and replaces whatever divider the constructor set.
     */
    private static DividerItemDecoration decoration(int orientation) {
        DividerItemDecoration d = new DividerItemDecoration(RuntimeEnvironment.getApplication(), orientation);
        ShapeDrawable divider = new ShapeDrawable();
        divider.setIntrinsicHeight(3);
        divider.setIntrinsicWidth(5);
        d.divider = divider;
        return d;
    }

    @Test
    public void reservesRoomForTheDividerOnTheSideItIsDrawn() {
        Rect out = new Rect();
        // The parent, view and state arguments are null, so the offsets can depend only on the
        // orientation and the divider.
        decoration(1).getItemOffsets(out, null, null, null);
        assertEquals(new Rect(0, 0, 0, 3), out);
        decoration(0).getItemOffsets(out, null, null, null);
        assertEquals(new Rect(0, 0, 5, 0), out);
    }

    @Test
    public void noDividerReservesNothing() {
        // The rect starts non-empty, so the test shows that it is cleared to all zeros rather than
        // left as it was.
        Rect out = new Rect(1, 1, 1, 1);
        DividerItemDecoration d = decoration(1);
        d.divider = null;
        d.getItemOffsets(out, null, null, null);
        assertEquals(new Rect(), out);
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsUnknownOrientation() {
        new DividerItemDecoration(RuntimeEnvironment.getApplication(), 2);
    }
}
