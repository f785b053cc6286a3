package com.opera.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.android.recommendations.RecommendationsSection;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.Arrays;

import unnamed.AppContext;
import unnamed.FeedSection;
import unnamed.HostConfig;
import unnamed.NewsFeedController;
import unnamed.NewsFeedRepository;
import unnamed.RecommendationsSectionRegistry;
import unnamed.StartPageFragment;

// Start page news: with news hosts and categories cached from an earlier run (no server here), the
// news pager gets a page per category, the tabs show their names and the first page is a feed page.
// Native graphics: the feed's pull spinner draws paths the legacy mode lacks.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NewsFeedPagesTest extends MainActivityJobTest {
    @Test
    public void cachedCategoriesBecomePagerPages() throws Exception {
        NewsFeedController feed = AppContext.getNewsFacade().getNewsFeed();
        NewsFeedRepository repository = feed.settings2;
        URL host = new URL("http://news.invalid/");
        repository.setHostConfig(new HostConfig(host, host, host, HostConfig.HostOrigin.NEWSFEED_HOSTS_SERVICE, null));
        repository.setUserId("user1");
        repository.saveSelectedCategories(Arrays.asList(
                new FeedSection("top_news", "Top", true, true), new FeedSection("sports", "Sports", true, true)));
        // The stored hosts changed: the feed's host source loads again (as after an earlier test).
        feed.articleStore.invalidate();

        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();

        ViewPager2 pager = activity.findViewById(R.id.start_page_view_pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals("Sports", activity.startPageHolder.pagerController.tabs.categoryAdapter.categories.get(1).getSource());
        boolean feedPage = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            feedPage |= f instanceof StartPageFragment && f.getView() != null;
        }
        assertTrue(feedPage);
        // The recreated activity builds the start page's feed pages again, with new sections.
        RecommendationsSectionRegistry.SectionEntry first = AppContext.getRecommendationsRegistry().sectionsByKey.values().iterator().next();
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.start_page_view_pager)).getAdapter().getItemCount());
        assertTrue(((RecommendationsSection) first.sectionRef.get()).destroyed);
        // No hosts again, so that later tests start without news pages.
        repository.setHostConfig(null);
        feed.articleStore.invalidate();
    }
}
