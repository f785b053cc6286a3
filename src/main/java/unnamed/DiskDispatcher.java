package unnamed;

/**
 * Base of the coroutine dispatchers: a context element that runs blocks on some thread or pool.
 */
public abstract class DiskDispatcher implements CoroutineContext.Element {
    public static final CoroutineContext.Key<DiskDispatcher> KEY = new CoroutineContext.Key<DiskDispatcher>() {};

    public abstract void dispatch(CoroutineContext context, Runnable block);

    /** Whether a block must be dispatched rather than run in place; dispatchers post by default. */
    public boolean isDispatchNeeded(CoroutineContext context) {
        return true;
    }

    /** A yield is dispatched like any other block unless a dispatcher treats it apart. */
    public void dispatchYield(CoroutineContext context, Runnable block) {
        dispatch(context, block);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return KEY;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public <R> R fold(R initial, TwoArgFunction<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }
}
