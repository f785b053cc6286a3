/*
 * Passes each received native ad on to a load listener reached through the stored marker, after
 * wrapping the ad in NativeAdWrapper and AbstractAdViewAdapter.a.
 */
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdListenerAdapter extends NativeAdCallbackStub {
    public final LegacyBase.Marker listener;

    public AdListenerAdapter(LegacyBase.Marker listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onNativeAdReceived(NativeAdHandle ad) {
        LegacyBase.Marker marker = this.listener;
        NativeAdWrapper adapted = new NativeAdWrapper(ad);
        // The marker must be an AbstractAdViewAdapter.e and its b field a NativeAdLoadListener, or
        // these casts throw ClassCastException.
        AbstractAdViewAdapter.e e = (AbstractAdViewAdapter.e)marker;
        ((NativeAdLoadListener)e.b).onNativeAdLoaded(e.a, new AbstractAdViewAdapter.a(adapted));
    }
}
