package com.opera.android.amazon;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.opera.android.OperaMainActivity;
import com.opera.android.browser.Browser;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.TabPageRealoadStartedEvent;
import com.opera.android.browser.TabProgressChangedEvent;
import com.opera.android.ui.UiBridge;

import java.util.List;
import java.util.Map;

import unnamed.ActivityWatcher;
import unnamed.AmazonDialogListener;
import unnamed.AmazonPrefs;
import unnamed.AmazonSettings;
import unnamed.AmazonStateChecker;
import unnamed.AmazonStateSource;
import unnamed.AmazonTracker;
import unnamed.AppContext;
import unnamed.DiscoverSettingsKey;
import unnamed.EventBus;
import unnamed.ForegroundRegistry;
import unnamed.LifecycleListenerSet;
import unnamed.MiniSettingsChannel;
import unnamed.PreferenceStore2;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SheetView;
import unnamed.Tab;
import unnamed.TabList;
import unnamed.TabManager;

/**
 * Wires the assistant into the browser: once the state checker reports ready, it either attaches a
 * page tracker or waits for enough navigations to offer the enable dialog.
 */
public class AmazonAssistantIntegration {

    public final TabList browser;
    public final LifecycleListenerSet dialogs;
    public final AmazonAssistantUiBridge uiBridge = new AmazonAssistantUiBridge();

    public boolean initialized;
    public boolean evaluated;

    public PageTracker pageTracker;
    public EnableDialogTrigger dialogTrigger;

    public final AmazonSettings settings;
    public final AmazonStateSource assistantApi;
    public final AmazonTracker tracker;

    public AmazonAssistantIntegration(OperaMainActivity activity, TabList browser) {
        this.browser = browser;
        assistantApi = new AmazonStateChecker(activity);
        settings = new AmazonPrefs();
        tracker = new AmazonTracker();
        dialogs = new ActivityWatcher(activity);
        ((AmazonStateChecker) assistantApi).addCallback(this::onReady);
    }

    /**
     * True only when the state checker reports signed and feature flag 32 is set; both are read
     * fresh on every call.
     */
    public boolean isAssistantEnabled() {
        boolean flagEnabled = ((MiniSettingsChannel.Settings2) MiniSettingsChannel.getInstance().getValue()).hasFlag(32);
        return ((AmazonStateChecker) assistantApi).awaitAmazonSigned() && flagEnabled;
    }

    /**
     * Runs as the state checker's callback; the availability value is ignored, and only the first
     * evaluation after this has any effect.
     */
    public void onReady(@SuppressWarnings("unused") Boolean available) {
        initialized = true;

        if (!uiBridge.ready) {
            maybeShowDialog();
        }
    }

    /**
     * CANCEL counts the same as NEGATIVE: the feature is stored as disabled, and the dialog is not
     * offered again because its shown flag was already set.
     */
    public void onDialogResult(LifecycleListenerSet.DialogResult result) {
        switch (result) {
            case POSITIVE:
                ((AmazonPrefs) settings).setEnabled(true);
                PreferenceStore2.getInstance().putInt("amazon_assistant", 1);
                attach();
                break;
            case CANCEL:
            case NEGATIVE:
                ((AmazonPrefs) settings).setEnabled(false);
                break;
        }
    }

    /**
     * Evaluates at most once per attach cycle: it needs the ready callback first, and the
     * evaluated flag is cleared only by detach.
     */
    public final void maybeShowDialog() {
        if (!initialized) {
            return;
        }
        if (evaluated) {
            return;
        }
        evaluated = true;
        boolean promoEnabled = PreferenceStore2.getInstance()
                .getBoolean("amazon_assistant", "default_amazon_assistant");
        // All four checks must pass: runtime availability, the stored enabled setting, the
        // "enabled" preference and the promo preference.
        boolean enabled = isAssistantEnabled() && ((AmazonPrefs) settings)
                .isEnabled() && ((AmazonPrefs) settings).prefs
                .getBoolean("enabled", false) && promoEnabled;
        if (enabled) {
            attach();
        } else if (isAssistantEnabled() && !((AmazonPrefs) settings).isEnabled()
                && !((AmazonPrefs) settings).prefs
                .getBoolean("enable_dialog_shown", false)) {
            // The dialog is offered only to an available user who has not enabled the feature and
            // has never seen it; the trigger waits for navigations.
            dialogTrigger = new EnableDialogTrigger();
            EventBus.registerForStage(dialogTrigger, EventBus.DispatcherHolder.Main);
        }
    }

