package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublisherFeedLoaderTest {

    // Before the news backend's settings have loaded, a page load ends as failed, so the
    // publisher page's scroll tracker is not left loading for ever.
    @Test
    public void loadBeforeSettingsFails() {
        NewsFeedController feed = AppContext.getNewsFacade().getNewsFeed();
        assertNull(feed.publisherManager.loader.value);
        PublisherFeedLoader loader = new PublisherFeedLoader(
                new CardInfo("p1", "Pub", null, null, null, 0, 0, 0, null), feed, null, null);
        List<Boolean> results = new ArrayList<>();
        loader.loadInternal(results::add);
        assertEquals(1, results.size());
        assertEquals(Boolean.FALSE, results.get(0));
        assertEquals(ChildSource.ControllerMode.BROKEN, loader.getState());
    }

    // The followed publishers' video feed ends the same way.
    @Test
    public void followingFeedLoadBeforeSettingsFails() {
        NewsFeedController feed = AppContext.getNewsFacade().getNewsFeed();
        FollowingVideosFeed loader = new FollowingVideosFeed(feed, null, null);
        List<Boolean> results = new ArrayList<>();
        loader.loadInternal(results::add);
        assertEquals(1, results.size());
        assertEquals(Boolean.FALSE, results.get(0));
    }
}
