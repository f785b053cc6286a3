package unnamed;

import android.os.IInterface;

/**
 * Stand-in for the Play services binder interface IAdapterInitializationCallback.
 */
public interface AdapterInitializationCallback extends IInterface {
}
