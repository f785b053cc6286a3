/*
 * Listener for ad lifecycle, video, reward and error callbacks. Extending IInterface lets an
 * implementation be handed across a process boundary, which is why every method declares
 * RemoteException. RemoteCallTask2 reaches it through a remote service's listener field and
 * catches that exception itself. Callers have to be ready for any of these calls to fail in the
 * same way.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzatc;

public interface AdEventListener extends IInterface {

    void onAppEvent(String event) throws RemoteException;

    void onAdUrlClicked(String url) throws RemoteException;

    void onRewarded(RewardItem rewardItem) throws RemoteException;

    void onAdLoadedWithData(zzatc data) throws RemoteException;

    void onVideoStarted() throws RemoteException;

    void onAdPlayedWithInfo(TokenService tokenService, String value) throws RemoteException;

    void onMediaEvent(String name, String value) throws RemoteException;

    void setCallbackListener(MediationResponseMetadata adCallbackListener) throws RemoteException;

    void onVideoCompleted() throws RemoteException;

    void onExtrasReceived(Bundle bundle) throws RemoteException;

    void onErrorCode(int code) throws RemoteException;

    void onVideoEnded() throws RemoteException;

    void onAdTapped() throws RemoteException;

    /**
     * Carries a text message alongside the numeric code, unlike onErrorCode, which passes only the
     * code.
     */
    void onAdFailedWithMessage(int code, String message) throws RemoteException;

    void onAdClicked() throws RemoteException;

    void onAdClosed() throws RemoteException;

    void onAdImpression() throws RemoteException;

    void onAdLeftApplication() throws RemoteException;

    void onAdLoaded() throws RemoteException;

    void onAdOpened() throws RemoteException;

    void onResultCode(int code) throws RemoteException;

    void onVideoPaused() throws RemoteException;
}
