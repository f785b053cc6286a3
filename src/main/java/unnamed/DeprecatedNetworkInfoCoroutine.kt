/*
 * Turns connectivity broadcasts into a stream of active NetworkInfo values on the given producer
 * scope. invoke sends the current value right away and registers a receiver for
 * CONNECTIVITY_ACTION that sends the value again on each broadcast. It then suspends until the
 * scope closes, at which point the receiver is unregistered.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class DeprecatedNetworkInfoCoroutine {

    suspend fun invoke(scope: ProducerScope<NetworkInfo?>) {
        val receiver = ConnectivityReceiver(scope)
        val manager = AppContext.getConnectivityManager()
        // The first value is sent before registering, so collectors get a state even if no
        // broadcast arrives. It is null when there is no active network.
        scope.trySend(manager.activeNetworkInfo)
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        AppContext.context.registerReceiver(receiver, filter)
        // This keeps invoke suspended; unregistering runs when the scope is cancelled or closed.
        scope.awaitClose {
            AppContext.context.unregisterReceiver(receiver)
        }
    }

    class ConnectivityReceiver(private val scope: ProducerScope<NetworkInfo?>) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val manager = AppContext.getConnectivityManager()
            // trySend never suspends; it fails and drops this value when the channel cannot
            // take it.
            scope.trySend(manager.activeNetworkInfo)
        }
    }
}
