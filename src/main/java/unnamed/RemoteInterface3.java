/*
 * Marks a subtype of IInterface that adds no methods of its own.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteInterface3 extends IInterface {
}
