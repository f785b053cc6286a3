package com.opera.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.opera.android.MainActivityJobTest;
import com.opera.android.MiniActivity;
import com.opera.android.OperaMainActivity;
import com.opera.android.TabsTest;
import com.opera.android.custom_views.TabCountButton;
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

    // Started by a link from another app, the only normal tab has no history: with a private tab
    // open, back there closes it, and the tap then closes the last tabs (`closeAllPrivateTabs`
    // moved the selection to the tab before the private ones, index -1, and threw); the app
    // stays, and back in it the start page opens in a new tab.
    @Test
    public void notificationTapClosesThePrivateTabsLeftAlone() throws Exception {
        controller = Robolectric.buildActivity(MiniActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/link"))).setup();
        awaitStartUp();
        MiniActivity activity = controller.get();
        TabsTest.openPrivateTab(activity);
        View gallery = TabsTest.openGallery(activity);
        touch(gallery.findViewById(R.id.tab_gallery_mode_normal));
        TabsTest.tap(gallery, 160, 280);
        touch(activity.findViewById(R.id.bottom_navigation_bar_back_button));
        assertEquals(1, activity.tabManager.getPrivateTabCount());
        assertEquals(1, activity.tabManager.getTabCount());

        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        PrivateTabsService service = Robolectric.buildService(PrivateTabsService.class, started)
                .create().startCommand(0, 1).get();
        shadowOf(service).getLastForegroundNotification().contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.tabManager.getTabCount());
        assertFalse(activity.isFinishing());

        controller.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(OperaMainActivity.START_PAGE_URL, activity.tabManager.currentTab.getUrl());
        assertEquals("1", ((TabCountButton) activity.findViewById(R.id.bottom_navigation_bar_tab_count_button)).getText());
    }
}