    /**
     * Idempotent: a second call returns while a tracker exists, so the tracker is never registered
     * twice on the bus or the watcher.
     */
    public final void attach() {
        if (pageTracker != null) {
            return;
        }
        pageTracker = new PageTracker();
        ActivityWatcher watcher = (ActivityWatcher) dialogs;
        // The foreground observer is created lazily with the first listener; detach removes it
        // again when the last listener leaves.
        if (watcher.listeners.add(pageTracker)) {
            if (watcher.foregroundObserver == null) {
                ActivityWatcher.ForegroundObserver observer = watcher.new ForegroundObserver();
                watcher.foregroundObserver = observer;
                watcher.activity.uiCoordinator.foregroundRegistry.addListener(observer);
            }
            // Tells the new tracker about the current foreground state right away, since it has
            // missed earlier transitions.
            if (watcher.activity.uiCoordinator.isForeground()) {
                pageTracker.onForeground();
            }
        }
        Tab activeTab = ((TabManager) browser).activeTab;
        if (activeTab != null) {
            pageTracker.updateUrl(activeTab);
        }
        EventBus.registerForStage(pageTracker, EventBus.DispatcherHolder.Main);
    }

    public final void dismissDialog() {
        if (dialogTrigger != null) {
            EventBus.unregisterQuietly(dialogTrigger);
            dialogTrigger = null;
        }
    }

    /**
     * Does nothing unless an evaluation happened; clearing the flag lets the next maybeShowDialog
     * evaluate again.
     */
    public final void detach() {
        if (!evaluated) {
            return;
        }
        evaluated = false;

        dismissDialog();

        if (pageTracker != null) {
            ActivityWatcher watcher = (ActivityWatcher) dialogs;
            // the foreground observer is only kept while some listener is registered
            if (watcher.listeners.remove(pageTracker) && watcher.listeners.count == 0) {
                ForegroundRegistry.Listener observer = watcher.foregroundObserver;
                if (observer != null) {
                    watcher.activity.uiCoordinator.foregroundRegistry.removeListener(observer);
                    watcher.foregroundObserver = null;
                }
            }
            EventBus.unregisterQuietly(pageTracker);
            // If the tracker was reporting a page, the assistant is told the content is hidden
            // before the tracker is dropped.
            if (!pageTracker.suspended && pageTracker.url != null) {
                ((AmazonStateChecker) assistantApi).sendContentHidden();
            }
            pageTracker = null;
        }
    }

    /**
     * Tracks the URL of the active tab and reports content changes, unless a foreground UI has
     * suspended reporting.
     */
    public class PageTracker implements LifecycleListenerSet.Listener {
        public boolean suspended;

        public int lastTabId = Integer.MIN_VALUE;
        public String lastUrl;
        public int tabId;

        public String url;
        public List<Map<String, String>> extras;

        @Override
        public void onForeground() {
            // While suspended, page changes are only recorded; onBackground re-reports the current
            // URL.
            suspended = true;
            if (url != null) {
                ((AmazonStateChecker) assistantApi).sendContentHidden();
            }
        }

        @Override
        public void onBackground() {
            suspended = false;
            if (url != null) {
                reportPage();
            }
        }

        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent ev) {
            updateUrl(ev.tab);
        }

        @RuntimeMethodAnnotation
        public void onTabLoadingStateChanged(TabLoadingStateChangedEvent ev) {
            if (ev.loading) {
                updateUrl(ev.tab);
            }
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent ev) {
            updateUrl(ev.tab);
        }

        @RuntimeMethodAnnotation
        public void onTabReloadStarted(TabPageRealoadStartedEvent ev) {
            // A reload is reported only when not suspended and a reportable URL is held.
            if (!suspended) {
                String currentUrl = url;
                if (currentUrl != null) {
                    AmazonStateChecker checker = (AmazonStateChecker) assistantApi;
                    if (checker.awaitAmazonSigned()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", currentUrl);
                        checker.sendEvent("CONTENT_REFRESHED", bundle);
                    }
                }
            }
        }

