package unnamed;

/**
 * The view model of a screen's actions: what closes and what resets it, with the app's updater and
 * settings state that they act on.
 */
public class ActionViewModel extends KeyValueHolder {
    public final Runnable closeAction;
    public final ViewModelContract navigationHost;
    public final SettingsState sharedState;
    public final Runnable resetAction;

    public ActionViewModel(Runnable closeAction, ViewModelContract navigationHost, SettingsState sharedState,
            Runnable resetAction) {
        this.closeAction = closeAction;
        this.navigationHost = navigationHost;
        this.sharedState = sharedState;
        this.resetAction = resetAction;
    }
}
