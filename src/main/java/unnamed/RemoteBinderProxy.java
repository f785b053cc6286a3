/*
 * Base for hand-written binder proxies. obtainParcel starts a request stamped with the interface
 * descriptor, and transactAndRead sends that request and returns the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderProxy implements IInterface {
   public final IBinder binder;
   public final String descriptor;

   public RemoteBinderProxy(IBinder iBinder, String interfaceDescriptor) {
      this.binder = iBinder;
      this.descriptor = interfaceDescriptor;
   }

   public final Parcel obtainParcel() {
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken(this.descriptor);
      return parcel;
   }

   @Override
   public IBinder asBinder() {
      return this.binder;
   }

   public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         // Flag 0 makes this a blocking two-way call; readException then rethrows any exception
         // the remote side wrote into the reply.
         this.binder.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException | RemoteException e) {
         reply.recycle();
         throw e;
      } finally {
         // The request is recycled whatever happens, so callers must not touch it afterwards. A
         // returned reply belongs to the caller, who must recycle it.
         data.recycle();
      }

      return reply;
   }
}
