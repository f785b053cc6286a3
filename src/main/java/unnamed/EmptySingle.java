/*
 * A stateless singleton source whose scalar value is null; each subscriber gets a no-op disposable
 * and an immediate completion without any item.
 */
package unnamed;

public final class EmptySingle extends BaseViewHolder2<Object> implements ScalarCallable<Object>
{
    public static final BaseViewHolder2<Object> INSTANCE = new EmptySingle();

    @Override
    public Object call()
    {
        return null;
    }

    @Override
    public void subscribeActual(ResultObserver<? super Object> observer)
    {
        // onSubscribe must come before onComplete so the observer holds its disposable before any
        // terminal signal.
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onComplete();
    }
}
