/*
 * Empty interface that extends Android's IInterface for binder-based listeners.
 */
package unnamed;

import android.os.IInterface;

public interface ListenerBinder extends IInterface
{
}
