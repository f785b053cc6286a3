package unnamed

import com.opera.android.network.captive_portal.ConnectivityCheckImpl
import com.opera.android.network.captive_portal.LegacyConnectivityCheck
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

internal suspend fun ConnectivityCheckImpl.ConnectivityTestResultCoroutine(
    timeMs: Long,
    callback: ConnectivityState,
    scope: CoroutineScope
): ConnectivityState {
    return try {
        // The scope is checked after the wait and after the probe, so a cancelled scope never
        // reaches the callback.
        delay(timeMs)
        scope.ensureActive()
        val (url, expectedCode) = entryIterator.next().let { it.first to it.second }
        val response = probe(url, expectedCode)
        scope.ensureActive()
        callback.fromTestResult(response)
    } catch (e: CancellationException) {
        // a cancelled check is passed on to the caller
        throw e
    }
}

/**
 * One request to the probe url, redirects not followed: the expected code means online, any
 * other answer a portal (at its Location, else the probe url), a timeout or an I/O error a
 * failure. The events carry the names ConnectivityState.fromTestResult maps them under.
 */
private suspend fun probe(url: String, expectedCode: Int): CaptivePortalEvent = withContext(Dispatchers.IO) {
    try {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.instanceFollowRedirects = false
            connection.connectTimeout = LegacyConnectivityCheck.RETRY_TIMEOUTS_MS[0]
            connection.readTimeout = LegacyConnectivityCheck.RETRY_TIMEOUTS_MS[0]
            connection.useCaches = false
            if (connection.responseCode == expectedCode) {
                CaptivePortalEvent.Reconnected.INSTANCE
            } else {
                CaptivePortalEvent.Discovered().apply { this.url = connection.getHeaderField("Location") ?: url }
            }
        } finally {
            connection.disconnect()
        }
    } catch (e: SocketTimeoutException) {
        CaptivePortalEvent.Reevaluated.INSTANCE
    } catch (e: IOException) {
        CaptivePortalEvent.Connected.INSTANCE
    }
}
