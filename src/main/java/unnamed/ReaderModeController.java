/*
 * Keeps the omnibar badge and the reader-mode prompts in step with the current tab.
 * BrowserEventListener receives EventBus events. Badge clicks toggle reader mode, stop a load, or
 * open the ad-blocking popup or the savings dialog, while tab, setting, media and ad-block events
 * refresh the badge. pendingTab holds a blank tab whose reader-mode switch is counted only after
 * its load finishes. onReaderModeChanged clears it and counts non-private switches in shared
 * preferences, posting a hint at fixed counts. A finished load of an eligible tab posts a snackbar
 * task after a delay, and closed tabs count as no current tab.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.opera.android.OmniBar;
import com.opera.android.ReaderModeLoadingViewContent;
import com.opera.android.bar.badge.EnableSavingsSlideDialog;
import com.opera.android.bar.badge.OmniBadgeButton;
import com.opera.android.browser.Browser;
import com.opera.android.browser.MediaLinksChangedEvent;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.TabRemovedEvent;
import com.opera.android.browser.obml.OBMLView;
import com.opera.android.browser.webview.ReaderModeSwitchEvent;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.settings.SettingChangedEvent;

import java.lang.ref.WeakReference;

public class ReaderModeController {

    public final TabManager browserHolder;
    /**
     * Set only by updateCurrentTab for a blank tab. It is cleared when that tab is removed, when
     * onReaderModeChanged runs, or when a retry is scheduled.
     */
    public Tab pendingTab;
    /**
     * Not assigned by the constructor. The listener and adBlockNotifier dereference badge and
     * badgeHandler, so both must be set before events arrive.
     */
    public OmniBadgeButton badge;
    public OmniBadgeBar badgeHandler;

    /**
     * Mirrors the visibility events of the reader-mode loading view.
     */
    public boolean readerModeLoading;

    public OmniBar.ActivityHost barCallback;

    public final AdBlockListener adBlockNotifier = new AdBlockListener() {

        @Override
        public void onAdsStateChanged() {
            // Ad-state changes refresh the description and hint only while the badge is in its
            // ad-blocking state.
            if (badge.state == OmniBadgeButton.BadgeState.AdBlockingOn) {
                badge.updateContentDescription();
                badge.maybeShowHint();
            }
        }

    };

    public ReaderModeController(TabManager browserHolder) {
        this.browserHolder = browserHolder;
    }

    /**
     * Holds the tab weakly so that a closed tab can be collected, together with its incognito flag
     * and its page URL, which is kept in title.
     */
    public abstract static class PageBoundTask implements Runnable {

        public final WeakReference<Tab> pageRef;
        public final boolean wasPrivate;
        public final String title;

        public PageBoundTask(final Tab tab) {
            pageRef = new WeakReference<>(tab);
            wasPrivate = tab.isIncognito();
            title = tab.getPageUrl();
        }

        public abstract void onExecute();

        @Override
        public final void run() {
            onExecute();
        }

        public boolean isSamePage(final Tab tab) {
            // True only if the tab is active, is the same object, still shows web content, had a
            // non-empty captured URL that still matches, and keeps the same incognito flag.
            // Navigating away or switching privacy therefore invalidates the task.
            return tab.isActive() && tab == pageRef.get() && tab.hasWebContent() && !TextUtils.isEmpty(title) && title.equals(tab.getPageUrl()) && wasPrivate == tab.isIncognito();
        }

    }

    public class BrowserEventListener {

        @RuntimeMethodAnnotation
        public void onBadgeClicked(OmniBadgeButton.BadgeClickedEvent event) {
            // A null or closed current tab makes every click do nothing.
            Tab browser = getCurrentTab();
            if (browser == null) {
                return;
            }

            switch (event.state) {
                case ReaderModeOn:
                case ReaderModeOff:
                    // The switch needs web content and reader mode support; without them the click
                    // does nothing.
                    if (!browser.hasWebContent() || !browser.canUseReaderMode()) {
                        break;
                    }

                    browser.switchToReaderMode();

                    // Only turning reader mode on, when the badge was Off, goes through
                    // updateCurrentTab, which either counts the switch or defers it for a blank
                    // tab.
                    if (event.state == OmniBadgeButton.BadgeState.ReaderModeOff) {
                        updateCurrentTab(ReaderModeController.this);
                    }

                    // The tab is fetched again after switching, and the event is posted only when
                    // its page URL is non-empty.
                    Tab activeTab = getCurrentTab();
                    String url = null;
                    boolean isPrivate = false;
                    if (activeTab != null) {
                        url = activeTab.getPageUrl();
                        isPrivate = activeTab.isIncognito();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        EventBus.post(new ReaderModeSwitchEvent(url, isPrivate));
                    }
                    break;

                // A loading badge acts as a stop button, but only while the tab is still loading.
                case Loading:
                    if (browser.isLoading()) {
                        browser.stop();
                    }
                    break;

                // An open badge popup is closed. Otherwise the ad-blocking popup opens when
                // badgeHandler's button is in the AdBlockingOn state, and in any other case the
                // enable-savings dialog is shown.
                default: {
                    boolean handled;
                    if (badgeHandler.visible) {
                        badgeHandler.hide(true);
                        handled = true;
                    } else {
                        handled = badgeHandler.badgeButton.state == OmniBadgeButton.BadgeState.AdBlockingOn;
                        if (handled) {
                            AppUtils.getPopupShower(badgeHandler.badgeButton.getContext()).show(badgeHandler);
                        }
                    }
                    if (!handled) {
                        EnableSavingsSlideDialog.showEnableSavingsPopup(badge.getContext());
                    }
                }
                break;
            }
        }

        @RuntimeMethodAnnotation
        public void onBarVisibilityChanged(final BarVisibilityOperation operation) {
            if (!operation.visible) {
                return;
            }

            // The hint is posted to the badge view's queue instead of running inside the event.
            badge.post(new Runnable() {
                @Override
                public void run() {
                    badge.maybeShowHint();
                }
            });
        }

        @RuntimeMethodAnnotation
        public void onWebviewAdsBlocked(final WebviewBrowserView.AdsBlockedEvent event) {
            // Ad-block events from WebView and OBML tabs count only for the current tab.
            if (event.tab == getCurrentTab()) {
                adBlockNotifier.notifyAdsStateChanged();
            }
        }

        @RuntimeMethodAnnotation
        public void onMediaLinksChanged(final MediaLinksChangedEvent event) {
            if (event.tab.isActive()) {
                badge.updateBadge();
            }
        }

        @RuntimeMethodAnnotation
        public void onObmlAdsBlocked(final OBMLView.AdsBlockedEvent event) {
            if (event.tab == getCurrentTab()) {
                adBlockNotifier.notifyAdsStateChanged();
            }
        }

        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent event) {
            badge.updateBadge();
        }

        @RuntimeMethodAnnotation
        public void onTabLoadingChanged(TabLoadingStateChangedEvent event) {
            // The badge refreshes on load changes for every tab, active or not.
            badge.updateBadge();

            // A finished load of the pending tab completes a deferred switch, and this case takes
            // precedence. Otherwise any finished, visible, non-system tab with web content and
            // back history is checked for an automatic prompt.
            if (event.tab == pendingTab && !event.loading && !event.tab.isSystemPage()) {
                onReaderModeChanged(event.tab.isIncognito());
            } else if (!event.loading && !event.tab.isSystemPage() && event.tab.hasWebContent() && event.tab.canGoBack() &&!event.tab.isHidden()) {
                scheduleReaderModeRetry(event.tab);
            }
        }

        @RuntimeMethodAnnotation
        public void onReaderLoadingVisibilityChanged(ReaderModeLoadingViewContent.VisibilityChangedEvent event) {
            readerModeLoading = event.visible;
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent event) {
            if (event.key.equals("obml_ad_blocking") || event.key.equals("compression_mode")) {
                badge.updateBadge();
            }
        }

        @RuntimeMethodAnnotation
        public void onSwitchToReaderMode(ReaderModeLoadingViewContent.SwitchToReaderModeEvent event) {
            updateCurrentTab(ReaderModeController.this);
        }

        @RuntimeMethodAnnotation
        public void onTabNavigatedForBadge(TabNavigatedEvent event) {
            if (event.tab.isActive()) {
                badge.updateBadge();
            }
        }

        @RuntimeMethodAnnotation
        public void onTabRemoved(final TabRemovedEvent event) {
            // Dropped so that a removed tab is never completed later.
            if (event.tab == pendingTab) {
                pendingTab = null;
            }
        }

        @RuntimeMethodAnnotation
        public void onTurboAdsBlocked(final TurboProxy.AdsBlockedEvent event) {
            // Unlike the other ad-block handlers, this one is not filtered by tab.
            adBlockNotifier.notifyAdsStateChanged();
        }

    }

    /**
     * A blank tab is parked as pendingTab and counted when its load ends. A missing tab clears the
     * pending one, and any other tab is counted immediately.
     */
    public static void updateCurrentTab(final ReaderModeController callback) {
        Tab tab = callback.getCurrentTab();
        if (tab == null) {
            callback.pendingTab = null;
        } else if (tab.isBlank()) {
            callback.pendingTab = tab;
        } else {
            callback.onReaderModeChanged(tab.isIncognito());
        }
    }

    public static int getSnackbarShowCount(ReaderModeController callback) {
        SharedPreferences preferences = AppContext.context.getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
        return preferences.getInt("reader_mode_snackbar_show_count", 0);
    }

    /**
     * Reads the count, adds one and writes it back. apply updates the in-memory preferences at
     * once and persists them in the background.
     */
    public static void incrementSnackbarPostponeCount(ReaderModeController callback) {
        SharedPreferences preferences = AppContext.context.getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
        int postponeCount = preferences.getInt("switch_to_reader_mode_snackbar_postpone_count", 0);
        ++postponeCount;
        AppContext.context.getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE).edit().putInt("switch_to_reader_mode_snackbar_postpone_count", postponeCount).apply();
    }

    public static int getSwitchSnackbarShowCount(ReaderModeController callback) {
        SharedPreferences preferences = AppContext.context.getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
        return preferences.getInt("switch_to_reader_mode_snackbar_show_count", 0);
    }

    /**
     * Only a non-private call increments the persisted count; on counts 2, 5, 7, 10, 15 and 20, with
     * no stored reader_mode preference, a check is run one second later.
     */
    public final void onReaderModeChanged(boolean isPrivate) {
        // Cleared for private calls too, even though those calls are not counted.
        pendingTab = null;

        if (!isPrivate) {
            SharedPreferences preferences = AppContext.context.getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
            int newReaderModeEnabledCount = preferences.getInt("reader_mode_enabled_count", 0) + 1;
            AppContext.context.getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE).edit().putInt("reader_mode_enabled_count", newReaderModeEnabledCount).apply();

            // For example, a stored count of 4 becomes 5. With no reader_mode preference and a
            // current tab, a ReaderModeHint then runs after 1000 ms. Counts past 20 keep growing
            // without further hints.
            switch (newReaderModeEnabledCount) {
                case 2:
                case 5:
                case 7:
                case 10:
                case 15:
                case 20:
                    if (!PreferenceStore2.getInstance().prefs.contains("reader_mode")) {
                        Tab tab = getCurrentTab();
                        if (tab != null) {
                            MainThread.postDelayed(new ReaderModeHint(this, tab), 1000L);
                        }
                    }
                    break;
            }

        }
    }

    private void scheduleReaderModeRetry(Tab tab) {
        // pendingTab is cleared even when no task is posted.
        pendingTab = null;

        if (!shouldSwitchToReaderMode(tab)) {
            return;
        }

        // Posted with a 1000 ms delay; the task receives this controller and the tab.
        MainThread.postDelayed(new ReaderModeSnackbarTask(this, tab), 1000L);
    }

    /**
     * All five checks must hold, so incognito tabs and system pages never qualify.
     */
    public final boolean shouldSwitchToReaderMode(Tab tab) {
        return tab.isActive()
                && tab.hasWebContent()
                && tab.canUseReaderMode()
                && !tab.isSystemPage()
                && !tab.isIncognito();
    }

    public final Tab getCurrentTab() {
        // A closed tab is treated the same as no tab; getCurrentTabId then yields 0 and
        // getRenderProfile yields null.
        Tab effectiveTab = browserHolder.currentTab;

        return effectiveTab == null || effectiveTab.isClosed() ? null : effectiveTab;
    }

    public int getCurrentTabId() {
        Tab tab = getCurrentTab();
        return tab != null ? tab.getId() : 0;
    }

    public Browser.RenderProfile getRenderProfile() {
        Tab tab = getCurrentTab();
        return tab == null ? null : tab.getType();
    }

    public boolean isAdBlockEnabled() {
        return PreferenceStore2.getSettingsManager().isAdBlockingEnabled();
    }

    public boolean isReaderModeAvailable() {
        // Requires both that the compression mode is an enabled setting and that the store's
        // enabled flag is set.
        return BrowserSettingsUtils.isEnabledSetting(PreferenceStore2.getInstance().getCompressionMode())
                && PreferenceStore2.getInstance().isEnabled();
    }

}
