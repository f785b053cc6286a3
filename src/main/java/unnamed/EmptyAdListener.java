/*
 * An AdListenerStub whose callbacks all do nothing, for places that require a listener but have no
 * ad events to handle. getAdView returns null for any ad unit id, so callers must cope with a
 * missing view.
 */
package unnamed;

import android.os.RemoteException;

public final class EmptyAdListener extends AdListenerStub {
    @Override
    public final void onAdImpression(ObjectWrapper2 adWrapper) {
    }

    @Override
    public final ObjectWrapper2 getAdView(String adUnitId) throws RemoteException {
        return null;
    }

    @Override
    public final synchronized void setAdView(ObjectWrapper2 adWrapper) {
    }

    @Override
    public final void destroy() throws RemoteException {
    }

    @Override
    public final void onAdLoaded(ObjectWrapper2 adWrapper) throws RemoteException {
    }

    @Override
    public final void onAdOpened(ObjectWrapper2 adWrapper) {
    }

    @Override
    public final void onAppEvent(String name, ObjectWrapper2 info) throws RemoteException {
    }

    @Override
    public final void onAdMetadata(AdCallback ac) {
    }

    @Override
    public final void onAdClosed(ObjectWrapper2 adWrapper, int value) {
    }
}
