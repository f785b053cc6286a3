/*
 * Reads and writes a state value of type S held in a coroutine context.
 */
package unnamed;

public interface StateAccessor<S> extends CoroutineContext.ContextElement {
    S readState(CoroutineContext context);
    void writeState(CoroutineContext context, S state);
}
