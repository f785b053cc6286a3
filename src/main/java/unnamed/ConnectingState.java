/*
 * Stands in as the owner's state while a connection is still under way. Requests are refused with
 * IllegalStateException, the connection callbacks do nothing, and b() reports true.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Result;

import java.util.Collections;

public final class ConnectingState implements a01 {
    public final d01 owner;

    public ConnectingState(d01 owner) {
        this.owner = owner;
    }

    @Override
    public final void c() {
        d01 manager = owner;
        // The replacement state is built and started while owner.a is held. Threads waiting on
        // owner.b are woken only after V() returns. The finally block releases the lock even if
        // building or starting the replacement throws.
        manager.a.lock();
        try {
            manager.k = new iz0(manager, manager.h, manager.i, manager.d, manager.j, manager.a, manager.c);
            manager.k.V();
            manager.b.signalAll();
        } finally {
            manager.a.unlock();
        }
    }

    @Override
    public final <A extends sx0.b, T extends hy0<? extends Result, A>> T U(T request) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final void V() {
        for (sx0.f client : owner.f.values()) {
            client.b();
        }
        owner.n.q = Collections.emptySet();
    }

    @Override
    public final void m(Bundle bundle) {
    }

    @Override
    public final void h(int i) {
    }

    @Override
    public final void T(ConnectionResult connectionResult, sx0<?> api, boolean z) {
    }

    @Override
    public final boolean b() {
        return true;
    }
}
