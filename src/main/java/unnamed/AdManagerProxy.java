/*
 * Declares the calls of a binder interface, extending IInterface, whose method names cover ad
 * setup, loading, showing, pausing, resuming, destroying and state queries. Every method declares
 * RemoteException, as each call may cross a process boundary. Several setters have a getter that
 * uses the same parameter type.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzuj;
import com.google.android.gms.internal.ads.zzum;
import com.google.android.gms.internal.ads.zzut;
import com.google.android.gms.internal.ads.zzxr;
import com.google.android.gms.internal.ads.zzze;

public interface AdManagerProxy extends IInterface
{
    /**
     * Takes a zzze. The StatusCallback type used by setAdListenerOverride at the end is the type
     * that getAdListener returns.
     */
    void setAdListener(zzze p0) throws RemoteException;
    
    void setAdUnitId(final String p0) throws RemoteException;
    
    void stopLoading() throws RemoteException;
    
    String getMediationAdapterClassName() throws RemoteException;
    
    void setCustomRenderer(final OnPaidEventListener p0) throws RemoteException;
    
    Bundle getAdMetadata() throws RemoteException;
    
    /**
     * Takes a PurchaseListener and a string. loadRequest, further down, takes a zzuj instead and
     * returns a boolean.
     */
    void loadAd(final PurchaseListener p0, final String p1) throws RemoteException;
    
    ObjectWrapper2 getWrappedAdView() throws RemoteException;
    
    void setCustomData(final String p0) throws RemoteException;
    
    void setFullScreenContentCallback(final AdRequestParcel p0) throws RemoteException;
    
    void setVideoListener(final VideoListener p0) throws RemoteException;
    
    StatusCallback getAdListener() throws RemoteException;
    
    void setImmersiveMode(final boolean p0) throws RemoteException;
    
    AdAdapterInfo getAdTrackingInfo() throws RemoteException;
    
    /**
     * Pairs with setAppEventListener below, which takes the same RemoteInterface2 type.
     */
    RemoteInterface2 getAppEventListener() throws RemoteException;
    
    void setAdMetadataListener(final RemoteIntListener p0) throws RemoteException;
    
    String getAdUnitId() throws RemoteException;
    
    void setManualImpressionsEnabled(final boolean p0) throws RemoteException;
    
    void setRewardedVideoListener(final RemoteInterface3 p0) throws RemoteException;
    
    void destroy() throws RemoteException;
    
    void setAdClickListener(final AdClickListener p0) throws RemoteException;
    
    boolean isLoading() throws RemoteException;
    
    VideoController getVideoController() throws RemoteException;
    
    void setAdRequestOptions(final zzut p0) throws RemoteException;
    
    /**
     * setAdSize and getAdSize both use zzum, so a size can be passed in and read back with the
     * same type.
     */
    void setAdSize(final zzum p0) throws RemoteException;
    
    zzum getAdSize() throws RemoteException;
    
    void setAppEventListener(final RemoteInterface2 p0) throws RemoteException;
    
    void setAdInfoParcel(final zzxr p0) throws RemoteException;
    
    void setAdImpressionListener(final AdImpressionListener p0) throws RemoteException;
    
    void pause() throws RemoteException;
    
    void resume() throws RemoteException;
    
    String getMediationAdapterId() throws RemoteException;
    
    void showInterstitial() throws RemoteException;
    
    void resetAd() throws RemoteException;
    
    /**
     * Unlike loadAd, this returns a boolean result to the caller across the binder.
     */
    boolean loadRequest(final zzuj p0) throws RemoteException;
    
    boolean isReady() throws RemoteException;
    
    void setOnInitializationListener(final InitializationListener p0) throws RemoteException;
    
    void setAdListenerOverride(final StatusCallback p0) throws RemoteException;
}
