/*
 * Holds a remote object set up from adUnitId and context. Setup failures are rethrown as lx0(9).
 * The no-argument constructor leaves remote null.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class RemoteClient {

    public vo1 remote;

    public RemoteClient() {
    }

    public RemoteClient(String adUnitId, Context context) throws lx0 {
        a61<Context> wrapper = new a61<>(context);
        try {
            this.remote = uo1.h(((wo1) cp1.c.b(context)).V(adUnitId, wrapper));
        } catch (RemoteException | b61.a e) {
            throw new lx0(9);
        }
    }
}
