/*
 * Three overrides each produce a native ad view delegate for a content FrameLayout and an overlay
 * FrameLayout. One uses a supplied AdsCreator, one builds the delegate from a binder returned by
 * the remote creator, and the fallback reports that it was used and returns an EmptyAdListener.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.widget.FrameLayout;

public final class NativeAdViewFactory extends AdsLoaderBase {
    public final FrameLayout contentView;
    public final Context context;

    public final FrameLayout overlayView;
    public final AdsInitializer adLoader;

    public NativeAdViewFactory(
            AdsInitializer adLoader, FrameLayout contentView, FrameLayout overlayView, Context context){
        this.adLoader = adLoader;
        this.contentView = contentView;
        this.overlayView = overlayView;
        this.context = context;
    }

    @Override
    public final Object createFromCreator(AdsCreator cg) throws RemoteException {
        return cg.createNativeAdDelegate(new ObjectWrapper<>(contentView), new ObjectWrapper<>(overlayView));
    }

    @Override
    public final Object createFallback() {
        AdsInitializer.reportFallback(context, "native_ad_view_delegate");
        return new EmptyAdListener();
    }

    @Override
    public final Object createFromRemote() throws RemoteException {
        RemoteObjectCreator creator = this.adLoader.delegateCreator;
        NativeAdViewDelegate delegate = null;
        try {
            // The context and both layouts are wrapped in ObjectWrapper for the remote creator
            // call.
            ObjectWrapper contextWrapper = new ObjectWrapper<>(context);
            ObjectWrapper contentWrapper = new ObjectWrapper<>(contentView);
            ObjectWrapper overlayWrapper = new ObjectWrapper<>(overlayView);
            IBinder binder = ((NativeAdViewDelegateCreator) creator.getRemoteCreator(context))
                    .newNativeAdViewDelegate(contextWrapper, contentWrapper, overlayWrapper, 201004000);
            if (binder != null) {
                // If the binder belongs to this process, queryLocalInterface returns the local
                // implementation, which is used directly; otherwise a proxy wraps the binder.
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
                delegate = localInterface instanceof NativeAdViewDelegate
                        ? (NativeAdViewDelegate) localInterface
                        : new NativeAdViewDelegateProxy(binder);
            }
        } catch (RemoteException | RemoteObjectCreator.CreatorException e) {
            // Creation failed; no delegate is returned.
        }
        // Null when the creator returns no binder or when creation throws either caught exception.
        return delegate;
    }
}
