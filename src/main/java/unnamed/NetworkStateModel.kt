/*
 * Reports the device's network state as one NetworkManagerInfoData value, both as a live Flow and
 * as an on-demand snapshot. Each source flow wraps a single platform callback (connectivity
 * broadcast, doze broadcast, network callbacks, telephony listener or the connectivity check
 * listener), registers it when collection starts and unregisters it in awaitClose. stateFlow picks
 * a set of sources by API level, combines them and maps each combination through one of the
 * private NetworkCapabilities extensions into a snapshot built by toSnapshot. networkState builds
 * the same kind of snapshot synchronously from the ConnectivityManager, and stateFlow emits it
 * before its first combined value.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import android.os.PowerManager
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import com.opera.android.network.captive_portal.LegacyConnectivityCheck
import kotlin.Lazy
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The suppression covers every member, and the only runtime permission check in this code is the
 * READ_PHONE_STATE check in radioType.
 */
@SuppressLint("MissingPermission")
class NetworkStateModel {

    /**
     * Sends nothing until the receiver is first called, so a combine that includes it waits for
     * that broadcast before producing anything; the flow is only built once flowLazy.value is
     * read.
     */
    val flowLazy: Lazy<Flow<NetworkInfo?>> = lazy {
        callbackFlow<NetworkInfo?> {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // activeNetworkInfo can be null with no active network; consumers map null
                    // through isRoamingNetwork to false and read subtypeName with a safe call.
                    trySend(AppContext.getConnectivityManager().activeNetworkInfo)
                }
            }
            // Registration runs once per collector, so each concurrent collector holds its own
            // receiver until its collection ends.
            AppContext.context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            awaitClose {
                AppContext.context.unregisterReceiver(receiver)
            }
        }
    }

    val powerManager =
        AppContext.context.getSystemService(Context.POWER_SERVICE) as PowerManager

    /**
     * The current idle mode is sent before registering, so combine has a doze value even if no
     * idle-mode broadcast ever arrives.
     */
    val dozeFlow: Flow<Boolean> = callbackFlow<Boolean> {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                trySend(powerManager.isDeviceIdleMode)
            }
        }
        trySend(powerManager.isDeviceIdleMode)
        AppContext.context.registerReceiver(receiver, IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))
        awaitClose {
            AppContext.context.unregisterReceiver(receiver)
        }
    }

    /**
     * Emits the capabilities of the active network: an initial value from M on, then every change
     * the callback reports that passes the filter below.
     */
    val capabilitiesFlow: Flow<NetworkCapabilities> = callbackFlow<NetworkCapabilities> {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                // Below M there is no activeNetwork to compare with, so capabilities of every
                // matched network pass through.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    network == AppContext.getConnectivityManager().activeNetwork
                ) {
                    trySend(networkCapabilities)
                }
            }
        }

        // Seeds the flow only when an active network and its capabilities both exist; otherwise
        // nothing is sent until the callback fires, and combine stays silent until then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppContext.getConnectivityManager().activeNetwork
                ?.let { AppContext.getConnectivityManager().getNetworkCapabilities(it) }
                ?.let { trySend(it) }
        }

        // An empty NetworkRequest matches every network, so where activeNetwork exists the
        // callback drops capabilities of networks other than the active one.
        AppContext.getConnectivityManager().registerNetworkCallback(
            NetworkRequest.Builder().build(), callback
        )
        awaitClose {
            AppContext.getConnectivityManager().unregisterNetworkCallback(callback)
        }
    }

    /**
     * Tracks every network reported available in a set, so the flow stays true while at least one
     * remains; adding the same network twice keeps a single entry.
     */
    val availabilityFlow: Flow<Boolean> = callbackFlow<Boolean> {
        val networks = mutableSetOf<Network>()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                networks.add(network)
                trySend(true)
            }
            // Example: with networks A and B available, losing A leaves {B} and sends true, then
            // losing B sends false.
            override fun onLost(network: Network) {
                networks.remove(network)
                trySend(networks.isNotEmpty())
            }
            // Sends false without touching the set, so a later onLost can still send true if
            // networks remain.
            override fun onUnavailable() {
                trySend(false)
            }
        }

        // Below M no initial value is sent, so combine waits for the first callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            trySend(AppContext.getConnectivityManager().activeNetwork != null)
        }

        AppContext.getConnectivityManager().registerNetworkCallback(
            NetworkRequest.Builder().build(), callback
        )
        awaitClose {
            AppContext.getConnectivityManager().unregisterNetworkCallback(callback)
        }
    }

    /**
     * Same set logic as availabilityFlow, but with no onUnavailable handler; stateFlow passes this
     * value as the connected flag.
     */
    val connectivityFlow: Flow<Boolean> = callbackFlow<Boolean> {
        val networks = mutableSetOf<Network>()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                networks.add(network)
                trySend(true)
            }
            // A lost network emits false only when no other network is still connected.
            override fun onLost(network: Network) {
                networks.remove(network)
                trySend(networks.isNotEmpty())
            }
        }

        // As in availabilityFlow, the initial value exists only from M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            trySend(AppContext.getConnectivityManager().activeNetwork != null)
        }

        AppContext.getConnectivityManager().registerNetworkCallback(
            NetworkRequest.Builder().build(), callback
        )
        awaitClose {
            AppContext.getConnectivityManager().unregisterNetworkCallback(callback)
        }
    }

    /**
     * The source is chosen once, when the model is constructed.
     */
    val signalStrengthFlow: Flow<Byte> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // toByte keeps only the low 8 bits, so values in -128..127 pass unchanged while 200
            // would become -56.
            capabilitiesFlow.map { it.signalStrength.toByte() }
        } else {
            callbackFlow<Byte> {
                val callback = object : PhoneStateListener() {
                    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                        // If getAsuLevel throws, or the call yields null or a non-Number, the cast
                        // fails and the catch falls back to the GSM strength.
                        trySend(
                            try {
                                (CommonUtils.invokeMethodQuietly(signalStrength, "getAsuLevel", null) as Number).toByte()
                            } catch (e: Exception) {
                                signalStrength.gsmSignalStrength.toByte()
                            }
                        )
                    }
                }
                // Sent before the listener is registered, so collectors get a value at once.
                trySend(99)
                AppContext.getTelephonyManager()
                    .listen(callback, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
                awaitClose {
                    // Listening with LISTEN_NONE stops all updates for this listener.
                    AppContext.getTelephonyManager().listen(callback, PhoneStateListener.LISTEN_NONE)
                }
            }
        }

    /**
     * Held as the interface type but cast back to LegacyConnectivityCheck in captivePortalFlow,
     * and read directly by networkState on API 23.
     */
    val connectivityCheck: ConnectivityCheck =
        LegacyConnectivityCheck()
    val portalFlow: Flow<PortalState> = emptyFlow()
    /**
     * The check holds a single listener, so only the most recent collector receives updates, and
     * closing any collector sets the listener to null.
     */
    val captivePortalFlow: Flow<Boolean> = callbackFlow<Boolean> {
        val check = connectivityCheck as LegacyConnectivityCheck
        check.listener = object : ConnectivityCheck.Listener {
            override fun onCheckingChanged(detected: Boolean) {
                trySend(detected)
            }
        }
        // Starts at false so combine can emit before any check result arrives.
        trySend(false)
        awaitClose {
            check.listener = null
        }
    }

    /**
     * Read once at construction and shared by both stateFlow and networkState.
     */
    val telephonyManager = AppContext.getTelephonyManager()
    val permissionManager: PermissionManager = AppContext.getPermissionManager()

    // Emits the current state first, then follows the combined system signals.
    val stateFlow: Flow<NetworkManagerInfoData> = run {
        // Sources by API level: P and up use capabilities, availability, connectivity and doze; N
        // to O add roaming from the legacy broadcast; below N the legacy NetworkInfo and
        // captivePortalFlow replace doze. Building the two lower branches reads flowLazy.value,
        // which creates the broadcast flow.
        val flow: Flow<NetworkManagerInfoData> = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> combine(
                capabilitiesFlow,
                availabilityFlow,
                connectivityFlow,
                dozeFlow
            ) { capabilities, availability, connectivity, doze ->
                capabilities.toCaptivePortalData(connectivity, availability, doze, telephonyManager, permissionManager)
            }
            // distinctUntilChanged keeps repeated broadcasts with the same roaming value from
            // triggering another combined emission.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> combine(
                capabilitiesFlow,
                availabilityFlow,
                connectivityFlow,
                dozeFlow,
                flowLazy.value.map { it.isRoamingNetwork() }.distinctUntilChanged()
            ) { capabilities, availability, connectivity, doze, roaming ->
                capabilities.toNetworkDataWithRoaming(
                    connectivity,
                    availability,
                    doze,
                    telephonyManager,
                    permissionManager,
                    roaming
                )
            }
            else -> combine(
                capabilitiesFlow,
                availabilityFlow,
                connectivityFlow,
                flowLazy.value,
                captivePortalFlow
            ) { capabilities, availability, connectivity, info, captive ->
                capabilities.toNetworkData(
                    connectivity, availability,
                    telephonyManager, captive, info.isRoamingNetwork(), info?.subtypeName
                )
            }
        }
        // networkState is read each time collection starts, so every new collector gets a fresh
        // snapshot even while combine is still waiting for its sources.
        flow.onStart {
            emit(networkState)
        }
    }

    /**
     * Computed on each read from the current ConnectivityManager state: the capabilities path from
     * API 23, otherwise the legacy NetworkInfo path, and a default value when neither applies.
     */
    val networkState: NetworkManagerInfoData
        get() {
            var networkSpeed = QualitativeNetworkSpeed.UNDETERMINED
            var simplifiedNetworkType = SimplifiedNetworkType.UNKNOWN
            var out: NetworkManagerInfoData? = null
            var capabilities: NetworkCapabilities? = null

            // Capabilities are looked up only from M on, so below M the snapshot always comes from
            // NetworkInfo or the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                capabilities = AppContext.getConnectivityManager()
                    .activeNetwork?.let {
                    AppContext.getConnectivityManager().getNetworkCapabilities(it)
                }
            }

            val manager = AppContext.getConnectivityManager()
            val activeNetworkInfo = manager.activeNetworkInfo

            if (capabilities != null) {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                        // An active network with capabilities counts as both connected and
                        // available here, in place of the callback-driven flags the flows use.
                        out = capabilities.toCaptivePortalData(
                            true,
                            true,
                            powerManager.isDeviceIdleMode,
                            telephonyManager,
                            permissionManager
                        )
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                        out = capabilities.toNetworkDataWithRoaming(
                            true,
                            true,
                            powerManager.isDeviceIdleMode,
                            telephonyManager,
                            permissionManager,
                            activeNetworkInfo.isRoamingNetwork()
                        )
                    }
                    // On API 23 the captive portal flag comes from the connectivity check's
                    // pending-portal state, not from a capability.
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.M -> {
                        out = capabilities.toNetworkData(
                            true,
                            true,
                            telephonyManager,
                            connectivityCheck.hasPendingPortal(),
                            activeNetworkInfo.isRoamingNetwork(),
                            activeNetworkInfo?.subtypeName
                        )
                    } else -> {
                    out = NetworkManagerInfoData(
                        true, false, false,
                        false, false, false,
                        false, networkSpeed,
                        simplifiedNetworkType, false, false,
                        false, false, null
                    )
                }
                }
            } else if (activeNetworkInfo != null) {
                // Legacy path: metering, speed and type are derived from the NetworkInfo's type
                // and subtype through ConnectionType.
                val connectivityManager = AppContext.getConnectivityManager()

                val isActiveNetworkMetered = connectivityManager.isActiveNetworkMetered

                // ConnectionType is looked up twice from the same type; both values are the same
                // entry.
                val activeNetworkType = ConnectionType.fromValue(activeNetworkInfo.type)
                val isNCUnmetered = activeNetworkType.isUnmetered
                val nCNetworkSimplifiedType = ConnectionType.fromValue(activeNetworkInfo.type)
                val isNCMetered = nCNetworkSimplifiedType.isMetered

                // Unmetered is tested first for speed but metered first for type, so an entry that
                // is both gets FAST speed and a subtype-based type.
                if (isNCUnmetered) {
                    networkSpeed = QualitativeNetworkSpeed.FAST
                } else if (isNCMetered) {
                    networkSpeed = QualitativeNetworkSpeed.fromCode(activeNetworkInfo.subtype)
                }

                if (isNCMetered) {
                    simplifiedNetworkType = SimplifiedNetworkType.fromNetworkType(activeNetworkInfo.subtype)
                } else if (isNCUnmetered) {
                    simplifiedNetworkType = SimplifiedNetworkType.WIFI
                } else if (nCNetworkSimplifiedType == ConnectionType.ETHERNET) {
                    simplifiedNetworkType = SimplifiedNetworkType.ETHERNET
                }

                // Read from the same NetworkInfo as the other fields, so every value in this
                // snapshot comes from one platform call.
                val isROaming = activeNetworkInfo.isRoaming

                val networkInfo = activeNetworkInfo
                out = NetworkManagerInfoData(
                    false,
                    false,
                    networkInfo.isConnectedOrConnecting,
                    networkInfo.isConnected,
                    false,
                    networkInfo.isAvailable,
                    false,
                    networkSpeed,
                    simplifiedNetworkType,
                    isNCUnmetered,
                    isNCMetered,
                    isROaming,
                    isActiveNetworkMetered,
                    networkInfo.subtypeName
                )
            }

            // Reached with no active network on any API level; it has the same values as the pre-M
            // capabilities branch.
            return out ?: NetworkManagerInfoData(
                true, false, false,
                false, false, false,
                false, QualitativeNetworkSpeed.UNDETERMINED,
                SimplifiedNetworkType.UNKNOWN, false, false,
                false, false, null
            )
        }
}

