/*
 * An Android binder interface that adds no methods to IInterface.
 */
package unnamed;

import android.os.IInterface;

public interface IMessageListener extends IInterface {
}
