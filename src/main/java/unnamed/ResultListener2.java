package unnamed;

/**
 * Narrows the result callback to take a Subscription.
 */
public interface ResultListener2<T> extends Subscriber2<T> {

    @Override
    void onResult(Subscription result);
}
