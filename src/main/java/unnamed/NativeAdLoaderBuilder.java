/*
 * Creates a native-ad loader builder for one ad unit in one of three ways. createLocal asks a
 * given AdsCreator. createRemote gets a binder from the loader's dynamic remote creator and turns
 * it into a builder. createFallback reports the fallback and returns a stub builder.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class NativeAdLoaderBuilder extends AdsLoaderBase {

    public final AdsInitializer loader;
    public final Context context;
    public final String adUnitId;
    public final DateRange adRequest;

    public NativeAdLoaderBuilder(AdsInitializer loader, Context context, String adUnitId, DateRange adRequest) {
        this.loader = loader;
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
    }

    @Override
    public final Object createLocal(AdsCreator adsCreator) throws RemoteException {
        Context context = this.context;
        return adsCreator.createAdLoader(new ObjectWrapper<>(context), this.adUnitId, this.adRequest, 201004000);
    }

    @Override
    public final Object createFallback() {
        // The label native_ad identifies which kind of loader fell back in the report.
        AdsInitializer.reportFallback(this.context, "native_ad");
        return new StubAdLoaderBuilder();
    }

    @Override
    public final Object createRemote() throws RemoteException {
        DynamicCreator creator = this.loader.remoteCreator;
        Context context = this.context;
        String adUnitId = this.adUnitId;
        DateRange adRequest = this.adRequest;
        AdLoaderBuilder builder = null;
        try {
            ObjectWrapper wrappedContext = new ObjectWrapper<>(context);
            IBinder binder = ((AdLoaderBuilderCreator) creator.getCreator(context)).newAdLoaderBuilder(wrappedContext, adUnitId, adRequest, 201004000);
            // A null binder leaves builder null, the same result as a failed creator.
            if (binder != null) {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
                // queryLocalInterface returns the in-process object when the binder lives in this
                // process, so it is used directly; otherwise the binder is wrapped in a proxy that
                // makes cross-process calls.
                builder = localInterface instanceof AdLoaderBuilder ? (AdLoaderBuilder) localInterface : new AdLoaderBuilderProxy(binder);
            }
        } catch (RemoteException | DynamicCreator.CreatorException e) {
            // The builder stays null when the remote creator fails.
        }
        return builder;
    }
}
