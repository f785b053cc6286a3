package unnamed;

import android.os.IInterface;

/**
 * Binder interface of the ads measurement manager.
 */
public interface MeasurementManager extends IInterface {
}
