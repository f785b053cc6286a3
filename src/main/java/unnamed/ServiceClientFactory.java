/*
 * Client builder that creates a SignInClient from the given context, looper, client settings and
 * connection listeners whenever the API asks for a client.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientFactory extends GoogleApi.ClientBuilder {
    @Override
    public final GoogleApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ApiClient.ConnectedListener connectedListener, ApiClient.FailedListener failedListener) {
        ConfigSnapshot configSnapshot = (ConfigSnapshot) obj;
        return new SignInClient(context, looper, clientSettings, connectedListener, failedListener);
    }
}
