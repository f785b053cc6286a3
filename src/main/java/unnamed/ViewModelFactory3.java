/*
 * Builds view models by exact class match, handing each the dependencies given to this factory's
 * constructor. A SharedViewModel is made lazily and passed both to NavigationButtonsViewModel and
 * to direct requests, so those callers share one instance per factory; every other request yields
 * a new object. An unlisted class, including a subclass of a listed one, throws
 * IllegalArgumentException.
 */
package unnamed;

import android.view.View;

public class ViewModelFactory3 implements ViewModelFactory4.Factory {

    public final ViewModelContract navigationHost;

    public final NavigationBarState tabPermissions;
    public final CustomButtonPrefs sessionState;
    public final ActionPolicy updateSource;
    public final NavbarActionMapping returnCounter;
    public final Runnable closeAction;
    public final Runnable resetAction;
    public final NavbarNotifications sessionHandler;
    public final ResultCallback<View> anchorCallback;
    public final WelcomeMessagesConfig pageStore;
    public final DataSavingsText navigationStore;
    public final DynamicConfigStatusBarItems tabStore;
    public final RecentItemStore recentItemStore;
    public final StatisticsModel uiStore;
    public final UserProfileStorage userProfileStorage;

    /**
     * Null until the first request that needs it, then reused by both branches that use it.
     */
    public SharedViewModel lazyViewModel;

    public ViewModelFactory3(
            ViewModelContract navigationHost,
            NavigationBarState tabPermissions,
            CustomButtonPrefs sessionState,
            ActionPolicy updateSource,
            NavbarActionMapping returnCounter,
            Runnable closeAction,
            Runnable resetAction,
            NavbarNotifications sessionHandler,
            ResultCallback<View> anchorCallback,
            WelcomeMessagesConfig pageStore,
            DataSavingsText navigationStore,
            DynamicConfigStatusBarItems tabStore,
            RecentItemStore recentItemStore,
            StatisticsModel uiStore,
            UserProfileStorage userProfileStorage) {
        // Every argument is stored as given; nothing is checked for null.
        this.navigationHost = navigationHost;
        this.tabPermissions = tabPermissions;
        this.sessionState = sessionState;
        this.updateSource = updateSource;
        this.returnCounter = returnCounter;
        this.closeAction = closeAction;
        this.resetAction = resetAction;
        this.sessionHandler = sessionHandler;
        this.anchorCallback = anchorCallback;
        this.pageStore = pageStore;
        this.navigationStore = navigationStore;
        this.tabStore = tabStore;
        this.recentItemStore = recentItemStore;
        this.uiStore = uiStore;
        this.userProfileStorage = userProfileStorage;
    }

    @Override
    public <T extends KeyValueHolder> T create2(Class<T> modelClass) {
        // equals rather than isAssignableFrom, so only the exact class matches.
        if (modelClass.equals(NavigationHostViewModel.class)) {
            //noinspection unchecked
            return (T) new NavigationHostViewModel(navigationHost);
        }
        if (modelClass.equals(NavigationButtonsViewModel.class)) {
            // Same lazy check as the SharedViewModel branch, so a later direct request returns
            // this very instance.
            if (lazyViewModel == null) {
                lazyViewModel = new SharedViewModel();
            }
            //noinspection unchecked
            return (T) new NavigationButtonsViewModel(navigationHost,
                    tabPermissions,
                    sessionState,
                    updateSource,
                    returnCounter,
                    lazyViewModel,
                    sessionHandler);
        }
        if (modelClass.equals(SharedViewModel.class)) {
            if (lazyViewModel == null) {
                lazyViewModel = new SharedViewModel();
            }
            return (T) lazyViewModel;
        }
        // Unlike the other branches, two of its arguments come from AppContext at creation time
        // rather than from stored fields.
        if (modelClass.equals(ActionViewModel.class)) {
            //noinspection unchecked
            return (T) new ActionViewModel(closeAction,
                    AppContext.getViewModelContract(),
                    AppContext.getState(),
                    resetAction);
        }
        // Receives seven stored fields; their order here must match that constructor's parameters.
        if (modelClass.equals(StatusBarItemsViewModel.class)) {
            //noinspection unchecked
            return (T) new StatusBarItemsViewModel(pageStore, tabStore, navigationStore, anchorCallback, userProfileStorage, recentItemStore, uiStore);
        }
        // Shares recentItemStore and uiStore with StatusBarItemsViewModel.
        if (modelClass.equals(StatusBarViewModel.class)) {
            //noinspection unchecked
            return (T) new StatusBarViewModel(recentItemStore, uiStore);
        }
        // Reached for any class not matched above; the exception carries no message.
        throw new IllegalArgumentException();
    }
}
