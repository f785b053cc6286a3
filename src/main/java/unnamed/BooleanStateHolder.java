/*
 * Holds an observable boolean that starts false. setState pushes each value through
 * LiveData.setValue, so it must run on the main thread.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

public final class BooleanStateHolder extends KeyValueHolder {
    public final MutableLiveData<Boolean> state = new MutableLiveData<>(Boolean.FALSE);

    public final void setState(boolean state) {
        this.state.setValue(state);
    }
}
