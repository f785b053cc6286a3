package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageCardsManagerTest {

    // A card keeps the push listener while it changes in the registry and loses it once removed.
    @Test
    public void changedCardKeepsItsListenerAndRemovedCardLosesIt() {
        HomePageCardsManager manager = HomePageCardsManager.getInstance();
        CardsManager cards = AppContext.getCardsManager();
        FeedEntry card = new FeedEntry(FeedType.NEWS, true, false, 0);
        cards.add(card);

        cards.notifyChanged();
        assertTrue(card.listeners.contains(manager.cardListener));

        cards.clear();
        assertFalse(card.listeners.contains(manager.cardListener));
    }
}
