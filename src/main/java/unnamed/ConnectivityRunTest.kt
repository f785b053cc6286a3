/*
 * Runs a connectivity check for ConnectivityCheckImpl and retries while the result is a
 * NotConnected failure that still has attempts left. Each attempt receives the previous result as
 * its input state. Only the final state is written to impl.checkState, so observers never see
 * intermediate failures.
 */
package unnamed

import com.opera.android.network.captive_portal.ConnectivityCheckImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** The check's coroutine, as ConnectivityCheckImpl.startCheck launches it. */
class ConnectivityRunTest(
    private val impl: ConnectivityCheckImpl,
    private val timeoutMs: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.runTest(impl, timeoutMs)
    }
}

private suspend fun CoroutineScope.runTest(impl: ConnectivityCheckImpl, timeoutMs: Long) {
    // The first attempt starts from whatever state the check currently publishes.
    val currentState = impl.checkState.value
    var result: ConnectivityState = withContext(coroutineContext) {
        val baseResult = impl.ConnectivityTestResultCoroutine(timeoutMs, currentState, this)
        baseResult
    }
    // Retry while the failure still has attempts left
    while (true) {
        val element = result
        // For example, ErrorState with triesCount 1 retries and with 2 stops, while TimeoutState
        // retries until triesCount reaches 5. Any other reason or state ends the loop.
        val isError = element is ConnectivityState.NotConnected && element.failureReason.let { cs ->
            when (cs) {
                is ClipConfig.ErrorState -> cs.triesCount < 2
                is ClipConfig.TimeoutState -> cs.triesCount < 5
                else -> false
            }
        }
        if (!isError) break
        result = withContext(coroutineContext) {
            // Passing the previous result lets the next attempt see the earlier failure and its
            // tries count.
            impl.ConnectivityTestResultCoroutine(timeoutMs, element, this)
        }
    }
    impl.checkState.value = result
}
