/*
 * Binder proxy for the remote discovery callback, bound to the given IBinder under that
 * interface's descriptor string.
 */
package unnamed;

import android.os.IBinder;

public final class DiscoveryCallbackProxy extends RemoteBinderProxy implements DiscoveryCallback {
  public DiscoveryCallbackProxy(IBinder binder) {
    super(binder, "com.google.android.gms.nearby.internal.connection.IDiscoveryCallback");
  }
}
