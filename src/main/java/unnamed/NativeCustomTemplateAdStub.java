/*
 * A binder stub for a custom template ad interface. asInterface returns the local object when the
 * binder is in this process and otherwise returns a proxy that forwards calls across the binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class NativeCustomTemplateAdStub extends BinderStub implements TokenService {

    public static TokenService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
        // queryLocalInterface gives null for a remote binder, which fails instanceof and falls
        // through to the proxy.
        if (iInterface instanceof TokenService) {
            return (TokenService) iInterface;
        }
        return new NativeTemplateAdProxy(binder);
    }

    protected NativeCustomTemplateAdStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }
}
