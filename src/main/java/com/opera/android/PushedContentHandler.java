/*
 * Requests pushed dynamic content from native code and throttles those requests with a next-update
 * time kept in settings. requestForcedUpdate is the entry point. If a push has succeeded before
 * (stored value 4), it marks the state up to date and queues a content reload and request through
 * FeatureFlags2. Otherwise it starts one ForcePushTask, and pendingRequest keeps a second from
 * starting. Native code answers through requestResult, which moves the next update time and passes
 * data and the result to the listener; ForcePushTask then records success, posts
 * ForcePushFinishedEvent and, on a first run, reloads content and sends a follow-up request.
 */
package com.opera.android;

import android.os.SystemClock;

import com.opera.android.bream.DynamicContentManager;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.favorites.FavoriteManager;
import com.opera.android.favorites.PushedSpeedDialV2Manager;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

import java.util.concurrent.TimeUnit;

import unnamed.AdblockListResource;
import unnamed.AppContext;
import unnamed.EventBus;
import unnamed.FeatureFlags2;
import unnamed.PreferenceStore2;
import unnamed.SyncColorLutChannel;

/**
 * Native bridge for issuing a request for pushed dynamic content.
 *
 * Requests are throttled by a stored next update time.
 */
public class PushedContentHandler {

    /**
     * One day, 86,400,000 ms, which fits in an int.
     */
    public static final int updateIntervalMs = (int) TimeUnit.DAYS.toMillis(1);
    public static final int resultIntervalMs = updateIntervalMs;

    /**
     * Non-null from the time requestForcedUpdate starts a task until that task gets its result.
     */
    public static ForcePushTask pendingRequest;

    public static PushedContentState state = PushedContentState.UNSET;

    public interface PushedContentListener {

        void onUpdateResult(boolean success);

        void onDataReceived(String string);
    }

    public static class EmptyPushedContentListener implements PushedContentListener {

        public EmptyPushedContentListener() {
            SystemClock.elapsedRealtime();
        }

        @Override
        public void onDataReceived(String string) { }

        @Override
        public void onUpdateResult(boolean success) {}

    }

    public static class ForcePushTask implements PushedContentListener, Runnable {

        @Override
        public void run() {
            // A stored value of 0 means no push has ever succeeded. On a first run the reload
            // waits until onUpdateResult reports success.
            boolean firstRun = PreferenceStore2.getSettingsManager().getPushContentSucceeded() == 0;

            if (!firstRun) {
                reloadContent();
            }

            long time = SystemClock.elapsedRealtime();
            FavoriteManager favoriteManager = AppContext.getFavoriteManager();
            int size = AppContext.getResources()
                    .getDimensionPixelSize(R.dimen.favorite_grid_icon_size);
            // The icon size has to be set before the reload so that the favorites reload with the
            // current dimension.
            PushedSpeedDialV2Manager.iconSize = size;
            favoriteManager.reload();

            // Passing this task as the listener bypasses the time gate in requestContentUpdate and
            // routes the result back to onUpdateResult.
            requestContentUpdate(this, firstRun);
        }

        @Override
        public void onDataReceived(String string) { }

        @Override
        public void onUpdateResult(boolean success) {
            // Read before success is stored below, so it tells whether this was the first
            // successful push.
            boolean firstRun = PreferenceStore2.getSettingsManager().getPushContentSucceeded() == 0;
            if (success) {
                PreferenceStore2.getSettingsManager().setIntSetting("push_content_succeeded", 4);
                state = PushedContentState.UPTODATE;
            } else {
                state = PushedContentState.FAILED;
            }

            // Cleared before the event is posted, so a handler can start a new forced update.
            pendingRequest = null;

            EventBus.dispatchEvent(new ForcePushFinishedEvent(success, firstRun));

            if (success) {
                FeatureFlags2.signal(128);
                if (firstRun) {
                    reloadContent();
                    // A listener is passed, even an empty one, so that the time gate set by the
                    // previous request does not drop this follow-up.
                    requestContentUpdate(new EmptyPushedContentListener(), false);
                }
            }
        }

    }

