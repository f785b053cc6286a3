/*
 * Drives the offline news flow end to end against a local HttpServer that plays the news host. The
 * server records every requested path, holds back category feed requests until the test releases a
 * latch, serves an HTML page for "/a" and "{}" for anything else. The test points the news
 * repository at that server and fakes a wifi connection, then opens the news tab and checks the
 * download service's start and its cancellable notification. It restarts the download, releases
 * the feed, waits for the rows, opens one through the offline HTML provider, and deletes them. The
 * finally block undoes the host settings and frees the server.
 */
package com.opera.android.news.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.android.OperaMenuOperation;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppContext;
import unnamed.DeleteNewsDialogFragment;
import unnamed.EventBus;
import unnamed.FeedSection;
import unnamed.HostConfig;
import unnamed.KeyValue;
import unnamed.NewsFeedController;
import unnamed.NewsFeedRepository;
import unnamed.OfflineNewsFragment;
import unnamed.OnboardingFragment;
import unnamed.PushChannel;
import unnamed.WebViewContainerFragment;

// Offline news: once the server's settings allow it, the offline reading screen's news tab, opened
// from the main menu's saved pages, downloads the news host's articles through the download
// service (its progress notification with cancel), lists them, and a tapped one opens its saved page.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class OfflineNewsTest extends MainActivityJobTest {
    /**
     * Searches depth first through each fragment and its child fragments and returns the first
     * OfflineNewsFragment in manager order, or null if there is none. Only fragments with a host
     * are descended into, because getChildFragmentManager throws for a fragment that has no host.
     */
    static OfflineNewsFragment newsPage(androidx.fragment.app.FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            OfflineNewsFragment found = f instanceof OfflineNewsFragment ? (OfflineNewsFragment) f
                    : f.getHost() != null ? newsPage(f.getChildFragmentManager()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void downloadedArticlesAreListedAndOpen() throws Exception {
        // The handler runs on the server's threads while the test reads this list, so a
        // thread-safe list is used.
        List<String> requested = new CopyOnWriteArrayList<>();
        // A one-element array lets the lambda see the feed text, which is filled in only after the
        // server's port is known.
        String[] feed = new String[1];
        // Held until the test has restarted the download. The finally block also counts it down,
        // so a handler still waiting can return.
        CountDownLatch served = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            requested.add(path);
            if (path.startsWith("/v1/news/category/")) {
                // the articles come once the test has seen the download's notification
                try {
                    // await gives up after 10 seconds without throwing, so the handler then serves
                    // the feed anyway.
                    served.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            // Category paths get the feed, "/a" gets the article page, and every other path gets
            // "{}".
            byte[] body = (path.startsWith("/v1/news/category/") ? feed[0] : path.equals("/a")
                    ? "<html><body>Kept offline</body></html>" : "{}").getBytes(StandardCharsets.UTF_8);
            // The declared length equals the body's byte count, so the client reads exactly this
            // body.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        NewsFeedController controller = AppContext.getNewsFacade().getNewsFeed();
        NewsFeedRepository repository = controller.settings2;
        try {
            URL host = new URL("http://localhost:" + server.getAddress().getPort() + "/");
            feed[0] = NewsFeedRowsTest.FEED.replace("http://localhost/", host.toString());
            repository.setHostConfig(new HostConfig(host, host, host, HostConfig.HostOrigin.NEWSFEED_HOSTS_SERVICE, new KeyValue("us", "en")));
            repository.hostConfigLoaded = false;
            repository.setUserId("user1");
            repository.saveSelectedCategories(Arrays.asList(new FeedSection("sports", "Sports", true, true)));
            controller.articleStore.invalidate();
            // on wifi, the news tab downloads on its first opening
            ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            // Reports an active, connected wifi network with subtype 0 that is available.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            OperaMainActivity activity = startMainActivity();
            // the server's settings (flags 512 | 4096) allow offline news
            DynamicContentManager.newContent(PushChannel.MINI_SETTINGS.id, 1, new byte[] {0x12, 0x00});
            // Runs the tasks that the new content posted to the main thread.
            ShadowLooper.idleMainLooper();

            EventBus.post(new OperaMenuOperation());
            ShadowLooper.idleMainLooper();
            touch(activity.operaMenu.findViewById(R.id.menu_offline_pages));
            ShadowLooper.idleMainLooper();
            touch(activity.findViewById(R.id.offline_reading_offline_news));
            ShadowLooper.idleMainLooper();

            Context context = RuntimeEnvironment.getApplication();
            // Takes the oldest recorded service start. Robolectric only records it, so the test
            // builds the service itself.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(OfflineNewsDownloadService.class.getName(), started.getComponent().getClassName());
            // Creates the service from the recorded intent and calls onStartCommand with flags 0
            // and start id 1.
            ServiceController<OfflineNewsDownloadService> service = Robolectric.buildService(OfflineNewsDownloadService.class, started).create().startCommand(0, 1);
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            // 1341 is the notification id the test expects for the download's progress.
            Notification progress = shadowOf(nm).getNotification(1341);
            assertEquals(context.getString(R.string.cancel_button), progress.actions[0].title.toString());
            // its Cancel, tapped, stops the download and takes the notification away
            progress.actions[0].actionIntent.send();
            ShadowLooper.idleMainLooper();
            Intent stopped;
            // Skips stops recorded for other services until the download service's own stop turns
            // up.
            do {
                stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            } while (!stopped.getComponent().getClassName().equals(OfflineNewsDownloadService.class.getName()));
            // Runs onDestroy, after which the progress notification is expected to be gone.
            service.destroy();
            assertEquals(null, shadowOf(nm).getNotification(1341));
            // the page's download button starts it again
            OfflineNewsFragment page = newsPage(activity.getSupportFragmentManager());
            touch(page.downloadButtonView.actionButton);
            ShadowLooper.idleMainLooper();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // The second start is built the same way, and its feed request waits until the next
            // line releases the latch.
            Robolectric.buildService(OfflineNewsDownloadService.class, started).create().startCommand(0, 1);
            served.countDown();

            // Waits up to 100 rounds of 50 ms for the adapter to fill. The real sleep lets the
            // server and background threads work, and idling then runs what they posted to the
            // main thread.
            for (int i = 0; i < 100 && page.adapter.getItemCount() == 0; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // the first download's onboarding shows over the page, and the page's rows once its
            // progress animation ends
            RecyclerView list = page.recyclerView;
            // Advances the main looper clock by 100 ms per round, up to 5 simulated seconds, until
            // the list has laid out a row.
            for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            // On failure the message shows every path the server saw.
            assertTrue(requested.toString(), requested.contains("/a"));
            assertEquals(1, list.getChildCount());
            assertEquals("Title", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

            // the user skips the onboarding; the row opens its saved page, which the offline provider serves
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof OnboardingFragment) {
                    touch(((OnboardingFragment) f).skipButton);
                }
            }
            // Tapping the only row should open a WebViewContainerFragment whose "url" argument
            // names the saved page.
            touch(list.getChildAt(0));
            ShadowLooper.idleMainLooper();
            String url = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof WebViewContainerFragment) {
                    url = f.getArguments().getString("url");
                }
            }
            // The url is the assertion message, so a failure shows what was opened instead.
            assertTrue(url, url.startsWith("content://com.opera.mini.pro.offlinehtml/"));
            // Registers the provider under the url's authority so the content resolver can reach
            // it.
            Robolectric.setupContentProvider(OfflineHtmlProvider.class, "com.opera.mini.pro.offlinehtml");
            // (read through the descriptor's stream: Robolectric can't close the descriptor on this JDK)
            try (InputStream in = new FileInputStream(context.getContentResolver()
                    .openFileDescriptor(Uri.parse(url), "r").getFileDescriptor())) {
                assertEquals("<html><body>Kept offline</body></html>",
                        new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }

            // the delete action asks in the offline news delete dialog; Delete removes the articles
            touch(activity.findViewById(R.id.offline_news_action_delete_id));
            ShadowLooper.idleMainLooper();
            // Stays null if no delete dialog fragment is showing, and the last one found wins.
            Dialog ask = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DeleteNewsDialogFragment) {
                    ask = ((DeleteNewsDialogFragment) f).getDialog();
                }
            }
            assertEquals(context.getString(R.string.offline_news_delete_dialog_message),
                    ((TextView) ask.findViewById(R.id.opera_dialog_message)).getText().toString());
            touch(ask.findViewById(R.id.opera_dialog_button_positive));
            // Waits, in both real and looper time, until the list is hidden after the deletion.
            for (int i = 0; i < 50 && list.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            // Deletion leaves no items, and the empty view takes the list's place.
            assertEquals(0, page.adapter.getItemCount());
            assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        } finally {
            // Clears the host config and the store so that later tests do not see this server. The
            // latch is released for any handler still waiting, and the server stops with no delay.
            repository.setHostConfig(null);
            controller.articleStore.invalidate();
            served.countDown();
            server.stop(0);
        }
    }
}
