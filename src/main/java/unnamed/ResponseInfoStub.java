/*
 * Binder stub for the IResponseInfo interface. asInterface returns null for a null binder, the
 * in-process object when the binder's local interface is an AdAdapterInfo, and otherwise a
 * ResponseInfoProxy that wraps the remote binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ResponseInfoStub extends BinderStub implements AdAdapterInfo {
    public static AdAdapterInfo asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
        if (queryLocalInterface instanceof AdAdapterInfo) {
            return (AdAdapterInfo) queryLocalInterface;
        }
        return new ResponseInfoProxy(iBinder);
    }

    protected ResponseInfoStub() {
        super("com.google.android.gms.ads.internal.client.IResponseInfo");
    }
}
