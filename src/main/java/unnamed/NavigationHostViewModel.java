package unnamed;

/**
 * The view model of the screen that hosts the navigation bar: it holds the host's updater, whose
 * states the bar's buttons follow.
 */
public class NavigationHostViewModel extends KeyValueHolder {
    public final ViewModelContract navigationHost;

    public NavigationHostViewModel(ViewModelContract navigationHost) {
        this.navigationHost = navigationHost;
    }
}
