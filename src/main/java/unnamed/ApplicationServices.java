/*
 * Builds the app-wide services, one new object for each create call, with the update and download
 * managers and the favorites holder drawing on the stored context. The connectivity monitor passes
 * network events to a captive portal check through PortalCheckDelegate. The sync service is a
 * SyncEvents registered on EventBus, which forwards each status event to its own listener list.
 */
package unnamed;

import android.content.Context;
import com.opera.android.downloads.DownloadManager;
import com.opera.android.favorites.FavoriteManager;
import com.opera.android.network.NetworkManagerApi17;
import com.opera.android.network.captive_portal.LegacyConnectivityCheck;
import com.opera.android.sync.SyncStatusEvent;

/**
 * The application's service factory: makes each service AppContext hands out from the classes
 * that implement it. Installers exist only for the data categories that have one; the others get
 * null.
 */
public class ApplicationServices implements AppServiceFactory {
    public final Context context;

    public ApplicationServices(Context context) {
        this.context = context;
    }

    @Override
    public RequestTypes createRequestTypes() {
        return new NetworkClient(new SupportProvider());
    }

    @Override
    public ConnectivityMonitor createConnectivityMonitor() {
        return new NetworkManagerApi17(new PortalCheckDelegate(new LegacyConnectivityCheck()));
    }

    @Override
    public <T extends Installer.Options> Installer<T> createInstaller(Installer.DataCategory category) {
        // Held as the raw Installer type so that each concrete loader can be returned as
        // Installer<T> for whatever option type the caller asks for.
        Installer installer;
        switch (category) {
            case SETTINGS:
                installer = new SettingsLoader();
                break;
            case SEARCH_ENGINES:
                installer = new SearchEngineLoader();
                break;
            case BREAM_BOOKMARKS:
                installer = new BookmarkController();
                break;
            case SAVED_PAGES_FILES:
                installer = new SavedPageRelocator();
                break;
            case COMPRESSION_MODE_AUTO:
                installer = new SettingsResetCompression();
                break;
            case TABS:
                installer = new LegacyStateLoader();
                break;
            // Callers must expect null here for any category outside the six above.
            default:
                installer = null;
        }
        return installer;
    }

    @Override
    public InstallTracker createInstallTracker() {
        // An anonymous subclass with no overrides, so the tracker has only what InstallTracker
        // itself provides.
        return new InstallTracker() {
        };
    }

    @Override
    public CrashReporter createCrashReporter() {
        return new CrashReporter();
    }

    @Override
    public SyncService createSyncService() {
        SyncEvents syncEvents = new SyncEvents();
        // Registration is what routes events to onSyncStatus; each call registers another
        // instance, so two calls give two separate listener lists.
        EventBus.register(syncEvents);
        return syncEvents;
    }

    @Override
    public UpdateManager createUpdateManager() {
        // Update state is kept in a private preferences file named by the IN_APP_UPDATE setting
        // key.
        return new UpdateManager(context.getSharedPreferences(DiscoverSettingsKey.IN_APP_UPDATE.prefName, Context.MODE_PRIVATE));
    }

    @Override
    public DownloadManager createDownloadManager() {
        return new DownloadManager(context);
    }

    @Override
    public FavoriteManager createFavoriteManager() {
        return new SavedPageHolder(context.getResources());
    }

    @Override
    public PairHolder createPairHolder() {
        return new PairHolder();
    }

    /**
     * Hands each network snapshot to the captive portal check, and rechecks when a request finds
     * the network offline.
     */
    public static class PortalCheckDelegate implements NetworkDelegate {
        public final LegacyConnectivityCheck check;

        public PortalCheckDelegate(LegacyConnectivityCheck check) {
            this.check = check;
        }

        @Override
        public void onNetworkInfo(ConnectivityMonitor.DeviceInfo info) {
            check.onNetworkChanged(info);
        }

        @Override
        public void notifyOffline() {
            // A request found the network offline, so the portal check is run again instead of
            // waiting for the next network change.
            check.recheck();
        }
    }

    /**
     * Passes every sync status event on to the listeners of its sync events.
     */
    public static class SyncEvents implements SyncService {
        public final ListenerList<Listener> listeners = new ListenerList<>();

        @Override
        public ListenerList<Listener> getSyncEvents() {
            return listeners;
        }

        @RuntimeMethodAnnotation
        public void onSyncStatus(SyncStatusEvent event) {
            // Each status event is delivered to every registered listener.
            for (Listener listener : listeners) {
                listener.onSyncStatusChanged(event);
            }
        }
    }
}
