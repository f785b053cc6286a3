/*
 * Tracks device connectivity and builds DeviceInfo snapshots from the active NetworkInfo, the
 * NetworkStateManager's enabled flag, and a State holding offline, paused and ready flags.
 * initialize seeds the state and registers for the connectivity broadcast, the state manager's
 * listeners and phone state tracking. refresh and requestUpdate build fresh info and hand it to
 * updateState, which notifies each listener and dispatches a ConnectivityChangedEvent. The
 * constructor registers setInfo as the first listener, so each published snapshot becomes
 * cachedInfo and is reported to Platform. lock guards state changes and the listener list, and
 * cachedInfo is volatile so getInfo can read it without locking.
 */
package com.opera.android.network;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opera.android.ConnectivityChangedEvent;
import com.opera.android.browser.obml.Platform;

import unnamed.AppContext;
import unnamed.ConnectionType;
import unnamed.ConnectivityMonitor;
import unnamed.ConnectivityReceiver;
import unnamed.ConnectivityReceiverImpl;
import unnamed.EventBus;
import unnamed.Lifecycle2;
import unnamed.LazyValue;
import unnamed.ListenerList;
import unnamed.MainThread;
import unnamed.NetworkDelegate;
import unnamed.NetworkStateManager;
import unnamed.NetworkTypeFormatter;
import unnamed.PhoneStateTracker;
import unnamed.QualitativeNetworkSpeed;
import unnamed.RouteAction;
import unnamed.SimplifiedNetworkType;

public class NetworkManagerApi17 implements NetworkStateManager.Listener, ConnectivityReceiver.Listener, ConnectivityMonitor {
    /**
     * Returned when there is no active network and the state is not paused. All its flags are
     * false, so hasInfo is false and queries such as isOnline return false.
     */
    public static final DeviceInfo EMPTY_INFO = new NetworkInfoSnapshot();
    public final Object lock = new Object();
    final public PhoneStateTracker phoneStateListener = new PhoneStateTracker();
    /**
     * The state manager is fetched on first get. createInfo uses its isEnabled as the snapshot's
     * forced flag.
     */
    public final LazyValue<NetworkStateManager> managerProvider = new LazyValue<NetworkStateManager>() {
        @Override
        public NetworkStateManager create() {
            return AppContext.getNetworkStateManager();
        }
    };
    public final NetworkDelegate delegate;
    public final ConnectivityReceiver receiver = new ConnectivityReceiverImpl(this);
    /**
     * The list of listeners.
     */
    public final ListenerList<Listener> listeners;
    /**
     * The current state of the network manager.
     */
    public State state = new State(false, false, false);
    /**
     * Null until getInfo, fetchInfo or a published update sets it.
     */
    public volatile DeviceInfo cachedInfo;
    /**
     * True only for the duration of refresh. Because the lock is reentrant, only a requestUpdate
     * made on the same thread during refresh (for example, from a listener) sees it and returns
     * early.
     */
    public boolean updating;

    public NetworkManagerApi17(NetworkDelegate delegate) {
        listeners = new ListenerList<>();
        //noinspection ThisEscapedInObjectConstruction
        addListener(this::setInfo);
        this.delegate = delegate;
    }

