/*
 * Checks that ChildDrawingOrder, which reads an ItemDragHelper's state, keeps the natural drawing
 * order when no child is set. When a child is set, the callback moves that child's position to the
 * end of the order, so it is drawn over its siblings.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import android.view.View;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChildDrawingOrderTest {

    /**
     * Asks the callback for the child index at each drawing step from 0 to count-1, giving the
     * whole drawing order as an array.
     */
    private static int[] order(ItemDragHelper helper, int count) {
        ChildDrawingOrder callback = new ChildDrawingOrder(helper);
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            result[i] = callback.onGetChildDrawingOrder(count, i);
        }
        return result;
    }

    @Test
    public void draggedChildIsDrawnLast() {
        ItemDragHelper helper = new ItemDragHelper();
        assertArrayEquals(new int[] {0, 1, 2, 3}, order(helper, 4));
        helper.overdrawChild = new View(RuntimeEnvironment.getApplication());
        helper.overdrawChildPosition = 1;
        // With position 1 set, the later indices each move up one step, giving 0, 2, 3, and then 1
        // drawn last.
        assertArrayEquals(new int[] {0, 2, 3, 1}, order(helper, 4));
    }
}