/** Roaming as the platform reports it; no network counts as not roaming. */
private fun NetworkInfo?.isRoamingNetwork() = this?.isRoaming == true

/** API 28 on: captive portal and roaming come from the capabilities themselves. */
private fun NetworkCapabilities.toCaptivePortalData(
    connected: Boolean, available: Boolean, doze: Boolean,
    telephonyManager: TelephonyManager, permissionManager: PermissionManager
) = toSnapshot(
    connected, available, doze, radioType(telephonyManager, permissionManager),
    hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL),
    !hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING), null
)

/** API 24-27: roaming comes from the legacy NetworkInfo, no captive portal is known. */
private fun NetworkCapabilities.toNetworkDataWithRoaming(
    connected: Boolean, available: Boolean, doze: Boolean,
    telephonyManager: TelephonyManager, permissionManager: PermissionManager, roaming: Boolean
) = toSnapshot(
    connected, available, doze, radioType(telephonyManager, permissionManager), false, roaming, null
)

/** API 23: no doze signal, and the radio type is read without a permission check. */
@Suppress("DEPRECATION")
private fun NetworkCapabilities.toNetworkData(
    connected: Boolean, available: Boolean, telephonyManager: TelephonyManager,
    captivePortal: Boolean, roaming: Boolean, subtypeName: String?
) = toSnapshot(
    connected, available, false, telephonyManager.networkType, captivePortal, roaming, subtypeName
)

