/*
 * Runs TabManager on proxy tabs. Normal tabs are kept before private ones, and closing a selected
 * tab picks a neighbour of its own group. Closed tabs go into RecentlyClosedTabs, and SessionData
 * survives a write and read. The tests read the manager's tabs list and currentTab directly after
 * each call.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.opera.android.RecentlyClosedTabs;
import com.opera.android.browser.Browser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Tab order and selection: normal tabs stay before private ones, and closing picks a neighbour.
@RunWith(RobolectricTestRunner.class)
public class TabManagerTest {
    /**
     * JUnit builds a new test object for each test, so each test starts with an empty manager.
     */
    private final TabManager manager = new TabManager();

    private static Tab tab(Browser.BrowsingMode mode) {
        return tab(mode, null);
    }

    /**
     * A dynamic proxy implements Tab with only mode and url set, and isRestorable is true just
     * when a url is given.
     */
    private static Tab tab(Browser.BrowsingMode mode, String url) {
        return (Tab) Proxy.newProxyInstance(Tab.class.getClassLoader(), new Class<?>[] {Tab.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getMode": return mode;
                        case "getUrl": return url;
                        case "isRestorable": return url != null;
                        // Equality and hash go by identity, so list lookups and removals find this
                        // exact tab.
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return mode + "@" + System.identityHashCode(proxy);
                    }
                    // Any other method returns false, 0 or null by return type, because a null for
                    // a primitive return would make the proxy call throw.
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == long.class) return 0L;
                    return null;
                });
    }

    /**
     * Inserts each tab with no anchor, and the tests rely on them landing in the order given.
     */
    private List<Tab> open(Browser.BrowsingMode... modes) {
        List<Tab> opened = new ArrayList<>();
        for (Browser.BrowsingMode mode : modes) {
            Tab t = tab(mode);
            manager.insertTab(null, t, false);
            opened.add(t);
        }
        return opened;
    }

    private static final Browser.BrowsingMode N = Browser.BrowsingMode.Default;
    private static final Browser.BrowsingMode P = Browser.BrowsingMode.Private;

    @Test
    public void normalTabOpenedAfterAPrivateTabStaysBeforeThePrivateBlock() {
        List<Tab> t = open(N, P, P);
        Tab opened = tab(N);
        // Anchored after the last private tab, the new normal tab still goes to the end of the
        // normal group, at index 1.
        manager.insertTab(t.get(2), opened, false);
        assertEquals(Arrays.asList(t.get(0), opened, t.get(1), t.get(2)), manager.tabs);
        assertEquals(2, manager.getPrivateTabCount());
    }

    @Test
    public void closingWithSelectReverseTakesTheNextTabOfTheGroupElseThePrevious() {
        List<Tab> t = open(N, N, N, P);
        manager.selectTab(t.get(1));
        // With the reverse flag, closing t1 selects the next tab, t2.
        manager.closeTab(t.get(1), true);
        assertSame(t.get(2), manager.currentTab);
        // The tab after t2 is private, so the previous normal tab, t0, is chosen instead.
        manager.closeTab(t.get(2), true);
        assertSame(t.get(0), manager.currentTab);
        assertEquals(Arrays.asList(t.get(0), t.get(3)), manager.tabs);
    }

    @Test
    public void closingPrefersThePreviousTabAndTheNextOneFromTheFirst() {
        List<Tab> t = open(N, N, N);
        manager.selectTab(t.get(2));
        // Without the flag, the previous tab, t1, is chosen.
        manager.closeTab(t.get(2), false);
        assertSame(t.get(1), manager.currentTab);
        manager.selectTab(t.get(0));
        // t0 has no previous tab, so the next one, t1, is selected.
        manager.closeTab(t.get(0), false);
        assertSame(t.get(1), manager.currentTab);
    }

    @Test
    public void closingAllPrivateTabsSelectsTheLastNormalTab() {
        List<Tab> t = open(N, N, P, P);
        manager.selectTab(t.get(3));
        // The current tab was private, so the selection moves to the last normal tab, t1.
        manager.closeAllPrivateTabs();
        assertEquals(Arrays.asList(t.get(0), t.get(1)), manager.tabs);
        assertSame(t.get(1), manager.currentTab);
        assertEquals(0, manager.getPrivateTabCount());
    }

    @Test
    public void closedTabsAreRememberedNewestFirstWithoutRepeatsUpToTen() {
        // RecentlyClosedTabs is shared through a static instance; clearing it here and again at
        // the end keeps these entries out of other tests.
        RecentlyClosedTabs.instance = null;
        for (int i = 0; i < 12; i++) {
            // Giving each tab a url makes the proxy report it restorable.
            Tab t = tab(N, "https://s" + i + ".com/");
            manager.insertTab(null, t, false);
            manager.closeTab(t, false);
        }
        Tab again = tab(N, "https://s5.com/");
        manager.insertTab(null, again, false);
        // s5 is already remembered, so closing it again moves it to the front instead of adding a
        // second entry.
        manager.closeTab(again, false);

        List<String> urls = new ArrayList<>();
        for (RecentlyClosedTabs.Entry entry : new RecentlyClosedTabs().entries) {
            urls.add(entry.url.replaceAll("https://|\\.com/", ""));
        }
        // Twelve closes keep s11 down to s2 once the cap of ten drops s0 and s1. The repeated s5
        // then moves to the front, giving s5, s11 to s6, then s4 to s2.
        assertEquals(Arrays.asList("s5", "s11", "s10", "s9", "s8", "s7", "s6", "s4", "s3", "s2"), urls);
        RecentlyClosedTabs.instance = null;
    }

    @Test
    public void savedSessionReadsBackWithSelectionAndEntryClampedIntoRange() throws Exception {
        TabManager.SessionData saved = new TabManager.SessionData();
        SavedTabState state = new SavedTabState();
        state.tabId = 7;
        // Only two entries are saved, so 4 is out of range and reads back as 1, the last entry.
        state.currentIndex = 4;
        state.entries = new ArrayList<>();
        state.entries.add(new SavedTabState.TabStateEntry("https://a.com/", "A", null));
        SavedTabState.PerModeData data = new SavedTabState.PerModeData();
        // The bytes are stored under the Webview backend's ordinal and must come back at that
        // index.
        data.bytesByMode[Browser.RenderBackend.Webview.ordinal()] = new byte[] {1, 2, 3};
        state.entries.add(new SavedTabState.TabStateEntry("https://b.com/", "B", data,
                SearchUrlMatcher.fromTemplate("https://s.com/?q=%s", "https://s.com/?q=b", "b"),
                new ItemDescriptor("k", "T", "https://n.com/", "https://n.com/i.png", null,
                        BaseMediaItem.OpenType.TRANSCODED), null));
        saved.tabs.add(state);
        // Only one tab is saved, so 3 reads back as 0.
        saved.selectedIndex = 3;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        saved.write(new DataOutputStream(bytes));

        TabManager.SessionData read = new TabManager.SessionData();
        read.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(0, read.selectedIndex);
        SavedTabState tab = read.tabs.get(0);
        assertEquals(7, tab.tabId);
        assertEquals(1, tab.currentIndex);
        assertEquals("https://b.com/", tab.entries.get(1).url);
        SavedTabState.TabStateEntry entry = tab.entries.get(1);
        assertEquals("B", entry.title);
        assertArrayEquals(new byte[] {1, 2, 3},
                entry.metadata.bytesByMode[Browser.RenderBackend.Webview.ordinal()]);
        assertEquals("b", entry.historyItem.expected);
        assertEquals("https://s.com/?q=b", entry.historyItem.getUrlString());
        assertEquals("T", entry.pageEntry.title);
        assertNull(entry.pageEntry.label);
        assertEquals(BaseMediaItem.OpenType.TRANSCODED, entry.pageEntry.state);
        // The first entry was saved without a page entry and reads back without one.
        assertNull(tab.entries.get(0).pageEntry);
    }
}
