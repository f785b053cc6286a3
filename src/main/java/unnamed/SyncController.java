/*
 * Mirrors the browser's open tabs into the native sync layer and routes sync invalidations to it.
 * SyncTabObserver keeps openTabs in list order and syncedTabs in the order native indexes them, so
 * every native insert, update, remove and activate uses a syncedTabs position. Invalidation
 * payloads that arrive while restoringSession is set are queued in SessionRestoreTask, which
 * FeatureFlags2 runs for 1025 and which replays them through handleSyncPayload. Other payloads are
 * parsed as JSON and passed to nativeInvalidate one object at a time, and full resyncs are
 * throttled by lastSyncTime.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;

import com.opera.android.MainActivityFullyReadyEvent;
import com.opera.android.ShowFragmentOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.TabTitleChangedEvent;
import com.opera.android.browser.TabVisibleUrlChanged;
import com.opera.android.firebase.FirebaseManager;
import com.opera.android.oauth2.OAuth2Account;
import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncLoginProviderEvent;
import com.opera.android.sync.SyncStatusEvent;
import com.opera.android.sync.SyncedTabData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncController {

    /**
     * Fragment tags whose display asks for a sync with the shorter five-minute interval.
     */
    public static final Set<String> syncedFragments = new HashSet<>();

    static {
        syncedFragments.add("bm");
        syncedFragments.add("synced-fragment");
    }

    /**
     * LoginProviderListener acts only on events for this account; isLoggedIn is false while it is
     * null.
     */
    public OAuth2Account account;

    public DeviceIdListener deviceIdListener;

    /**
     * Provider id that is stored and announced after the next login of account, then cleared.
     */
    public String loginProvider;

    /**
     * Latest token from the sync Firebase service; requestSyncIfDue acts only while it is null.
     */
    public String deviceId;

    /**
     * True from construction; while it is set, payloads are queued, canSyncTab refuses non-null
     * tabs and device-id setup is put off.
     */
    public boolean restoringSession = true;

    /**
     * Uptime in milliseconds of the last requested or reported sync; requestSyncIfDue compares
     * against it.
     */
    public long lastSyncTime;

    public final SessionRestoreTask restoreTask = new SessionRestoreTask();
    /**
     * Handed to PermissionRequester2 by each run of SessionRestoreTask once restoringSession is
     * false.
     */
    public final PermissionRequester2.PermissionCallback sessionListener = new SyncSessionListener();
    public final SyncTabObserver tabObserver = new SyncTabObserver();

    /** Run once sync startup (stage 1025) is reached; at once when it already is. */
    public final ReadyCallbacks readyCallbacks = new ReadyCallbacks();

    /** The user that favorites sync last got user info for. */
    public final SyncStatusTracker syncState = new SyncStatusTracker();

    public SyncController() {
        AppContext.getTabManager().listeners.addObserver(tabObserver);
    }

    /**
     * False whenever 1025 is unset, without asking native; otherwise true for native status 1 or
     * 3.
     */
    public boolean isSyncActive() {
        if (!FeatureFlags2.isEnabled(1025)) return false;
        int status = NativeSyncManager.nativeGetStatus();
        return status == 1
                || status == 3;
    }

    public boolean isLoggedIn() {
        return account != null && account.isLoggedIn();
    }

    /**
     * Narrower than isSyncActive: true only for native status 1.
     */
    public boolean isSyncReady() {
        return FeatureFlags2.isEnabled(1025)
                && NativeSyncManager.nativeGetStatus() == 1;
    }

    /**
     * Works only on the first call, while deviceIdListener is null: it registers the listener,
     * feeds it the last known token and then calls updateService; later calls return at once.
     */
    public final void initDeviceId() {
        FirebaseManager.ServiceType serviceType = FirebaseManager.ServiceType.SYNC;
        if (deviceIdListener == null) {
            deviceIdListener = new DeviceIdListener();
            FirebaseManager firebase = AppContext.getFirebaseManager();
            firebase.services.get(serviceType).listeners.add(deviceIdListener);
            // Apply the token that is already known, if any.
            deviceIdListener.onToken(firebase.getLastToken(serviceType));
            firebase.updateService(serviceType);
        }
    }

    /**
     * Expects object_id with source and base64 name, plus is_known_version, and version and
     * payload when that is true; a missing required key throws JSONException. For an unknown
     * version, version 0 and a null payload are passed.
     */
    public final void invalidateObject(JSONObject objectIdOrVersion) throws JSONException {
        JSONObject objectId = objectIdOrVersion.getJSONObject("object_id");
        int source = objectId.getInt("source");
        byte[] nameBytes = Base64.decode(objectId.getString("name"),
                Base64.DEFAULT);
        String name = new String(nameBytes);

        long version = 0L;
        String payload = null;
        boolean isKnownVersion = objectIdOrVersion.getBoolean("is_known_version");
        if (isKnownVersion) {
            version = objectIdOrVersion.getLong("version");
            // optString gives an empty string rather than null when payload is absent.
            payload = objectIdOrVersion.optString("payload");
        }

        NativeSyncManager.nativeInvalidate(source, name, version, payload);
    }

    /**
     * A null tab passes whenever the controller is logged in; a non-null tab also needs a state,
     * must not be destroyed, and session restore must be over.
     */
    public static boolean canSyncTab(Tab tab) {
        if (!AppContext.getSyncController().isLoggedIn()) {
            return false;
        }
        // Tab may have been already destroyed.
        if (tab != null && (tab.getState() == null
                || tab.isDestroyed()
                || AppContext.getSyncController().restoringSession)) {
            return false;
        }
        return true;
    }

    public final void scheduleFullInvalidate() {
        MainThread.checkOrThrow();

        // Invalidates everything at once only after restore and with 1025 set; otherwise any
        // queued payloads are replaced by the single full-invalidation entry, which covers them.
        if (!this.restoringSession && FeatureFlags2.isEnabled(1025)) {
            NativeSyncManager.nativeInvalidateAll();
        } else {
            List<String> pendingTabs = this.restoreTask.pendingTabs;
            if (pendingTabs == null) {
                pendingTabs = new ArrayList<>();
            } else {
                pendingTabs.clear();
            }
            pendingTabs.add(""); // Empty string denotes a full invalidation
            this.restoreTask.pendingTabs = pendingTabs;

            this.restoreTask.hasPendingSync = true;
            // scheduleRun posts the task at most once until it runs.
            this.restoreTask.scheduleRun();
        }
    }

    /**
     * Throttle: a short timeout waits 300 s, otherwise one hour. For example, with lastSyncTime 0,
     * a short request at now 200,000 ms is skipped (200 s < 300 s), while one at 300,000 ms goes
     * ahead and stamps lastSyncTime. A request also needs no device id and native status 1.
     */
    public static void requestSyncIfDue(SyncController controller,
            final boolean shortTimeout) {
        final long now = SystemClock.uptimeMillis();
        long delayMillis = shortTimeout ? DateUtils.SECOND_IN_MILLIS * 300
                : DateUtils.HOUR_IN_MILLIS;
        if (controller.deviceId == null
                && controller.isSyncReady()
                && now - controller.lastSyncTime >= delayMillis) {
            controller.lastSyncTime = now;
            controller.scheduleFullInvalidate();
        }
    }

    /**
     * Each entry is a JSON array of invalidation objects, or an empty string meaning full
     * invalidation; only the first entry is checked for that marker.
     */
    public static void handleSyncPayload(SyncController controller,
            List<String> objectIdsOrVersions) {
        MainThread.checkOrThrow();
        if (objectIdsOrVersions.isEmpty()) return;

        if (objectIdsOrVersions.get(0).isEmpty()) {
            // Batch started with a full invalidation, it's as good as it gets.
            controller.scheduleFullInvalidate();
            return;
        }

        // While restoring, the batch is merged into the queue: a null queue takes the caller's
        // list itself, an empty queue or one of object entries gets the batch appended, and a
        // queue that starts with the full-invalidation entry is kept unchanged.
        if (controller.restoringSession) {
            SessionRestoreTask restoreTask = controller.restoreTask;
            List<String> pendingTabs = restoreTask.pendingTabs;
            if (pendingTabs == null) {
                pendingTabs = objectIdsOrVersions;
            } else if (pendingTabs.isEmpty() || !pendingTabs.get(0).isEmpty()) {
                pendingTabs.addAll(objectIdsOrVersions);
            }
            // Else the batch starts with a full invalidation, which contains everything.
            restoreTask.pendingTabs = pendingTabs;

            restoreTask.hasPendingSync = true;
            restoreTask.scheduleRun();

        } else {
            // Malformed JSON drops only that entry, and objects earlier in the same array have
            // already been invalidated.
            for (String objectIdsOrVersion : objectIdsOrVersions) {
                try {
                    JSONArray objects = new JSONArray(objectIdsOrVersion);
                    for (int i = 0; i < objects.length(); i++) {
                        controller.invalidateObject(objects.getJSONObject(i));
                    }

                } catch (JSONException e) {
                    // Malformed payloads are ignored.
                }
            }
        }
    }

    public class SyncSessionListener implements PermissionRequester2.PermissionCallback {
        public final SyncController controller = SyncController.this;
    }

    public abstract static class SyncReadyObserver extends NativeSyncManager.ReadyObserver {
    }

    public static class ReadyCallbacks {
        public void add(SyncReadyCallback callback) {
            FeatureFlags2.runWhenFlagsSet(callback::onSyncReady, 1025);
        }
    }

    /**
     * Deferred work: starts a native session restore when restorePending is set, then replays the
     * queued payloads.
     */
    public class SessionRestoreTask implements Runnable {
        public boolean scheduled;
        public List<String> pendingTabs;
        public boolean hasPendingSync;
        public boolean restorePending;

        /**
         * The scheduled flag merges repeated requests into one pending run; run clears it first,
         * so work queued during a run schedules again.
         */
        public final void scheduleRun() {
            if (!this.scheduled) {
                this.scheduled = true;
                FeatureFlags2.schedule(this, 1025);
            }
        }

        @Override
        public void run() {
            this.scheduled = false;

            if (this.restorePending) {
                this.restorePending = false;
                NativeSyncManager.nativeStartSessionRestore();
            }

            if (this.hasPendingSync) {
                this.hasPendingSync = false;
                // The queue is detached before replay; if restoringSession is still set,
                // handleSyncPayload queues the same entries again and, as scheduled was cleared
                // above, schedules another run.
                List<String> pendingTabs = this.pendingTabs;
                this.pendingTabs = null;
                handleSyncPayload(SyncController.this, pendingTabs);
            }

            if (!SyncController.this.restoringSession) {
                PermissionRequester2.requestPermissions(AppContext.context, sessionListener);
            }
        }
    }

    /**
     * openTabs follows the tab list as reported; syncedTabs holds the tabs sent to native, and its
     * indices are the ones native calls use.
     */
    public class SyncTabObserver implements TabList.Callbacks {

        public final List<Tab> openTabs = new ArrayList<>();
        public final List<Tab> syncedTabs = new ArrayList<>();

        public boolean restoreFlag;

        @SuppressWarnings("unused")
        @RuntimeMethodAnnotation
        public void onFullyReady(MainActivityFullyReadyEvent ignore) {
            NativeSyncManager.nativeFinishSessionRestore();
        }

        @SuppressWarnings("unused")
        @RuntimeMethodAnnotation
        public void onSyncStatus(SyncStatusEvent event) {
            // State 1 stamps lastSyncTime and, once restore is over, sets up the device id.
            if (event.state == 1) {
                updateLastSyncTime(SyncController.this);
            }
        }

        @SuppressWarnings("unused")
        @RuntimeMethodAnnotation
        public void onLoadingStateChanged(TabLoadingStateChangedEvent event) {
            // Each page load start can trigger the hourly sync check.
            if (event.loading) {
                requestSyncIfDue(SyncController.this, false);
            }
        }

        @SuppressWarnings("unused")
        @RuntimeMethodAnnotation
        public void onShowFragment(ShowFragmentOperation op) {
            if (syncedFragments.contains(op.tag)) {
                requestSyncIfDue(SyncController.this, true);
            }
        }

        @Override
        public void onItemStateChanged(Tab tab, int index, boolean selected) {
            // Recorded at its list index before the sync check, because addTabToSync finds the
            // tab's position in openTabs.
            openTabs.add(index, tab);
            if (shouldSyncTab(tab)) {
                addTabToSync(tab);
            }
        }

        @Override
        public void onItemReplaced(Tab replacedTab, Tab replacementTab) {
        }

        @Override
        public void onItemRemoved(Tab tab) {
            // The syncedTabs position is read before removal, so native removes the same index.
            openTabs.remove(tab);
            int position = syncedTabs.indexOf(tab);
            if (position != -1) {
                syncedTabs.remove(position);
                NativeSyncManager.nativeRemoveTab(position);
            }
        }

        @Override
        public void onItemSelected(Tab tab) {
        }

        @SuppressWarnings("unused")
        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent event) {
            int activeIndex = syncedTabs.indexOf(event.tab);
            if (activeIndex != -1) {
                NativeSyncManager.nativeSetActiveTab(activeIndex);
            }
        }

        @SuppressWarnings("unused")
        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent event) {
            updateTab(event.tab);
        }

        @SuppressWarnings("unused")
        @RuntimeMethodAnnotation
        public void onTabTitleChanged(TabTitleChangedEvent event) {
            updateTab(event.tab);
        }

        @SuppressWarnings("unused")
        @RuntimeMethodAnnotation
        public void onVisibleUrlChanged(TabVisibleUrlChanged event) {
            updateTab(event.tab);
        }

        /**
         * Keeps native in step as a tab changes: updated in place while syncable, removed once it
         * no longer is, inserted when it newly becomes syncable.
         */
        public final void updateTab(Tab tab) {
            int index = syncedTabs.indexOf(tab);
            if (index != -1) {
                if (shouldSyncTab(tab)) {
                    NativeSyncManager.nativeUpdateTab(index, toSyncedTabData(tab));
                } else {
                    syncedTabs.remove(index);
                    NativeSyncManager.nativeRemoveTab(index);
                }
            } else if (shouldSyncTab(tab)) {
                addTabToSync(tab);
            }
        }

        /**
         * Walks back from the tab's display position to the nearest earlier open tab that is
         * synced and inserts just after it. For example, with openTabs [A, B, C] and syncedTabs
         * [A], adding C skips B and finds A at 0, so C goes to index 1; with no synced
         * predecessor, a tab found in openTabs goes to index 0.
         */
        public final void addTabToSync(Tab tab) {
            int displayPosition = openTabs.indexOf(tab);
            // Insert after the nearest preceding open tab that is synced.
            int indexToAdd = Math.min(displayPosition, 0);
            for (int i = displayPosition; i > 0; i--) {
                int position = syncedTabs.indexOf(openTabs.get(i - 1));
                if (position != -1) {
                    indexToAdd = position + 1;
                    break;
                }
            }
            syncedTabs.add(indexToAdd, tab);
            NativeSyncManager.nativeInsertTab(indexToAdd, toSyncedTabData(tab));
        }

        /**
         * Busy tabs, private tabs, empty URLs and URLs rejected by the UrlUtils check are not
         * synced.
         */
        public final boolean shouldSyncTab(Tab tab) {
            if (tab.isBusy() || tab.isPrivate()) {
                return false;
            }
            String url = tab.getUrl();
            if (TextUtils.isEmpty(url) || UrlUtils.isOperauiUrlExceptTest(url)) {
                return false;
            }
            return true;
        }

        public final SyncedTabData toSyncedTabData(Tab tab) {
            return new SyncedTabData(tab.getId(), tab.getTitle(), tab.getPreviousUrl(),
                    tab.getUrl(), tab.getReferrer());
        }
    }

    /**
     * A null token clears deviceId, which lets requestSyncIfDue act again, and reaches native as
     * an empty string.
     */
    public class DeviceIdListener implements FirebaseManager.TokenListener {
        @Override
        public void onToken(String token) {
            deviceId = token;
            NativeSyncManager.nativeSetDeviceId(token != null ? token : "");
        }
    }

    /**
     * Only a login of the tracked account with a provider pending stores it under
     * sync_login_provider and dispatches a LOGIN event; the pending id is then cleared, so it is
     * reported once.
     */
    public class LoginProviderListener implements OAuth2Account.Listener {
        public final SyncController controller = SyncController.this;

        @Override
        public void onAccountLoggedIn(OAuth2Account account, boolean loggedIn) {
            if (SyncController.this.account != account) {
                return;
            }
            String providerId = loginProvider;
            if (loggedIn && providerId != null) {
                SharedPreferences syncPrefs =
                        AppContext.context.getSharedPreferences(DiscoverSettingsKey.SYNC.prefName, Context.MODE_PRIVATE);
                syncPrefs.edit().putString("sync_login_provider", providerId).apply();
                EventBus.dispatchEvent(new SyncLoginProviderEvent(providerId,
                        SyncLoginProviderEvent.LoginStep.LOGIN));
                loginProvider = null;
            }
        }
    }

    /**
     * Device-id setup waits until the session is no longer restoring, and initDeviceId itself acts
     * only once.
     */
    public static void updateLastSyncTime(SyncController controller) {
        controller.lastSyncTime = SystemClock.uptimeMillis();
        if (!controller.restoringSession) {
            controller.initDeviceId();
        }
    }
}
