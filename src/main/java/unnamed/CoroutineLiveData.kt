/*
 * Runs a suspend block as the producer of a MediatorLiveData through a BlockRunner. The block
 * starts when the LiveData gains an active observer and is cancelled only after the LiveData stays
 * inactive for timeoutInMs.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CoroutineLiveData<T>(
    context: CoroutineContext,
    timeoutInMs: Long,
    block: suspend LiveDataScope<T>.() -> Unit
) : MediatorLiveData<T>() {
    private var runner: BlockRunner<T>? = null
    private var source: FlagHolder? = null

    init {
        // The supervisor job sits under the caller's Job. In the scope, elements of context
        // override Main.immediate, so a context carrying Dispatchers.IO runs the block there.
        val supervisorJob = SupervisorJob(context[Job])
        val scope =
            ViewUtils.createCoroutineScope(Dispatchers.Main.immediate + context + supervisorJob)
        runner = BlockRunner(
            liveData = this,
            block = block,
            timeoutInMs = timeoutInMs,
            scope = scope
        ) {
            // Once the runner finishes it is dropped, so later activations start nothing.
            runner = null
        }
    }

    internal suspend fun clearSource() {
        source?.let {
            withContext(Dispatchers.Main.immediate) {
                removeSource(it)
            }
        }
        source = null
    }

    override fun onActive() {
        super.onActive()
        runner?.apply{
            cancelJob?.cancel()
             cancelJob = null
             if (runningJob == null) {
                 runningJob = scope.launch {
                     maybeRun()
                 }
             }
        }
    }

    /**
     * If an observer returns within the timeout, onActive cancels this job and the block keeps
     * running. For example, with a 5000 ms timeout and an observer back after 2000 ms, nothing is
     * cancelled.
     */
    override fun onInactive() {
        super.onInactive()
        runner?.apply{
            check(cancelJob == null) {
                "Cancel call cannot happen without a maybeRun"
            }
            cancelJob = scope.launch(Dispatchers.Main.immediate) {
                delay(timeoutInMs)
                if (!liveData.hasActiveObservers()) {
                    // only clear running jobs if the LiveData has no active observers
                    runningJob?.cancel()
                    runningJob = null
                }
            }
        }
    }
}
