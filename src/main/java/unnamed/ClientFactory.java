/*
 * Builds a client by ignoring the options argument and passing the context, looper, settings and
 * both listeners to a new ClientImpl.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends unnamed.ClientBuilder {
    @Override
    public final sx0.f c(Context context, Looper looper, f21 clientSettings, Object options, ApiConnection.ConnectedListener connectedListener, ApiConnection.FailedListener failedListener) {
        return new ClientImpl(context, looper, clientSettings, connectedListener, failedListener);
    }
}
