package com.opera.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.opera.android.MainActivityJobTest;
import com.opera.android.MiniActivity;
import com.opera.android.firebase.OperaFirebaseMessagingService;
import com.opera.android.OperaMainActivity;
import com.opera.android.bream.DynamicContentManager;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;
import org.json.JSONObject;

import unnamed.OnboardingActivity;
import unnamed.PreferenceStore2;
import unnamed.PushChannel;

// The Facebook bar: once the user is signed in to Facebook (the Mini server pushes the site's
// cookies, c_user naming the account), the Facebook notification bar screen of Settings ->
// Notifications switches the bar on; its foreground service shows the bar, and a tap on its
// messages button opens the Facebook messages page in a tab through the main activity; the next
// start brings the bar back (FbBarReceiver), and switched off it goes. Its own
// sandbox: the device has Play services (the Facebook section shows only then).
@Config(shadows = FacebookNotificationsTest.PlayServices.class)
@RunWith(RobolectricTestRunner.class)
public class FacebookNotificationsTest extends MainActivityJobTest {
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }

    // the Facebook cookies channel's content: a count, then each cookie as a length-prefixed record
    // of name, value, path, expiry in seconds and secure flag
    public static byte[] facebookCookies(String name, String value) throws IOException {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(record);
        out.writeUTF(name);
        out.writeUTF(value);
        out.writeUTF("/");
        out.writeLong(0);
        out.writeBoolean(true);
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        DataOutputStream channel = new DataOutputStream(content);
        channel.writeInt(1);
        channel.writeInt(record.size());
        channel.write(record.toByteArray());
        return content.toByteArray();
    }

    // The Facebook bar's row of Settings -> Notifications and the bar's switch take no taps while
    // the account's registration with Facebook is pending, which here (its first step's url is
    // blank in the first commit) outlasts the tests of this sandbox: they are clicked.
    private static void openFacebookBarSettings(OperaMainActivity activity) {
        FavoritesBarTest.openNotificationSettings(activity);
        activity.findViewById(R.id.facebook_notification_bar).performClick();
        ShadowLooper.idleMainLooper();
    }

    // a user who went through the onboarding on an earlier start
    @Before
    public void onboardedBefore() {
        SettingsManager settings = PreferenceStore2.getSettingsManager();
        settings.setIntSetting("install_fragment_shown", 1);
        settings.setIntSetting("eula_privacy_accepted", 1);
        OnboardingActivity.markAdblockShown();
    }

    @Test
    public void switchedOnBarShowsAndItsButtonOpensThePage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OperaMainActivity activity = (OperaMainActivity) startMainActivity();
        DynamicContentManager.newContent(PushChannel.FACEBOOK_COOKIES.id, 1, facebookCookies("c_user", "4242"));
        ShadowLooper.idleMainLooper();

        openFacebookBarSettings(activity);
        View barSwitch = activity.findViewById(R.id.notification_bar_enable);
        assertTrue(barSwitch.isEnabled());
        barSwitch.performClick();
        ShadowLooper.idleMainLooper();

        // the system starts the bar's service, which shows the bar in the foreground
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FacebookNotificationBarForegroundService.class.getName(), started.getComponent().getClassName());
        Service service = Robolectric.buildService(FacebookNotificationBarForegroundService.class, started).create().startCommand(0, 1).get();
        Notification bar = null;
        for (int i = 0; i < 300 && bar == null; i++) {
            ShadowLooper.idleMainLooper();
            bar = shadowOf(service).getLastForegroundNotification();
            Thread.sleep(10);
        }
        assertNotNull(bar);

        bar.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.message).performClick();
        ShadowLooper.idleMainLooper();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.opera.mini.android.Browser.class.getName(), tapped.getComponent().getClassName());
        com.opera.mini.android.Browser launcher = Robolectric.buildActivity(com.opera.mini.android.Browser.class, tapped).setup().get();
        controller.newIntent(shadowOf(launcher).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals("https://m.facebook.com/messages", activity.tabManager.currentTab.getUrl());

        // the bar's settings button opens the bar's own screen (the launcher hands its intent on)
        while (activity.findViewById(R.id.notification_bar_enable) != null) {
            activity.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        bar.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.setting).performClick();
        ShadowLooper.idleMainLooper();
        launcher = Robolectric.buildActivity(com.opera.mini.android.Browser.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        controller.newIntent(shadowOf(launcher).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.notification_bar_enable));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof unnamed.FacebookNotificationBarFragment));
        while (activity.findViewById(R.id.notification_bar_enable) != null) {
            activity.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();
        }

        // the program's next start (which broadcasts APP_START) brings the bar back
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        context.sendBroadcast(new Intent("com.opera.android.action.APP_START").setPackage(context.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(started.getComponent(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent());

        // switched off, the bar's service stops (taking the bar away)
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) {
            // (the services that the program stopped before)
        }
        openFacebookBarSettings(activity);
        activity.findViewById(R.id.notification_bar_enable).performClick();
        assertEquals(started.getComponent(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
    }

    // A Facebook push for the signed-in account reaches the messaging service; the thumbnail worker
    // fetches the sender's picture from where the push points (a local server) and the notification
    // shows the message with it; its tap opens the pushed page through the main activity.
    @Test
    public void pushShowsTheNotificationWithItsThumbnail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            startMainActivity();
            DynamicContentManager.newContent(PushChannel.FACEBOOK_COOKIES.id, 2, facebookCookies("c_user", "4242"));
            ShadowLooper.idleMainLooper();
            String notification = new JSONObject().put("PushNotifID", "p1").put("target_uid", 4242).put("type", "msg")
                    .put("time", 1700000000).put("href", "/messages/read/?tid=7").put("message", "Ann: see you at eight")
                    .put("atm", "http://localhost:" + server.getAddress().getPort() + "/ann.png").toString();
            Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "FACEBOOK")
                    .putExtra("notification", notification);
            Robolectric.buildService(OperaFirebaseMessagingService.class, push).create().startCommand(0, 1);

            NotificationManager manager = context.getSystemService(NotificationManager.class);
            Notification shown = null;
            for (int i = 0; i < 500 && shown == null; i++) {
                ShadowLooper.idleMainLooper();
                shown = shadowOf(manager).getNotification("FacebookNotificationUpdateWorker_notif", 0);
                Thread.sleep(10);
            }
            assertNotNull(shown);
            assertEquals("Ann: see you at eight", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertNotNull(shown.getLargeIcon());

            shown.contentIntent.send();
            ShadowLooper.idleMainLooper();
            Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            com.opera.mini.android.Browser launcher = Robolectric.buildActivity(com.opera.mini.android.Browser.class, tapped).setup().get();
            controller.newIntent(shadowOf(launcher).getNextStartedActivity());
            assertEquals("https://m.facebook.com/messages/read/?tid=7", ((MiniActivity) controller.get()).tabManager.currentTab.getUrl());
        } finally {
            server.stop(0);
        }
    }

    // Signing in to Facebook in a tab: the device's push service gave the Facebook push token at the
    // start; on the site's cookies that the Mini server pushes for the sign-in (c_user naming the
    // account) while the tab shows facebook.com, the Facebook popup slides in over it and, as the
    // server's settings accept the bar (16), the bar is switched on by default and its service starts.
    @Test
    public void signInOnFacebookShowsThePopupAndSwitchesTheBarOn() throws Exception {
        OperaMainActivity activity = (OperaMainActivity) startMainActivity();
        DynamicContentManager.newContent(PushChannel.RECOMMENDED_SETTINGS.id, 1, FavoritesBarTest.serverSettings(16));
        activity.openUrl("https://m.facebook.com/", com.opera.android.browser.Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        DynamicContentManager.newContent(PushChannel.FACEBOOK_COOKIES.id, 3, facebookCookies("c_user", "4242"));
        TextView title = null;
        for (int i = 0; i < 300 && title == null; i++) {
            ShadowLooper.idleMainLooper();
            title = activity.findViewById(R.id.fb_title);
            Thread.sleep(10);
        }
        assertNotNull(title);
        assertEquals(activity.getString(R.string.facebook_popup_message_2), title.getText().toString());
        assertEquals(FacebookNotificationBarForegroundService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    // Signing in on facebook.com in a WebView tab: the site's answer leaves its c_user cookie in the
    // web view's cookies (the test plays the site); the next page's load in the tab tells the
    // account, and the Facebook popup slides in over it, the bar switched on by default.
    @Test
    public void signInInAWebViewTabShowsThePopup() throws Exception {
        OperaMainActivity activity = (OperaMainActivity) startMainActivity();
        DynamicContentManager.newContent(PushChannel.RECOMMENDED_SETTINGS.id, 1, FavoritesBarTest.serverSettings(16));
        activity.openUrl("https://www.facebook.com/", com.opera.android.browser.Browser.NavigationSource.Typed);
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        android.webkit.CookieManager.getInstance().setCookie("https://www.facebook.com/", "c_user=4242");
        activity.openUrl("https://www.facebook.com/home.php", com.opera.android.browser.Browser.NavigationSource.Typed);
        TextView title = null;
        for (int i = 0; i < 300 && title == null; i++) {
            ShadowLooper.idleMainLooper();
            title = activity.findViewById(R.id.fb_title);
            Thread.sleep(10);
        }
        assertNotNull(title);
        assertEquals(4242L, unnamed.NotificationHelper.getCurrentUser());
        assertEquals(FacebookNotificationBarForegroundService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
