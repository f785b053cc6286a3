/*
 * Binder interface that passes a zze event and its callbacks to a remote logger.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.clearcut.zze;

public interface IClearcutLogger extends IInterface
{
    public abstract void logEvent(final IClearcutCallbacks callbacks, final zze event) throws RemoteException;
}
