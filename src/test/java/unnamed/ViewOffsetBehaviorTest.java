/*
 * Checks that ViewOffsetBehavior applies offsets set before layout once the child is laid out.
 * After the parent is measured, onLayoutChild places the child and shifts it by the pending
 * top/bottom and left/right amounts. It then reports the top offset as current and resets the
 * pending top/bottom field to zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewOffsetBehaviorTest {

    @Test
    public void appliesPendingOffsetsAfterLayout() {
        CoordinatorLayout parent = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        View child = new View(parent.getContext());
        parent.addView(child, new CoordinatorLayout.LayoutParams(100, 100));
        int exactly = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
        // The parent is measured first so the child has a measured size for CoordinatorLayout to
        // lay it out with.
        parent.measure(exactly, exactly);

        ViewOffsetBehavior<View> behavior = new ViewOffsetBehavior<>();
        behavior.tempTopBottomOffset = 7;
        behavior.tempLeftRightOffset = 3;
        behavior.onLayoutChild(parent, child, View.LAYOUT_DIRECTION_LTR);

        // The parent has no padding and the child would sit at 0,0, so its top and left equal the
        // pending offsets of 7 and 3.
        assertEquals(7, child.getTop());
        assertEquals(3, child.getLeft());
        assertEquals(7, behavior.getTopAndBottomOffset());
        // Zeroing the pending field means a later layout pass does not apply the same offset
        // again.
        assertEquals(0, behavior.tempTopBottomOffset);
    }
}
