/*
 * Factory that builds a ClientImpl from a context, looper, settings, options and two callbacks;
 * options must be a ClientOptions or the cast fails.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends sx0.a {
    @Override
    public final sx0.f d(Context context, Looper looper, f21 clientSettings, Object options, ResultCallback7 connectedCallback, ErrorCallback errorCallback) {
        return new ClientImpl(context, looper, clientSettings, (ClientOptions) options, connectedCallback, errorCallback);
    }
}
