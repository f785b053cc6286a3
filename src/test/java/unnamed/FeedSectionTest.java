/*
 * Checks that a feed section's subPage gives the part of a top-news id after top_news_, cut off at
 * the #, and returns the same string object on every call. It is null for the top news tab and for
 * ids without that prefix.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class FeedSectionTest {

    @Test
    public void topNewsSectionsNameTheirSubPage() {
        FeedSection sports = new FeedSection("top_news_sports#sub_page", "Sports", true, true);
        assertEquals("sports", sports.subPage.get());
        assertSame(sports.subPage.get(), sports.subPage.get());
        assertNull(FeedSection.TOP_NEWS_TAB.subPage.get());
        assertNull(new FeedSection("business", "", true, true).subPage.get());
    }
}
