/*
 * Binder callback interface with four methods, one each for advertising, discovery, payload and
 * bandwidth events. Each method receives its parcel type, and each can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzef;
import com.google.android.gms.internal.nearby.zzeh;
import com.google.android.gms.internal.nearby.zzen;
import com.google.android.gms.internal.nearby.zzep;

public interface INearbyCallback extends IInterface {
    void onAdvertisingResult(zzeh result) throws RemoteException;

    void onDiscoveryResult(zzef result) throws RemoteException;

    void onPayloadEvent(zzep payload) throws RemoteException;

    void onBandwidthEvent(zzen bandwidth) throws RemoteException;
}
