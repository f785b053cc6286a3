/*
 * Drives the saved-pages flow against a small HTTP server on a free localhost port. Each test
 * starts the main activity, types the server's URL into the address field and posts a save
 * operation on the event bus. It then polls, sleeping and draining the main looper, until the save
 * has an outcome. The success test opens the saved pages list from the main menu, checks the row's
 * title, and checks that tapping the row loads a file: URL whose bytes match what the server sent.
 * The failure test checks the toast and that the saved-pages directory listing is unchanged.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;

import unnamed.AppContext;
import unnamed.EventBus;
import unnamed.SavedPageHolder;
import unnamed.SavedPagesLocation;

// Saved pages: the current page (served on this machine), saved from the page menu, is listed in
// the main menu's saved pages and opens from its file in the tab; a page whose fetch fails is not
// saved, and the user is told so.
@RunWith(RobolectricTestRunner.class)
public class SavedPagesTest extends MainActivityJobTest {
    @Test
    public void savedPageIsListedAndOpens() throws Exception {
        // The exact bytes the server sends; the end of the test compares the saved file against
        // them, so any change to the page during saving fails the assertion.
        byte[] page = "<html><body>Saved here</body></html>".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, read back later through getAddress().getPort()
        // to build the URL; the second 0 asks for the default backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length is page.length, so the client reads exactly these bytes; closing
            // the exchange ends the response.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            OperaMainActivity activity = startMainActivity();
            AddressFieldTabsTest.type(activity.findViewById(R.id.url_field),
                    "http://localhost:" + server.getAddress().getPort() + "/page");
            // the page menu's save, confirmed with the title
            EventBus.post(new SaveForOfflineOperation("Kept page"));
            // The favorite manager is cast to reach savedPagesRoot, the collection the loop below
            // polls for the new entry.
            SavedPageHolder favorites = (SavedPageHolder) AppContext.getFavoriteManager();
            // The save is polled for rather than awaited: up to 300 rounds of 10 ms (about 3 s),
            // draining the main looper each round so posted callbacks run; on timeout the
            // assertions below fail instead of the test hanging.
            for (int i = 0; i < 300 && favorites.savedPagesRoot.size() == 0; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }

            // The list is not in the view tree before the menu is used, so the list found
            // afterwards is the one the offline pages row opened.
            assertNull(activity.findViewById(R.id.saved_pages_recycler_view));
            // The menu is opened through the event bus and the looper drained, so its offline
            // pages row exists before it is tapped.
            EventBus.post(new OperaMenuOperation());
            ShadowLooper.idleMainLooper();
            touch(activity.operaMenu.findViewById(R.id.menu_offline_pages));
            ShadowLooper.idleMainLooper();
            RecyclerView list = activity.findViewById(R.id.saved_pages_recycler_view);
            assertEquals(1, list.getChildCount());
            TextView title = list.getChildAt(0).findViewById(R.id.history_item_title);
            // The row shows the title given to SaveForOfflineOperation, not text taken from the
            // page.
            assertEquals("Kept page", title.getText().toString());

            touch(list.getChildAt(0));
            ShadowLooper.idleMainLooper();
            String url = activity.tabManager.currentTab.getUrl();
            // The URL is the failure message, so an unexpected scheme shows in the report; the
            // file: URI is then turned into a Path to read the stored copy.
            assertTrue(url, url.startsWith("file:"));
            assertEquals(new String(page, StandardCharsets.UTF_8),
                    new String(Files.readAllBytes(Paths.get(java.net.URI.create(url))), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pageThatCannotBeFetchedIsNotSaved() throws Exception {
        // Every path gets a 404 with no body (length -1), so the page fetch fails.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            OperaMainActivity activity = startMainActivity();
            AddressFieldTabsTest.type(activity.findViewById(R.id.url_field),
                    "http://localhost:" + server.getAddress().getPort() + "/gone");
            // (what the sandbox's earlier tests saved stays there)
            Set<String> files = Set.of(SavedPagesLocation.provider.get().list());
            EventBus.post(new SaveForOfflineOperation("Lost page"));
            // As in the first test, waits up to about 3 s for the failure toast, draining the main
            // looper between sleeps.
            for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("The file could not be saved", ShadowToast.getTextOfLatestToast());
            // Comparing the listings as sets of names shows that the failed save left no file
            // behind, whatever earlier tests stored.
            assertEquals(files, Set.of(SavedPagesLocation.provider.get().list()));

            EventBus.post(new OperaMenuOperation());
            ShadowLooper.idleMainLooper();
            touch(activity.operaMenu.findViewById(R.id.menu_offline_pages));
            ShadowLooper.idleMainLooper();
            RecyclerView list = activity.findViewById(R.id.saved_pages_recycler_view);
            // The list may hold pages from earlier tests, so each row's title is checked rather
            // than the rows counted; an empty list passes.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.history_item_title);
                assertNotEquals("Lost page", title.getText().toString());
            }
        } finally {
            server.stop(0);
        }
    }
}
