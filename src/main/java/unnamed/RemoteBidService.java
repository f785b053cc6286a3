/*
 * Android binder interface adding nothing beyond IInterface's asBinder.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteBidService extends IInterface {
}
