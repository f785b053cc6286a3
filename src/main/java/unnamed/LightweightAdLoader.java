/*
 * Ad loader binder whose methods report that nothing is loaded: the getters return null, false or
 * an empty Bundle, and every setter except setAdEventListener does nothing. The only active path
 * is onLoadFailed. It logs that Google Play services is missing or outdated and posts a
 * LoadAdsTask built from this loader to AdsUtil.handler, so the follow-up runs on the handler's
 * thread rather than inside the binder call.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzast;

public final class LightweightAdLoader extends AdLoaderBinder {

	/**
	 * Holds the listener passed to setAdEventListener; this is the only state the loader keeps.
	 */
	public RemoteIntListener adListener;

	@Override
	public final String getMediationAdapterClassName() throws RemoteException {

		return null;
	}

	@Override
	public final Bundle getAdInfo() throws RemoteException {

		return new Bundle();
	}

	@Override
	public final void setUserId(String userId) throws RemoteException {

	}

	@Override
	public final void setAdRequestParcel(AdRequestParcel adRequest) throws RemoteException {

	}

	@Override
	public final void showAdPlaceholder(ObjectWrapper2 wrapper) throws RemoteException {

	}

	@Override
	public final void setAdUnitId(String adUnitId) throws RemoteException {

	}

	@Override
	public final void pauseAd(ObjectWrapper2 wrapper) throws RemoteException {

	}

	@Override
	public final AdAdapterInfo getVideoController() {

		return null;
	}

	@Override
	public final boolean isReady() {

		return false;
	}

	@Override
	public final void setAdEventListener(RemoteIntListener adListener) throws RemoteException {
		this.adListener = adListener;
	}

	@Override
	public final void onLoadFailed(zzast errorParcel) throws RemoteException {

		Logger5.warn("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
		// The task is given this loader, and through it the public adListener field.
		AdsUtil.handler.post(new LoadAdsTask(this));
	}

	@Override
	public final void setImmersiveMode(boolean enabled) throws RemoteException {

	}

	@Override
	public final void destroy() throws RemoteException {

	}

	@Override
	public final void resumeAd(ObjectWrapper2 wrapper) throws RemoteException {

	}

	@Override
	public final boolean isLoaded() throws RemoteException {

		return false;
	}

	@Override
	public final void setAdLoadOptions(AdLoadOptions adLoadOptions) throws RemoteException {

	}

	@Override
	public final void pause() throws RemoteException {

	}

	@Override
	public final void resume() throws RemoteException {

	}

	@Override
	public final void show() throws RemoteException {

	}

	@Override
	public final void stopAd(ObjectWrapper2 wrapper) throws RemoteException {

	}

	@Override
	public final void setCustomData(String customData) {

	}
}
