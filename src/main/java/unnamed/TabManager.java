/*
 * Keeps the browser's ordered tab list and the selected tab, with every normal tab placed ahead of
 * every private one. insertTab places each new tab on the correct side of that boundary, and
 * indexOfFirstPrivateTab and getPrivateTabCount depend on it. Creating, closing and selecting tabs
 * all go through insertTab, removeTab and selectTab. These update the list, notify listeners, post
 * EventBus events and set pendingSave so that saveSession can schedule a delayed save. SessionData
 * reads and writes the saved tab list as a versioned binary stream.
 */
package unnamed;

import android.support.annotation.LoggingProperties;
import android.text.TextUtils;

import com.opera.android.ChangeTabOperation;
import com.opera.android.RecentlyClosedTabs;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.ClearPrivateDataOperation;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabAddedEvent;
import com.opera.android.browser.TabCountChangedEvent;
import com.opera.android.browser.TabRemovedEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TabManager implements TabList {

    /**
     * The selected tab, or null; within this class it is assigned only in selectTab, which also
     * deactivates the previous tab.
     */
    public Tab currentTab;

    /** The selected tab again, under the name some callers read; selectTab keeps both. */
    public Tab activeTab;

    /**
     * removeTab clears this when that tab is removed.
     */
    public Tab lastActiveTab;

    /**
     * Cleared once it is selected or removed. When no tab is selected, closeAllPrivateTabs moves
     * it from a private tab to the last normal tab, or to null.
     */
    public Tab pendingTab;

    /**
     * Set by each list or selection change; saveSession does nothing while it is false.
     */
    public boolean pendingSave;

    /** A tab the saved session leaves out. */
    public Tab excludedTab;

    public interface BrowserHost {
    }

    /**
     * Must be a BrowserFragment.Host when set, because createTabAt and closeTab cast it; while it
     * is null, createTabAt returns null.
     */
    public BrowserHost host;

    /**
     * tabObservers below refers to this same list object, so a listener added under either name
     * receives every callback.
     */
    public final ListenerList<TabList.Callbacks> listeners =
            new ListenerList<TabList.Callbacks>();
    /** The same listeners, under the name the statistics use. */
    public final ListenerList<TabList.Callbacks> tabObservers = listeners;

    public final AppStateSaver sessionSaver = new AppStateSaver();

    /**
     * Creates a SHA-1 digest on demand; returns null when the platform has no SHA-1 provider.
     */
    public final LazyValue<MessageDigest> digestProvider = new LazyValue<MessageDigest>() {
        @Override
        public MessageDigest create() {
            try {
                return MessageDigest.getInstance("SHA-1");
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
    };

    /**
     * Normal tabs first, then one block of private tabs; insertTab keeps this order when adding,
     * and the private-count methods rely on it.
     */
    public final List<Tab> tabs = new ArrayList<Tab>();

    public final GestureHost tabObserver = new GestureHost(this);

    public Tab createTab(Browser.BrowsingMode mode, Tab opener, boolean select, String url,
            Browser.NavigationSource source, String openerId) {
        return createTabAt(mode, opener, select, url, source, openerId, -1);
    }

    public Tab createTabAt(Browser.BrowsingMode mode, Tab opener, boolean select, String url,
            Browser.NavigationSource source, String openerId, int windowId) {
        BrowserHost host = this.host;
        // Without a host no tab can be built, so callers must handle a null result.
        if (host == null) {
            return null;
        }

        BrowserTab2 newTab = BrowserFragment.createTab(((BrowserFragment.Host) host).fragment, mode, url, source);

        // -1 means no window id was given, and the tab keeps its own.
        if (windowId != -1) {
            newTab.windowId = windowId;
        }

        // Listeners and events for the new tab fire before its URL starts loading.
        addAndSelectTab(opener, newTab, select);

        newTab.loadWithHeaders(url, openerId, source, null);

        return newTab;
    }

    public void closeAllPrivateTabs() {
        final Browser.BrowsingMode mode = Browser.BrowsingMode.Private;
        if (getPrivateTabCount() == 0) return;
        // If the selected tab is private, selection first moves to the last normal tab, just
        // before the private block, or to none if there is no normal tab, so the loop below
        // never removes the selected tab.
        if (this.currentTab != null) {
            if (this.currentTab.getMode() == mode) {
                // For [N0, N1, P2, P3] with P3 selected, the first private index is 2, so N1 at
                // index 1 becomes selected.
                int targetTabId = indexOfFirstPrivateTab() - 1;
                selectTab(targetTabId >= 0 ? tabs.get(targetTabId) : null);
            }
        } else {
            // With neither a selected nor a pending tab, the method returns before closing
            // anything.
            if (this.pendingTab == null) return;
            if (this.pendingTab.getMode() == mode) {
                int pendingIndex = indexOfFirstPrivateTab() - 1;
                this.pendingTab = pendingIndex >= 0 ? tabs.get(pendingIndex) : null;
            }
        }

        Tab nextTab = null;
        // Each pass removes the current first private tab until the block is empty; nextTab ends
        // as the last tab removed.
        while (getPrivateTabCount() > 0) {
            nextTab = tabs.get(indexOfFirstPrivateTab());
            removeTab(nextTab);
        }
        // That tab is private and no private tabs remain, so this requests clearing of private
        // data.
        if (nextTab != null) {
            clearPrivateDataIfEmpty(nextTab);
        }
        notifyTabCountChanged();
    }

    public void closeTab(Tab tab, boolean selectReverse) {
        // Only closing the selected tab moves the selection; closing any other tab leaves the
        // selection as it is.
        if (tab == currentTab) {
            if (host != null) {
                BrowserFragment.onCloseActiveTab(((BrowserFragment.Host) host).fragment, tab);
            }

            int index = tabs.indexOf(tab);
            if (selectReverse) {
                // boundaryIndex is the last index of the closing tab's own block. For [N0, N1, N2,
                // P3], closing N1 gives boundary 2, so N2 is selected; closing N2 moves back to
                // N1.
                int boundaryIndex =
                        (tab.getMode() == Browser.BrowsingMode.Private
                                ? getTabCount()
                                : indexOfFirstPrivateTab()
                        ) - 1;
                index = index < boundaryIndex ? index + 1 : index - 1;
            } else {
                // Without selectReverse the previous tab is preferred, and the first tab falls
                // back to the next one; e.g. index 0 selects index 1.
                index = index <= 0 ? index + 1 : index - 1;
            }
            Tab selected = null;
            // If the closed tab is the only one, the computed index is out of range and no tab is
            // selected.
            if (index >= 0 && index < getTabCount()) {
                selected = tabs.get(index);
            }
            if (selected != null) {
                selectTab(selected);
            }
        }
        removeTab(tab);
        clearPrivateDataIfEmpty(tab);
        notifyTabCountChanged();
    }

    public int getPrivateTabCount() {
        // Counts the tabs from the first private one to the end, which equals the private count
        // only while the normal-first order holds; e.g. [N0, P1, P2] gives 3 - 1 = 2.
        return getTabCount() - indexOfFirstPrivateTab();
    }

    public int indexOfFirstPrivateTab() {
        final int numTabs = tabs.size();
        for (int i = 0; i < numTabs; ++i) {
            if (tabs.get(i).getMode() == Browser.BrowsingMode.Private) return i;
        }
        // With no private tab this returns the list size, so clamping and counting treat the
        // private block as empty, at the end of the list.
        return numTabs;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public final void insertTab(Tab lastTab, Tab tab, boolean runCallback) {
        int index;
        int indexOfLastTab = tabs.indexOf(lastTab);
        // A lastTab that is not in the list makes the new tab go at the end.
        if (indexOfLastTab != -1) {
            index = indexOfLastTab + 1;
        } else {
            index = tabs.size();
        }
        if (index < 0) return;
        // Clamping keeps the order. With [N0, N1, P2], a normal tab after P2 goes to index 2,
        // before P2. A private tab after N0 also goes to index 2, after N1.
        if (tab.getMode() == Browser.BrowsingMode.Private) {
            index = Math.max(index, indexOfFirstPrivateTab());
        } else {
            index = Math.min(index, indexOfFirstPrivateTab());
        }
        tabs.add(index, tab);
        pendingSave = true;

        for (TabList.Callbacks listener : listeners) {
            listener.onItemStateChanged(tab, index, runCallback);
        }

        EventBus.dispatchEvent(new TabAddedEvent(tab, lastTab));
    }

    public final void addAndSelectTab(Tab lastTab, Tab tab, boolean runCallback) {
        insertTab(lastTab, tab, runCallback);
        notifyTabCountChanged();
        // Only the first tab, or one added with runCallback set, goes on to selection.
        if (getTabCount() != 1 && !runCallback) return;

        if (currentTab != null) {
            // With a tab already selected, the switch is posted as a ChangeTabOperation event;
            // with none selected, the new tab is selected directly.
            EventBus.dispatchEvent(new ChangeTabOperation(currentTab, tab));
        } else {
            selectTab(tab);
        }
    }

    public final void clearPrivateDataIfEmpty(Tab tab) {
        if (tab.getMode() == Browser.BrowsingMode.Private && getPrivateTabCount() == 0) {
            EventBus.dispatchEvent(new ClearPrivateDataOperation());
        }
    }

    /** Called once the saved tabs are back in the list. */
    public void onTabsRestored() {
        notifyTabCountChanged();
    }

    public final void notifyTabCountChanged() {
        // Both counts are read at dispatch time, so call this only after the list change is
        // complete.
        EventBus.dispatchEvent(new TabCountChangedEvent(getTabCount(), getPrivateTabCount()));
    }

    public final void removeTab(Tab tab) {
        // Removal is skipped only when the tab is the sole tab, is selected and is busy.
        if (tabs.size() > 1 || tab != currentTab || !tab.isBusy()) {
            tabs.remove(tab);
            pendingSave = true;
            tab.pause();
            // A restorable tab with a non-empty URL goes to the front of the recently closed list,
            // replacing an earlier entry with the same URL.
            if (tab.isRestorable()) {
                RecentlyClosedTabs.init();
                // This local shadows the tabs field for the rest of the block.
                RecentlyClosedTabs tabs = RecentlyClosedTabs.instance;
                if (tabs == null) throw null;
                String url = tab.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    for (RecentlyClosedTabs.Entry savedTab : tabs.entries) {
                        if (url.equals(savedTab.url)) {
                            tabs.entries.remove(savedTab);
                            // Stopping right after the removal avoids continuing the for-each over
                            // a modified list, which can throw ConcurrentModificationException.
                            break;
                        }
                    }

                    // Trims from the end to at most nine entries, so the list holds at most ten
                    // after the add below; e.g. ten entries drop to nine.
                    while (tabs.entries.size() >= 10)
                        tabs.entries.removeLast();

                    String title = tab.getHostName();

                    tabs.entries.addFirst(new RecentlyClosedTabs.Entry(title, url));
                    tabs.saveTabs();
                }
            }
            tab.remove();

            // Clears references to the removed tab.
            if (tab == lastActiveTab) {
                lastActiveTab = null;
            }
            if (tab == pendingTab) {
                pendingTab = null;
            }

            // Listeners and the TabRemovedEvent come last, after the tab is paused, recorded and
            // removed.
            for (TabList.Callbacks listener : listeners) {
                listener.onItemRemoved(tab);
            }

            EventBus.dispatchEvent(new TabRemovedEvent(tab));
        }
    }

    public void selectTab(Tab tab) {
        // A tab not in the list is ignored; null is accepted and clears the selection.
        if (tab != null && !tabs.contains(tab)) return;

        Tab previousTab = currentTab;
        if (previousTab == tab) {
            return;
        }

        // onItemReplaced runs before any state changes, so listeners still see the old selection
        // in currentTab.
        for (TabList.Callbacks listener : listeners) {
            listener.onItemReplaced(previousTab, tab);
        }

        // Switching between a normal and a private tab passes the new mode to every tab in the
        // list.
        if (currentTab != null && tab != null && currentTab.getMode() != tab.getMode()) {
            Browser.BrowsingMode newMode = tab.getMode();
            for (Tab alteredTab : tabs) {
                alteredTab.addNavigationListener(newMode);
            }
        }

        if (tab == pendingTab) {
            pendingTab = null;
        }
        if (currentTab != null) {
            currentTab.setActive(false);
        }

        currentTab = tab;
        activeTab = tab;
        pendingSave = true;

        // Selecting null deactivates the old tab and dispatches no TabActivatedEvent, but
        // listeners still get onItemSelected(null).
        if (tab != null) {
            tab.setActive(true);
            EventBus.dispatchEvent(new TabActivatedEvent(tab));
        }

        for (TabList.Callbacks listener : listeners) {
            listener.onItemSelected(tab);
        }
    }

    public void saveSession() {
        // Saves only after a change, only while the saver is running and not restoring, and with
        // at most one delayed save scheduled at a time.
        if (!pendingSave)
            return;

        AppStateSaver saver = sessionSaver;
        if (saver.phase == AppStateSaver.Phase.NOT_RUNNING
                || saver.isRestoring(saver.phase)) {
            return;
        }
        if (saver.scheduledSave != null) {
            return;
        }

        // Schedules the save 5000 ms ahead. scheduledSave is assigned before posting and reset to
        // null if posting fails, so a later call can try again.
        if (!MainThread.postDelayed(saver.scheduledSave = saver.new SaveRetryRunnable(), 5000)) {
            LoggingProperties.DisableLogging();
            saver.scheduledSave = null;
        }
    }

    /**
     * Layout of the saved tab list: an outer version that must be 1, the selected index, a tab
     * count, and then each tab with its own version.
     */
    public static class SessionData {

        public int selectedIndex;

        public final List<SavedTabState> tabs =
                new LinkedList<SavedTabState>();

        public void read(DataInputStream in) throws IOException {
            int version = in.readInt();
            if (version != 1) {
                throw new IOException(
                        "Unhandled version " + version + ", expected " + 1);
            }
            selectedIndex = in.readInt();

            int tabCount = in.readInt();
            // A session with no tabs is rejected, which also keeps the clamp range below
            // non-empty.
            if (tabCount <= 0) {
                throw new IOException("Invalid tab count: " + tabCount);
            }
            // e.g. a saved index of 5 with three tabs becomes 2.
            selectedIndex = AppUtils2.clampInt(selectedIndex, 0, tabCount - 1);

            for (int i = 0; i < tabCount; i++) {
                SavedTabState tab = new SavedTabState();

                int tabVersion = in.readInt();
                // Per-tab versions 7 to 17 are accepted; each field below is read only from the
                // lowest version that holds it.
                if (tabVersion < 7 || tabVersion > 17) {
                    throw new IOException("Unhandled version " + tabVersion
                            + ", expected <= " + 17);
                }

                tab.tabId = in.readInt();

                if (tabVersion >= 13) {
                    tab.savedLabel = in.readUTF();
                }

                int currentEntry = in.readInt();
                int entryCount = in.readInt();
                // Clamped before the count is checked: current 4 with 2 entries gives 1, and a
                // negative value gives 0.
                tab.currentIndex = Math.max(Math.min(currentEntry, entryCount - 1), 0);
                if (entryCount <= 0) {
                    throw new IOException("Invalid history entry count: " + entryCount);
                }

                tab.entries = new ArrayList<SavedTabState.TabStateEntry>();
                for (int entryId = 0; entryId < entryCount; entryId++) {
                    String url = in.readUTF();
                    // Versions before 11 hold one more string per entry, which is read and dropped
                    // to keep the stream aligned.
                    if (tabVersion < 11) {
                        in.readUTF();
                    }
                    // An empty title is none, as the tab keeps it.
                    String title = in.readUTF();
                    if (TextUtils.isEmpty(title)) {
                        title = null;
                    }

                    SavedTabState.PerModeData perModeData = new SavedTabState.PerModeData();
                    // Each slot is a length followed by that many bytes; a length of 0 or less has
                    // no bytes after it, so the slot is skipped without reading.
                    int modeCount = in.readShort();
                    for (int modeId = 0; modeId < modeCount; modeId++) {
                        int byteCount = in.readInt();
                        if (byteCount <= 0) {
                            continue;
                        }

                        byte[] bytes = new byte[byteCount];
                        in.readFully(bytes, 0, bytes.length);

                        Browser.RenderBackend mode;
                        if (tabVersion < 9) {
                            // Before version 9 the mode comes from the data size: exactly 12 bytes
                            // means OBML, any other size means Webview.
                            mode = byteCount == 12?
                                    Browser.RenderBackend.OBML : Browser.RenderBackend.Webview;
                        } else {
                            // An unknown mode skips the slot after its bytes were consumed, so the
                            // stream stays in step.
                            mode = tab.resolveRenderMode(modeId, tabVersion);
                            if (mode == null)
                                continue;
                        }

                        // Stored by mode ordinal; a later slot for the same mode replaces an
                        // earlier one.
                        perModeData.bytesByMode[mode.ordinal()] = bytes;
                    }

                    SearchUrlMatcher historyItem = null;
                    // From version 10 the search data is an ignored int and three strings. Before
                    // 9 it is an int, one template used for both URLs, and the expected value.
                    // Version 9 has an int and one string, both dropped.
                    if (in.readBoolean()) {
                        if (tabVersion >= 10) {
                            in.readInt();

                            String templateUrl = in.readUTF();
                            String queryUrl = in.readUTF();
                            String expected = in.readUTF();

                            historyItem = SearchUrlMatcher
                                    .fromTemplate(templateUrl, queryUrl, expected);
                        } else {
                            in.readInt();
                            if (tabVersion < 9) {
                                String urlTemplate = in.readUTF();
                                historyItem = SearchUrlMatcher
                                        .fromTemplate(urlTemplate, urlTemplate, in.readUTF());
                            } else {
                                in.readUTF();
                            }
                        }
                    }

                    ItemDescriptor pageEntry = null;
                    // From version 12 each entry has a page record: a title from 14, an expected
                    // value from 16 and an open type from 17.
                    if (tabVersion >= 12) {
                        String key = in.readUTF();
                        String url2 = in.readUTF();
                        String iconUrl = in.readUTF();
                        String title2 = null;
                        if (tabVersion >= 14) {
                            title2 = in.readUTF();
                            if (TextUtils.isEmpty(title2)) {
                                title2 = null;
                            }
                        }
                        String expectedValue = null;
                        if (tabVersion >= 16) {
                            expectedValue = in.readUTF();
                            if (TextUtils.isEmpty(expectedValue)) {
                                expectedValue = null;
                            }
                        }
                        BaseMediaItem.OpenType openType = null;
                        if (tabVersion >= 17) {
                            String openTypeName = in.readUTF();
                            if (!TextUtils.isEmpty(openTypeName)) {
                                openType = BaseMediaItem.OpenType.fromString(openTypeName);
                            }
                        }
                        // The record becomes a page entry only when its key, URL and icon URL are
                        // all non-empty; otherwise it is read and dropped.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url2) && !TextUtils.isEmpty(iconUrl)) {
                            pageEntry = new ItemDescriptor(key, title2, url2, iconUrl, expectedValue, openType);
                        }
                    }

                    tab.entries.add(new SavedTabState.TabStateEntry(url, title, perModeData, historyItem, pageEntry, null));
                }

                // Versions before 8 end each tab with a count and that many ints, all read and
                // ignored.
                if (tabVersion < 8) {
                    int skipCount = in.readInt();
                    for (int j = 0; j < skipCount; j++) {
                        in.readInt();
                    }
                }

                tabs.add(tab);
            }
        }

        /**
         * Always writes outer version 1 and per-tab version 17, in the field order that read uses
         * for version 17.
         */
        public void write(DataOutputStream out) throws IOException {
            out.writeInt(1);
            out.writeInt(selectedIndex);

            out.writeInt(tabs.size());
            for (SavedTabState tab : tabs) {
                out.writeInt(17);
                out.writeInt(tab.tabId);
                // writeUTF rejects null, so savedLabel must be set on every tab.
                out.writeUTF(tab.savedLabel);

                int entryCount = tab.entries.size();
                out.writeInt(tab.currentIndex);
                out.writeInt(entryCount);
                for (SavedTabState.TabStateEntry entry : tab.entries) {
                    out.writeUTF(entry.url);

                    // A null title is written as an empty string, which read turns back into null.
                    out.writeUTF(entry.title == null ? "" : entry.title);

                    // Every mode slot is written; a missing slot gets length 0, which read skips.
                    out.writeShort(SavedTabState.PerModeData.MODE_COUNT);
                    for (int modeId = 0; modeId < SavedTabState.PerModeData.MODE_COUNT; modeId++) {
                        Browser.RenderBackend mode = tab.resolveRenderMode(modeId, 17);

                        final byte[] bytes = (entry.metadata == null || mode == null)
                                ? null : entry.metadata.bytesByMode[mode.ordinal()];
                        if (bytes == null) {
                            out.writeInt(0);
                            continue;
                        }

                        out.writeInt(bytes.length);
                        out.write(bytes);
                    }

                    final boolean hasHistoryItem = entry.historyItem != null;
                    out.writeBoolean(hasHistoryItem);
                    if (hasHistoryItem) {
                        SearchUrlMatcher historyItem = entry.historyItem;
                        if (historyItem == null) throw null;
                        // The leading 0 fills the int that read skips.
                        out.writeInt(0);
                        out.writeUTF(historyItem.template.name);
                        out.writeUTF(historyItem.url.toString());
                        out.writeUTF(historyItem.expected);
                    }

                    // Empty strings are passed when there is no page entry; read drops a page
                    // record whose key, URL or icon URL is empty.
                    if (entry.pageEntry != null) {
                        ItemDescriptor pageEntry = entry.pageEntry;
                        tab.writeEntry(out, pageEntry.key, pageEntry.url, pageEntry.iconUrl,
                                pageEntry.title, pageEntry.label, pageEntry.state);
                    } else {
                        tab.writeEntry(out, "", "", "", "", "", null);
                    }
                }
            }
        }
    }

    // ---- the names the tab gallery uses ----

    public void activate(Tab tab) {
        selectTab(tab);
    }

    /** Takes a tab that is about to go off the screen. */
    public void detach(Tab tab) {
        // Deactivates and hides the tab but leaves it in the list, and leaves currentTab
        // unchanged.
        tab.setActive(false);
        tab.setVisible(false);
    }

    public void remove(Tab tab) {
        // Unlike closeTab, this moves no selection, requests no clearing of private data and sends
        // no count event.
        removeTab(tab);
    }

    public void notifyChanged() {
        notifyTabCountChanged();
    }
}
