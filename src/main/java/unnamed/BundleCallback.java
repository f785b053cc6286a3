/*
 * Binder-exposed callback interface that delivers a Bundle, either as a notification or as a
 * response.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {
  void onNotify(Bundle extras) throws RemoteException;
  void onResponse(Bundle response) throws RemoteException;
}
