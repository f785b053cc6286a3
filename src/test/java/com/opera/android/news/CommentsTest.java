package com.opera.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.android.bar.CommentToolBar;
import com.opera.android.browser.Browser;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import unnamed.AccountLoginDialog;
import unnamed.AccountUrls;
import unnamed.AppContext;
import unnamed.CommentViewHolder;
import unnamed.CommentsFragment2;
import unnamed.NewsFeedController;
import unnamed.NewsFeedItemViewHolder;
import unnamed.SyncLoginFragment;
import unnamed.TapToCommentHolder;

// Comments: an article opened from its feed row follows its page's comments link to the comments
// page, which lists the comments that the news host on this machine serves for it.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the sign-in stays for the program's later starts in a shared one
@Config(instrumentedPackages = "com.opera.android.news.comment")
public class CommentsTest extends MainActivityJobTest {
    final NewsFeedRowsTest news = new NewsFeedRowsTest();

    @Test
    public void commentsPageListsServedComments() throws Exception {
        CommentViewHolder row = (CommentViewHolder) openComments(activity -> comment(activity, "Well said"));
        assertEquals("Ann", row.userName.getText().toString());
        // The comments are asked for by the article's entry and news ids.
        assertTrue(news.queries.toString(), news.queries.stream().anyMatch(q -> q.startsWith("/v1/comment/hot?") && q.contains("&eid=e1&nid=n1&")));
    }

    // The comment typed under the list and sent: the user, not yet signed in, picks the Opera
    // account; once the sign-in page hands over its token, the news host's login gives the news
    // account, and the comment goes to the news host with it. The article page's like of a
    // comment (its opera-news://comments/like link) and the comments page's own like button go
    // there with the news account too.
    @Test
    public void signedInUserPostsAndLikesComments() throws Exception {
        news.answers.put("/api/v1/user/login", "{\"status\":1,\"data\":{\"user\":{\"type\":2,\"fid\":\"f1\",\"token\":\"t2\",\"token_expire_time\":" + (System.currentTimeMillis() + 3600000) + "}}}");
        boolean[] sent = {false, false, false};
        String liked = (String) openComments(activity -> {
            if (!sent[0] && comment(activity, "Well said") != null) {
                sent[0] = true;
                CommentsFragment2 page = commentsPage(activity);
                touch(page.commentEditor.commentEditText);
                page.commentEditor.commentEditText.setText("Nice");
                touch(page.commentEditor.sendButton);
            }
            signIn(activity);
            if (!sent[1] && posted("/v1/comment/post?") != null) {
                sent[1] = true;
                activity.tabManager.currentTab.loadUrl("opera-news://comments/like?news_id=n1&entry_id=e1&comment_id=c1", null,
                        Browser.NavigationSource.Link);
                // Signed in, the user goes back from the sign-in screen to the comments page.
                activity.onBackPressed();
            }
            CommentViewHolder row = comment(activity, "Well said");
            if (sent[1] && !sent[2] && row != null) {
                sent[2] = true;
                touch(row.likeArea);
            }
            return news.queries.stream().filter(q -> q.startsWith("/v1/comment/like?")).count() == 2 ? posted("/v1/comment/like?") : null;
        });
        String posted = posted("/v1/comment/post?");
        assertTrue(posted, posted.endsWith("&eid=e1&nid=n1&user_id=f1 {\"content\":\"Nice\"}"));
        assertTrue(liked, liked.endsWith("&eid=e1&nid=n1&user_id=f1 {\"comment_id\":\"c1\"}"));
        assertTrue(news.queries.toString(), news.queries.contains("/v1/comment/like?" + liked.substring(liked.indexOf('?') + 1,
                liked.indexOf(' ')) + "&cid=c1 "));
    }

    // The signed-in user's only comment: posted with the comments page's box (signing in for it
    // if not yet signed in), the news host lists it back as the user's, under the latest comments,
    // once the user goes back to the article and opens its comments again. The user taps it and
    // picks Delete from its menu: the deletion goes to the news host, and the list, left without
    // comments, shows its placeholder row.
    // (Named to run after signedInUserPostsAndLikesComments: the sign-in stays in this sandbox.)
    @Test
    public void signedInUserDeletesTheirOnlyCommentAndSeesThePlaceholder() throws Exception {
        news.answers.put("/api/v1/user/login", "{\"status\":1,\"data\":{\"user\":{\"type\":2,\"fid\":\"f1\",\"token\":\"t2\",\"token_expire_time\":" + (System.currentTimeMillis() + 3600000) + "}}}");
        news.answers.put("/v1/comment/hot", "{\"comments\":[]}");
        news.answers.put("/v1/comment/latest", "{\"comments\":[]}");
        boolean[] done = {false, false, false};
        TapToCommentHolder placeholder = (TapToCommentHolder) openComments(activity -> {
            CommentsFragment2 page = commentsPage(activity);
            if (!done[0] && placeholder(activity) != null) {
                done[0] = true;
                touch(page.commentEditor.commentEditText);
                page.commentEditor.commentEditText.setText("Nice");
                touch(page.commentEditor.sendButton);
            }
            signIn(activity);
            if (!done[1] && posted("/v1/comment/post?") != null) {
                if (page != null) {
                    activity.onBackPressed();
                    return null;
                }
                done[1] = true;
                news.answers.put("/v1/comment/latest", "{\"comments\":[{\"comment_id\":\"c2\",\"author\":{\"id\":\"f1\",\"name\":\"Me\"},"
                        + "\"content\":\"Nice\"}]}");
                showComments(activity);
            }
            CommentViewHolder row = done[1] ? comment(activity, "Nice") : null;
            View delete = activity.findViewById(R.id.delete);
            if (!done[2] && delete != null && delete.isShown()) {
                done[2] = true;
                touch(delete);
            } else if (!done[2] && row != null && delete == null) {
                touch(row.userName);
            }
            return done[2] && row == null && posted("/v1/comment/del?") != null ? placeholder(activity) : null;
        });
        assertEquals("Tap here to comment", ((TextView) placeholder.itemView.findViewById(R.id.tap_to_comment)).getText().toString());
        assertTrue(news.queries.toString(), posted("/v1/comment/del?").contains("&cid=c2"));
    }

