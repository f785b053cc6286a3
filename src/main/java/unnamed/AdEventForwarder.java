/*
 * Receives ad lifecycle callbacks through the AdListenerStub overrides and passes some of them on
 * to an AdEventListener. Closed, failed-to-load, opened, clicked, loaded, video-started, rewarded
 * and video-paused events are forwarded, each time wrapping the same AdWrapper in a new
 * WrappedObject. Every other callback has an empty body and is dropped. Each forwarding method
 * reads adListener once into a local and does nothing when it is null, so a forwarder built with a
 * null listener swallows every event.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzatc;

public final class AdEventForwarder extends AdListenerStub {
    /**
     * Sent as the first argument of every forwarded notification, inside a fresh WrappedObject
     * each time, so listeners see distinct wrapper objects around one shared ad.
     */
    public final AdWrapperObject AdWrapper;
    public final AdEventListener adListener;

    public AdEventForwarder(AdWrapperObject wrapper, AdEventListener listener) {
        this.AdWrapper = wrapper;
        this.adListener = listener;
    }

    @Override
    public final void onAdClosed() throws RemoteException {
        AdEventListener listener = this.adListener;
        if (listener != null) {
            listener.notifyAdClosed(new WrappedObject<>(this.AdWrapper));
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) throws RemoteException {
        AdEventListener listener = this.adListener;
        if (listener != null) {
            // The failure code reaches the listener unchanged, as the second argument after the
            // wrapped ad.
            listener.notifyErrorCode(new WrappedObject<>(this.AdWrapper), errorCode);
        }
    }

    /**
     * Empty body: leaving the application is received but never reported to the listener.
     */
    @Override
    public final void onAdLeftApplication() throws RemoteException {
    }

    @Override
    public final void onAdOpened() throws RemoteException {
        AdEventListener listener = this.adListener;
        if (listener != null) {
            listener.notifyAdOpened(new WrappedObject<>(this.AdWrapper));
        }
    }

    @Override
    public final void onAdClicked() throws RemoteException {
        AdEventListener listener = this.adListener;
        if (listener != null) {
            listener.notifyAdClicked(new WrappedObject<>(this.AdWrapper));
        }
    }

    @Override
    public final void onAdLoaded() throws RemoteException {
        AdEventListener listener = this.adListener;
        if (listener != null) {
            listener.notifyAdLoaded(new WrappedObject<>(this.AdWrapper));
        }
    }

    /**
     * Impressions, app events, custom clicks and the later empty callbacks are likewise accepted
     * and ignored, with no call to the listener.
     */
    @Override
    public final void onAdImpression() throws RemoteException {
    }

    @Override
    public final void onAppEvent(String name, String info) throws RemoteException {
    }

    @Override
    public final void onCustomClick(CustomTemplateAd ad, String assetName) throws RemoteException {
    }

    @Override
    public final void onVideoStarted() throws RemoteException {
        AdEventListener listener = this.adListener;
        if (listener != null) {
            listener.notifyVideoStarted(new WrappedObject<>(this.AdWrapper));
        }
    }

    @Override
    public final void onVideoCompleted() throws RemoteException {
    }

    @Override
    public final void onVideoEnded() throws RemoteException {
    }

    @Override
    public final void onRewarded(RewardInfo rewardItem) throws RemoteException {
        AdEventListener listener = this.adListener;
        if (listener != null) {
            // The reward is rebuilt as a zzatc from its type and amount; rewardItem is read
            // without a null check, so a null reward throws NullPointerException here whenever a
            // listener is set.
            listener.notifyRewarded(new WrappedObject<>(this.AdWrapper), new zzatc(rewardItem.getType(), rewardItem.getAmount()));
        }
    }

    @Override
    public final void onVideoPaused() throws RemoteException {
        AdEventListener listener = this.adListener;
        if (listener != null) {
            listener.notifyVideoPaused(new WrappedObject<>(this.AdWrapper));
        }
    }

    @Override
    public final void onAdClicked(String url) {
    }

    @Override
    public final void onAdMetadataChanged() throws RemoteException {
    }

    @Override
    public final void onResultCode(int resultCode, String message) throws RemoteException {
    }

    @Override
    public final void setCallbackListener(AdCallback callback) throws RemoteException {
    }

    @Override
    public final void onExtrasReceived(Bundle bundle) throws RemoteException {
    }

    @Override
    public final void onAdEvent(String event) throws RemoteException {
    }

    @Override
    public final void onAdLoadedWithData(zzatc data) throws RemoteException {
    }

    @Override
    public final void onAdStatusChanged(int status) throws RemoteException {
    }
}
