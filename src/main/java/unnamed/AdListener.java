/*
 * Declares a Binder-callable listener (an Android IInterface, so each call can throw
 * RemoteException) for ad lifecycle events. Most methods report the ObjectWrapper2 concerned, a
 * failure adds an int error code, and extras arrive as a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzatc;

public interface AdListener extends IInterface {
  public void onAdLoaded(ObjectWrapper2 adapter) throws RemoteException;

  public void onAdOpened(ObjectWrapper2 adapter) throws RemoteException;

  public void onAdClosed(ObjectWrapper2 adapter) throws RemoteException;

  public void onAdClicked(ObjectWrapper2 adapter) throws RemoteException;

  public void onAdFailed(ObjectWrapper2 adapter, int error) throws RemoteException;

  public void onExtrasReceived(Bundle extras) throws RemoteException;

  /**
   * Unlike the other events, a reward passes a zzatc value along with the adapter.
   */
  public void onRewarded(ObjectWrapper2 adapter, zzatc appCompatCallback) throws RemoteException;

  public void onAdImpression(ObjectWrapper2 base) throws RemoteException;

  public void onAdLeftApplication(ObjectWrapper2 adapter) throws RemoteException;

  public void onAdVisible(ObjectWrapper2 adapter) throws RemoteException;

  public void onAdReady(ObjectWrapper2 adapter) throws RemoteException;
}
