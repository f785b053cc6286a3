package unnamed;

/**
 * A scope that runs its work in the context it was made with.
 */
public final class ContextScopeHolder implements Navigable {

    private final CoroutineContext coroutineContext;

    public ContextScopeHolder(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
