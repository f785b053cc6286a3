package unnamed;

import android.os.IInterface;

/**
 * Stand-in for the Play services binder interface IAdClickListener.
 */
public interface IAdClickListener extends IInterface {
}
