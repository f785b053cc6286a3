package unnamed;

import android.content.Context;
import android.os.RemoteException;

/**
 * Stand-in for the mobile ads library's process-wide state: the settings manager once created,
 * the request configuration, the initialization status and whether initialization finished.
 */
public final class MobileAdsSettings {
    public static final Object LOCK = new Object();
    public static MobileAdsSettings instance;

    public MobileAdsSettingsManager settingsManager;
    public RequestSettings requestSettings = new RequestSettings(-1, -1, null, java.util.Collections.emptyList(), null);
    public Object initStatus;
    public boolean initialized;

    public static MobileAdsSettings getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new MobileAdsSettings();
            }
            return instance;
        }
    }

    public void notifyInitialized(Context context) {
        initialized = true;
    }

    public String getVersionString() throws RemoteException {
        return settingsManager != null ? settingsManager.getVersionString() : "";
    }
}
