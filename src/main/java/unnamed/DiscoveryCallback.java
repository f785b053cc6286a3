package unnamed;

import android.os.IInterface;

/**
 * Callback of a nearby-connections discovery, across a binder.
 */
public interface DiscoveryCallback extends IInterface {
}