    public static void reloadContent() {
        SyncColorLutChannel channel = SyncColorLutChannel.getInstance();
        channel.enabled = true;
        if (channel.loaded) {
            channel.loaded = true;
            DynamicContentManager.subscribe(channel.key, channel.version);
        }
        AdblockListResource adblockList = (AdblockListResource) AdblockListResource.TYPE.create();
        boolean debug = WebviewBrowserView.DEBUG;
    }

    /**
     * Returns false when a push has already succeeded (stored value 4) and true when a forced push
     * is running or has just been started; a repeat call while a task is pending only returns
     * true.
     */
    public static boolean requestForcedUpdate() {
        SettingsManager settings = PreferenceStore2.getSettingsManager();
        if (settings.getPushContentSucceeded() == 4) {
            FeatureFlags2.signal(128);
            state = PushedContentState.UPTODATE;

            final boolean forcePush = BrowserFragment.isPushContentForced()
                    || PreferenceStore2.getSettingsManager().isUpdatedSinceLastRun();

            FeatureFlags2.execute(() -> {
                reloadContent();
                // Without forcePush the listener is null, so the request is skipped until the
                // stored update time has passed.
                requestContentUpdate(forcePush ? new EmptyPushedContentListener() : null, false);
            }, 32768);

            return false;
        }

        if (pendingRequest == null) {
            state = PushedContentState.RUNNING;

            int flags = 0x17f0000;
            // A first run adds flag 16, and later runs add the 32768 flag that the path above also
            // uses.
            if (PreferenceStore2.getSettingsManager().getPushContentSucceeded() == 0) {
                flags |= 16;
            } else {
                flags |= 32768;
            }
            FeatureFlags2.execute(pendingRequest = new ForcePushTask(), flags);
        }
        return true;
    }

    /**
     * Called from native code. Data goes to the listener before the result. Only a success pushes
     * the next update time out, to at least one day ahead.
     */
    @UsedByNative
    public static void requestResult(PushedContentListener listener,
            boolean status, String result) {
        if (status) {
            scheduleNextUpdate(resultIntervalMs);
        }

        if (listener != null) {
            if (result != null) {
                listener.onDataReceived(result);
            }
            listener.onUpdateResult(status);
        }
    }

    /**
     * Schedules an update of the dynamic content with native code.
     *
     * @param listener optionally register a listener to listen for the latest push result.
     */
    public static void requestContentUpdate(PushedContentListener listener, boolean force) {
        // Without a listener, skip the request until the stored next update time is reached.
        if (listener == null) {
            SettingsManager settings = PreferenceStore2.getSettingsManager();
            long change = System.currentTimeMillis() -
                    settings.getLongSetting("push_content_update_time");
            if (change < 0) {
                return;
            }
        }

        // Pushes the next update time to at least 300,000 ms from now before sending, so later
        // calls without a listener inside that window return early.
        scheduleNextUpdate(300000);
        nativeSendRequest(listener, force);
    }

    public static void scheduleNextUpdate(int millis) {
        SettingsManager settings = PreferenceStore2.getSettingsManager();
        long now = System.currentTimeMillis();
        long current = settings.getLongSetting("push_content_update_time");
        // The next whole-day boundary of epoch milliseconds, since the interval is one day. The
        // stored time is moved only when the earlier of it and that boundary is less than millis
        // away. For example, with now at 100,000,000 the boundary is 172,800,000; a stored
        // 100,100,000 is 100,000 ms away, which is under 300,000, so it becomes 100,300,000.
        long nextwindow = (now / updateIntervalMs + 1) * updateIntervalMs;
        long next = nextwindow < current ? nextwindow : current;
        if (next - now < millis) {
            settings.setLongSetting("push_content_update_time", now + millis);
        }
    }

    public static native void nativeSendRequest(PushedContentListener listener, boolean forced);

    /**
     * An enum class to describe the status of the background content push.
     */
    public enum PushedContentState {

        /**
         * The state before any request has been made in this process.
         */
        UNSET,

        /* A content push is currently running.  */
        RUNNING,

        /* A content push has failed. */
        FAILED,

        /* The pushed content was successfully downloaded. */
        UPTODATE

    }

    /**
     * Dispatched when a forced content push finishes, successfully or not.
     */
    public static class ForcePushFinishedEvent {

        public final boolean succeeded;

        public ForcePushFinishedEvent(boolean success, boolean firstRun) {
            this.succeeded = success;
        }

    }

}
