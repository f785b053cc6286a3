package unnamed;

import com.opera.android.downloads.DownloadManager;
import com.opera.android.favorites.FavoriteManager;

/**
 * Makes the services that {@link AppContext} hands out but does not build itself; the
 * application sets its factory into AppContext.serviceFactory when it starts. Each service is
 * asked for once and then kept by AppContext, except installers, which are made on every call.
 */
public interface AppServiceFactory {

    RequestTypes createRequestTypes();

    ConnectivityMonitor createConnectivityMonitor();

    <T extends Installer.Options> Installer<T> createInstaller(Installer.DataCategory category);

    InstallTracker createInstallTracker();

    CrashReporter createCrashReporter();

    SyncService createSyncService();

    UpdateManager createUpdateManager();

    DownloadManager createDownloadManager();

    FavoriteManager createFavoriteManager();

    PairHolder createPairHolder();
}
