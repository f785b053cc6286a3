package unnamed;

/**
 * A Subscriber2 that is handed its Subscription through onSubscribe.
 */
public interface ResultListener2<T> extends Subscriber2<T> {

    @Override
    void onSubscribe(Subscription result);
}
