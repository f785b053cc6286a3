package com.opera.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.android.browser.Browser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Function;

import unnamed.CommentViewHolder;
import unnamed.CommentsFragment2;
import unnamed.NewsFeedController;
import unnamed.NewsFeedItemViewHolder;

// Comments: an article opened from its feed row follows its page's comments link to the comments
// page, which lists the comments that the news host on this machine serves for it.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends MainActivityJobTest {
    final NewsFeedRowsTest news = new NewsFeedRowsTest();

    @Test
    public void commentsPageListsServedComments() throws Exception {
        CommentViewHolder row = (CommentViewHolder) openComments(page -> comment(page.recyclerView, "Well said"));
        assertEquals("Ann", row.userName.getText().toString());
        // The comments are asked for by the article's entry and news ids.
        assertTrue(news.queries.toString(), news.queries.stream().anyMatch(q -> q.startsWith("/v1/comment/hot?") && q.contains("&eid=e1&nid=n1&")));
    }

    // Serves the feed and the article's comments, opens the article from its row and its comments
    // page from the page's link, and waits until found gives something on that page.
    Object openComments(Function<CommentsFragment2, Object> found) throws Exception {
        news.answers.put("/v1/config/feed", "{\"enable_comments\":true}");
        news.answers.put("/v1/comment/", "{\"comments\":[{\"comment_id\":\"c1\",\"author\":{\"id\":\"u2\",\"name\":\"Ann\"},"
                + "\"content\":\"Well said\",\"like_count\":2}]}");
        boolean[] opened = {false};
        try {
            return news.loadFeed(200, NewsFeedRowsTest.FEED, activity -> {
                NewsFeedItemViewHolder row = NewsFeedRowsTest.articleRow(activity);
                if (row != null && NewsFeedController.isNewsFeedEnabled() && !opened[0]) {
                    opened[0] = true;
                    row.itemView.performClick();
                    ShadowLooper.idleMainLooper();
                    activity.tabManager.currentTab.loadUrl("opera-news://comments/show?news_id=n1&entry_id=e1", null,
                            Browser.NavigationSource.Link);
                    ShadowLooper.idleMainLooper();
                }
                CommentsFragment2 page = commentsPage(activity);
                return page == null || page.getView() == null ? null : found.apply(page);
            });
        } finally {
            news.finishMainActivity();
        }
    }

    static CommentsFragment2 commentsPage(OperaMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentsFragment2) {
                return (CommentsFragment2) f;
            }
        }
        return null;
    }

    static CommentViewHolder comment(RecyclerView list, String text) {
        for (int c = 0; c < list.getChildCount(); c++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
            if (holder instanceof CommentViewHolder && text.equals(((CommentViewHolder) holder).content.getText().toString())) {
                return (CommentViewHolder) holder;
            }
        }
        return null;
    }
}
