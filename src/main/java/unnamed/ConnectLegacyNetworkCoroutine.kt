/*
 * Mirrors the captive-portal flow into the network manager's offline flag. For each Boolean it
 * replaces the manager's state with a new one that carries the value along with the old paused and
 * ready flags. It then publishes that state.
 */
package unnamed

import com.opera.android.network.NetworkManagerApi17
import kotlinx.coroutines.flow.FlowCollector

class ConnectLegacyNetworkCoroutine(
    private val model: NetworkStateModel,
    private val networkManager: NetworkManagerApi17
) {

    suspend fun invoke() {
        model.captivePortalFlow.collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                val completePortal = value
                // The lock keeps the read, compare and replace steps from interleaving with other
                // code that holds the same lock.
                synchronized(networkManager.lock) {
                    // An equal value is skipped, so repeated emissions neither replace nor publish
                    // anything.
                    if (networkManager.state.isOffline != completePortal) {
                        val state = networkManager.state
                        networkManager.state = NetworkManagerApi17.State(completePortal, state.isPaused, state.isReady)
                        // While updating is set, publishing is skipped, but the new state is still
                        // stored.
                        if (!networkManager.updating) {
                            networkManager.publishState()
                        }
                    }
                }
            }
        })
    }
}
