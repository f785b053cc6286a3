/*
 * A shared Maybe that completes at once with no value; as a ScalarCallable, its call returns null
 * for that empty result.
 */
package unnamed;

public final class EmptyCallable extends PageSource2<Object> implements ScalarCallable<Object> {
    public static final EmptyCallable INSTANCE = new EmptyCallable();

    @Override
    public Object call() {
        return null;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super Object> maybeObserver) {
        maybeObserver.onSubscribe(EmptyDisposable.INSTANCE);
        maybeObserver.onComplete();
    }
}
