package unnamed;

import android.os.RemoteException;

/**
 * One call against a connected auth client: it gets the client and the task source it completes.
 */
public interface AuthOperation<A, T> {
    void accept(A client, T taskSource) throws RemoteException;
}
