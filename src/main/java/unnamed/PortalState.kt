package unnamed

/**
 * What the captive-portal check found: a portal at [Detected.url], a connection with its load
 * result, or no network.
 */
sealed class PortalState {
    data class Detected(val url: String) : PortalState()
    data class Connected(val result: LoadState) : PortalState()
    object Offline : PortalState()
}
