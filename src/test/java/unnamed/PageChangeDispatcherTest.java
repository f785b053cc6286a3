/*
 * Checks that PageChangeDispatcher forwards each ViewPager2 page event to its callbacks in the
 * order they were added. Adding a callback while an event is being dispatched must fail with an
 * IllegalStateException caused by a ConcurrentModificationException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class PageChangeDispatcherTest {

    @Test
    public void forwardsEventsInOrder() {
        PageChangeDispatcher dispatcher = new PageChangeDispatcher(2);
        List<String> seen = new ArrayList<>();
        // Two callbacks, "a" then "b", each tag what they hear with their name.
        for (String name : new String[] {"a", "b"}) {
            dispatcher.callbacks.add(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    seen.add(name + position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    seen.add(name + "s" + state);
                }
            });
        }
        dispatcher.onPageSelected(3);
        dispatcher.onPageScrollStateChanged(1);
        // Each event reaches a and then b before the next event starts: selection 3 first, then
        // scroll state 1.
        assertEquals("[a3, b3, as1, bs1]", seen.toString());
    }

    @Test
    public void changingCallbacksDuringDispatchFails() {
        PageChangeDispatcher dispatcher = new PageChangeDispatcher(2);
        dispatcher.callbacks.add(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Adds to the callback list while that list is being dispatched.
                dispatcher.callbacks.add(new ViewPager2.OnPageChangeCallback() { });
            }
        });
        dispatcher.callbacks.add(new ViewPager2.OnPageChangeCallback() { });
        try {
            dispatcher.onPageSelected(0);
            fail();
        } catch (IllegalStateException expected) {
            // The cause's class must be exactly ConcurrentModificationException, not a subclass.
            assertEquals(java.util.ConcurrentModificationException.class,
                    expected.getCause().getClass());
        }
    }
}
