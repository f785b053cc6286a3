/*
 * Declares the calls that configure an ad loader across a Binder boundary. Options and listeners
 * are set per ad format, and getAdLoader returns a RemoteAdsService. Because the interface extends
 * IInterface, every method declares RemoteException, which it can throw when the remote side
 * cannot be reached.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.ads.zzaci;
import com.google.android.gms.internal.ads.zzahm;
import com.google.android.gms.internal.ads.zzum;

public interface AdLoaderInterface extends IInterface
{
    public abstract void setPublisherAdViewOptions(PublisherAdViewOptions publisherAdViewOptions)
    throws RemoteException;

    public abstract void setAdListener(AdListenerProxy adListener) throws RemoteException;

    public abstract void setNativeAdOptions(zzahm nativeAdOptions) throws RemoteException;

    /**
     * The banner listener is registered together with a size value in one call, so the two are set
     * together.
     */
    public abstract void setBannerAdListener(BannerAdListener bannerAdListener, zzum adSize)
    throws RemoteException;

    public abstract void setUnifiedAdListener(UnifiedAdListener unifiedAdListener) throws RemoteException;

    public abstract void setInstallAdListener(InstallAdListener installAdListener) throws RemoteException;

    public abstract void setContentAdOptions(zzaci contentAdOptions) throws RemoteException;

    public abstract void setCorrelator(CorrelatorProxy correlator) throws RemoteException;

    /**
     * Native listeners are keyed by adName, and each carries a separate custom-click listener
     * alongside it.
     */
    public abstract void addNativeAdListener(String adName, NativeAdListener nativeAdListener,
    OnCustomClickListener onCustomClickListener)
    throws RemoteException;

    public abstract void setContentAdListener(ContentAdListener contentAdListener) throws RemoteException;

    public abstract RemoteAdsService getAdLoader() throws RemoteException;

    public abstract void setAppInstallAdListener(AppInstallAdListener appInstallAdListener)
    throws RemoteException;

}
