/*
 * Turns a StateFlow into an Observable2. Each subscriber gets its own LiveData view of the flow
 * and observes it until it disposes. Disposing removes the observer, so that LiveData becomes
 * inactive and stops collecting after its timeout.
 */
package unnamed;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlinx.coroutines.flow.StateFlow;

/** The values of a StateFlow as an Observable2, delivered on the main thread while subscribed. */
public final class ValueStream<T> extends Observable2<T> {
    public final StateFlow<T> flow;

    public ValueStream(StateFlow<T> flow) {
        this.flow = flow;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        // A separate LiveData per subscriber, so collections are not shared. Because a StateFlow
        // always has a value, the first onNext carries the current one.
        LiveData<T> values = FlowLiveDataConversions.asLiveData(flow);
        Observer<T> onValue = observer::onNext;
        Disposable subscription = new Disposable() {
            boolean disposed;

            @Override
            public void dispose() {
                disposed = true;
                values.removeObserver(onValue);
            }

            @Override
            public boolean isDisposed() {
                return disposed;
            }
        };
        // onSubscribe runs before registering, so a subscriber that disposes at once is never
        // observed. observeForever must be called on the main thread.
        observer.onSubscribe(subscription);
        if (!subscription.isDisposed()) {
            values.observeForever(onValue);
        }
    }
}
