package com.opera.android.news.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.MainActivityJobTest;
import com.opera.android.MainMenuScreensTest;
import com.opera.android.OperaMainActivity;
import com.opera.android.OperaMenuOperation;
import com.opera.android.SystemJobs;
import com.opera.android.bream.DynamicContentManager;
import com.opera.android.custom_views.RadioButton;
import com.opera.android.news.NewsFeedRowsTest;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import unnamed.EventBus;
import unnamed.FeedSection;
import unnamed.HostConfig;
import unnamed.KeyValue;
import unnamed.NewsFeedController;
import unnamed.NewsFeedRepository;
import unnamed.OfflineNewsFragment;
import unnamed.PushChannel;

// Automatic offline news: with offline news allowed by the server's settings, the auto-download
// switch in the offline news page's settings schedules the periodic download, which the system runs
// on an unmetered network once its first window opens (12 hours on); the worker saves the news
// host's articles. With more than 10 saved, the main menu shows its Offline news row, which opens
// the page listing them. Its own sandbox: the system's jobs (SystemJobs) run the work, and
// WorkManager reads the sandbox's clock.
@Config(shadows = SystemJobs.class, instrumentedPackages = "androidx.work")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class OfflineNewsAutoDownloadTest extends MainActivityJobTest {
    // six articles a section, each with its own page
    static String feed(String host, String section) {
        StringBuilder articles = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            String id = section + i;
            articles.append(articles.length() > 0 ? "," : "").append(NewsFeedRowsTest.ARTICLE.replace("\"n1\"", "\"n" + id + "\"")
                    .replace("\"e1\"", "\"e" + id + "\"").replace("Title", "Title " + id)
                    .replace("http://localhost/a", host + "a/" + id).replace("http://localhost/", host));
        }
        return "{\"request_id\":\"r1\",\"articles\":[" + articles + "]}";
    }

    @Test
    public void switchedOnAutoDownloadSavesArticlesThatTheMenuOpens() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String host = "http://localhost:" + server.getAddress().getPort() + "/";
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] body = (path.startsWith("/v1/news/category/") ? feed(host, path.substring(path.lastIndexOf('/') + 1))
                    : path.startsWith("/a/") ? "<html><body>Kept offline</body></html>" : "{}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        NewsFeedController controller = AppContext.getNewsFacade().getNewsFeed();
        NewsFeedRepository repository = controller.settings2;
        try {
            URL url = new URL(host);
            repository.setHostConfig(new HostConfig(url, url, url, HostConfig.HostOrigin.NEWSFEED_HOSTS_SERVICE, new KeyValue("us", "en")));
            repository.hostConfigLoaded = false;
            repository.setUserId("user1");
            repository.saveSelectedCategories(Arrays.asList(new FeedSection("sports", "Sports", true, true)));
            controller.articleStore.invalidate();
            // on a mobile network, the news tab downloads nothing on its first opening
            ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            OperaMainActivity activity = startMainActivity();
            // the server's settings (flags 512 | 4096) allow offline news
            DynamicContentManager.newContent(PushChannel.MINI_SETTINGS.id, 1, new byte[] {0x12, 0x00});
            ShadowLooper.idleMainLooper();

            EventBus.post(new OperaMenuOperation());
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, activity.operaMenu.findViewById(R.id.menu_offline_news).getVisibility());
            touch(activity.operaMenu.findViewById(R.id.menu_offline_pages));
            ShadowLooper.idleMainLooper();
            touch(activity.findViewById(R.id.offline_reading_offline_news));
            ShadowLooper.idleMainLooper();
            // the page's settings, and their auto-download switch
            touch(activity.findViewById(R.id.offline_news_action_settings_id));
            ShadowLooper.idleMainLooper();
            touch(activity.findViewById(R.id.auto_download_switch_button));
            activity.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();
            activity.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();

            // the system runs the periodic download in its first window (the server's default
            // 24 hours, 12 of flex), on wifi
            ShadowLooper.idleMainLooper(12, TimeUnit.HOURS);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            SystemJobs.runWork("OfflineNewsDownload_Periodic");
            for (int i = 0; i < 200 && !AppContext.getOfflineNewsController().hasOfflineNews(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }

            // the next start's menu has the Offline news row, which opens the saved articles
            super.controller.pause().stop().destroy();
            activity = startMainActivity();
            EventBus.post(new OperaMenuOperation());
            ShadowLooper.idleMainLooper();
            View row = activity.operaMenu.findViewById(R.id.menu_offline_news);
            assertEquals(View.VISIBLE, row.getVisibility());
            touch(row);
            ShadowLooper.idleMainLooper();
            OfflineNewsFragment page = OfflineNewsTest.newsPage(activity.getSupportFragmentManager());
            RecyclerView list = page.recyclerView;
            for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertEquals(12, page.adapter.getItemCount());
            assertTrue(list.getChildCount() > 0);
        } finally {
            repository.setHostConfig(null);
            controller.articleStore.invalidate();
            server.stop(0);
        }
    }

    // The page's settings, back from another screen (the menu's Settings, then Back), show the
    // saved article count (10 at first), and a count tapped there is the one they show when opened
    // again (their view, built again, kept the first view's buttons ahead of the new ones, which
    // then got the saved count, while a tap saved the count of the first checked one). A sandbox of
    // its own: the program, started once a sandbox, keeps the work manager of its first start.
    @Test
    @Config(instrumentedPackages = {"androidx.work", "com.opera.android.news.offline.stats"})
    public void settingsBackFromAnotherScreenKeepTheArticleCount() {
        OperaMainActivity activity = startMainActivity();
        DynamicContentManager.newContent(PushChannel.MINI_SETTINGS.id, 1, new byte[] {0x12, 0x00});
        MainMenuScreensTest.choose(activity, R.id.menu_offline_pages);
        touch(activity.findViewById(R.id.offline_reading_offline_news));
        touch(activity.findViewById(R.id.offline_news_action_settings_id));
        MainMenuScreensTest.choose(activity, R.id.menu_settings);
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        ViewGroup counts = activity.findViewById(R.id.button_container);
        assertTrue("10 checked", ((RadioButton) counts.getChildAt(0)).isChecked());
        touch(counts.getChildAt(2));
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        MainMenuScreensTest.choose(activity, R.id.menu_offline_pages);
        touch(activity.findViewById(R.id.offline_reading_offline_news));
        touch(activity.findViewById(R.id.offline_news_action_settings_id));
        counts = activity.findViewById(R.id.button_container);
        assertEquals("40", ((RadioButton) counts.getChildAt(2)).getText().toString());
        assertTrue("40 checked", ((RadioButton) counts.getChildAt(2)).isChecked());
    }
}
