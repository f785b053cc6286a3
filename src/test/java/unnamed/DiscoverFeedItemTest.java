package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DiscoverFeedItemTest {

    @Test
    public void pageIsNamedBySourceKeyTitledByLabelAndHiddenForRecsysMain() {
        DiscoverFeedItem item = new DiscoverFeedItem(new SourceKey("tech", "Technology"), new KeyValue("us", "en"), false);
        assertEquals("tech", item.getId());
        assertEquals("tech", item.getCategoryId());
        assertEquals("Technology", item.getTitle());
        assertTrue(item.isVisible());
        assertFalse(new DiscoverFeedItem(new SourceKey("RECSYS_MAIN", "Main"), new KeyValue("us", "en"), false).isVisible());
    }
}
