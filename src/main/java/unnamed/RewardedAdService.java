/*
 * Binder interface for a remote ad adapter. Through it a caller initializes the adapter, loads app
 * open, banner, interstitial, native or rewarded ads, and queries load and ready state. It also
 * reads info and the video controller, sets extras and a user id, and destroys the adapter. Each
 * method declares RemoteException for a failed remote call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaoj;
import com.google.android.gms.internal.ads.zzuj;
import com.google.android.gms.internal.ads.zzum;

public interface RewardedAdService extends IInterface {
    void destroy(ObjectWrapper2 objectWrapper) throws RemoteException;

    zzaoj getInfo() throws RemoteException;

    zzaoj getMediationInfo() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    /**
     * Takes two bundles and a config together with the wrapped object, a name and an engine.
     */
    void initialize(ObjectWrapper2 objectWrapper, String name, Bundle bundle, Bundle extras, zzum config,
                    ProtoEngine engine) throws RemoteException;

    /**
     * Load and ready state are both queried per wrapped object.
     */
    boolean isLoaded(ObjectWrapper2 objectWrapper) throws RemoteException;

    boolean isReady(ObjectWrapper2 objectWrapper) throws RemoteException;

    void loadAppOpenAd(String id, String data, zzuj request, ObjectWrapper2 objectWrapper, FullScreenCallback fullScreenCallback, AdEventListener adEventListener) throws RemoteException;

    void loadBannerAd(String id, String data, zzuj request, ObjectWrapper2 objectWrapper, RemoteResultCallback remoteResultCallback, AdEventListener adEventListener) throws RemoteException;

    void loadInterstitialAd(String id, String data, zzuj request, ObjectWrapper2 objectWrapper, FullScreenCallback fullScreenCallback, AdEventListener adEventListener) throws RemoteException;

    /**
     * Among the load methods only native loading also takes a zzum config, like initialize.
     */
    void loadNativeAd(String id, String data, zzuj request, ObjectWrapper2 objectWrapper, ServiceStub serviceStub, AdEventListener adEventListener, zzum config) throws RemoteException;

    void loadRewardedAd(String id, String data, zzuj request, ObjectWrapper2 objectWrapper, EventService eventService, AdEventListener adEventListener) throws RemoteException;

    void setExtras(String[] keys, Bundle[] bundles) throws RemoteException;

    void setUserId(String userId) throws RemoteException;
}
