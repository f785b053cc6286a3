package com.opera.android.news;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.android.favorites.NativeFolder;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.AppContext;
import unnamed.FeedSection;
import unnamed.HostConfig;
import unnamed.NativeFolderFavorite;
import unnamed.NewsFeedController;
import unnamed.NewsFeedItemViewHolder;
import unnamed.NewsFeedRepository;
import unnamed.SavedPageHolder;
import unnamed.StartPageFragment;

// Start page news: a news host on this machine answers the top news page's refresh with one
// article, and the page's list shows it as a feed row.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NewsFeedRowsTest extends MainActivityJobTest {
    static final String FEED = "{\"request_id\":\"r1\",\"articles\":[{\"type\":\"normal\",\"news_id\":\"n1\","
            + "\"news_entry_id\":\"e1\",\"title\":\"Title\",\"summary\":\"Served here\",\"source_name\":\"Local\","
            + "\"original_url\":\"http://localhost/a\",\"logo\":\"http://localhost/l.png\","
            + "\"thumbnail\":[\"http://localhost/t.jpg\"]}]}";

    @Test
    public void servedArticleShowsAsRow() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = (ex.getRequestURI().getPath().startsWith("/v1/news/top_news_cluster") ? FEED : "{}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        NewsFeedController feed = AppContext.getNewsFacade().getNewsFeed();
        NewsFeedRepository repository = feed.settings2;
        try {
            URL host = new URL("http://localhost:" + server.getAddress().getPort() + "/");
            repository.setHostConfig(new HostConfig(host, host, host, HostConfig.HostOrigin.NEWSFEED_HOSTS_SERVICE, null));
            repository.setUserId("user1");
            repository.saveSelectedCategories(Arrays.asList(
                    new FeedSection("top_news", "Top", true, true), new FeedSection("sports", "Sports", true, true)));
            feed.articleStore.invalidate();
            ((SavedPageHolder) AppContext.getFavoriteManager()).speedDialFolder = new NativeFolderFavorite(new NativeFolder(0));

            OperaMainActivity activity = startMainActivity();
            String title = null;
            for (int i = 0; i < 50 && title == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f instanceof StartPageFragment && f.getView() != null) {
                        RecyclerView list = f.getView().findViewById(R.id.start_page_recycler_view);
                        for (int c = 0; c < list.getChildCount(); c++) {
                            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(c));
                            if (row instanceof NewsFeedItemViewHolder) {
                                title = ((NewsFeedItemViewHolder) row).titleView.getText().toString();
                            }
                        }
                    }
                }
            }
            // The card shows the article's summary as its title.
            assertEquals("Served here", title);
        } finally {
            repository.setHostConfig(null);
            feed.articleStore.invalidate();
            server.stop(0);
        }
    }
}
