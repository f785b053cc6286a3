/*
 * After waiting timeoutInMs, cancels the runner's job and drops the reference, but only if its
 * LiveData has no active observers by then.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class BlockRunnerCancelCoroutine<T>(private val blockRunner: BlockRunner<T>) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(blockRunner.timeoutInMs)
        if (!blockRunner.liveData.hasActiveObservers()) {
            blockRunner.runningJob?.cancel()
            blockRunner.runningJob = null
        }
    }
}
