package unnamed;

import android.os.IInterface;

/**
 * Binder interface through which an in-stream ad load reports back.
 */
public interface InstreamAdLoadCallback extends IInterface {
}
