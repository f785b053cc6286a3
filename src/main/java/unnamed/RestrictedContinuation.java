/*
 * Base continuation for restricted suspension: its context is always the empty execution context,
 * and the constructor rejects a completion carrying any other.
 */
package unnamed;

public abstract class RestrictedContinuation extends ContinuationBase {
    public RestrictedContinuation(SuspendContinuation<Object> completion) {
        super(completion);
        // A null completion is accepted.
        if (completion != null && completion.getContext() != EmptyExecutionContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public ExecutionContext getContext() {
        return EmptyExecutionContext.INSTANCE;
    }
}
