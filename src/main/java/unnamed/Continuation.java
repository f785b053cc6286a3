package unnamed;

/**
 * A suspended computation that is resumed once with its result; the result is either the value or
 * a failure wrapper made by CoroutineBuilders.
 */
public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
