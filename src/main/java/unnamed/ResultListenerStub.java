/*
 * Binder proxy that wraps the given binder under the nearby connection result listener descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class ResultListenerStub extends BinderProxy implements RemoteResultListener {
    public ResultListenerStub(IBinder binder) {
        super(binder, "com.google.android.gms.nearby.internal.connection.IResultListener");
    }
}
