/*
 * Stands in for the ad loader builder: every setter and loadAd take their arguments and return
 * without doing anything, except setCallback, which keeps the callback in listener.
 * getAdLoaderBuilderVersion builds a new PlayerHolder around this stub on each call, so callers
 * never share one holder.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.ads.zzaci;
import com.google.android.gms.internal.ads.zzahm;
import com.google.android.gms.internal.ads.zzum;

public final class AdViewStub extends AdLoaderBuilderStub {

    /**
     * Last callback passed to setCallback; null until then, and each later call replaces it.
     */
    public StatusCallback listener;

    @Override
    public final void setPublisherAdViewOptions(PublisherAdViewOptions publisherAdViewOptions) throws RemoteException {
    }

    @Override
    public final void setCallback(StatusCallback adClickedListener) throws RemoteException {
        this.listener = adClickedListener;
    }

    @Override
    public final void setNativeAdOptions(zzahm options) throws RemoteException {
    }

    @Override
    public final void loadAd(AdLoadListener iAdLoadListener, zzum size) throws RemoteException {
    }

    @Override
    public final void setOnContentAdLoadedListener(ContentAdLoadedListener onContentAdLoadedListener) throws RemoteException {
    }

    @Override
    public final void setOnAdFailedListener(AdFailedListener onAdFailedListener) throws RemoteException {
    }

    @Override
    public final void setContentAdOptions(zzaci options) throws RemoteException {
    }

    @Override
    public final void setAdListener(AdEventListener adListener) throws RemoteException {
    }

    @Override
    public final void addNativeAdListener(String str, AppInstallAdLoadedListener onAppInstallAdLoadedListener, CustomTemplateAdLoadedListener onCustomTemplateAdLoadedListener) throws RemoteException {
    }

    @Override
    public final void setAdClickListener(IAdClickListener adClickedListener) throws RemoteException {
    }

    @Override
    public final RemoteAdsService getAdLoaderBuilderVersion() throws RemoteException {
        // A new holder per call, bound to this stub with null as its second argument.
        return new PlayerHolder(this, null);
    }

    @Override
    public final void setAdImpressionListener(AdImpressionListener adImpressionListener) throws RemoteException {
    }
}
