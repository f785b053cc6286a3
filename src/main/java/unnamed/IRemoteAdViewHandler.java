/*
 * Binder interface with two calls, each taking context and wrapper objects plus a tag and flags
 * and returning a wrapped object.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteAdViewHandler extends IInterface {
    public ObjectWrapper2 createAdOverlay(ObjectWrapper2 context, String tag, int flags, ObjectWrapper2 wrapper) throws RemoteException;

    public ObjectWrapper2 attachAdOverlay(ObjectWrapper2 context, String tag, int flags, ObjectWrapper2 wrapper) throws RemoteException;
}
