/*
 * A shared continuation whose context is EmptyContext and whose resumeWith drops every result or
 * failure it receives.
 */
package unnamed;

/**
 * Represents an empty continuation.
 */
public final class EmptyContinuation implements Continuation<Object> {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    public static final CoroutineContext CONTEXT = EmptyContext.INSTANCE;

    @Override
    public CoroutineContext getContext() {
        return CONTEXT;
    }

    @Override
    public void resumeWith(Object result) {
    }
}