    @Override
    public void removeListener(Listener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    @Override
    public void addListener(Listener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    @Override
    public void onStateChanged(boolean background) {
        refresh();
    }

    public final DeviceInfo createInfo() {
        State state = this.state;
        // state.isOffline is passed into the snapshot's isMetered slot, so an offline state makes
        // isOnline and isActive false unless the state is paused. With no active NetworkInfo but
        // isPaused set, the snapshot has null info and isDisabled true, and its availability
        // queries return true.
        NetworkInfo networkInfo = AppContext.getConnectivityManager().getActiveNetworkInfo();
        // When true, hasInfo is false, so the connection type becomes NONE and queries that need
        // the network info return false.
        boolean forced = managerProvider.get().isEnabled();
        if (networkInfo != null || state.isPaused) {
            return new NetworkInfoSnapshot(networkInfo, forced, state.isOffline, state.isPaused);
        }
        return EMPTY_INFO;
    }

    @Override
    public void requestUpdate() {
        // A refresh under way does nothing, offline only notifies the delegate, and paused does
        // nothing. Otherwise it refreshes if active, or marks the state paused and publishes fresh info.
        MainThread.init();
        synchronized (lock) {
            if (updating) {
                return;
            }
            if (state.isOffline) {
                delegate.notifyOffline();
                return;
            }
            if (state.isPaused) {
                return;
            }
            if (createInfo().isActive()) {
                refresh();
            } else {
                // Keeps offline and ready but sets paused. updateState then builds info with
                // isPaused true, so the published snapshot reports available and online even with
                // no network.
                updateState(new State(state.isOffline, true, state.isReady), null);
            }
        }
    }

    /**
     * Runs as the listener registered in the constructor.
     */
    public void setInfo(DeviceInfo deviceInfo) {
        cachedInfo = deviceInfo;
        Platform.reportConnectivity(deviceInfo);
    }

    @Override
    public DeviceInfo getInfo() {
        // Double-checked lazy creation: the unlocked read relies on cachedInfo being volatile, and
        // the second read under lock stops two threads from both building it.
        DeviceInfo info = cachedInfo;
        if (info == null) {
            synchronized (lock) {
                info = cachedInfo;
                if (info == null) {
                    info = createInfo();
                    cachedInfo = info;
                }
            }
        }
        return info;
    }

    public void refresh() {
        MainThread.init();
        synchronized (lock) {
            updating = true;
            // Clears offline and paused but keeps ready. The delegate gets one snapshot, and
            // publishState then builds another and derives ready from its isOnline.
            state = new State(false, false, state.isReady);
            delegate.onNetworkInfo(createInfo());
            publishState();
            updating = false;
        }
    }

    /**
     * Sets up listeners for network change events.
     * This method takes care of its own synchronization.
     */
    @Override
    public void initialize() {
        MainThread.init();
        synchronized (lock) {
            // Ready is seeded from the current isOnline and paused is cleared. The registrations
            // below run outside the lock.
            final DeviceInfo info = createInfo();
            final State state = this.state;
            this.state = new State(state.isOffline, false, info.isOnline());
        }
        phoneStateListener.start();
        managerProvider.get().listeners.add(this);
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        AppContext.context.registerReceiver((ConnectivityReceiverImpl) receiver, filter);
    }

    /**
     * Takes no lock itself; refresh and requestUpdate call it while holding lock. Listeners are
     * notified in the order they were added, and the EventBus event is dispatched after them.
     */
    public final void updateState(State state, DeviceInfo info) {
        this.state = state;
        if (info == null) {
            info = createInfo();
        }
        for (Listener l : listeners) {
            l.onConnectivityChanged(info);
        }
        EventBus.dispatchEvent(new ConnectivityChangedEvent(info));
    }

    public final void publishState() {
        final DeviceInfo info = createInfo();
        State state = this.state;
        // Ready mirrors the snapshot's isOnline; paused is always cleared.
        updateState(new State(state.isOffline, false, info.isOnline()), info);
    }

    /**
     * Executed on UI thread
     */
    @SuppressWarnings("unused")
    @RouteAction(Lifecycle2.Event.ON_PAUSE)
    public void onActivityPaused() {
        MainThread.init();
        phoneStateListener.listening = false;
        // Listening with 0 stops phone state events until onActivityResumed restarts the tracker.
        phoneStateListener.telephonyManager.get().listen(phoneStateListener, 0);
    }

    /**
     * Executed on UI thread
     */
    @SuppressWarnings("unused")
    @RouteAction(Lifecycle2.Event.ON_RESUME)
    public void onActivityResumed() {
        phoneStateListener.start();
    }

    public DeviceInfo fetchInfo() {
        synchronized (lock) {
            // Always builds and caches a new snapshot, unlike getInfo, which reuses any cached
            // one.
            return cachedInfo = createInfo();
        }
    }

    /**
     * Immutable; every state change replaces the whole object.
     */
    public static class State {
        public final boolean isOffline;
        public final boolean isPaused;
        public final boolean isReady;

        public State(boolean isOffline, boolean isPaused, boolean isReady) {
            this.isOffline = isOffline;
            this.isPaused = isPaused;
            this.isReady = isReady;
        }

        @Override
        @SuppressWarnings("HardCodedStringLiteral")
        public String toString() {
            return "";
        }
    }

    @SuppressWarnings("unused")
    public static class NetworkInfoSnapshot implements DeviceInfo {
        public final NetworkInfo networkInfo;
        public final boolean isForced;
        public final boolean isMetered;
        public final boolean isDisabled;

        public NetworkInfoSnapshot(@Nullable NetworkInfo networkInfo, boolean isForced, boolean isMetered, boolean isPaused) {
            this.networkInfo = networkInfo;
            this.isForced = isForced;
            this.isMetered = isMetered;
            this.isDisabled = isPaused;
        }

        public NetworkInfoSnapshot() {
            this.networkInfo = null;
            this.isForced = false;
            this.isMetered = false;
            this.isDisabled = false;
        }

        @Override
        public boolean isAvailable() {
            // && binds tighter than ||, so this is isDisabled || (hasInfo() && available).
            return isDisabled || hasInfo() && networkInfo.isAvailable();
        }

        @Override
        public boolean isForced() {
            return isForced;
        }

        @Override
        public boolean isDozing() {
            return isForced;
        }

        @Override
        public boolean isOnline() {
            // With isDisabled false, this needs isMetered false and connected info. For example,
            // connected info with isMetered true gives false.
            return isDisabled || !isMetered && hasInfo() && networkInfo.isConnected();
        }

        @Override
        public boolean isMetered() {
            return isMetered;
        }

        @Override
        public boolean isRoaming() {
            return hasInfo() && networkInfo.isRoaming();
        }

        public boolean isDisabled() {
            return isDisabled;
        }

        /**
         * Returns whether the network is connected or is in the process of
         * being setup.
         */
        @Override
        public boolean isConnectedOrConnecting() {
            return isDisabled || hasInfo() && networkInfo.isConnectedOrConnecting();
        }

        @Override
        public boolean isActive() {
            return isDisabled || !isMetered && hasInfo() && networkInfo.isConnectedOrConnecting();
        }

        public boolean isUnmeteredAndActive() {
            // Wi-Fi-like connection types count as unmetered here; a forced snapshot has type
            // NONE.
            return isActive() && getConnectionType().isUnmetered();
        }

        @Override
        public boolean isEmpty() {
            // A paused snapshot with null info is not empty, while EMPTY_INFO is.
            return !isDisabled && networkInfo == null;
        }

        @NonNull
        @Override
        public QualitativeNetworkSpeed getQualitativeNetworkSpeed() {
            // Unmetered types report FAST, metered types with info map the subtype code, and
            // everything else, including a forced snapshot's NONE, gives UNDETERMINED.
            ConnectionType connectionType = getConnectionType();
            if (connectionType.isUnmetered()) {
                return QualitativeNetworkSpeed.FAST;
            }
            if (networkInfo != null && connectionType.isMetered()) {
                return QualitativeNetworkSpeed.fromCode(networkInfo.getSubtype());
            }
            return QualitativeNetworkSpeed.UNDETERMINED;
        }

        public boolean isMeteredConnection() {
            return getConnectionType().isMetered();
        }

        /**
         * Returns description of current connection type
         *
         * @return null if there is no network info. Otherwise connection type description.
         */
        @Nullable
        @Override
        public String getConnectionName() {
            // A disabled snapshot, or one forced with info, describes "UNKNOWN" with no subtype.
            // Null info without isDisabled returns null.
            return isDisabled || networkInfo != null
                    ? NetworkTypeFormatter.describe(
                    hasInfo() ? networkInfo.getTypeName() : "UNKNOWN",
                    hasInfo() ? networkInfo.getSubtypeName() : null
            )
                    : null;
        }

        @NonNull
        @Override
        public SimplifiedNetworkType getSimplifiedNetworkType() {

            final ConnectionType connectionType = getConnectionType();

            SimplifiedNetworkType res
                    = SimplifiedNetworkType.UNKNOWN;

            // Metered types use the subtype code, unmetered types map to WIFI, Ethernet maps to
            // ETHERNET, and anything else stays UNKNOWN.
            if (connectionType.isMetered()) {
                if (networkInfo == null) {
                    return res;
                }

                res = SimplifiedNetworkType.fromCode(networkInfo.getSubtype());
            } else if (connectionType.isUnmetered()) {
                res = SimplifiedNetworkType.WIFI;
            } else if (connectionType == ConnectionType.ETHERNET) {
                res = SimplifiedNetworkType.ETHERNET;
            }

            return res;
        }

        @SuppressLint("MissingPermission")
        public boolean isNetworkMetered() {
            // Queries the ConnectivityManager live instead of reading the snapshot, so the result
            // can differ from the stored fields.
            return AppContext.getConnectivityManager().isActiveNetworkMetered();
        }

        @Override
        public boolean isConnected() {
            return isDisabled || hasInfo() && networkInfo.isConnected();
        }

        @Override
        public boolean isMobileConnected() {
            // Requires isActive, which is false when isMetered is set and the snapshot is not
            // disabled, while isWifiConnected uses the looser isConnectedOrConnecting.
            return isActive() && getConnectionType().isMetered();
        }

        @Override
        public boolean isWifiConnected() {
            return isConnectedOrConnecting() && getConnectionType().isUnmetered();
        }

        @NonNull
        public final ConnectionType getConnectionType() {
            // NONE whenever the snapshot is forced or has no info.
            return hasInfo() ? ConnectionType.fromValue(networkInfo.getType()) : ConnectionType.NONE;
        }

        public final boolean hasInfo() {
            // A forced snapshot hides its NetworkInfo from every query that goes through this
            // check.
            return !isForced && networkInfo != null;
        }
    }
}
