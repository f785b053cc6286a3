/*
 * Mediation callback object that records the native ad mapping an adapter loads and forwards the
 * load event to the stored ad event listener. onNativeAdLoaded must run on the main UI thread. It
 * keeps the new mapping, clears any content mapping, and logs a failed remote call as a warning
 * instead of throwing.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.os.RemoteException;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;

public final class NativeAdLoadListener implements MediationBannerCallbacks, MediationInterstitialCallbacks, MediationNativeCallbacks {
    public final AdEventListener adViewer;
    public NativeContentMapping mediationListener;
    public NativeAdMapping listener;
    public NativeCustomAd adMetadata;

    public NativeAdLoadListener(final AdEventListener adViewer) {
        this.adViewer = adViewer;
    }

    public static void ensureNotAdMob(final MediationNativeAdapter adapter, final NativeContentMapping mediationListener, final NativeAdMapping listener) {
        if (adapter instanceof AdMobAdapter) {
            return;
        }
        final Object lock = new Object();
        new AdOptionsBuilder();
        synchronized (lock) {
            return;
        }
    }

    public final void onNativeAdLoaded(final MediationNativeAdapter mediationNativeAdapter, final NativeAdMapping listener) {
        // Throws if called off the main thread, before any field is changed.
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        this.listener = listener;
        // The content mapping is cleared so that only the native mapping just loaded is current.
        this.mediationListener = null;
        ensureNotAdMob(mediationNativeAdapter, null, this.listener);
        try {
            this.adViewer.onAdLoaded();
        }
        catch (RemoteException cause) {
            Logger5.warn("#007 Could not call remote method.", cause);
        }
    }
}
