package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import unnamed.Tab;

// A tablet (a sandbox of its own: the display is measured once) gets the tablet layout: the tab bar
// over the action bar, whose back, forward, home, tab count and menu show; the tab bar's add button
// opens a tab, a tapped tab becomes the current one and its close button closes it.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletTest.TABLET, instrumentedPackages = "com.opera.android.bar")
public class TabletTest extends MainActivityJobTest {
    public static final String TABLET = "sw720dp-w1280dp-h800dp-xlarge-land";

    @Test
    public void tabBarAddsSwitchesToAndClosesTabs() {
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        for (int id : new int[] {R.id.tab_bar, R.id.back_button, R.id.forward_button, R.id.speed_dial_button,
                R.id.tab_count_button, R.id.opera_menu_button}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        ViewGroup strip = activity.findViewById(R.id.tab_bar_container);
        assertEquals(1, strip.getChildCount());
        Tab first = activity.tabManager.currentTab;

        touch(activity.findViewById(R.id.tab_bar_add_tab));
        ShadowLooper.idleMainLooper();
        assertEquals(2, strip.getChildCount());
        Tab added = activity.tabManager.currentTab;
        assertNotSame(first, added);

        touch(strip.getChildAt(0));
        ShadowLooper.idleMainLooper();
        assertSame(first, activity.tabManager.currentTab);

        touch(strip.getChildAt(0).findViewById(R.id.tab_bar_tab_close));
        assertEquals(1, strip.getChildCount());
        assertSame(added, activity.tabManager.currentTab);

        // the action bar's menu button opens the tablet's menu, which offers a new private tab
        touch(activity.findViewById(R.id.opera_menu_button));
        assertSame(activity.operaMenu, activity.activeMenu);
        assertNotNull(activity.operaMenu.findViewById(R.id.menu_new_private_tab));
    }

    // The bottom bar gives way to the action bar's own buttons; a tab's label is its page's title; a
    // new private tab shows the private tabs in the strip, and the private-mode button goes back to
    // the normal tab left and on to the private one; once that is closed, it has no private tab to go to.
    @Test
    public void tabBarFollowsTitlesAndPrivateTabs() throws Exception {
        HttpServer server = FindInPageTest.serve("<html><head><title>Harbour</title></head><body>Boats</body></html>");
        try {
            OperaMainActivity activity = startMainActivity();
            assertFalse(activity.findViewById(R.id.bottom_navigation_bar).isShown());
            ViewGroup strip = activity.findViewById(R.id.tab_bar_container);
            TabMenuTest.go(activity, "http://localhost:" + server.getAddress().getPort() + "/");
            Tab normal = activity.tabManager.currentTab;
            TextView label = strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.tab_bar_tab_title);
            assertEquals("Harbour", label.getText().toString());

            TabMenuTest.pick(activity, R.string.add_private_tab_menu);
            Tab secret = activity.tabManager.currentTab;
            assertTrue(secret.isPrivate());
            assertEquals(1, strip.getChildCount());
            assertSame(secret, strip.getChildAt(0).getTag(R.id.tab_bar_tab_key));
            touch(activity.findViewById(R.id.tab_bar_private_mode));
            assertSame(normal, activity.tabManager.currentTab);
            assertEquals(activity.tabManager.getTabCount() - 1, strip.getChildCount());
            touch(activity.findViewById(R.id.tab_bar_private_mode));
            assertSame(secret, activity.tabManager.currentTab);

            // Closed on the strip, the private tab is gone: the private-mode button stays on the normal tabs.
            touch(strip.getChildAt(0).findViewById(R.id.tab_bar_tab_close));
            assertSame(normal, activity.tabManager.currentTab);
            touch(activity.findViewById(R.id.tab_bar_private_mode));
            assertSame(normal, activity.tabManager.currentTab);
            assertEquals(activity.tabManager.getTabCount(), strip.getChildCount());
        } finally {
            server.stop(0);
        }
    }
}
