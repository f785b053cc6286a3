package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * State shared by the navigation bar's view models: whether a browsing session is active (HOME is
 * shown while it is, SEARCH once it is false).
 */
public class SharedViewModel extends KeyValueHolder {
    public final MutableLiveData<Boolean> active = new MutableLiveData<>();
}
