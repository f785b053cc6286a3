package com.opera.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.opera.android.MainActivityJobTest;
import com.opera.android.MiniActivity;
import com.opera.android.TabsTest;
import com.opera.mini.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Private tabs: opening one (the tab gallery's private-mode button, then its add button) starts
// the private-tabs service, whose notification tells of the open private tabs; tapping it closes
// them all and ends the service.
@RunWith(RobolectricTestRunner.class)
public class PrivateTabsNotificationTest extends MainActivityJobTest {
    @Test
    public void notificationTapClosesThePrivateTabs() throws Exception {
        MiniActivity activity = startMainActivity();
        assertTrue(TabsTest.openPrivateTab(activity).isPrivate());
        assertEquals(1, activity.tabManager.getPrivateTabCount());

        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(PrivateTabsService.class.getName(), started.getComponent().getClassName());
        PrivateTabsService service = Robolectric.buildService(PrivateTabsService.class, started)
                .create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(activity.getString(R.string.private_tabs_notification_title),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.tabManager.getPrivateTabCount());
        assertEquals(PrivateTabsService.class.getName(),
                shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
