/*
 * Server-side binder stub for a video controller interface that serves only two transactions:
 * storing a lifecycle callbacks object and returning it. Every other listed code is rejected with
 * RemoteException. asInterface turns a binder into a VideoController, preferring the local object
 * when the binder lives in the same process.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class VideoControllerStub extends BinderStub implements VideoController {
  /**
   * Lock held around every read and write of videoLifecycleCallbacks in onTransact.
   */
  public final Object lock = new Object();
  
  public volatile VideoLifecycleCallbacks videoLifecycleCallbacks;
  
  public VideoControllerStub() {
    super("com.google.android.gms.ads.internal.client.IVideoController");
  }

  public static VideoController asInterface(IBinder binder) {
    if (binder == null)
      return null; 
    // queryLocalInterface returns a local object only for a same-process binder with this
    // descriptor; otherwise a proxy is built.
    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
    if (iInterface instanceof VideoController)
      return (VideoController)iInterface; 
    return new VideoControllerProxy(binder);
  }
  
  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    VideoLifecycleCallbacks callbacks;
    switch (code) {
      default:
        // Unknown codes return false, so the binder call is reported as unhandled.
        return false;
      case 13:
        throw new RemoteException();
      case 12:
        throw new RemoteException();
      case 11:
        // Returns the currently registered lifecycle callbacks
        data.enforceInterface("com.google.android.gms.ads.internal.client.IVideoController");
        synchronized (this.lock) {
          callbacks = this.videoLifecycleCallbacks;
        } 
        reply.writeNoException();
        ParcelHelper.writeStrongInterface(reply, callbacks);
        return true;
      case 10:
        throw new RemoteException();
      case 9:
        throw new RemoteException();
      case 8: {
        // Registers the lifecycle callbacks sent by the caller
        data.enforceInterface("com.google.android.gms.ads.internal.client.IVideoController");
        IBinder binder = data.readStrongBinder();
        // A null binder clears the registration.
        if (binder == null) {
          callbacks = null;
        } else {
          IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
          // A binder from this process is used directly; a remote one is wrapped in a proxy.
          callbacks = iInterface instanceof VideoLifecycleCallbacks ? (VideoLifecycleCallbacks)iInterface : new VideoLifecycleCallbacksProxy(binder);
        }
        synchronized (this.lock) {
          this.videoLifecycleCallbacks = callbacks;
        } 
        reply.writeNoException();
        return true;
      }
      case 7:
        throw new RemoteException();
      case 6:
        throw new RemoteException();
      case 5:
        throw new RemoteException();
      case 4:
        throw new RemoteException();
      case 3:
        data.enforceInterface("com.google.android.gms.ads.internal.client.IVideoController");
        // Code 3 checks the interface and parcel before rejecting, while the other rejected codes
        // throw at once.
        ParcelHelper.validateParcel(data);
        throw new RemoteException();
      case 2:
        throw new RemoteException();
      case 1:
        // Code 1 leaves the switch and is rejected by the final throw.
        break;
    } 
    throw new RemoteException();
  }
}
