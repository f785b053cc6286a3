/*
 * Server side of a binder interface that turns incoming transactions into calls on the wrapped
 * AppEventCallback. Transaction code 1 carries two strings, which are passed to onAppEvent.
 * asInterface gives callers the local object when the binder lives in the same process, and a
 * proxy over the binder otherwise.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class AppEventListenerStub extends BinderStub implements RemoteInterface2 {

    public final AppEventCallback listener;

    public AppEventListenerStub(AppEventCallback listener) {
        super("com.google.android.gms.ads.internal.client.IAppEventListener");
        this.listener = listener;
    }

    public static RemoteInterface2 asInterface(IBinder binder) {
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
        if (iface instanceof RemoteInterface2) {
            return (RemoteInterface2) iface;
        } else {
            return new AppEventListenerProxy(binder);
        }
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                // Parcel reads are sequential, so the name must be read before the second string.
                String name = data.readString();
                String paths = data.readString();
                listener.onAppEvent(name, paths);
                reply.writeNoException();
                break;
            default:
                return false;
        }
        return true;
    }
}
