package unnamed

import com.opera.android.network.captive_portal.ConnectivityCheckImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.runTest(impl: ConnectivityCheckImpl, timeoutMs: Long) {
    val currentState = impl.state.value
    var result: ConnectivityResult = withContext(coroutineContext) {
        val baseResult = impl.toTestResult(timeoutMs, currentState)
        baseResult
    }
    // Retry while the failure still has attempts left
    while (true) {
        val element = result
        // Failures are retried only while attempts remain: below 2 for errors and below 5 for
        // timeouts. Every other result ends the loop.
        val isError = element is ConnectivityResult.Failed && element.reason.let { cs ->
            when (cs) {
                is ClipConfig.ErrorState -> cs.attemptCount() < 2
                is ClipConfig.TimeoutState -> cs.attemptCount() < 5
                else -> false
            }
        }
        if (!isError) break
        result = withContext(coroutineContext) {
            // The previous result is passed back in so the next attempt can build on its attempt
            // count.
            impl.toTestResult(timeoutMs, element)
        }
    }
    // State is written once, with the final result after all retries.
    impl.state.value = result
}
