/*
 * Coroutine context element that can wrap a continuation and dispatch one; creator is the shared
 * key for finding this element in a context.
 */
package unnamed;

public interface Dispatcher2 extends CoroutineContext.ContextElement {

    static DispatcherCreator creator = DispatcherCreator.INSTANCE;

    <T> Continuation<T> wrap(Continuation<? super T> wrapped);

    void dispatch(Continuation<?> wrapped);

    final class DispatcherCreator implements CoroutineContext.ElementKey<Dispatcher2> {
        public static final DispatcherCreator INSTANCE = new DispatcherCreator();
    }
}
