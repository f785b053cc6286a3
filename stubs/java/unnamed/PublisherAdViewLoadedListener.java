package unnamed;

import android.os.IInterface;

/**
 * Stand-in for the Play services binder interface IOnPublisherAdViewLoadedListener.
 */
public interface PublisherAdViewLoadedListener extends IInterface {
}
