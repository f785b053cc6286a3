package unnamed;

import android.os.IInterface;

/**
 * Binder interface of the media content of an ad, handed to the ad views and listeners.
 */
public interface AdCallback extends IInterface {
}
