/*
 * Client-side Binder proxy that sends rewarded-video mediation listener events to a remote object
 * under the given interface descriptor. Each callback obtains a Parcel from the base class, writes
 * its arguments in a fixed order and transacts with a fixed code. The remote side decodes by that
 * code, so codes and argument order must match it exactly. Most calls write the ObjectWrapper2
 * first as an interface. Codes 1 and 3 through 12 are sent here.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzatc;

public final class MediationRewardedVideoAdListenerProxy extends BinderProxy2 implements AdListener {
   public MediationRewardedVideoAdListenerProxy(IBinder binder) {
      // This descriptor must equal the remote interface's descriptor, or the remote side rejects
      // the transaction.
      super(binder, "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
   }

   @Override
   public final void onAdClicked(ObjectWrapper2 wrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      // Code 1 is the click event; every other method uses its own code, and no two share one.
      this.transact(1, data);
   }

   @Override
   public final void onAdClosed(ObjectWrapper2 wrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      this.transact(6, data);
   }

   @Override
   public final void onAdFailed(ObjectWrapper2 wrapper, int errorCode) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      // The error code follows the wrapper, so the remote reads the interface first, then the int.
      data.writeInt(errorCode);
      this.transact(9, data);
   }

   @Override
   public final void onAdImpression(ObjectWrapper2 wrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      this.transact(11, data);
   }

   @Override
   public final void onAdLeftApplication(ObjectWrapper2 wrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      this.transact(5, data);
   }

   @Override
   public final void onAdLoaded(ObjectWrapper2 wrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      this.transact(4, data);
   }

   @Override
   public final void onAdOpened(ObjectWrapper2 wrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      this.transact(3, data);
   }

   @Override
   public final void onAdReady(ObjectWrapper2 wrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      this.transact(8, data);
   }

   @Override
   public final void onAdVisible(ObjectWrapper2 wrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      this.transact(10, data);
   }

   @Override
   public final void onExtrasReceived(Bundle extras) throws RemoteException {
      Parcel data = this.obtainParcel();
      // Only the bundle is written here, with no wrapper before it, unlike every other method.
      ParcelHelper.writeParcelable(data, extras);
      this.transact(12, data);
   }

   @Override
   public final void onRewarded(ObjectWrapper2 wrapper, zzatc rewardItem) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      // The wrapper comes first, then the reward item as a Parcelable, and the remote reads them
      // in that order.
      ParcelHelper.writeParcelable(data, rewardItem);
      this.transact(7, data);
   }
}
