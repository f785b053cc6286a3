/*
 * Watches one page load at a time and, after it fails, decides whether to show a popup that
 * temporarily disables data savings. startCheck records the loading URL and, for loads not using
 * the proxy, schedules a delayed ConnectivityChecker on the main-thread handler; its probe sets
 * checkSucceeded only on an HTTP 204 reply. onLoadFinished then cancels the check after a good
 * load or calls showPopupIfNeeded after a failed one, where popupSkipCount throttles how often the
 * popup appears. A connectivity listener keeps connected current, and losing the connection or a
 * turbo-request-sent event cancels the pending work.
 */
package com.opera.android.browser;

import com.opera.android.settings.SettingsManager;
import unnamed.TurboProxy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import unnamed.AbTestingChannel;
import unnamed.AppContext;
import unnamed.BrowserController;
import unnamed.ConnectivityMonitor;
import unnamed.EventBus;
import unnamed.Features;
import unnamed.HttpResponse;
import unnamed.MainThread;
import unnamed.NetworkClient;
import unnamed.PageUrl;
import unnamed.PreferenceStore2;
import unnamed.ProxyPresets;
import unnamed.RequestTypes;
import unnamed.RuntimeMethodAnnotation;
import unnamed.StringUtils;
import unnamed.Tab;

public class BrowserProblemsManager {
    /**
     * One hour, 3,600,000 ms.
     */
    public static final long SUSPEND_DURATION = TimeUnit.HOURS.toMillis(1);
    /**
     * URL of the watched load; null means no check is pending, and onLoadFinished and
     * cancelPendingCheck then do nothing.
     */
    public String pendingUrl;
    /**
     * How many upcoming non-forced popups to suppress while connectivity looks good.
     */
    public int popupSkipCount;
    /**
     * Set true by a 204 reply or by cancelPendingCheck, cleared whenever a check starts.
     */
    public boolean checkSucceeded;
    public boolean connected;
    public long suspendedUntil;
    public final ConnectivityChecker checker = new ConnectivityChecker();
    /**
     * Losing the connection cancels any scheduled probe and releases an in-flight request.
     */
    public final ConnectivityMonitor.Listener connectivityListener = new ConnectivityMonitor.Listener() {
        @Override
        public void onConnectivityChanged(ConnectivityMonitor.DeviceInfo deviceInfo) {
            BrowserProblemsManager.this.connected = deviceInfo.isConnected();
            if (!BrowserProblemsManager.this.connected) {
                BrowserProblemsManager.this.checker.cancel();
            }
        }
    };

    /**
     * Clears the suspension deadline and turns the stored compression-suspended flag off.
     */
    public final Runnable resumeCompressionRunnable = new Runnable() {
        @Override
        public void run() {
            BrowserProblemsManager.this.suspendedUntil = 0L;
            PreferenceStore2.getInstance().setCompressionSuspended(false);
        }
    };

    /**
     * Refills to 5 only when compression is on and the count has run out; a positive count is
     * kept. Example: after five suppressed popups the count is 0, so the next dialog result sets
     * it back to 5.
     */
    public static void resetPopupSkipCount(BrowserProblemsManager manager) {
        if (PreferenceStore2.getInstance().getCompressionMode() != SettingsManager.CompressionMode.NO_COMPRESSION && manager.popupSkipCount <= 0) {
            manager.popupSkipCount = 5;
        }
    }

    public class ConnectivityChecker implements Runnable {
        public RequestTypes.Request request;

        public boolean scheduled;

        private ConnectivityChecker() {
        }

        /**
         * Each step is skipped when not applicable: a scheduled run is removed from the handler,
         * an in-flight request is released.
         */
        public void cancel() {
            if (this.scheduled) {
                MainThread.mainHandler.removeCallbacks(this);
                this.scheduled = false;
            }
            if (this.request != null) {
                this.request.release();
            }
        }

        @Override
        public void run() {
            // Cleared first because the handler has just fired this runnable, so a later cancel
            // must not try to remove it.
            this.scheduled = false;
            // While offline, a probe is sent only if ProxyPresets.enabled is set.
            if (BrowserProblemsManager.this.connected || ProxyPresets.enabled) {
                this.request = new RequestTypes.Request("http://connectivitycheck.android.com/generate_204", RequestTypes.Request.HttpMethod.GET, new RequestTypes.Request.RetryPolicy(1, 5), RequestTypes.RequestCategory.NETWORK_TEST) {
                    @Override
                    public void onComplete(boolean cached, String result) {
                        BrowserProblemsManager.this.checkSucceeded = false;
                        ConnectivityChecker.this.request = null;
                    }

                    @Override
                    public boolean onHeaders(HttpResponse httpResponse) throws IOException {
                        // Success is judged from the status code alone: only HTTP 204 counts.
                        BrowserProblemsManager.this.checkSucceeded = httpResponse.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT;
                        ConnectivityChecker.this.request = null;
                        return false;
                    }

                    @Override
                    public boolean handleResponse(HttpResponse httpResponse) throws IOException {
                        return false;
                    }
                };
                RequestTypes client = AppContext.getNetworkClient();
                RequestTypes.Request request = this.request;
                ((NetworkClient) client).submit(request);
            }
        }
    }

