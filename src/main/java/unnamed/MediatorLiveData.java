package unnamed;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Map;

/**
 * {@code MediatorLiveData} is a {@link LiveData} subclass which may observe other {@code LiveData} objects and react on {@code OnChanged} events from them.
 * This class correctly propagates its active/inactive states down to source {@code LiveData} objects.
 * Consider a {@code LiveData<String>} called {@code liveData1} and {@code LiveData<Integer>} called {@code liveData2}.
 * If you want to combine {@code onChanged} events from both of them, you should add them in a {@code MediatorLiveData}:
 * <p> {@code MediatorLiveData<Object> liveDataMerger = new MediatorLiveData<>();
 * <br>liveDataMerger.addSource(liveData1, value -> liveDataMerger.setValue(value));
 * <br>liveDataMerger.addSource(liveData2, value -> liveDataMerger.setValue(value));}
 * <p> Now, {@code liveDataMerger} will get notified each time either {@code liveData1} or {@code liveData2} changes.
 * @param <T> The type of data held by this instance
 */
@SuppressWarnings("unchecked")
public class MediatorLiveData<T> extends MutableLiveData<T> {
    public SafeIterableMap<LiveData<?>, Source<?>> sources = new SafeIterableMap<>();

    /**
     * Starts to listen the given {@code source} LiveData, {@code onChanged} observer will be called
     * when {@code source} value was changed.
     * <p> {@code onChanged} callback will be called only when this {@code MediatorLiveData} is active.
     * If the given LiveData is already added as a source but with a different Observer, {@link IllegalArgumentException} will be thrown.
     * @param <S> The type of data hold by {@code source} LiveData
     * @param source {@code LiveData} to listen to
     * @param onChanged The observer that will receive the events
     */
    public <S> void addSource(LiveData<S> source, Observer2<? super S> onChanged) {
        Source<S> newSource = new Source<>(source, onChanged);
        // putIfAbsent keeps the first registration, so re-adding a source leaves the map unchanged
        // even when the check below throws.
        Source<S> existing = (Source<S>) sources.putIfAbsent(source, newSource);
        // Observers are compared by identity, so an equal but distinct lambda counts as a
        // different observer.
        if (existing != null && existing.observer != onChanged) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        // Re-adding a source with the same observer does nothing.
        if (existing != null) {
            return;
        }
        // When e() is false the source is not subscribed here; h() passes every stored wrapper to
        // g later.
        if (e()) {
            newSource.source.g(newSource);
        }
    }

    @Override
    public void h() {
        for (Map.Entry<LiveData<?>, Source<?>> source: sources) {
            // The wrapper is passed on rather than the caller's observer, so the check in accept
            // applies to every delivery.
            source.getValue().source.g(source.getValue());
        }
    }

    @Override
    public void i() {
        for (Map.Entry<LiveData<?>, Source<?>> source: sources) {
            source.getValue().source.k(source.getValue());
        }
    }

    public static class Source<V> implements Observer2<V> {
        public final LiveData<V> source;
        public final Observer2<? super V> observer;
        public int lastVersion = -1;

        public Source(LiveData<V> source, final Observer2<? super V> observer) {
            this.source = source;
            this.observer = observer;
        }

        @Override
        public void accept(V v) {
            // Forwards only when the source's f differs from the last value seen, dropping repeat
            // deliveries; starting at -1 lets the first through unless f is -1.
            if (lastVersion != source.f) {
                lastVersion = source.f;
                observer.accept(v);
            }
        }
    }
}
