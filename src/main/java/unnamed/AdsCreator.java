/*
 * Binder interface for a remote factory that builds ad managers, an ad loader, rewarded and native
 * ad objects, and the settings manager. Every method takes a wrapped object first, and several
 * also take an AdapterFactory and an int version, which are passed through to the remote side.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzum;

public interface AdsCreator extends IInterface {
    AdManagerProxy createBannerAdManager(ObjectWrapper2 wrapper, zzum adSize, String adUnitId, AdapterFactory adapterFactory, int version) throws RemoteException;

    AdManagerProxy createInterstitialAdManager(ObjectWrapper2 wrapper, zzum adSize, String adUnitId, AdapterFactory adapterFactory, int version) throws RemoteException;

    /**
     * Unlike the banner and interstitial variants, takes no AdapterFactory.
     */
    AdManagerProxy createSearchAdManager(ObjectWrapper2 wrapper, zzum adSize, String adUnitId, int version) throws RemoteException;

    AdLoaderInterface createAdLoader(ObjectWrapper2 wrapper, String adUnitId, AdapterFactory adapterFactory, int version) throws RemoteException;

    RewardedVideoProxy createRewardedVideoManager(ObjectWrapper2 wrapper) throws RemoteException;

    RewardedAdService2 createNativeAdBuilder(ObjectWrapper2 wrapper, AdapterFactory adapterFactory, int version) throws RemoteException;

    NativeAdService createNativeAdDelegate(ObjectWrapper2 wrapper, ObjectWrapper2 otherWrapper) throws RemoteException;

    /**
     * MobileAdsSettingsProvider.fromCreator calls this with its context wrapped in a WrappedObject
     * and the same fixed version number it uses on its loader path.
     */
    MobileAdsSettingsManager getMobileAdsSettingsManager(ObjectWrapper2 wrapper, int version) throws RemoteException;
}