        @RuntimeMethodAnnotation
        public void onTabProgressChanged(TabProgressChangedEvent ev) {
            // Only a finished load, with progress at its maximum, refreshes the URL.
            if (ev.progress == ev.maxProgress) {
                updateUrl(ev.tab);
            }
        }

        /**
         * Ignores a repeat of the same tab and URL; the increment of tabId is replaced straight
         * away by the tab's id.
         */
        public final void recordPage(Tab tab, String newUrl) {
            if (lastTabId == tab.getId() && newUrl.equals(lastUrl)) {
                return;
            }
            tabId++;
            lastUrl = newUrl;
            tabId = tab.getId();
        }

        public final void reportPage() {
            if (extras == null) {
                AmazonStateChecker checker = (AmazonStateChecker) assistantApi;
                if (checker.awaitAmazonSigned()) {
                    checker.sendContentChanged(url, null);
                }
            } else {
                AmazonStateChecker checker = (AmazonStateChecker) assistantApi;
                if (checker.awaitAmazonSigned()) {
                    checker.sendContentChanged(url, extras);
                }
            }
        }

        public final void updateUrl(Tab tab) {
            String newUrl;
            // Private, secure and system tabs map to a null URL, so their pages are reported as
            // hidden instead of sent.
            if (tab.getMode() == Browser.BrowsingMode.Private || tab.isSecureTab() || tab.isSystemTab()) {
                newUrl = null;
            } else {
                newUrl = tab.getUrl();
            }

            // With an unchanged URL nothing is sent again; a non-null URL is only recorded, and
            // only while there are no extras.
            if (TextUtils.equals(url, newUrl)) {
                if (url != null && extras == null) {
                    recordPage(tab, url);
                }
                return;
            }

            url = newUrl;
            // Extras belong to the previous URL, so they are cleared on every change.
            extras = null;

            if (url == null) {
                if (!suspended) {
                    ((AmazonStateChecker) assistantApi).sendContentHidden();
                }
            } else {
                recordPage(tab, url);
                if (!suspended) {
                    reportPage();
                }
            }
        }
    }

    /**
     * Bus listener that shows the enable dialog once, on a qualifying navigation, then unregisters
     * itself.
     */
    public class EnableDialogTrigger {

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent ev) {
            if (ev.tab.getMode() == Browser.BrowsingMode.Private) {
                return;
            }

            // If the user enabled the feature or already saw the dialog elsewhere, stop listening.
            if (((AmazonPrefs) settings).isEnabled() || ((AmazonPrefs) settings).prefs
                    .getBoolean("enable_dialog_shown", false)) {
                dismissDialog();
                return;
            }

            // Waits until at least 5 total page loads are stored in the stats preferences.
            if (AppContext.context.getSharedPreferences(DiscoverSettingsKey.OBML_STATS.prefName, Context.MODE_PRIVATE)
                    .getInt("TOTAL_PAGE_LOADS", 0) < 5) {
                return;
            }

            Tab tab = ((TabManager) browser).activeTab;
            if (tab == null) {
                return;
            }
            if (tab.isSecureTab() || tab.isSystemTab()) {
                return;
            }

            if (((ActivityWatcher) dialogs).activity.uiCoordinator.isForeground()) {
                return;
            }
            ((AmazonPrefs) settings).prefs.edit().putBoolean("enable_dialog_shown", true).apply();
            dismissDialog();

            ActivityWatcher watcher = (ActivityWatcher) dialogs;
            SheetView.Request content = EnableAmazonAssistantDialogSheet.createSheet(new AmazonDialogListener(
                    watcher, AmazonAssistantIntegration.this::onDialogResult));
            watcher.activity.uiCoordinator.eventQueue.showSheet(content, null);
        }
    }

    public class AmazonAssistantUiBridge extends UiBridge {

        public boolean ready;

        /** The activity resumed: the dialog is evaluated again if detach cleared the last one. */
        @Override
        protected void attach() {
            maybeShowDialog();
        }

        @Override
        protected void detach() {
            AmazonAssistantIntegration.this.detach();
        }

        /**
         * Same as the outer onReady: marks initialization done and evaluates the dialog unless
         * this bridge is ready.
         */
        public void onReady(@SuppressWarnings("unused") Boolean available) {
            initialized = true;

            if (!uiBridge.ready) {
                maybeShowDialog();
            }
        }
    }
}
