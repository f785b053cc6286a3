package com.opera.android.browser;

import androidx.fragment.app.Fragment;
import com.opera.android.OperaMainActivity;

import com.opera.android.settings.SettingsManager;

import unnamed.AppContext;
import unnamed.BrowserTab2;
import unnamed.BrowserViewVisibility;
import unnamed.PreferenceStore2;
import unnamed.SheetRequestController;
import unnamed.Tab;
import unnamed.TabManager;

/**
 * The fragment that holds the browsers of the tabs: it hands out tab ids, keeps the number of
 * live browsers of a backend in check (discarding the least recently used), and owns the page
 * problems manager and the visibility of the browser views. Written from its
 * callers; it has only the members they use.
 */
public class BrowserFragment extends Fragment {

    /** The render backend a tab switches between (see BackendSwitchEvent). */
    public enum BackendType {
        None,
        OBML,
        Webview,
        GLUI
    }

    /** Which kind of view the main activity shows for the current tab. */
    public enum ViewType {
        Webview,
        GLUI
    }

    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }

    /** The tab manager's host: the fragment whose browsers its tabs run in. */
    public static class Host implements TabManager.BrowserHost {
        public final BrowserFragment fragment;

        public Host(BrowserFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** The last tab id handed out; ids count up from 1 for the life of the process. */
    public static int lastTabId;

    public final BrowserProblemsManager problemsManager = new BrowserProblemsManager();

    public final BrowserViewVisibility visibilityTracker = new BrowserViewVisibility();

    /** The toolbar over the browser, and the space kept free below it, in pixels. */
    public final ToolbarSize toolbar = new ToolbarSize();
    public int bottomOffset;

    public static class ToolbarSize {
        public int height;
    }

    /** Writes the web view's cookies to storage once a page of a cookie-synced domain loaded. */
    public static void syncCookies(String url) {
        android.webkit.CookieManager.getInstance().flush();
    }

    /** Set while the pushed content is to be fetched on every start. */
    public static boolean pushContentForced;

    public static boolean isPushContentForced() {
        return pushContentForced;
    }

    /** A new tab on the fragment's browsers; the tab manager loads the url into it. */
    public static BrowserTab2 createTab(BrowserFragment fragment, Browser.BrowsingMode mode, String url,
            Browser.NavigationSource source) {
        return new BrowserTab2(fragment, mode);
    }

    /**
     * A tab opened from a page (its context menu), after the opener and in the foreground or behind
     * the current tab; it shows the title until its page gives one.
     */
    public Tab openTab(Browser.BrowsingMode mode, Tab opener, boolean foreground, String url,
            Browser.NavigationSource source, String title) {
        Tab tab = getTabs().createTab(mode, opener, foreground, url, source, null);
        if (tab != null && title != null) {
            tab.setTitle(title);
        }
        return tab;
    }

    /** The closing current tab leaves the screen. */
    public static void onCloseActiveTab(BrowserFragment fragment, Tab tab) {
        tab.setVisible(false);
        tab.setActive(false);
    }

    public static synchronized int newTabId() {
        return ++lastTabId;
    }

    public static int nextTabId() {
        return newTabId();
    }

    /** Compression is on in every mode but NO_COMPRESSION. */
    public static boolean isCompressionEnabled() {
        return PreferenceStore2.getSettingsManager().getCompressionMode()
                != SettingsManager.CompressionMode.NO_COMPRESSION;
    }

    public static boolean getCompressionMode() {
        return isCompressionEnabled();
    }

    /** How many tabs have a live (not suspended) browser on the backend. */
    public static int getBrowserCount(BrowserFragment fragment, Browser.RenderBackend backend) {
        int count = 0;
        for (Tab tab : fragment.getTabs().tabs) {
            if (runsOn(tab, backend)) {
                count++;
            }
        }
        return count;
    }

    public static boolean runsOn(Tab tab, Browser.RenderBackend backend) {
        Browser.RenderProfile profile = tab.getRenderProfile();
        return !tab.isSuspended() && profile != null && profile.backend == backend;
    }

    /**
     * Frees the browser of the least recently used inactive tab on the backend (the tab keeps its
     * state and loads again when shown). Does nothing when every such tab is active.
     */
    public void discardBrowser(Browser.RenderBackend backend) {
        Tab oldest = null;
        for (Tab tab : getTabs().tabs) {
            if (runsOn(tab, backend) && !tab.isActive()
                    && (oldest == null || tab.getLastActiveTime() < oldest.getLastActiveTime())) {
                oldest = tab;
            }
        }
        if (oldest != null) {
            oldest.freeze();
        }
    }

    /** How the current tab would render the url; null without a current tab. */
    public Browser.RenderProfile resolveRenderProfile(String url, String referrer, Browser.NavigationSource origin) {
        Tab current = getTabs().currentTab;
        return current != null ? current.resolveRenderProfile(url, referrer, origin) : null;
    }

    /** The main activity's queue of popups that wait for their tab. */
    public SheetRequestController getDialogQueue() {
        return ((OperaMainActivity) requireActivity()).dialogManager.tabDialogs;
    }

    public TabManager getTabs() {
        return AppContext.getTabManager();
    }
}
