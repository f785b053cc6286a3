package com.opera.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.MainActivityJobTest;
import com.opera.android.AddToSpeedDialOperation;
import com.opera.android.OperaMainActivity;
import com.opera.android.OperaMenuOperation;
import com.opera.android.bream.DynamicContentManager;
import com.opera.mini.android.Browser;
import com.opera.mini.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EventBus;
import unnamed.PushChannel;

// The favorites bar: once the server's settings allow it (accept flag 262144, an int of the settings
// channel), the bar that the browser process's start set up shows, on the next change of the favorites,
// a notification that holds the user's favorites (the Favorites bar screen of Settings -> Notifications
// shows it on); a tapped one goes to the launcher with ACTIVATE_FAVORITE.
@RunWith(RobolectricTestRunner.class)
public class FavoritesBarTest extends MainActivityJobTest {
    // the server's settings record (format 5): no domains, no block flags, no string, no ratings,
    // the accept flags, no domain rules
    public static byte[] serverSettings(int acceptFlags) {
        return new byte[] {0, 0, (byte) 0xff, (byte) 0xff, 0, (byte) (acceptFlags >>> 24),
                (byte) (acceptFlags >>> 16), (byte) (acceptFlags >>> 8), (byte) acceptFlags, 0};
    }

    public static void openNotificationSettings(OperaMainActivity activity) {
        EventBus.post(new OperaMenuOperation());
        ShadowLooper.idleMainLooper();
        touch(activity.operaMenu.findViewById(R.id.menu_settings));
        ShadowLooper.idleMainLooper();
        touch(activity.findViewById(R.id.settings_notifications));
    }

    public static void openNotificationSettings(OperaMainActivity activity, int row) {
        openNotificationSettings(activity);
        touch(activity.findViewById(row));
    }

    @Test
    public void favoritesBarShowsTheFavoritesAndOpensOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OperaMainActivity activity = (OperaMainActivity) startMainActivity();
        DynamicContentManager.newContent(PushChannel.RECOMMENDED_SETTINGS.id, 1, serverSettings(262144));
        // a speed dial the user adds (the add-to-speed-dial screen posts this, the main activity's router
        // adds it): the bar, which the browser process's start set up, refreshes on the change
        EventBus.post(new AddToSpeedDialOperation("https://example.org/dial", "Kept dial",
                AddToSpeedDialOperation.SpeedDialTarget.ADD_FAVORITE_FRAGMENT));
        ShadowLooper.idleMainLooper();

        openNotificationSettings(activity, R.id.favorite_notification_bar);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification bar = null;
        for (int i = 0; i < 300 && bar == null; i++) {
            ShadowLooper.idleMainLooper();
            bar = shadowOf(manager).getNotification(1338);
            Thread.sleep(10);
        }
        assertNotNull(bar);

        // one entry per favorite (earlier tests in this sandbox may have added others): the one added opens
        ViewGroup entries = bar.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.favorites_bar_items);
        View kept = null;
        for (int i = 0; i < entries.getChildCount(); i++) {
            View entry = entries.getChildAt(i);
            if ("Kept dial".equals(((TextView) entry.findViewById(R.id.favorites_bar_title)).getText().toString())) {
                kept = entry;
            }
        }
        assertNotNull(kept);
        kept.findViewById(R.id.favorites_bar_entry).performClick();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Browser.class.getName(), tapped.getComponent().getClassName());
        assertEquals("com.opera.android.action.ACTIVATE_FAVORITE", tapped.getAction());
    }
}
