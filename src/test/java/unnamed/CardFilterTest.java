/*
 * Checks that CardFilter's items holds only those source entries that pass isValid, keeps them in
 * source order, and updates when the source dispatches a change or a removal. Here an entry passes
 * when it is enabled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CardFilterTest {
    @Test
    public void keepsThePassingCardsInTheSourceOrder() {
        EventDispatcher source = new EventDispatcher();
        FeedEntry first = new FeedEntry(FeedType.SPEED_DIAL, false, false, 0);
        FeedEntry second = new FeedEntry(FeedType.NEWS, true, false, 1);
        source.items.addAll(Arrays.asList(first, second));
        CardFilter filter = new CardFilter(source) {
            @Override
            public boolean isValid(FeedEntry entry) {
                return entry.enabled;
            }
        };
        assertEquals(Arrays.asList(second), filter.items);

        first.enabled = true;
        source.dispatchChanged(first);
        // Once the first entry is enabled and its change is dispatched, it is placed ahead of
        // second, matching its position in the source.
        assertEquals(Arrays.asList(first, second), filter.items);

        source.items.remove(second);
        // The entry leaves source.items before its removal is dispatched, as a real source change
        // would happen.
        source.dispatchRemoved(second);
        assertEquals(Arrays.asList(first), filter.items);
    }
}
