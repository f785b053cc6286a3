package unnamed;

/**
 * Base of the sources that signal only completion or an error. Subscribing hands the observer to
 * {@link #subscribeActual}; an exception thrown there is reported as undeliverable.
 */
public abstract class Completable implements CompletableSource {

    @Override
    public final void subscribe(CompletableObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable ex) {
            CoroutineBuilders.throwIfFatal(ex);
            CoroutineBuilders.onError(ex);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(ex);
            throw npe;
        }
    }

    public abstract void subscribeActual(CompletableObserver observer);
}
