package unnamed;

import android.os.IInterface;

/**
 * Remote listener for events of a nearby connection.
 */
public interface ConnectionEventListener extends IInterface {
}
