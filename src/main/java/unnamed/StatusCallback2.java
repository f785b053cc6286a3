/*
 * Single-method interface that takes an auth request and a Status result callback; it may throw
 * RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface StatusCallback2 {
    void execute(AuthRequest req, ResultCallback6<Status> callback) throws RemoteException;
}
