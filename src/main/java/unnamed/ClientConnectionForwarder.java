/*
 * Passes both callbacks through to the delegate, keeping the cause value unchanged.
 */
package unnamed;

import android.os.Bundle;

public final class ClientConnectionForwarder implements e21.a {

    public final jy0 delegate;

    public ClientConnectionForwarder(jy0 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void h(int cause) {
        delegate.h(cause);
    }

    @Override
    public final void m(Bundle connectionHint) {
        // The connection hint is not passed on.
        delegate.m(null);
    }
}
