package com.opera.android.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.opera.android.MainActivityJobTest;
import com.opera.android.SystemJobs;
import com.opera.android.gcm.PushNotificationService;
import com.opera.android.news.newsfeed.internal.NotificationsRequestWorker;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.AppContext;
import unnamed.DiscoverSettingsKey;
import unnamed.NewsFeedRepository;

// News notification polling: the news host's feed config turns push polling on, which the program
// stores; the browser-process start then schedules the poll, which the system runs a day later; it
// asks the news host for the notifications to show, and one shows with its title and text. Its own
// sandbox: the system's jobs (SystemJobs) run the work, and WorkManager reads the sandbox's clock.
@Config(shadows = SystemJobs.class, instrumentedPackages = {"androidx.work", "com.opera.android.news.newsfeed.internal"})
@RunWith(RobolectricTestRunner.class)
public class NewsPollTest extends MainActivityJobTest {
    static final String PUSH = "{\"extra\":\"{\\\"id\\\":\\\"n1\\\",\\\"title\\\":\\\"Polled news\\\",\\\"text\\\":\\\"Fetched here\\\"}\","
            + "\"uri\":\"opera://dashboard?type=normal&request_id=r1&news_id=a1&news_entry_id=e1&original_url=http%3A%2F%2Flocalhost%2Fa1\"}";

    private final List<String> requests = new CopyOnWriteArrayList<>();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    // Whether the program has queued a run of that work that the system may start.
    private static boolean queued(String uniqueWorkName) {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(uniqueWorkName)
                    .get().stream().anyMatch(info -> info.getState() == WorkInfo.State.ENQUEUED);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> shown(NotificationManager manager) {
        List<String> shown = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            shown.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return shown;
    }

    // The news host's feed config (pushFlag) turns polling on, which the program stores; the device's
    // next start schedules the poll, which the system runs a day later, asking the news host's
    // nativepush/<path>; shows() then runs what shows the notification.
    private void poll(String pushFlag, String path, String push, Callable<?> shows) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            String asked = ex.getRequestURI().getPath();
            requests.add(asked);
            byte[] body = (asked.startsWith("/v1/config/feed") ? "{\"" + pushFlag + "\":true}"
                    : asked.equals("/v1/news/nativepush/" + path) ? push
                    : asked.equals("/device_id") ? "{\"device_id\":\"user1\"}" : "{}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        NewsFeedRepository repository = AppContext.getNewsFacade().getNewsFeed().settings2;
        try {
            // The news host named in the news settings before the start: the program fetches its user id.
            String host = "http://localhost:" + server.getAddress().getPort() + "/";
            SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, 0);
            stored.edit().putString("hosts_news_feed", host).putString("hosts_article_detail", host).putString("hosts_account", host)
                    .putInt("hosts_origin", 1).putString("hosts_language_region", "us:en").apply();
            repository.hostConfigLoaded = false;
            startMainActivity();
            waitFor(() -> stored.getBoolean(pushFlag, false));

            // The device's next start: the browser-process start (Checks.onApplicationCreate, run
            // once a sandbox, before the news config was stored) schedules the poll.
            assertTrue(NotificationsRequestWorker.canPoll());
            NotificationsRequestWorker.schedulePoll();
            ShadowLooper.idleMainLooper(1, TimeUnit.DAYS);
            SystemJobs.runWork("NotificationsRequestWorker");
            waitFor(() -> requests.contains("/v1/news/nativepush/" + path));
            shows.call();

            NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            // (the storage warning may show beside it)
            waitFor(() -> shown(manager).contains("Polled news: Fetched here"));
            assertTrue(shown(manager).toString(), shown(manager).contains("Polled news: Fetched here"));
        } finally {
            repository.setHostConfig(null);
            server.stop(0);
        }
    }

    // Local push: the poll queues the host's two notifications; the schedule worker, run by the system
    // 4 hours on, shows the first and queues its next run, which shows the second 4 hours later; the
    // poll has queued its next run too, which asks the host again a day on.
    @Test
    public void localPushPollShowsTheNotification() throws Exception {
        String next = PUSH.replace("n1", "n2").replace("Polled news", "Next news");
        poll("enable_local_push", "local", "{\"data\":[" + PUSH + "," + next + "]}", () -> {
            NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            ShadowLooper.idleMainLooper(4, TimeUnit.HOURS);
            SystemJobs.runWork("NotificationScheduleWorker");
            waitFor(() -> shown(manager).contains("Polled news: Fetched here"));
            waitFor(() -> queued("NotificationScheduleWorker"));
            assertTrue("the second notification is queued", queued("NotificationScheduleWorker"));
            ShadowLooper.idleMainLooper(4, TimeUnit.HOURS);
            SystemJobs.runWork("NotificationScheduleWorker");
            waitFor(() -> shown(manager).contains("Next news: Fetched here"));
            assertTrue(shown(manager).toString(), shown(manager).contains("Next news: Fetched here"));

            assertTrue("the next poll is queued", queued("NotificationsRequestWorker"));
            ShadowLooper.idleMainLooper(1, TimeUnit.DAYS);
            SystemJobs.runWork("NotificationsRequestWorker");
            waitFor(() -> requests.stream().filter("/v1/news/nativepush/local"::equals).count() == 2);
            assertTrue(requests.toString(), requests.stream().filter("/v1/news/nativepush/local"::equals).count() == 2);
            return null;
        });
    }

    // Native push polls from 6 to 24 o'clock, local time: at noon the poll asks for the reader's own
    // news, and the push job shows it. (A program start of its own: another sandbox.)
    @Test
    @Config(instrumentedPackages = {"androidx.work", "com.opera.android.news.newsfeed"})
    public void nativePushPollsInTheDaytime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        try {
            poll("enable_native_push", "personality", "{\"data\":" + PUSH + "}",
                    () -> SystemJobs.runJob(PushNotificationService.class));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
