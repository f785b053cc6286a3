/*
 * Client-side Binder proxy for the named ad view delegate interface. Each method writes its
 * arguments into a fresh parcel in parameter order and sends it under a fixed transaction code.
 * Only getAdProvider reads a reply, converting the returned binder with readBinderInterface. Codes
 * and argument order must match the remote implementation exactly, so changing either breaks the
 * call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeAdViewDelegateProxy extends BinderProxy2 implements NativeAdService {
   public NativeAdViewDelegateProxy(IBinder binder) {
      // The descriptor must equal the remote interface's token.
      super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
   }

   @Override
   public final void attachContext(ObjectWrapper2 wrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      this.call(7, data);
   }

   @Override
   public final ObjectWrapper2 getAdProvider(String name) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(name);
      // Uses callForResult because this is the only method with a reply.
      return StringUtils.readBinderInterface(this.callForResult(2, data));
   }

   @Override
   public final void detachContext(ObjectWrapper2 wrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      this.call(9, data);
   }

   @Override
   public final void destroy() throws RemoteException {
      // Sends an empty parcel apart from whatever obtainParcel writes.
      this.call(4, this.obtainParcel());
   }

   @Override
   public final void onResume(ObjectWrapper2 wrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      this.call(3, data);
   }

   @Override
   public final void onPause(ObjectWrapper2 wrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      this.call(6, data);
   }

   @Override
   public final void putAsset(String name, ObjectWrapper2 wrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(name);
      // Name is written before the wrapper, matching the order the remote side reads.
      ParcelHelper.writeInterface(data, wrapper);
      this.call(1, data);
   }

   @Override
   public final void setCallback(AdCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, callback);
      this.call(8, data);
   }

   @Override
   public final void setFlags(ObjectWrapper2 wrapper, int flags) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeInterface(data, wrapper);
      // Wrapper first, then the int flags.
      data.writeInt(flags);
      this.call(5, data);
   }
}
