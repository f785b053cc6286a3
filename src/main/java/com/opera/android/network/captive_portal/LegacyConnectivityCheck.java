/*
 * Detects captive portals by requesting known HTTP probe URLs with redirects turned off. It then
 * classifies the reply as normal, portal, error or timeout. Network changes, rechecks and tab
 * events call scheduleProbe, which replaces any earlier ProbeTask and posts a delayed handler
 * message. When that message fires, the pending task runs in the background. Its onPostExecute
 * updates the shared flags, schedules retries or dispatches bus events to open or close the
 * portal. A portal URL found while the main activity is not ready, or while paused, is held in
 * pendingPortalUrl and opened later by resume or the main-activity-ready event.
 */
package com.opera.android.network.captive_portal;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.opera.android.MainActivityFullyReadyEvent;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.TabRemovedEvent;
import com.opera.android.browser.TabVisibleUrlChanged;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import unnamed.ConnectivityCheck;
import unnamed.ConnectivityMonitor;
import unnamed.EventBus;
import unnamed.MetaRefreshParser;
import unnamed.Request2;
import unnamed.RuntimeMethodAnnotation;
import unnamed.TaskRunner3;
import unnamed.TestUrls;
import unnamed.UrlUtils;

public class LegacyConnectivityCheck implements ConnectivityCheck {

    /**
     * Indexed by attempt modulo 3: attempts 0 and 1 wait 5 s, attempt 2 waits 15 s, and attempt 3
     * wraps back to 5 s.
     */
    public static final int[] RETRY_TIMEOUTS_MS
            = {(int) TimeUnit.SECONDS.toMillis(5L), (int) TimeUnit.SECONDS.toMillis(5L), (int) TimeUnit.SECONDS.toMillis(15L)};
    /**
     * Chosen by attempt modulo 2, so even attempts probe the first URL and odd attempts probe the
     * second.
     */
    public static final String[] TEST_URLS = {"http://probe.example/generate_204", "http://connectivitycheck.android.com/generate_204"};
    /**
     * The next three arrays run parallel to TEST_URLS, share its indices and are filled in the
     * static block.
     */
    public static final String[] TEST_URL_SHORTS;
    public static final String[] TEST_URL_NEEDLES;
    public static final String[] TEST_URL_SHORT_ENCODED;
    /**
     * Upper bound on a retry delay in scheduleRetry.
     */
    public static final long PROBE_DELAY_MS = TimeUnit.SECONDS.toMillis(5L);
    /**
     * Message what=1 starts the pending probe. cancelProbe removes that message so a replaced task
     * never starts.
     */
    public final Handler timeoutHandler = new WeakCheckHandler(this);
    public final OpenCaptivePortalOperation.TabUrlMatcher portalMatcher = MetaRefreshParser.captivePortalHandler;
    /**
     * Told true whenever a probe is scheduled, and false only when a probe proves the internet
     * reachable. It may be null.
     */
    public ConnectivityCheck.Listener listener;
    /**
     * The single scheduled or running probe, or null when there is none. It is cleared by
     * cancelProbe and onPostExecute.
     */
    public ProbeTask probeTask;
    public Random jitterRandom;
    /**
     * Mirrors the last DeviceInfo.isConnected seen.
     */
    public boolean networkAvailable;
    /**
     * Set only by a NORMAL result. It is cleared on every network change and on a portal result.
     */
    public boolean internetReachable;
    /**
     * Portal URL waiting to be opened once the main activity is ready and the check is not paused.
     */
    public String pendingPortalUrl;
    /**
     * Compared against tabs to decide whether a tab shows the detected portal.
     */
    public String detectedPortalUrl;
    public boolean portalDetected;
    public boolean mainActivityReady;
    public boolean paused;

