package unnamed;

import androidx.lifecycle.MutableLiveData;

/** A value its owner sets, worked out again by onActivate each time an observer starts watching. */
public class ObservableHolder<T> extends MutableLiveData<T> {
    public final Runnable onActivate;

    public ObservableHolder(Runnable onActivate) {
        this.onActivate = onActivate;
    }

    @Override
    public void onActive() {
        super.onActive();
        onActivate.run();
    }
}
