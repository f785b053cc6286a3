package com.opera.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.android.browser.Browser;
import com.opera.android.MiniActivity;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;

import unnamed.AppContext;
import unnamed.AppUtils2;
import unnamed.BaseMediaPresenter;
import unnamed.BaseNewsViewHolder;
import unnamed.ChildSource;
import unnamed.CommentsFragment2;
import unnamed.ContentItem2;
import unnamed.DiscoverSettingsKey;
import unnamed.FeedItemList;
import unnamed.FeedSection;
import unnamed.GalleryRowItem;
import unnamed.InlineVideoPresenter;
import unnamed.ItemListFragment;
import unnamed.ListItem2;
import unnamed.NewsFeedController;
import unnamed.NewsHotTopicViewHolder;
import unnamed.PublisherDetailFragment;
import unnamed.NewsFeedItemViewHolder;
import unnamed.NewsFeedRepository;
import unnamed.RecommendationsSectionRegistry;
import unnamed.SingleNodeChain;
import unnamed.StringRecord;
import unnamed.StartPageFragment;
import unnamed.TheaterVideoViewHolder;
import unnamed.VideoFeedViewHolder;
import unnamed.VideoTheaterFragment;

// Start page news: a news host on this machine answers the top news page's refresh with one
// article, and the page's list shows it as a feed row; a failed load breaks the page's section; a
// feed video opens the video theater with the videos served as related to it.
// The two tests start the program twice in one process: the second start finds the first's sections.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NewsFeedRowsTest extends MainActivityJobTest {
    static final long PUBLISHED = 1600000000000L;
    public static final String FEED = "{\"request_id\":\"r1\",\"articles\":[{\"type\":\"normal\",\"news_id\":\"n1\","
            + "\"news_entry_id\":\"e1\",\"title\":\"Title\",\"summary\":\"Served here\",\"source_name\":\"Local\","
            + "\"original_url\":\"http://localhost/a\",\"logo\":\"http://localhost/l.png\","
            + "\"thumbnail\":[\"http://localhost/t.jpg\"],\"category\":\"sports\",\"publish_timestamp\":" + PUBLISHED + "}]}";

    public static final String ARTICLE = FEED.substring(FEED.indexOf("{\"type"), FEED.length() - 2);

    @Test
    public void servedArticleShowsAsRow() throws Exception {
        NewsFeedItemViewHolder row = (NewsFeedItemViewHolder) loadFeed(200, FEED, NewsFeedRowsTest::articleRow);
        // The card shows the article's summary as its title, and its publish time in the header.
        assertEquals("Served here", row.titleView.getText().toString());
        assertEquals(AppUtils2.relativeTime(new Date(PUBLISHED)), row.headerView.timeAgo.getText().toString());
    }

    // The next start in the same process (as after leaving with Back): the feed stream kept the
    // article, which the host serves again, and the new start page's section shows it.
    // A sandbox of its own (with the city page's test): the kept article stays for the later
    // starts of a shared one.
    @Test
    @Config(instrumentedPackages = "com.opera.android.news.newsfeed")
    public void nextStartShowsKeptArticles() throws Exception {
        loadFeed(200, FEED, NewsFeedRowsTest::articleRow);
        finishMainActivity();
        loadFeed(200, FEED, NewsFeedRowsTest::articleRow);
    }

    // The served article's row, tapped, opens the article (its page on the news host) in the
    // current tab.
    @Test
    public void tappedArticleOpensInTab() throws Exception {
        AppContext.recommendationsRegistry = null;
        String[] urls = (String[]) loadFeed(200, FEED, activity -> {
            NewsFeedItemViewHolder row = articleRow(activity);
            if (row == null) {
                return null;
            }
            String link = row.item.getLink().toString();
            touch(row.itemView);
            ShadowLooper.idleMainLooper();
            return new String[] {link, activity.tabManager.currentTab.getUrl()};
        });
        assertEquals(urls[0], urls[1]);
    }

    // The served article, opened from its row, keeps its entry and news ids in its tab: the
    // article page's comments link (opera-news://comments/show) opens its comments page.
    @Test
    public void openedArticleShowsItsComments() throws Exception {
        AppContext.recommendationsRegistry = null;
        answers.put("/v1/config/feed", "{\"enable_comments\":true}");
        boolean[] opened = {false};
        Object comments = loadFeed(200, FEED, activity -> {
            NewsFeedItemViewHolder row = articleRow(activity);
            if (row != null && NewsFeedController.isNewsFeedEnabled() && !opened[0]) {
                opened[0] = true;
                touch(row.itemView);
                ShadowLooper.idleMainLooper();
                activity.tabManager.currentTab.loadUrl("opera-news://comments/show?news_id=n1&entry_id=e1", null,
                        Browser.NavigationSource.Link);
                ShadowLooper.idleMainLooper();
            }
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommentsFragment2) {
                    return ((CommentsFragment2) f).operation;
                }
            }
            return null;
        });
        assertEquals("n1", ((StringRecord) comments).name);
        assertEquals("e1", ((StringRecord) comments).type);
    }

    static NewsFeedItemViewHolder articleRow(OperaMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StartPageFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.start_page_recycler_view);
                for (int c = 0; c < list.getChildCount(); c++) {
                    RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
                    if (holder instanceof NewsFeedItemViewHolder) {
                        return (NewsFeedItemViewHolder) holder;
                    }
                }
            }
        }
        return null;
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

    // Served groups of articles (a hot topic, local news, a top news group, trending, publishers,
    // video slides, double videos) show as the feed's group rows, each with its title over its
    // articles' rows; the hot topic row is the hot topic's holder.
    @Test
    public void servedGroupRowsShowTheirArticles() throws Exception {
        String two = ARTICLE.replace("n1", "n7") + "," + ARTICLE.replace("n1", "n8");
        String videos = video("v7", "Clip 7") + "," + video("v8", "Clip 8");
        String groups = group("hot_topic", "Hot", two) + "," + group("local_news", "Local", two) + ","
                + group("top_news_group", "Group", two) + "," + group("trending", "Trending", two) + ","
                + group("publisher_group", "Publishers", publisher("p1", video("v7", "Clip 7")) + "," + publisher("p2", video("v8", "Clip 8"))) + ","
                + group("video_slides", "Slides", videos) + "," + group("double_videos", "Double", videos);
        Map<String, Integer> shown = new HashMap<>();
        loadFeed(200, FEED.replace("[{", "[" + groups + ",{"), activity -> {
            RecyclerView list = firstRow(activity) == null ? null : (RecyclerView) firstRow(activity).itemView.getParent();
            for (int c = 0; list != null && c < list.getChildCount(); c++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
                if (holder instanceof BaseNewsViewHolder) {
                    RecyclerView articles = (RecyclerView) ((BaseNewsViewHolder) holder).getContainer();
                    String title = ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString();
                    shown.put(holder instanceof NewsHotTopicViewHolder ? "hot:" + title : title, articles.getChildCount());
                }
            }
            if (list != null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return shown.size() == 7 ? shown : null;
        });
        Map<String, Integer> expected = new HashMap<>();
        for (String title : new String[] {"Local", "Group", "Trending", "Slides", "Double"}) {
            expected.put(title, 2);
        }
        expected.put("hot:Hot", 2);
        expected.put("Publishers", 2);
        assertEquals(expected, shown);
    }

    // A served image gallery shows as a feed row; tapped, it opens the gallery's pager on its
    // first image, captioned with that image's title.
    @Test
    public void tappedGalleryOpensItsImages() throws Exception {
        AppContext.recommendationsRegistry = null;
        String image = "{\"type\":\"normal\",\"url\":\"http://localhost/i1.jpg\",\"title\":\"First\",\"width\":4,\"height\":3}";
        String gallery = ARTICLE.replace("\"normal\"", "\"image_gallery\"").replace("[\"http://localhost/t.jpg\"]",
                "[\"http://localhost/t.jpg\",\"http://localhost/t2.jpg\",\"http://localhost/t3.jpg\"],\"images\":[" + image + "," + image.replace("First", "Second") + "]");
        Object caption = loadFeed(200, FEED.replace("[{", "[" + gallery + ",{"), activity -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ItemListFragment && f.getView() != null) {
                    return ((ItemListFragment) f).pager.getAdapter().getCount() + " " + ((ItemListFragment) f).caption.getText();
                }
            }
            RecyclerView.ViewHolder row = findRow(activity, false, holder -> holder instanceof NewsFeedItemViewHolder
                    && ((NewsFeedItemViewHolder) holder).item instanceof GalleryRowItem);
            if (row != null) {
                touch(row.itemView);
                ShadowLooper.idleMainLooper();
            }
            return null;
        });
        assertEquals("2 First", caption);
    }

    // A hot topic on the sports page, tapped, takes the pager to the top news page.
    @Test
    public void tappedHotTopicOpensTopNews() throws Exception {
        AppContext.recommendationsRegistry = null;
        answers.put("/v1/news/category/sports", FEED.replace("[{", "[" + group("hot_topic", "Hot",
                ARTICLE.replace("n1", "n7") + "," + ARTICLE.replace("n1", "n8")) + ",{"));
        Object page = loadFeed(200, FEED, activity -> {
            ViewPager2 pager = activity.findViewById(R.id.start_page_view_pager);
            if (pager.getCurrentItem() == 0) {
                pager.setCurrentItem(1, false);
                return null;
            }
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                RecyclerView list = f instanceof StartPageFragment && f.getView() != null
                        ? f.getView().findViewById(R.id.start_page_recycler_view) : null;
                for (int c = 0; list != null && c < list.getChildCount(); c++) {
                    RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
                    if (holder instanceof NewsHotTopicViewHolder) {
                        ((NewsHotTopicViewHolder) holder).clickView.performClick();
                        ShadowLooper.idleMainLooper();
                        return pager.getCurrentItem();
                    }
                }
            }
            return null;
        });
        assertEquals(0, page);
    }

    // A local news page (a city's), left for the top news page and opened again, shows at its top
    // the prompt row that the city's list puts there: the city's news. It runs in the next start
    // test's sandbox: after the other tests' starts in a shared one the city's list got no prompt.
    @Test
    @Config(instrumentedPackages = "com.opera.android.news.newsfeed")
    public void revisitedCityPageShowsItsPrompt() throws Exception {
        AppContext.recommendationsRegistry = null;
        second = new FeedSection("city_springfield", "Springfield", true, false);
        answers.put("/v1/news/category/city_springfield", FEED);
        int[] pages = {0};
        Object prompt = loadFeed(200, FEED, activity -> {
            RecyclerView list = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                list = f instanceof StartPageFragment && f.isResumed() ? f.getView().findViewById(R.id.start_page_recycler_view) : list;
            }
            // The top news page, then the city page, each once its article shows; then the city page again.
            boolean shown = list != null && list.getChildCount() > 0 && list.getChildViewHolder(list.getChildAt(0)) instanceof NewsFeedItemViewHolder;
            if (pages[0] < 3 && (shown || pages[0] == 2)) {
                ((ViewPager2) activity.findViewById(R.id.start_page_view_pager)).setCurrentItem(++pages[0] % 2, false);
                return null;
            }
            // The user swipes the page's list.
            if (pages[0] == 3 && list != null) {
                list.scrollBy(0, 1);
            }
            return texts(activity.getWindow().getDecorView(), R.id.city_name, "Springfield news");
        });
        assertNotNull(prompt);
    }

    // A city's news page, opened, shows at its top the city's prompt row once its first load is in,
    // while the user stays on it.
    @Test
    @Config(instrumentedPackages = "com.opera.android.news.newsfeed")
    public void openedCityPageShowsItsPrompt() throws Exception {
        AppContext.recommendationsRegistry = null;
        second = new FeedSection("city_springfield", "Springfield", true, false);
        answers.put("/v1/news/category/city_springfield", FEED);
        Object prompt = loadFeed(200, FEED, activity -> {
            ViewPager2 pager = activity.findViewById(R.id.start_page_view_pager);
            if (articleRow(activity) != null && pager.getCurrentItem() == 0) {
                pager.setCurrentItem(1, false);
            }
            RecyclerView.ViewHolder first = pager.getCurrentItem() == 1 ? firstRow(activity) : null;
            if (first != null) {
                ((RecyclerView) first.itemView.getParent()).scrollToPosition(0);
            }
            return texts(activity.getWindow().getDecorView(), R.id.city_name, "Springfield news");
        });
        assertNotNull(prompt);
    }

    // A pushed article, opened from its notification's tap, comes to the top of the top news feed
    // (behind the article's tab) with the articles that the news host serves as related to it.
    @Test
    public void pushedArticleShowsItsRelatedGroup() throws Exception {
        AppContext.recommendationsRegistry = null;
        answers.put("/v1/news/entry/", FEED.replace("n1", "n5").replace("e1", "e5").replace("Served here", "Pushed"));
        answers.put("/v1/related/", "{\"request_id\":\"r6\",\"articles\":[" + ARTICLE.replace("n1", "n6")
                + "," + ARTICLE.replace("n1", "n7") + "]}");
        boolean[] pushed = {false};
        Object rows = loadFeed(200, FEED, activity -> {
            NewsFeedController news = AppContext.getNewsFacade().getNewsFeed();
            if (!pushed[0] && articleRow(activity) != null && news.holder.latestValue != null) {
                pushed[0] = true;
                // The user is in another app when the notification is tapped; the launcher hands
                // the tap on to the main activity.
                Intent tap = new Intent("com.opera.android.action.SHOW_NEWSFEED_ARTICLE").setClass(activity, MiniActivity.class)
                        .putExtra("show_news_backend", "newsfeed").putExtra("show_news_request_id", "r5")
                        .putExtra("newsfeed_type", "normal").putExtra("show_article_news_id", "n5")
                        .putExtra("show_article_article_id", "e5").putExtra("show_article_open_type", "normal")
                        .putExtra("show_article_final_url", "http://localhost:" + port + "/a5");
                controller.pause().stop();
                controller.newIntent(tap);
                controller.restart().start().resume();
            }
            List<ListItem2> items = news.holder.dispatcher == null ? null : ((FeedItemList) news.holder.dispatcher).getItems();
            return items != null && items.size() == 3 ? items : null;
        });
        List<?> items = (List<?>) rows;
        assertEquals("Pushed", ((BaseMediaPresenter) items.get(0)).item.summary);
        assertEquals(AppContext.context.getString(R.string.newsfeed_related_to, "Local"), ((ContentItem2) items.get(1)).contentKey);
    }

    static String publisher(String id, String videos) {
        return "{\"type\":\"publisher_detail\",\"news_id\":\"" + id + "\",\"publisher_info\":{\"publisher_id\":\"" + id
                + "\",\"publisher_name\":\"Pub\",\"publisher_logo\":\"http://localhost/p.png\"},\"articles\":[" + videos + "]}";
    }

    static String group(String type, String title, String articles) {
        return "{\"type\":\"" + type + "\",\"title\":\"" + title + "\",\"hot_topic_id\":\"h1\",\"articles\":[" + articles + "]}";
    }

    // The shown row of the start page's list that matches, once the list is scrolled to its end if asked.
    public static RecyclerView.ViewHolder findRow(OperaMainActivity activity, boolean toEnd, Predicate<RecyclerView.ViewHolder> match) {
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

    public static RecyclerView.ViewHolder firstRow(OperaMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StartPageFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.start_page_recycler_view);
                return list.getChildCount() > 0 ? list.getChildViewHolder(list.getChildAt(0)) : null;
            }
        }
        return null;
    }

    // A feed video served in the feed shows as a video row; tapped while the video theater is on
    // (as the news host's config turns it on), it shows on the theater page above its publisher,
    // and the video the news host serves as related to it follows.
    // It runs in a sandbox of its own (another instrumentation config): the news facade and its
    // sections outlive a test in a shared one, and after the other tests' feeds this one-item feed
    // stayed loading.
    @Test
    @Config(instrumentedPackages = "com.opera.android.news")
    public void videoOpensTheaterWithRelatedVideos() throws Exception {
        // Starts without the earlier tests' sections (a broken one would show its failure row).
        AppContext.recommendationsRegistry = null;
        answers.put("/v1/config/feed", "{\"enable_video_theater\":true}");
        answers.put("/v1/related/", "{\"request_id\":\"r2\",\"articles\":[" + video("v2", "Related clip") + "]}");
        TreeMap<Integer, String> titles = new TreeMap<>();
        boolean[] opened = {false};
        String[] rowTitle = {null};
        loadFeed(200, "{\"request_id\":\"r1\",\"articles\":[" + video("v1", "Clip") + "]}", activity -> {
            RecyclerView.ViewHolder row = findRow(activity, false, holder -> holder instanceof VideoFeedViewHolder);
            if (!opened[0] && row instanceof VideoFeedViewHolder
                    && AppContext.getNewsFacade().getNewsFeed().queueManager.store.value != null) {
                // The feed video, shown with its title, is tapped.
                rowTitle[0] = ((VideoFeedViewHolder) row).titleView.getText().toString();
                opened[0] = true;
                touch(((VideoFeedViewHolder) row).videoContainer);
            }
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoTheaterFragment && f.getView() instanceof RecyclerView) {
                    RecyclerView list = (RecyclerView) f.getView();
                    for (int c = 0; c < list.getChildCount(); c++) {
                        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
                        titles.put(holder.getAdapterPosition(), holder instanceof TheaterVideoViewHolder
                                ? ((InlineVideoPresenter) ((TheaterVideoViewHolder) holder).item).mediaItem.title
                                : holder.itemView.findViewById(R.id.publisher_name) != null ? "publisher" : "");
                    }
                    if (titles.containsValue("Related clip")) {
                        return titles;
                    }
                    // the rows below the window's end are scrolled to
                    list.scrollBy(0, list.getHeight() / 2);
                }
            }
            return null;
        });
        // The theater's rows, scrolled through: the video, its publisher, the related video.
        assertEquals(Arrays.asList("Clip", "publisher", "Related clip"), new ArrayList<>(titles.values()).subList(0, 3));
        // The inline video's row is titled with its publisher's card.
        assertEquals("Pub", rowTitle[0]);
    }

    // A feed video's publisher logo, tapped, opens the publisher's page; following the publisher
    // there shows the publishers the news host serves as related to it. It runs in the video
    // test's sandbox, for the same reason.
    @Test
    @Config(instrumentedPackages = "com.opera.android.news")
    public void followedPublisherShowsRelatedPublishers() throws Exception {
        AppContext.recommendationsRegistry = null;
        answers.put("/v1/video/relatedpubs/", "{\"publishers\":[{\"publisher_id\":\"p2\",\"publisher_name\":\"Other\","
                + "\"publisher_logo\":\"http://localhost/p2.png\"}]}");
        answers.put("/v1/video/followed/", "{\"publishers\":[]}");
        String videos = video("v1", "Clip");
        for (int i = 2; i < 10; i++) {
            videos += "," + video("v" + i, "Clip " + i);
        }
        answers.put("/v1/video/publishervideos", "{\"request_id\":\"r3\",\"articles\":[" + videos + "]}");
        Object related = loadFeed(200, "{\"request_id\":\"r1\",\"articles\":[" + video("v1", "Clip") + "]}", activity -> {
            RecyclerView.ViewHolder row = findRow(activity, false, holder -> holder instanceof VideoFeedViewHolder);
            PublisherDetailFragment page = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                page = f instanceof PublisherDetailFragment && f.getView() != null ? (PublisherDetailFragment) f : page;
            }
            if (page == null) {
                if (row instanceof VideoFeedViewHolder && ((VideoFeedViewHolder) row).sourceLogo.hasOnClickListeners()) {
                    touch(((VideoFeedViewHolder) row).sourceLogo);
                }
                return null;
            }
            // The title bar's follow button shows once the page's own follow row is scrolled away.
            View follow = page.titleHolder.findViewInContainer(R.id.publisher_detail_follow);
            if (!page.following && !page.followPending && follow.getVisibility() == View.VISIBLE) {
                touch(follow);
                page.recyclerView.scrollToPosition(0);
            } else if (!page.following) {
                page.recyclerView.scrollBy(0, page.recyclerView.getHeight());
            }
            return page.following && requested.contains("/v1/video/follow/user1/p1") ? texts(page.getView(), R.id.publisher_name, "Other") : null;
        });
        assertNotNull(related);
    }

    static View texts(View root, int id, String text) {
        if (root.getId() == id && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = texts(((ViewGroup) root).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String video(String id, String title) {
        return "{\"type\":\"video\",\"news_id\":\"" + id + "\",\"news_entry_id\":\"" + id + "\",\"title\":\"" + title
                + "\",\"category\":\"sports\",\"original_url\":\"http://localhost/" + id + ".mp4\","
                + "\"thumbnail\":[\"http://localhost/t.jpg\"],\"video_info\":{\"duration\":10,\"width\":640,\"height\":360},"
                + "\"publisher_info\":{\"publisher_id\":\"p1\",\"publisher_name\":\"Pub\",\"publisher_logo\":\"http://localhost/p.png\"}}";
    }

    // Answers of the news host's other paths, by path start.
    public final Map<String, String> answers = new HashMap<>();

    // What the host answers a request for older items (none unless a test gives some).
    public String older = "{\"request_id\":\"r0\",\"articles\":[]}";

    // The news pages: the top news and this one.
    public FeedSection second = new FeedSection("sports", "Sports", true, true);

    // The host's port and the paths it was asked for.
    public int port;
    public final List<String> requested = new CopyOnWriteArrayList<>();
    public final List<String> queries = new CopyOnWriteArrayList<>();

    // Serves the top news page with the given answer, starts the program and waits until found
    // gives something.
    public Object loadFeed(int status, String feed, Function<OperaMainActivity, Object> found) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            requested.add(ex.getRequestURI().getPath());
            queries.add(ex.getRequestURI().getPath() + "?" + ex.getRequestURI().getQuery() + " "
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean news = ex.getRequestURI().getPath().startsWith("/v1/news/top_news_cluster");
            String other = "{}";
            String key = "";
            // The longest path start that the path has gives the answer.
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                if (ex.getRequestURI().getPath().startsWith(answer.getKey()) && answer.getKey().length() > key.length()) {
                    key = answer.getKey();
                    other = answer.getValue();
                }
            }
            boolean more = String.valueOf(ex.getRequestURI().getQuery()).contains("action=load_more");
            byte[] body = (news ? (more ? older : feed) : other.replace("{port}", String.valueOf(port))).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(news ? status : 200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        port = server.getAddress().getPort();
        // The host gives the user id and the categories: the top news and the second page.
        answers.putIfAbsent("/device_id", "{\"device_id\":\"user1\"}");
        answers.putIfAbsent("/v1/news/categories", "{\"categories\":[{\"code\":\"top_news\",\"name\":\"Top\",\"has_pages\":true},"
                + "{\"code\":\"" + second.id + "\",\"name\":\"" + second.label + "\",\"has_pages\":true}]}");
        NewsFeedController controller = AppContext.getNewsFacade().getNewsFeed();
        NewsFeedRepository repository = controller.settings2;
        try {
            // The news host named in the news settings before the start (read back as on a later
            // start): the program fetches its user id and categories itself.
            String host = "http://localhost:" + port + "/";
            AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, 0).edit()
                    .putString("hosts_news_feed", host).putString("hosts_article_detail", host).putString("hosts_account", host)
                    .putInt("hosts_origin", 1).putString("hosts_language_region", "us:en").apply();
            repository.hostConfigLoaded = false;
            controller.articleStore.invalidate();

            OperaMainActivity activity = startMainActivity();
            for (int i = 0; i < 150; i++) {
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
