/*
 * Checks that removing an item from the recent item store publishes a new list with only the first
 * equal entry removed. A null current list is treated as empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentItemStoreTest {
    @Test
    public void removingAnItemPublishesTheListWithoutItsFirstCopy() {
        StatusBarItem a = new StatusBarItem(1, 0, null, "a", "a", 1L, null, null, null);
        StatusBarItem b = new StatusBarItem(1, 0, null, "b", "b", 2L, null, null, null);
        // The list holds a twice, so the test can show which copy is removed.
        RecentItemStore.notifications.setValue(Arrays.asList(a, b, a));
        RecentItemStore.INSTANCE.removeItem(a);
        List<StatusBarItem> left = RecentItemStore.notifications.getValue();
        assertEquals(2, left.size());
        assertSame(b, left.get(0));
        // The later copy of a stays, after b.
        assertSame(a, left.get(1));
        RecentItemStore.notifications.setValue(null);
        RecentItemStore.INSTANCE.removeItem(a);
        // Removing from a null list publishes an empty list instead of failing.
        assertEquals(0, RecentItemStore.notifications.getValue().size());
    }
}
