/*
 * Binder interface whose one remote call builds an ad loader builder from a wrapped object, an ad
 * unit id, an adapter creator and a version, and returns the builder's binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAdLoaderBuilderCreator extends IInterface {
    IBinder createAdLoaderBuilder(ObjectWrapper2 wrapper, String adUnitId, AdapterCreator adapterCreator, int version) throws RemoteException;
}
