/*
 * Declares the operations of a binder-facing mobile ads settings service: app id, app volume and
 * mute state, user agent, adapter setup and listing, event and metadata listeners, initialization,
 * version string, ad loading and request configuration. Because it extends IInterface, a call may
 * cross a process boundary, so each method declares RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaha;
import com.google.android.gms.internal.ads.zzyy;

import java.util.List;

public interface MobileAdsSettingsManager extends IInterface {
    void setAppId(String appId) throws RemoteException;

    float getAppVolume() throws RemoteException;

    void setAppVolume(float volume) throws RemoteException;

    void setAppMuted(boolean muted) throws RemoteException;

    boolean isAppMuted() throws RemoteException;

    void setUserAgent(String userAgent) throws RemoteException;

    void initializeAdapter(String adapter, ObjectWrapper2 listener) throws RemoteException;

    List<zzaha> getAdapterInfos() throws RemoteException;

    void setAppEventListener(AdsCallback appEventListener) throws RemoteException;

    void setAdMetadataListener(VideoOptions adMetadataListener) throws RemoteException;

    void initialize() throws RemoteException;

    String getVersionString() throws RemoteException;

    void loadAd(ObjectWrapper2 consumer, String appId) throws RemoteException;

    void setRequestConfiguration(zzyy consumer) throws RemoteException;
}
