/*
 * Declares subscription by event class: a subscriber registers for a type, optionally delivered on
 * a given executor, and can unregister.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface EventBus3 {

    <T> void subscribe(Class<T> eventClass, ResultCallback<? super T> subscriber);

    <T> void subscribeOn(Class<T> type, Executor executor, ResultCallback<? super T> subscriber);

    <T> void unsubscribe(Class<T> type, ResultCallback<? super T> subscriber);

}
