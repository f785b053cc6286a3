package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Job

/**
 * A task run by a dispatcher that resumes its [delegate] with the state taken by [takeState].
 */
internal abstract class DispatchedTask2<in T>(
    @JvmField public var resumeMode: Int
) : SchedulerTask() {
    internal abstract val delegate: Continuation<T>

    /**
     * Called when the job of the delegate's context is no longer active when this task runs.
     */
    internal open fun onCancellation(
        state: Any?,
        cause: Throwable) {
    }

    /**
     * Returns the cause if [state] is an exceptional result, `null` otherwise.
     */
    internal open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? ExceptionResult)?.cause

    /**
     * Called from [run]
     */
    internal abstract fun takeState(): Any?

    public final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            val state = takeState() // NOTE: Must take state in any case, even if cancelled
            withCoroutineContext(context, delegate.countOrElement) {
                val exception = getExceptionalResult(state)
                /*
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation, otherwise the original exception
                 * will be silently lost.
                 */
                val job = if (exception == null && resumeMode.isCancellableMode) context[Job] else null
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    // Runs before the continuation resumes with the cancellation cause.
                    onCancellation(state, cause)
                    continuation.resumeWithException(cause)
                } else {
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else {
                        continuation.resume(getSuccessfulResult(state))
                    }
                }
            }
        } catch (e: Throwable) {
            // A failure while resuming is not rethrown; it is reported from the finally block.
            fatalException = e
        } finally {
            // afterTask runs even when resuming failed, and its own failure is captured so that
            // both failures reach handleFatalException.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal open fun <T> getSuccessfulResult(state: Any?): T =
        state as T

    internal fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        // Nothing is reported when both steps succeeded.
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            // When both failed, the afterTask failure is attached as suppressed to the resume
            // failure, which becomes the cause.
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", cause!!)
        handleCoroutineException(this.delegate.context, reason)
    }
}
