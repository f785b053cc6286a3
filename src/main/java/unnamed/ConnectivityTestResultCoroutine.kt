package unnamed

import com.opera.android.network.captive_portal.ConnectivityCheckImpl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal suspend fun ConnectivityCheckImpl.ConnectivityTestResultCoroutine(
    timeMs: Long,
    callback: ConnectivityResult,
    scope: CoroutineScope
): ConnectivityResult {
    return try {
        // The scope is checked after the wait and after the probe, so a cancelled scope never
        // reaches the callback.
        delay(timeMs)
        scope.ensureActive()
        val (url, expectedCode) = endpoints.next()
        val response = probe(url, expectedCode)
        scope.ensureActive()
        callback.onResponse(response)
    } catch (e: CancellationException) {
        // a cancelled check is reported as a failed result
        ConnectivityResult.Failure(FailureReason.Cancelled)
    }
}
