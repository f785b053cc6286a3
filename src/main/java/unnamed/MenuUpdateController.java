package unnamed;

import androidx.lifecycle.LiveData;

/**
 * What the main menu's update and free-music rows act on: the in-app updater with its states, and
 * the actions of the free-music row.
 */
public class MenuUpdateController {
    public final ViewModelContract updater;
    public final Runnable freeMusicAction;
    public final Runnable dismissAction;

    public MenuUpdateController(ViewModelContract updater, Runnable freeMusicAction, Runnable dismissAction) {
        this.updater = updater;
        this.freeMusicAction = freeMusicAction;
        this.dismissAction = dismissAction;
    }

    public LiveData<UpdateState> getUpdateState() {
        return updater.getStates();
    }
}
