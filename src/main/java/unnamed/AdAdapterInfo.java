/*
 * Marker interface adding no members to the platform binder IInterface.
 */
package unnamed;

import android.os.IInterface;

public interface AdAdapterInfo extends IInterface {}