    public enum ProblemLevel {
        NONE,
        LOW,
        MEDIUM,
        HIGH
    }

    /**
     * Seeds connected from the current state before registering, so the field is valid before the
     * first change callback; the TurboListener registered here cancels the pending check on each
     * turbo request.
     */
    public BrowserProblemsManager() {
        this.connectivityListener.onConnectivityChanged(AppContext.getConnectivityMonitor().getInfo());
        AppContext.getConnectivityMonitor().addListener(this.connectivityListener);
        EventBus.register(new TurboListener());
    }

    /**
     * Needs the connectivityCheck feature and compression other than NO_COMPRESSION; an A/B check
     * level must also exist unless force is true.
     */
    public final boolean isCheckEnabled(boolean force) {
        return Features.connectivityCheck.enabled && (AbTestingChannel.getInstance().getCheckLevel() != null || force) && PreferenceStore2.getInstance().getCompressionMode() != SettingsManager.CompressionMode.NO_COMPRESSION;
    }

    public class TurboListener {
        private TurboListener() {
        }

        @RuntimeMethodAnnotation
        public void onTurboRequestSent(TurboProxy.TurboRequestSentEvent event) {
            BrowserProblemsManager.this.cancelPendingCheck();
        }
    }

    /**
     * Acts only while a check is pending and unresolved; marking it succeeded and clearing
     * pendingUrl makes a later onLoadFinished return at once.
     */
    public void cancelPendingCheck() {
        if (this.pendingUrl != null && !this.checkSucceeded) {
            this.checker.cancel();
            this.checkSucceeded = true;
            this.pendingUrl = null;
        }
    }

    /**
     * When checks are enabled, the URL always becomes pending, but a probe is scheduled only for
     * non-proxy loads while connected or with ProxyPresets.enabled; in every other case any
     * existing probe is cancelled.
     */
    public void startCheck(String url, boolean useProxy) {
        if (isCheckEnabled(false)) {
            this.pendingUrl = url;
            this.checkSucceeded = false;
            if (!useProxy && (this.connected || ProxyPresets.enabled)) {
                ConnectivityChecker connectivityChecker = this.checker;
                ProblemLevel none = ProblemLevel.NONE;
                ProblemLevel medium = ProblemLevel.MEDIUM;
                ProblemLevel low = ProblemLevel.LOW;
                // A previous timer is dropped so at most one probe waits; if a probe is already in
                // flight, none is scheduled and its result is used.
                if (connectivityChecker.scheduled) {
                    MainThread.mainHandler.removeCallbacks(connectivityChecker);
                    connectivityChecker.scheduled = false;
                }
                if (connectivityChecker.request == null) {
                    String levelName = AbTestingChannel.getInstance().getCheckLevel();
                    ProblemLevel level = none;
                    // Only the exact names low, medium and high pick a level: the hash test
                    // narrows the choice and equals confirms it, so any other name leaves NONE and
                    // nothing is scheduled.
                    if (levelName != null) {
                        int index = -1;
                        int hashCode = levelName.hashCode();
                        if (hashCode != -1078030475) {
                            if (hashCode != 107348) {
                                if (hashCode == 3202466 && levelName.equals("high")) {
                                    index = 2;
                                }
                            } else if (levelName.equals("low")) {
                                index = 0;
                            }
                        } else if (levelName.equals("medium")) {
                            index = 1;
                        }
                        if (index == 0) {
                            level = low;
                        } else if (index == 1) {
                            level = medium;
                        } else if (index == 2) {
                            level = ProblemLevel.HIGH;
                        } else {
                            level = none;
                        }
                    }
                    if (level != none) {
                        // The delay before checking depends on the connection type and the problem level
                        long delay;
                        // Per level low, medium, high: type ordinal 1 gives 15, 20, 25 s; 2 gives
                        // 6, 10, 14 s; 3 gives 3, 5, 7 s; any other type gives 5 s only with
                        // ProxyPresets.enabled, else no probe. Example: ordinal 2 with medium
                        // waits 10,000 ms.
                        int ordinal = AppContext.getConnectivityMonitor().getInfo().getConnectionType().ordinal();
                        if (ordinal == 1) {
                            delay = level == low ? TimeUnit.SECONDS.toMillis(15)
                                    : level == medium ? TimeUnit.SECONDS.toMillis(20) : TimeUnit.SECONDS.toMillis(25);
                        } else if (ordinal == 2) {
                            delay = level == low ? TimeUnit.SECONDS.toMillis(6)
                                    : level == medium ? TimeUnit.SECONDS.toMillis(10) : TimeUnit.SECONDS.toMillis(14);
                        } else if (ordinal == 3) {
                            delay = level == low ? TimeUnit.SECONDS.toMillis(3)
                                    : level == medium ? TimeUnit.SECONDS.toMillis(5) : TimeUnit.SECONDS.toMillis(7);
                        } else {
                            if (!ProxyPresets.enabled) {
                                return;
                            }
                            delay = TimeUnit.SECONDS.toMillis(5);
                        }
                        // Marked scheduled so cancel and the next startCheck can remove this
                        // callback.
                        MainThread.postDelayed(connectivityChecker, delay);
                        connectivityChecker.scheduled = true;
                        return;
                    }
                    return;
                }
                return;
            }
            this.checker.cancel();
        }
    }

