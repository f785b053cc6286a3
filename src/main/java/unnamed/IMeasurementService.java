/*
 * Binder interface of a remote measurement service; logEvent sends one event with origin, name,
 * parameters and timestamp, and both calls can throw RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote measurement service interface.
 */
public interface IMeasurementService extends IInterface {

    void logEvent(String origin, String name, Bundle params, long timestampMillis) throws RemoteException;

    int getVersion() throws RemoteException;
}
