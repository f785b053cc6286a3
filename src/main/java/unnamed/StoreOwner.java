/*
 * Factory for five view model types, chosen by exact class match, each getting the subset of
 * dependencies it needs. All dependencies arrive once in the constructor, and the same instances
 * go to every model it creates, so models from one factory share objects such as
 * fileSelectionModel and cardsStateHolder. Only FileSharingViewModel takes one more object at
 * creation, the file sharer from AppContext. Any other class throws IllegalArgumentException.
 */
package unnamed;

import android.app.Application;

public class StoreOwner implements ViewModelFactory4.Factory {

    /**
     * Used only by MediaFilesViewModel.
     */
    public final Application application;
    /**
     * Shared by four models: NearbyScreen, FileSharing, Files and NearbyController.
     */
    public final NearbyController dataSource;
    public final NearbyScreen nearbyScreen;
    /**
     * Shared by FileSharing, Files and MediaFiles, so a selection made through one is visible to
     * the others.
     */
    public final FileSelectionModel fileSelectionModel;
    public final FileSharingShortcutCreator shortcutCreator;
    public final CardsStateHolder cardsStateHolder;
    public final MediaImageLoader mediaImageLoader;
    /**
     * Passed to both FileSharingViewModel and MediaFilesViewModel.
     */
    public final ApkPackageScanner apkPackageScanner;
    public final FileSharingStats fileSharingStats;
    /**
     * Clock, stats, shortcut creator, notifications and session store go only to
     * FileSharingViewModel.
     */
    public final Clock clock;
    /**
     * Used only by MediaFilesViewModel.
     */
    public final FlagHolder2 networkManagerHolder;
    public final TransferManager fileSharingNotifications;
    public final TransferController fileSharingController;
    public final DispatcherProvider dispatchers;
    public final SessionStore sessionPersistence;

    /**
     * Parameter order differs from field order (nearbyScreen before dataSource,
     * fileSharingNotifications fourth), so positional callers must follow this list.
     */
    public StoreOwner(Application application,
                      NearbyScreen nearbyScreen,
                      NearbyController dataSource,
                      TransferManager fileSharingNotifications,
                      FileSelectionModel fileSelectionModel,
                      CardsStateHolder cardsStateHolder,
                      MediaImageLoader mediaImageLoader,
                      ApkPackageScanner apkPackageScanner,
                      FileSharingStats fileSharingStats,
                      Clock clock,
                      FlagHolder2 networkManagerHolder,
                      FileSharingShortcutCreator shortcutCreator,
                      DispatcherProvider dispatchers,
                      TransferController fileSharingController,
                      SessionStore sessionPersistence) {
        this.application = application;
        this.nearbyScreen = nearbyScreen;
        this.dataSource = dataSource;
        this.fileSharingNotifications = fileSharingNotifications;
        this.fileSelectionModel = fileSelectionModel;
        this.cardsStateHolder = cardsStateHolder;
        this.mediaImageLoader = mediaImageLoader;
        this.apkPackageScanner = apkPackageScanner;
        this.fileSharingStats = fileSharingStats;
        this.clock = clock;
        this.networkManagerHolder = networkManagerHolder;
        this.shortcutCreator = shortcutCreator;
        this.dispatchers = dispatchers;
        this.fileSharingController = fileSharingController;
        this.sessionPersistence = sessionPersistence;
    }

    @Override
    public <T extends KeyValueHolder> T create2(Class<T> modelClass) {
        // equals requires the exact class, so a subclass of a listed type is not matched and
        // reaches the exception.
        if (modelClass.equals(NearbyScreenViewModel.class)) {
            // Each unchecked cast holds because the branch builds exactly the requested class.
            return (T) new NearbyScreenViewModel(nearbyScreen, dataSource);
        } else if (modelClass.equals(FileSharingViewModel.class)) {
            // AppContext.getFileSharer() is read when this model is created, not when the factory
            // is built.
            return (T) new FileSharingViewModel(
                    dataSource,
                    fileSharingNotifications,
                    fileSelectionModel,
                    nearbyScreen,
                    shortcutCreator,
                    cardsStateHolder,
                    fileSharingStats,
                    clock,
                    AppContext.getFileSharer(),
                    fileSharingController,
                    dispatchers,
                    apkPackageScanner,
                    sessionPersistence
                    );
        } else if (modelClass.equals(FilesViewModel.class)) {
            // Gets only the selection model and data source.
            return (T) new FilesViewModel(fileSelectionModel, dataSource);
        } else if (modelClass.equals(NearbyControllerViewModel.class)) {
            // Needs just the data source.
            return (T) new NearbyControllerViewModel(dataSource);
        } else if (modelClass.equals(MediaFilesViewModel.class)) {
            // Receives the application along with loaders, scanner and network holder not given to
            // other models.
            return (T) new MediaFilesViewModel(
                    application,
                    dispatchers,
                    mediaImageLoader,
                    apkPackageScanner,
                    cardsStateHolder,
                    fileSelectionModel,
                    networkManagerHolder,
                    fileSharingController);
        }
        // Reached for every class not matched above, including null-free lookups of unrelated
        // types.
        throw new IllegalArgumentException("Unsupported ViewModel type.");
    }
}
