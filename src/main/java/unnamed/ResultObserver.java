/*
 * Callback contract for a stream's subscription, items, error and completion.
 */
package unnamed;

public interface ResultObserver<T> {

    void onComplete();

    void onError(Throwable throwable);

    void onSubscribe(Disposable disposable);

    void onNext(T t);
}
