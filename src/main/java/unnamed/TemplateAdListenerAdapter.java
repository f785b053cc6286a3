/*
 * Forwards a loaded custom template ad, once wrapped, together with its template id to the
 * adViewer of the NativeAdLoadListener read from field b of the listener. A RemoteException from
 * that call is logged and not rethrown.
 */
package unnamed;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class TemplateAdListenerAdapter extends OnCustomClickListenerStub {

    public final Callbacks.ResultCallback listener;

    public TemplateAdListenerAdapter(Callbacks.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onCustomTemplateAdLoaded(TokenService ad, String templateId) {
        // listener must be an AbstractAdViewAdapter.e, or this cast throws ClassCastException.
        NativeAdLoadListener loadListener = (NativeAdLoadListener) ((AbstractAdViewAdapter.e) listener).b;
        CustomTemplateAdWrapper wrappedAd = CustomTemplateAdWrapper.wrap(ad);

        if (loadListener == null) {
            // throw null raises a NullPointerException, which happens after the ad has already
            // been wrapped.
            throw null;
        }
        try {
            loadListener.adViewer.onCustomTemplateAdLoaded(wrappedAd.nativeAd, templateId);
        } catch (RemoteException e) {
            DeviceUtils.logError("#007 Could not call remote method.", e);
            return;
        }
    }
}
