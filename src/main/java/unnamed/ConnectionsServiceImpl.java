/*
 * Declares the remote Nearby Connections operations as an Android IInterface, where each method
 * sends one request object and may fail with RemoteException. StartDiscoveryOperation shows the
 * pattern: it fills a zzgc with a status callback, service id, options and listener before calling
 * startDiscovery. Every method returns void, so results come back through the callbacks inside the
 * request.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzfm;
import com.google.android.gms.internal.nearby.zzfq;
import com.google.android.gms.internal.nearby.zzfu;
import com.google.android.gms.internal.nearby.zzfy;
import com.google.android.gms.internal.nearby.zzgc;
import com.google.android.gms.internal.nearby.zzgg;
import com.google.android.gms.internal.nearby.zzgj;
import com.google.android.gms.internal.nearby.zzgm;
import com.google.android.gms.internal.nearby.zzm;
import com.google.android.gms.internal.nearby.zzq;
import com.google.android.gms.internal.nearby.zzu;

public interface ConnectionsServiceImpl extends IInterface {
  void acceptConnection(zzgj params) throws RemoteException;

  void rejectConnection(zzfq params) throws RemoteException;

  void startDiscovery(zzgc params) throws RemoteException;

  void startAdvertising(zzm params) throws RemoteException;

  void stopDiscovery(zzfu params) throws RemoteException;

  void stopAdvertising(zzq params) throws RemoteException;

  void sendPayload(zzgg params) throws RemoteException;

  void cancelPayload(zzgm params) throws RemoteException;

  void requestConnection(zzu params) throws RemoteException;

  void disconnectEndpoint(zzfy params) throws RemoteException;

  void stopAllEndpoints(zzfm params) throws RemoteException;
}
