package unnamed;

/**
 * A source of items for subscribers that ask for them: each subscriber gets its own pass over the
 * source.
 */
public abstract class Flowable<T> {
    /** Starts a pass for the subscriber; a null subscriber is refused. */
    public final void subscribe(Subscriber2<? super T> subscriber) {
        if (subscriber == null) {
            throw new NullPointerException("subscriber is null");
        }
        try {
            subscribeActual(subscriber);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // A subscriber may not be told twice, so a failure of the pass itself can only be
            // reported to the caller.
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    /** Does the work of one pass for a subscriber that is known to be non-null. */
    protected abstract void subscribeActual(Subscriber2<? super T> subscriber);
}
