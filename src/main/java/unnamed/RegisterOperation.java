/*
 * Wraps the registration and unregistration pair taken from a t01 builder as a g11 operation built
 * with 3. f and g return values stored on the registration. h runs the registration against the
 * request info, then pairs registration and unregistration in a new t01.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

public final class RegisterOperation extends g11<Void> {
    public final ry0<sx0.b, ?> registration;
    public final xy0<sx0.b, ?> unregistration;

    public RegisterOperation(t01 builder, yw2<Void> taskCompletionSource) {
        super(3, taskCompletionSource);
        this.registration = builder.a;
        this.unregistration = builder.b;
    }

    @Override
    public final Feature[] f(ky0.a<?> apiRequestInfo) {
        return this.registration.b;
    }

    @Override
    public final boolean g(ky0.a<?> apiRequestInfo) {
        return this.registration.c;
    }

    @Override
    public final void b(x11 result, boolean z) {
    }

    @Override
    public final void h(ky0.a<?> apiRequestInfo) throws RemoteException {
        this.registration.a(apiRequestInfo.b, this.a);
        ry0<sx0.b, ?> registrationCall = this.registration;
        oy0.a<?> listenerKey = registrationCall.a.c;
        // The pair is stored in the request info's map only when this key is non-null.
        if (listenerKey != null) {
            apiRequestInfo.g.put(listenerKey, new t01(registrationCall, this.unregistration));
        }
    }
}
