/*
 * Declares one method, D0, that returns a Play services Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface by0 {
    Status D0();
}
