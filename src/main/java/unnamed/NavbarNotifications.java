package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Notifications shown over the back and forward buttons, and what tapping each one runs; a null
 * value means none is shown.
 */
public class NavbarNotifications {
    public final MutableLiveData<ValueHolder2> BACK_ALLOWED = new MutableLiveData<>();
    public final MutableLiveData<ValueHolder2> FORWARD_ALLOWED = new MutableLiveData<>();
    public Runnable BACK_ACTION;
    public Runnable FORWARD_ACTION;
}
