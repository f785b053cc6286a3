package unnamed;

import android.os.IInterface;

/**
 * Stand-in for the Play services binder interface IAdMetadataListener.
 */
public interface AdMetadataListener extends IInterface {
}