    // Plays the user's part in the sign-in: picks the Opera account, and the sign-in page's part:
    // hands its token over.
    static void signIn(OperaMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountLoginDialog && ((AccountLoginDialog) f).loginEmailView != null) {
                touch(((AccountLoginDialog) f).loginEmailView);
            } else if (f instanceof SyncLoginFragment && ((SyncLoginFragment) f).webViewHolder != null) {
                WebView page = ((SyncLoginFragment) f).webViewHolder.webView;
                shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AccountUrls.getLoginUrl() + "#token=t1&username=me");
            }
        }
    }

    String posted(String request) {
        return news.queries.stream().filter(q -> q.startsWith(request)).findFirst().orElse(null);
    }

    // The article opened from its feed row has the comment bar under it, which shows the article's
    // comment count from the news host; the count button opens the article's comments page. Back
    // from there, the bar's back button goes back to the start page, which shows, with no comment bar.
    @Test
    public void articleFromFeedHasCommentBar() throws Exception {
        news.answers.put("/v1/comment/num", "{\"news\":[{\"news_id\":\"n1\",\"entry_id\":\"e1\",\"num\":7}]}");
        CommentViewHolder[] row = {null};
        Object startPageShown = openArticle(activity -> {
            CommentToolBar bar = activity.findViewById(R.id.comment_toolbar);
            if (row[0] == null && bar.isShown() && bar.commentCountButton.commentCount == 7 && commentsPage(activity) == null) {
                touch(bar.commentCountButton);
            } else if (row[0] == null && (row[0] = comment(activity, "Well said")) != null) {
                activity.onBackPressed();
                touch(bar.backButton);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View pager = activity.findViewById(R.id.start_page_view_pager);
            return row[0] != null && !bar.isShown() ? pager != null && pager.isShown() : null;
        });
        assertEquals(true, startPageShown);
        assertEquals("Ann", row[0].userName.getText().toString());
        assertTrue(news.queries.toString(), news.queries.stream().anyMatch(q -> q.startsWith("/v1/comment/num?")
                && q.endsWith(" {\"news\":[{\"news_id\":\"n1\",\"entry_id\":\"e1\"}]}")));
    }

    // Opens the article's comments page from the page's link, and waits until found gives
    // something on that page.
    Object openComments(Function<OperaMainActivity, Object> found) throws Exception {
        boolean[] shown = {false};
        return openArticle(activity -> {
            if (!shown[0]) {
                shown[0] = true;
                showComments(activity);
            }
            return found.apply(activity);
        });
    }

    // Serves the feed and the article's comments, opens the article from its row, and waits until
    // found gives something.
    Object openArticle(Function<OperaMainActivity, Object> found) throws Exception {
        news.answers.put("/v1/config/feed", "{\"enable_comments\":true}");
        news.answers.put("/v1/comment/", "{\"comments\":[{\"comment_id\":\"c1\",\"author\":{\"id\":\"u2\",\"name\":\"Ann\"},"
                + "\"content\":\"Well said\",\"like_count\":2}]}");
        boolean[] opened = {false};
        // Starts without an earlier start's sections.
        AppContext.recommendationsRegistry = null;
        try {
            return news.loadFeed(200, NewsFeedRowsTest.FEED, activity -> {
                NewsFeedItemViewHolder row = NewsFeedRowsTest.articleRow(activity);
                if (row != null && NewsFeedController.isNewsFeedEnabled() && !opened[0]) {
                    opened[0] = true;
                    touch(row.itemView);
                    ShadowLooper.idleMainLooper();
                }
                return opened[0] ? found.apply(activity) : null;
            });
        } finally {
            news.finishMainActivity();
        }
    }

    // The article page's comments link, followed.
    static void showComments(OperaMainActivity activity) {
        activity.tabManager.currentTab.loadUrl("opera-news://comments/show?news_id=n1&entry_id=e1", null,
                Browser.NavigationSource.Link);
        ShadowLooper.idleMainLooper();
    }

    static CommentsFragment2 commentsPage(OperaMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentsFragment2) {
                return (CommentsFragment2) f;
            }
        }
        return null;
    }

    // The row that the list shows when it has no comments.
    static TapToCommentHolder placeholder(OperaMainActivity activity) {
        CommentsFragment2 page = commentsPage(activity);
        RecyclerView list = page == null ? null : page.recyclerView;
        for (int c = 0; list != null && c < list.getChildCount(); c++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
            if (holder instanceof TapToCommentHolder && holder.itemView.isShown()) {
                return (TapToCommentHolder) holder;
            }
        }
        return null;
    }

    static CommentViewHolder comment(OperaMainActivity activity, String text) {
        CommentsFragment2 page = commentsPage(activity);
        RecyclerView list = page == null ? null : page.recyclerView;
        for (int c = 0; list != null && c < list.getChildCount(); c++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
            if (holder instanceof CommentViewHolder && text.equals(((CommentViewHolder) holder).content.getText().toString())) {
                return (CommentViewHolder) holder;
            }
        }
        return null;
    }
}
