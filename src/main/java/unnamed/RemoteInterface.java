/*
 * Marker interface for Binder-based remote interfaces, adding nothing to IInterface.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
