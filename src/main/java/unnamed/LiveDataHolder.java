package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A LiveData whose value its owner sets. l and update are the short names some callers use for
 * setValue; like setValue they must be called on the main thread.
 */
public class LiveDataHolder<T> extends MutableLiveData<T> {
    public LiveDataHolder() {
        super();
    }

    public LiveDataHolder(T value) {
        super(value);
    }

    public void l(T value) {
        setValue(value);
    }

    public void update(T value) {
        setValue(value);
    }
}
