/*
 * Prepares a log request and passes it with an fv1 callback to G1 on the client's B() result.
 * Before that, m fills two empty arrays of the request's inner event from its j and k fields,
 * serializes the event into a byte array sized by c(), and stores the bytes on the request. A
 * RuntimeException there disables logging and completes with a Status of code 10 instead; e
 * returns the given Status itself.
 */
package unnamed;

import android.os.RemoteException;
import android.support.annotation.LoggingProperties;

import com.google.android.gms.clearcut.zze;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class cv1 extends hy0 {
    public final zze r;

    public cv1(zze logEvent, wx0 callbacks) {
        super(cx0.o, callbacks);
        this.r = logEvent;
    }

    @Override
    public final Result e(Status status) {
        return status;
    }

    @Override
    public final void m(sx0.b client) throws RemoteException {
        e21 clearcutClient = (gv1) client;
        fv1 callback = new fv1(this);
        try {
            zze request = r;
            // Each array is filled only when empty, so values already set are kept.
            if (request.j != null && request.i.k.length == 0) {
                request.i.k = request.j.t();
            }
            if (request.k != null && request.i.r.length == 0) {
                request.i.r = request.k.t();
            }
            qu1 logEvent = request.i;
            int size = logEvent.c();
            byte[] bytes = new byte[size];
            qu1.b(logEvent, bytes, size);
            request.b = bytes;
        } catch (RuntimeException e) {
            LoggingProperties.DisableLogging();
            a(new Status(10, "MessageProducer"));
            return;
        }
        ((jv1) clearcutClient.B()).G1(callback, r);
    }
}
