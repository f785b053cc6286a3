/*
 * Supplies rewarded video ad objects from the context and adRequest in three ways: through an
 * AdsCreator, through a local fallback loader after reporting the fallback, or through the remote
 * creator held by adLoader.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class RewardedVideoAdCreator extends AdsLoaderBase
{
    public final Context context;
    public final AdsInitializer adLoader;
    public final AdapterProvider adRequest;
    
    public RewardedVideoAdCreator(final AdsInitializer adLoader, final Context context, final AdapterProvider adRequest) {
        this.adLoader = adLoader;
        this.context = context;
        this.adRequest = adRequest;
    }
    
    @Override
    public final Object newRemoteInstance(final AdsCreator adsCreator) throws RemoteException {
        return adsCreator.createNativeAdBuilder(new RemoteObjectWrapper<>(this.context), this.adRequest, 201004000);
    }
    
    @Override
    public final Object createFallbackAd() {
        AdsInitializer.reportFallback(this.context, "rewarded_video");
        return new LightweightAdLoader();
    }
    
    @Override
    public final Object createRewardedVideoAd() throws RemoteException {
        final RemoteCreatorBase creator = this.adLoader.rewardedVideoCreator;
        RewardedVideoAdService service = null;
        try {
            final RemoteObjectWrapper wrapper = new RemoteObjectWrapper<>(this.context);
            // Returns null when no binder comes back or when the remote call or creator lookup
            // fails, so callers must handle the absence of an ad.
            final IBinder binder = ((RewardedVideoAdServiceCreator) creator.getRemoteCreatorInstance(this.context)).newRewardedVideoAd(wrapper, this.adRequest, 201004000);
            if (binder != null) {
                // queryLocalInterface returns the service object itself when it lives in this
                // process; otherwise RewardedVideoAdProxy forwards calls over the binder.
                final IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAd");
                service = localInterface instanceof RewardedVideoAdService ? (RewardedVideoAdService) localInterface : new RewardedVideoAdProxy(binder);
            }
        } catch (RemoteException | RemoteCreatorBase.RemoteCreatorException e) {
            // no remote ad is available; null is returned
        }
        return service;
    }
}