/** From API 24 the data radio type needs the phone state permission; without it it is unknown. */
private fun radioType(telephonyManager: TelephonyManager, permissionManager: PermissionManager) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
        permissionManager.hasPermission(Manifest.permission.READ_PHONE_STATE)
    ) {
        // Only reached from N on with the permission granted.
        telephonyManager.dataNetworkType
    } else {
        // Also returned below N; the API 23 path reads networkType directly and never calls
        // radioType.
        TelephonyManager.NETWORK_TYPE_UNKNOWN
    }

/** Wifi and ethernet count as fast; a cellular network takes speed and type from its radio. */
private fun NetworkCapabilities.toSnapshot(
    connected: Boolean, available: Boolean, doze: Boolean, radioType: Int,
    captivePortal: Boolean, roaming: Boolean, subtypeName: String?
): NetworkManagerInfoData {
    // A network can report several transports at once, so more than one of these can be true.
    val wifi = hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    val ethernet = hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    val mobile = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    // Example: a network with both wifi and cellular transports gets FAST speed and, below, the
    // WIFI type; radioType is used only when neither wifi nor ethernet is present.
    val speed = when {
        wifi || ethernet -> QualitativeNetworkSpeed.FAST
        mobile -> QualitativeNetworkSpeed.fromCode(radioType)
        else -> QualitativeNetworkSpeed.UNDETERMINED
    }
    // Wifi is tested before ethernet, so a network with both transports is typed WIFI.
    val type = when {
        wifi -> SimplifiedNetworkType.WIFI
        ethernet -> SimplifiedNetworkType.ETHERNET
        mobile -> SimplifiedNetworkType.fromNetworkType(radioType)
        else -> SimplifiedNetworkType.UNKNOWN
    }
    // connected fills two positions, and the unmetered and metered positions receive the wifi and
    // cellular transport flags.
    return NetworkManagerInfoData(
        false, false, connected, connected, captivePortal, available, doze, speed, type,
        wifi, mobile, roaming,
        !hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED), subtypeName
    )
}
