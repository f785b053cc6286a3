/*
 * Fakes Tab and NavigationHistory with java.lang.reflect.Proxy, so each test sets only the values
 * that shouldLoad and getBrowserMode read. Other tests cover the builder, which turns destinations
 * into start-page URLs.
 */
package com.opera.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;

import unnamed.AdSize;
import unnamed.NavigationHistory;
import unnamed.Tab;
import unnamed.UrlParams;

// When a go-to operation loads into the current tab, in which mode, and which start-page urls it adds.
public class BrowserGotoOperationTest {
    private static Tab tab(String url, boolean blank, int historyCount, Browser.BrowsingMode mode) {
        // The history fake answers only getCount. Any other call returns null, and the proxy
        // throws a NullPointerException if that method's return type is primitive.
        NavigationHistory history = (NavigationHistory) Proxy.newProxyInstance(
                NavigationHistory.class.getClassLoader(), new Class<?>[] {NavigationHistory.class},
                (proxy, method, args) -> method.getName().equals("getCount") ? historyCount : null);
        return (Tab) Proxy.newProxyInstance(Tab.class.getClassLoader(), new Class<?>[] {Tab.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getUrl": return url;
                        case "isBlank": return blank;
                        case "getNavigationHistory": return history;
                        case "getMode": return mode;
                    }
                    // Unlisted boolean methods return false so that unboxing doesn't throw.
                    // Methods returning other primitives would still throw.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
    }

    /**
     * Builds an operation for a fixed URL from a typed navigation. Only the reload policy and mode
     * target vary; the other arguments stay fixed.
     */
    private static BrowserGotoOperation op(BrowserGotoOperation.ReloadPolicy policy,
            BrowserGotoOperation.ModeTarget target) {
        return new BrowserGotoOperation("https://a.com/", Browser.NavigationSource.Typed, policy, true,
                target, null, false, null, null, null, null, null, null);
    }

    @Test
    public void forcedReloadAlwaysLoadsAndNoReloadOnlyWithoutATab() {
        Tab current = tab("https://a.com/", false, 1, Browser.BrowsingMode.Default);
        // With true, the operation loads even though the tab already shows a page.
        assertTrue(new BrowserGotoOperation("u", Browser.NavigationSource.Typed, true).shouldLoad(current));
        BrowserGotoOperation no = new BrowserGotoOperation("u", Browser.NavigationSource.Typed, false);
        assertFalse(no.shouldLoad(current));
        // With false, it loads only when there is no current tab at all.
        assertTrue(no.shouldLoad(null));
    }

    @Test
    public void reloadIfDirtySkipsOnlyAFreshStartPageOrBlankTab() {
        BrowserGotoOperation ifDirty = op(BrowserGotoOperation.ReloadPolicy.IF_DIRTY,
                BrowserGotoOperation.ModeTarget.DEFAULT);
        Browser.BrowsingMode mode = Browser.BrowsingMode.Default;
        // A start page with a history count of 1 is fresh, so nothing loads.
        assertFalse(ifDirty.shouldLoad(tab("operaui://startpage", false, 1, mode)));
        // A blank tab with an empty history is skipped as well.
        assertFalse(ifDirty.shouldLoad(tab("", true, 0, mode)));
        // The same start page with 2 history entries has been navigated from, so it counts as
        // dirty and loads.
        assertTrue(ifDirty.shouldLoad(tab("operaui://startpage", false, 2, mode)));
        // Any other page loads.
        assertTrue(ifDirty.shouldLoad(tab("https://a.com/", false, 1, mode)));
    }

    @Test
    public void sameAsLastActiveTakesTheCurrentTabsModeElseDefault() {
        BrowserGotoOperation same = op(BrowserGotoOperation.ReloadPolicy.NO,
                BrowserGotoOperation.ModeTarget.SAME_AS_LAST_ACTIVE);
        // The mode is copied from the given tab.
        assertEquals(Browser.BrowsingMode.Private,
                same.getBrowserMode(tab("u", false, 1, Browser.BrowsingMode.Private)));
        // With no tab to copy from, the mode falls back to Default.
        assertEquals(Browser.BrowsingMode.Default, same.getBrowserMode(null));
        // A PRIVATE target needs no tab.
        assertEquals(Browser.BrowsingMode.Private, op(BrowserGotoOperation.ReloadPolicy.NO,
                BrowserGotoOperation.ModeTarget.PRIVATE).getBrowserMode(null));
    }

    @Test
    public void destinationsAppendStartPageUrls() {
        // addStartPage adds the plain start page. Each addDestination adds a start page whose
        // newsBackend is the lowercased AdSize name (NewsFeed becomes newsfeed) and whose category
        // is the given string.
        UrlParams params = BrowserGotoOperation.forUrl("u")
                .addStartPage()
                .addDestination(AdSize.NewsFeed, "topnews")
                .addDestination(AdSize.Discover, "sports")
                .build().urlParams;
        // One start page plus two destinations makes 3. The URL passed to forUrl is not among
        // them.
        assertEquals(3, params.params.size());
        assertEquals("operaui://startpage", params.params.get(0).url);
        assertEquals("operaui://startpage?newsBackend=newsfeed&category=topnews", params.params.get(1).url);
        assertEquals("operaui://startpage?newsBackend=discover&category=sports", params.params.get(2).url);
    }
}
