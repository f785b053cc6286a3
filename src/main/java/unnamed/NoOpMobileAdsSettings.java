/*
 * Answers the ads settings calls with fixed values, volume 1.0, not muted and an empty status
 * list, while the setters, registration, configuration and event calls do nothing. The only state
 * is the listener from setListener. initialize logs a message and then posts an InitRunnable built
 * with this object to AdsUtil.handler instead of doing any work itself.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaha;
import com.google.android.gms.internal.ads.zzyy;

import java.util.Collections;
import java.util.List;

/** Mobile ads settings manager that does nothing; initialize() only reports that it could not be created. */
public final class NoOpMobileAdsSettings extends AdsSettingsStub {
    /**
     * Null until setListener is called; it lives on the object handed to the posted InitRunnable.
     */
    public AdsCallback listener;

    @Override
    public final float getAppVolume() throws RemoteException {
        // Reports full volume whatever setAppVolume was given, since that call stores nothing.
        return 1.0f;
    }

    @Override
    public final List<zzaha> getStatuses() throws RemoteException {
        return Collections.emptyList();
    }

    @Override
    public final void initialize() throws RemoteException {
        Logger5.log(
                "The initialization is not processed because MobileAdsSettingsManager is not created successfully.");
        AdsUtil.handler.post(new InitRunnable(this));
    }

    @Override
    public final void setAppId(String appId) throws RemoteException {}

    @Override
    public final void registerApp(ObjectWrapper2 appContext, String appId) throws RemoteException {}

    @Override
    public final void setListener(AdsCallback listener) throws RemoteException {
        this.listener = listener;
    }

    @Override
    public final void reportEvent(String event) throws RemoteException {}

    @Override
    public final void setAppVolume(float appVolume) throws RemoteException {}

    @Override
    public final void setOptions(AdsOptions options) throws RemoteException {}

    @Override
    public final boolean isAppMuted() throws RemoteException {
        // setAppMuted keeps nothing, so this stays false.
        return false;
    }

    @Override
    public final String getVersion() {
        return "";
    }

    @Override
    public final void configure(String configPackagePath, ObjectWrapper2 iObjectWrapper) throws RemoteException {}

    @Override
    public final void setAppMuted(boolean muteAudio) throws RemoteException {}

    @Override
    public final void setConfiguration(zzyy settings) throws RemoteException {}
}
