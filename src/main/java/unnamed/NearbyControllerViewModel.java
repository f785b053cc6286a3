package unnamed;

import androidx.lifecycle.MediatorLiveData;

/**
 * View model that gives the screens of the nearby sharing flow the one nearby session they share.
 */
public class NearbyControllerViewModel extends KeyValueHolder {
    public final NearbyController controller;

    public NearbyControllerViewModel(NearbyController controller) {
        this.controller = controller;
    }

    /** Passes the fired timeout on to the screen's result. */
    public static void forwardTimeout(MediatorLiveData<Void> result, Void value) {
        result.setValue(value);
    }

    /** Drops the pending timeout once the connection attempt is no longer in progress. */
    public static void cancelTimeout(Runnable timeoutTask, NearbyController.ConnectionState state) {
        if (!NearbyController.ConnectionState.isInProgress(state)) {
            MainThread.mainHandler.removeCallbacks(timeoutTask);
        }
    }
}
