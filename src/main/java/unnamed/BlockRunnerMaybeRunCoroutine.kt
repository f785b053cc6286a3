/*
 * Runs the runner's block with a scope that emits into its LiveData, then calls onDone, which is
 * skipped if the block throws.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class BlockRunnerMaybeRunCoroutine<T>(private val blockRunner: BlockRunner<T>) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val scope = LiveDataScopeImpl(blockRunner.liveData, coroutineScope.coroutineContext)
        blockRunner.block.invoke(scope)
        blockRunner.onDone.invoke()
    }
}
