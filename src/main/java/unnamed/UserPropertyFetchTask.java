/*
 * Gets a jr2 through the owner's a.x(), then calls f and u on it and builds a zzn with K(false).
 * Next, it passes B a new yr2 carrying that jr2, the shared AtomicReference, key, origin, param
 * and the zzn. The fields are copied to locals before these calls.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertyFetchTask implements Runnable {
    public final up2 owner;
    public final AtomicReference resultRef;
    public final String key;
    public final String origin;
    public final String param;

    public UserPropertyFetchTask(up2 owner, AtomicReference resultRef, String key, String origin, String param) {
        this.owner = owner;
        this.resultRef = resultRef;
        this.key = key;
        this.origin = origin;
        this.param = param;
    }

    @Override // java.lang.Runnable
    public final void run() {
        jr2 jr = this.owner.a.x();
        AtomicReference resultRef = this.resultRef;
        String key = this.key;
        String origin = this.origin;
        String param = this.param;
        jr.f();
        jr.u();
        zzn measurementConfig = jr.K(false);
        jr.B(new yr2(jr, resultRef, key, origin, param, measurementConfig));
    }
}
