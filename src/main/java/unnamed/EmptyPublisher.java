/*
 * Flowable that completes immediately on subscription without emitting any item; its scalar call
 * returns null.
 */
package unnamed;

public final class EmptyPublisher extends Flowable<Object> implements ScalarCallable<Object> {

    public static final Flowable<Object> EMPTY = new EmptyPublisher();

    @Override
    public void subscribeActual(Subscriber2<? super Object> s) {
        s.onSubscribe(EmptySubscription.INSTANCE);
        s.onComplete();
    }

    @Override
    public Object call() {
        return null;
    }

}
