/*
 * Client-side Binder proxy for the interface named by the IMeasurementService descriptor. Every
 * method takes a parcel from obtainData, writes its arguments in a fixed order and sends it under
 * its own transaction code. Methods returning nothing use sendTransaction; the others use
 * sendTransactionForReply, read the reply, then recycle it. Argument order, types and codes must
 * match what the service reads, and the methods declare RemoteException and catch nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BinderProxy implements ConsentService {
   public MeasurementServiceProxy(IBinder binder) {
      super(binder, "com.google.android.gms.measurement.internal.IMeasurementService");
   }

   @Override
   public final void recordEvent(long time, String first, String second, String third) throws RemoteException {
      Parcel data = this.obtainData();
      data.writeLong(time);
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      this.sendTransaction(10, data);
   }

   @Override
   public final void registerAppInfo(zzn appInfo) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelWriter.writeParcelable(data, appInfo);
      this.sendTransaction(18, data);
   }

   @Override
   public final List<zzw> getItemsForPackage(String first, String second, String third) throws RemoteException {
      Parcel data = this.obtainData();
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      // Waits for a reply, unlike the methods that return nothing.
      Parcel reply = this.sendTransactionForReply(17, data);
      // createTypedArrayList rebuilds each element with zzw.CREATOR; the reply is recycled only
      // after the list is built, because a recycled parcel must not be read.
      ArrayList result = reply.createTypedArrayList(zzw.CREATOR);
      reply.recycle();
      return result;
   }

   @Override
   public final List<zzw> getItems(String first, String second, zzn appInfo) throws RemoteException {
      Parcel data = this.obtainData();
      data.writeString(first);
      data.writeString(second);
      ParcelWriter.writeParcelable(data, appInfo);
      Parcel reply = this.sendTransactionForReply(16, data);
      ArrayList result = reply.createTypedArrayList(zzw.CREATOR);
      reply.recycle();
      return result;
   }

   @Override
   public final void submitItem(zzw item) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelWriter.writeParcelable(data, item);
      this.sendTransaction(13, data);
   }

   @Override
   public final void logEventForPackage(zzar event, String first, String second) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelWriter.writeParcelable(data, event);
      data.writeString(first);
      data.writeString(second);
      this.sendTransaction(5, data);
   }

   @Override
   public final String fetchString(zzn appInfo) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelWriter.writeParcelable(data, appInfo);
      Parcel reply = this.sendTransactionForReply(11, data);
      // The reply holds one string, read before the parcel is recycled.
      String s = reply.readString();
      reply.recycle();
      return s;
   }

   @Override
   public final void submitAppInfo(zzn appInfo) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelWriter.writeParcelable(data, appInfo);
      this.sendTransaction(6, data);
   }

   @Override
   public final void sendBundle(Bundle bundle, zzn appInfo) throws RemoteException {
      Parcel data = this.obtainData();
      // The bundle is written before the app info; swapping them would break the service's reading
      // order.
      ParcelWriter.writeParcelable(data, bundle);
      ParcelWriter.writeParcelable(data, appInfo);
      this.sendTransaction(19, data);
   }

   @Override
   public final void setProperty(zzkw property, zzn appInfo) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelWriter.writeParcelable(data, property);
      ParcelWriter.writeParcelable(data, appInfo);
      this.sendTransaction(2, data);
   }

   @Override
   public final byte[] encodeEvent(zzar event, String first) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelWriter.writeParcelable(data, event);
      data.writeString(first);
      Parcel reply = this.sendTransactionForReply(9, data);
      // The reply carries a byte array, returned as the service wrote it.
      byte[] bytes = reply.createByteArray();
      reply.recycle();
      return bytes;
   }

   @Override
   public final List<zzkw> getProperties(String first, String second, boolean flag, zzn appInfo) throws RemoteException {
      Parcel data = this.obtainData();
      data.writeString(first);
      data.writeString(second);
      // The flag goes through ParcelWriter.writeBoolean, between the strings and the app info.
      ParcelWriter.writeBoolean(data, flag);
      ParcelWriter.writeParcelable(data, appInfo);
      Parcel reply = this.sendTransactionForReply(14, data);
      // Property results are rebuilt with zzkw.CREATOR, while item results use zzw.CREATOR.
      ArrayList result = reply.createTypedArrayList(zzkw.CREATOR);
      reply.recycle();
      return result;
   }

   @Override
   public final void logEvent(zzar event, zzn appInfo) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelWriter.writeParcelable(data, event);
      ParcelWriter.writeParcelable(data, appInfo);
      this.sendTransaction(1, data);
   }

   @Override
   public final List<zzkw> getPropertiesForPackage(String first, String second, String third, boolean flag) throws RemoteException {
      Parcel data = this.obtainData();
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      ParcelWriter.writeBoolean(data, flag);
      Parcel reply = this.sendTransactionForReply(15, data);
      ArrayList result = reply.createTypedArrayList(zzkw.CREATOR);
      reply.recycle();
      return result;
   }

   @Override
   public final void notifyAppInfo(zzn appInfo) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelWriter.writeParcelable(data, appInfo);
      this.sendTransaction(4, data);
   }

   @Override
   public final void submitItemForApp(zzw item, zzn appInfo) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelWriter.writeParcelable(data, item);
      ParcelWriter.writeParcelable(data, appInfo);
      this.sendTransaction(12, data);
   }

   @Override
   public final List<zzkw> getAllProperties(zzn appInfo, boolean flag) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelWriter.writeParcelable(data, appInfo);
      // Here the flag is written directly as int 1 or 0, after the app info.
      data.writeInt(flag ? 1 : 0);
      Parcel reply = this.sendTransactionForReply(7, data);
      ArrayList result = reply.createTypedArrayList(zzkw.CREATOR);
      reply.recycle();
      return result;
   }

   @Override
   public final void updateAppInfo(zzn appInfo) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelWriter.writeParcelable(data, appInfo);
      this.sendTransaction(20, data);
   }
}
