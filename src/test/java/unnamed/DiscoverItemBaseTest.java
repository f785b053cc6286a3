/*
 * Checks how feed items derive their id, main-page flag, sameness and visibility. The anonymous
 * subclass supplies only a name and a source, so id and isMainPage come from the base class.
 * Top-news items share one id, while the others take their name. isSameFeed treats two items as
 * the same feed even when the country in their KeyValue differs, whereas equals tells them apart.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DiscoverItemBaseTest {

    private static DiscoverItemBase item(String name, boolean topNews, String country) {
        // The country given goes into the KeyValue next to a fixed "en", so two items built here
        // differ only in name, top-news flag or country.
        return new DiscoverItemBase(DiscoverItemBase.FeedSection.Discover, new KeyValue(country, "en"), topNews) {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getSource() {
                return "src";
            }
        };
    }

    @Test
    public void topNewsPagesShareOneIdAndAreTheMainPage() {
        DiscoverItemBase top = item("sports", true, "us");
        assertEquals("topnews", top.getId());
        assertTrue(top.isMainPage);
        DiscoverItemBase category = item("sports", false, "us");
        assertEquals("sports", category.getId());
        assertFalse(category.isMainPage);
    }

    @Test
    public void sameFeedIgnoresSourceButEqualsDoesNot() {
        DiscoverItemBase us = item("sports", false, "us");
        DiscoverItemBase gb = item("sports", false, "gb");
        assertTrue(us.isSameFeed(gb));
        assertNotEquals(us, gb);
        // A null argument gives false rather than throwing.
        assertFalse(us.isSameFeed(null));
    }

    @Test
    public void discoverPageIsNamedBySourceKeyAndHiddenForRecsysMain() {
        // For a DiscoverFeedItem, the id is the SourceKey's first value and the title its second.
        // A key of RECSYS_MAIN makes the item report itself as not visible.
        DiscoverFeedItem item = new DiscoverFeedItem(new SourceKey("tech", "Technology"), new KeyValue("us", "en"), false);
        assertEquals("tech", item.getId());
        assertEquals("Technology", item.getTitle());
        assertTrue(item.isVisible());
        assertFalse(new DiscoverFeedItem(new SourceKey("RECSYS_MAIN", "Main"), new KeyValue("us", "en"), false).isVisible());
    }
}
