/*
 * Tracks device connectivity for ConnectivityMonitor callers. During construction it starts
 * coroutines that copy networkModel's state flow into info, send each new value to the registered
 * listeners, and store signal strength. initialize() must be called before captive portals are
 * handled. It combines whether the activity is active and resumed with the portal flow, and posts
 * open, close, reset and probe events to EventBus. The lifecycle callbacks update the activity
 * state in stateHolder, which decides whether a detected portal is opened. They also pause or
 * resume the connectivity check.
 */
package com.opera.android.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.opera.android.network.captive_portal.CaptivePortalProbeEvent
import com.opera.android.network.captive_portal.CloseCaptivePortalsOperation
import com.opera.android.network.captive_portal.OpenCaptivePortalOperation
import com.opera.android.network.captive_portal.ResetNetworkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.ActivityState
import unnamed.ActivityStateHolder
import unnamed.ClipConfig
import unnamed.ConnectivityMonitor
import unnamed.ConnectivityMonitor.DeviceInfo
import unnamed.ConnectivityMonitor.Listener
import unnamed.EventBus
import unnamed.MainThread
import unnamed.MetaRefreshParser
import unnamed.NetworkManagerInfoData
import unnamed.NetworkStateModel
import unnamed.PortalState
import unnamed.QualitativeNetworkSpeed
import unnamed.SimplifiedNetworkType

class NetworkManagerImpl(
    private val networkModel: NetworkStateModel,
    private val scope: CoroutineScope,
) :
    ConnectivityMonitor {

    private val stateHolder: ActivityStateHolder
    private val listeners: MutableSet<Listener> = mutableSetOf()
    /**
     * Starts from getInitialDeviceInfo and is replaced in init during construction; after that
     * only the state flow collector writes it.
     */
    private var info: DeviceInfo = getInitialDeviceInfo()
    /**
     * Previous portal state seen by initialize's collector. Because it starts as Connected, a
     * first Connected emission posts no probe event, and closes portals only if its result is an
     * empty state.
     */
    private var connectionState: PortalState = PortalState.Connected(ClipConfig.Default)
    private var networkFlags: Byte = 0
    val currentInfo: DeviceInfo
        get() = info

    override fun getInfo(): DeviceInfo = info

    /**
     * Adds an Observer to to listen to network state updates.
     *
     * @param listener The listener to add.
     */
    override fun addListener(listener: Listener) {
        MainThread.init()
        listeners.add(listener)
    }

    /**
     * Removes an Observer from listening to network state updates.
     *
     * @param listener The listener to remove.
     */
    override fun removeListener(listener: Listener) {
        MainThread.init()
        listeners.remove(listener)
    }

    init {
        stateHolder = ActivityStateHolder()
        // Runs after the field initializers, so this value replaces the default info before the
        // constructor returns.
        info = networkModel.networkState
        scope.launch {
            // distinctUntilChanged skips equal consecutive states, so listeners are called only
            // when the info changes.
            networkModel.stateFlow.distinctUntilChanged()
                .collect { newInfo: DeviceInfo ->
                    info = newInfo
                    // The set is copied first, so that listeners that add or remove themselves
                    // during onConnectivityChanged do not disturb the iteration.
                    for (listener in listeners.toList()) {
                        listener.onConnectivityChanged(newInfo)
                    }
                }
        }
        scope.launch {
            networkModel.signalStrengthFlow
                .collect { signalStrength -> networkFlags = signalStrength }
        }
    }

    /** Initialize manager. */
    override fun initialize() {
        scope.launch {
            // Only ActiveResumed counts as visible. distinctUntilChanged stops transitions that
            // keep the same visibility, such as InactivePaused to InactiveResumed, from emitting
            // again.
            stateHolder.activityState.map { it is ActivityState.ActiveResumed }.distinctUntilChanged()
                .combine(networkModel.portalFlow) { visible, state ->
                    return@combine visible to state
                }
                .collect { (visible, state) ->
                    when (state) {
                        is PortalState.Detected -> {
                            // combine also emits when visibility changes. A portal detected while
                            // paused therefore posts only the probe event, and the open operation
                            // follows once the activity becomes ActiveResumed while the state is
                            // still Detected.
                            if (visible) {
                                EventBus.post(
                                    OpenCaptivePortalOperation(
                                        state.url,
                                        MetaRefreshParser.Companion.captivePortalHandler
                                    )
                                )
                            }
                            EventBus.post(CaptivePortalProbeEvent(true))
                        }

                        is PortalState.Connected -> {
                            // Portals are closed and the network reset when leaving a detected
                            // portal or when the result is an empty state. connectionState holds
                            // the previously collected portal state.
                            if (connectionState is PortalState.Detected || state.result is ClipConfig.EmptyState) {
                                EventBus.post(CloseCaptivePortalsOperation())
                                EventBus.post(ResetNetworkEvent())
                            }

                            // Example: Offline followed by Connected with a non-empty result posts
                            // probe false but no close, since the previous state was not Detected.
                            if (connectionState !is PortalState.Connected) {
                                EventBus.post(CaptivePortalProbeEvent(false))
                            }
                        }

                        PortalState.Offline -> {
                            EventBus.post(CaptivePortalProbeEvent(true))
                            EventBus.post(CloseCaptivePortalsOperation())
                            EventBus.post(ResetNetworkEvent())
                        }
                    }
                    // Recorded after the branch, so the Connected checks always compare against
                    // the previous emission.
                    connectionState = state
                }
        }
    }

    /** Refresh network connection information  */
    override fun refresh() {
        networkModel.connectivityCheck.recheck()
    }

    private fun getInitialDeviceInfo(): NetworkManagerInfoData {
        // The first flag is true and the other flags false, with undetermined speed, unknown type
        // and a null last value.
        return NetworkManagerInfoData(
            true,
            false,
            false,
            false,
            false,
            false,
            false,
            QualitativeNetworkSpeed.UNDETERMINED,
            SimplifiedNetworkType.UNKNOWN,
            false,
            false,
            false,
            false,
            null
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResumed() {
        // Resume turns Paused into Resumed and keeps the Active or Inactive half; a state that is
        // already resumed stays as it is.
        stateHolder.activityState.value = when (val state = stateHolder.activityState.value) {
            ActivityState.InactivePaused -> ActivityState.InactiveResumed
            ActivityState.ActivePaused -> ActivityState.ActiveResumed
            ActivityState.InactiveResumed, ActivityState.ActiveResumed -> state
        }

        networkModel.connectivityCheck.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPaused() {
        // Pause turns Resumed into Paused and keeps the Active or Inactive half, so visibility
        // drops to false for ActiveResumed.
        stateHolder.activityState.value = when (val state = stateHolder.activityState.value) {
            ActivityState.InactivePaused, ActivityState.ActivePaused -> state
            ActivityState.InactiveResumed -> ActivityState.InactivePaused
            ActivityState.ActiveResumed -> ActivityState.ActivePaused
        }
        networkModel.connectivityCheck.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroyed() {
        // Destroy moves either Active state to InactivePaused, so resuming afterwards gives
        // InactiveResumed and a detected portal is not opened. The connectivity check is not
        // paused here.
        stateHolder.activityState.value = when (val state = stateHolder.activityState.value) {
            ActivityState.InactivePaused, ActivityState.InactiveResumed -> state
            ActivityState.ActivePaused, ActivityState.ActiveResumed -> ActivityState.InactivePaused
        }
    }
}
