package com.opera.android.news;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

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
// report); "not interested" marks the article as one the reader ignores.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NewsCardMenuTest {
    private final NewsFeedRowsTest feed = new NewsFeedRowsTest();

    @After
    public void finish() throws InterruptedException {
        feed.finishMainActivity();
    }

    @Test
    public void menuShowsTheFeedbackPopupWhoseNotInterestedIgnoresTheArticle() throws Exception {
        NewsFeedItem article = (NewsFeedItem) feed.loadFeed(200, NewsFeedRowsTest.FEED, activity -> {
            NewsFeedItemViewHolder row = NewsFeedRowsTest.articleRow(activity);
            if (row == null) {
                return null;
            }
            row.menuView.performClick();
            ShadowLooper.idleMainLooper();
            ViewGroup options = activity.findViewById(R.id.item_container);
            assertEquals(2, options.getChildCount());
            TextView notInterested = options.getChildAt(0).findViewById(R.id.title);
            assertEquals(activity.getString(R.string.label_news_not_interested_feedback), notInterested.getText().toString());
            options.getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
            return ((BaseMediaPresenter) row.item).item;
        });
        assertEquals(NewsFeedItem.ReactionType.IGNORE, article.reaction);
    }
}
