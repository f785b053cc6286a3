/*
 * Passes favorites change events on to the browser's current tab. Each event goes to that tab's
 * own favorites listener only when the record's URL equals the tab's URL and the news-feed start
 * page check passes; otherwise the event is dropped. The constructor subscribes a bus wrapper
 * around this object and starts a sync controller bound to it. scheduleSyncIfEligible reloads the
 * host's current tab when a start-page tab qualifies. It reloads at once, or, when the app setting
 * is on, later through the ready callbacks of the app-wide sync controller.
 */
package unnamed;

import com.opera.android.browser.Browser;

public class FavoritesSyncListener implements FavoriteChangeListener
{
    /**
     * Created and started in the constructor and never replaced.
     */
    public final FavoritesSyncController syncController;
    public TabList host;
    /**
     * The wrapper passed to EventBus.register, built around this object before host is assigned.
     */
    public ClipHolderDetailTags.BusSubscriber listener;

    /**
     * The listener is registered with the bus, and the controller started, before the constructor
     * returns. Both therefore receive a partly built this. host must be a TabManager, because
     * the other methods cast it.
     */
    public FavoritesSyncListener(TabList host) {
        this.listener = new ClipHolderDetailTags.BusSubscriber(this, null);
        this.host = host;
        EventBus.register(this.listener);
        (this.syncController = new FavoritesSyncController(this)).start();
    }

    /**
     * Static, so the listener comes in as an argument. When the reload is deferred, eligibility is
     * tested twice: once now and again inside the callback. The tab may have gone private, stopped
     * being loaded or left the start page before the ready callbacks run. In both branches the
     * reload targets the host's current tab, which the checks on tab do not tie to tab itself.
     */
    public static void scheduleSyncIfEligible(final FavoritesSyncListener favoritesSyncListener, final Tab tab) {
        if (favoritesSyncListener.isSyncEligible(tab)) {
            if (AppUtils.isSettingEnabled()) {
                AppContext.getSyncController().readyCallbacks.add(() -> {
                    if (favoritesSyncListener.isSyncEligible(tab)) {
                        ((TabManager) favoritesSyncListener.host).currentTab.loadUrl("", null, Browser.NavigationSource.Reload, null);
                    }
                });
            }
            else {
                ((TabManager) favoritesSyncListener.host).currentTab.loadUrl("", null, Browser.NavigationSource.Reload, null);
            }
        }
    }

    public final boolean isForCurrentTab(final StringRecord stringRecord) {
        final Tab currentTab = ((TabManager) this.host).currentTab;
        // Returns false when there is no current tab. stringRecord.url must be non-null, because
        // equals is called on it; a null tab URL simply fails the match.
        return currentTab != null && AppUtils.isNewsFeedStartPage() && stringRecord.url.equals(currentTab.getUrl());
    }

    public final boolean isSyncEligible(final Tab tab) {
        // tab is null-checked first, so the short-circuit keeps the later calls from ever seeing
        // null. Tabs that are private, not yet loaded or not on the start page are never eligible.
        return tab != null && tab.isLoaded() && !tab.isPrivate() && tab.isShowingStartPage() && AppUtils.isNewsFeedStartPage();
    }

    @Override
    public void onItemClosed(StringRecord stringRecord, CommentInfo commentInfo) {
        // Every onItem method uses this pattern. It filters with isForCurrentTab, then hands the
        // same arguments to the current tab's listener. When that listener is null, the event is
        // dropped silently.
        if (isForCurrentTab(stringRecord)) {
            final FavoriteChangeListener listener = ((TabManager) this.host).currentTab.getFavoritesListener();
            if (listener != null) {
                listener.onItemClosed(stringRecord, commentInfo);
            }
        }
    }

    @Override
    public void onItemInserted(StringRecord stringRecord, boolean local, CommentInfo commentInfo, boolean animate) {
        if (isForCurrentTab(stringRecord)) {
            final FavoriteChangeListener listener = ((TabManager) this.host).currentTab.getFavoritesListener();
            if (listener != null) {
                listener.onItemInserted(stringRecord, local, commentInfo, animate);
            }
        }
    }

    @Override
    public void onItemMoved(StringRecord stringRecord, boolean local, CommentInfo commentInfo, int position) {
        // local, position and the other flags are forwarded unchanged; this class never reads
        // them.
        if (isForCurrentTab(stringRecord)) {
            final FavoriteChangeListener listener = ((TabManager) this.host).currentTab.getFavoritesListener();
            if (listener != null) {
                listener.onItemMoved(stringRecord, local, commentInfo, position);
            }
        }
    }

    @Override
    public void onItemRemoved(StringRecord stringRecord, CommentInfo commentInfo, int position) {
        if (isForCurrentTab(stringRecord)) {
            final FavoriteChangeListener listener = ((TabManager) this.host).currentTab.getFavoritesListener();
            if (listener != null) {
                listener.onItemRemoved(stringRecord, commentInfo, position);
            }
        }
    }

    @Override
    public void onItemUpdated(StringRecord stringRecord, CommentInfo commentInfo, boolean animate) {
        if (isForCurrentTab(stringRecord)) {
            final FavoriteChangeListener listener = ((TabManager) this.host).currentTab.getFavoritesListener();
            if (listener != null) {
                listener.onItemUpdated(stringRecord, commentInfo, animate);
            }
        }
    }

    @Override
    public void onItemSelected(final StringRecord stringRecord, final boolean local, final CommentInfo commentInfo) {
        if (isForCurrentTab(stringRecord)) {
            final FavoriteChangeListener listener = ((TabManager) this.host).currentTab.getFavoritesListener();
            if (listener != null) {
                listener.onItemSelected(stringRecord, local, commentInfo);
            }
        }
    }
}
