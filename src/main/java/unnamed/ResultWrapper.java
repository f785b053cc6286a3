/*
 * Wraps a zzef payload for a message handler; apply ignores its argument and only reads the
 * payload's a and b fields into locals.
 */
package unnamed;

import com.google.android.gms.internal.nearby.zzef;

public final class ResultWrapper extends MessageHandler {
    public final zzef payload;

    public ResultWrapper(zzef payload) {
        super(null);
        this.payload = payload;
    }

    @Override
    public final void apply(Object object) {
        zzef current = payload;
        String payloadText = current.a;
        int payloadCode = current.b;
    }
}
