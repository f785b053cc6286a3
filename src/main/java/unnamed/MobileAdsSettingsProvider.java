/*
 * Supplies the mobile ads settings manager to AdsLoaderBase in three ways: from an AdsCreator,
 * straight from the initializer's client loader, or as a no-op fallback that is also reported
 * under mobile_ads_settings. The two remote paths wrap the same context and send the same version
 * number.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class MobileAdsSettingsProvider extends AdsLoaderBase {
    public final AdsInitializer initializer;
    public final Context context;

    public MobileAdsSettingsProvider(AdsInitializer adsInitializer, Context context) {
        super();
        this.initializer = adsInitializer;
        this.context = context;
    }

    @Override
    public final Object fromCreator(AdsCreator adsCreator) throws RemoteException {
        return adsCreator.getMobileAdsSettingsManager(new WrappedObject<>(this.context), 201004000);
    }

    @Override
    public final Object createFallback() {
        AdsInitializer.reportFallback(this.context, "mobile_ads_settings");
        return new NoOpMobileAdsSettings();
    }

    @Override
    public final Object fromLoader() throws RemoteException {
        AdsClientLoader loader = this.initializer.clientLoader;
        Context context = this.context;
        if (loader == null) {
            throw null;
        }
        try {
            // Asks the loaded client for the raw settings manager binder.
            IBinder binder = ((AdsClientInterface) loader.getClient(context)).getSettingsManagerBinder(new WrappedObject<>(context), 201004000);
            // A null binder gives null here, not the fallback object.
            if (binder == null) {
                return null;
            }
            // A local interface means the binder lives in this process and is used directly;
            // otherwise a proxy is built around the remote binder.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
            if (queryLocalInterface instanceof MobileAdsSettingsManager) {
                return (MobileAdsSettingsManager) queryLocalInterface;
            }
            return new MobileAdsSettingsProxy(binder);
        } catch (RemoteException | AdsClientLoader.LoadException unused) {
        }
        return null;
    }
}