    /**
     * Gets the popup's result; a null dialog only refills the skip count.
     */
    public class DataSavingsPopupListener implements TemporaryDisableDataSavingsPopup.PopupListener {
        public final BrowserController browserController;
        public final BrowserProblemsManager manager = BrowserProblemsManager.this;

        public final String url;

        public DataSavingsPopupListener(BrowserController tabHolder, String url) {
            this.browserController = tabHolder;
            this.url = url;
        }

        public void onDialogResult(PageUrl dialog) {
            BrowserProblemsManager.resetPopupSkipCount(BrowserProblemsManager.this);
            if (dialog != null) {
                EventBus.post(new DialogEvent(dialog));
            }
        }
    }

    public static class DialogEvent {
        public final PageUrl dialog;

        public DialogEvent(PageUrl dialog) {
            this.dialog = dialog;
        }
    }

    /**
     * Returns true only when the popup was handed to the tab's callbacks. Good connectivity means
     * connected or a succeeded probe with ProxyPresets.enabled, both otherwise. Example: with
     * popupSkipCount 2 and good connectivity, the first two calls return false and the third shows
     * the popup.
     */
    public boolean showPopupIfNeeded(BrowserController tabHolder, String url, boolean force) {
        if (!isCheckEnabled(force)) {
            return false;
        }
        // force skips both the connectivity test and the skip count.
        if (!force) {
            if (!ProxyPresets.enabled ? this.connected && this.checkSucceeded : this.connected || this.checkSucceeded) {
                EventBus.post(new ConnectivityCheckSuccessEvent(true));
                if (this.popupSkipCount > 0) {
                    this.popupSkipCount--;
                    return false;
                }
            } else {
                // A failure event is posted only if a probe was still in flight; either way the
                // check is cancelled and nothing is shown.
                if (this.checker.request != null) {
                    EventBus.post(new ConnectivityCheckSuccessEvent(false));
                }
                this.checker.cancel();
                return false;
            }
        }
        BrowserController.BrowserCallbacks delegate = tabHolder.getCallbacks();
        // A missing callbacks object is reported and counts as not shown.
        if (delegate == null) {
            StringUtils.reportError("Null delegate");
            return false;
        }
        delegate.onDownloadStarted(TemporaryDisableDataSavingsPopup.createFactory(new DataSavingsPopupListener(tabHolder, url)));
        return true;
    }

    /**
     * The page has loaded far enough to judge the pending check: a failed load (an error, or one
     * served only from the cache) may offer the popup, any other ends the check.
     */
    public void onLoadFinished(BrowserController tabHolder, boolean failed) {
        // Nothing to judge when no check was started or it was already cancelled.
        if (this.pendingUrl == null) {
            return;
        }
        if (failed) {
            showPopupIfNeeded(tabHolder, this.pendingUrl, false);
        } else {
            cancelPendingCheck();
        }
    }

    /**
     * normal selects reload, otherwise reloadOriginal; a missing delegate is reported, a missing
     * tab is ignored.
     */
    public final void reloadTab(BrowserController tabHolder, boolean normal) {
        BrowserController.BrowserCallbacks delegate = tabHolder.getCallbacks();
        if (delegate == null) {
            StringUtils.reportError("Null delegate");
            return;
        }
        Tab tab = delegate.getTab();
        if (tab == null) {
            return;
        }
        if (normal) {
            tab.reload();
        } else {
            tab.reloadOriginal();
        }
    }

    /**
     * Posted by showPopupIfNeeded: true when connectivity looks good, false when an unfinished
     * probe is dropped.
     */
    public static class ConnectivityCheckSuccessEvent {
        public final boolean success;

        private ConnectivityCheckSuccessEvent(boolean success) {
            this.success = success;
        }
    }
}
