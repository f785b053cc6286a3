package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * Helpers for live values.
 */
public final class LiveDataUtils {
    private LiveDataUtils() {
    }

    /**
     * A live value computed from the latest values of two others. While it is observed, a change of
     * either source runs the combiner on both sources' current values (null for a source that has
     * none yet) and publishes the result.
     */
    public static <A, B, R> LiveData<R> combineLiveData(LiveData<A> first, LiveData<B> second,
            BiMapper<? super A, ? super B, ? extends R> combiner) {
        MediatorLiveData<R> result = new MediatorLiveData<>();
        Observer<Object> update = changed -> result.setValue(combiner.apply(first.getValue(), second.getValue()));
        result.addSource(first, update);
        result.addSource(second, update);
        return result;
    }

    /** Like combineLiveData, over five sources. */
    public static <A, B, C, D, E, R> LiveData<R> merge(LiveData<A> first, LiveData<B> second,
            LiveData<C> third, LiveData<D> fourth, LiveData<E> fifth,
            kotlin.jvm.functions.Function5<? super A, ? super B, ? super C, ? super D, ? super E, ? extends R> combiner) {
        MediatorLiveData<R> result = new MediatorLiveData<>();
        Observer<Object> update = changed -> result.setValue(combiner.invoke(first.getValue(),
                second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue()));
        result.addSource(first, update);
        result.addSource(second, update);
        result.addSource(third, update);
        result.addSource(fourth, update);
        result.addSource(fifth, update);
        return result;
    }
}
