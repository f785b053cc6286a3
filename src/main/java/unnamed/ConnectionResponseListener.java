package unnamed;

import android.os.IInterface;

/**
 * Remote listener for the answer to a nearby connection request.
 */
public interface ConnectionResponseListener extends IInterface {
}
