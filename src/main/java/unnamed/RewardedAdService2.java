/*
 * Declares a binder interface for a rewarded ad. It has setters for context wrappers, settings, ad
 * unit, placement, user id, immersive mode and load options, then loading, two show variants, and
 * pause, resume and destroy. It also has queries for load and show state, metadata and adapter
 * details. Every method declares RemoteException, so callers must handle a remote side that fails
 * or has died.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzast;

public interface RewardedAdService2 extends IInterface {
    void setContext(ObjectWrapper2 context) throws RemoteException;

    void setAdContext(ObjectWrapper2 context) throws RemoteException;

    void setAdSettings(zzast settings) throws RemoteException;

    void setAdUnitId(String adUnitId) throws RemoteException;

    boolean isLoaded() throws RemoteException;

    void setAdLoadOptions(AdLoadOptions options) throws RemoteException;

    void setPlacement(String placement) throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    boolean isShowingAd() throws RemoteException;

    Bundle getAdMetadata() throws RemoteException;

    void showWithContext(ObjectWrapper2 context) throws RemoteException;

    void loadAd(AdRequestParcel request) throws RemoteException;

    void setUserId(String userId) throws RemoteException;

    void setImmersiveMode(boolean immersive) throws RemoteException;

    void setPlaybackContext(ObjectWrapper2 context) throws RemoteException;

    /**
     * Unlike showWithContext, this takes no wrapped context.
     */
    void show() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void destroy() throws RemoteException;

    AdAdapterInfo getAdapterInfo() throws RemoteException;

    void setRemoteIntListener(RemoteIntListener listener) throws RemoteException;
}
