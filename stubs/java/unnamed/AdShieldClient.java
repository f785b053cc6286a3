package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the Play services binder interface IAdShieldClient, as AdShieldClientProxy implements it. */
public interface AdShieldClient extends IInterface {
    ObjectWrapper2 exchange(ObjectWrapper2 first, ObjectWrapper2 second) throws RemoteException;

    void send(ObjectWrapper2 wrapper) throws RemoteException;

    String requestString(ObjectWrapper2 wrapper, byte[] payload) throws RemoteException;
}
