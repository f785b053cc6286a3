package unnamed;

import android.os.IInterface;

/**
 * Source of the ad correlation id, across a binder.
 */
public interface CorrelationIdProviderSource extends IInterface {
}
