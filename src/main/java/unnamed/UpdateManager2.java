/*
 * Exposes update availability as LiveData: it starts as UNKNOWN and, on each UpdateController
 * notification, re-reads the controller's info to choose UPDATE_AVAILABLE or UPDATE_NOT_AVAILABLE.
 * Opening the update screen is gated on that state, while the reset, dismiss and pause hooks do
 * nothing.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.opera.android.update.UpdateRequestedEvent;

public class UpdateManager2 implements ViewModelContract {

    public final MutableLiveData<UpdateState> updateState = new MutableLiveData<>();

    public UpdateManager2() {
        this.updateState.setValue(UpdateState.UNKNOWN);
        // The listener ignores its argument and uses setValue, so notifications must arrive on the
        // main thread.
        UpdateController.getInstance().addListener(s -> {
            this.updateState.setValue(UpdateController.getInstance().getInfo().isUpdateAvailable()
                    ? UpdateState.UPDATE_AVAILABLE
                    : UpdateState.UPDATE_NOT_AVAILABLE);
        });
    }

    @Override
    public LiveData<UpdateState> getStates() {
        return updateState;
    }

    @Override
    public void reset() { }

    @Override
    public void dismiss() { }

    @Override
    public void pause() { }

    @Override
    public boolean canShow() {
        // Always false, whatever the state.
        return false;
    }

    @Override
    public void setLoading(boolean value) {
        AppUtils.openUpdateInfo(value);
    }

    @Override
    public boolean isExpanded() {
        return updateState.getValue() == UpdateState.UPDATE_AVAILABLE;
    }

    @Override
    public void setOnChangeListener(ActivityHost activity) {
        // Does nothing until an update is known to be available; otherwise posts an
        // UpdateRequestedEvent before opening the update info.
        if (isExpanded()) {
            EventBus.post(
                    new UpdateRequestedEvent(UpdateRequestedEvent.Source.DYNAMIC_CONTENT_CHANNEL));
            AppUtils.openUpdateInfo(true);
        }
    }

    @Override
    public void setSize(int change, int image) {
        ScrollHelper.onAnimationStep(this, change, image);
    }
}
