package com.opera.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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
import java.util.Date;
import java.util.function.Function;
import java.util.function.Predicate;

import unnamed.AppContext;
import unnamed.AppUtils2;
import unnamed.ChildSource;
import unnamed.FeedSection;
import unnamed.HostConfig;
import unnamed.KeyValue;
import unnamed.NativeFolderFavorite;
import unnamed.NewsFeedController;
import unnamed.NewsHotTopicViewHolder;
import unnamed.NewsFeedItemViewHolder;
import unnamed.NewsFeedRepository;
import unnamed.RecommendationsSectionRegistry;
import unnamed.SavedPageHolder;
import unnamed.SingleNodeChain;
import unnamed.StartPageFragment;

// Start page news: a news host on this machine answers the top news page's refresh with one
// article, and the page's list shows it as a feed row; a failed load breaks the page's section.
// The two tests start the program twice in one process: the second start finds the first's sections.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NewsFeedRowsTest extends MainActivityJobTest {
    static final long PUBLISHED = 1600000000000L;
    public static final String FEED = "{\"request_id\":\"r1\",\"articles\":[{\"type\":\"normal\",\"news_id\":\"n1\","
            + "\"news_entry_id\":\"e1\",\"title\":\"Title\",\"summary\":\"Served here\",\"source_name\":\"Local\","
            + "\"original_url\":\"http://localhost/a\",\"logo\":\"http://localhost/l.png\","
            + "\"thumbnail\":[\"http://localhost/t.jpg\"],\"category\":\"sports\",\"publish_timestamp\":" + PUBLISHED + "}]}";

    static final String ARTICLE = FEED.substring(FEED.indexOf("{\"type"), FEED.length() - 2);

    @Test
    public void servedArticleShowsAsRow() throws Exception {
        NewsFeedItemViewHolder row = (NewsFeedItemViewHolder) loadFeed(200, FEED, activity -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof StartPageFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.start_page_recycler_view);
                    for (int c = 0; c < list.getChildCount(); c++) {
                        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
                        if (holder instanceof NewsFeedItemViewHolder) {
                            return holder;
                        }
                    }
                }
            }
            return null;
        });
        // The card shows the article's summary as its title, and its publish time in the header.
        assertEquals("Served here", row.titleView.getText().toString());
        assertEquals(AppUtils2.relativeTime(new Date(PUBLISHED)), row.headerView.timeAgo.getText().toString());
    }

    // A failed news load reaches the page's section, which turns from loading (the spinner) to
    // broken (the failure state), and the page's row is the failure state's, not the spinner's.
    @Test
    public void failedLoadBreaksSection() throws Exception {
        RecyclerView.ViewHolder row = (RecyclerView.ViewHolder) loadFeed(500, "", activity -> {
            for (RecommendationsSectionRegistry.SectionEntry entry : AppContext.getRecommendationsRegistry().sectionsByKey.values()) {
                ChildSource section = entry.sectionRef.get();
                if (section != null && section.getState() == ChildSource.ControllerMode.BROKEN) {
                    ShadowLooper.idleMainLooper();
                    return firstRow(activity);
                }
            }
            return null;
        });
        assertNotEquals(new SingleNodeChain(R.layout.discover_spinner).getItems().get(0).getCount(), row.getItemViewType());
    }

    // Scrolling the start page's feed to its end asks the host for older items, which come as rows.
    @Test
    public void scrollToEndLoadsOlderItems() throws Exception {
        older = FEED.replace("n1", "n2").replace("e1", "e2").replace("Served here", "Older");
        String page = FEED;
        for (int i = 3; i < 12; i++) {
            page = page.replace("[{", "[" + ARTICLE.replace("n1", "n" + i).replace("e1", "e" + i) + ",{");
        }
        loadFeed(200, page, activity -> findRow(activity, true, holder -> holder instanceof NewsFeedItemViewHolder
                && "Older".equals(((NewsFeedItemViewHolder) holder).titleView.getText().toString())));
    }

    // A served hot topic (a group of articles) shows as the feed's hot topic row.
    @Test
    public void servedHotTopicShowsAsRow() throws Exception {
        String hot = "{\"type\":\"hot_topic\",\"title\":\"Hot\",\"hot_topic_id\":\"h1\",\"articles\":["
                + ARTICLE.replace("n1", "n7") + "," + ARTICLE.replace("n1", "n8") + "]}";
        NewsHotTopicViewHolder row = (NewsHotTopicViewHolder) loadFeed(200, FEED.replace("[{", "[" + hot + ",{"),
                activity -> findRow(activity, false, holder -> holder instanceof NewsHotTopicViewHolder));
        assertEquals("Hot", row.viewModel.playlist.appId);
    }

    // The shown row of the start page's list that matches, once the list is scrolled to its end if asked.
    static RecyclerView.ViewHolder findRow(OperaMainActivity activity, boolean toEnd, Predicate<RecyclerView.ViewHolder> match) {
        RecyclerView list = firstRow(activity) == null ? null : (RecyclerView) firstRow(activity).itemView.getParent();
        if (list != null && toEnd) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        for (int c = 0; list != null && c < list.getChildCount(); c++) {
            if (match.test(list.getChildViewHolder(list.getChildAt(c)))) {
                return list.getChildViewHolder(list.getChildAt(c));
            }
        }
        return null;
    }

    static RecyclerView.ViewHolder firstRow(OperaMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StartPageFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.start_page_recycler_view);
                return list.getChildCount() > 0 ? list.getChildViewHolder(list.getChildAt(0)) : null;
            }
        }
        return null;
    }

    // What the host answers a request for older items.
    public String older = "";

    // Serves the top news page with the given answer, starts the program and waits until found
    // gives something.
    public Object loadFeed(int status, String feed, Function<OperaMainActivity, Object> found) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            boolean news = ex.getRequestURI().getPath().startsWith("/v1/news/top_news_cluster");
            boolean more = String.valueOf(ex.getRequestURI().getQuery()).contains("action=load_more");
            byte[] body = (news ? (more ? older : feed) : "{}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(news ? status : 200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        NewsFeedController controller = AppContext.getNewsFacade().getNewsFeed();
        NewsFeedRepository repository = controller.settings2;
        try {
            URL host = new URL("http://localhost:" + server.getAddress().getPort() + "/");
            repository.setHostConfig(new HostConfig(host, host, host, HostConfig.HostOrigin.NEWSFEED_HOSTS_SERVICE, new KeyValue("us", "en")));
            // Read back from the settings, as on a later start.
            repository.hostConfigLoaded = false;
            repository.setUserId("user1");
            repository.saveSelectedCategories(Arrays.asList(
                    new FeedSection("top_news", "Top", true, true), new FeedSection("sports", "Sports", true, true)));
            controller.articleStore.invalidate();
            ((SavedPageHolder) AppContext.getFavoriteManager()).speedDialFolder = new NativeFolderFavorite(new NativeFolder(0));

            OperaMainActivity activity = startMainActivity();
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                Object result = found.apply(activity);
                if (result != null) {
                    return result;
                }
            }
            throw new AssertionError("not found");
        } finally {
            repository.setHostConfig(null);
            controller.articleStore.invalidate();
            server.stop(0);
        }
    }
}
