/*
 * Client-side binder proxy for a remote ad adapter interface. Each method writes its arguments
 * into a parcel and runs a numbered transaction on the remote binder. Calls with no result use
 * transactNoResult; calls that return data use transactForResult, read the reply, then recycle it.
 * In every method the write order must match the order in which the remote side reads.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaoj;
import com.google.android.gms.internal.ads.zzuj;
import com.google.android.gms.internal.ads.zzum;

public final class RtbAdapterProxy extends BinderProxy2 implements RewardedAdService {
  public RtbAdapterProxy(IBinder binder) {
    // Both ends of the binder must use this same interface descriptor string.
    super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
  }
  
  @Override
  public final void setUserId(String userId) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(userId);
    // Transaction codes select the remote method, so each number must stay paired with its
    // argument layout.
    transactNoResult(19, parcel);
  }
  
  @Override
  public final boolean isLoaded(ObjectWrapper2 wrapper) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelHelper.writeStrongInterface(parcel, wrapper);
    Parcel reply = transactForResult(17, parcel);
    // The remote side answers with an int; any nonzero value means true.
    boolean result = reply.readInt() != 0;
    // The reply is recycled after reading, so nothing may be read from it afterwards.
    reply.recycle();
    return result;
  }
  
  @Override
  public final void loadRewardedAd(String bidResponse, String bidData, zzuj adRequest, ObjectWrapper2 wrapper, EventService eventService, AdEventListener adEventListener) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(bidResponse);
    parcel.writeString(bidData);
    // adRequest is written as a parcelable after the two bid strings and before the three
    // interface arguments.
    ParcelHelper.writeParcelable(parcel, adRequest);
    ParcelHelper.writeStrongInterface(parcel, wrapper);
    ParcelHelper.writeStrongInterface(parcel, eventService);
    ParcelHelper.writeStrongInterface(parcel, adEventListener);
    transactNoResult(14, parcel);
  }
  
  @Override
  public final void setExtras(String[] keys, Bundle[] bundles) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeStringArray(keys);
    // Keys and bundles go as two separate arrays, keys first, with the bundles as a typed array
    // using flag 0.
    parcel.writeTypedArray(bundles, 0);
    transactNoResult(11, parcel);
  }
  
  @Override
  public final zzaoj getInfo() throws RemoteException {
    Parcel parcel = obtainParcel();
    // The reply parcel replaces the request in this variable before the result is read from it.
    parcel = transactForResult(3, parcel);
    zzaoj info = ParcelHelper.readParcelable(parcel, zzaoj.CREATOR);
    parcel.recycle();
    return info;
  }
  
  @Override
  public final void loadNativeAd(String bidResponse, String bidData, zzuj adRequest, ObjectWrapper2 wrapper, ServiceStub serviceStub, AdEventListener adEventListener, zzum adSize) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(bidResponse);
    parcel.writeString(bidData);
    ParcelHelper.writeParcelable(parcel, adRequest);
    ParcelHelper.writeStrongInterface(parcel, wrapper);
    ParcelHelper.writeStrongInterface(parcel, serviceStub);
    ParcelHelper.writeStrongInterface(parcel, adEventListener);
    // Native loads add an ad size as a final parcelable after the listener, unlike the other load
    // methods.
    ParcelHelper.writeParcelable(parcel, adSize);
    transactNoResult(13, parcel);
  }
  
  @Override
  public final zzaoj getMediationInfo() throws RemoteException {
    // Sends no arguments beyond what obtainParcel writes.
    Parcel parcel = transactForResult(2, obtainParcel());
    zzaoj info = ParcelHelper.readParcelable(parcel, zzaoj.CREATOR);
    parcel.recycle();
    return info;
  }
  
  @Override
  public final void loadInterstitialAd(String bidResponse, String bidData, zzuj adRequest, ObjectWrapper2 wrapper, RemoteCallback remoteCallback, AdEventListener adEventListener) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(bidResponse);
    parcel.writeString(bidData);
    ParcelHelper.writeParcelable(parcel, adRequest);
    ParcelHelper.writeStrongInterface(parcel, wrapper);
    ParcelHelper.writeStrongInterface(parcel, remoteCallback);
    ParcelHelper.writeStrongInterface(parcel, adEventListener);
    transactNoResult(16, parcel);
  }
  
  @Override
  public final void destroy(ObjectWrapper2 wrapper) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelHelper.writeStrongInterface(parcel, wrapper);
    transactNoResult(10, parcel);
  }
  
  @Override
  public final void loadBannerAd(String bidResponse, String bidData, zzuj adRequest, ObjectWrapper2 wrapper, AdLoadCallback adLoadCallback, AdEventListener adEventListener) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(bidResponse);
    parcel.writeString(bidData);
    ParcelHelper.writeParcelable(parcel, adRequest);
    ParcelHelper.writeStrongInterface(parcel, wrapper);
    ParcelHelper.writeStrongInterface(parcel, adLoadCallback);
    ParcelHelper.writeStrongInterface(parcel, adEventListener);
    transactNoResult(18, parcel);
  }
  
  @Override
  public final VideoController getVideoController() throws RemoteException {
    Parcel parcel = transactForResult(5, obtainParcel());
    // A null binder yields a null controller; a same-process binder returns its local object,
    // otherwise a proxy is created.
    VideoController videoController = VideoControllerStub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return videoController;
  }
  
  @Override
  public final void initialize(ObjectWrapper2 wrapper, String placementId, Bundle serverParameters, Bundle extras, zzum adSize, ProtoEngine protoEngine) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelHelper.writeStrongInterface(parcel, wrapper);
    parcel.writeString(placementId);
    // Server parameters and extras are written as parcelables in that order, after the placement
    // id.
    ParcelHelper.writeParcelable(parcel, serverParameters);
    ParcelHelper.writeParcelable(parcel, extras);
    ParcelHelper.writeParcelable(parcel, adSize);
    ParcelHelper.writeStrongInterface(parcel, protoEngine);
    transactNoResult(1, parcel);
  }
  
  @Override
  public final boolean isReady(ObjectWrapper2 wrapper) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelHelper.writeStrongInterface(parcel, wrapper);
    Parcel reply = transactForResult(15, parcel);
    // Same int-to-boolean decoding as isLoaded, but under transaction code 15.
    boolean result = reply.readInt() != 0;
    reply.recycle();
    return result;
  }
  
  @Override
  public final void loadAppOpenAd(String bidResponse, String bidData, zzuj adRequest, ObjectWrapper2 wrapper, RemoteCallback remoteCallback, AdEventListener adEventListener) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(bidResponse);
    parcel.writeString(bidData);
    ParcelHelper.writeParcelable(parcel, adRequest);
    ParcelHelper.writeStrongInterface(parcel, wrapper);
    ParcelHelper.writeStrongInterface(parcel, remoteCallback);
    ParcelHelper.writeStrongInterface(parcel, adEventListener);
    // App open loads share the interstitial argument layout and differ only by transaction code.
    transactNoResult(20, parcel);
  }
}
