/*
 * Marker Binder interface that adds nothing to IInterface.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteResultListener extends IInterface {}
