/*
 * Binder interface with one call that hands back a CommonCallbacksInterface result.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback5 extends IInterface {
  public abstract void notifyResult(CommonCallbacksInterface resultHolder)
      throws RemoteException;
}
