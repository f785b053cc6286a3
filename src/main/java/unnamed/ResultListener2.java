package unnamed;

/**
 * Narrows onSubscribe to take a Subscription.
 */
public interface ResultListener2<T> extends Subscriber2<T> {

    @Override
    void onSubscribe(Subscription result);
}
