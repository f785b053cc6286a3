package unnamed;

import android.os.IInterface;

/**
 * Stand-in for the Play services binder interface IAdvertisingIdService.
 */
public interface AdvertisingIdService extends IInterface {
}
