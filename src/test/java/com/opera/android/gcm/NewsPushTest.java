package com.opera.android.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.opera.android.SystemJobs;
import com.opera.android.firebase.OperaFirebaseMessagingService;
import com.opera.mini.android.Browser;
import com.opera.mini.pro.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A news push: the data message from the news sender reaches the messaging service, which queues it
// for PushNotificationService; the system runs that job and the notification shows the article's
// title and text, its tap opening the article through the launcher. Pushed while the screen is
// locked, it waits for the pending-notification worker, which shows it half an hour later.
// It runs in a sandbox of its own (another instrumentation config), where the system's job scheduler
// is SystemJobs from the first start on (WorkManager keeps the scheduler that it got first).
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemJobs.class, instrumentedPackages = "com.opera.android.gcm")
public class NewsPushTest {
    private Context context;
    private NotificationManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = context.getSystemService(NotificationManager.class);
    }

    private void push() throws Exception {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", context.getString(R.string.gcm_defaultSenderId))
                .putExtra("extra", "{\"id\":\"n1\",\"title\":\"Rain today\",\"text\":\"Take an umbrella\"}")
                .putExtra("uri", "opera://dashboard?type=normal&request_id=r1&news_id=a1&news_entry_id=e1"
                        + "&original_url=http%3A%2F%2Fexample.com%2Fa1");
        Robolectric.buildService(OperaFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // the system runs the queued job
        SystemJobs.runJob(PushNotificationService.class);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void assertShown() throws InterruptedException {
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Rain today", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Take an umbrella", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Browser.class.getName(), tap.getComponent().getClassName());
        assertEquals("com.opera.android.action.SHOW_NEWSFEED_ARTICLE", tap.getAction());
    }

    @Test
    public void newsPushShowsItsNotification() throws Exception {
        push();
        assertShown();
    }

    @Test
    public void pushWhileLockedIsShownByThePendingWorker() throws Exception {
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        shadowOf(keyguard).setKeyguardLocked(true);
        push();
        waitFor(() -> false);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        shadowOf(keyguard).setKeyguardLocked(false);
        // half an hour later the system runs the worker's job
        SystemJobs.runWork("PendingNotificationWorker");
        waitFor(() -> !SystemJobs.intents().isEmpty());
        assertEquals("com.opera.android.gcm.PROCESS_PENDING_AND_ACTIVE_NOTIFICATIONS", SystemJobs.intents().get(0).getAction());
        SystemJobs.runJob(PushNotificationService.class);
        assertShown();
    }
}