    // Precomputes the short, encoded and URL-encoded short forms of every probe URL.
    static {
        int i = 0;
        String[] shortUrls = new String[TEST_URLS.length];
        TEST_URL_SHORTS = shortUrls;
        String[] needleUrls = new String[TEST_URLS.length];
        TEST_URL_NEEDLES = needleUrls;
        String[] shortEncodedUrls = new String[TEST_URLS.length];
        TEST_URL_SHORT_ENCODED = shortEncodedUrls;

        while(i < TEST_URLS.length) {
            TEST_URL_SHORTS[i] = UrlUtils.stripSchemeRemainder(TEST_URLS[i]);
            TEST_URL_NEEDLES[i] = MetaRefreshParser.urlEncode(TEST_URLS[i]);
            String encodedShort = null;
            // UTF-8 is a charset every Java platform must support. If encoding did fail, the entry
            // would stay null, and onPostExecute would then skip the encoded-needle removal for
            // that URL.
            try {
                encodedShort = URLEncoder.encode(TEST_URL_SHORTS[i], "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            }
            TEST_URL_SHORT_ENCODED[i] = encodedShort;
            ++i;
        }

    }

    public LegacyConnectivityCheck() {
        // The listener is an inner class, so it keeps a strong reference to this check for as long
        // as it stays registered.
        EventBus.register(new LegacyConnectivityCheck.BusEventListener());
    }

    /**
     * The message contents are not consulted. The current probeTask runs, and only if it is still
     * pending.
     */
    public static void onProbeTimeout(LegacyConnectivityCheck instance, Message msg) {
        instance.executePendingProbe();
    }

    @Override
    public void onNetworkChanged(ConnectivityMonitor.DeviceInfo info) {
        // Reachability must be proven again on every new network.
        this.internetReachable = false;
        this.networkAvailable = info.isConnected();
        if (this.networkAvailable) {
            // A connection starts a fresh probe at attempt 0 after 1 s. A disconnect cancels the
            // probe and closes any portal.
            this.scheduleProbe(1000L, 0);
        } else {
            this.cancelProbe();
        }

    }

    @Override
    public void recheck() {
        // Reschedules immediately only when no probe exists or the existing one is still waiting
        // out its delay. This requires a network and no confirmed internet access, so a running
        // probe is never interrupted.
        if ((this.probeTask == null || this.probeTask.getStatus() == AsyncTask.Status.PENDING) && this.networkAvailable && !this.internetReachable) {
            this.scheduleProbe(0L, 0);
        }

    }

    // Backs off exponentially with random jitter, capped at PROBE_DELAY_MS; gives up after 10 attempts.
    public static boolean scheduleRetry(LegacyConnectivityCheck check, int nextAttempt) {
        // Attempt 10 and above is refused, so the caller reports a failed probe instead.
        if (nextAttempt >= 10) {
            return false;
        } else {
            if (check.jitterRandom == null) {
                check.jitterRandom = new Random();
            }

            // The jitter range doubles per attempt. Attempt 3 draws nextInt(8), giving 0 to 896
            // ms. Attempt 5 tops out at 31 × 128 = 3968 ms. From attempt 6 the maximum of 63 × 128
            // = 8064 ms is clamped to 5000. The attempt number also selects the probe URL and
            // timeout.
            check.scheduleProbe(Math.min(PROBE_DELAY_MS, 128L * check.jitterRandom.nextInt(1 << nextAttempt)), nextAttempt);
            return true;
        }
    }

    public final void cancelProbe() {
        if (this.probeTask != null) {
            // cancel(true) may interrupt a task already running. Removing message 1 stops a task
            // that has not started from ever running.
            this.probeTask.cancel(true);
            this.probeTask = null;
            this.timeoutHandler.removeMessages(1);
        }

        // A portal that was only queued for opening is also closed when the probe is cancelled.
        if (this.pendingPortalUrl != null) {
            this.closePortal();
        }
    }

    public final void closePortal() {
        // Does nothing unless a portal was detected. Otherwise it clears all portal state and asks
        // listeners to close portal tabs and reset the network.
        if (this.portalDetected) {
            this.detectedPortalUrl = null;
            this.portalDetected = false;
            this.pendingPortalUrl = null;
            EventBus.dispatchEvent(new CloseCaptivePortalsOperation());
            EventBus.dispatchEvent(new ResetNetworkEvent());
        }
    }

    public final void executePendingProbe() {
        // The PENDING check keeps a task from being executed twice, which AsyncTask does not
        // allow.
        if (this.probeTask != null && this.probeTask.getStatus() == AsyncTask.Status.PENDING) {
            TaskRunner3.executeOnDefaultSafely(this.probeTask);
        }

    }

    public final void scheduleProbe(long delayMs, int attemptIndex) {
        // Cancelling first keeps at most one task and one delayed message alive. Note that it also
        // closes a portal waiting to be opened.
        this.cancelProbe();
        this.probeTask = new LegacyConnectivityCheck.ProbeTask(attemptIndex);
        Message msg = this.timeoutHandler.obtainMessage(1, this.probeTask);
        this.timeoutHandler.sendMessageDelayed(msg, delayMs);
        if (this.listener != null) {
            this.listener.onCheckingChanged(true);
        }

    }

    @Override
    public void pause() {
        // While paused, a newly found portal is queued rather than opened.
        this.paused = true;
    }

    @Override
    public void resume() {
        if (this.paused) {
            this.paused = false;
            // A portal queued while paused opens on resume only if the main activity is ready.
            // Otherwise it stays queued for the ready event.
            if (this.pendingPortalUrl != null && this.mainActivityReady) {
                EventBus.dispatchEvent(new OpenCaptivePortalOperation(this.pendingPortalUrl, this.portalMatcher));
                this.pendingPortalUrl = null;
            }
        }

    }

    @Override
    public boolean hasPendingPortal() {
        // True only while a portal was detected, the network is up and reachability is still
        // unconfirmed.
        return this.portalDetected && !this.internetReachable && this.networkAvailable;
    }

    /**
     * Holds the check weakly, so queued messages do not keep it alive. Messages that arrive after
     * it is collected are dropped.
     */
    public static class WeakCheckHandler extends Handler {
        public final WeakReference<LegacyConnectivityCheck> checkRef;

        public WeakCheckHandler(LegacyConnectivityCheck instance) {
            this.checkRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            LegacyConnectivityCheck instance = this.checkRef.get();
            if (instance != null) {
                LegacyConnectivityCheck.onProbeTimeout(instance, msg);
            }

        }
    }

    /**
     * Runs one probe. attemptIndex picks the URL and timeout. redirectLocation is written in the
     * background and read back in onPostExecute.
     */
    public class ProbeTask extends AsyncTask<Void, Void, LegacyConnectivityCheck.ProbeResult> {
        public final int attemptIndex;
        public String redirectLocation;

        public ProbeTask(int attemptIndex) {
            this.attemptIndex = attemptIndex;
        }

        @Override
        public LegacyConnectivityCheck.ProbeResult doInBackground(Void... args) {
            // Defaults to CAPTIVE_PORTAL, so every path that leaves the labelled block without
            // setting a result, such as a 3xx reply or a found location, counts as a portal.
            LegacyConnectivityCheck.ProbeResult result = LegacyConnectivityCheck.ProbeResult.CAPTIVE_PORTAL;
            Request2 c = null;

            LegacyConnectivityCheck.ProbeResult normalResult;
            try {
                URL url = new URL(LegacyConnectivityCheck.TEST_URLS[this.attemptIndex % LegacyConnectivityCheck.TEST_URLS.length]);
                c = new Request2(url.openConnection(), false);
                // With redirects off, a portal's redirect shows up as a 3xx code with a location
                // header instead of being followed.
                c.setFollowRedirects(false);
                int timeoutMs = LegacyConnectivityCheck.RETRY_TIMEOUTS_MS[this.attemptIndex % LegacyConnectivityCheck.RETRY_TIMEOUTS_MS.length];
                c.connection.setConnectTimeout(timeoutMs);
                c.connection.setReadTimeout(timeoutMs);
                c.connection.setUseCaches(false);

                InputStream is = null;
                int code;
                closeStream: {
                    try {
                        is = c.getInputStream();
                        code = c.getResponseCode();
                        // Only 204 means open internet. Any other code is read as a portal. The
                        // portal URL comes from the location header if the code is 3xx, otherwise
                        // from the Refresh header, and otherwise from a meta refresh in the body.
                        if (code != HttpURLConnection.HTTP_NO_CONTENT) {
                            c.connect();
                            this.redirectLocation = c.connection.getHeaderField("location");
                            if (code >= 300 && code < 400) {
                                break closeStream;
                            }

                            if (TextUtils.isEmpty(this.redirectLocation)) {
                                c.connect();
                                this.redirectLocation = MetaRefreshParser.parseRefreshUrl(c.connection.getHeaderField("refresh"));
                            }

                            // Checked before the body is read, so a cancelled task skips the
                            // slowest step.
                            if (this.isCancelled()) {
                                result = LegacyConnectivityCheck.ProbeResult.CANCEL;
                                break closeStream;
                            }

                            if (!TextUtils.isEmpty(this.redirectLocation)) {
                                break closeStream;
                            }

                            result = LegacyConnectivityCheck.ProbeResult.CAPTIVE_PORTAL;
                            byte[] buf = new byte[8192];

                            int readTotal;
                            int r;
                            // Fills the buffer until 8192 bytes or end of stream. A 3000-byte body
                            // ends when read returns -1, with readTotal at 3000, and only the
                            // first 8192 bytes of a larger body are scanned.
                            for(readTotal = 0; readTotal < 8192 && (r = is.read(buf, readTotal, 8192 - readTotal)) >= 0; readTotal += r) {
                                ;
                            }

                            // Even if no URL is found, the result stays CAPTIVE_PORTAL.
                            // onPostExecute then falls back to the probe URL.
                            this.redirectLocation = MetaRefreshParser.findMetaRefreshUrl(new String(buf, 0, readTotal));
                            break closeStream;
                        }

                        result = LegacyConnectivityCheck.ProbeResult.NORMAL;
                        normalResult = result;
                    } catch (Throwable t) {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException ignored) {
                                ;
                            }
                        }

                        throw t;
                    }

                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                            ;
                        }
                    }

                    return normalResult;
                }

                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                        ;
                    }
                }
            } catch (SocketTimeoutException e) {
                result = LegacyConnectivityCheck.ProbeResult.ERROR_TIMEOUT;
                return result;
            } catch (IOException e) {
                result = LegacyConnectivityCheck.ProbeResult.ERROR;
                return result;
            } finally {
                // Runs on every outcome, including early returns and exceptions.
                if (c != null) {
                    c.disconnect();
                }

            }

            return result;
        }

        @Override
        public void onPostExecute(LegacyConnectivityCheck.ProbeResult result) {
            // Clearing the task first lets tab-loading events schedule a new probe.
            LegacyConnectivityCheck.this.probeTask = null;
            // Ordinals: 0 ERROR, 1 ERROR_TIMEOUT, 2 NORMAL, 3 CAPTIVE_PORTAL, 4 CANCEL.
            switch(result.ordinal()) {
                case 1:
                    // Retries while the network is up and scheduleRetry still accepts the next
                    // attempt. Otherwise it reports a failed probe.
                    if (!LegacyConnectivityCheck.this.networkAvailable || !LegacyConnectivityCheck.scheduleRetry(LegacyConnectivityCheck.this, this.attemptIndex + 1)) {
                        EventBus.dispatchEvent(new CaptivePortalProbeEvent(false));
                    }
                    break;
                case 2:
                    // A normal reply ends any detected portal before marking the internet
                    // reachable.
                    LegacyConnectivityCheck.this.closePortal();
                    LegacyConnectivityCheck.this.internetReachable = true;
                    EventBus.dispatchEvent(new CaptivePortalProbeEvent(true));
                    break;
                case 3:
                    LegacyConnectivityCheck.this.internetReachable = false;
                    String redirectLocation = this.redirectLocation;
                    String testUrl = LegacyConnectivityCheck.TEST_URLS[this.attemptIndex % LegacyConnectivityCheck.TEST_URLS.length];
                    String testUrlShort = LegacyConnectivityCheck.TEST_URL_SHORTS[this.attemptIndex % LegacyConnectivityCheck.TEST_URL_SHORTS.length];
                    String testUrlNeedle = LegacyConnectivityCheck.TEST_URL_NEEDLES[this.attemptIndex % LegacyConnectivityCheck.TEST_URL_NEEDLES.length];
                    String testUrlShortNeedle = LegacyConnectivityCheck.TEST_URL_SHORT_ENCODED[this.attemptIndex % LegacyConnectivityCheck.TEST_URL_SHORT_ENCODED.length];
                    MetaRefreshParser.UrlParameterRemover remover = MetaRefreshParser.Companion;
                    TestUrls needles;
                    // The encoded needles are used only when both encodings exist.
                    if (testUrlNeedle != null && testUrlShortNeedle != null) {
                        needles = new TestUrls(testUrlNeedle, testUrlShortNeedle);
                    } else {
                        needles = null;
                    }

                    boolean blank;
                    if (redirectLocation != null && !StringsKt.isBlank(redirectLocation)) {
                        blank = false;
                    } else {
                        blank = true;
                    }

                    if (!blank) {
                        String url = redirectLocation;

                        // Strip the probe URL, plain or encoded, from the portal URL until nothing is left to remove.
                        while(true) {
                            int shortIdx = StringsKt.indexOf(redirectLocation, testUrlShort, 0, false);
                            int longIdx = StringsKt.indexOf(redirectLocation, testUrl, 0, false);
                            String stripped;
                            // A match of the full probe URL is removed before the short form. The
                            // loop keeps stripping until removal by full URL, by short URL and by
                            // needles all return null, and then keeps the last stripped value.
                            if (longIdx > -1) {
                                stripped = remover.removeParameterAt(redirectLocation, longIdx, testUrl);
                            } else if (shortIdx > -1) {
                                stripped = remover.removeParameterAt(redirectLocation, shortIdx, testUrlShort);
                            } else {
                                stripped = null;
                            }

                            String strippedUrl = stripped;
                            if (stripped != null) {
                                url = stripped;
                                redirectLocation = strippedUrl;
                            } else {
                                if (needles != null) {
                                    stripped = MetaRefreshParser.Companion.removeParameter(redirectLocation, needles);
                                    if (stripped != null) {
                                        url = stripped;
                                        redirectLocation = stripped;
                                    } else {
                                        stripped = null;
                                    }
                                } else {
                                    stripped = null;
                                }

                                if (stripped == null) {
                                    redirectLocation = url;
                                    break;
                                }
                            }
                        }
                    } else {
                        // Without a portal location, open the probe URL itself.
                        redirectLocation = testUrl;
                    }

                    this.redirectLocation = redirectLocation;
                    LegacyConnectivityCheck.this.detectedPortalUrl = this.redirectLocation;
                    LegacyConnectivityCheck.this.portalDetected = true;
                    // Opens the portal now only when the main activity is ready and the check is
                    // not paused. Otherwise it queues the URL.
                    if (LegacyConnectivityCheck.this.mainActivityReady && !LegacyConnectivityCheck.this.paused) {
                        EventBus.dispatchEvent(new OpenCaptivePortalOperation(this.redirectLocation, LegacyConnectivityCheck.this.portalMatcher));
                    } else {
                        LegacyConnectivityCheck.this.pendingPortalUrl = this.redirectLocation;
                    }

                    EventBus.dispatchEvent(new CaptivePortalProbeEvent(true));
                    break;
                case 0:
                    retryScheduled: {
                        noRetry: {
                            if (LegacyConnectivityCheck.this.networkAvailable) {
                                int nextAttempt = this.attemptIndex + 1;
                                // A plain error retries only while the next attempt still names a
                                // distinct probe URL. With two URLs, a failure at attempt 0
                                // retries once at attempt 1, and a failure at attempt 1 (next
                                // attempt 2) reports failure.
                                if (nextAttempt < LegacyConnectivityCheck.TEST_URLS.length && LegacyConnectivityCheck.scheduleRetry(LegacyConnectivityCheck.this, nextAttempt)) {
                                    break retryScheduled;
                                }
                            }
                            break noRetry;
                        }

                        EventBus.dispatchEvent(new CaptivePortalProbeEvent(false));
                    }
                    break;
                default:
                    break;
            }

            // The listener hears false only after reachability is confirmed. Portal and error
            // outcomes leave it at true.
            if (LegacyConnectivityCheck.this.internetReachable && LegacyConnectivityCheck.this.listener != null) {
                LegacyConnectivityCheck.this.listener.onCheckingChanged(false);
            }
        }
    }

    /**
     * Receives bus events once registered by the constructor.
     */
    public class BusEventListener {

        @RuntimeMethodAnnotation
        public void onMainActivityReady(MainActivityFullyReadyEvent event) {
            LegacyConnectivityCheck.this.mainActivityReady = true;
            // Opens a queued portal as soon as the main activity is ready, without checking the
            // paused flag.
            if (LegacyConnectivityCheck.this.pendingPortalUrl != null) {
                EventBus.dispatchEvent(new OpenCaptivePortalOperation(LegacyConnectivityCheck.this.pendingPortalUrl, LegacyConnectivityCheck.this.portalMatcher));
                LegacyConnectivityCheck.this.pendingPortalUrl = null;
            }

        }

        @RuntimeMethodAnnotation
        public void onTabLoadingStateChanged(TabLoadingStateChangedEvent event) {
            // A tab starting to load while the network is up but unconfirmed triggers a probe
            // after 1 s, unless one already exists.
            if (event.loading && LegacyConnectivityCheck.this.networkAvailable && !LegacyConnectivityCheck.this.internetReachable && LegacyConnectivityCheck.this.probeTask == null) {
                LegacyConnectivityCheck.this.scheduleProbe(1000L, 0);
            }

        }

        @RuntimeMethodAnnotation
        public void onTabRemoved(TabRemovedEvent event) {
            // Closing the tab that shows the portal clears the portal state.
            if (LegacyConnectivityCheck.this.portalDetected && LegacyConnectivityCheck.this.portalMatcher.matches(event.tab, LegacyConnectivityCheck.this.detectedPortalUrl)) {
                LegacyConnectivityCheck.this.closePortal();
            }

        }

        @RuntimeMethodAnnotation
        public void onTabVisibleUrlChanged(TabVisibleUrlChanged event) {
            // A navigation in the portal tab triggers a new probe to see whether access has been
            // granted.
            if (LegacyConnectivityCheck.this.portalDetected && LegacyConnectivityCheck.this.portalMatcher.matches(event.tab, LegacyConnectivityCheck.this.detectedPortalUrl) && LegacyConnectivityCheck.this.networkAvailable) {
                LegacyConnectivityCheck.this.scheduleProbe(1000L, 0);
            }

        }
    }

    /**
     * onPostExecute switches on the ordinals, so the order of these constants must not change.
     */
    public enum ProbeResult {
        ERROR,
        ERROR_TIMEOUT,
        NORMAL,
        CAPTIVE_PORTAL,
        CANCEL
    }
}
