package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.opera.android.search.SearchEngineManager;
import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

// Go: an address typed in the address field opens in the current tab when Enter is pressed; a
// search term opens the active search engine's search for it. Editing ends with Go or Back.
@RunWith(RobolectricTestRunner.class)
public class AddressFieldTest extends MainActivityJobTest {
    @Test
    public void enterOpensTheTypedAddress() {
        OperaMainActivity activity = startMainActivity();
        TextView field = activity.findViewById(R.id.url_field);
        AddressFieldTabsTest.type(field, "example.org/page");
        assertTrue(activity.tabManager.currentTab.getUrl().endsWith("example.org/page"));
    }

    @Test
    public void typedSearchOpensTheActiveEnginesSearch() {
        OperaMainActivity activity = startMainActivity();
        TextView field = activity.findViewById(R.id.url_field);
        AddressFieldTabsTest.type(field, "red cats");
        // the engines come from the search engine list the start-up loads
        String engineUrl = SearchEngineManager.instance.activeEngine.getUrl();
        assertEquals(engineUrl.replace("%s", "red+cats"), activity.tabManager.currentTab.getUrl());
    }

    // After Go (a typed address, then a typed search) the suggestion list is gone and the bottom
    // bar takes touches: a long press on back lists the earlier pages, back goes back, the menu
    // button opens the menu and the tab count the gallery.
    @Test
    public void afterGoTheListIsGoneAndTheBottomBarActs() throws Exception {
        HttpServer server = FindInPageTest.serve("<html><body>One</body></html>");
        try {
            OperaMainActivity activity = startMainActivity();
            TextView field = activity.findViewById(R.id.url_field);
            View list = activity.findViewById(R.id.suggestion_container);
            String page = "http://localhost:" + server.getAddress().getPort() + "/one";
            AddressFieldTabsTest.type(field, page);
            assertEquals(page, activity.tabManager.currentTab.getUrl());
            assertFalse(list.isShown());
            AddressFieldTabsTest.type(field, "red cats");
            assertFalse(list.isShown());

            View back = activity.findViewById(R.id.bottom_navigation_bar_back_button);
            SessionTest.longPress(back);
            touch(DownloadsTest.findText(activity.getWindow().getDecorView(), page));
            assertEquals(page, activity.tabManager.currentTab.getUrl());
            touch(back);
            assertEquals(OperaMainActivity.START_PAGE_URL, activity.tabManager.currentTab.getUrl());
            touch(activity.findViewById(R.id.bottom_navigation_bar_opera_menu_button));
            assertTrue(activity.operaMenu.isShown());
            activity.onBackPressed();
            ShadowLooper.idleMainLooper();
            TabsTest.openGallery(activity);
            assertTrue(activity.tabGalleryController.isOpen());
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(activity.tabGalleryController.isOpen());
        } finally {
            server.stop(0);
        }
    }

    // A touch on the field, typing and Back (no Go) take the suggestion list away too.
    @Test
    public void backAfterTypingTakesTheListAway() {
        OperaMainActivity activity = startMainActivity();
        TextView field = activity.findViewById(R.id.url_field);
        touch(field);
        field.setText("red");
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.suggestion_container).isShown());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.findViewById(R.id.suggestion_container).isShown());
    }
}
