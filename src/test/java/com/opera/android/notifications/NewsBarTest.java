package com.opera.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.android.SystemJobs;
import com.opera.android.gcm.PushNotificationService;
import com.opera.android.news.push.NewsBarService;
import com.opera.android.bream.DynamicContentManager;
import com.opera.android.news.NewsFeedRowsTest;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppContext;
import unnamed.DiscoverSettingsKey;
import unnamed.NetworkClient;
import unnamed.NewsFeedRepository;
import unnamed.PushChannel;

// The news bar: with the server's settings allowing news (accept flag 32) and the news host's config
// turning the bar on, the News bar switch of Settings -> Notifications starts the bar, whose
// notification (posted by its service) shows the title and summary of the article the news host
// serves for it; its refresh button brings the next article the host serves. Its own sandbox: the host config is read once per program start, and the system's
// jobs (SystemJobs) run the push job that builds the notification.
@Config(shadows = SystemJobs.class, instrumentedPackages = "com.opera.android.notifications")
@RunWith(RobolectricTestRunner.class)
public class NewsBarTest extends MainActivityJobTest {
    @Test
    public void switchedOnBarShowsServedArticleAndRefreshes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicInteger refreshes = new AtomicInteger();
        AtomicBoolean failing = new AtomicBoolean();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            boolean refresh = path.startsWith("/v1/news/push_refresh");
            byte[] body = (path.startsWith("/v1/config/feed") ? "{\"enable_news_bar\":true}"
                    : refresh ? NewsFeedRowsTest.FEED.replace("Title", "Title " + refreshes.incrementAndGet()).replace("/a\"", "/a" + refreshes.get() + "\"")
                    : path.equals("/device_id") ? "{\"device_id\":\"user1\"}" : "{}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(refresh && failing.get() ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        NewsFeedRepository repository = AppContext.getNewsFacade().getNewsFeed().settings2;
        try {
            // The news host named in the news settings before the start: the program fetches its user id.
            String host = "http://localhost:" + server.getAddress().getPort() + "/";
            context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, 0).edit().putString("hosts_news_feed", host)
                    .putString("hosts_article_detail", host).putString("hosts_account", host)
                    .putInt("hosts_origin", 1).putString("hosts_language_region", "us:en").apply();
            repository.hostConfigLoaded = false;
            OperaMainActivity activity = startMainActivity();
            DynamicContentManager.newContent(PushChannel.RECOMMENDED_SETTINGS.id, 1, FavoritesBarTest.serverSettings(32));
            ShadowLooper.idleMainLooper();
            // With the server's settings loaded, the news requests wait for the compression proxy,
            // which the stand-in never opens; the network client gives it up after its timeout.
            ShadowLooper.idleMainLooper(NetworkClient.JOB_TIMEOUT_MS, TimeUnit.MILLISECONDS);

            FavoritesBarTest.openNotificationSettings(activity, R.id.news_notification_bar);
            touch(activity.findViewById(R.id.notification_bar_enable));
            // the system runs the queued push job, which asks for the bar's service
            SystemJobs.runJob(PushNotificationService.class);
            Intent started = null;
            for (int i = 0; i < 300 && (started == null || !started.getComponent().getClassName().equals(NewsBarService.class.getName())); i++) {
                ShadowLooper.idleMainLooper();
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                Thread.sleep(10);
            }
            assertEquals(NewsBarService.class.getName(), started.getComponent().getClassName());
            ServiceController<NewsBarService> service = Robolectric.buildService(NewsBarService.class, started).create().startCommand(0, 1);
            Notification bar = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1337);
            assertNotNull(bar);
            View shown = bar.contentView.apply(context, new FrameLayout(context));
            String title = ((TextView) shown.findViewById(R.id.title)).getText().toString();
            assertTrue(title, title.startsWith("Title "));
            assertEquals("Served here", ((TextView) shown.findViewById(R.id.text)).getText().toString());

            // The bar's refresh button: the system runs the refresh job, and the bar's service
            // shows the next article that the news host serves.
            shown.findViewById(R.id.button_refresh).performClick();
            ShadowLooper.idleMainLooper();
            SystemJobs.runJob(PushNotificationService.class);
            String next = title;
            for (int i = 0; i < 300 && (next.equals(title) || !next.startsWith("Title ")); i++) {
                ShadowLooper.idleMainLooper();
                service.startCommand(0, 2);
                bar = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1337);
                next = ((TextView) bar.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.title)).getText().toString();
                Thread.sleep(10);
            }
            assertEquals("Title " + refreshes.get(), next);

            // The bar's tap opens its article's page, the url that its intent gives the main activity to go to.
            assertEquals("http://localhost/a" + refreshes.get(), shadowOf(bar.contentIntent).getSavedIntent().getStringExtra("show_article_final_url"));

            // A refresh that the news host answers with 500 leaves the bar on the article shown
            // before (its refresh button turns to the failed one), and its tap still opens it.
            int served = refreshes.get();
            failing.set(true);
            bar.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.button_refresh).performClick();
            ShadowLooper.idleMainLooper();
            SystemJobs.runJob(PushNotificationService.class);
            String failed = "";
            for (int i = 0; i < 300 && (refreshes.get() == served || failed.isEmpty()); i++) {
                ShadowLooper.idleMainLooper();
                service.startCommand(0, 3);
                bar = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1337);
                failed = ((TextView) bar.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.title)).getText().toString();
                Thread.sleep(10);
            }
            assertEquals(next, failed);
            assertEquals("http://localhost/a" + served, shadowOf(bar.contentIntent).getSavedIntent().getStringExtra("show_article_final_url"));

            // The bar's settings button opens the news bar's settings (the launcher hands its
            // intent on to the running main activity).
            while (activity.findViewById(R.id.notification_bar_enable) != null) {
                activity.getOnBackPressedDispatcher().onBackPressed();
                ShadowLooper.idleMainLooper();
            }
            bar.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.settings).performClick();
            controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            ShadowLooper.idleMainLooper();
            assertNotNull(activity.findViewById(R.id.notification_bar_enable));
        } finally {
            repository.setHostConfig(null);
            server.stop(0);
        }
    }
}
