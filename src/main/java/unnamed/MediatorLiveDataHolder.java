package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * A live value that can also follow other live values: {@link #m} adds a source whose changes go
 * to the given observer while this value is observed, and {@link #l} sets the value.
 */
public class MediatorLiveDataHolder<T> extends MediatorLiveData<T> {

    public void l(T value) {
        setValue(value);
    }

    public <S> void m(LiveData<S> source, Observer<? super S> onChanged) {
        addSource(source, onChanged);
    }
}
