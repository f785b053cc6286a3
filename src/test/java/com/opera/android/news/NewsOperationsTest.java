/*
 * Each test has a helper load a served feed into the main activity and run a callback against it.
 * The callback returns null while no article row is laid out, and that null means "not ready yet".
 * Once the row is there, the callback acts on it and returns a value, which comes back from
 * loadFeed for the test to assert on.
 */
package com.opera.android.news;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.opera.android.MainActivityJobTest;
import com.opera.android.browser.Browser;
import com.opera.mini.pro.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BaseMediaPresenter;
import unnamed.NewsFeedItem;
import unnamed.NewsFeedItemViewHolder;

// A news card's menu button opens the feedback popup over the start page (not interested, then
// report); "not interested" marks the article as one the reader ignores. A news link shows its
// category.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NewsOperationsTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own helper and
     * its own activity.
     */
    private final NewsFeedRowsTest feed = new NewsFeedRowsTest();

    @After
    public void finish() throws InterruptedException {
        // Closes the activity that loadFeed started, so the next test starts from scratch.
        feed.finishMainActivity();
    }

    @Test
    public void menuShowsTheFeedbackPopupWhoseNotInterestedIgnoresTheArticle() throws Exception {
        NewsFeedItem article = (NewsFeedItem) feed.loadFeed(200, NewsFeedRowsTest.FEED, activity -> {
            NewsFeedItemViewHolder row = NewsFeedRowsTest.articleRow(activity);
            if (row == null) {
                // No row yet: returning null keeps the helper waiting.
                return null;
            }
            MainActivityJobTest.touch(row.menuView);
            ViewGroup options = activity.findViewById(R.id.item_container);
            assertEquals(2, options.getChildCount());
            TextView notInterested = options.getChildAt(0).findViewById(R.id.title);
            assertEquals(activity.getString(R.string.label_news_not_interested_feedback), notInterested.getText().toString());
            MainActivityJobTest.touch(options.getChildAt(0));
            // Idling lets the tap's reaction reach the item before the callback returns it.
            ShadowLooper.idleMainLooper();
            // Returns the item behind the row's presenter, so its reaction can be checked after
            // loadFeed ends.
            return ((BaseMediaPresenter) row.item).item;
        });
        assertEquals(NewsFeedItem.ReactionType.IGNORE, article.reaction);
    }

    // A news link typed into the address field shows its category's page of the start page.
    @Test
    public void newsLinkShowsItsCategory() throws Exception {
        Object page = feed.loadFeed(200, NewsFeedRowsTest.FEED, activity -> {
            if (NewsFeedRowsTest.articleRow(activity) == null) {
                return null;
            }
            activity.openUrl("opera-mini://newsfeed/sports", Browser.NavigationSource.Typed);
            ShadowLooper.idleMainLooper();
            // The pager index is returned; 1 means the second page, the one the link selected.
            return ((ViewPager2) activity.findViewById(R.id.start_page_view_pager)).getCurrentItem();
        });
        assertEquals(1, page);
    }
}
