/*
 * Checks that a ViewGroupSequence iterator walks a group's children in index order. remove() takes
 * out the view last returned, and iteration then continues with the next child without skipping
 * it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import org.robolectric.RuntimeEnvironment;
import java.util.Iterator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewGroupSequenceTest {

    @Test
    public void walksChildrenAndRemovesTheLastReturned() {
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        View a = new View(group.getContext());
        View b = new View(group.getContext());
        group.addView(a);
        group.addView(b);

        Iterator<View> it = new ViewGroupSequence(group).iterator();
        assertSame(a, it.next());
        // Removing a moves b down to index 0. Getting b from the next next() shows the iterator
        // adjusts its position for the removal.
        it.remove();
        assertSame(b, it.next());
        assertEquals(false, it.hasNext());
        // The removal acts on the real group, not on a copy, so one child is left.
        assertEquals(1, group.getChildCount());
        assertSame(b, group.getChildAt(0));
    }
}
