package unnamed;

/**
 * Base of the push sources: {@link #subscribe} checks the observer and runs the source's own
 * {@link #subscribeActual}. An error thrown there, which can no longer reach the observer by the
 * rules of the protocol, is reported and rethrown as a NullPointerException.
 */
public abstract class BaseViewHolder2<T> implements Source<T> {

    @Override
    public final void subscribe(ResultObserver<? super T> observer) {
        Preconditions3.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            CoroutineBuilders.throwIfFatal(e);
            CoroutineBuilders.onError(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed; see the cause");
            npe.initCause(e);
            throw npe;
        }
    }

    /** Subscribes the observer to this source; called once per subscription. */
    public abstract void subscribeActual(ResultObserver<? super T> observer);
}
